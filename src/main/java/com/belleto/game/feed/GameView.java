/*
 * Full-screen landscape activity that hosts the game surface, GameView2, sized to the display. It
 * stores the screen size in static fields. The surface's loop stops on pause and restarts on
 * resume if the surface still exists. The activity also owns the surface's click sound across stop
 * and restart: onStop ends the game and releases the player, and onRestart creates a new player
 * with its volume taken from the SOUND preference.
 */
package com.belleto.game.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class GameView extends Activity {
    GameView2 surface;
    Display display;
    Point screenSize;
    /**
     * Static, so any class can read the size last measured by this activity. Each onCreate
     * overwrites it.
     */
    public static float screenWidth;
    public static float screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        surface = new GameView2(this, screenWidth, screenHeight);
        setContentView(surface);
    }

    @Override
    protected void onPause() {
        super.onPause();
        surface.stopLoop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause that kept the surface brings no surfaceCreated, so the loop starts again here.
        if (surface.getHolder().getSurface().isValid()) {
            surface.startLoop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released and nulled clickSound, so a fresh player is needed when the activity
        // comes back.
        surface.clickSound = MediaPlayer.create(this, R.raw.game_button_click);
        SharedPreferences sharedPreferences = getSharedPreferences("GameDetails", MODE_PRIVATE);
        if  (sharedPreferences.getBoolean("SOUND", true)) {
            surface.clickSound.setVolume(0.3f, 0.3f);
        } else {
            surface.clickSound.setVolume(0.0f, 0.0f);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        surface.endGame();
        if (surface.clickSound != null) {
            surface.clickSound.release();
            // Nulling lets the check above tell a released player apart from a live one.
            surface.clickSound = null;
        }
    }
}
