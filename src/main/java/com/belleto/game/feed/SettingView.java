/*
 * Settings screen that edits four values stored in the GameDetails preferences: SPEED, MUSIC,
 * SOUND and CONTROL. onCreate finds the widgets and attaches listeners that copy each change into
 * a private field. onStart loads the stored values into both the widgets and the fields, and
 * onPause writes the fields back through saveSettings. Edits reach storage only when the activity
 * pauses, and the reload in onStart replaces any unsaved field.
 */
package com.belleto.game.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

public class SettingView extends Activity {
    Display display;
    Point screenSize;
    public static float screenWidth;
    public static float screenHeight;
    SpeedSettingView surface;
    SeekBar speedSeekBar;
    Switch musicSwitch;
    Switch soundSwitch;
    RadioGroup controlGroup;
    /**
     * Working copies of the widgets' state. saveSettings writes exactly these four fields.
     */
    private boolean musicOn = true;
    private boolean soundOn = true;
    private int speed = 0;
    // 1 = classic control, 2 = controller
    private int control = 2;
    /**
     * commit writes synchronously, so a screen opened right after a pause reads the new values.
     */
    public void saveSettings() {
        SharedPreferences settingsFile = getSharedPreferences("GameDetails", MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsFile.edit();
        editor.putInt("SPEED", speed);
        editor.putBoolean("MUSIC", musicOn);
        editor.putBoolean("SOUND", soundOn);
        editor.putInt("CONTROL", control);
        editor.commit();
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
        surface = new SpeedSettingView(this, screenWidth, screenHeight);
        // The layout, not the surface, becomes the content view. The findViewById calls below
        // depend on it being set first.
        setContentView(R.layout.activity_setting);
        speedSeekBar = (SeekBar)findViewById(R.id.speedSeekbar);
        musicSwitch = (Switch)findViewById(R.id.musicSwitch);
        soundSwitch = (Switch)findViewById(R.id.soundSwitch);
        controlGroup = (RadioGroup)findViewById(R.id.controlGroup);

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last accepted value. It stays 1 until the bar reports a larger one.
            int lastProgress = 1;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Speed never goes below 1
                if (progress > 1) {
                    lastProgress = progress;
                } else {
                    lastProgress = 1;
                    // Dragging to 0 snaps the bar back to 1. For example, releasing at 0 saves
                    // speed 1.
                    seekBar.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Speed is taken only when the user lets go, so the setProgress in onStart does
                // not change it here. onStart sets speed itself.
                speed = lastProgress;
            }
        });

        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                musicOn = isChecked;
            }
        });

        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soundOn = isChecked;
            }
        });

        controlGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the classic button, including no selection, maps to the
                // controller value 2.
                if (checkedId == R.id.classic) {
                    control = 1;
                } else {
                    control = 2;
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, so the edits are kept however the user leaves the screen.
        saveSettings();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Defaults used when nothing is stored yet: speed 4, music and sound on, and the
        // controller control scheme.
        int speedValue = getSharedPreferences("GameDetails", MODE_PRIVATE).getInt("SPEED", 4);
        // Setting a widget may fire its listener, which writes the same value. The field is then
        // also set directly, so it matches storage even when no listener fires.
        speedSeekBar.setProgress(speedValue);
        speed = speedValue;
        boolean musicValue = getSharedPreferences("GameDetails", MODE_PRIVATE).getBoolean("MUSIC", true);
        musicSwitch.setChecked(musicValue);
        musicOn = musicValue;
        boolean soundValue = getSharedPreferences("GameDetails", MODE_PRIVATE).getBoolean("SOUND", true);
        soundSwitch.setChecked(soundValue);
        soundOn = soundValue;
        int controlValue = getSharedPreferences("GameDetails", MODE_PRIVATE).getInt("CONTROL", 2);
        if (controlValue == 1) {
            controlGroup.check(R.id.classic);
        } else {
            controlGroup.check(R.id.controller);
        }
        // The raw stored value is kept, so a value other than 1 or 2 is saved back unchanged
        // unless the user picks a button.
        control = controlValue;
    }
}
