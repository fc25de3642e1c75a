/*
 * Lets the player pick a game speed from 1 to 10 on a slider with minus and plus tap targets,
 * stored in the GameDetails preferences under SPEED. The value is read in the constructor with a
 * default of 4, changed only by taps, redrawn after each tap and written back when the surface is
 * destroyed.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SpeedSettingView extends SurfaceView implements SurfaceHolder.Callback {

	Context context;
	float width;
	float height;

	private Paint paint = null;

	/**
	 * Taps keep it within 1..10; a value read from preferences is used as read.
	 */
	private int speed;

	public SpeedSettingView(Context context, float width, float height) {
		super(context);
	
		this.context = context;
		this.width = width;
		this.height = height;

		// Runs after context is assigned because it reads the preferences through it.
		loadSpeed();

		paint = new Paint();
		paint.setTextSize(this.height / 20);
		paint.setFakeBoldText(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		getHolder().addCallback(this);
		setFocusable(true);

	}

	/**
	 * The targets sit just left of the track start and just right of the track end, between y
	 * height/4 and height/2.86; a tap on neither still redraws.
	 */
	private void handleTap(float x, float y) {

		if (x >= (this.height / 4 - this.height / 13) && x <= (this.height / 4 + this.height / 13)
				&& y >= (this.height / 4) && y <= this.height/2.86) {
			if (speed > 1) {
				speed--;
			}
		}

		if (x >= ((this.width - this.height / 4) + this.height / 80)
				&& x <= ((this.width - this.height / 4) + this.height / 10)
				&& y >= (this.height / 4) && y <= this.height/2.86) {
			if (speed < 10) {
				speed++;
			}
		}
		drawSpeedControl();

	}

	public void drawSpeedControl() {

		Canvas canvas = getHolder().lockCanvas();

		canvas.drawColor(Color.WHITE);
		canvas.save();

		paint.setColor(Color.BLACK);
		canvas.drawText("SPEED", this.height / 4, this.height / 4, paint);

		paint.setColor(Color.GRAY);
		// The grey track spans height/4 to width - height/4, and the cyan fill covers speed tenths
		// of it. Example with width 1280 and height 720: track length 920, so speed 4 puts the
		// knob at 180 + 368 = 548.
		canvas.drawRect(this.height / 4, (float)(this.height/3.2), this.width - this.height / 4, (float)(this.height/3.14), paint);

		paint.setColor(Color.CYAN);
		canvas.drawRect(this.height / 4, (float)(this.height/3.2), this.height / 4
				+ speed * (this.width - this.height / 2) / 10, (float)(this.height/3.14), paint);

		canvas.drawCircle(this.height / 4 + speed * (this.width - this.height / 2) / 10, (float)(this.height/3.16), this.height / 25, paint);

		paint.setColor(Color.BLACK);
		canvas
				.drawText("" + speed, this.height / 4 + speed * (this.width - this.height / 2) / 10
						- this.height / 80, (float)(this.height/2.35), paint);

		// The minus and plus signs lie just outside each end of the track, inside their tap areas.
		canvas.drawText("-", this.height/4 - this.height / 16,(float)(this.height/3.04), paint);
		canvas.drawText("+", this.width - this.height/4 + this.height / 27,(float)(this.height/3.04), paint);
		
		canvas.restore();
		getHolder().unlockCanvasAndPost(canvas);
	}

	public void loadSpeed() {
		SharedPreferences uiPreference = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE);
		speed = uiPreference.getInt("SPEED", 4);
	}

	public void saveSpeed() {
		SharedPreferences uiPreference = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE);
		SharedPreferences.Editor uiEditor = uiPreference.edit();
		uiEditor.putInt("SPEED", speed);
		// commit writes synchronously, so the value is stored before this method returns.
		uiEditor.commit();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		drawSpeedControl();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Saving here keeps the chosen speed on every exit that destroys the surface.
		saveSpeed();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTap(event.getX(), event.getY());
		}
		return true;
	}

}
