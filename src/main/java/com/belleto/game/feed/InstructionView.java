/*
 * Landscape menu screen built from the activity_instruction layout. Each of its two handlers plays
 * a click, then opens either the movement or the score instruction screen. The click player is
 * created in onCreate, replaced in each onStart and released in onStop. Its volume follows the
 * SOUND preference: 0.3 when on and 0 when off.
 */
package com.belleto.game.feed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class InstructionView extends Activity {
    /**
     * Null only between onStop and the next onStart. The handlers assume a live player, so they
     * must run while the activity is started.
     */
    private MediaPlayer clickSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_instruction);
        clickSound = MediaPlayer.create(this, R.raw.game_button_click);
        SharedPreferences sharedPreferences = getSharedPreferences("GameDetails", MODE_PRIVATE);
        if  (sharedPreferences.getBoolean("SOUND", true)) {
            clickSound.setVolume(0.3f, 0.3f);
        } else {
            clickSound.setVolume(0.0f, 0.0f);
        }
    }

    /**
     * Takes a View so it can be bound as a layout click handler. The view itself is not used.
     */
    public void moveInstruction(View view) {
        // Rewinding restarts the click even if the last one is still playing.
        clickSound.seekTo(0);
        clickSound.start();
        Intent intent = new Intent(this, MoveInstructionView.class);
        startActivity(intent);
    }

    public void scoreInstruction(View view) {
        clickSound.seekTo(0);
        clickSound.start();
        Intent intent = new Intent(this, ScoreInstructionView.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop released the player, and onStart runs again on every return, so a new player is
        // created each time. After onCreate, its player is released first.
        if (clickSound != null) {
            clickSound.release();
        }
        clickSound = MediaPlayer.create(this, R.raw.game_button_click);
        SharedPreferences sharedPreferences = getSharedPreferences("GameDetails", MODE_PRIVATE);
        if  (sharedPreferences.getBoolean("SOUND", true)) {
            clickSound.setVolume(0.3f, 0.3f);
        } else {
            clickSound.setVolume(0.0f, 0.0f);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (clickSound != null) {
            clickSound.release();
            // Nulled so that onStart does not release a player that is already released.
            clickSound = null;
        }
    }
}
