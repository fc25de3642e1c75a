package com.belleto.game.feed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-side device part: Robolectric's SurfaceView holder gives no canvas and never calls its
 * callbacks. This one draws on a bitmap the size of the screen, keeps the last canvas and counts
 * posted frames, and lets a test create and destroy the surface. As on a device, the surface is
 * valid from create() to destroy(), and once destroyed, lockCanvas gives null until it is created
 * again.
 */
@Implements(SurfaceView.class)
public class ShadowDeviceSurface extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public static Holder of(SurfaceView view) {
        return ((ShadowDeviceSurface) Shadow.extract(view)).holder;
    }

    public static class Holder extends FakeSurfaceHolder {
        public final Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        public volatile int frames;
        public volatile Canvas canvas;
        private volatile boolean live, gone;
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return live;
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            if (gone) {
                return null;
            }
            canvas = new Canvas(bitmap);
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
        }

        public void create() {
            live = true;
            gone = false;
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
            }
        }

        /** Waits until the loop has posted at least {@code count} frames and then as many as it will. */
        public void awaitFrames(int count) throws InterruptedException {
            for (int i = 0; i < 500 && frames < count; i++) {
                Thread.sleep(10);
            }
            Thread.sleep(60);
        }

        public java.util.List<String> texts() {
            java.util.List<String> texts = new java.util.ArrayList<>();
            ShadowCanvas shadow = Shadow.extract(canvas);
            for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
                texts.add(shadow.getDrawnTextEvent(i).text);
            }
            return texts;
        }

        public void destroy() {
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceDestroyed(this);
            }
            live = false;
            gone = true;
        }
    }
}
