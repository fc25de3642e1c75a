/*
 * Landscape results screen that loads the activity_score layout. It shows the SCORE and TIME
 * values saved in the GameDetails preferences, each 0 when absent.
 */
package com.belleto.game.feed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ScoreView extends Activity {
    TextView scoreText;
    TextView timeText;

    /**
     * Must run after both text views are found, as onCreate does. The time is shown as a number
     * followed by " seconds", for example "42 seconds".
     */
    private void showScores() {
        int score = getSharedPreferences("GameDetails", MODE_PRIVATE).getInt("SCORE", 0);
        int time = getSharedPreferences("GameDetails", MODE_PRIVATE).getInt("TIME", 0);
        // Concatenating with "" turns the int into its decimal text.
        scoreText.setText(score + "");
        timeText.setText(time + " seconds");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_score);
        scoreText = (TextView) findViewById(R.id.textViewScore);
        timeText = (TextView) findViewById(R.id.textViewTime);
        showScores();
    }
}
