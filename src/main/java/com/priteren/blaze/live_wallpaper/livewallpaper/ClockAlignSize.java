/*
 * Lets the user pick the clock size on a preview screen. The SeekBar's progress is stored as the
 * "clocksize" string in the "livewallpaper" preferences, and the clock image is resized to match.
 * onCreate loads the saved value (17 when none is stored) and sizes the preview once. It then
 * attaches a listener that saves and resizes again on each progress change. The wallpaper engine
 * reads the same key whenever it draws, so the preview and the wallpaper share one setting.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.priteren.blaze.live_wallpaper.R;

public class ClockAlignSize extends Activity {

    SeekBar seekBar;
    ImageView clockImage;
    View imgLayout, bgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockalign);
        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getActionBar().setDisplayShowTitleEnabled(false);

        seekBar = findViewById(R.id.seekBar);
        clockImage = findViewById(R.id.AnalogClock);
        imgLayout = findViewById(R.id.imglayout);
        bgLayout = findViewById(R.id.bg);

        // Move the image layout up
        imgLayout.setY(-273);

        // Set default progress to the SeekBar
        int defaultProgress;
        SharedPreferences myPrefs = this.getSharedPreferences("livewallpaper",
                MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
        // The value is kept as a string, so it is parsed here; a stored string that is not an
        // integer makes parseInt throw and onCreate fails.
        defaultProgress = Integer.parseInt(myPrefs.getString("clocksize", "17"));
        myPrefsEditor.apply();
        // Progress is restored before the listener is attached at the end of onCreate, so setting
        // it here does not write the same value back to the preferences.
        seekBar.setProgress(defaultProgress);

        // Adjust the clock drawable size to scale with device's resolution
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Side length in pixels is screen width times progress over 20, multiplied first so
        // integer division keeps precision; a 1080-pixel-wide screen at progress 17 gives 1080 *
        // 17 / 20 = 918.
        int widthHeight = size.x * defaultProgress / 20;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
        imgLayout.setLayoutParams(params);

        // Add to layout "Center horizontally" and "center Vertically"
        RelativeLayout.LayoutParams Params1 = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
        // The LayoutParams just created carry no rules, so centering has to be added after they
        // are set.
        Params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLayout.setLayoutParams(Params1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Save the seekbar value as the clock size
                SharedPreferences myPrefs = ClockAlignSize.this.getSharedPreferences("livewallpaper",
                        MODE_PRIVATE);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                // Stored as a string to match the format that onCreate and the wallpaper engine
                // parse.
                myPrefsEditor.putString("clocksize", String.valueOf(progress));
                myPrefsEditor.apply();

                // Adjust the clock drawable size to scale with device's resolution
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Same formula as in onCreate, so the preview follows the drag; progress 0 gives a
                // zero-size image.
                int widthHeight = size.x * progress / 20;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
                imgLayout.setLayoutParams(params);

                // Re-add to layout because when you change the size, you lose the "center"
                RelativeLayout.LayoutParams Params1 = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
                // A new LayoutParams object replaces the old one on every change, so the centering
                // rule must be applied again each time.
                Params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                imgLayout.setLayoutParams(Params1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
