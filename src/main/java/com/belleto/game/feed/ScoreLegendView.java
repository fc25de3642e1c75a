/*
 * Draws a fixed score legend once when its surface appears: a column of coloured dots at
 * mid-width, point values to the right and what each dot does to the left. Nothing animates or
 * handles touch, so the picture stays as drawn until the surface is created again.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ScoreLegendView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Size given by the caller; positions and text size are fractions of it, mostly of height.
	 */
	float width;
	float height;

	private Paint paint = null;

	public ScoreLegendView(Context context, float width, float height) {
		super(context);
		this.width = width;
		this.height = height;

		paint = new Paint();
		paint.setTextSize(this.height / 20);
		paint.setFakeBoldText(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		getHolder().addCallback(this);
		setFocusable(true);

	}

	/**
	 * Rows step down from height/5; each label's baseline sits height/40 below its dot's centre so
	 * the text lines up with the dot, and dot radii shrink from height/32 to height/80.
	 */
	public void drawLegend() {

		Canvas canvas = getHolder().lockCanvas();

		canvas.drawColor(Color.WHITE);
		canvas.save();

		paint.setColor(Color.RED);
		canvas.drawCircle(width / 2, height / 5, height / 32, paint);

		paint.setColor(Color.CYAN);
		canvas.drawCircle(width / 2, height / 5 + height / 8, height / 32, paint);
		canvas.drawText("+500  points", width / 2 + height / 16, height / 5 + height / 8 + height / 40, paint);

		paint.setColor(Color.GREEN);
		canvas.drawCircle(width / 2, height / 5 + height / 4, height / 50, paint);
		canvas.drawText("+50  points", width / 2 + height / 16, height / 5 + height / 4 + height / 40, paint);

		paint.setColor(Color.RED);
		canvas.drawCircle(width / 2, (float) (height / 5 + height / 2.7), height / 80, paint);
		canvas.drawText("+10  points", width / 2 + height / 16, (float) (height / 5 + height / 2.7 + height / 40),
				paint);

		// Black set here also colours every left-hand description drawn after this row.
		paint.setColor(Color.BLACK);
		canvas.drawCircle(width / 2, height / 5 + height / 2, height / 80, paint);
		canvas.drawText("+0  point", width / 2 + height / 16, height / 5 + height / 2 + height / 40, paint);

		// Left-hand x positions depend only on height, unlike the dots placed at width/2.
		canvas.drawText(" PLAYER", height / 2 + height / 27 - height / 10, height / 5 + height / 40, paint);

		canvas.drawText("DECREASE  SIZE", (float) (height / 2.7 - height / 10 - height / 100), height / 5 + height / 8
				+ height / 40, paint);
		
		canvas.drawText(" BONUS", (float) (height / 1.95 + height / 20 - height / 10), height / 5 + height / 4
				+ height / 40, paint);
		
		canvas.drawText("INCREASE  SIZE", (float) (height / 2.7 - height / 10), (float) (height / 5 + height / 2.7
				+ height / 40), paint);
		
		canvas.drawText("DECREASE  SIZE", (float) (height / 2.7 - height / 100 - height / 10), height / 5 + height / 2
				+ height / 40, paint);

		canvas.restore();
		getHolder().unlockCanvasAndPost(canvas);
	}

	/**
	 * Size changes are ignored; the constructor's size is used.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		drawLegend();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
