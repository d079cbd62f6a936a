/*
 * Runs WeatherUpdateService against a local WeatherServer fed from a places file and checks the
 * nine weather preferences the dial reads. The server's address goes into the settings preferences
 * before each test, and the server is stopped after it. A place name in the location setting is
 * looked up by name. Without one, the service must use the last known GPS position. An unknown
 * place must leave earlier values as they were.
 */
package com.priteren.blaze.live_wallpaper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.priteren.blaze.live_wallpaper.WallpaperHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateServiceTest {
    /**
     * The order in which stored returns the values: current, high and low in Celsius, then the
     * same in Fahrenheit, the icon code, sunrise and sunset.
     */
    private static final List<String> KEYS = Arrays.asList("Temp2", "MaxTemp2", "LowTemp2",
            "fTemp2", "fMaxTemp2", "fLowTemp2", "mainIcon", "SunRise2", "SunSet2");
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    private final SharedPreferences weather = app.getSharedPreferences("weather", Context.MODE_PRIVATE);
    private WeatherServer server;

    @Before
    public void startTheWeatherServer() throws Exception {
        // Port 0 is passed and the port actually used is read back with port() to build the
        // address.
        server = new WeatherServer(0, Path.of("stubs/weatherserver/places.csv"));
        settings.edit().putString(WeatherUpdateService.SERVER_PREFERENCE, "http://127.0.0.1:" + server.port()).commit();
    }

    @After
    public void stopTheWeatherServer() {
        server.stop();
    }

    @Test
    public void storedPlaceFillsWhatTheDialReadsAndTheDialShowsIt() throws Exception {
        settings.edit().putString("location", "London").commit();
        run();
        // London: 11.4 C (9.8 to 12.9), broken clouds, sun from 07:55 to 15:51 UTC.
        assertEquals(Arrays.asList("11", "13", "10", "53", "55", "50", "04d", localTime(7, 55), localTime(15, 51)), stored());
        assertTrue(WallpaperHost.drawTexts(WallpaperHost.startEngine()).contains("11\u00B0C"));
    }

    @Test
    public void withoutAStoredPlaceTheLastKnownLocationIsAsked() throws Exception {
        // Fine location permission is granted so that the service may read the last known location
        // set just below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location nearParis = new Location(LocationManager.GPS_PROVIDER);
        nearParis.setLatitude(48.86);
        nearParis.setLongitude(2.29);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, nearParis);
        run();
        assertEquals("8", weather.getString("Temp2", null));
        assertEquals("10d", weather.getString("mainIcon", null));
    }

    @Test
    public void unknownPlaceLeavesTheStoredValues() throws Exception {
        // Every key is set to x first, so any overwrite by the run would show in the comparison.
        SharedPreferences.Editor before = weather.edit();
        for (String key : KEYS) {
            before.putString(key, "x");
        }
        before.commit();
        settings.edit().putString("location", "Atlantis").commit();
        run();
        assertEquals(Arrays.asList("x", "x", "x", "x", "x", "x", "x", "x", "x"), stored());
    }

    private List<String> stored() {
        String[] values = new String[KEYS.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = weather.getString(KEYS.get(i), null);
        }
        return Arrays.asList(values);
    }

    /**
     * Formats a UTC time of today as HH.mm in the JVM's default zone, the form sunrise and sunset
     * must be stored in; for example, 07:55 UTC is 08.55 in a zone at UTC+1.
     */
    private static String localTime(int utcHour, int minute) {
        long millis = LocalDate.now(ZoneOffset.UTC).atTime(utcHour, minute).toEpochSecond(ZoneOffset.UTC) * 1000;
        return new SimpleDateFormat("HH.mm", Locale.US).format(new Date(millis));
    }

    /** Starts the service as startForegroundService does and waits until it stops itself. */
    private void run() throws InterruptedException {
        WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class,
                new Intent(app, WeatherUpdateService.class)).create().startCommand(0, 1).get();
        // Up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each time until
        // the service stops itself.
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
