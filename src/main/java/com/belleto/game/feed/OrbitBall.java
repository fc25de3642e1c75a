/*
 * A ball that circles the point (width/2, height/2.22) at radius height/4, moving 3 degrees per
 * advance call. It starts at 270, the top of the circle, because the canvas y axis points down,
 * and it pauses for a second each time it returns there. It moves only while the leader's angle
 * allows it. Hits are found by exact angle, not by position, and each one plays its own sound.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

public class OrbitBall
{	
        /**
         * Always a multiple of 3 from 0 to 357, since it starts at 270 and steps by 3. This is
         * what makes the exact tests for 252 and 300 reachable.
         */
        private int angle;
        private float x, y;
        Context context;
        public float width, height;
        
        
        private boolean enabled = false;
        
        MediaPlayer smallBallSound, bigBallSound;
        
        private long lastResetTime;
               
        
        public OrbitBall(Context context, float width, float height)
        {
                this.context = context;
                
                this.width = width;
                this.height = height;
                
                angle = 270;
               
                double r = (angle * Math.PI * 2.0) / 360.0;
                x = (float)((this.width / 2.0f) + (this.height/4.0f) * Math.cos(r));
                y = (float)(this.height/2.22 + (this.height/4.0f) * Math.sin(r));
                
                // Set one second ahead, so the first move waits about two seconds after the ball
                // is built.
                lastResetTime = System.currentTimeMillis() + 1000;
                
                loadSounds();
                
        }
        
        public void loadSounds(){
        	
        	smallBallSound = MediaPlayer.create(context, R.raw.smallballs);
   		 	bigBallSound = MediaPlayer.create(context, R.raw.cyanbigball);
   		 	
   		 	if(context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE).getBoolean("SOUND", true)){
   		 		smallBallSound.setVolume(0.03f, 0.03f);
   		 		bigBallSound.setVolume(0.08f, 0.08f);
   		 	}else{
   		 		smallBallSound.setVolume(0f, 0f);
   		 		bigBallSound.setVolume(0f, 0f);
   		 	}
        }
       
        public void advance(int leaderAngle)
        {
        	// Setting lastResetTime when the angle reaches 270 holds the ball for one second at
        	// the top of every lap.
        	if(System.currentTimeMillis() - lastResetTime >= 1000 ){
        		// The ball is held unless the leader's angle is at least 30 ahead of it or at most
        		// 270.
        		if(leaderAngle >= angle + 30 || leaderAngle <= 270){
        			
        			angle += 3;
        			
		        	// For example, 357 + 3 = 360 wraps to 0.
		        	if(angle >= 360)
		                angle = 0;
		        	
		                double r = (angle * Math.PI * 2.0) / 360.0;
		                x = (float)((width / 2.0f) + (height/4.0f) * Math.cos(r));
		                y = (float)(height/2.22 + (height/4.0f) * Math.sin(r));
		        		
		                if(angle == 270)
		                	lastResetTime = System.currentTimeMillis();
        		}	
        	}
        }
       
       
        public void drawBall(Canvas canvas, Paint paint)
        {
                
        	canvas.drawCircle(x, y, height/32, paint);  
        	
        }
        
        public boolean hitBigBall(float circleRadius){
        	// Returns true on every call in which the angle is exactly 300, so a ball that is held
        	// there reports a hit again each time.
        	if(angle == 300){
        		bigBallSound.seekTo(0);
        		bigBallSound.start();
        		return true;
        	}
        	return false;
        }
        
        public int getAngle(){
        	return angle;
        }
       
        public boolean hitSmallBall(float circleRadius){
        	
        	// This is true only while the angle is exactly 252, which is 18 degrees before the
        	// top.
        	if(angle == 252){
        		smallBallSound.seekTo(0);
        		smallBallSound.start();
        		return true;
        	}
        	
			return false;
        }
}
