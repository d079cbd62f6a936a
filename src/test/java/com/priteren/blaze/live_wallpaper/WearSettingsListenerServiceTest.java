/*
 * Hands the listener service watch messages the way the Wearable host would. Each message carries
 * a DataMap payload on one path. The tests check which preference files and keys get written, and
 * how many local broadcasts go out. Each test registers receivers only for the actions it expects.
 * deliver idles the main looper, so queued broadcasts have arrived before any assertion runs. The
 * colour test also draws one wallpaper frame to see that the dial uses the stored colour.
 */
package com.priteren.blaze.live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WearSettingsListenerServiceTest {
    /**
     * JUnit builds a new instance for each test and Robolectric resets app state between tests, so
     * every test starts with empty preferences and its own service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences color = app.getSharedPreferences("color", Context.MODE_PRIVATE);
    private final SharedPreferences mypref = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    private final SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    private final List<String> broadcasts = new ArrayList<>();
    private final WearSettingsListenerService service = Robolectric.buildService(WearSettingsListenerService.class).create().get();

    @Test
    public void colourMessageStoresTheColoursAndTheDialUsesThem() throws Exception {
        listen("com.sandhu.digitalswag.live_wallpaper.AnalogWatchFaceService2color");
        DataMap colours = new DataMap();
        colours.putInt("RED1", 20);
        colours.putInt("GREEN1", 200);
        colours.putInt("BLUE1", 90);
        colours.putInt("colr1", 7);
        colours.putInt("RED1_ambient", 1);
        colours.putInt("GREEN1_ambient", 2);
        colours.putInt("BLUE1_ambient", 3);
        deliver("/message_path", colours.toByteArray());
        assertEquals(20, color.getInt("RED1", -1));
        assertEquals(200, color.getInt("GREEN1", -1));
        assertEquals(90, color.getInt("BLUE1", -1));
        assertEquals(7, color.getInt("colr1", -1));
        assertEquals(3, color.getInt("BLUE1_ambient", -1));
        // Exactly one broadcast arrived on the colour action.
        assertEquals(1, broadcasts.size());

        // The dial's wall ring takes the colour; the hands cover at most two of its four points.
        Bitmap frame = WallpaperHost.drawFrame(WallpaperHost.startEngine());
        // With 720×1280 the centre is (360, 451), since 1280 / 2.8333 = 451.76 is cut to 451. The
        // four test points are (650,451), (70,451), (360,741) and (360,161).
        int cx = WallpaperHost.WIDTH / 2, cy = (int) (WallpaperHost.HEIGHT / (17 / 6f)), r = 290;
        int[][] points = {{cx + r, cy}, {cx - r, cy}, {cx, cy + r}, {cx, cy - r}};
        int tinted = 0;
        for (int[] point : points) {
            tinted += frame.getPixel(point[0], point[1]) == Color.rgb(20, 200, 90) ? 1 : 0;
        }
        // At least two of the four points must be exactly rgb(20, 200, 90); those points are where
        // the dial's wall ring is drawn.
        assertTrue(tinted >= 2);
    }

    @Test
    public void settingsMessagesStoreUnderTheNamesTheDialReads() {
        listen("com.sandhu.digitalswag.live_wallpaper.AnalogWatchFaceService");
        listen("com.sandhu.digitalswag.live_wallpaper.AnalogWatchFaceServiceSettings");
        DataMap complications = new DataMap();
        complications.putInt("Left_Complication_Wear", 5);
        complications.putInt("Weather_Unit_Switcher_Wear", 1);
        complications.putInt("Distance_Switcher_Wear", 1);
        deliver("/message_path1", complications.toByteArray());
        assertEquals(5, mypref.getInt("Left_Complication_Setting_Switcher", -1));
        // The message has no right-side key, yet 0 comes back instead of -1, so a value is written
        // for it anyway.
        assertEquals(0, mypref.getInt("Right_Complication_Setting_Switcher", -1));
        // The weather unit is stored under "temp", the distance unit under
        // "Fit_distance_Setting_Switcher".
        assertEquals(1, mypref.getInt("temp", -1));
        assertEquals(1, mypref.getInt("Fit_distance_Setting_Switcher", -1));

        DataMap dial = new DataMap();
        dial.putInt("Digital_Clock_switcher_Wear", 0);
        dial.putInt("Leading_Zero_switcher_Wear", 1);
        dial.putInt("Minimal_watchface_switcher_Wear", 1);
        deliver("/message_path_settings", dial.toByteArray());
        assertEquals(0, mypref.getInt("digitalclockltp", -1));
        assertEquals(1, mypref.getInt("leadingzerosettings", -1));
        assertEquals(1, mypref.getInt("Minimal_Watch_face_Switcher", -1));
        // Two broadcasts in all over the two messages, on the two actions registered above.
        assertEquals(2, broadcasts.size());
    }

    @Test
    public void locationMessageStoresTheLocationInAllThreePlaces() {
        listen("com.sandhu.digitalswag.live_wallpaper.AnalogWatchFaceService2");
        DataMap location = new DataMap();
        location.putString("Weather_Location_Wear", "Paris");
        deliver("/message_path2", location.toByteArray());
        // One name goes to three keys in two files. "location" in "settings" is the key
        // WeatherUpdateService reads.
        assertEquals("Paris", settings.getString("locationwear", null));
        assertEquals("Paris", settings.getString("location", null));
        assertEquals("Paris", mypref.getString("location_wear", null));
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void openMessageOpensNewconfigInANewTask() {
        // An empty DataMap is enough, since this path has no values to read.
        deliver("/message_path_open", new DataMap().toByteArray());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Newconfig.class.getName(), opened.getComponent().getClassName());
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void garbledPayloadChangesNothing() {
        color.edit().putInt("RED1", 11).commit();
        mypref.edit().putInt("temp", 1).commit();
        // Five bytes that are not a valid DataMap are sent on each of the four data paths in turn.
        byte[] garbled = {1, 2, 3, 4, 5};
        for (String path : new String[]{"/message_path", "/message_path1", "/message_path_settings", "/message_path2"}) {
            deliver(path, garbled);
        }
        assertEquals(11, color.getInt("RED1", -1));
        assertEquals(1, mypref.getInt("temp", -1));
        // The location key stays absent, and the values stored before the loop stay as they were.
        assertEquals(null, settings.getString("location", null));
    }

    private void listen(String action) {
        // The receivers go on the app's LocalBroadcastManager, so only the service's local
        // broadcasts add to the list.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(action));
    }

    /** The Wearable host's part: a message from the watch, handed to the listener service. */
    private void deliver(final String path, final byte[] data) {
        service.onMessageReceived(new MessageEvent() {
            @Override
            public int getRequestId() {
                // The request id and the source node are fixed, because the service is only tested
                // on path and data.
                return 1;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data;
            }

            @Override
            public String getSourceNodeId() {
                return "watch";
            }
        });
        // LocalBroadcastManager delivers through a main-thread handler, so idling here runs the
        // receivers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
