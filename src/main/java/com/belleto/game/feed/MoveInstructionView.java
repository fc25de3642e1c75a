/*
 * Full-screen landscape activity that shows ControlTutorialView sized to the display. It keeps the
 * view's animation in step with the activity: stopped on pause and restarted on resume if the
 * surface still exists. The screen size is stored in static fields set in onCreate.
 */
package com.belleto.game.feed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class MoveInstructionView extends Activity {
    /**
     * Created in onCreate, so onPause and onResume can use it without a null check.
     */
    ControlTutorialView surface;
    Display display;
    Point screenSize;
    /**
     * Overwritten by each onCreate.
     */
    public static float screenWidth;
    public static float screenHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        surface = new ControlTutorialView(this, screenWidth, screenHeight);
        setContentView(surface);
    }

    @Override
    protected void onPause() {
        super.onPause();
        surface.stopAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause that kept the surface brings no surfaceCreated, so the animation starts again.
        if (surface.getHolder().getSurface().isValid()) {
            surface.startAnimation();
        }
    }
}
