/*
 * Draws an analog watch face as an Android View, with a background, a tinted name line, up to
 * three complications and rotated hand bitmaps. init runs from the constructor. It opens four
 * SharedPreferences files, builds the text and tint paints, reads every setting and decodes the
 * unscaled bitmaps. config then supplies the center, size and time, re-reads the settings, and
 * rescales the bitmaps to the given size. onDraw draws nothing until config has stored a non-null
 * Paint, because the scaled bitmaps the draw methods use are only created there. The hands follow
 * the Date passed to config, while the complication text is rebuilt from the system clock on every
 * draw.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import com.priteren.blaze.live_wallpaper.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only a Context constructor is declared, so the view is built in code rather than inflated from
 * XML, which would need a constructor that also takes an AttributeSet.
 */
public class AnalogClock extends View  {

    /**
     * Calling init here means the preferences, paints and unscaled bitmaps already exist before
     * config rescales them and before the first onDraw.
     */
    public AnalogClock(Context context) {
        super(context);
        init();
    }

    //time variables...
    int month;
    /**
     * With 0, Calendar_data pads 12-hour and 24-hour hours below 10 with a zero, as in "09". Any
     * other value leaves them unpadded. Minutes are padded below 10 in both cases.
     */
    int leadingzero;
    /**
     * Filled by Calendar_data from the current system time. hourss uses the 12-hour field, so
     * 15:30 gives 30*3 + 30/2 = 105 degrees.
     */
    float secondss, minutess, hourss;
    /**
     * t24hours is 0..23 and t12hours is 0..11, both from the Calendar fields read in
     * Calendar_data. tminutes is 0..59.
     */
    int t24hours, t12hours, tminutes, milesforif;
    /**
     * Display strings rebuilt on each draw by Calendar_data. distanceunit starts as " m" and is
     * replaced by " KM" or " Mi" depending on distanceswitcher.
     */
    String usedminutes, used12hours, used24hours, Distance_Goal, Calorie_Goal, Steps_Goal, distanceunit = " m", miles = "0", miles2 = "0", used24hours1;
    double valusefordistance = 0.762;
    /**
     * month is 0-based (0 = January), dates is 1..31, and weekday uses Calendar numbering (1 =
     * Sunday). celsiusswitcher 0 draws the Celsius string and 1 the Fahrenheit string; any other
     * value draws no temperature.
     */
    int dates, weekday, celsiusswitcher;
    /**
     * Name of the SharedPreferences file that holds the RED1/GREEN1/BLUE1 tint components.
     */
    public static final String ColorMyPREFERENCES = "color";
    /**
     * Only the value 2 lets the stored complication choices apply; every other value forces the
     * fixed left/right/bottom layout.
     */
    int paidwatchfaceswitcher;

    /**
     * File holding the face settings: complication codes, toggles, clock format and fitness goals.
     */
    public static final String MyPREFERENCES = "mypref";
    public static final String MyPREFERENCESName = "Name";
    /**
     * File holding the weather strings and the mainIcon code read by the weather complications.
     */
    public static final String WeatherPREFERENCES = "weather";
    /**
     * Static, so these strings are shared by every AnalogClock instance. Each complication draw
     * may rewrite them with a leading zero, and they are reloaded from preferences by init and
     * config.
     */
    static String Temp3 = "0", fTemp3 = "0", Text3 = "0", MaxTemp3 = "0", LowTemp3 = "0", fMaxTemp3 = "0", fLowTemp3 = "0", SunSet = "?", SunRise = "?";
    /**
     * User tint components read from the color file. They feed ColorFilterRGB1 and the accent text
     * paints.
     */
    int Red1, Green1, blue1, colrset1;
    /**
     * Complication codes: 0 weather, 1 to 3 phone battery, 4 digital time, 5 steps, 6 distance, 7
     * calories, 8 month and date, 9 weekday and date, 10 sunrise, 11 sunset. Any other code draws
     * nothing in that slot. Complications are drawn only when Minimal_clock is 1.
     */
    int Background_setting_switcher = 0, Left_Complication, Right_Complication, Bottom_Complication, Top_Complication, Clockhandswitcher = 0, Minimal_clock = 1;
    /**
     * Opened once in init and read again on every config call, so a changed setting shows after
     * the next config.
     */
    SharedPreferences Color_preferences, sharedpreferencesName , preferences, weathersharedpreferences;
    /**
     * colorfilter_rgb1 tints with the user color and colorfilter_rgb with a fixed grey of
     * 130,130,130. Both use SRC_ATOP, which keeps each bitmap's alpha and replaces its color.
     */
    ColorFilter colorfilter_rgb, colorfilter_rgb1;
    /**
     * Paints that carry the two filters. ColorFilterRGB1 colors the wall, center lines and hands,
     * and ColorFilterRGB colors the complication icons.
     */
    Paint ColorFilterRGB1, ColorFilterRGB;
    /**
     * digiclockswitcher 1 selects 12-hour text with an AM/PM line, and 0 selects 24-hour text.
     * distanceswitcher 0 shows kilometres and 1 shows miles.
     */
    int digiclockswitcher = 1, calories = 0, distanceswitcher = 0;
    /**
     * Each toggle is checked against 0. Middle_lines 0 draws the center lines. Widget_shape 0
     * picks the round art and any other value the square art. Show_seconds_hand 0 draws the second
     * hand. Clock_Shadow 0 draws the marker shadow, and any other value draws the plain background
     * instead.
     */
    int Middle_lines = 0, Widget_shape = 0, Transparent_widget_bg = 1, Show_seconds_hand = 0, Clock_Shadow = 0;
    /**
     * Placeholders shown only until Calendar_data overwrites them on the first draw; Name is
     * replaced from preferences in init.
     */
    String Name = "BLAZE", usedweekday = "DD", usedmonth = "MM", useddate = "",am = "Am";
    /**
     * Phone_Fit_Distance and Phone_Fit_Calories are the raw strings from the "steps" file.
     * Fit_Distance is the string actually drawn: the stored kilometre value, or that value
     * converted to miles.
     */
    private String Fit_Distance = "", Phone_Fit_Distance = "", Phone_Fit_Calories = "";
    /**
     * Static two-digit battery percent, set only inside config's rescale block and drawn with a
     * "%" suffix by the battery complications.
     */
    public static String mSmartPhoneLevel = "00";
    /**
     * Parsed with Integer.parseInt from "fit_steps", so a non-numeric stored value throws
     * NumberFormatException out of init or config.
     */
    private int mStepsTotal = 0;
    /**
     * Formats the converted mile distance to two decimals, e.g. 3.106855 becomes "3.11".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");


    /**
     * Center of the face in canvas pixels, as given to config. Every position in the draw methods
     * is an offset from x and y.
     */
    private float x; // x, y offset of the center
    private float y; // x, y offset of the center

    /**
     * Half of the size passed to config. Complication offsets and text sizes are fractions of this
     * value.
     */
    private int radius; // radius of the watch

    /**
     * onDraw only tests this for null, to skip drawing until config has run.
     */
    private Paint paint;

    private int[] colors;
    private boolean displayHandSec;

    Bitmap background_round, background_square, background_round_main, background_square_main, Center_lines_square, background_round1, background_square1,  background_round2, background_square2, Center_lines, Center_dot, MarkerShadow, Marker, background_round3, background_square3, background_round4, background_square4, Hour_hand, Hour_hand3, Hour_hand2, background_round5, background_square5, background_round6, background_square6, background_round7, background_square7, background_round8, background_square8, background_round9, background_square9, background_round10, background_square10, background_round11, background_square11, background_round12, background_square12, background_round13, background_square13, background_round14, background_square14, night,wind, cloudy,cloudy_night, broken_cloud, snow, Sec_hand, Sec_hand4, Sec_hand4_upper_center, Sec_hand_off, Min_hand, Min_hand_upper, Hour_hand_upper, Hour_hand3_upper, Min_hand2, Min_hand3, Min_hand3_upper, sun, partly_cloudy, thunderstorm, showers, Marker_squareShadow, Sund, Mon, Tue, Wed, Thu, Fri, Sat, Center_dot3, Sec_hand_shadow, Sec_hand_shadow4, Bg_wall, Bg_wall_square, Steps_circle, Steps_circle_indicator,sunrise_icon, sunset_icon, Steps_circle_indicator_shadow ,Scaled_Center_lines_square, Scaled_marker_squareShadow, Scaled_Bg_wall_square, Steps_icon, Steps_icon_small, Calorie_icon, Phone_icon, Distance_icon;
    Bitmap Scaled_Sec_hand, Scaled_Sec_hand_off, Scaled_marker, Scaled_markerShadow, Scaled_Hour_hand, Scaled_Min_hand, Scaled_sun, Scaled_thunderstorm, scaledbackground_round, scaledbackground_square, Scaled_Center_lines, Scaled_cloudy, Scaled_broken_cloud, Scaled_snow, Scaled_night, Scaled_sunrise_icon, Scaled_sunset_icon, Scaled_wind,  Scaled_showers, Scaled_Bg_wall, Scaled_cloudy_night, Scaled_partly_cloudy, Scaled_Sec_hand_shadow, Scaled_Sec_hand4, Scaled_Sec_hand_shadow4, Scaled_Steps_icon, Scaled_Steps_small_icon, Scaled_Distance_icon, Scaled_Calorie_icon, Scaled_Phone_icon;

    Paint mPaintDigital_time_Hour, mPaintDigital_time_Min, mPaintDigital_time_AM_PM, mPaint_date, mPaint_date1, mPaintWeather_Temp, mPaint_complication_bg, mPaintWeather_Max_Low_temp, mPaintBatteryText, mPaintPedometer_Steps;
    float Weather_Temp_X_offset, Weather_Temp_Y_offset;
    Paint name;

