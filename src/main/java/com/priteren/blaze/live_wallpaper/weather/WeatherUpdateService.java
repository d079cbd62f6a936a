/*
 * Handles each start on IntentService's worker thread. onStartCommand first puts the service in
 * the foreground and only then queues the intent. onHandleIntent picks the place, makes one GET
 * with 15-second timeouts and, on a 200 answer, hands the parsed JSON to store. When no place is
 * known, the answer is not 200, or an IO or JSON error occurs, it only logs. Because apply runs
 * only after every value has been read, those failures leave the earlier "weather" values
 * unchanged.
 */
package com.priteren.blaze.live_wallpaper.weather;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.priteren.blaze.live_wallpaper.LiveWallpaperApp;
import com.priteren.blaze.live_wallpaper.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * IntentService that fetches the current weather from OpenWeatherMap for the location the watch
 * stored under "location" in the "settings" preferences, or else for the device's last known
 * location, and stores in the "weather" preferences what AnalogClock reads.
 */
public class WeatherUpdateService extends IntentService {

    public static final String TAG = "WeatherUpdateService";
    /**
     * The weather server's base address, kept under this key in the "settings" preferences.
     */
    public static final String SERVER_PREFERENCE = "weather_server";
    public static final String DEFAULT_SERVER = "https://api.openweathermap.org";
    private static final int NOTIFICATION_ID = 3;

    public WeatherUpdateService() {
        // The name given to super becomes the name of the worker thread that runs onHandleIntent.
        super(TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService, so the service goes to the foreground at once, on
        // the channel the app creates.
        Notification notification = new NotificationCompat.Builder(this, LiveWallpaperApp.SERVICE_CHANNEL_ID)
                .setContentTitle("")
                .setContentText("")
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // super queues the intent for onHandleIntent on the worker thread, so the notification is
        // up before any network work starts.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // A stored location name wins over the device's position; when locationQuery gets null
        // back, no request is made.
        String place = locationQuery(settings.getString("location", null));
        if (place == null) {
            Log.w(TAG, "No location is stored or known, so no weather was fetched.");
            return;
        }
        // With the defaults this builds ".../data/2.5/weather?q=Paris&units=metric&appid=…". The
        // metric units are what let store treat "temp" as Celsius.
        String address = settings.getString(SERVER_PREFERENCE, DEFAULT_SERVER) + "/data/2.5/weather?"
                + place + "&units=metric&appid=" + Uri.encode(getString(R.string.openweathermap_api_key));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode sends the request and waits for the status, within the two 15-second
            // limits.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "The weather server answered " + code + " for " + place);
                return;
            }
            // read closes the response stream. A missing key in the body throws JSONException,
            // which the catch below logs.
            store(new JSONObject(read(connection.getInputStream())));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "No weather for " + place + ": " + e);
        }
    }

    /**
     * The request's place: the stored location name, or the coordinates of the last location any
     * enabled provider knows. Null when there is neither.
     */
    private String locationQuery(String name) {
        // Blank or all-space names fall through to the device location; " Paris " is trimmed and
        // encoded to "q=Paris".
        if (name != null && !name.trim().isEmpty()) {
            return "q=" + Uri.encode(name.trim());
        }
        // Either coarse or fine permission is enough, and null is returned only when neither is
        // granted.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are asked, in the order the list gives them, and the first one
        // with a non-null fix decides.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // Locale.US keeps the dot as decimal mark, so 48.85661, 2.35222 becomes
                // "lat=48.8566&lon=2.3522".
                return String.format(Locale.US, "lat=%.4f&lon=%.4f", location.getLatitude(), location.getLongitude());
            }
        }
        return null;
    }

    /**
     * Whole degrees Celsius and Fahrenheit as strings, the icon code, and sunrise and sunset as
     * local "HH.mm".
     */
    private void store(JSONObject weather) throws JSONException {
        JSONObject main = weather.getJSONObject("main");
        JSONObject sys = weather.getJSONObject("sys");
        // All three temperatures, the icon and both sun times must be present. One missing key
        // throws before apply, so nothing is stored.
        double temp = main.getDouble("temp");
        double max = main.getDouble("temp_max");
        double low = main.getDouble("temp_min");
        SimpleDateFormat hoursMinutes = new SimpleDateFormat("HH.mm", Locale.US);

        SharedPreferences.Editor editor = getSharedPreferences("weather", MODE_PRIVATE).edit();
        // Math.round rounds halves up, so 21.5 becomes "22" and -3.5 becomes "-3".
        editor.putString("Temp2", String.valueOf(Math.round(temp)));
        editor.putString("MaxTemp2", String.valueOf(Math.round(max)));
        editor.putString("LowTemp2", String.valueOf(Math.round(low)));
        // Fahrenheit comes from the unrounded Celsius value: 21.5 × 9 / 5 + 32 = 70.7, stored as
        // "71".
        editor.putString("fTemp2", String.valueOf(Math.round(temp * 9 / 5 + 32)));
        editor.putString("fMaxTemp2", String.valueOf(Math.round(max * 9 / 5 + 32)));
        editor.putString("fLowTemp2", String.valueOf(Math.round(low * 9 / 5 + 32)));
        // Only the first entry of the "weather" array supplies the icon.
        editor.putString("mainIcon", weather.getJSONArray("weather").getJSONObject(0).getString("icon"));
        // The server gives seconds, so the value is multiplied by 1000 for Date. SimpleDateFormat
        // then formats in the device's default time zone.
        editor.putString("SunRise2", hoursMinutes.format(new Date(sys.getLong("sunrise") * 1000)));
        editor.putString("SunSet2", hoursMinutes.format(new Date(sys.getLong("sunset") * 1000)));
        // Every key goes into one editor and is written together with a single apply.
        editor.apply();
        Log.d(TAG, "Weather stored for " + weather.optString("name"));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
