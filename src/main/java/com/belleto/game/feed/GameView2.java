/*
 * The game surface, where a Timer task calls drawFrame every 14 ms. drawFrame draws the frame and
 * then calls update, which counts seconds, moves the player, tests each ball for a hit to change
 * score or size, and sets gameOver when the player hits the edge. On the tick after that,
 * drawFrame draws the results overlay and update stops the loop. Taps on that overlay either
 * rebuild every ball and start the loop again, or finish the activity. The surface callbacks start
 * the loop and, on destroy, save the bests, stop the loop and release every sound. handleTap runs
 * on the UI thread while the ticks run on the Timer's thread, and both read and replace the same
 * ball fields.
 */
package com.belleto.game.feed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;
import java.util.TimerTask;

public class GameView2 extends SurfaceView implements SurfaceHolder.Callback{
     ControlBall player;
     FlexibleControlView growBall;
     TimedBall movingBall;
     
     /**
      * Each of the eight bonus balls adds 50 on a hit; bigBonus adds 500 and calls shrinkFast on
      * the player.
      */
     BonusBall bonusBall1;
     BonusBall bonusBall2;
     BonusBall bonusBall3;
     BonusBall bonusBall4;
     BonusBall bonusBall5;
     BonusBall bonusBall6;
     BonusBall bonusBall7;
     BonusBall bonusBall8;
     BigBall bigBonus;
     
     Context context;
     private Paint paint = null;
     /**
      * bestSeconds and bestScore are zeroed by resetGame and filled from stored preferences only
      * by saveBestScores.
      */
     private int score = 0, seconds = 0,  bestSeconds = 0;
     private boolean gameOver = false;
     float height, width;
     
     MediaPlayer clickSound;

     
     /**
      * Time of the last seconds increment; startLoop sets it so the first second is counted from
      * the moment the loop starts.
      */
     private long lastSecondTime;
     private Timer timer = null;
     private TimerTask timerTask = null;

     /**
      * Sizes are fixed here and never read again from the surface; the loop does not run until
      * surfaceCreated calls startLoop.
      */
     public GameView2(Context context, float width, float height) {
         super(context);
         
         this.context = context;
         this.width = width;
         this.height = height;
         paint = new Paint();
         // Sizes scale with the screen height; drawFrame switches to height/13 for the title and
         // back to height/20, which the score line relies on.
         paint.setTextSize(height/20);
         paint.setFakeBoldText(true);
	     paint.setAntiAlias(true);
	     paint.setStyle(Paint.Style.FILL);
         resetGame();

         getHolder().addCallback(this);
	     setFocusable(true);
    }

     /**
      * The player gets every tap, even on the results screen.
      */
     private void handleTap(float x, float y) {

         player.onTouch(x, y);
         
         if(gameOver) {
        	 // The restart circle has radius height/10, but it is hit-tested as a square of side
        	 // height/5 around its centre. For example, with width 600 and height 1000, x must lie
        	 // in 200..400 and y in 400..600. The exit button uses the same square shifted down by
        	 // height/4.
        	 if(x> width/2 - height/10 && x< width/2 + height/10 && y> height/2 - height/10 && y< height/2 + height/10){
        		 
        		clickSound.seekTo(0);
 				clickSound.start();     		
        		// Restart stops the old loop, whose next tick may not have stopped it yet, and
        		// rebuilds every ball before the loop starts again, because startLoop only resets
        		// the second counter.
        		stopLoop();
        		resetGame();    		  
        		startLoop();           		  
        		 
        	 }else if(x> width/2 - height/10 && x< width/2 + height/10 && y> height/2 + height/4 - height/10 && y< height/2 + height/4 + height/10){
				 
				clickSound.seekTo(0);
				clickSound.start();
				((Activity) context).finish();
			}
        	 
         }
     }
     
