/*
 * Shows an animated two-mode tutorial for the game's controls on its own surface. In mode 1 two
 * red dots circle small squares on the left and right halves, one anticlockwise and one clockwise,
 * beside tap-here captions. In mode 2 one dot runs a larger square about the centre while four
 * arrow outlines near the bottom-right corner light in step with its direction. A Timer started in
 * surfaceCreated calls drawFrame every 20 ms, which paints and then advances positions, and
 * surfaceDestroyed cancels it. A tap on the bottom button flips the mode under the same lock that
 * drawFrame holds.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;
import java.util.TimerTask;

public class ControlTutorialView extends SurfaceView implements SurfaceHolder.Callback {

	Context context;
	/**
	 * Screen size given by the caller; every coordinate, radius and text size below is a fraction
	 * of these, mostly of height, so the layout scales with the screen.
	 */
	float width;
	float height;

	private Paint paint = null;

	/**
	 * dot1 and dot2 are the mode-1 dots, each starting at a corner of its square; animated is the
	 * mode-2 dot, starting at the top-left corner of a square of side 2*height/5 centred on the
	 * view; button is the centre of the mode toggle.
	 */
	private float dot1X, dot1Y, dot2X, dot2Y, animatedX, animatedY, buttonX, buttonY;
	/**
	 * 1 shows the two-dot mode and 2 the single-dot mode; each mode keeps its dot positions while
	 * the other is shown, so switching back resumes where it stopped.
	 */
	private int mode = 1;
	/**
	 * Exactly one of these is true at a time: they mark which side of the mode-2 square the dot is
	 * travelling along (right, down, left, up in that order) and which arrow outline is drawn
	 * black.
	 */
	private boolean segment1Lit = true, segment2Lit = false, segment3Lit = false, segment4Lit = false;
	/**
	 * Built fresh by startAnimation on each surfaceCreated and dropped by stopAnimation.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	public ControlTutorialView(Context context, float width, float height) {
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;

		paint = new Paint();
		// Text size of height/25 is shared by the captions and the button label.
		paint.setTextSize(this.height / 25);
		paint.setFakeBoldText(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		// Left square spans x from height/4 to height/2 and y from height/3 to height/3 +
		// height/4; the dot starts at its top-left corner.
		dot1X = this.height / 4;
		dot1Y = this.height / 3;

		// Right square mirrors it against the right edge, x from width - height/2 to width -
		// height/4; the dot starts at its top-right corner.
		dot2X = this.width - this.height / 4;
		dot2Y = this.height / 3;

		animatedX = this.width / 2 - this.height / 5;
		animatedY = this.height / 2 - this.height / 5;
		
		// Button is centred horizontally, one fifth of the height above the bottom.
		buttonX = this.width / 2;
		buttonY = this.height - this.height / 5;

		// Registering the callback is what lets surfaceCreated start the timer and
		// surfaceDestroyed stop it.
		getHolder().addCallback(this);
		setFocusable(true);

	}

	/**
	 * The hit box is the same rectangle drawn for the button, 2*height/5 wide and height/10 tall
	 * around its centre; taps outside it leave the mode unchanged.
	 */
	private synchronized void toggleMode(float x, float y) {
		if (x > buttonX - height / 5 && x < buttonX + height / 5 && y > buttonY - height / 20
				&& y < buttonY + height / 20) {
			if (mode == 1) {
				mode = 2;
			} else {
				mode = 1;
			}
		}
	}

	/**
	 * This runs on the Timer thread every 20 ms. It steps the animation only after posting, so
	 * each frame shows the position computed by the previous call. A tap waits for the frame, so
	 * a frame shows one mode. A tick already running when the surface goes gets no canvas and
	 * does nothing.
	 */
	public synchronized void drawFrame() {

		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) {
			return;
		}

		canvas.drawColor(Color.WHITE);
		canvas.save();

		if (mode == 1) {

			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(height / 100);
			// Vertical divider splits the screen into the two tap halves the captions describe.
			canvas.drawLine(width / 2, 0, width / 2, height, paint);
			// Back to 0 so the button outline drawn later with STROKE style is a hairline rather
			// than the divider's width.
			paint.setStrokeWidth(0);

			canvas.drawText("TAP HERE", height / 5, height / 10, paint);
			canvas.drawText("TO MOVE", height / 5, height / 10 + height / 16, paint);
			canvas.drawText("ANTI CLOCK WISE", height / 5, height / 10 + height / 8, paint);
			canvas.drawText("TAP HERE", width / 2 + height / 5, height / 10, paint);
			canvas.drawText("TO MOVE", width / 2 + height / 5, height / 10 + height / 16, paint);
			canvas.drawText("CLOCK WIZE", width / 2 + height / 5, height / 10 + height / 8, paint);

			paint.setColor(Color.RED);
			canvas.drawCircle(dot1X, dot1Y, height / 32, paint);
			canvas.drawCircle(dot2X, dot2Y, height / 32, paint);
		}

		else {

			paint.setColor(Color.RED);
			canvas.drawCircle(animatedX, animatedY, height / 32, paint);

			// Each arm's outline starts translucent grey (alpha 80) and turns solid black only
			// when its flag says the dot is moving that way; STROKE style makes these rectangles
			// outlines.
			paint.setColor(Color.argb(80, 0, 0, 0));
			paint.setStyle(Paint.Style.STROKE);

			if (segment1Lit) {
				paint.setColor(Color.BLACK);
			}

			// Right arm: the rectangle lies to the right of the arrow hub at (width - height/5,
			// height - height/5), between x offsets height/13.33 and height/5.71, and height/8
			// tall.
			canvas.drawRect((float) (width - height / 5 + height / 13.33),
					height - height / 5 - height / 16,
					(float) (width - height / 5 + height / 5.71), height - height / 5
							+ height / 16, paint);

			paint.setColor(Color.argb(80, 0, 0, 0));

			if (segment2Lit) {
				paint.setColor(Color.BLACK);
			}

			// Lower arm, the same rectangle turned to lie below the hub.
			canvas
					.drawRect(width - height / 5 - height / 16, (float) (height - height / 5 + height / 13.33), width
							- height / 5 + height / 16, (float) (height - height / 5 + height / 5.71), paint);

			paint.setColor(Color.argb(80, 0, 0, 0));

			if (segment3Lit) {
				paint.setColor(Color.BLACK);
			}

			// Left arm, mirror of the right one.
			canvas.drawRect((float) (width - height / 5 - height / 5.71),
					height - height / 5 - height / 16,
					(float) (width - height / 5 - height / 13.33), height - height / 5
							+ height / 16, paint);

			paint.setColor(Color.argb(80, 0, 0, 0));

			if (segment4Lit) {
				paint.setColor(Color.BLACK);
			}

			// Upper arm, mirror of the lower one.
			canvas
					.drawRect(width - height / 5 - height / 16, (float) (height - height / 5 - height / 5.71), width
							- height / 5 + height / 16, (float) (height - height / 5 - height / 13.33), paint);

			// Arrows are filled a fainter grey (alpha 40) so they read as shapes inside the
			// outlined arms.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(40, 0, 0, 0));

			// Each arrow is an eight-point path: a triangular head whose tip lies height/10 +
			// height/20 from the hub, then a shaft height/20 wide back toward the hub; this one
			// points right, and the same Path is reset and reused for the other three.
			Path arrowPath = new Path();
			arrowPath.moveTo(width -  height / 5 + (height / 16 + height / 20), height - height / 5
					- height / 25);
			arrowPath.lineTo(width -  height / 5 + height / 10 + height / 20, height - height / 5);
			arrowPath.lineTo(width -  height / 5 + (height / 16 + height / 20), height - height / 5
					+ height / 25);
			arrowPath
					.lineTo(width -  height / 5 + (height / 16 + height / 20), height - height / 5 + height / 40);
			arrowPath.lineTo(width -  height / 5 + (height / 27 + height / 20), height - height / 5
					+ height / 40);
			arrowPath.lineTo(width -  height / 5 + (height / 27 + height / 20), height - height / 5
					- height / 40);
			arrowPath.lineTo(width -  height / 5 + (height / 16 + height / 20), height - height / 5
					- height / 40);
			arrowPath.lineTo(width -  height / 5 + (height / 16 + height / 20), height - height / 5
					- height / 25);
			arrowPath.close();
			canvas.drawPath(arrowPath, paint);
			arrowPath.reset();

			// Down-pointing arrow, tip below the hub.
			arrowPath.moveTo(width  - height / 5 + height / 25, height - height / 5
					+ (height / 16 + height / 20));
			arrowPath.lineTo(width  - height / 5, height - height / 5 + height / 10 + height / 20);
			arrowPath
					.lineTo(width  - height / 5 - height / 25, height - height / 5
							+ (height / 16 + height / 20));
			arrowPath.lineTo(width  - height / 5 - height / 40, height - height / 5
					+ (height / 16 + height / 20));
			arrowPath
					.lineTo(width  - height / 5 - height / 40, height - height / 5
							+ (height / 27 + height / 20));
			arrowPath.lineTo(width  - height / 5 + height / 40, height - height / 5
					+ (height / 27 + height / 20));
			arrowPath.lineTo(width  - height / 5 + height / 40, height - height / 5
					+ (height / 16 + height / 20));
			arrowPath.lineTo(width  - height / 5 + height / 25, height - height / 5
					+ (height / 16 + height / 20));
			arrowPath.close();
			canvas.drawPath(arrowPath, paint);
			arrowPath.reset();

			// Left-pointing arrow.
			arrowPath.moveTo(width -  height / 5 - height / 16 - height / 20, height - height / 5
					- height / 25);
			arrowPath.lineTo(width -  height / 5 - height / 10 - height / 20, height - height / 5);
			arrowPath
					.lineTo(width -  height / 5 - height / 16 - height / 20, height - height / 5
							+ height / 25);
			arrowPath.lineTo(width -  height / 5 - height / 16 - height / 20, height - height / 5
					+ height / 40);
			arrowPath
					.lineTo(width -  height / 5 - height / 27 - height / 20, height - height / 5
							+ height / 40);
			arrowPath.lineTo(width-  height / 5 - height / 27 - height / 20, height - height / 5
					- height / 40);
			arrowPath.lineTo(width -  height / 5 - height / 16 - height / 20, height - height / 5
					- height / 40);
			arrowPath.lineTo(width -  height / 5 - height / 16 - height / 20, height - height / 5
					- height / 25);
			arrowPath.close();
			canvas.drawPath(arrowPath, paint);
			arrowPath.reset();

			// Up-pointing arrow; the Path is a local built fresh each frame, so it is not reset
			// afterwards.
			arrowPath.moveTo(width  - height / 5 + height / 25, height - height / 5 - height / 16
					- height / 20);
			arrowPath.lineTo(width  - height / 5, height - height / 5 - height / 10 - height / 20);
			arrowPath.lineTo(width  - height / 5 - height / 25, height - height / 5 - height / 16
					- height / 20);
			arrowPath.lineTo(width  - height / 5 - height / 40, height - height / 5 - height / 16
					- height / 20);
			arrowPath.lineTo(width  - height / 5 - height / 40, height - height / 5 - height / 27
					- height / 20);
			arrowPath.lineTo(width  - height / 5 + height / 40, height - height / 5 - height / 27
					- height / 20);
			arrowPath.lineTo(width  - height / 5 + height / 40, height - height / 5 - height / 16
					- height / 20);
			arrowPath.lineTo(width  - height / 5 + height / 25, height - height / 5 - height / 16
					- height / 20);
			arrowPath.close();
			canvas.drawPath(arrowPath, paint);

		}

		// The shadow, offset down-right by height/80, applies only to the white button fill; it is
		// cleared before the label and outline so they draw without one.
		paint.setShadowLayer(height / 160, height / 80, height / 80, Color.argb(80, 0, 0, 0));
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(buttonX - height / 5, buttonY - height / 20, buttonX + height / 5, buttonY + height / 20), height / 80, height / 80, paint);
		paint.setShadowLayer(0, 0, 0, 0);
		paint.setColor(Color.BLACK);
		// The label names the mode currently shown, so it changes with each tap.
		if(mode == 1){
			canvas.drawText("DUO", buttonX - height / 20, buttonY + height / 50, paint);
		}
		else{
			canvas.drawText("FLEXIBLE", buttonX - height / 10, buttonY + height / 50, paint);
		}		
		paint.setStyle(Paint.Style.STROKE);
		// Outline goes over the fill and label in black, then the style returns to FILL because
		// the next frame's text and circles rely on it.
		canvas.drawRoundRect(new RectF(buttonX - height / 5, buttonY - height / 20, buttonX + height / 5, buttonY + height / 20), height / 80, height / 80, paint);
		paint.setStyle(Paint.Style.FILL);

		canvas.restore();
		getHolder().unlockCanvasAndPost(canvas);
		advanceAnimation();
	}

	/**
	 * Not synchronized itself; its caller here is drawFrame, which holds the lock. Each mode moves
	 * only its own dots, so positions in the hidden mode stay frozen.
	 */
	public void advanceAnimation() {

		// Each mode-1 dot moves 3 px per tick. The branch is chosen by which coordinate sits
		// exactly on a side of the square; clamping at each corner keeps that equality exact so
		// the next side's test matches, and without it the dot would stop once it overshot.
		if (mode == 1) {

			// Left dot runs anticlockwise around its square, right dot clockwise
			if ((dot1X > (height / 4)) && (dot1Y == (height / 3)) && (dot1X <= (height / 2))) {
				dot1X = dot1X - 3;
				if (dot1X <= height / 4)
					dot1X = height / 4;
			} else if ((dot1Y > height / 3) && (dot1X == height / 2) && (dot1Y <= height / 3 + height / 4)) {
				dot1Y = dot1Y - 3;
				if (dot1Y <= height / 3)
					dot1Y = height / 3;
			} else if ((dot1X < height / 2) && (dot1Y == height / 3 + height / 4) && (dot1X >= height / 4)) {
				dot1X = dot1X + 3;
				if (dot1X >= height / 2)
					dot1X = height / 2;
			} else if ((dot1Y < height / 3 + height / 4) && (dot1X == height / 4) && (dot1Y >= height / 3)) {
				// Example with height 800: the dot starts at (200, 266.67) on the left side, so
				// this branch moves it down; after 67 ticks y would be 467.67, past 466.67, and is
				// clamped there, so the bottom-side branch takes over.
				dot1Y = dot1Y + 3;
				if (dot1Y >= height / 3 + height / 4)
					dot1Y = height / 3 + height / 4;

			}

			// The right dot uses the same scheme with directions reversed, so it circles
			// clockwise: top side right, right side down, bottom left, left side up; from its
			// top-right start it moves down first.
			if ((dot2X < (width - height / 4)) && (dot2Y == (height / 3)) && (dot2X >= (width - height / 2))) {
				dot2X = dot2X + 3;
				if (dot2X >= width - height / 4)
					dot2X = width - height / 4;
			} else if ((dot2Y > height / 3) && (dot2X == width - height / 2) && (dot2Y <= height / 3 + height / 4)) {
				dot2Y = dot2Y - 3;
				if (dot2Y <= height / 3)
					dot2Y = height / 3;
			} else if ((dot2X > width - height / 2) && (dot2Y == height / 3 + height / 4) && (dot2X <= width - height
					/ 4)) {
				dot2X = dot2X - 3;
				if (dot2X <= width - height / 2)
					dot2X = width - height / 2;
			} else if ((dot2Y < height / 3 + height / 4) && (dot2X == width - height / 4) && (dot2Y >= height / 3)) {
				dot2Y = dot2Y + 3;
				if (dot2Y >= height / 3 + height / 4)
					dot2Y = height / 3 + height / 4;
			}
		} else {
			// Mode 2 moves 4 px per tick within the square width/2 ± height/5, height/2 ±
			// height/5; positions are not clamped, so the turn happens on the first step that
			// reaches or passes a corner.
			int step = 4;
			// Move right, down, left, up in turn, lighting the matching arrow
			if (segment1Lit) {
				animatedX = animatedX + step;
				if (animatedX >= (width / 2 + height / 5)) {
					segment2Lit = true;
					segment1Lit = false;
				}
			} else if (segment2Lit) {
				animatedY = animatedY + step;
				if (animatedY >= (height / 2 + height / 5)) {
					segment3Lit = true;
					segment2Lit = false;
				}
			} else if (segment3Lit) {
				animatedX = animatedX - step;
				if (animatedX <= (width / 2 - height / 5)) {
					segment4Lit = true;
					segment3Lit = false;
				}
			} else {
				animatedY = animatedY - step;
				if (animatedY <= (height / 2 - height / 5)) {
					segment1Lit = true;
					segment4Lit = false;
				}
			}
		}
	}

	public void startAnimation() {
		// A new Timer each start, since a cancelled Timer cannot schedule again.
		timer = new Timer();
		timerTask = new TimerTask() {
			public void run() {
				drawFrame();
			}
		};
		// No initial delay, then a tick roughly every 20 ms (about 50 frames a second) on the
		// Timer's own thread, not the UI thread.
		timer.schedule(timerTask, 0, 20);
	}

	public void stopAnimation() {
		// The null check makes a repeated stop harmless; the next start builds a new Timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Layout keeps using the size given to the constructor, so surface size changes are ignored.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		startAnimation();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		stopAnimation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction is not masked, so only the first finger's down event matches; returning true
		// keeps the view receiving the rest of each gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			toggleMode(event.getX(), event.getY());
		}
		return true;
	}

}
