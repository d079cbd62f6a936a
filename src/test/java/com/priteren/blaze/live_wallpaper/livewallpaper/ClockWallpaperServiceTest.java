/*
 * Robolectric tests of the wallpaper engine's behaviour apart from its texts: the background it
 * paints, double-tap speech and tap colour, replacement of the speech engine when visibility
 * changes, and the timers on the main looper that start the Fit and weather services. Native
 * graphics mode gives drawn frames real pixels to read. Settings are read from the livewallpaper
 * preferences and the colours from color.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import com.priteren.blaze.live_wallpaper.WallpaperHost;
import com.priteren.blaze.live_wallpaper.weather.WeatherUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWallpaperServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
    private final SharedPreferences colors = app.getSharedPreferences("color", Context.MODE_PRIVATE);

    @Test
    public void frameShowsTheChosenImageOrElseTheWallColour() throws Exception {
        // bgwallpaper 0 selects an image background, and bgwallpaperselect gives its index.
        settings.edit().putString("bgwallpaper", "0").putString("bgwallpaperselect", "3").commit();
        WallpaperService.Engine engine = WallpaperHost.startEngine();
        // bg_image3 is a solid (220, 160, 40); the corner lies outside the dial.
        assertEquals(Color.rgb(220, 160, 40), WallpaperHost.drawFrame(engine).getPixel(5, WallpaperHost.HEIGHT - 5));

        settings.edit().putString("bgwallpaper", "1").commit();
        // bgwallpaper 1 switches to a plain fill built from these three channel values.
        colors.edit().putInt("RED_BG_WALL", 10).putInt("GREEN_BG_WALL", 20).putInt("BLUE_BG_WALL", 30).commit();
        assertEquals(Color.rgb(10, 20, 30), WallpaperHost.drawFrame(engine).getPixel(5, WallpaperHost.HEIGHT - 5));
    }

    @Test
    public void doubleTapSpeaksTheTimeAndStoresTheNextTapColourOnlyWhenEnabled() {
        WallpaperService.Engine engine = WallpaperHost.startEngine();
        // Robolectric records the speech instance the engine created, so the text it spoke can be
        // read back.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Off: "speaktime" other than "0", and "tapchangecolor" at its default.
        settings.edit().putString("speaktime", "1").commit();
        doubleTap(engine);
        assertNull(shadowOf(tts).getLastSpokenText());
        // -1 is only the default passed to getInt, so getting it back means no tap colour was
        // stored.
        assertEquals(-1, colors.getInt("RED1", -1));

        // A single tap does nothing either.
        settings.edit().putString("speaktime", "0").putString("tapchangecolor", "0").commit();
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNull(shadowOf(tts).getLastSpokenText());

        // The time is expected in the US hh:mm a form, e.g. 07:05 PM; it is formatted both before
        // and after the taps so that a minute change in between still passes.
        String before = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());
        doubleTap(engine);
        String after = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());
        String spoken = shadowOf(tts).getLastSpokenText();
        assertTrue(spoken, spoken.equals(before) || spoken.equals(after));
        // The cycle starts at its second colour.
        assertEquals(Arrays.asList(240, 255, 0),
                Arrays.asList(colors.getInt("RED1", -1), colors.getInt("GREEN1", -1), colors.getInt("BLUE1", -1)));
    }

    @Test
    public void becomingVisibleAgainShutsDownThePreviousSpeechEngine() {
        WallpaperService.Engine engine = WallpaperHost.startEngine();
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Hiding and then showing again is expected to create a new speech instance and shut the
        // first one down.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertTrue(shadowOf(first).isShutdown());
    }

    @Test
    public void startsTheFitServiceEveryThreeMinutesAndTheWeatherServiceHourly() {
        WallpaperHost.startEngine();
        // Idling runs the tasks due at start, which must start both services in turn: Fit first,
        // then weather.
        shadowOf(Looper.getMainLooper()).idle();
        Intent fit = shadowOf(app).getNextStartedService();
        assertEquals(GoogleFitService.class.getName(), fit.getComponent().getClassName());
        // The Fit start must ask for today's step data through the request-type extra.
        assertEquals(GoogleFitService.TYPE_GET_STEP_TODAY_DATA, fit.getIntExtra(GoogleFitService.SERVICE_REQUEST_TYPE, -1));
        assertEquals(WeatherUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(app).clearStartedServices();

        // Three minutes on, only the Fit service is due again; the weather service must not start
        // a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(GoogleFitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // This brings the clock to 3 min + 56 min 59 s = 59 min 59 s after start. Starts so far
        // are cleared, then two more seconds cross the hour, so the weather start seen next comes
        // from the hourly timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(56).plusSeconds(59));
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(WeatherUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Both downs carry event time 0, so they are 0 ms apart and fall within any double-tap window
     * measured on event times.
     */
    private static void doubleTap(WallpaperService.Engine engine) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
