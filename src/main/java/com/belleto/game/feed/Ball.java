/*
 * Models a target point placed at a random spot inside a width by height area and moved again
 * every five seconds or when hit. A game loop calls update and draw each frame, and calls checkHit
 * with the player's position. A hit returns true, relocates the target, restarts the five-second
 * move timer, plays the hit sound and shows a "+10" label that rises for one second. Subclasses
 * reuse the same fields and change the timing, size and visibility rules.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

public class Ball {

    Context context;
    public float x;
    public float y;
    public float width;
    public float height;
    /**
     * lastHitTime, textX and textY drive the score label, and visible gates checkHit.
     */
    public long lastHitTime = 0;
    public float textX = 0;
    public float textY = 0;
    public boolean visible = false;
    public long lastMoveTime;
    MediaPlayer hitSound;

    public Ball(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
        lastMoveTime = System.currentTimeMillis();
        // Both margins come from height. For width 1920 and height 1080, x falls in 67.5 to 1717.5
        // and y in 135 to 945, which keeps the point away from the edges.
        x = (float) (Math.random() * (width - (height / 4))) + (height / 16);
        y = (float) (Math.random() * (height - (height / 4))) + (height / 8);
        // Backdated by one second so the label check (elapsed < 1000) is false from the start, and
        // no label shows before the first hit.
        lastHitTime = System.currentTimeMillis() - 1000;
        // Volume follows the SOUND preference, which defaults to on. When it is off the player is
        // muted, but playback still runs.
        hitSound = MediaPlayer.create(this.context, R.raw.smallballs);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE);
        if  (sharedPreferences.getBoolean("SOUND", true)) {
            hitSound.setVolume(0.8f, 0.8f);
        } else {
            hitSound.setVolume(0.0f, 0.0f);
        }
    }

    public void update() {
        if (System.currentTimeMillis() - lastMoveTime >= 5000) {
            lastMoveTime = System.currentTimeMillis();

            x = (float) (Math.random() * (width - (height / 4))) + (height / 16);
            y = (float) (Math.random() * (height - (height / 4))) + (height / 8);
        }
        // Score text floats upward for one second after a hit
        if (System.currentTimeMillis() - lastHitTime < 1000) {
            // The label moves 0.2 pixels per call, so how far it rises in its one second depends
            // on how often update is called.
            textY -= 0.2;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        // The radius is height / 80, for example 13.5 when height is 1080.
        canvas.drawCircle(x, y, height / 80.0f, paint);
        if (System.currentTimeMillis() - lastHitTime < 1000) {
            canvas.drawText("+10", textX, textY, paint);
        }
    }

    /**
     * The test is a square box, not a circle: both coordinates must be strictly within ballRadius
     * of the player's center. Nothing counts while visible is false.
     */
    public boolean checkHit(float ballX, float ballY, float ballRadius) {
        if (visible) {
            if ((x > (ballX - ballRadius)) && (x < (ballX + ballRadius))) {
                if ((y > (ballY - ballRadius)) && (y < (ballY + ballRadius))) {
                    lastHitTime = System.currentTimeMillis();
                    textX = x;
                    textY = y;
                    lastMoveTime = System.currentTimeMillis();

                    x = (float) (Math.random() * (width - (height / 4))) + (height / 16);
                    y = (float) (Math.random() * (height - (height / 4))) + (height / 8);
                    // Keeps this ball visible. Subclasses override setVisible so that theirs is
                    // hidden after a hit.
                    setVisible();
                    // Rewinding first lets a new hit restart the sound even while the previous one
                    // is still playing.
                    hitSound.seekTo(0);
                    hitSound.start();
                    return true;
                }
            }
        }
        return false;
    }

    public void setVisible() {
        visible = true;
    }
}
