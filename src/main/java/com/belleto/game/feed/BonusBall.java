/*
 * A bonus ball that swaps in its own hit sound and follows a 58-second cycle: it is visible from
 * 50 s to 58 s after lastMoveTime, then jumps to a random spot and starts over. After a hit, a
 * "+50" label drifts upward for one second.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

public class BonusBall extends Ball{

	public BonusBall(Context context, float width, float height) {
		super(context, width, height);
		
		// The player made by the Ball constructor is released before it is replaced, so it does
		// not stay allocated.
		hitSound.release();
		hitSound = MediaPlayer.create(this.context, R.raw.bonus);
		

		if(context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE).getBoolean("SOUND", true)){
		    hitSound.setVolume(0.8f, 0.8f);
		}else{
			 hitSound.setVolume(0f, 0f);
		}}

	
	@Override
	public void update(){
		
		if(System.currentTimeMillis() - lastMoveTime >= 50000 && System.currentTimeMillis() - lastMoveTime <= 58000){
			visible = true;
		}else{
			visible = false;
			if(System.currentTimeMillis() - lastMoveTime > 58000){
				lastMoveTime = System.currentTimeMillis(); 
				// x falls between height/16 and width - height/4 + height/16, and y falls between
				// height/8 and 7·height/8.
				x = (float)((width - height/4 ) * Math.random()) + height/16;
		    	y = (float)((height - height/4 ) * Math.random()) + height/8;
			}
		}

		
		if(System.currentTimeMillis() - lastHitTime < 1000){
			
			// Each update moves the label up 0.2 px while it is shown.
			textY -= 0.2;
		}
		
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint){
		
		if(visible){
			canvas.drawCircle(x, y, height/50, paint);
		}
		
		if(System.currentTimeMillis() - lastHitTime < 1000){
			canvas.drawText("+50", textX, textY, paint);
		}
	}
	
	@Override
	public void setVisible(){
		visible = false;
	}
	
}
