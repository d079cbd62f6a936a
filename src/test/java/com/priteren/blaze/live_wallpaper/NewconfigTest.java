/*
 * Opens the settings screen and clicks its rows by position: first "Background", then the image
 * choice in its dialog, then the last three rows. It checks that the choice is stored as the
 * string "0" in "livewallpaper", and that each of the three rows starts its own screen.
 */
package com.priteren.blaze.live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.priteren.blaze.live_wallpaper.livewallpaper.ClockAlignSize;
import com.priteren.blaze.live_wallpaper.livewallpaper.WallpaperSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewconfigTest {

    @Test
    public void choosingTheImageBackgroundStoresItAndEachEntryOpensItsScreen() {
        Newconfig settings = Robolectric.buildActivity(Newconfig.class).setup().get();
        // Row positions follow the order of the entries in the settings XML, so adding or moving
        // an entry changes the indexes used here.
        ListView entries = settings.getListView();

        // "Background" opens its choices; the first is the image.
        entries.performItemClick(null, 0, 0);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        choices.getListView().performItemClick(null, 0, 0);
        // The choice posts the dialog's dismissal to its window, which Robolectric never attaches.
        choices.dismiss();
        // Idling runs the posted work, which lets the chosen value be stored before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", settings.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE)
                .getString("bgwallpaper", null));

        Class<?>[] screens = {WallpaperSelectActivity.class, ClockAlignSize.class, MainIntroActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Rows 3, 4 and 5 map to the three screens in order. getNextStartedActivity removes
            // each started intent, so every check sees only its own click.
            entries.performItemClick(null, 3 + i, 3 + i);
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
