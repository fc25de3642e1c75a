/*
 * Entry screen that hosts the MenuView surface full screen in landscape and asks for confirmation
 * before exit. It shares two players with the surface through the surface's fields. The click
 * player lives from onStart to onStop. The music player is released on each pause and rebuilt by
 * initSounds on resume if the surface is still valid. The screen size is measured in onCreate and
 * kept in static fields.
 */
package com.belleto.game.feed;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends AppCompatActivity {
    MenuView surface;
    Display display;
    Point screenSize;
    public static float screenWidth;
    public static float screenHeight;

    @Override
    public void onBackPressed() {
        // Replaces the default back action. Only "Yes" calls finish; "No" has no listener, so it
        // just closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit Feed")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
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
        surface = new MenuView(this, screenWidth, screenHeight);
        setContentView(surface);
    }

    @Override
    protected void onPause() {
        super.onPause();
        surface.stopLoop();
        // The music is released on every pause, not just stopped, so nothing plays or holds the
        // player while the menu is hidden.
        if (surface.musicPlayer != null) {
            surface.musicPlayer.release();
            surface.musicPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause that kept the surface brings no surfaceCreated, so the loop and the music that
        // onPause stopped start again here.
        if (surface.getHolder().getSurface().isValid()) {
            surface.initSounds();
            surface.startLoop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Created in onStart because onStop releases it, and onStart runs again on every return.
        // The volume is fixed at 0.3 on both channels.
        surface.clickPlayer = MediaPlayer.create(this, R.raw.game_button_click);
        surface.clickPlayer.setVolume(0.3f, 0.3f);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (surface.clickPlayer != null) {
            surface.clickPlayer.release();
            // Nulled so that other code can tell the player is gone.
            surface.clickPlayer = null;
        }
    }
}
