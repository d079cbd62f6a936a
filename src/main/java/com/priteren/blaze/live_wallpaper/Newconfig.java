package com.priteren.blaze.live_wallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, opened by the splash, by the watch and as the wallpaper's
 * settings activity. Its values go to the "livewallpaper" preferences as the strings that
 * ClockWallpaperService parses; its last entries open the wallpaper choice, the clock size and
 * the intro.
 */
public class Newconfig extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource, or the entries would read and write the
        // default preferences file instead of "livewallpaper".
        getPreferenceManager().setSharedPreferencesName("livewallpaper");
        addPreferencesFromResource(R.xml.newconfig);
    }
}
