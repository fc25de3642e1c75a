/*
 * Full-screen landscape activity that measures the display, stores its size in static fields and
 * shows ScoreLegendView at that size. Its pause handler only calls the base class, and nothing is
 * restarted on resume.
 */
package com.belleto.game.feed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class ScoreInstructionView extends Activity {
    ScoreLegendView surface;
    Display display;
    Point screenSize;
    /**
     * Set in onCreate from the display size in pixels. Each new instance overwrites the previous
     * values.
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
        surface = new ScoreLegendView(this, screenWidth, screenHeight);
        setContentView(surface);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