    /**
     * Replaced with a fresh instance on every Calendar_data call, so it always holds the time of
     * the current draw.
     */
    Calendar mCalendar;

    /**
     * Holds the Date from config and drives only the hand angles, separately from mCalendar.
     */
    private Calendar cal = Calendar.getInstance();

    private BroadcastReceiver receiver;

    /**
     * Obtained in init from the system BATTERY_SERVICE.
     */
    private BatteryManager mBatteryManager;

    /**
     * Must be called before any frame is drawn. It stores the geometry and time, re-reads every
     * preference, then, when radius differs from sizeScaled, rescales the face bitmaps, samples
     * the battery level and rebuilds the tint paints. For example, radius 400 gives this.radius
     * 200. The backgrounds become 400x400, the marker shadow 536x536 and each hand 43x420, since
     * 200/4.61 = 43.4 truncates to 43 and 2.1*200 = 420.
     */
    public void config(float x, float y, int radius, Date date, Paint paint, int[] colors, boolean displayHandSec) {
        this.x = x;
        this.y = y;
        this.paint = paint;
        this.colors = colors;
        this.displayHandSec = displayHandSec;

        // Hands are drawn from this Date, so they stay still until config is called again with a
        // newer one.
        cal.setTime(date);
        // this.radius is half the argument, while the background bitmaps below use the full
        // argument as width and height. That lets drawBg place them at x - this.radius and center
        // them exactly.
        this.radius = radius / 2;
//SharedPreference Config

        //Color Config
        Red1 = Color_preferences.getInt("RED1", 0xfb);
        Green1 = Color_preferences.getInt("GREEN1", 0x06);
        blue1 = Color_preferences.getInt("BLUE1", 0x01);
        colrset1 = Color_preferences.getInt("colr1", 0x13ff00);

        //complication config
        paidwatchfaceswitcher = preferences.getInt("paidwatchfaceswitch", 1);
        Name = preferences.getString("Name", "BLAZE");
        if (paidwatchfaceswitcher == 2) {
            Left_Complication = preferences.getInt("Left_Complication_Setting_Switcher", 5);
            Right_Complication = preferences.getInt("Right_Complication_Setting_Switcher", 8);
            Bottom_Complication = preferences.getInt("Bottom_Complication_Setting_Switcher", 0);
        } else {
            // Fixed layout for every other value: date on the left, weather on the right and
            // battery at the bottom.
            Left_Complication = 8;
            Right_Complication = 0;
            Bottom_Complication = 1;
        }

        //background config
        Background_setting_switcher = preferences.getInt("Background_setting_switcher", 1);

        //clockhand config
        Clockhandswitcher = preferences.getInt("clockhandswitchersetting", 0);

        //weather config
        Temp3 = weathersharedpreferences.getString("Temp2", "00");
        fTemp3 = weathersharedpreferences.getString("fTemp2", "00");
        MaxTemp3 = weathersharedpreferences.getString("MaxTemp2", "00");
        fMaxTemp3 = weathersharedpreferences.getString("fMaxTemp2", "00");
        LowTemp3 = weathersharedpreferences.getString("LowTemp2", "00");
        fLowTemp3 = weathersharedpreferences.getString("fLowTemp2", "00");
        // Drawn as stored by the sunrise and sunset complications. The text is never parsed as a
        // time.
        SunSet = weathersharedpreferences.getString("SunSet2", "06.38");
        SunRise = weathersharedpreferences.getString("SunRise2", "05.28");

        // Reloaded here so a Celsius/Fahrenheit change shows after the next config.
        celsiusswitcher = preferences.getInt("temp", 0);

        //SharedPrefernce Config
        digiclockswitcher = preferences.getInt("digitalclockltp", 1);
        leadingzero = preferences.getInt("leadingzerosettings", 0);
        Minimal_clock = preferences.getInt("Minimal_Watch_face_Switcher", 1);
        Middle_lines = preferences.getInt("hideglowlinessettings", 0);
        Widget_shape = preferences.getInt("Widgetshapesettingswitcher", 0);
        Transparent_widget_bg = preferences.getInt("transparentbgsettings", 1);
        Show_seconds_hand = preferences.getInt("showsecondhandsettings", 0);
        Clock_Shadow = preferences.getInt("clockshadowsettings", 0);

        //fitness Goal Config
        Steps_Goal = preferences.getString("Steps_Goal", "10000");
        Distance_Goal = preferences.getString("Distance_Goal", "10");
        Calorie_Goal = preferences.getString("Calorie_Goal", "2000");
        // The "steps" file supplies the step, distance and calorie values drawn by complications
        // 5, 6 and 7. Each missing key falls back to "00", which parses to 0 steps.
        SharedPreferences step_preferences=getContext().getSharedPreferences("steps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = step_preferences.edit();
        mStepsTotal = Integer.parseInt(step_preferences.getString("fit_steps", "00"));
        Phone_Fit_Distance = step_preferences.getString("fit_distance", "00");
        Phone_Fit_Calories = step_preferences.getString("fit_calories", "00");
        editor.apply();

        // Applied by Calendar_data, which turns Phone_Fit_Distance into Fit_Distance on each draw.
        distanceswitcher = preferences.getInt("Fit_distance_Setting_Switcher", 0);

        // sizeScaled starts at -1 and is not assigned anywhere in this class, so this block runs
        // on every config call. That includes the battery read and the paint rebuild.
        if (radius != sizeScaled) {
                  /*Scale All the CanvasData to Required Size Here
                and set CanvasData refs as defined below*/

            scaledbackground_round = Bitmap.createScaledBitmap(background_round, radius, radius, true);
            scaledbackground_square = Bitmap.createScaledBitmap(background_square, radius, radius, true);
            //--------------------------------------------------------------------------------------------------------------
            Scaled_Center_lines = Bitmap.createScaledBitmap(Center_lines, radius, radius, true);
            Scaled_Center_lines_square = Bitmap.createScaledBitmap(Center_lines_square, radius, radius, true);
            // The shadow is 2.68 times this.radius, larger than the face, so drawBg centers it
            // using its own width and height instead of the radius offset.
            Scaled_markerShadow = Bitmap.createScaledBitmap(MarkerShadow, (int) (2.68*this.radius), (int) (2.68*this.radius), true);
            Scaled_marker_squareShadow = Bitmap.createScaledBitmap(Marker_squareShadow, (int) (2.68*this.radius), (int) (2.68*this.radius), true);
            Scaled_Bg_wall = Bitmap.createScaledBitmap(Bg_wall, radius, radius, true);
            Scaled_Bg_wall_square = Bitmap.createScaledBitmap(Bg_wall_square, radius, radius, true);
            //--------------------------------------------------------------------------------------------------------------
            Scaled_Hour_hand = Bitmap.createScaledBitmap(Hour_hand, (int) (this.radius/4.61), (int) (2.1*this.radius), true);
            Scaled_Min_hand = Bitmap.createScaledBitmap(Min_hand, (int) (this.radius/4.61), (int) (2.1*this.radius), true);
            // Scales Min_hand_upper from itself and stores the result back in the same field. A
            // later call therefore starts from the previously scaled copy, not from the decoded
            // resource.
            Min_hand_upper = Bitmap.createScaledBitmap(Min_hand_upper, (int) (this.radius/4.61), (int) (2.1*this.radius), true);
            Scaled_Sec_hand = Bitmap.createScaledBitmap(Sec_hand, (int) (this.radius/4.61), (int) (2.1*this.radius), true);
            Scaled_Sec_hand_shadow = Bitmap.createScaledBitmap(Sec_hand_shadow, (int) (this.radius/4.61), (int) (2.1*this.radius), true);

            JSONObject batteryLevel = new JSONObject();
            try {
                //Phone battery level
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
                // without registering anything. The level and scale extras fall back to -1 when
                // absent.
                Intent batteryStatus = getContext().registerReceiver(null, ifilter);
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                float scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Integer percent, e.g. level 57 on scale 100 gives 57. The JSONObject put is what
                // makes the JSONException catch below compile.
                batteryLevel.put("capacity", (int) (level * 100 / scale));

                DecimalFormat batteryFormat = new DecimalFormat("00");
                // The "00" pattern gives at least two digits: 0.05*100 prints "05", 0.57*100
                // prints "57" and 1.0*100 prints "100".
                mSmartPhoneLevel = batteryFormat.format((level / scale) * 100);
            } catch (JSONException e) {
                Log.e("ContentValues", e.getStackTrace().toString());
            }

            //---------------------------------------------PaintColor Set here

            mPaint_date1.setARGB(255, Red1, Green1, blue1);
            mPaint_complication_bg.setARGB(255, Red1, Green1, blue1);
            mPaintDigital_time_AM_PM.setARGB(255, Red1, Green1, blue1);
            mPaintDigital_time_Min.setARGB(255, Red1, Green1, blue1);
            // Rebuilt here so that a color change read earlier in this call takes effect in the
            // next drawBg and drawClockHands.
            colorfilter_rgb1 = new PorterDuffColorFilter(Color.rgb(Red1, Green1, blue1), PorterDuff.Mode.SRC_ATOP);
            ColorFilterRGB1 = new Paint();
            ColorFilterRGB1.setFilterBitmap(true);
            ColorFilterRGB1.setColorFilter(colorfilter_rgb1);

            // The grey filter is fixed, so complication icons stay grey whatever the user color
            // is.
            colorfilter_rgb = new PorterDuffColorFilter(Color.rgb(130, 130, 130), PorterDuff.Mode.SRC_ATOP);
            ColorFilterRGB = new Paint();
            ColorFilterRGB.setFilterBitmap(true);
            ColorFilterRGB.setColorFilter(colorfilter_rgb);
        }
    }

    /**
     * Draws in layers: background first, then the complications, then the hands, so the hands sit
     * on top of everything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);


        // paint is set only by config, so the null check keeps the draw methods from touching
        // scaled bitmaps that do not exist yet.
        if (paint == null) {
            return;
        }
        //background
        drawBg(canvas);
        // Must run before the complications, because it sets the time, date and distance strings
        // they draw.
        Calendar_data();
        // Only the value 1 shows complications; any other value leaves just the background and
        // hands.
        if (Minimal_clock == 1) {
            Bottom_Complication(canvas);
            Left_Complication(canvas);
            Right_Complication(canvas);
        }
        drawClockHands(canvas);
    }

    /**
     * Loads preferences and builds the paints, repeating every settings read that config does,
     * then decodes all source bitmaps at resource density. Nothing is scaled here, so config must
     * run before drawing. Each Typeface.createFromAsset call needs its font file in assets.
     */
    public void init() {

        // Seeded with the current time so mCalendar is non-null before the first Calendar_data
        // call replaces it.
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        mBatteryManager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);

        // Four preference files are opened. The color, face and weather files are read in this
        // class, and sharedpreferencesName is only opened.
        Color_preferences =  getContext().getSharedPreferences(
                ColorMyPREFERENCES, Context.MODE_PRIVATE);

        preferences = getContext().getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);

