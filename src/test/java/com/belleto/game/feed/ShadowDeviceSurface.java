package com.belleto.game.feed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-side device part: Robolectric's SurfaceView holder gives no canvas and never calls its
 * callbacks. This one draws on a bitmap the size of the screen, counts posted frames, and lets a
 * test create and destroy the surface.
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
        public final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        public volatile int frames;

        @Override
        public Canvas lockCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
        }

        public void create() {
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
            }
        }

        public void destroy() {
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceDestroyed(this);
            }
        }
    }
}
