/*
 * Receives messages from a paired device through the Wearable listener and turns each one into
 * stored settings. onMessageReceived picks a branch by message path, decodes the payload as a
 * DataMap and copies its values into shared preferences. It then sends a local broadcast whose
 * action names the group that changed, so receivers in this process can reload. The preference
 * handles are opened in onCreate, and the fields only carry values from decoding to the editor
 * within one call. One path stores a weather location and another opens the Newconfig activity.
 */
package com.priteren.blaze.live_wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class WearSettingsListenerService extends WearableListenerService {
    /**
     * Handle to the "color" preference file, which holds the normal and ambient RGB values.
     */
    SharedPreferences Color_preferences;
    public static final String ColorMyPREFERENCES = "color";
    String Weather_Location;
    public static final String MyPREFERENCES = "mypref";
    /**
     * Handle to the "mypref" file, shared by the complication, display-switch and location
     * branches.
     */
    SharedPreferences sharedpreferencesSettings;
    /**
     * The last decoded values, kept as fields between decoding and writing; each holds whatever
     * the latest message on its path carried.
     */
    int Red1, Green1, Blue1,Colors1;

    int Top_Complication, Bottom_Complication, Left_Complication, Right_Complication, Background_texture, Clock_Hand_Switcher, Weather_Unit_Switcher, Weather_Provider_Switcher, Hourly_sound_switch, Hourly_vibration_switch, Touch_sound_switch, Touch_vibration_switch, Screen_time,Distance_Switcher;
    String TAG = "mobile Listener";
    int Blue1_ambient,Green1_ambient,Red1_ambient;


    int Seconds_Switcher, Digital_clock_Switcher, Tap_Indicator_Switcher, Full_Ambient_Mode, Glow_lines, Leading_Zero, Minimal_watchface, Tap_Color_Change,NumberRing;

    @Override
    public void onCreate()
    {
        // Both handles are set here, and onMessageReceived uses them without a null check, so they
        // must exist before any message is handled.
        Color_preferences = getSharedPreferences(ColorMyPREFERENCES, Context.MODE_PRIVATE);
        sharedpreferencesSettings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        super.onCreate();
    }




    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {


        // Each path is checked in its own if rather than an else-if chain, so a message that
        // matches one path still reaches the else branches of the other four checks.
        if (messageEvent.getPath().equals("/message_path")) {

            try{
                // If decoding throws, the empty catch skips every write and the broadcast for this
                // path.
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());

                Red1 = dataMap.getInt("RED1");
                Green1 = dataMap.getInt("GREEN1");
                Blue1 = dataMap.getInt("BLUE1");
                Colors1 = dataMap.getInt("colr1");

                // Logs the red value at error level under the tag "onMessageReceived: ".
                Log.e("onMessageReceived: ", String.valueOf(Red1));

                Red1_ambient = dataMap.getInt("RED1_ambient");
                Green1_ambient = dataMap.getInt("GREEN1_ambient");
                Blue1_ambient = dataMap.getInt("BLUE1_ambient");


                SharedPreferences.Editor editor3 = Color_preferences.edit();

                // Color keys are stored under the same names they arrive with; for example, "RED1"
                // in the payload becomes "RED1" in the color file.
                editor3.putInt("RED1", Red1);
                editor3.putInt("GREEN1", Green1);
                editor3.putInt("BLUE1", Blue1);
                editor3.putInt("colr1", Colors1);
                editor3.putInt("RED1_ambient", Red1_ambient);
                editor3.putInt("GREEN1_ambient", Green1_ambient);
                editor3.putInt("BLUE1_ambient", Blue1_ambient);
                // apply updates the in-memory values at once and writes the file in the
                // background.
                editor3.apply();

                // Sent once the values are applied, so a receiver reads the new ones. The action
                // string must match the one the receiver registers. Receivers can check
                // UpdateActivator, which is the string "True".
                Intent broadcastIntent = new Intent("com.sandhu.digitalswag.live_wallpaper.AnalogWatchFaceService2color");
                broadcastIntent.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
            }
            catch (Exception e)
            {

            }
        }
        else {
            // Reached for every path except /message_path, including the four other paths this
            // method handles.
            super.onMessageReceived(messageEvent);
        }

        if (messageEvent.getPath().equals("/message_path1"))
        {

            try {
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());

                // Payload keys ending in "_Wear" are renamed on storing; for example,
                // Weather_Unit_Switcher_Wear is stored as "temp" and
                // Weather_Provider_Switcher_Wear as "providerselect".
                Left_Complication = dataMap.getInt("Left_Complication_Wear");
                Bottom_Complication = dataMap.getInt("Bottom_Complication_Wear");
                Right_Complication = dataMap.getInt("Right_Complication_Wear");
                Top_Complication = dataMap.getInt("Top_Complication_Wear");

                Background_texture = dataMap.getInt("Background_texture_Wear");
                Clock_Hand_Switcher = dataMap.getInt("Clock_Hand_Switcher_Wear");

                Weather_Unit_Switcher = dataMap.getInt("Weather_Unit_Switcher_Wear");
                Weather_Provider_Switcher = dataMap.getInt("Weather_Provider_Switcher_Wear");

                Hourly_sound_switch = dataMap.getInt("Hourly_Sound_Switcher_Wear");
                Hourly_vibration_switch = dataMap.getInt("Hourly_Vibration_Switcher_Wear");

                Touch_sound_switch = dataMap.getInt("Touch_Sound_Switcher_Wear");
                Touch_vibration_switch = dataMap.getInt("Touch_Vibration_Switcher_Wear");

                Screen_time = dataMap.getInt("Screen_Time_Switcher_Wear");

                Distance_Switcher = dataMap.getInt("Distance_Switcher_Wear");


                // All fourteen values go into one editor and are applied once, so in-process
                // readers see either none or all of this group.
                SharedPreferences.Editor editor1 = sharedpreferencesSettings.edit();
                editor1.putInt("Left_Complication_Setting_Switcher",Left_Complication);
                editor1.putInt("Bottom_Complication_Setting_Switcher",Bottom_Complication);
                editor1.putInt("Right_Complication_Setting_Switcher",Right_Complication);
                editor1.putInt("Top_Complication_Setting_Switcher",Top_Complication);
                editor1.putInt("Background_setting_switcher", Background_texture);
                editor1.putInt("clockhandswitchersetting", Clock_Hand_Switcher);
                editor1.putInt("temp", Weather_Unit_Switcher);
                editor1.putInt("providerselect", Weather_Provider_Switcher);
                editor1.putInt("hourly_sound_switcher", Hourly_sound_switch);
                editor1.putInt("hourly_vibration_switcher", Hourly_vibration_switch);
                editor1.putInt("touch_sound_switcher", Touch_sound_switch);
                editor1.putInt("touch_vibration_switcher", Touch_vibration_switch);
                editor1.putInt("Screen_time_setting",Screen_time);
                editor1.putInt("Fit_distance_Setting_Switcher",Distance_Switcher);
                editor1.apply();

                // This action differs from the color and display-settings actions, so a receiver
                // can tell which preference group to reload.
                Intent broadcastIntent = new Intent("com.sandhu.digitalswag.live_wallpaper.AnalogWatchFaceService");
                broadcastIntent.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

            }
            catch (Exception e)
            {

            }


        }

        else {
            super.onMessageReceived(messageEvent);
        }


        if (messageEvent.getPath().equals("/message_path_settings"))
        {

            try{

                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());

                // Display switches from the settings payload share the "mypref" file with the
                // complication values but use a separate broadcast action.
                Seconds_Switcher = dataMap.getInt("Seconds_switcher_Wear");
                Digital_clock_Switcher = dataMap.getInt("Digital_Clock_switcher_Wear");


                Tap_Indicator_Switcher = dataMap.getInt("Tap_Indicator_switcher_Wear");
                Full_Ambient_Mode = dataMap.getInt("Full_ambientmode_switcher_Wear");
                Glow_lines = dataMap.getInt("Glow_Lines_switcher_Wear");
                Leading_Zero = dataMap.getInt("Leading_Zero_switcher_Wear");
                Minimal_watchface = dataMap.getInt("Minimal_watchface_switcher_Wear");
                Tap_Color_Change = dataMap.getInt("Tap_Color_Change_Wear");
                NumberRing=dataMap.getInt("NumberRing_Wear");




                SharedPreferences.Editor editor1 = sharedpreferencesSettings.edit();
                // For example, Seconds_switcher_Wear is stored as "clock" and
                // Digital_Clock_switcher_Wear as "digitalclockltp".
                editor1.putInt("clock", Seconds_Switcher);
                editor1.putInt("digitalclockltp", Digital_clock_Switcher);
                editor1.putInt("hidetapindicatorsettings", Tap_Indicator_Switcher);
                editor1.putInt("fullcolorambientmodesetting", Full_Ambient_Mode);
                editor1.putInt("hideglowlinessettings", Glow_lines);
                editor1.putInt("leadingzerosettings", Leading_Zero);
                editor1.putInt("Minimal_Watch_face_Switcher", Minimal_watchface);
                editor1.putInt("tapcolorchangesettings", Tap_Color_Change);
                editor1.putInt("numberringsettings",NumberRing);


                editor1.apply();

                Intent broadcastIntent = new Intent("com.sandhu.digitalswag.live_wallpaper.AnalogWatchFaceServiceSettings");
                broadcastIntent.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

            }
            catch (Exception e) {

            }

        }

        else {
            super.onMessageReceived(messageEvent);
        }






        if (messageEvent.getPath().equals("/message_path2"))
        {

            try{
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());

                // The location text is stored three times: as "locationwear" and, through
                // saveLocation, as "location" in the "settings" file, and as "location_wear" in
                // "mypref".
                Weather_Location = dataMap.getString("Weather_Location_Wear");

                SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
                editor.putString("locationwear", Weather_Location);
                editor.apply();

                SharedPreferences.Editor editor1 = sharedpreferencesSettings.edit();
                editor1.putString("location_wear", Weather_Location);
                editor1.apply();


                // Runs after Weather_Location is set above, because saveLocation reads the field
                // rather than taking an argument.
                saveLocation();

                Intent broadcastIntent = new Intent("com.sandhu.digitalswag.live_wallpaper.AnalogWatchFaceService2");
                broadcastIntent.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

            }
            catch (Exception e) {

            }

        }

        else {
            super.onMessageReceived(messageEvent);
        }

        if (messageEvent.getPath().equals("/message_path_open"))
        {

            try{
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                Intent i = new Intent(this, Newconfig.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // context, which has no task of its own.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
            catch (Exception e) {

            }

        }

        else {
            super.onMessageReceived(messageEvent);
        }




    }

    /**
     * Writes the current Weather_Location field to "location" in the "settings" file; if the field
     * is null, putString removes the key instead.
     */
    public void saveLocation()
    {
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putString("location", Weather_Location);
        editor.apply();

    }
}
