/*
 * Robolectric tests for the menu as MainActivity shows it: the exit dialog, each button's screen,
 * the frame animation, and a return after leaving. open() builds the activity and calls layout()
 * but never creates the surface, so no loop runs and button positions come straight from the
 * menu's private fields. Each tap pauses the click player first, so isPlaying afterwards proves
 * that tap played it. started() pops the next started intent and really opens that screen, so each
 * button is shown to lead to a screen with content.
 */
package com.belleto.game.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The menu's jobs, run from MainActivity: exit dialog, buttons, frames, coming back. MUSIC and
 * SOUND off are checked with the settings that set them, in InstructionSettingTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSurface.class)
public class MenuViewTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MenuView menu;

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        menu = activity.surface;
        menu.layout();
    }

    private float field(String name) {
        // Reads one of the menu's private float positions, such as playButtonY.
        return ReflectionHelpers.getField(menu, name);
    }

    /** Taps inside the box of the button whose text starts at (x, y), where the menu holds it now. */
    private void tapButton(String x, String y) {
        // Text is drawn with y as its baseline, so unit/20 right and unit/40 above the start is
        // inside the word: 40 right and 20 up for a unit of 800.
        tap(field(x) + menu.unit / 20, field(y) - menu.unit / 40);
    }

    private void tap(float x, float y) {
        menu.clickPlayer.pause();
        menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Opens the screen that the menu started, checks that it shows content, and gives its class. */
    private Class<?> started() throws Exception {
        // Each call pops one intent; null means the last tap started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Built with the same intent, so the screen sees whatever the menu put in it.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
        return screen.getClass();
    }

    @Test
    public void backAsksBeforeExit() {
        open();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit Feed", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the main looper so the dismissal posted by the button click completes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachButtonOpensItsScreenWithClick() throws Exception {
        open();
        // The play button is tapped at its own centre point rather than through tapButton.
        tap(field("centerX"), field("playButtonY"));
        assertTrue(menu.clickPlayer.isPlaying());
        assertEquals(GameView.class, started());
        tapButton("highScoreX", "highScoreY");
        assertTrue(menu.clickPlayer.isPlaying());
        assertEquals(ScoreView.class, started());
        tapButton("instructionX", "instructionY");
        assertTrue(menu.clickPlayer.isPlaying());
        assertEquals(InstructionView.class, started());
        tapButton("settingsX", "settingsY");
        assertTrue(menu.clickPlayer.isPlaying());
        assertEquals(SettingView.class, started());
        tapButton("aboutX", "aboutY");
        assertTrue(menu.clickPlayer.isPlaying());
        assertEquals(AboutView.class, started());

        // A corner tap hits no button: no click, no new screen, no exit.
        tap(2, 2);
        assertFalse(menu.clickPlayer.isPlaying());
        assertNull(started());
        assertFalse(activity.isFinishing());
        // Exit comes last because it finishes the activity.
        tapButton("exitX", "exitY");
        assertTrue(menu.clickPlayer.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsWhatTheGameIs() {
        AboutView about = Robolectric.buildActivity(AboutView.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Feed", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(((TextView) content.getChildAt(1)).getText().length() > 0);
    }

    @Test
    public void framesSlideButtonsUpAndBallsResizeRedCircle() {
        open();
        for (OrbitBall ball : new OrbitBall[] {menu.sprite1, menu.sprite2, menu.sprite3, menu.sprite4, menu.sprite5}) {
            // lastResetTime 0 puts each ball's last reset far in the past.
            ReflectionHelpers.setField(ball, "lastResetTime", 0L);
        }
        float radius = field("topCircleRadius");
        boolean resized = false;
        // Over 200 frames topCircleRadius must change at least once, and by the end the button
        // rows reach their final heights.
        for (int i = 0; i < 200; i++) {
            menu.drawFrame();
            resized |= field("topCircleRadius") != radius;
        }
        assertTrue(resized);
        float u = menu.unit;
        // Within unit/160; for a unit of 800, about and exit end at 480, instruction and settings
        // near 589.4, high score at 700.
        assertEquals(u / 2 + u / 10, field("aboutY"), u / 160);
        assertEquals(u / 2 + u / 10, field("exitY"), u / 160);
        assertEquals(u / 2 + u / 6.7 + u / 11.43, field("instructionY"), u / 160);
        assertEquals(u / 2 + u / 6.7 + u / 11.43, field("settingsY"), u / 160);
        assertEquals(u / 2 + u / 4 + u / 8, field("highScoreY"), u / 160);
    }

    @Test
    public void comingBackLeavesAWorkingMenu() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        menu = activity.surface;
        ShadowDeviceSurface.Holder holder = ShadowDeviceSurface.of(menu);
        // Unlike open(), this creates the surface, then stops its loop at once.
        holder.create();
        menu.stopLoop();
        controller.pause();
        holder.destroy();
        menu.drawFrame(); // a tick that had begun as the surface went
        // Returning through stop and restart with a fresh surface must bring back the music and
        // working buttons.
        controller.stop().restart().start().resume();
        holder.create();
        menu.stopLoop();
        assertTrue(menu.musicPlayer.isPlaying());
        tapButton("settingsX", "settingsY");
        assertTrue(menu.clickPlayer.isPlaying());
        assertEquals(SettingView.class, started());
    }
}