     private int bestScore = 0;
     /**
      * Reads the stored bests into the fields that the results screen prints, and writes back only
      * the values this round beat. For example, with a stored SCORE of 300 and a score of 450,
      * SCORE becomes 450 while TIME stays as it is unless seconds is greater. It is called at game
      * over and on surface destroy, so a round left midway is recorded too.
      */
     private void saveBestScores(){
    	 
    	 
    	 bestScore = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE).getInt("SCORE", 0);
    	 bestSeconds = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE).getInt("TIME", 0);
    	 
    	 if(bestScore < score){
    		 bestScore = score;
    		 SharedPreferences.Editor editor = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE).edit();
			 editor.putInt("SCORE", bestScore);
			 editor.commit();
    	 }
    	 if(bestSeconds < seconds){
    		 bestSeconds = seconds;
    		 SharedPreferences.Editor editor = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE).edit();
			 editor.putInt("TIME", bestSeconds);
			 editor.commit();
    	 }
    	 
    	 
     }
     
     /**
      * Replaces every ball, so positions, sizes and timers from the previous round are dropped,
      * and their sounds released. The SOUND flag sets the volume and defaults to on.
      */
     public void resetGame() {
    	 
    	// surfaceDestroyed may have released the last round's sounds already.
    	if (player != null && player.gameOverSound != null) {
    		player.gameOverSound.release();
    		for (Ball ball : new Ball[] {growBall, movingBall, bonusBall1, bonusBall2, bonusBall3, bonusBall4, bonusBall5, bonusBall6, bonusBall7, bonusBall8, bigBonus}) {
    			ball.hitSound.release();
    		}
    	}
        player = new ControlBall(context, width, height);
        growBall = new FlexibleControlView(context, width, height);
        movingBall = new TimedBall(context, width, height);
        
        bonusBall1 = new BonusBall(context, width, height);
        bonusBall2 = new BonusBall(context, width, height);
        bonusBall3 = new BonusBall(context, width, height);
        bonusBall4 = new BonusBall(context, width, height);
        bonusBall5 = new BonusBall(context, width, height);
        bonusBall6 = new BonusBall(context, width, height);
        bonusBall7 = new BonusBall(context, width, height);
        bonusBall8 = new BonusBall(context, width, height);
        bigBonus = new BigBall(context, width, height);
        
        // These bests are refilled from preferences at the next game over, before the overlay
        // shows them.
        bestSeconds = 0;
        seconds = 0;
        bestScore = 0;
        score = 0;
        
        gameOver = false;
        
        // A restart keeps the click player, which is playing the restart's click.
        if (clickSound == null) {
        	clickSound = MediaPlayer.create(context, R.raw.game_button_click);
        }
 		
 		if(context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE).getBoolean("SOUND", true)){
 			clickSound.setVolume(0.3f, 0.3f);
 		}else{
 			clickSound.setVolume(0f, 0f);
 		}
        
     }
     /**
      * lockCanvas returns null once the surface is gone, so a tick already running when the
      * surface is destroyed draws and advances nothing.
      */
     public void drawFrame() {
    	  
    	  Canvas canvas = getHolder().lockCanvas();
    	  if (canvas == null) {
    		  return;
    	  }
    	  
          canvas.drawColor(Color.WHITE);
          
          
          // The save/restore pair keeps the canvas state balanced.
          canvas.save();
         
          
          paint.setColor(Color.BLACK);
          canvas.drawRect(0, height/16 + height/160, width, height/16 + height/80, paint);
          
          // During play, the score line and all balls are drawn; after game over, only the player
          // and the overlay are drawn.
          if(!gameOver){
	          canvas.drawText("SCORE   " + score,height/40, height/16, paint);
	          canvas.drawText("TIME   " + seconds,(float)(width - height/2.6) , height/16, paint);
	          
	          
	          // movingBall is drawn with the black that was set for the divider bar.
	          movingBall.draw(canvas, paint);
	          
	          paint.setColor(Color.GREEN);
	          
	          bonusBall1.draw(canvas, paint);
	          bonusBall2.draw(canvas, paint);
	          bonusBall3.draw(canvas, paint);
	          bonusBall4.draw(canvas, paint);
	          bonusBall5.draw(canvas, paint);
	          bonusBall6.draw(canvas, paint);
	          bonusBall7.draw(canvas, paint);
	          bonusBall8.draw(canvas, paint);
	          paint.setColor(Color.CYAN);
	          bigBonus.draw(canvas, paint);
	          
	          
	          paint.setColor(Color.RED);
	          growBall.draw(canvas, paint);
	        
          }

          paint.setColor(Color.RED);
          player.draw(canvas, paint);
          
          if (gameOver) {
        	  
        	  
        	  // An alpha of 65 out of 255 lays a light white wash over the frozen scene.
        	  canvas.drawColor(Color.argb(65, 255, 255, 255));
        	  
        	  paint.setColor(Color.RED);
        	  paint.setTextSize(height/13);
        	  canvas.drawText("GAME OVER", width/2 - height/4, height/4, paint);
        	  
        	  paint.setColor(Color.BLACK);
        	  paint.setTextSize(height/20);
        	  // The labels sit at x = width/2 - height/2 on the left and x = width - height/2 on
        	  // the right, so narrow screens bring the two columns close together.
        	  canvas.drawText("Score" , width/2 - height/2, (float)(height/3.2), paint);
        	  
        	  canvas.drawText("Best" , width/2 - height/2, (float)(height/1.9), paint);
        	  canvas.drawText("Time(Second)" , width - height/2, (float)(height/3.2), paint);
        	  
        	  canvas.drawText("Best" , width- height/2, (float)(height/1.9), paint);
        	  paint.setColor(Color.GRAY);
        	  canvas.drawText("  " + score , width/2 - height/2, (float)(height/2.4), paint);
        	  
        	  canvas.drawText("  " + bestScore , width/2 - height/2, (float)(height/1.6), paint);
        	  canvas.drawText("  " + seconds , width- height/2, (float)(height/2.5), paint);
        	  canvas.drawText("  " + bestSeconds, width-height/2, (float)(height/1.6), paint);
        	  
        	  paint.setColor(Color.BLACK);
        	  canvas.drawCircle(width/2, height/2, height/10, paint);
        	  canvas.drawCircle(width/2, height/2 + height/4, height/10, paint);
        	  
        	  // White icons are drawn over the two black circles: a right-pointing triangle in the
        	  // restart circle, and a triangle with three rectangles in the exit circle.
        	  paint.setColor(Color.WHITE);
        	  
        	  Path path = new Path();
        	  path.moveTo(width/2 - height/25, height/2 - height/16);
        	  path.lineTo(width/2 + height/16, height/2);
        	  path.lineTo(width/2 - height/25, height/2  + height/16);
        	  path.lineTo(width/2 - height/25, height/2 - height/16);
        	  path.close();
        	  canvas.drawPath(path, paint);
        	  
        	  path.reset();
        	  path.moveTo(width/2 - height/16, height/2 + height/4 - height/35);
        	  path.lineTo(width/2 , height/2 + height/4 - height/16);
        	  path.lineTo(width/2  + height/16, height/2 + height/4  - height/35);
        	  path.lineTo(width/2 - height/16, height/2 + height/4 - height/35);
        	  path.close();
        	  canvas.drawPath(path, paint);
        	  
        	  // height - height/4 is the exit circle's centre, height/2 + height/4, written
        	  // another way.
        	  canvas.drawRect(width/2 - height/27, (height  - height/4 - height/25), width/2 - height/100, (height - height/4 + height/25), paint);
        	  canvas.drawRect((width/2 +  height/100), (height - height/4 - height/25), width/2 + height/27, (height - height/4 + height/25), paint);
        	  canvas.drawRect(width/2 - height/80, (height - height/4 - height/25), width/2 + height/80, height - height/4, paint);
        	  
          }
          
          canvas.restore();
          
          
          getHolder().unlockCanvasAndPost(canvas);

          // update runs after the frame is posted, so each frame shows the state left by the
          // previous tick.
          update();
    }

     public void update() {
          
          if(!gameOver){
        	  
	          // lastSecondTime is reset to now rather than advanced by 1000, so each counted
	          // second lasts at least 1000 ms.
	          if(System.currentTimeMillis() - lastSecondTime >= 1000){
	        	  
	        	  seconds++;
	              lastSecondTime = System.currentTimeMillis();
	          }
	
	          player.move();
	          
	          growBall.update();
	
	          // The growBall is updated before it is tested, so the hit test uses its position for
	          // this tick.
	          if (growBall.checkHit(player.posX, player.posY, player.getRadius())) {
	        	  player.grow();
	        	  score += 10;
	          }
	          movingBall.update();
	          
	          if(movingBall.checkHit(player.posX, player.posY, player.getRadius())){
	        	  player.shrink();
	          }
	          
	          // Each bonus ball is updated before its hit test, so a ball that hides or moves this
	          // tick is tested in its new state.
	          bonusBall1.update();
	          if(bonusBall1.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 50;
	          }
	          bonusBall2.update();
	          if(bonusBall2.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 50;
	          }
	          bonusBall3.update();
	          if(bonusBall3.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 50;
	          }
	          bonusBall4.update();
	          if(bonusBall4.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 50;
	          }
	          bonusBall5.update();
	          if(bonusBall5.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 50;
	          }
	          bonusBall6.update();
	          if(bonusBall6.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 50;
	          }
	          bonusBall7.update();
	          if(bonusBall7.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 50;
	          }
	          bonusBall8.update();
	          if(bonusBall8.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 50;
	          }
	          bigBonus.update();
	          if(bigBonus.checkHit(player.posX, player.posY, player.getRadius())){
	        	  score += 500;
	        	  player.shrinkFast();
	          }
	          
	          // Scores are saved in the same tick that ends the round, so the next drawFrame shows
	          // the bests in the overlay. The update after that one reaches the else branch and
	          // stops the loop.
	          if (player.hitEdge()) { //If hit edge gameOver
	        	  gameOver = true;
	        	  saveBestScores();
	          }
	        
	          
          }else{
        	  
        	  stopLoop();
          }

    }

     /**
      * A Timer that is already running is not cancelled here, so callers stop it first, as the
      * restart does. A period of 14 ms gives about 71 ticks per second, starting at once.
      */
     public void startLoop() {

     	   lastSecondTime = System.currentTimeMillis();

           timer = new Timer();

           timerTask = new TimerTask() {
               @Override
               public void run() {

                   drawFrame();

               }
           };
           timer.schedule(timerTask, 0, 14);
       }
     
     /**
      * Timer.cancel stops future runs but lets a run in progress finish. Setting the field to null
      * makes repeated calls do nothing.
      */
     public void stopLoop() {

         if (timer != null) {
             timer.cancel();
             timer = null;
         }
     }

     /**
      * This only sets the flag, so the next tick stops the loop without calling saveBestScores.
      */
     public void endGame() {
          gameOver = true;
    }

     @Override
     public boolean onTouchEvent(MotionEvent event) {
          // Only ACTION_DOWN is handled, and returning true keeps the rest of the gesture coming
          // to this view.
          switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
               handleTap(event.getX(), event.getY());
               break;

          }

          return true;

     }
     
     /**
      * Width and height from the constructor stay in use, whatever size the surface reports here.
      */
     @Override
     public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

         
     }

     @Override
     public void surfaceCreated(SurfaceHolder holder) {

    	 // Each new surface starts a loop, and the game state from before is kept.
    	 startLoop();
     }

     @Override
     public void surfaceDestroyed(SurfaceHolder holder) {
    	 
    	 saveBestScores();
    	 stopLoop();
    	
    	 // Released sounds are set to null below, so this check skips the release on a second
    	 // destroy, and resetGame's own check skips it as well.
    	 if(player.gameOverSound!=null && growBall.hitSound!=null){
    		 
	    	 player.gameOverSound.release();
	    	 growBall.hitSound.release();
	    	 movingBall.hitSound.release();
	    	 
	    	 bonusBall1.hitSound.release();
	    	 bonusBall2.hitSound.release();
	    	 bonusBall3.hitSound.release();
	    	 bonusBall4.hitSound.release();
	    	 bonusBall5.hitSound.release();
	    	 bonusBall6.hitSound.release();
	    	 bonusBall7.hitSound.release();
	    	 bonusBall8.hitSound.release();
	    	 bigBonus.hitSound.release();
	    	 
	    	 player.gameOverSound = null;
	    	 growBall.hitSound = null;
	    	 movingBall.hitSound = null;
	    	 
	    	 bonusBall1.hitSound = null;
	    	 bonusBall2.hitSound = null;
	    	 bonusBall3.hitSound = null;
	    	 bonusBall4.hitSound = null;
	    	 bonusBall5.hitSound = null;
	    	 bonusBall6.hitSound = null;
	    	 bonusBall7.hitSound = null;
	    	 bonusBall8.hitSound = null;
	    	 bigBonus.hitSound = null;
    	 }
     }
}
