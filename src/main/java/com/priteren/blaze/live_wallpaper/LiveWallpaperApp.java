package com.priteren.blaze.live_wallpaper;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Creates, once at app start, the notification channel that the foreground services
 * (GoogleFitService, WeatherUpdateService) post on. Android 8+ refuses startForeground on a
 * channel that doesn't exist.
 */
public class LiveWallpaperApp extends Application {
    public static final String SERVICE_CHANNEL_ID = "exampleServiceChannel";

    @Override
    public void onCreate() {
        super.onCreate();
        // NotificationChannel exists only from Android 8 (API 26). Older versions post without a
        // channel, so nothing is created there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows the foreground services' notices without sound.
            NotificationChannel channel = new NotificationChannel(SERVICE_CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