        weathersharedpreferences = getContext().getSharedPreferences(
                WeatherPREFERENCES, Context.MODE_PRIVATE);

        sharedpreferencesName = getContext().getSharedPreferences(
                MyPREFERENCESName, Context.MODE_PRIVATE);
        //------------------------------------------------------------------------------------------------------------------

        scaledmFilterPaint = new Paint();
        scaledmFilterPaint.setFilterBitmap(true);
        scaledmFilterPaint2 = new Paint();
        scaledmFilterPaint2.setFilterBitmap(true);
        scaledmFilterPaint2.setShadowLayer(3.5f, 0.0f, 0.0f, 0xff000000);

        //------------------------------------------------------------------------------------------------------------------

        mPaint_date = new TextPaint();
        mPaint_date.setARGB(255, 250, 250, 250);
        mPaint_date.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "octinStencil.ttf"));
        mPaint_date.setTextAlign(Paint.Align.CENTER);
        mPaint_date.setAntiAlias(true);

        // Starts white, then is recolored with the user tint further down and again in config.
        mPaint_date1 = new TextPaint();
        mPaint_date1.setARGB(255, 250, 250, 250);
        mPaint_date1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "octinStencil.ttf"));
        mPaint_date1.setTextAlign(Paint.Align.CENTER);
        mPaint_date1.setAntiAlias(true);

        // The grey paints (alpha 250, 130,130,130) are used for temperature, battery, time and
        // steps, so that text matches the grey icon filter.
        mPaintWeather_Temp = new TextPaint();
        mPaintWeather_Temp.setARGB(250, 130, 130, 130);
        mPaintWeather_Temp.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "steel_blade_7.ttf"));
        mPaintWeather_Temp.setTextAlign(Paint.Align.CENTER);
        mPaintWeather_Temp.setAntiAlias(true);

        mPaintWeather_Max_Low_temp = new TextPaint();
        mPaintWeather_Max_Low_temp.setARGB(250, 250, 250, 250);
        mPaintWeather_Max_Low_temp.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "octinStencil.ttf"));
        mPaintWeather_Max_Low_temp.setTextAlign(Paint.Align.CENTER);
        mPaintWeather_Max_Low_temp.setAntiAlias(true);

        mPaintBatteryText = new TextPaint();
        mPaintBatteryText.setARGB(250, 130, 130, 130);
        mPaintBatteryText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "steel_blade_7.ttf"));
        mPaintBatteryText.setTextAlign(Paint.Align.CENTER);
        mPaintBatteryText.setAntiAlias(true);

        mPaintDigital_time_Hour = new TextPaint();
        mPaintDigital_time_Hour.setARGB(250, 130, 130, 130);
        mPaintDigital_time_Hour.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "steel_blade_7.ttf"));
        mPaintDigital_time_Hour.setTextAlign(Paint.Align.CENTER);
        mPaintDigital_time_Hour.setAntiAlias(true);

        // Minute and AM/PM paints are later set to the user color, replacing this white.
        mPaintDigital_time_Min = new TextPaint();
        mPaintDigital_time_Min.setARGB(250, 250, 250, 250);
        mPaintDigital_time_Min.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Bold.ttf"));
        mPaintDigital_time_Min.setTextAlign(Paint.Align.CENTER);
        mPaintDigital_time_Min.setAntiAlias(true);

        mPaintDigital_time_AM_PM = new TextPaint();
        mPaintDigital_time_AM_PM.setARGB(250, 250, 250, 250);
        mPaintDigital_time_AM_PM.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
        mPaintDigital_time_AM_PM.setTextAlign(Paint.Align.CENTER);
        mPaintDigital_time_AM_PM.setAntiAlias(true);

        mPaintPedometer_Steps = new TextPaint();
        mPaintPedometer_Steps.setARGB(250, 130, 130, 130);
        mPaintPedometer_Steps.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "steel_blade_7.ttf"));
        mPaintPedometer_Steps.setTextAlign(Paint.Align.CENTER);
        mPaintPedometer_Steps.setAntiAlias(true);

        // Stroke width 40 and the user color are set here.
        mPaint_complication_bg = new Paint();
        mPaint_complication_bg.setStrokeWidth(40);
        mPaint_complication_bg.setAntiAlias(true);

        // The name paint keeps this 29 px size only until drawBg sets a size relative to the
        // radius.
        name = new TextPaint();
        name.setARGB(200, 130, 130, 130);
        name.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "steel_blade_7.ttf"));
        name.setTextSize(29);
        name.setTextAlign(Paint.Align.CENTER);

        //------------------------------------------------------------------------------------------------------------------
        Red1 = Color_preferences.getInt("RED1", 0xfb);
        Green1 = Color_preferences.getInt("GREEN1", 0x06);
        blue1 = Color_preferences.getInt("BLUE1", 0x01);
        colrset1 = Color_preferences.getInt("colr1", 0x13ff00);
        //complication config
        paidwatchfaceswitcher = preferences.getInt("paidwatchfaceswitch", 1);
        Name = preferences.getString("Name", "BLAZE");
        // Identical slot logic to config; changing one copy without the other makes the layout
        // depend on which ran last.
        if (paidwatchfaceswitcher == 2) {
            Left_Complication = preferences.getInt("Left_Complication_Setting_Switcher", 5);
            Right_Complication = preferences.getInt("Right_Complication_Setting_Switcher", 8);
            Bottom_Complication = preferences.getInt("Bottom_Complication_Setting_Switcher", 0);
        } else {
            Left_Complication = 8;
            Right_Complication = 0;
            Bottom_Complication = 1;
        }

        //background config
        Background_setting_switcher = preferences.getInt("Background_setting_switcher", 1);

        //clockhand config
        Clockhandswitcher = preferences.getInt("clockhandswitchersetting", 0);

        //weather config
        Temp3 = weathersharedpreferences.getString("Temp2", "00");
        fTemp3 = weathersharedpreferences.getString("fTemp2", "00");
        MaxTemp3 = weathersharedpreferences.getString("MaxTemp2", "00");
        fMaxTemp3 = weathersharedpreferences.getString("fMaxTemp2", "00");
        LowTemp3 = weathersharedpreferences.getString("LowTemp2", "00");
        fLowTemp3 = weathersharedpreferences.getString("fLowTemp2", "00");
        // These sunrise and sunset fallbacks have no leading zero, while config's fallbacks are
        // "06.38" and "05.28"; the later config call replaces these.
        SunSet = weathersharedpreferences.getString("SunSet2", "6.38");
        SunRise = weathersharedpreferences.getString("SunRise2", "5.28");

        celsiusswitcher = preferences.getInt("temp", 0);

        //SharedPrefernce Config
        digiclockswitcher = preferences.getInt("digitalclockltp", 1);
        leadingzero = preferences.getInt("leadingzerosettings", 0);
        Minimal_clock = preferences.getInt("Minimal_Watch_face_Switcher", 1);
        Middle_lines = preferences.getInt("hideglowlinessettings", 0);
        Widget_shape = preferences.getInt("Widgetshapesettingswitcher", 0);
        Transparent_widget_bg = preferences.getInt("transparentbgsettings", 1);
        Show_seconds_hand = preferences.getInt("showsecondhandsettings", 0);
        Clock_Shadow = preferences.getInt("clockshadowsettings", 0);

        //fitness Goal Config
        Steps_Goal = preferences.getString("Steps_Goal", "10000");
        Distance_Goal = preferences.getString("Distance_Goal", "10");
        Calorie_Goal = preferences.getString("Calorie_Goal", "2000");
        SharedPreferences step_preferences=getContext().getSharedPreferences("steps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = step_preferences.edit();
        // Same parse as in config; a non-numeric "fit_steps" value throws here, during
        // construction.
        mStepsTotal = Integer.parseInt(step_preferences.getString("fit_steps", "00"));
        Phone_Fit_Distance = step_preferences.getString("fit_distance", "00");
        Phone_Fit_Calories = step_preferences.getString("fit_calories", "00");
        editor.apply();

        distanceswitcher = preferences.getInt("Fit_distance_Setting_Switcher", 0);

        // Tint paints are also built here, so they already exist and match the stored color before
        // config's rescale block rebuilds them.
        mPaint_date1.setARGB(255, Red1, Green1, blue1);
        mPaint_complication_bg.setARGB(255, Red1, Green1, blue1);
        mPaintDigital_time_AM_PM.setARGB(255, Red1, Green1, blue1);
        mPaintDigital_time_Min.setARGB(255, Red1, Green1, blue1);
        colorfilter_rgb1 = new PorterDuffColorFilter(Color.rgb(Red1, Green1, blue1), PorterDuff.Mode.SRC_ATOP);
        ColorFilterRGB1 = new Paint();
        ColorFilterRGB1.setFilterBitmap(true);
        ColorFilterRGB1.setColorFilter(colorfilter_rgb1);

        colorfilter_rgb = new PorterDuffColorFilter(Color.rgb(130, 130, 130), PorterDuff.Mode.SRC_ATOP);
        ColorFilterRGB = new Paint();
        ColorFilterRGB.setFilterBitmap(true);
        ColorFilterRGB.setColorFilter(colorfilter_rgb);
//---------------------------------------------------------------------------------------------------------------------

        background_round = BitmapFactory.decodeResource(getResources(), R.drawable.bg_round);
        MarkerShadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.round_marker_shadow);
        Bg_wall = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_wall_round);

        background_square = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        Marker_squareShadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.marker_square_shadow);
        Bg_wall_square = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_wall);

        Hour_hand = BitmapFactory.decodeResource(this.getResources(), R.drawable.hour_hand);
        Min_hand_upper = BitmapFactory.decodeResource(this.getResources(), R.drawable.min_hand_upper);
        Min_hand = BitmapFactory.decodeResource(this.getResources(), R.drawable.min_hand);
        Sec_hand = BitmapFactory.decodeResource(this.getResources(), R.drawable.sec_hand);
        Sec_hand_shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.sec_hand_shadow);

        // Center-line art for both shapes, tinted when drawn and shown only when Middle_lines is
        // 0.
        Center_lines = BitmapFactory.decodeResource(this.getResources(), R.drawable.middle_lines);
        Center_lines_square = BitmapFactory.decodeResource(this.getResources(), R.drawable.square_lights);

        // Source weather icons. The weather complications rescale them to 0.17 of the radius on
        // each draw where they are shown.
        sun = BitmapFactory.decodeResource(getResources(), R.drawable.sun);
        partly_cloudy = BitmapFactory.decodeResource(getResources(), R.drawable.partlycloud);
        cloudy = BitmapFactory.decodeResource(getResources(), R.drawable.cloud);
        cloudy_night = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_night);
        broken_cloud = BitmapFactory.decodeResource(getResources(), R.drawable.broken_cloud);
        thunderstorm = BitmapFactory.decodeResource(getResources(), R.drawable.thunderstorm);
        showers = BitmapFactory.decodeResource(getResources(), R.drawable.showrs);
        snow = BitmapFactory.decodeResource(getResources(), R.drawable.snow);
        night = BitmapFactory.decodeResource(getResources(), R.drawable.night);
        wind = BitmapFactory.decodeResource(getResources(), R.drawable.wind);

        sunrise_icon = BitmapFactory.decodeResource(getResources(), R.drawable.sunrise_big);
        sunset_icon = BitmapFactory.decodeResource(getResources(), R.drawable.sunset_big);

        // Source icons for steps, distance, calories and the phone, each scaled per draw by the
        // complication that shows it.
        Steps_icon = BitmapFactory.decodeResource(getResources(), R.drawable.run_icon);
        Steps_icon_small = BitmapFactory.decodeResource(getResources(), R.drawable.steps);
        Distance_icon = BitmapFactory.decodeResource(getResources(), R.drawable.distance_icon);
        Calorie_icon = BitmapFactory.decodeResource(getResources(), R.drawable.calorie_icon);
        Phone_icon = BitmapFactory.decodeResource(getResources(), R.drawable.smartphone_white);

    }

    /**
     * Draws the tinted wall, then either the centered marker shadow or the plain background, then
     * the optional tinted center lines, then the name. Round art is used when Widget_shape is 0
     * and square art otherwise. With this.radius 200 the name is 23.6 px text centered at x with
     * its baseline at y - 103.
     */
    private void drawBg(Canvas canvas) {
        // Reapplied each frame so the paint always carries the current user filter before the
        // tinted bitmaps are drawn.
        ColorFilterRGB1.setFilterBitmap(true);
        ColorFilterRGB1.setColorFilter(colorfilter_rgb1);
        if (Widget_shape == 0) {
            // The wall is the full radius-argument size, so placing its corner at (x - radius, y -
            // radius) centers it on the face.
            canvas.drawBitmap(Scaled_Bg_wall, x - radius, y - radius, ColorFilterRGB1);
            if (Clock_Shadow == 0) {
                // Centered by half its own size, because the shadow is 2.68*radius wide, not
                // radius wide.
                canvas.drawBitmap(Scaled_markerShadow, x - Scaled_markerShadow.getWidth() / 2.0f, y - Scaled_markerShadow.getHeight() / 2.0f, scaledmFilterPaint);
            } else {
                // Drawn with a null paint, so no filter or tint is applied to the plain
                // background.
                canvas.drawBitmap(scaledbackground_round, x - radius, y - radius, null);
            }
        } else {
            canvas.drawBitmap(Scaled_Bg_wall_square, x - radius, y - radius, ColorFilterRGB1);
            if (Clock_Shadow == 0) {
                canvas.drawBitmap(Scaled_marker_squareShadow, x - Scaled_marker_squareShadow.getWidth() / 2.0f, y - Scaled_marker_squareShadow.getHeight() / 2.0f, scaledmFilterPaint);
            } else {
                canvas.drawBitmap(scaledbackground_square, x - radius, y - radius, null);
            }
        }
        //--------------------------------------------------------------
        if (Middle_lines == 0) {
            if (Widget_shape == 0) {
                canvas.drawBitmap(Scaled_Center_lines, x - radius, y - radius, ColorFilterRGB1);
            } else {
                canvas.drawBitmap(Scaled_Center_lines_square, x - radius, y - radius, ColorFilterRGB1);
            }
        }
        // Text size and position scale with the radius, so the name keeps its place on any face
        // size.
        name.setTextSize((float) (0.118 * this.radius));
        canvas.drawText(Name, x, (float) (y - 0.515 * this.radius), name);
    }

    /**
     * Draws the hour, minute and optional second hands, each inside its own save/rotate/restore so
     * one rotation never carries into the next. Canvas.rotate turns clockwise for positive
     * degrees, so 0 degrees leaves each hand bitmap upright.
     */
    private void drawClockHands(Canvas canvas) {

        // All three hand angles come from cal, which is fixed by the Date passed to config.
        // The hands advance only when config is called again.
        float degSec = cal.get(Calendar.SECOND);

        float degMin = cal.get(Calendar.MINUTE);

        // Hour-hand angle is half a degree per minute plus 30 degrees per hour. At 15:30 that
        // gives 15 + 450 = 465, which Canvas.rotate treats the same as 105 degrees. Minute and
        // hour both come from cal, so the hand never mixes two times.
        float degHour = (cal.get(Calendar.MINUTE) / 2.0f) + (30 * (cal.get(Calendar.HOUR_OF_DAY)));

        // Without the matching restore, the minute and second hands would be rotated on top of the
        // hour rotation.
        canvas.save();
        canvas.rotate(degHour, x, y);
        canvas.drawBitmap(Scaled_Hour_hand, x - Scaled_Hour_hand.getWidth() / 2.0f, y - Scaled_Hour_hand.getHeight() / 2.0f, scaledmFilterPaint);
        canvas.restore();

        canvas.save();
        // Six degrees per whole minute, e.g. minute 45 gives 45/60*360 = 270. Seconds do not move
        // the minute hand between minutes.
        canvas.rotate(((degMin) / 60.0f) * 360.0f, x, y);
        // The minute hand takes the user tint, and the Min_hand_upper overlay is drawn over it
        // untinted, in the same rotation.
        canvas.drawBitmap(Scaled_Min_hand, x - Scaled_Min_hand.getWidth() / 2.0f, y - Scaled_Min_hand.getHeight() / 2.0f, ColorFilterRGB1);
        canvas.drawBitmap(Min_hand_upper, x - Min_hand_upper.getWidth() / 2.0f, y - Min_hand_upper.getHeight() / 2.0f, scaledmFilterPaint);
        canvas.restore();
        // Shows the second hand only when Show_seconds_hand is 0.
        if (Show_seconds_hand == 0) {
            canvas.save();
            canvas.rotate(((degSec) / 60.0f) * 360.0f, x + 8, y + 8);
            canvas.restore();

            canvas.save();
            // Whole seconds only, e.g. second 30 gives 180 degrees. The hand steps once per second
            // of the Date given to config.
            canvas.rotate(((degSec) / 60.0f) * 360.0f, x, y);
            canvas.drawBitmap(Scaled_Sec_hand, x - Scaled_Sec_hand.getWidth() / 2.0f, y - Scaled_Sec_hand.getHeight() / 2.0f, ColorFilterRGB1);
            // The shadow bitmap is drawn after the tinted hand, so it lies on top of it.
            canvas.drawBitmap(Scaled_Sec_hand_shadow, x - Scaled_Sec_hand_shadow.getWidth() / 2.0f, y - Scaled_Sec_hand_shadow.getHeight() / 2.0f, scaledmFilterPaint);
            canvas.restore();
        }
    }

    private Paint scaledmFilterPaint;
    private Paint scaledmFilterPaint2;

    /**
     * Compared with the incoming radius in config. The -1 start guarantees the rescale block runs
     * on the first call.
     */
    private int sizeScaled = -1;

    /**
     * Rebuilds every time, date, weekday and distance string from the current system time,
     * separately from the Date that drives the hands. It must run before any complication draws.
     * Text from an earlier frame stays in the fields, so a code path that sets nothing keeps the
     * previous value.
     */
    private void Calendar_data() {

        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        // secondss gets fractional seconds, e.g. 12 s and 500 ms give 12.5.
        float sec = mCalendar.get(Calendar.SECOND);
        float millis = mCalendar.get(Calendar.MILLISECOND);
        this.secondss = sec + millis / 1000.0f;
        // Six degrees per minute, e.g. minute 20 gives 120.
        this.minutess = mCalendar.get(Calendar.MINUTE) * 6f;
        this.hourss = (mCalendar.get(Calendar.MINUTE) / 2.0f) + (30 * (mCalendar.get(Calendar.HOUR)));

        // Calendar.MONTH is 0-based, which is why the chain below starts at "JAN" for 0.
        month = mCalendar.get(Calendar.MONTH);
        dates = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which the weekday chain below
        // follows.
        weekday = mCalendar.get(Calendar.DAY_OF_WEEK);
        t24hours = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Two copies of the 24-hour text. used24hours can be overwritten with "12" below, while
        // used24hours1 keeps the real hour and is what the 24-hour complication text shows.
        used24hours = (t24hours + "");
        used24hours1 = (t24hours + "");
        t12hours = mCalendar.get(Calendar.HOUR);
        used12hours = (t12hours + "");
        // Reset on each call and then overwritten with "AM" or "PM" when digiclockswitcher is 1.
        am = ("Am");
        tminutes = mCalendar.get(Calendar.MINUTE);
        usedminutes = (tminutes + "");
        if (month == 0) {
            usedmonth = "JAN";
        } else if (month == 1) {
            usedmonth = "FEB";
        } else if (month == 2) {
            usedmonth = "MAR";
        } else if (month == 3) {
            usedmonth = "APR";
        } else if (month == 4) {
            usedmonth = "MAY";
        } else if (month == 5) {
            usedmonth = "JUN";
        } else if (month == 6) {
            usedmonth = "JUL";
        } else if (month == 7) {
            usedmonth = "AUG";
        } else if (month == 8) {
            usedmonth = "SEP";
        } else if (month == 9) {
            usedmonth = "OCT";
        } else if (month == 10) {
            usedmonth = "NOV";
        }

        else if (month == 11) {
            usedmonth = "DEC";
        }

        if(weekday == 2){
            usedweekday = "MON";
        }
        else if(weekday == 3){
            usedweekday = "TUE";
        }
        else if(weekday == 4){
            usedweekday = "WED";
        }
        else if(weekday == 5){
            usedweekday = "THU";
        }
        else if(weekday == 6){
            usedweekday = "FRI";
        }
        else if(weekday == 7){
            usedweekday = "SAT";
        }
        else if(weekday == 1){
            usedweekday = "SUN";
        }

        // Days below 10 get a leading zero, e.g. 7 becomes "07", so the date text always has two
        // characters.
        if(dates < 10){
            useddate = ("0"+dates);
        }
        else{
            useddate = ("" + dates);
        }

        // In 12-hour mode Calendar.HOUR is 0 at noon and at midnight, so "12" replaces "0". PM is
        // chosen from the 24-hour value, e.g. 13:05 gives "01" or "1" and "PM".
        if (digiclockswitcher == 1) {
            if (t12hours == 0) {
                used24hours = ("12");
            }
            if (t24hours == 0) {
                used24hours = ("12");
            }
            if (t24hours >= 12) {
                am = "PM";
            } else {
                am = "AM";
            }
            if (t24hours == 24) {
                am = "AM";
            }
            if (t12hours == 0) {
                used12hours = ("12");
            }
        }

        // Padding mode 0, worked for 09:05: used12hours "09", usedminutes "05" and used24hours1
        // "09". At 00:07 the 12-hour text becomes "12" and used24hours1 stays "00".
        if (leadingzero == 0) {
            if (t12hours < 10) {
                used12hours = ("0" + t12hours);
            }
            if (tminutes < 10) {
                usedminutes = ("0" + tminutes);
            }
            if (t24hours < 10) {
                used24hours = ("0" + t24hours);
                used24hours1 = ("0" + t24hours);
            }
            if (tminutes < 10) {
                usedminutes = ("0" + tminutes);
            }
            if (t12hours == 0) {
                used12hours = ("12");
            }
            if (t12hours == 0) {
                used24hours = ("12");
            }
        } else {
            if (t12hours < 10) {
                used12hours = ("" + t12hours);
            }
            if (tminutes < 10) {
                usedminutes = ("0" + tminutes);
            }
            if (t24hours < 10) {
                used24hours = ("" + t24hours);
                used24hours1 = ("" + t24hours);
            }
            if (tminutes < 10) {
                usedminutes = ("0" + tminutes);
            }
            if (t12hours == 0) {
                used12hours = ("12");
            }
            if (t12hours == 0) {
                used24hours = ("12");
            }
        }


        // Kilometres are shown exactly as stored. For miles the stored value is parsed and
        // multiplied by 0.621371, e.g. "5" gives 3.106855, formatted "3.11". If parsing fails, the
        // exception is swallowed: the unit already reads " Mi" and Fit_Distance keeps its previous
        // value.
        try {
            if (distanceswitcher == 0) {
                Fit_Distance = Phone_Fit_Distance ;
                distanceunit = " KM";
            } else if (distanceswitcher == 1) {
                distanceunit = " Mi";
                Fit_Distance = df.format(Double.parseDouble(Phone_Fit_Distance)*0.621371);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Draws the bottom slot below center: an icon whose top is at y + 0.19*radius and a text line
     * at y + 0.45*radius, or two text lines at y + 0.34 and y + 0.45. With this.radius 200,
     * weather icons are 34 px and their left edge is 17 px left of x.
     */
    private void Bottom_Complication(Canvas canvas) {
        if (Bottom_Complication == 0) {
            // Every weather icon is rescaled on every draw in which this slot shows weather,
            // whichever icon is actually drawn.
            Scaled_sun = Bitmap.createScaledBitmap(sun, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_thunderstorm = Bitmap.createScaledBitmap(thunderstorm, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_cloudy = Bitmap.createScaledBitmap(cloudy, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_partly_cloudy = Bitmap.createScaledBitmap(partly_cloudy, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_cloudy_night = Bitmap.createScaledBitmap(cloudy_night, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_broken_cloud = Bitmap.createScaledBitmap(broken_cloud, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_wind = Bitmap.createScaledBitmap(wind, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_showers = Bitmap.createScaledBitmap(showers, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_snow = Bitmap.createScaledBitmap(snow, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_night = Bitmap.createScaledBitmap(night, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);

            // Read on every draw, so a new icon code shows without a config call. The fallback
            // "32" selects the sun icon.
            Text3 = weathersharedpreferences.getString("mainIcon", "32");

            // No icon is drawn when Temp3 marks missing data.
            if (!(Temp3.equals("00")||Temp3.equals("290"))) {
                // Each branch matches a set of numeric codes plus codes ending in d or n, and
                // picks one icon. A code matched by no branch draws no icon but still draws the
                // temperature below.
                if (Text3.equals("32") || Text3.equals("34") || Text3.equals("36") || Text3.equals("01d")) {
                    canvas.drawBitmap(Scaled_sun, (float)(x-.085*this.radius),(float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("19") || Text3.equals("20") || Text3.equals("21") || Text3.equals("22") || Text3.equals("23") || Text3.equals("24") || Text3.equals("50d") || Text3.equals("50n")) {
                    canvas.drawBitmap(Scaled_wind, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("11") || Text3.equals("12") || Text3.equals("17") || Text3.equals("18") || Text3.equals("35") || Text3.equals("40") || Text3.equals("09d") || Text3.equals("09n") || Text3.equals("10d") || Text3.equals("10n")) {
                    canvas.drawBitmap(Scaled_showers, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("5") || Text3.equals("6") || Text3.equals("7") || Text3.equals("8") || Text3.equals("9") || Text3.equals("10") || Text3.equals("13") || Text3.equals("14") || Text3.equals("15") || Text3.equals("16") || Text3.equals("41") || Text3.equals("42") || Text3.equals("43") || Text3.equals("46") || Text3.equals("13d") || Text3.equals("13n")) {
                    canvas.drawBitmap(Scaled_snow, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("0") || Text3.equals("1") || Text3.equals("2") || Text3.equals("3") || Text3.equals("4") || Text3.equals("37") || Text3.equals("38") || Text3.equals("39") || Text3.equals("45") || Text3.equals("47") || Text3.equals("11d") || Text3.equals("11n")) {
                    canvas.drawBitmap(Scaled_thunderstorm, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("25") || Text3.equals("26") || Text3.equals("27") || Text3.equals("28") || Text3.equals("03d") || Text3.equals("03n")) {
                    canvas.drawBitmap(Scaled_cloudy, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("30") || Text3.equals("44") || Text3.equals("02d")) {
                    canvas.drawBitmap(Scaled_partly_cloudy, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("29") || Text3.equals("02n")) {
                    canvas.drawBitmap(Scaled_cloudy_night, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("31") || Text3.equals("33") || Text3.equals("01n")) {
                    canvas.drawBitmap(Scaled_night, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                } else if (Text3.equals("04d") || Text3.equals("04n")) {
                    canvas.drawBitmap(Scaled_broken_cloud, (float)(x-.085*this.radius), (float)(y+.19*this.radius), ColorFilterRGB);
                }
            }
            Weather_Temp_X_offset = (float) (x+.01*this.radius);
            Weather_Temp_Y_offset = (float) (y+.45*this.radius);
            mPaintWeather_Temp.setTextSize((float) (0.13 * this.radius));
            try {
                // Pads positive single digits in the shared static Temp3, e.g. "7" becomes "07".
                // Zero, negative and non-numeric values are left as they are; a non-numeric value
                // ends up in the catch.
                int ia = Integer.parseInt(Temp3);
                if (ia < 10) {
                    if (ia > 0) {
                        Temp3 = ("0" + ia);
                    }
                }
            } catch (Exception e) {

            }

            // The no-data marker is drawn at y + 0.39*radius, a little higher than a temperature
            // would be.
            if (Temp3.equals("00")||Temp3.equals("290")) {
                mPaintWeather_Temp.setTextSize((float) (0.13 * this.radius));
                canvas.drawText("- -", Weather_Temp_X_offset, (float) (y+0.39*this.radius), mPaintWeather_Temp);
            } else {
// Show the temperature unless no weather data is available yet
                switch (celsiusswitcher) {
                    case 0: //Celsius switch
                        canvas.drawText(Temp3 +"\u00B0"+"C", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                        break;
                    case 1:       //fahrenheit switch
                        canvas.drawText(fTemp3 +"\u00B0"+"F", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                        break;
                }
            }
        } else if (Bottom_Complication == 1 ||Bottom_Complication == 2 ||Bottom_Complication == 3) {
            mPaintBatteryText.setTextSize((float) (0.13 * this.radius));
            Scaled_Phone_icon = Bitmap.createScaledBitmap(Phone_icon, (int) (this.radius * 0.16), (int) (this.radius * 0.16), true);
            canvas.drawBitmap(Scaled_Phone_icon, (float)(x-.08*this.radius),(float)(y+.19*this.radius), ColorFilterRGB);
            // Shows the level sampled in the last config call, not a live reading.
            canvas.drawText(mSmartPhoneLevel+"%", (float)(x + .01*this.radius), (float)(y + .45*this.radius), mPaintBatteryText);
        }
        else if (Bottom_Complication == 4) {
            //Bottom_Complication_Time
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            if (digiclockswitcher == 1) {
                canvas.drawText((used12hours +":"+ usedminutes), (float)(x + .01*this.radius), (float)(y + .34*this.radius), mPaintDigital_time_Hour);
                canvas.drawText(am, (float)(x + .01*this.radius), (float)(y +.45*this.radius), mPaintDigital_time_Hour);
            }
            else if (digiclockswitcher == 0){
                canvas.drawText(used24hours1 +":"+ usedminutes, (float)(x + .01*this.radius), (float)(y + .34*this.radius), mPaintDigital_time_Hour);
            }
        }
        else if (Bottom_Complication == 5) {
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            // The step icon is scaled to 0.17 of the radius on every draw of this slot.
            Scaled_Steps_small_icon = Bitmap.createScaledBitmap(Steps_icon, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            canvas.drawBitmap(Scaled_Steps_small_icon, (float)(x - .08*this.radius),(float)( y + .19*this.radius), ColorFilterRGB);
            canvas.drawText(""+mStepsTotal, (float)(x + 0.01*this.radius), (float)(y + 0.45*this.radius), mPaintPedometer_Steps);
        }
        else if (Bottom_Complication == 6) {
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            // Two centered lines: the distance value and, below it, the unit set by Calendar_data.
            canvas.drawText(Fit_Distance, (float)(x + 0.01*this.radius), (float)(y + 0.34*this.radius), mPaintPedometer_Steps);
            canvas.drawText(distanceunit, (float)(x + 0.01*this.radius), (float)(y + 0.45*this.radius), mPaintPedometer_Steps);
            //------------Distance Unit Complication-----------------
        }
        else if (Bottom_Complication == 7) {
            //Bottom_Complication_Calories

            Scaled_Calorie_icon = Bitmap.createScaledBitmap(Calorie_icon, (int) (this.radius * 0.15), (int) (this.radius * 0.15), true);
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            canvas.drawBitmap(Scaled_Calorie_icon, (float)(x - 0.07*this.radius), (float)(y + 0.19*this.radius), ColorFilterRGB);
            canvas.drawText(""+Phone_Fit_Calories, (float)(x + 0.01*this.radius), (float)(y + 0.45*this.radius), mPaintPedometer_Steps);
        }
        else if (Bottom_Complication == 8) {
            //Bottom_Complication_Date
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            // Three-letter month above the zero-padded day, both built by Calendar_data.
            canvas.drawText(usedmonth, (float)(x + 0.01*this.radius), (float)(y + 0.34*this.radius), mPaintDigital_time_Hour);
            canvas.drawText(useddate, (float)(x + 0.01*this.radius), (float)(y + 0.45*this.radius), mPaintDigital_time_Hour);
        }
        else if (Bottom_Complication == 9) {
            //Bottom_Complication_Weekday_Date
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            canvas.drawText(usedweekday, (float)(x + 0.01*this.radius), (float)(y +0.34*this.radius), mPaintDigital_time_Hour);
            canvas.drawText(useddate, (float)(x + 0.01*this.radius), (float)(y + 0.45*this.radius), mPaintDigital_time_Hour);
        }
        else if (Bottom_Complication == 10) {
            //Bottom_Complication_Sunrise
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            // Sunrise and sunset icons are 0.18 of the radius, slightly larger than the other
            // icons; the time strings from preferences are drawn unchanged.
            Scaled_sunrise_icon = Bitmap.createScaledBitmap(sunrise_icon, (int) (this.radius * 0.18), (int) (this.radius * 0.18), true);
            canvas.drawBitmap(Scaled_sunrise_icon, (float)(x - 0.09*this.radius), (float)(y + 0.19*this.radius), ColorFilterRGB);
            canvas.drawText(SunRise, (float)(x + 0.01*this.radius), (float)(y + 0.45*this.radius), mPaintDigital_time_Hour);
        }
        else if (Bottom_Complication == 11) {
            //Bottom_Complication_Sunset
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));

            Scaled_sunset_icon = Bitmap.createScaledBitmap(sunset_icon,(int) (this.radius * 0.18), (int) (this.radius * 0.18), true);
            canvas.drawBitmap(Scaled_sunset_icon, (float)(x - 0.09*this.radius), (float)(y + 0.19*this.radius), ColorFilterRGB);
            canvas.drawText(SunSet, (float)(x + 0.01*this.radius), (float)(y + 0.45*this.radius), mPaintDigital_time_Hour);

        }
    }

    /**
     * Same codes and icon rules as the bottom slot, placed up and to the left. Icons have their
     * top-left corner at (x - 0.4r, y - 0.35r), and text is centered at x - 0.3r on baselines y -
     * 0.2r and y - 0.09r. With this.radius 200 the icon corner is at (x - 80, y - 70) and the text
     * center is at x - 60.
     */
    private void Left_Complication(Canvas canvas) {
        //--------------------------Left_Complication_Weather------------------------------
        if (Left_Complication == 0) {

            Scaled_sun = Bitmap.createScaledBitmap(sun, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_thunderstorm = Bitmap.createScaledBitmap(thunderstorm, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_cloudy = Bitmap.createScaledBitmap(cloudy, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_partly_cloudy = Bitmap.createScaledBitmap(partly_cloudy, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_cloudy_night = Bitmap.createScaledBitmap(cloudy_night, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_broken_cloud = Bitmap.createScaledBitmap(broken_cloud, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_wind = Bitmap.createScaledBitmap(wind, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_showers = Bitmap.createScaledBitmap(showers, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_snow = Bitmap.createScaledBitmap(snow, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_night = Bitmap.createScaledBitmap(night, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);


            // Re-read each draw, like the bottom slot, so all weather slots show the same icon
            // code.
            Text3 = weathersharedpreferences.getString("mainIcon", "32");


            if (!(Temp3.equals("00")||Temp3.equals("290"))) {
                if (Text3.equals("32") || Text3.equals("34") || Text3.equals("36") || Text3.equals("01d")) {
                    canvas.drawBitmap(Scaled_sun, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("19") || Text3.equals("20") || Text3.equals("21") || Text3.equals("22") || Text3.equals("23") || Text3.equals("24") || Text3.equals("50d") || Text3.equals("50n")) {
                    canvas.drawBitmap(Scaled_wind, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("11") || Text3.equals("12") || Text3.equals("17") || Text3.equals("18") || Text3.equals("35") || Text3.equals("40") || Text3.equals("09d") || Text3.equals("09n") || Text3.equals("10d") || Text3.equals("10n")) {
                    canvas.drawBitmap(Scaled_showers, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("5") || Text3.equals("6") || Text3.equals("7") || Text3.equals("8") || Text3.equals("9") || Text3.equals("10") || Text3.equals("13") || Text3.equals("14") || Text3.equals("15") || Text3.equals("16") || Text3.equals("41") || Text3.equals("42") || Text3.equals("43") || Text3.equals("46") || Text3.equals("13d") || Text3.equals("13n")) {
                    canvas.drawBitmap(Scaled_snow, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("0") || Text3.equals("1") || Text3.equals("2") || Text3.equals("3") || Text3.equals("4") || Text3.equals("37") || Text3.equals("38") || Text3.equals("39") || Text3.equals("45") || Text3.equals("47") || Text3.equals("11d") || Text3.equals("11n")) {
                    canvas.drawBitmap(Scaled_thunderstorm, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("25") || Text3.equals("26") || Text3.equals("27") || Text3.equals("28") || Text3.equals("03d") || Text3.equals("03n")) {
                    canvas.drawBitmap(Scaled_cloudy, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("30") || Text3.equals("44") || Text3.equals("02d")) {
                    canvas.drawBitmap(Scaled_partly_cloudy, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("29") || Text3.equals("02n")) {
                    canvas.drawBitmap(Scaled_cloudy_night, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("31") || Text3.equals("33") || Text3.equals("01n")) {
                    canvas.drawBitmap(Scaled_night, (float)( x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("04d") || Text3.equals("04n")) {
                    canvas.drawBitmap(Scaled_broken_cloud, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
                }
            }


            // The temperature baseline sits at y - 0.09r, below the icon, whose top is at y -
            // 0.35r.
            Weather_Temp_X_offset = (float) (x - .3*this.radius);
            Weather_Temp_Y_offset = (float) (y - .09*this.radius);
            mPaintWeather_Temp.setTextSize((float) (0.13 * this.radius));
            mPaintWeather_Max_Low_temp.setTextSize((float) (0.09 * this.radius));

            // All five parses share one try block, so the first value that fails to parse stops
            // the padding of every value after it. For example, a non-numeric MaxTemp3 leaves
            // LowTemp3, fMaxTemp3 and fLowTemp3 unpadded.
            int ia = 0, ia2 = 0, ia3 = 0, ia4 = 0, ia5 = 0;


            try {
                ia = Integer.parseInt(Temp3);
                if (ia < 10) {
                    if (ia > 0) {
                        Temp3 = ("0" + ia);
                    }
                }
                ia2 = Integer.parseInt(MaxTemp3);
                if (ia2 < 10) {
                    if (ia2 > 0) {
                        MaxTemp3 = ("0" + ia2);
                    }
                }
                ia3 = Integer.parseInt(LowTemp3);
                if (ia3 < 10) {
                    if (ia3 > 0) {
                        LowTemp3 = ("0" + ia3);
                    }
                }
                ia4 = Integer.parseInt(fMaxTemp3);
                if (ia4 < 10) {
                    if (ia4 > 0) {
                        fMaxTemp3 = ("0" + ia4);
                    }
                }
                ia5 = Integer.parseInt(fLowTemp3);
                if (ia5 < 10) {
                    if (ia5 > 0) {
                        fLowTemp3 = ("0" + ia5);
                    }
                }
            } catch (Exception e) {
            }


            // The no-data marker is drawn at y - 0.14r, higher than a temperature would be.
            if (Temp3.equals("00")||Temp3.equals("290")) {
                mPaintWeather_Temp.setTextSize((float) (0.13 * this.radius));
                canvas.drawText("- -", (float)( x - .3*this.radius), (float)(y - .14*this.radius), mPaintWeather_Temp);
            }  else {
// Show the temperature unless no weather data is available yet

                switch (celsiusswitcher) {
                    case 0: //Celsius switch
                        canvas.drawText(Temp3 +"\u00B0"+"C", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                        break;

                    case 1:       //fahrenheit switch
                        canvas.drawText(fTemp3 +"\u00B0"+"F", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                        break;
                }
            }
        } else if (Left_Complication == 1 ||Left_Complication == 2 ||Left_Complication == 3) {
            // Battery view: the icon at 0.16 of the radius and the last sampled percent beneath
            // it.
            mPaintBatteryText.setTextSize((float) (0.13 * this.radius));
            Scaled_Phone_icon = Bitmap.createScaledBitmap(Phone_icon, (int) (this.radius * 0.16), (int) (this.radius * 0.16), true);
            canvas.drawBitmap(Scaled_Phone_icon, (float)(x - .4*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
            canvas.drawText(mSmartPhoneLevel+"%", (float)(x - .3*this.radius), (float)(y - .09*this.radius), mPaintBatteryText);
        }
        else if (Left_Complication == 4) {
            //Left_Complication_Time
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            // In 24-hour mode only the upper line is drawn, using used24hours1 so the real hour
            // shows.
            if (digiclockswitcher == 1) {

                canvas.drawText(used12hours +":"+ usedminutes, (float)( x - .3*this.radius), (float)( y - .2*this.radius), mPaintDigital_time_Hour);
                canvas.drawText(am, (float)(x - .3*this.radius), (float)(y - .09*this.radius), mPaintDigital_time_Hour);
            }
            else if (digiclockswitcher == 0){
                canvas.drawText(used24hours1 +":"+ usedminutes, (float)(x - .3*this.radius), (float)(y - .2*this.radius), mPaintDigital_time_Hour);
            }
        }
        else if (Left_Complication == 5) {
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            // Writes the shared Scaled_Steps_icon field, which the right slot also rescales and
            // overwrites.
            Scaled_Steps_icon = Bitmap.createScaledBitmap(Steps_icon, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            canvas.drawBitmap(Scaled_Steps_icon, (float)(x - .4*this.radius), (float)( y - .35*this.radius), ColorFilterRGB);
            canvas.drawText(""+mStepsTotal, (float)(x - .3*this.radius), (float)(y - .09*this.radius), mPaintPedometer_Steps);
        }
        else if (Left_Complication == 6) {
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            // Fit_Distance and distanceunit come from the most recent Calendar_data call in this
            // frame.
            canvas.drawText(Fit_Distance, (float)(x - .3*this.radius), (float)(y - .2*this.radius), mPaintPedometer_Steps);
            canvas.drawText(distanceunit, (float)(x - .3*this.radius), (float)(y - .09*this.radius), mPaintPedometer_Steps);
            //------------Distance Left_Complication-----------------
        }
        else if (Left_Complication == 7) {
            //Left_Complication_Calories
            Scaled_Calorie_icon = Bitmap.createScaledBitmap(Calorie_icon, (int) (this.radius * 0.15), (int) (this.radius * 0.15), true);
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            // The calorie icon is 0.38r left of center, slightly right of the 0.4r used for the
            // other left icons, because it is narrower at 0.15 of the radius.
            canvas.drawBitmap(Scaled_Calorie_icon, (float)(x - 0.38*this.radius), (float)( y - 0.35*this.radius), ColorFilterRGB);
            canvas.drawText(""+Phone_Fit_Calories, (float)(x - 0.3*this.radius), (float)(y - 0.09*this.radius), mPaintPedometer_Steps);
        }
        else if (Left_Complication == 8) {
            //Left_Complication_Date
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            // Month and date on two lines, as in the bottom slot but at the left text position.
            canvas.drawText(usedmonth, (float)(x - 0.3*this.radius), (float)(y - 0.2*this.radius), mPaintDigital_time_Hour);
            canvas.drawText(useddate, (float)(x - 0.3*this.radius), (float)(y - 0.09*this.radius), mPaintDigital_time_Hour);
        }
        else if (Left_Complication == 9) {
            //Left_Complication_Weekday_Date
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            canvas.drawText(usedweekday, (float)(x - 0.3*this.radius), (float)(y - 0.2*this.radius), mPaintDigital_time_Hour);
            canvas.drawText(useddate, (float)(x - 0.3*this.radius), (float)(y - 0.09*this.radius), mPaintDigital_time_Hour);
        }
        else if (Left_Complication == 10) {
            //Left_Complication_Sunrise
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            // Rescales the sunrise icon each draw; the drawn text is the SunRise string loaded by
            // init or config.
            Scaled_sunrise_icon = Bitmap.createScaledBitmap(sunrise_icon, (int) (this.radius * 0.18), (int) (this.radius * 0.18), true);
            canvas.drawBitmap(Scaled_sunrise_icon, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
            canvas.drawText(SunRise, (float)(x - 0.3*this.radius), (float)(y - 0.09*this.radius), mPaintDigital_time_Hour);
        }
        else if (Left_Complication == 11) {
            //Left_Complication_Sunset
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            Scaled_sunset_icon = Bitmap.createScaledBitmap(sunset_icon, (int) (this.radius * 0.18), (int) (this.radius * 0.18), true);
            canvas.drawBitmap(Scaled_sunset_icon, (float)(x - 0.4*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
            canvas.drawText(SunSet, (float)(x - 0.3*this.radius), (float)(y - 0.09*this.radius), mPaintDigital_time_Hour);
        }
    }

    /**
     * Mirror of the left slot on the right side. Icons have their top-left corner at (x + 0.22r, y
     * - 0.35r), and text is centered at x + 0.32r. With this.radius 200 the icon starts 44 px
     * right of center and the text is centered 64 px right of it.
     */
    private void Right_Complication(Canvas canvas) {
        //-----------------------------------Right_Complication_Weather-----------------------------------------------------------
        if (Right_Complication == 0) {
            Scaled_sun = Bitmap.createScaledBitmap(sun, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_thunderstorm = Bitmap.createScaledBitmap(thunderstorm, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_cloudy = Bitmap.createScaledBitmap(cloudy, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_partly_cloudy = Bitmap.createScaledBitmap(partly_cloudy, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_cloudy_night = Bitmap.createScaledBitmap(cloudy_night, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_broken_cloud = Bitmap.createScaledBitmap(broken_cloud, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_wind = Bitmap.createScaledBitmap(wind, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_showers = Bitmap.createScaledBitmap(showers, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_snow = Bitmap.createScaledBitmap(snow, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            Scaled_night = Bitmap.createScaledBitmap(night, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            // The same stored icon code as the other weather slots, so two weather slots always
            // show the same icon.
            Text3 = weathersharedpreferences.getString("mainIcon", "32");


            if (!(Temp3.equals("00")||Temp3.equals("290"))) {

                if (Text3.equals("32") || Text3.equals("34") || Text3.equals("36") || Text3.equals("01d")) {
                    canvas.drawBitmap(Scaled_sun, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("19") || Text3.equals("20") || Text3.equals("21") || Text3.equals("22") || Text3.equals("23") || Text3.equals("24") || Text3.equals("50d") || Text3.equals("50n")) {
                    canvas.drawBitmap(Scaled_wind, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("11") || Text3.equals("12") || Text3.equals("17") || Text3.equals("18") || Text3.equals("35") || Text3.equals("40") || Text3.equals("09d") || Text3.equals("09n") || Text3.equals("10d") || Text3.equals("10n")) {
                    canvas.drawBitmap(Scaled_showers, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("5") || Text3.equals("6") || Text3.equals("7") || Text3.equals("8") || Text3.equals("9") || Text3.equals("10") || Text3.equals("13") || Text3.equals("14") || Text3.equals("15") || Text3.equals("16") || Text3.equals("41") || Text3.equals("42") || Text3.equals("43") || Text3.equals("46") || Text3.equals("13d") || Text3.equals("13n")) {
                    canvas.drawBitmap(Scaled_snow, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("0") || Text3.equals("1") || Text3.equals("2") || Text3.equals("3") || Text3.equals("4") || Text3.equals("37") || Text3.equals("38") || Text3.equals("39") || Text3.equals("45") || Text3.equals("47") || Text3.equals("11d") || Text3.equals("11n")) {
                    canvas.drawBitmap(Scaled_thunderstorm, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("25") || Text3.equals("26") || Text3.equals("27") || Text3.equals("28") || Text3.equals("03d") || Text3.equals("03n")) {
                    canvas.drawBitmap(Scaled_cloudy, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("30") || Text3.equals("44") || Text3.equals("02d")) {
                    canvas.drawBitmap(Scaled_partly_cloudy, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("29") || Text3.equals("02n")) {
                    canvas.drawBitmap(Scaled_cloudy_night, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("31") || Text3.equals("33") || Text3.equals("01n")) {
                    canvas.drawBitmap(Scaled_night, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                } else if (Text3.equals("04d") || Text3.equals("04n")) {
                    canvas.drawBitmap(Scaled_broken_cloud, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
                }
            }
            Weather_Temp_X_offset = (float) (x + .32*this.radius);
            Weather_Temp_Y_offset = (float) (y - .09*this.radius);
            mPaintWeather_Temp.setTextSize((float) (0.13 * this.radius));
            mPaintWeather_Max_Low_temp.setTextSize((float) (0.09 * this.radius));


            // The same single-try padding as the left slot. Padding rewrites the shared static
            // strings, so a value padded here is already padded when another slot reads it.
            int ia = 0, ia2 = 0, ia3 = 0, ia4 = 0, ia5 = 0;


            try {
                ia = Integer.parseInt(Temp3);
                if (ia < 10) {
                    if (ia > 0) {
                        Temp3 = ("0" + ia);
                    }
                }
                ia2 = Integer.parseInt(MaxTemp3);
                if (ia2 < 10) {
                    if (ia2 > 0) {
                        MaxTemp3 = ("0" + ia2);
                    }
                }
                ia3 = Integer.parseInt(LowTemp3);
                if (ia3 < 10) {
                    if (ia3 > 0) {
                        LowTemp3 = ("0" + ia3);
                    }
                }
                ia4 = Integer.parseInt(fMaxTemp3);
                if (ia4 < 10) {
                    if (ia4 > 0) {
                        fMaxTemp3 = ("0" + ia4);
                    }
                }
                ia5 = Integer.parseInt(fLowTemp3);
                if (ia5 < 10) {
                    if (ia5 > 0) {
                        fLowTemp3 = ("0" + ia5);
                    }
                }
            } catch (Exception e) {
            }


            // No-data marker at y - 0.14r, mirroring the left slot.
            if (Temp3.equals("00")||Temp3.equals("290")) {
                mPaintWeather_Temp.setTextSize((float) (0.13 * this.radius));
                canvas.drawText("- -", (float)(x + .32*this.radius), (float)( y - .14*this.radius), mPaintWeather_Temp);
            } else {
// Show the temperature unless no weather data is available yet

                switch (celsiusswitcher) {
                    case 0: //Celsius switch
                        canvas.drawText(Temp3 +"\u00B0"+"C", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                        break;

                    case 1:       //fahrenheit switch
                        canvas.drawText(fTemp3 +"\u00B0"+"F", Weather_Temp_X_offset, Weather_Temp_Y_offset, mPaintWeather_Temp);
                        break;
                }
            }
        } else if (Right_Complication == 1 ||Right_Complication == 2 ||Right_Complication == 3) {
            // Codes 1 to 3 again all show the phone battery view, here at the right-hand position.
            mPaintBatteryText.setTextSize((float) (0.13 * this.radius));
            Scaled_Phone_icon = Bitmap.createScaledBitmap(Phone_icon, (int) (this.radius * 0.16), (int) (this.radius * 0.16), true);
            canvas.drawBitmap(Scaled_Phone_icon, (float)(x + .22*this.radius), (float)(y - .35*this.radius), ColorFilterRGB);
            canvas.drawText(mSmartPhoneLevel+"%", (float)(x + .32*this.radius), (float)(y - .09*this.radius), mPaintBatteryText);
        }
        else if (Right_Complication == 4) {
            //Right_Complication_Time
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));

            // Same format switch as the other time slots; AM/PM is drawn only in 12-hour mode.
            if (digiclockswitcher == 1) {
                canvas.drawText(used12hours +":"+ usedminutes, (float)(x + .32*this.radius), (float)(y - .2*this.radius), mPaintDigital_time_Hour);
                canvas.drawText(am, (float)(x + .32*this.radius), (float)(y - .09*this.radius), mPaintDigital_time_Hour);
            }else if (digiclockswitcher == 0){
                canvas.drawText(used24hours1 +":"+ usedminutes, (float)(x + .32*this.radius), (float)(y - .2*this.radius), mPaintDigital_time_Hour);
            }
        }
        else if (Right_Complication == 5) {
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            // Rescales Steps_icon into the field the left slot also writes, so both slots draw a
            // copy of the same size.
            Scaled_Steps_icon = Bitmap.createScaledBitmap(Steps_icon, (int) (this.radius * 0.17), (int) (this.radius * 0.17), true);
            canvas.drawBitmap(Scaled_Steps_icon, (float)(x + 0.22*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
            canvas.drawText(""+mStepsTotal, (float)(x + .32*this.radius), (float)( y - .09*this.radius), mPaintPedometer_Steps);
        }
        else if (Right_Complication == 6) {
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            // The distance value and unit are drawn as two centered lines at x + 0.32r.
            canvas.drawText(Fit_Distance, (float)(x + .32*this.radius), (float)(y - .2*this.radius), mPaintPedometer_Steps);
            canvas.drawText(distanceunit, (float)(x + .32*this.radius), (float)(y - .09*this.radius), mPaintPedometer_Steps);
            //------------Distance Right_Complication-----------------
        }
        else if (Right_Complication == 7) {
            //Right_Complication_Calories
            Scaled_Calorie_icon = Bitmap.createScaledBitmap(Calorie_icon, (int) (this.radius * 0.15), (int) (this.radius * 0.15), true);
            mPaintPedometer_Steps.setTextSize((float) (0.13 * this.radius));
            // The calorie icon sits at x + 0.24r, a little right of the other right icons, because
            // it is the narrower 0.15-radius size.
            canvas.drawBitmap(Scaled_Calorie_icon, (float)( x + 0.24*this.radius), (float)( y - 0.35*this.radius), ColorFilterRGB);
            canvas.drawText(""+Phone_Fit_Calories, (float)(x + .32*this.radius), (float)(y - .09*this.radius), mPaintPedometer_Steps);
        }
        else if (Right_Complication == 8) {
            //Right_Complication_Date
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            // Month above day at the right text position, using the strings built this frame.
            canvas.drawText(usedmonth, (float)(x + .32*this.radius), (float)(y - .2*this.radius), mPaintDigital_time_Hour);
            canvas.drawText(useddate, (float)(x + .32*this.radius), (float)( y - .09*this.radius), mPaintDigital_time_Hour);
        }
        else if (Right_Complication == 9) {
            //Right_Complication_Weekday_Date
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            canvas.drawText(usedweekday, (float)(x + .32*this.radius), (float)(y - .2*this.radius), mPaintDigital_time_Hour);
            canvas.drawText(useddate, (float)(x + .32*this.radius), (float)(y - .09*this.radius), mPaintDigital_time_Hour);
        }
        else if (Right_Complication == 10) {
            //Right_Complication_Sunrise
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            // The sunrise icon is 0.18 of the radius, scaled on each draw; the text is the stored
            // SunRise string.
            Scaled_sunrise_icon = Bitmap.createScaledBitmap(sunrise_icon, (int) (this.radius * 0.18), (int) (this.radius * 0.18), true);
            canvas.drawBitmap(Scaled_sunrise_icon, (float)(x + 0.22*this.radius), (float)( y - 0.35*this.radius), ColorFilterRGB);
            canvas.drawText(SunRise, (float)(x + .32*this.radius), (float)(y - .09*this.radius), mPaintDigital_time_Hour);
        }
        else if (Right_Complication == 11) {
            //_Right_Complication_Sunset
            mPaintDigital_time_Hour.setTextSize((float) (0.13 * this.radius));
            // The sunset icon is scaled the same way; the text is the stored SunSet string, drawn
            // unchanged.
            Scaled_sunset_icon = Bitmap.createScaledBitmap(sunset_icon, (int) (this.radius * 0.18), (int) (this.radius * 0.18), true);
            canvas.drawBitmap(Scaled_sunset_icon, (float)(x + 0.22*this.radius), (float)(y - 0.35*this.radius), ColorFilterRGB);
            canvas.drawText(SunSet, (float)( x + 0.32*this.radius), (float)(y - 0.09*this.radius), mPaintDigital_time_Hour);
        }
    }

}
