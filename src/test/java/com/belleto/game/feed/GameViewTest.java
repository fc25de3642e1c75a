/*
 * Robolectric tests that drive a round of the game through GameView and its GameView2 surface, and
 * then the best-score screen. A test writes any stored details first, and open() then builds the
 * activity and reaches the surface's holder through ShadowDeviceSurface. Creating that holder is
 * what starts the frame loop, while other tests call update() or drawFrame() by hand so each step
 * can be counted exactly. Taps go straight to onTouchEvent, and private counters such as score and
 * seconds are read or set by reflection. After a live loop, each test either stops it or waits for
 * it to stop itself before checking state.
 */
package com.belleto.game.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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

/** A round of the game, run from GameView, and the Highest score screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSurface.class)
public class GameViewTest {
    private ActivityController<GameView> controller;
    private GameView2 game;
    private ShadowDeviceSurface.Holder holder;
    /**
     * Distance of one player move at speed 4, the speed the settings screen shows when nothing is
     * stored; for a height of 720 it is 4 * 720 / 533.33, about 5.4.
     */
    private float step;

    @Before
    public void sounds() {
        // Gives every sound source a 100 ms length and no preparation delay, so the game's
        // MediaPlayers can start under Robolectric and report isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private SharedPreferences details() {
        // Robolectric starts each test with this store empty, so a test writes what it needs
        // before open().
        return RuntimeEnvironment.getApplication().getSharedPreferences("GameDetails", 0);
    }

    private void open() {
        // setup() runs create, start and resume, but the surface holder stays uncreated until a
        // test calls holder.create().
        controller = Robolectric.buildActivity(GameView.class).setup();
        game = controller.get().surface;
        holder = ShadowDeviceSurface.of(game);
        step = (float) (4 * game.height / 533.33);
        // Parks the grow dot far off the field so the player meets it only when hit() puts it
        // there.
        game.growBall.x = game.growBall.y = -1000;
    }

    private int intField(String name) {
        return ReflectionHelpers.getField(game, name);
    }

    private void tap(float x, float y) {
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Puts the ball on the player, runs one update, then sends the ball off the field. */
    private void hit(Ball ball) {
        // One move right of the player's centre, the way a fresh round travels in the loop test.
        ball.x = game.player.posX + step;
        ball.y = game.player.posY;
        game.update();
        // Sent off the field at once so later updates cannot count the same ball again.
        ball.x = ball.y = -1000;
    }

    /** Moves the player one step and tells which way it went. */
    private char direction() {
        float x = game.player.posX, y = game.player.posY;
        game.player.move();
        // Only one axis is expected to change per move; no change at all also reads as 'D'.
        return game.player.posX > x ? 'R' : game.player.posX < x ? 'L' : game.player.posY < y ? 'U' : 'D';
    }

    @Test
    public void loopDrawsThenMovesAndCountsSeconds() throws Exception {
        open();
        float startX = game.player.posX;
        holder.create();
        holder.awaitFrames(3);
        game.stopLoop();
        // Lets a tick already under way finish, so the position and the frame count below agree.
        Thread.sleep(30);
        assertEquals(startX + holder.frames * step, game.player.posX, step / 2);
        // texts() reads only the canvas of the last frame.
        assertTrue(holder.texts().contains("SCORE   0"));

        // Backdates the last second mark by a full second so the next frame sees one second gone.
        ReflectionHelpers.setField(game, "lastSecondTime", System.currentTimeMillis() - 1000);
        game.drawFrame();
        // Two frames, yet seconds must be 1, so the first frame has to reset the mark; the text is
        // read from the second frame's canvas.
        game.drawFrame();
        assertEquals(1, intField("seconds"));
        assertTrue(holder.texts().contains("TIME   1"));
    }

    @Test
    public void controllerPadSetsTheDirection() {
        open();
        // The pad centre sits height/5 in from the right and bottom edges, with arms height/8
        // long: for a height of 720, 144 in and 90 long.
        float padX = game.width - game.height / 5, padY = game.height - game.height / 5, arm = game.height / 8;
        tap(padX, padY - arm);
        assertEquals('U', direction());
        // A tap on the pad centre and one in mid-screen must both leave the direction as it was.
        tap(padX, padY);
        tap(game.width / 2, game.height / 2);
        assertEquals('U', direction());
        tap(padX - arm, padY);
        assertEquals('L', direction());
        tap(padX, padY + arm);
        assertEquals('D', direction());
        tap(padX + arm, padY);
        assertEquals('R', direction());
    }

    @Test
    public void classicTapsTurnByScreenHalf() {
        // CONTROL 1 picks the classic mode; it is committed before open() so the new game reads
        // it.
        details().edit().putInt("CONTROL", 1).commit();
        open();
        float left = game.width / 4, right = game.width * 3 / 4, y = game.height / 2;
        // Left-half taps turn a quarter anticlockwise from the starting rightward move: up, left,
        // down, right.
        tap(left, y);
        assertEquals('U', direction());
        tap(left, y);
        assertEquals('L', direction());
        tap(left, y);
        assertEquals('D', direction());
        tap(left, y);
        assertEquals('R', direction());
        // Right-half taps turn clockwise: down, left, up, right.
        tap(right, y);
        assertEquals('D', direction());
        tap(right, y);
        assertEquals('L', direction());
        tap(right, y);
        assertEquals('U', direction());
        tap(right, y);
        assertEquals('R', direction());
    }

    @Test
    public void dotsScoreAndResizeThePlayer() {
        open();
        // grow is the radius gained per grow dot, 3.6 for a height of 720.
        float start = game.player.getRadius(), grow = game.height / 200;
        hit(game.growBall);
        assertEquals(10, intField("score"));
        assertEquals(start + grow, game.player.getRadius(), 1e-3);
        assertTrue(game.growBall.hitSound.isPlaying());

        // Twelve grow dots in all: score 120, radius start + 12 * grow.
        for (int i = 0; i < 11; i++) {
            hit(game.growBall);
        }
        for (int i = 0; i < 13; i++) {
            // Backdated 8 s before each hit; the moving dot shrinks the player but adds no points,
            // as the 120 below shows.
            game.movingBall.lastMoveTime = System.currentTimeMillis() - 8000;
            hit(game.movingBall);
        }
        // Thirteen shrinks after twelve grows end at the starting radius, not below it.
        assertEquals(start, game.player.getRadius(), 1e-3);
        assertTrue(game.movingBall.hitSound.isPlaying());

        // Without a backdated lastMoveTime this bonus hit adds nothing.
        hit(game.bonusBall3);
        assertEquals(120, intField("score"));
        // Backdated 51 s, the same hit adds 50; the hit right after adds nothing again.
        game.bonusBall3.lastMoveTime = System.currentTimeMillis() - 51000;
        hit(game.bonusBall3);
        assertEquals(170, intField("score"));
        assertTrue(game.bonusBall3.hitSound.isPlaying());
        hit(game.bonusBall3);
        assertEquals(170, intField("score"));

        for (int i = 0; i < 5; i++) {
            hit(game.growBall);
        }
        // Score is 220 after five more grow dots, and an undated big bonus adds nothing.
        hit(game.bigBonus);
        assertEquals(220, intField("score"));
        // Backdated 71 s it adds 500 and shrinks by height/50; since 5 * height/200 - height/50 =
        // height/200, the radius becomes start + grow.
        game.bigBonus.lastMoveTime = System.currentTimeMillis() - 71000;
        hit(game.bigBonus);
        assertEquals(720, intField("score"));
        assertEquals(start + 5 * grow - game.height / 50, game.player.getRadius(), 1e-3);
        assertTrue(game.bigBonus.hitSound.isPlaying());
        // A second big shrink would reach start - 3 * height/200, but the radius must stop at
        // start.
        game.bigBonus.lastMoveTime = System.currentTimeMillis() - 71000;
        hit(game.bigBonus);
        assertEquals(start, game.player.getRadius(), 1e-3);
    }

    @Test
    public void edgeEndsRoundWithResultsAndHigherBestsOnly() throws Exception {
        // Stored bests: score 500, above this round's 30, and time 2, below its 5.
        details().edit().putInt("SCORE", 500).putInt("TIME", 2).commit();
        open();
        ReflectionHelpers.setField(game, "score", 30);
        ReflectionHelpers.setField(game, "seconds", 5);
        // Puts the player's centre one radius below the line at height/16 + height/80, which is 54
        // for a height of 720.
        game.player.posY = game.height / 16 + game.height / 80 + game.player.getRadius();
        // Points the player up through its own onTouch, pressing the pad's upper arm.
        game.player.onTouch(game.width - game.height / 5, game.height - game.height / 5 - game.height / 8);
        holder.create();
        holder.awaitFrames(2);
        // The loop must stop by itself after two frames, leaving timer null.
        assertEquals(2, holder.frames);
        assertNull(ReflectionHelpers.getField(game, "timer"));
        assertTrue(game.player.gameOverSound.isPlaying());
        List<String> texts = holder.texts();
        assertTrue(texts.contains("GAME OVER"));
        assertTrue(texts.contains("  30"));
        assertTrue(texts.contains("  500"));
        assertTrue(texts.contains("  5"));
        // Each best is kept apart: the score stays 500 while the time rises to 5.
        assertEquals(500, details().getInt("SCORE", 0));
        assertEquals(5, details().getInt("TIME", 0));
    }

    @Test
    public void gameOverRestartsOrExits() throws Exception {
        open();
        ReflectionHelpers.setField(game, "score", 40);
        Timer running = new Timer(); // the loop's next tick has not yet stopped it
        ReflectionHelpers.setField(game, "timer", running);
        game.endGame();
        MediaPlayer click = game.clickSound;
        tap(game.width / 2, game.height / 2);
        assertTrue(click.isPlaying());
        // java.util.Timer refuses new tasks once cancelled, so this shows the restart cancelled
        // the old timer.
        assertThrows(IllegalStateException.class, () -> running.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        assertNotNull(ReflectionHelpers.getField(game, "timer"));
        // Stops the new loop so no tick changes the values checked next.
        game.stopLoop();
        assertFalse((boolean) ReflectionHelpers.getField(game, "gameOver"));
        assertEquals(0, intField("score"));
        assertEquals(0, intField("seconds"));

        game.endGame();
        // A quarter-height lower, the tap exits and finishes the activity.
        tap(game.width / 2, game.height / 2 + game.height / 4);
        assertTrue(game.clickSound.isPlaying());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void leavingMidRoundEndsItAndComingBackClicks() throws Exception {
        open();
        // Pause, then surface loss, in the order a device gives when the app is left.
        controller.pause();
        holder.destroy();
        game.drawFrame(); // a tick that had begun as the surface went
        controller.stop();
        assertTrue((boolean) ReflectionHelpers.getField(game, "gameOver"));
        // Coming back with a fresh surface must show the game-over screen, not a new round.
        controller.restart().start().resume();
        holder.create();
        holder.awaitFrames(1);
        assertTrue(holder.texts().contains("GAME OVER"));
        MediaPlayer click = game.clickSound;
        tap(game.width / 2, game.height / 2);
        game.stopLoop();
        assertTrue(click.isPlaying());
    }

    @Test
    public void highestScoreShowsStoredBests() {
        // With nothing stored both bests show as 0.
        ScoreView empty = Robolectric.buildActivity(ScoreView.class).setup().get();
        assertEquals("0", ((TextView) empty.findViewById(R.id.textViewScore)).getText().toString());
        assertEquals("0 seconds", ((TextView) empty.findViewById(R.id.textViewTime)).getText().toString());
        details().edit().putInt("SCORE", 560).putInt("TIME", 42).commit();
        ScoreView stored = Robolectric.buildActivity(ScoreView.class).setup().get();
        assertEquals("560", stored.scoreText.getText().toString());
        assertEquals("42 seconds", stored.timeText.getText().toString());
    }
}
