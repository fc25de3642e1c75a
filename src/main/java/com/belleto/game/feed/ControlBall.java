/*
 * A player-controlled ball for a canvas game, sized and placed from the screen height, with a
 * heading held in four flags. The constructor reads the speed, the control scheme and the sound
 * switch once from the "GameDetails" shared preferences. Each move call steps the ball along its
 * heading, and onTouch changes the heading, either by turning it or through an on-screen direction
 * pad. draw paints the ball and, in mode 2, the pad; hitEdge reports contact with the play-area
 * border and plays the game-over sound when it happens.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaPlayer;

public class ControlBall {

    /**
     * Centre of the ball in canvas pixels; the edge test and draw both use it with radius.
     */
    public float posX;
    public float posY;
    private float radius;
    /**
     * Exactly one of these four flags is true at any time: right at start, and every branch of
     * onTouch clears the old heading as it sets the new one.
     */
    private boolean movingLeft = false;
    private boolean movingUp = false;
    private boolean movingRight = true;
    private boolean movingDown = false;
    Context context;
    float screenWidth;
    float screenHeight;
    private float controlX,controlY;
    /**
     * The default of 2 is replaced by loadControlMode, and speed stays 0 until loadSpeed runs, so
     * the constructor must call both before the first move.
     */
    private int controlMode = 2,speed;
    MediaPlayer gameOverSound;

    public ControlBall(Context context, float width, float height){
        this.context = context;
        screenWidth = width;
        screenHeight = height;

        // The start point and the base radius scale with height; for a 1080-pixel-high screen the
        // ball starts at (135, 540) with radius 33.75.
        posX = screenHeight/8;
        posY = screenHeight/2;
        radius = screenHeight/32;

        //Center of the on-screen direction pad
        controlX = screenWidth-screenHeight/5;
        // For a 1920x1080 screen the pad is centred at (1704, 864), one fifth of the height in
        // from the right and bottom edges.
        controlY = screenHeight-screenHeight/5;

        gameOverSound = MediaPlayer.create(this.context, R.raw.gameover);
        SharedPreferences sharedPreferences = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE);
        // When sound is off the clip is muted rather than skipped, so hitEdge can start it either
        // way.
        if(sharedPreferences.getBoolean("SOUND",true))
            gameOverSound.setVolume(0.8f,0.8f);
        else
            gameOverSound.setVolume(0f,0f);

        loadSpeed();
        loadControlMode();
    }

    private void loadSpeed(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE);
        // The default speed is 4 when no value has been saved.
        speed = sharedPreferences.getInt("SPEED",4);
    }

    private void loadControlMode(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE);
        controlMode = sharedPreferences.getInt("CONTROL",2);
    }

    /**
     * Only the first true flag is used, so the ball moves along one axis per call. The step is
     * speed*height/533.33; speed 4 on a 1080-pixel-high screen gives about 8.1 pixels per call.
     */
    public void move(){
        if (movingRight) {
            posX = (float) (posX + (speed * screenHeight)/533.33);
        }
        else if (movingLeft) {
            posX = (float) (posX - (speed * screenHeight)/533.33);
        }
        else if (movingUp) {
            posY = (float) (posY - (speed * screenHeight)/533.33);
        }
        else if (movingDown) {
            posY = (float) (posY + (speed * screenHeight)/533.33);
        }
        else{
            return;
        }
    }

    /**
     * Mode 1 ignores y and uses only the screen half. Any other mode sets the heading from the pad
     * buttons, and a touch that misses all four buttons leaves the heading as it was.
     */
    public void onTouch(float x, float y) {
        if(controlMode == 1) {
            // A left-half touch turns the heading a quarter turn to the ball's left (right becomes
            // up, up becomes left), and a right-half touch turns it to the ball's right.
            if (x < screenWidth / 2) {
                if (movingLeft) {
                    movingDown = true;
                    movingLeft = false;
                }
                else if (movingUp) {
                    movingLeft = true;
                    movingUp = false;
                }
                else if (movingRight) {
                    movingUp = true;
                    movingRight = false;
                }
                else if (movingDown) {
                    movingRight = true;
                    movingDown = false;
                }
            }
            else{
                if (movingLeft) {
                    movingUp = true;
                    movingLeft = false;
                }
                else if (movingUp) {
                    movingRight = true;
                    movingUp = false;
                }
                else if (movingRight) {
                    movingDown = true;
                    movingRight = false;
                }
                else if (movingDown) {
                    movingLeft = true;
                    movingDown = false;
                }
            }
        }
        else{
            // Right button: x runs from height/14 to height/5.7 right of centre, and y stays
            // within height/16 of centre. At height 1080 that is about x 1781 to 1893 and y 796.5
            // to 931.5. The other three buttons are the same box turned around the centre.
            if (x > controlX+screenHeight/14 && x < controlX+screenHeight/5.7 && y > controlY-screenHeight/16 && y < controlY+screenHeight/16) {
                movingRight = true;
                movingLeft = false;
                movingUp = false;
                movingDown = false;
            }
            else if (x < controlX-screenHeight/14 && x > controlX-screenHeight/5.7 && y > controlY-screenHeight/16 && y < (controlY+screenHeight/16)) {
                movingRight = false;
                movingLeft = true;
                movingUp = false;
                movingDown = false;
            }
            else if (x > (controlX-screenHeight/16) && x < (controlX+screenHeight/16) && y > (controlY-screenHeight/5.7) && y < (controlY-screenHeight/14)) {
                movingRight = false;
                movingLeft = false;
                movingUp = true;
                movingDown = false;
            }
            else if (x > (controlX-screenHeight/16) && x < (controlX+screenHeight/16) && y < (controlY+screenHeight/5.7) && y > (controlY+screenHeight/14)) {
                movingRight = false;
                movingLeft = false;
                movingUp = false;
                movingDown = true;
            }
        }
    }

    /**
     * The ball is drawn with the caller's paint before it is changed. In mode 2 this method leaves
     * that paint set to FILL with a translucent black colour, so callers must set colour and style
     * again before reusing it.
     */
    public void draw(Canvas canvas,Paint paint){
        canvas.drawCircle(posX, posY, radius, paint);
        if(controlMode == 2) {
            paint.setColor(Color.argb(80, 0, 0, 0));
            paint.setStyle(Paint.Style.STROKE);
            // Outlined boxes, one for each pad button, at alpha 80.
            canvas.drawRect((float) (controlX + screenHeight / 13.33), controlY - screenHeight / 16, (float) (controlX + screenHeight / 5.71), controlY + screenHeight / 16, paint);//Right
            canvas.drawRect(controlX - screenHeight / 16, (float) (controlY + screenHeight / 13.33), controlX + screenHeight / 16, (float) (controlY + screenHeight / 5.71), paint);//Down
            canvas.drawRect((float) (controlX - screenHeight / 5.71), controlY - screenHeight / 16, (float) (controlX - screenHeight / 13.33), controlY + screenHeight / 16, paint);//Left
            canvas.drawRect(controlX - screenHeight / 16, (float) (controlY - screenHeight / 5.71), controlX + screenHeight / 16, (float) (controlY - screenHeight / 13.33), paint);//Up

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(40, 0, 0, 0));
            // Each arrow is one closed seven-point path: a triangular head with half-width
            // height/25, joined to a shaft with half-width height/40. The Right arrow's tip sits
            // at height/10+height/20 from centre, and its shaft runs back to height/27+height/20.
            // The path is reset between arrows so the shapes stay separate.
            Path path = new Path();
            path.moveTo(controlX + (screenHeight / 16 + screenHeight / 20), controlY - screenHeight / 25);
            path.lineTo(controlX + screenHeight / 10 + screenHeight / 20, controlY);
            path.lineTo(controlX + (screenHeight / 16 + screenHeight / 20), controlY + screenHeight / 25);
            path.lineTo(controlX + (screenHeight / 16 + screenHeight / 20), controlY + screenHeight / 40);
            path.lineTo(controlX + (screenHeight / 27 + screenHeight / 20), controlY + screenHeight / 40);
            path.lineTo(controlX + (screenHeight / 27 + screenHeight / 20), controlY - screenHeight / 40);
            path.lineTo(controlX + (screenHeight / 16 + screenHeight / 20), controlY - screenHeight / 40);
            path.lineTo(controlX + (screenHeight / 16 + screenHeight / 20), controlY - screenHeight / 25);
            path.close();
            canvas.drawPath(path, paint);
            path.reset();
            path.moveTo(controlX + screenHeight / 25, controlY + (screenHeight / 16 + screenHeight / 20));
            path.lineTo(controlX, controlY + screenHeight / 10 + screenHeight / 20);
            path.lineTo(controlX - screenHeight / 25, controlY + (screenHeight / 16 + screenHeight / 20));
            path.lineTo(controlX - screenHeight / 40, controlY + (screenHeight / 16 + screenHeight / 20));
            path.lineTo(controlX - screenHeight / 40, controlY + (screenHeight / 27 + screenHeight / 20));
            path.lineTo(controlX + screenHeight / 40, controlY + (screenHeight / 27 + screenHeight / 20));
            path.lineTo(controlX + screenHeight / 40, controlY + (screenHeight / 16 + screenHeight / 20));
            path.lineTo(controlX + screenHeight / 25, controlY + (screenHeight / 16 + screenHeight / 20));
            path.close();
            canvas.drawPath(path, paint);

            path.reset();
            path.moveTo(controlX - screenHeight / 16 - screenHeight / 20, controlY - screenHeight / 25);
            path.lineTo(controlX - screenHeight / 10 - screenHeight / 20, controlY);
            path.lineTo(controlX - screenHeight / 16 - screenHeight / 20, controlY + screenHeight / 25);
            path.lineTo(controlX - screenHeight / 16 - screenHeight / 20, controlY + screenHeight / 40);
            path.lineTo(controlX - screenHeight / 27 - screenHeight / 20, controlY + screenHeight / 40);
            path.lineTo(controlX - screenHeight / 27 - screenHeight / 20, controlY - screenHeight / 40);
            path.lineTo(controlX - screenHeight / 16 - screenHeight / 20, controlY - screenHeight / 40);
            path.lineTo(controlX - screenHeight / 16 - screenHeight / 20, controlY - screenHeight / 25);
            path.close();
            canvas.drawPath(path, paint);
            path.reset();
            path.moveTo(controlX + screenHeight / 25, controlY - screenHeight / 16 - screenHeight / 20);
            path.lineTo(controlX, controlY - screenHeight / 10 - screenHeight / 20);
            path.lineTo(controlX - screenHeight / 25, controlY - screenHeight / 16 - screenHeight / 20);
            path.lineTo(controlX - screenHeight / 40, controlY - screenHeight / 16 - screenHeight / 20);
            path.lineTo(controlX - screenHeight / 40, controlY - screenHeight / 27 - screenHeight / 20);
            path.lineTo(controlX + screenHeight / 40, controlY - screenHeight / 27 - screenHeight / 20);
            path.lineTo(controlX + screenHeight / 40, controlY - screenHeight / 16 - screenHeight / 20);
            path.lineTo(controlX + screenHeight / 25, controlY - screenHeight / 16 - screenHeight / 20);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Each call adds height/200 (5.4 pixels at height 1080); no upper limit is applied here.
     */
    public void grow() {
        radius += screenHeight/200;
    }

    public void shrink() {
        // Shrinking stops once the radius is back at its starting size of screenHeight/32, which
        // also floors the float drift of many grow and shrink steps.
        if(radius > screenHeight/32)
            radius = Math.max(radius - screenHeight/200, screenHeight/32);
    }

    public float getRadius(){
        return radius;
    }

    /**
     * Drops height/50 when the result would stay above the base size, otherwise snaps to the base
     * of height/32. At height 1080, a radius of 50 is not above 33.75+21.6, so it snaps to 33.75.
     */
    public void shrinkFast() {
        radius = (radius>screenHeight/32+screenHeight/50) ? radius - screenHeight/50 : screenHeight/32;
    }

    /**
     * The top limit is height/16+height/80, which is 81 pixels at height 1080, so the ball ends
     * play below that band rather than at y 0. Each true result rewinds the clip to its start and
     * plays it again, so repeated calls while touching replay the sound.
     */
    public boolean hitEdge(){
        if (((posX-radius) <= 0) || ((posX+radius) >= screenWidth) || ((posY-radius) <= screenHeight/16+screenHeight/80) || ((posY+radius) >= screenHeight)){
            gameOverSound.seekTo(0);
            gameOverSound.start();
            return true;
        }
        else
            return false;
    }
}
