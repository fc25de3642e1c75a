/*
 * A rarer, larger target built on Ball. It stays hidden except for a five-second window seventy
 * seconds after its last move, is drawn with radius height / 32, and shows "+500" after a hit.
 * update drives both visibility and relocation, and a hit hides the ball again through the
 * overridden setVisible.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

public class BigBall extends Ball {
    public BigBall(Context context, float width, float height) {
        super(context, width, height);
        // Releases and replaces the player made by the base constructor, so the SOUND volume has
        // to be set again for the new one.
        hitSound.release();
        hitSound = MediaPlayer.create(this.context, R.raw.cyanbigball);
        SharedPreferences sharedPreferences = context.getSharedPreferences("GameDetails", Context.MODE_PRIVATE);
        if  (sharedPreferences.getBoolean("SOUND", true)) {
            hitSound.setVolume(0.8f, 0.8f);
        } else {
            hitSound.setVolume(0.0f, 0.0f);
        }
    }

    @Override
    public void update() {
        // Shown only between 70 and 75 seconds after the last move, then moved elsewhere
        if (System.currentTimeMillis() - lastMoveTime >= 70000 && System.currentTimeMillis() - lastMoveTime <= 75000) {
            visible = true;
        } else {
            visible = false;
            // Past 75 seconds the ball is moved and the clock restarts, giving a 75-second cycle.
            // For example, at an elapsed 76000 ms it is hidden and moved, and the next window
            // opens 70 seconds later.
            if (System.currentTimeMillis() - lastMoveTime > 75000) {
                lastMoveTime = System.currentTimeMillis();

                x = (float) (Math.random() * (width - (height / 4))) + (height / 16);
                y = (float) (Math.random() * (height - (height / 4))) + (height / 8);
            }
        }
        if (System.currentTimeMillis() - lastHitTime < 1000) {
            textY -= 0.2;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (visible) {
            canvas.drawCircle(x, y, height / 32.0f, paint);
        }
        if (System.currentTimeMillis() - lastHitTime < 1000) {
            canvas.drawText("+500", textX, textY, paint);
        }
    }

    @Override
    public void setVisible() {
        // checkHit calls this after a hit. checkHit also reset lastMoveTime, so the ball stays
        // hidden until the next 70-second mark.
        visible = false;
    }
}
