/*
 * Draws an animated main menu on a SurfaceView and turns taps on its buttons into screen launches
 * or an exit. When the surface is created, layout sets button positions, builds five OrbitBall
 * sprites and loads sounds, then startLoop runs drawFrame on a Timer thread every 8 ms. Each frame
 * draws the scene and then calls advanceFrame, which slides the buttons up and lets each ball grow
 * or shrink the red top circle. onTouchEvent tests tap points against rectangles built from the
 * same moving coordinates. surfaceDestroyed stops the timer and releases the balls' sounds.
 */
package com.belleto.game.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;
import java.util.TimerTask;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Every button handler rewinds clickPlayer and plays it again; when the SOUND flag is off it
	 * still plays, only at zero volume.
	 */
	public MediaPlayer musicPlayer, clickPlayer;
	OrbitBall sprite1;
	private Paint fillPaint = null;
	OrbitBall sprite2 = null, sprite3 = null, sprite4 = null, sprite5 = null;
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * topCircleRadius is the red top circle's radius, and each ball hit moves it by unit/100.
	 */
	private float centerX, topCircleRadius, playButtonY;
	private float highScoreX, aboutX, instructionX, settingsX, exitX;
	private float highScoreY, aboutY, instructionY, settingsY, exitY;
	Context context;
	float width;
	/**
	 * unit scales every size and position on the menu, for example a text size of unit/20.
	 */
	float unit;
	private Paint textPaint;

	public MenuView(Context context, float width, float unit) {
		super(context);
		this.context = context;
		this.width = width;
		this.unit = unit;
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		// The shadow has a blur of unit/160 and an offset of unit/80, and it falls under the
		// balls, the top circle and the white button backgrounds.
		fillPaint.setShadowLayer(this.unit / 160, this.unit / 80,
				this.unit / 80, Color.argb(90, 0, 0, 0));
		textPaint = new Paint();
		textPaint.setTextSize(this.unit / 20);
		textPaint.setFakeBoldText(true);
		textPaint.setAntiAlias(true);

		textPaint.setStyle(Paint.Style.FILL);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	private void launchAbout(float x, float y) {
		// This hit box is exactly the drawn About rectangle: from unit/40 left of the text to
		// unit/5 right of it, and from unit/16 above the baseline to unit/40 below.
		if (x >= aboutX - (unit / 40) && y >= aboutY - (unit / 16)
				&& x <= aboutX + (unit / 5) && y <= aboutY + (unit / 40)) {
			clickPlayer.seekTo(0);
			clickPlayer.start();
			Intent i = new Intent(context, AboutView.class);
			context.startActivity(i);
		}
	}

	void initSounds() {
		// Both flags default to true when GameDetails has no entry, so music and clicks are on
		// until settings turn them off.
		boolean music = context.getSharedPreferences("GameDetails",
				Context.MODE_PRIVATE).getBoolean("MUSIC", true);
		// The music player is created even when music is off; in that case it is simply never
		// started.
		musicPlayer = MediaPlayer.create(context, R.raw.morning);

		if (music == true) {
			musicPlayer.setLooping(true);
			musicPlayer.setVolume(1, 1);
			musicPlayer.start();
		}
		boolean sound = context.getSharedPreferences("GameDetails",
				Context.MODE_PRIVATE).getBoolean("SOUND", true);
		// The player that MainActivity.onStart made is released before it is replaced.
		if (clickPlayer != null) {
			clickPlayer.release();
		}
		clickPlayer = MediaPlayer.create(context, R.raw.game_button_click);

		if (sound == true) {
			clickPlayer.setVolume(0.3f, 0.3f);
		} else {
			clickPlayer.setVolume(0, 0);
		}

	}

	public void layout() {
		centerX = width / 2;
		// With unit = 800, highScoreX = 500 + 20 = 520.
		highScoreX = (float) (unit / 1.6 + unit / 40);
		aboutX = unit / 4;
		instructionX = unit / 3 - unit / 20;
		settingsX = width / 2 + unit / 4;
		exitX = width / 2 + unit / 2 - unit / 16;
		playButtonY = (float) (unit / 2.22);
		// All starting Y values lie below their resting levels. For example, with unit = 800,
		// aboutY starts at 840 and falls 5 per tick until it reaches 480, about 72 ticks or
		// roughly 0.6 s.
		instructionY = unit + unit / 4;
		highScoreY = unit + unit / 2;
		settingsY = unit + unit / 4;
		exitY = unit + unit / 20;
		aboutY = unit + unit / 20;
		// The red circle drawn at (width/2, unit/5) starts at this radius; the balls' hits change
		// it.
		topCircleRadius = unit / 10;
		// New sprites are built on every surface creation; surfaceDestroyed releases the sounds of
		// the previous set.
		sprite1 = new OrbitBall(context, width, unit);
		sprite2 = new OrbitBall(context, width, unit);
		sprite3 = new OrbitBall(context, width, unit);
		sprite4 = new OrbitBall(context, width, unit);
		sprite5 = new OrbitBall(context, width, unit);
		initSounds();
	}

	/**
	 * Called from the Timer thread, not the UI thread; each call also advances the animation by
	 * one step. A tick already running when the surface goes gets no canvas and does nothing.
	 */
	public void drawFrame() {
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.WHITE);
		canvas.save();

		fillPaint.setColor(Color.RED);
		sprite1.drawBall(canvas, fillPaint);
		sprite2.drawBall(canvas, fillPaint);
		sprite3.drawBall(canvas, fillPaint);
		sprite4.drawBall(canvas, fillPaint);
		sprite5.drawBall(canvas, fillPaint);
		canvas.drawCircle(width / 2, unit / 5, topCircleRadius, fillPaint);
		fillPaint.setColor(Color.WHITE);
		// The About rectangle here matches its hit box in launchAbout.
		RectF about = new RectF(aboutX - (unit / 40), aboutY - (unit / 16),
				aboutX + (unit / 5), aboutY + (unit / 40));
		canvas.drawRoundRect(about, unit / 40, unit / 40, fillPaint);
		RectF instruction = new RectF(instructionX - (unit / 40), instructionY
				- (unit / 16), (float) (instructionX + (unit / 2.86)), instructionY
				+ (unit / 40));
		canvas.drawRoundRect(instruction, unit / 40, unit / 40, fillPaint);
		// showHighScore tests a right edge of unit/2.5, a little inside this drawn edge of
		// unit/2.35.
		RectF score = new RectF(highScoreX - (unit / 40), highScoreY
				- (unit / 16), (float) (highScoreX + (unit / 2.35)), highScoreY
				+ (unit / 40));
		canvas.drawRoundRect(score, unit / 40, unit / 40, fillPaint);
		RectF setting = new RectF(settingsX - (unit / 40),
				settingsY - (unit / 16), (float) (settingsX + (unit / 3.7)), settingsY
						+ (unit / 40));
		canvas.drawRoundRect(setting, unit / 40, unit / 40, fillPaint);
		RectF exit = new RectF(exitX - (unit / 40), exitY - (unit / 16), exitX
				+ (unit / 8), exitY + (unit / 40));
		canvas.drawRoundRect(exit, unit / 40, unit / 40, fillPaint);

		// textPaint is used in STROKE style to outline the buttons, then reset to FILL so the
		// labels are drawn solid rather than as outlined letters.
		textPaint.setColor(Color.BLACK);
		textPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(about, unit / 40, unit / 40, textPaint);
		canvas.drawRoundRect(instruction, unit / 40, unit / 40, textPaint);
		canvas.drawRoundRect(score, unit / 40, unit / 40, textPaint);
		canvas.drawRoundRect(setting, unit / 40, unit / 40, textPaint);
		canvas.drawRoundRect(exit, unit / 40, unit / 40, textPaint);
		textPaint.setStyle(Paint.Style.FILL);
		canvas.drawText("ABOUT", aboutX, aboutY, textPaint);
		canvas.drawText("HIGHEST  SCORE", highScoreX, highScoreY, textPaint);
		canvas.drawText("INSTRUCTION", instructionX, instructionY, textPaint);
		canvas.drawText("SETTINGS", settingsX, settingsY, textPaint);
		canvas.drawText("EXIT", exitX, exitY, textPaint);

		fillPaint.setColor(Color.DKGRAY);

		// The play ring has radius unit/10 and a stroke width of unit/40.
		fillPaint.setStyle(Paint.Style.STROKE);
		fillPaint.setStrokeWidth(unit / 40);
		canvas.drawCircle(centerX, playButtonY, unit / 10, fillPaint);

		// The style goes back to FILL because the next frame reuses fillPaint for the balls and
		// button backgrounds and resets only its color.
		fillPaint.setStrokeWidth(0);
		fillPaint.setStyle(Paint.Style.FILL);
		// The triangle's back edge sits at centerX - unit/40 and spans ±unit/25 vertically; its
		// tip is at centerX + unit/20.
		Path p = new Path();
		p.moveTo(centerX - unit / 40, playButtonY - unit / 25);
		p.lineTo(centerX + unit / 20, playButtonY);
		p.lineTo(centerX - unit / 40, playButtonY + unit / 25);
		p.lineTo(centerX - unit / 40, playButtonY - unit / 25);
		p.close();
		canvas.drawPath(p, fillPaint);

		fillPaint.setColor(Color.BLACK);

		canvas.restore();

		getHolder().unlockCanvasAndPost(canvas);
		// State advances after the frame is posted, so the changes appear in the next frame.
		advanceFrame();
	}

	public void advanceFrame() {
		// Slide the buttons up until they reach their resting positions.
		if (aboutY > unit / 2 + unit / 10) {
			aboutY = aboutY - unit / 160;
		}
		if (instructionY > unit / 2 + unit / 6.7 + unit / 11.43) {
			instructionY = instructionY - unit / 160;
		}
		if (settingsY > unit / 2 + unit / 6.7 + unit / 11.43) {
			settingsY = settingsY - unit / 160;
		}
		if (exitY > unit / 2 + unit / 10) {
			exitY = exitY - unit / 160;
		}
		if (highScoreY > unit / 2 + unit / 4 + unit / 8) {
			highScoreY = highScoreY - unit / 160;
		}
		// The first ball gets its own angle plus 30, and each later ball gets the angle the ball
		// before it holds after its own advance, so the five move as a chain.
		sprite1.advance(sprite1.getAngle() + 30);
		// The big-ball test runs first, so a hit on it shrinks the circle and skips the small-ball
		// test; the radius has no bound here.
		if (sprite1.hitBigBall(topCircleRadius)) {

			topCircleRadius = topCircleRadius - unit / 100;
		} else if (sprite1.hitSmallBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius + unit / 100;
		}
		sprite2.advance(sprite1.getAngle());
		if (sprite2.hitBigBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius - unit / 100;
		} else if (sprite2.hitSmallBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius + unit / 100;
		}
		sprite3.advance(sprite2.getAngle());
		if (sprite3.hitBigBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius - unit / 100;
		} else if (sprite3.hitSmallBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius + unit / 100;
		}

		sprite4.advance(sprite3.getAngle());
		if (sprite4.hitBigBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius - unit / 100;
		} else if (sprite4.hitSmallBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius + unit / 100;
		}

		sprite5.advance(sprite4.getAngle());
		if (sprite5.hitBigBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius - unit / 100;
		} else if (sprite5.hitSmallBall(topCircleRadius)) {
			topCircleRadius = topCircleRadius + unit / 100;
		}
	}

	public void startLoop() {
		timer = new Timer();
		timerTask = new TimerTask() {
			public void run() {
				drawFrame();
			}
		};
		// Timer.schedule with a period uses fixed-delay timing, starting at once and running every
		// 8 ms after each run, so a slow frame pushes back the frames after it.
		timer.schedule(timerTask, 0, 8);

	}

	public void stopLoop() {
		if (timer != null) {
			// A cancelled Timer cannot be reused, so startLoop always makes a new one.
			timer.cancel();
			timer = null;
		}
	}

	public void exitGame(float x, float y) {
		if (x >= exitX - (unit / 40) && y >= exitY - (unit / 16)
				&& x <= exitX + (unit / 8) && y <= exitY + (unit / 40)) {
			clickPlayer.seekTo(0);
			clickPlayer.start();
			((Activity) context).finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled, and it goes to every button test, so if rectangles overlap
		// a single tap can trigger more than one of them. Returning true keeps the rest of the
		// gesture on this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			float x = event.getX();
			float y = event.getY();
			playGame(x, y);
			showHighScore(x, y);
			showInstruction(x, y);
			startSetting(x, y);
			exitGame(x, y);
			launchAbout(x, y);
			break;
		}
		}
		return true;
	}

	public void playGame(float x, float y) {
		// The play hit box is a square of ±unit/8.89 around the ring's center, a little wider than
		// the ring's outer edge at unit/10 + unit/80.
		if (x >= centerX - (unit / 8.89)
				&& y >= playButtonY - (unit / 8.89)
				&& x <= centerX + (unit / 8.89)
				&& y <= playButtonY + (unit / 8.89)) {
			clickPlayer.seekTo(0);
			clickPlayer.start();
			Intent i = new Intent(context, GameView.class);
			context.startActivity(i);
		}
	}

	public void showHighScore(float x, float y) {
		if (x >= highScoreX - (unit / 40) && y >= highScoreY - (unit / 16)
				&& x <= highScoreX + (unit / 2.5d) && y <= highScoreY + (unit / 40)) {
			clickPlayer.seekTo(0);
			clickPlayer.start();
			Intent i = new Intent(context, ScoreView.class);
			context.startActivity(i);
		}
	}

	public void showInstruction(float x, float y) {
		if (x >= instructionX - (unit / 40) && y >= instructionY - (unit / 16)
				&& x <= instructionX + (unit / 3)
				&& y <= instructionY + (unit / 40)) {
			clickPlayer.seekTo(0);
			clickPlayer.start();
			Intent i = new Intent(context, InstructionView.class);
			context.startActivity(i);
		}
	}

	public void startSetting(float x, float y) {
		if (x >= settingsX - (unit / 40) && y >= settingsY - (unit / 16)
				&& x <= settingsX + (unit / 4) && y <= settingsY + (unit / 40)) {
			clickPlayer.seekTo(0);
			clickPlayer.start();
			Intent i = new Intent(context, SettingView.class);
			context.startActivity(i);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// layout must run before startLoop, because drawFrame uses the sprites and positions it
		// sets.
		layout();
		startLoop();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopLoop();
		// sprite1's small-ball sound stands in for all ten players, since they are released and
		// nulled together; a second destroy therefore skips the release.
		if (sprite1.smallBallSound != null) {
			sprite1.smallBallSound.release();
			sprite2.smallBallSound.release();
			sprite3.smallBallSound.release();
			sprite4.smallBallSound.release();
			sprite5.smallBallSound.release();
			sprite1.bigBallSound.release();
			sprite2.bigBallSound.release();
			sprite3.bigBallSound.release();
			sprite4.bigBallSound.release();
			sprite5.bigBallSound.release();
			sprite1.smallBallSound = sprite2.smallBallSound = sprite3.smallBallSound = sprite4.smallBallSound = sprite5.smallBallSound = null;
			sprite1.bigBallSound = sprite2.bigBallSound = sprite3.bigBallSound = sprite4.bigBallSound = sprite5.bigBallSound = null;
		}
	}
}
