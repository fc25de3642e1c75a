/*
 * Robolectric test for the start screen: MainActivity must put its menu surface straight in as
 * content, in landscape and full screen with no action bar, and once the surface exists the menu's
 * loop must draw frames while the music plays. Native graphics mode makes the holder's bitmap hold
 * real pixels, which are written out as a picture after more frames.
 */
package com.belleto.game.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start: MainActivity shows the menu, whose surface draws frames while the music plays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Before
    public void sounds() {
        // Each sound gets a 100 ms length and no preparation delay so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void startShowsMenuDrawingWithMusic() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity.surface, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A null support action bar means the app-compat bar is off.
        assertNull(activity.getSupportActionBar());

        ShadowDeviceSurface.Holder holder = ShadowDeviceSurface.of(activity.surface);
        holder.create();
        holder.awaitFrames(3);
        activity.surface.stopLoop();
        assertTrue("frames drawn: " + holder.frames, holder.frames >= 3);
        assertTrue(activity.surface.musicPlayer.isPlaying());
        // Extra frames drawn by hand after the loop stops, so the picture shows a later state of
        // the animation.
        for (int i = 0; i < 110; i++) {
            activity.surface.drawFrame();
        }
        // The path is relative to the working directory; FileOutputStream fails if target/ does
        // not exist.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
