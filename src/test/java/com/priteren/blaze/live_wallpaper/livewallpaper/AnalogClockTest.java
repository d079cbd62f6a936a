/*
 * Robolectric tests that start the wallpaper engine through WallpaperHost and check the strings
 * one drawn frame passes to the canvas. Before drawing, each test changes an input the engine
 * reads: shared preferences, a sticky battery broadcast or the default time zone. Several tests
 * change settings between frames of one engine, so they expect a change to appear on the next
 * frame without a restart. The default zone is saved and then restored after each test because the
 * time case changes it.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.service.wallpaper.WallpaperService;

import com.priteren.blaze.live_wallpaper.WallpaperHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The dial's rules, read off the texts a wallpaper frame draws.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalogClockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences mypref = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    /**
     * Captured when the test instance is built; JUnit builds a fresh instance for each test, so
     * restoreZone always puts back the zone that was in force before that test's assertTime calls.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void weatherShowsItsUnitAndDashesWithoutData() throws Exception {
        WallpaperService.Engine engine = WallpaperHost.startEngine();
        // Outside paid mode the right slot is the weather.
        assertTrue(WallpaperHost.drawTexts(engine).contains("- -"));

        // Temp2 holds the Celsius reading and fTemp2 the Fahrenheit one; the one-digit 7 is
        // expected padded to 07 and followed by the degree sign and unit.
        app.getSharedPreferences("weather", Context.MODE_PRIVATE).edit()
                .putString("Temp2", "7").putString("fTemp2", "45").commit();
        List<String> texts = WallpaperHost.drawTexts(engine);
        assertTrue(texts.toString(), texts.contains("07\u00B0C"));
        assertFalse(texts.contains("- -"));
        // With temp set to 1 the same stored data is expected in Fahrenheit, so 45°F is drawn from
        // fTemp2 instead of 07°C from Temp2.
        mypref.edit().putInt("temp", 1).commit();
        assertTrue(WallpaperHost.drawTexts(engine).contains("45\u00B0F"));
    }

    @Test
    public void batteryShowsItsPercentageWithTwoDigits() throws Exception {
        WallpaperService.Engine engine = WallpaperHost.startEngine();
        // Outside paid mode the bottom slot is the battery.
        assertTrue(WallpaperHost.drawTexts(engine).contains("76%"));
        // A sticky broadcast with level 5 out of scale 100 replaces the starting 76%, and the
        // one-digit percentage must be padded to 05%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 5).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertTrue(WallpaperHost.drawTexts(engine).contains("05%"));
    }

    @Test
    public void distanceShowsKilometresOrMiles() throws Exception {
        app.getSharedPreferences("steps", Context.MODE_PRIVATE).edit().putString("fit_distance", "10").commit();
        // With paidwatchfaceswitch at 2 the left slot follows Left_Complication_Setting_Switcher,
        // and 6 is expected to show the stored distance.
        mypref.edit().putInt("paidwatchfaceswitch", 2).putInt("Left_Complication_Setting_Switcher", 6).commit();
        WallpaperService.Engine engine = WallpaperHost.startEngine();
        List<String> texts = WallpaperHost.drawTexts(engine);
        // The number and its unit are drawn as separate texts, so each is checked on its own.
        assertTrue(texts.toString(), texts.contains("10") && texts.contains(" KM"));

        // Fit_distance_Setting_Switcher 1 asks for miles: 10 km / 1.609344 = 6.2137, shown with
        // two decimals as 6.21.
        mypref.edit().putInt("Fit_distance_Setting_Switcher", 1).commit();
        texts = WallpaperHost.drawTexts(engine);
        assertTrue(texts.toString(), texts.contains("6.21") && texts.contains(" Mi"));
    }

    @Test
    public void timeFollows12Or24HoursAndTheLeadingZero() throws Exception {
        mypref.edit().putInt("paidwatchfaceswitch", 2).putInt("Left_Complication_Setting_Switcher", 4).commit();
        WallpaperService.Engine engine = WallpaperHost.startEngine();
        // digitalclockltp: 1 is 12 hours, 0 is 24; leadingzerosettings: 0 pads the hour.
        assertTime(engine, 1, 0, 7, "07", "AM");
        // Hour 0 in 12-hour mode must read 12 AM, not 0 or 00.
        assertTime(engine, 1, 0, 0, "12", "AM");
        // Hour 19 in 12-hour mode without padding gives 7 with PM.
        assertTime(engine, 1, 1, 19, "7", "PM");
        assertTime(engine, 0, 0, 7, "07", null);
        assertTime(engine, 0, 1, 7, "7", null);
        assertTime(engine, 0, 0, 19, "19", null);
    }

    private void assertTime(WallpaperService.Engine engine, int twelveHours, int leadingZero, int hour,
                            String shownHour, String amPm) throws Exception {
        mypref.edit().putInt("digitalclockltp", twelveHours).putInt("leadingzerosettings", leadingZero).commit();
        // Offset in hours from UTC that makes the local hour equal hour; for example, at 10 UTC a
        // wanted 7 gives floorMod(-3, 24) = 21.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // Offsets above 12 become negative, so 21 turns into GMT-03:00; %+03d always writes the
        // sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        // The minute is read both before and after the draw, and either form passes, so a minute
        // that turns over during drawing does not fail the check.
        String before = String.format("%s:%02d", shownHour, Calendar.getInstance().get(Calendar.MINUTE));
        List<String> texts = WallpaperHost.drawTexts(engine);
        String after = String.format("%s:%02d", shownHour, Calendar.getInstance().get(Calendar.MINUTE));
        assertTrue(before + " in " + texts, texts.contains(before) || texts.contains(after));
        if (amPm != null) {
            assertTrue(texts.contains(amPm));
        }
    }
}
