/*
 * Variant of Ball that stays hidden except for a five-second window, 7 to 12 seconds after its
 * last move. After 12 seconds it moves and the cycle restarts. It keeps Ball's hit sound and
 * radius, draws no score label, and hides itself after a hit.
 */
package com.belleto.game.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TimedBall extends Ball {
    public TimedBall(Context context, float width, float height) {
        super(context, width, height);
    }

    @Override
    public void update() {
        // Shown only between 7 and 12 seconds after the last move, then moved elsewhere
        if (System.currentTimeMillis() - lastMoveTime >= 7000 && System.currentTimeMillis() - lastMoveTime <= 12000) {
            visible = true;
        } else {
            visible = false;
            // For example, at an elapsed 12001 ms the ball is hidden and moved, and it shows again
            // 7 seconds later.
            if (System.currentTimeMillis() - lastMoveTime > 12000) {
                lastMoveTime = System.currentTimeMillis();

                x = (float) (Math.random() * (width - (height / 4))) + (height / 16);
                y = (float) (Math.random() * (height - (height / 4))) + (height / 8);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (visible) {
            canvas.drawCircle(x, y, height / 80.0f, paint);
        }
    }

    @Override
    public void setVisible() {
        // After a hit, checkHit resets lastMoveTime, so the ball stays hidden for the next 7
        // seconds.
        visible = false;
    }
}
