/*
 * Runs GoogleFitService against day totals recorded in RecordedHistory. It checks what the service
 * stores in the steps preferences, what it sends as local broadcasts, its foreground notification
 * channel, and that the dial then shows the step count. The run helper pumps the main looper until
 * the service stops itself, because the Fit client's callbacks and the local broadcasts are
 * delivered there. RecordedHistory is static, so it is cleared after each test.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.RecordedHistory;
import com.priteren.blaze.live_wallpaper.WallpaperHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences steps = app.getSharedPreferences("steps", Context.MODE_PRIVATE);

    @After
    public void forgetTheDay() {
        RecordedHistory.clear();
    }

    @Test
    public void storesBroadcastsAndShowsTodaysTotals() throws Exception {
        RecordedHistory.recordTodayTotal(DataType.TYPE_STEP_COUNT_DELTA, 4321);
        // Distance is recorded in metres and calories unrounded: 3456.7 m is stored as 3.46 km
        // with two decimals, and 1834.6 becomes 1835.
        RecordedHistory.recordTodayTotal(DataType.TYPE_DISTANCE_DELTA, 3456.7f);
        RecordedHistory.recordTodayTotal(DataType.TYPE_CALORIES_EXPENDED, 1834.6f);
        // The receiver is registered before the run so that no broadcast sent during it is missed.
        List<Object> broadcast = listen();

        GoogleFitService service = run(GoogleFitService.TYPE_GET_STEP_TODAY_DATA);
        assertEquals("4321", steps.getString("fit_steps", null));
        assertEquals("3.46", steps.getString("fit_distance", null));
        assertEquals("1835", steps.getString("fit_calories", null));
        // Three broadcasts arrive, each under the same extra key: the steps as an int, then the
        // distance and calories as strings.
        assertEquals(List.of(4321, "3.46", "1835"), broadcast);
        assertEquals("exampleServiceChannel", shadowOf(service).getLastForegroundNotification().getChannelId());

        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putInt("paidwatchfaceswitch", 2).putInt("Left_Complication_Setting_Switcher", 5).commit();
        assertTrue(WallpaperHost.drawTexts(WallpaperHost.startEngine()).contains("4321"));
    }

    @Test
    public void withNoTotalsNothingIsStored() throws Exception {
        List<Object> broadcast = listen();
        run(GoogleFitService.TYPE_GET_STEP_TODAY_DATA);
        // With no totals recorded the service still stops itself, but it writes no fit_steps and
        // sends nothing.
        assertFalse(steps.contains("fit_steps"));
        assertTrue(broadcast.isEmpty());
    }

    @Test
    public void appStartCreatesTheServicesChannel() {
        // The service is never started here, so the channel must already exist once the
        // application starts.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("exampleServiceChannel"));
    }

    private List<Object> listen() {
        final List<Object> values = new ArrayList<>();
        // LocalBroadcastManager delivers on the main looper, so values fills only while run idles
        // it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                values.add(intent.getExtras().get(GoogleFitService.HISTORY_EXTRA_STEPS_TODAY));
            }
        }, new IntentFilter(GoogleFitService.HISTORY_INTENT));
        return values;
    }

    /**
     * Starts the service as startForegroundService does and runs the main looper, where its
     * client's callbacks arrive, until the service stops itself.
     */
    private GoogleFitService run(int requestType) throws InterruptedException {
        Intent intent = new Intent(app, GoogleFitService.class).putExtra(GoogleFitService.SERVICE_REQUEST_TYPE, requestType);
        GoogleFitService service = Robolectric.buildService(GoogleFitService.class, intent).create().startCommand(0, 1).get();
        // Up to 1000 rounds of 10 ms, about ten seconds; each round drains the main looper so that
        // posted callbacks can move the service on.
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle delivers whatever was still queued when the service stopped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }
}
