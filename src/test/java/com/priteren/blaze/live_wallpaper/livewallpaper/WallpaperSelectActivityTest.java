/*
 * Checks WallpaperSelectActivity against the bgwallpaperselect value in the livewallpaper
 * preferences. The stored index's selection mark must be visible and another hidden. A tap on a
 * thumbnail must store its index, send one local broadcast on the action the test listens to, and
 * finish the activity.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priteren.blaze.live_wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSelectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);

    @Test
    public void marksTheStoredChoiceAndATapStoresItsIndexBroadcastsAndCloses() {
        settings.edit().putString("bgwallpaperselect", "3").commit();
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.example.digitalswag.live_wallpaper.AnalogWatchFaceServicewallpaper"));

        WallpaperSelectActivity activity = Robolectric.buildActivity(WallpaperSelectActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.SelectedImg3.getVisibility());
        // SelectedImg1 stands for the marks of choices that are not stored.
        assertEquals(View.GONE, activity.SelectedImg1.getVisibility());

        activity.findViewById(R.id.wallpaper_select10).performClick();
        assertEquals("10", settings.getString("bgwallpaperselect", null));
        // Local broadcasts are delivered through the main looper, so it is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertTrue(activity.isFinishing());
    }
}
