/*
 * Robolectric tests for the instruction screens, the control tutorial and the score legend, and
 * for the settings screen and how its choices reach a later game and menu. Tutorial frames are
 * first drawn by hand with drawFrame() so each animation step can be counted; only afterwards is
 * its surface created, to check that the live loop halts on pause and that a stray tick after the
 * surface goes posts nothing. The settings tests change the screen's own widgets, let pausing save
 * them, and then open GameView and MainActivity to see the stored speed, control mode and sound
 * switches take hold.
 */
package com.belleto.game.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The instruction screens and the settings, run from their activities. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSurface.class)
public class InstructionSettingTest {

    @Before
    public void sounds() {
        // Gives each sound source a 100 ms length and no preparation delay so MediaPlayers can
        // play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private SharedPreferences details() {
        // Robolectric clears this store between tests, so each test starts from the defaults.
        return RuntimeEnvironment.getApplication().getSharedPreferences("GameDetails", 0);
    }

    @Test
    public void instructionButtonsOpenTheirScreensWithClick() {
        InstructionView activity = Robolectric.buildActivity(InstructionView.class).setup().get();
        // The layout root is the content view's first child; its first two children are the two
        // buttons.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        MediaPlayer click = ReflectionHelpers.getField(activity, "clickSound");
        buttons.getChildAt(0).performClick();
        assertTrue(click.isPlaying());
        // getNextStartedActivity pops the intent, so the later check sees only the second button's
        // start.
        assertEquals(MoveInstructionView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Paused so the next isPlaying can only come from the second click.
        click.pause();
        buttons.getChildAt(1).performClick();
        assertTrue(click.isPlaying());
        assertEquals(ScoreInstructionView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void controlTutorialAnimatesBothModesAndToggles() throws Exception {
        ActivityController<MoveInstructionView> controller = Robolectric.buildActivity(MoveInstructionView.class).setup();
        ControlTutorialView view = controller.get().surface;
        ShadowDeviceSurface.Holder holder = ShadowDeviceSurface.of(view);
        float h = view.height, w = view.width;

        // Drawn by hand with no surface created; the holder still hands out a canvas until
        // destroy().
        view.drawFrame();
        assertTrue(holder.texts().contains("DUO"));
        // One frame puts both dots at h/3 + 3.
        assertEquals(h / 3 + 3, (float) ReflectionHelpers.getField(view, "dot1Y"), 1e-3);
        assertEquals(h / 3 + 3, (float) ReflectionHelpers.getField(view, "dot2Y"), 1e-3);
        // h/4/3 + 2 frames, 62 for a height of 720; afterwards the left dot is past h/4 and the
        // right one short of w - h/4.
        for (int i = 0; i < h / 4 / 3 + 2; i++) {
            view.drawFrame();
        }
        assertTrue((float) ReflectionHelpers.getField(view, "dot1X") > h / 4);
        assertTrue((float) ReflectionHelpers.getField(view, "dot2X") < w - h / 4);

        // A tap in the corner leaves the DUO mode in place.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.drawFrame();
        assertTrue(holder.texts().contains("DUO"));
        // A tap at mid-width, h/5 above the bottom, switches to FLEXIBLE.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2, h - h / 5, 0));
        float x = ReflectionHelpers.getField(view, "animatedX");
        view.drawFrame();
        assertTrue(holder.texts().contains("FLEXIBLE"));
        // In this mode animatedX advances 4 per frame and the first segment lights.
        assertEquals(x + 4, (float) ReflectionHelpers.getField(view, "animatedX"), 1e-3);
        assertTrue((boolean) ReflectionHelpers.getField(view, "segment1Lit"));
        // 2 * h/5 / 4 + 1 frames, 73 for a height of 720, until the second segment lights and
        // animatedY then advances 4 per frame.
        for (int i = 0; i < 2 * h / 5 / 4 + 1; i++) {
            view.drawFrame();
        }
        assertTrue((boolean) ReflectionHelpers.getField(view, "segment2Lit"));
        float y = ReflectionHelpers.getField(view, "animatedY");
        view.drawFrame();
        assertEquals(y + 4, (float) ReflectionHelpers.getField(view, "animatedY"), 1e-3);
        // A second tap on the same spot switches back.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2, h - h / 5, 0));
        view.drawFrame();
        assertTrue(holder.texts().contains("DUO"));

        holder.create();
        holder.awaitFrames(holder.frames + 2);
        controller.pause();
        // The sleep lets a tick in progress end, so this count can be compared with the one 100 ms
        // later.
        Thread.sleep(40);
        int frames = holder.frames;
        Thread.sleep(100);
        assertEquals(frames, holder.frames);
        holder.destroy();
        view.drawFrame(); // a tick that had begun as the surface went
        // After destroy() lockCanvas gives null, so the stray tick must post nothing.
        assertEquals(frames, holder.frames);
    }

    @Test
    public void scoreLegendDrawsWhenItsSurfaceIsCreated() {
        ScoreInstructionView activity = Robolectric.buildActivity(ScoreInstructionView.class).setup().get();
        ShadowDeviceSurface.Holder holder = ShadowDeviceSurface.of(activity.surface);
        // Creating the surface draws exactly one legend frame and starts no loop.
        holder.create();
        assertEquals(1, holder.frames);
        List<String> texts = holder.texts();
        assertTrue(texts.contains("+500  points"));
        assertTrue(texts.contains("+50  points"));
        assertTrue(texts.contains("+10  points"));
        assertTrue(texts.contains(" PLAYER"));
    }

    @Test
    public void settingsShowStoredValuesAreSavedAndThenUsed() {
        ActivityController<SettingView> controller = Robolectric.buildActivity(SettingView.class).setup();
        SettingView settings = controller.get();
        // Nothing stored: speed 4, music and sound on, on-screen controller chosen.
        assertEquals(4, settings.speedSeekBar.getProgress());
        assertTrue(settings.musicSwitch.isChecked());
        assertTrue(settings.soundSwitch.isChecked());
        assertEquals(R.id.controller, settings.controlGroup.getCheckedRadioButtonId());

        settings.musicSwitch.setChecked(false);
        settings.soundSwitch.setChecked(false);
        ((RadioButton) settings.findViewById(R.id.classic)).performClick();
        settings.speedSeekBar.setProgress(7);
        // setProgress from code does not end a drag, so the stop call is made by hand; only then
        // is the speed taken.
        shadowOf(settings.speedSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(settings.speedSeekBar);
        // Pausing the screen writes the choices; classic is stored as CONTROL 1.
        controller.pause();
        assertEquals(7, details().getInt("SPEED", 0));
        assertFalse(details().getBoolean("MUSIC", true));
        assertFalse(details().getBoolean("SOUND", true));
        assertEquals(1, details().getInt("CONTROL", 0));

        GameView2 game = Robolectric.buildActivity(GameView.class).setup().get().surface;
        // A left-half tap in classic mode turns the player up.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, game.width / 4, game.height / 2, 0));
        float y = game.player.posY;
        game.player.move();
        // Speed 7 moves 7 * height/533.33 per step, about 9.45 for a height of 720.
        assertEquals(y - 7 * game.height / 533.33, game.player.posY, 1e-3);
        // With SOUND off every game sound has volume 0.
        for (MediaPlayer sound : new MediaPlayer[] {game.clickSound, game.player.gameOverSound, game.growBall.hitSound,
                game.movingBall.hitSound, game.bonusBall1.hitSound, game.bonusBall8.hitSound, game.bigBonus.hitSound}) {
            assertEquals(0f, shadowOf(sound).getLeftVolume(), 0f);
        }

        MenuView menu = Robolectric.buildActivity(MainActivity.class).setup().get().surface;
        menu.layout();
        // With MUSIC off the menu music is not playing, while SOUND off silences its click and
        // ball sounds.
        assertFalse(menu.musicPlayer.isPlaying());
        assertEquals(0f, shadowOf(menu.clickPlayer).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(menu.sprite1.smallBallSound).getLeftVolume(), 0f);
    }

    @Test
    public void speedNeverBelowOneAndTakenWhenADragEnds() {
        ActivityController<SettingView> controller = Robolectric.buildActivity(SettingView.class).setup();
        SeekBar seekBar = controller.get().speedSeekBar;
        // Progress set with no drag end is not taken: pause still stores 4.
        seekBar.setProgress(9);
        controller.pause();
        assertEquals(4, details().getInt("SPEED", 0));
        controller.resume();
        // The bar will not go below 1.
        seekBar.setProgress(0);
        assertEquals(1, seekBar.getProgress());
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        controller.pause();
        assertEquals(1, details().getInt("SPEED", 0));
    }
}
