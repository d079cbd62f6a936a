/*
 * Checks that ClockAlignSize's seek bar starts at the clocksize string stored in the livewallpaper
 * preferences. Moving the bar must write the new value back and make the imglayout preview that
 * many twentieths of the screen width on each side.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.View;

import com.priteren.blaze.live_wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockAlignSizeTest {

    @Test
    public void seekBarStartsAtTheStoredSizeAndEachMoveStoresAndResizesThePreview() {
        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
        settings.edit().putString("clocksize", "12").commit();
        ClockAlignSize activity = Robolectric.buildActivity(ClockAlignSize.class).setup().get();
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        View preview = activity.findViewById(R.id.imglayout);
        assertEquals(12, activity.seekBar.getProgress());
        // Example: on a screen 1080 pixels wide, size 12 gives 1080 * 12 / 20 = 648 pixels;
        // integer division rounds down.
        assertEquals(screen.x * 12 / 20, preview.getLayoutParams().width);

        // setProgress from code still calls the bar's change listener, so the store and the resize
        // must follow without a touch.
        activity.seekBar.setProgress(5);
        assertEquals("5", settings.getString("clocksize", null));
        assertEquals(screen.x * 5 / 20, preview.getLayoutParams().width);
        assertEquals(screen.x * 5 / 20, preview.getLayoutParams().height);
    }
}
