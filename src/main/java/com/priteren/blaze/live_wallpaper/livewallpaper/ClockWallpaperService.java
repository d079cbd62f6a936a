/*
 * Draws a live wallpaper made of a background (one of eleven images or a solid color) and an
 * analog clock whose size and position come from shared preferences. Each engine runs three
 * self-rescheduling jobs on handlers: a redraw every second or minute, a fit-service start every
 * three minutes and a weather-service start every hour. All three jobs stop when the wallpaper is
 * hidden or its surface is destroyed, and restart when it becomes visible. onSurfaceChanged must
 * run before drawing can use the scaled backgrounds. A double tap can speak the time and step
 * through tap colors, which are saved for other views to read.
 */
package com.priteren.blaze.live_wallpaper.livewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.priteren.blaze.live_wallpaper.R;
import com.priteren.blaze.live_wallpaper.weather.WeatherUpdateService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClockWallpaperService extends WallpaperService {

    /**
     * Largest gap in milliseconds between two ACTION_DOWN events that onTouchEvent still treats as
     * a double tap.
     */
    static final long RESET_THRESHOLD = 200; // milliseconds

    public ClockWallpaperService() {
    }

    @Override
    public Engine onCreateEngine() {
        return new ClockWallpaperEngine();
    }

    /**
     * Engine that draws the clock wallpaper
     */
    private class ClockWallpaperEngine extends Engine {

        /**
         * Three handlers drive three independent repeating jobs: redrawing, starting the fit
         * service and starting the weather service; each job reschedules itself only while
         * visible.
         */
        private final Handler handler = new Handler();
        private final Handler fitHandler = new Handler();
        private final Handler weatherHandler = new Handler();
        int wallRed, wallGreen, wallBlue;
        int tapColorIndex = 1, tapRed, tapGreen, tapBlue;
        private AnalogClock clock;
        private int bgColor, width, height;
        /**
         * Passed unchanged to clock.config on every draw.
         */
        private int[] colors = {Color.RED, Color.BLUE, -6112237};
        /**
         * displayHandSec is passed to clock.config; visible gates the reschedule step in draw,
         * startFitService and startWeatherService.
         */
        private boolean displayHandSec, visible = true;
        /**
         * Time of the last single press; 0 means no press is pending, so the next press opens a
         * fresh double-tap window.
         */
        private long mLastTouch;

        /**
         * Decoded originals, kept so they can be rescaled whenever the surface size changes.
         */
        private Bitmap bgImage, bgImage1, bgImage2, bgImage3, bgImage4, bgImage5, bgImage6, bgImage7, bgImage8, bgImage9, bgImage10;
        /**
         * Copies scaled to the surface size in onSurfaceChanged; scaledBgImageMain points at the
         * one chosen by the "bgwallpaperselect" preference.
         */
        private Bitmap scaledBgImage, scaledBgImageMain, scaledBgImage1, scaledBgImage2, scaledBgImage3, scaledBgImage4, scaledBgImage5, scaledBgImage6, scaledBgImage7, scaledBgImage8, scaledBgImage9, scaledBgImage10;
        private TextToSpeech mTTS;
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private final Runnable fitRunner = new Runnable() {
            @Override
            public void run() {
                startFitService();
            }
        };
        private final Runnable weatherRunner = new Runnable() {
            @Override
            public void run() {
                startWeatherService();
            }
        };

        private Paint paint = new Paint();

        /**
         * Decodes all eleven backgrounds up front and posts the three jobs at once, so the first
         * draw and the first service starts do not wait for a visibility change.
         */
        public ClockWallpaperEngine() {
            super();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5.0f);

            // Set default bg color
            bgColor = Color.parseColor("#FF2A2E31");

            // Load the background images
            bgImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image);
            bgImage1 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image1);
            bgImage2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image2);
            bgImage3 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image3);
            bgImage4 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image4);
            bgImage5 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image5);
            bgImage6 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image6);
            bgImage7 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image7);
            bgImage8 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image8);
            bgImage9 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image9);
            bgImage10 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_image10);
            clock = new AnalogClock(getApplicationContext());
            handler.post(drawRunner);
            fitHandler.post(fitRunner);
            weatherHandler.post(weatherRunner);
            mLastTouch = 0L;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Stored first so the reschedule checks inside the jobs see the new state.
            this.visible = visible;
            if (visible) {
                // A new TextToSpeech is created on every visibility change to true, and the one
                // before it is shut down. Speaking before onInit succeeds may produce no output.
                if (mTTS != null) {
                    mTTS.shutdown();
                }
                mTTS = new TextToSpeech(ClockWallpaperService.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {

                            mTTS.setLanguage(Locale.US);
                        } else {
                            Log.e("TTS", "Initialization failed");
                        }
                    }
                });
                // Posting restarts each loop; if a run is already pending, whichever runs first
                // removes the other through removeCallbacks, so loops do not multiply.
                handler.post(drawRunner);
                fitHandler.post(fitRunner);
                weatherHandler.post(weatherRunner);
            } else {
                // Pending runs are cancelled so nothing draws or starts services while hidden.
                handler.removeCallbacks(drawRunner);
                fitHandler.removeCallbacks(fitRunner);
                weatherHandler.removeCallbacks(weatherRunner);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this, onTouchEvent receives no taps.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared along with the pending callbacks so a draw triggered later by a tap does not
            // restart the loop.
            this.visible = false;
            handler.removeCallbacks(drawRunner);
            fitHandler.removeCallbacks(fitRunner);
            weatherHandler.removeCallbacks(weatherRunner);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {

            // Only presses count; moves and releases are ignored.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                long thisTime = System.currentTimeMillis();
                // Presses at 1000 and 1150 ms form a double tap; at 1000 and 1250 ms the second
                // press only opens a new window.
                if (thisTime - mLastTouch < RESET_THRESHOLD) {

                    SharedPreferences myPrefs = ClockWallpaperService.this.getSharedPreferences("livewallpaper",
                            MODE_PRIVATE);
                    SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                    // Both settings use 0 for on: speaking is on by default ("0"), while the color
                    // change is off by default ("1").
                    int speaktime = Integer.parseInt(myPrefs.getString("speaktime", "0"));
                    int tapchangecolor = Integer.parseInt(myPrefs.getString("tapchangecolor", "1"));
                    myPrefsEditor.apply();
                    if (tapchangecolor == 0) {
                        ColorchangeTap();
                        // Redrawn at once so the new color shows without waiting for the next
                        // scheduled draw; draw also reschedules the loop.
                        draw();
                    }
                    Date nowDate = new Date();
                    // The pattern "hh:mm a" gives a 12-hour time with an AM/PM marker, such as
                    // "03:07 PM"; Locale.US keeps the marker in English to match the US voice set
                    // in onInit.
                    SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a", Locale.US);

                    String timeNow = sdfTime.format(nowDate);
                    if (speaktime == 0) {
                        // QUEUE_FLUSH drops any speech still queued, so quick repeated double taps
                        // speak only the latest time.
                        mTTS.speak(timeNow, TextToSpeech.QUEUE_FLUSH, null);
                    }

                    // Reset to 0 so a third quick press opens a new window instead of pairing with
                    // the second.
                    mLastTouch = 0;
                } else {
                    mLastTouch = thisTime;
                }

            }
        }

        @Override
        public void onDestroy() {
            // Releases the speech engine created in onVisibilityChanged.
            if (mTTS != null) {
                mTTS.stop();
                mTTS.shutdown();
            }

            super.onDestroy();
        }

        /*
            * (non-Javadoc)
            * @see android.service.wallpaper.WallpaperService.Engine#onSurfaceChanged(android.view.SurfaceHolder, int, int, int)
            */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            this.width = width;
            this.height = height;

            // Each background is scaled to exactly the surface size so draw can place it at (0, 0)
            // to fill the screen; until this runs, the scaled fields are null.
            scaledBgImage = Bitmap.createScaledBitmap(bgImage, width, height, true);
            scaledBgImage1 = Bitmap.createScaledBitmap(bgImage1, width, height, true);
            scaledBgImage2 = Bitmap.createScaledBitmap(bgImage2, width, height, true);
            scaledBgImage3 = Bitmap.createScaledBitmap(bgImage3, width, height, true);
            scaledBgImage4 = Bitmap.createScaledBitmap(bgImage4, width, height, true);
            scaledBgImage5 = Bitmap.createScaledBitmap(bgImage5, width, height, true);
            scaledBgImage6 = Bitmap.createScaledBitmap(bgImage6, width, height, true);
            scaledBgImage7 = Bitmap.createScaledBitmap(bgImage7, width, height, true);
            scaledBgImage8 = Bitmap.createScaledBitmap(bgImage8, width, height, true);
            scaledBgImage9 = Bitmap.createScaledBitmap(bgImage9, width, height, true);
            scaledBgImage10 = Bitmap.createScaledBitmap(bgImage10, width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }

        /**
         * draw the wallpaper
         */
        private void draw() {
            // The outer catch ends the pass on any exception, and in that case no next draw is
            // posted from here.
            try {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = null;
                try {
                    // lockCanvas can return null when the surface is not ready, and then drawing
                    // is skipped.
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        draw(canvas);
                    }
                } finally {
                    if (canvas != null) {
                        // Only a canvas that was actually locked is unlocked and posted, even when
                        // draw(canvas) throws.
                        holder.unlockCanvasAndPost(canvas);

                    }
                }


                // Clears any other pending run first, so direct calls from onTouchEvent and queued
                // runs leave just one scheduled draw.
                handler.removeCallbacks(drawRunner);
                // Redraw every second when the second hand is shown, otherwise every minute
                SharedPreferences myPrefs = ClockWallpaperService.this.getSharedPreferences("livewallpaper",
                        MODE_PRIVATE);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                // A "showsecondhand" value of "0", the default, redraws every 1000 ms; any other
                // value redraws every 60000 ms.
                int showsecondhandpos = Integer.parseInt(myPrefs.getString("showsecondhand", "0"));
                myPrefsEditor.apply();

                long pauseDuration;
                if (showsecondhandpos == 0)
                    pauseDuration = 1000;
                else
                    pauseDuration = 60000;
                // Hidden engines do not reschedule; onVisibilityChanged posts the loop again.
                if (visible) {
                    handler.postDelayed(drawRunner, pauseDuration);

                }


            } catch (Exception e) {
            }
        }

        /**
         * draw the wallpaper with canvas
         *
         * @param canvas
         */
        private void draw(Canvas canvas) {
            try {
                SharedPreferences myPrefs = ClockWallpaperService.this.getSharedPreferences("livewallpaper",
                        MODE_PRIVATE);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                // Preferences are reread on every frame, so a size saved by ClockAlignSize or
                // another changed setting takes effect on the next draw.
                int clocksize = Integer.parseInt(myPrefs.getString("clocksize", "17"));
                int clockposition = Integer.parseInt(myPrefs.getString("clockposition", "17"));
                int bgwallpaper = Integer.parseInt(myPrefs.getString("bgwallpaper", "1"));
                int bgwallpaperswitch = Integer.parseInt(myPrefs.getString("bgwallpaperselect", "1"));
                myPrefsEditor.apply();

                SharedPreferences myPrefs2 = ClockWallpaperService.this.getSharedPreferences("mypref",
                        MODE_PRIVATE);
                SharedPreferences.Editor myPrefsEditor2 = myPrefs2.edit();
                myPrefs2.getInt("paidwatchfaceswitch", 1);
                myPrefsEditor2.apply();

                SharedPreferences colorPreferences = getSharedPreferences("color", MODE_PRIVATE);
                SharedPreferences.Editor myEditor1 = colorPreferences.edit();
                // use wall color
                wallRed = colorPreferences.getInt("RED_BG_WALL", 30);
                wallGreen = colorPreferences.getInt("GREEN_BG_WALL", 34);
                wallBlue = colorPreferences.getInt("BLUE_BG_WALL", 36);
                myEditor1.apply();

                // Default clocksize 17 gives 17 / 20 = 0.85 of the surface width, for example 918
                // pixels on a 1080-wide surface.
                float fClocksize = (float) clocksize / 20;
                // Default clockposition 17 gives 17 / 6 ≈ 2.83, so the clock's vertical argument
                // becomes height / 2.83, about 678 on a 1920-tall surface.
                float fClockposition = (float) clockposition / 6;

                // Values 0 to 10 pick the matching scaled background; any other value keeps
                // whatever an earlier pass chose.
                if (bgwallpaperswitch == 0) {
                    scaledBgImageMain = scaledBgImage;
                } else if (bgwallpaperswitch == 1) {
                    scaledBgImageMain = scaledBgImage1;
                } else if (bgwallpaperswitch == 2) {
                    scaledBgImageMain = scaledBgImage2;
                } else if (bgwallpaperswitch == 3) {
                    scaledBgImageMain = scaledBgImage3;
                } else if (bgwallpaperswitch == 4) {
                    scaledBgImageMain = scaledBgImage4;
                } else if (bgwallpaperswitch == 5) {
                    scaledBgImageMain = scaledBgImage5;
                } else if (bgwallpaperswitch == 6) {
                    scaledBgImageMain = scaledBgImage6;
                } else if (bgwallpaperswitch == 7) {
                    scaledBgImageMain = scaledBgImage7;
                } else if (bgwallpaperswitch == 8) {
                    scaledBgImageMain = scaledBgImage8;
                } else if (bgwallpaperswitch == 9) {
                    scaledBgImageMain = scaledBgImage9;
                } else if (bgwallpaperswitch == 10) {
                    scaledBgImageMain = scaledBgImage10;
                }


                // A "bgwallpaper" value of 0 draws the chosen image; any other value, including
                // the default 1, fills with the wall color from the "color" preferences (default
                // rgb 30, 34, 36).
                if (bgwallpaper == 0) {
                    canvas.drawBitmap(scaledBgImageMain, 0.0f, 0.0f, null);


                } else {
                    // Draw background color
                    canvas.drawColor(Color.rgb(wallRed, wallGreen, wallBlue));

                }
                // The clock is centered horizontally at half the surface width, with the vertical
                // position and size derived above and the current time.
                clock.config(width / 2, height / fClockposition,
                        (int) (width * fClocksize), new Date(), paint, colors,
                        displayHandSec);
                clock.draw(canvas);
            } catch (Exception e) {
            }
        }

        /**
         * Starts the fit service and reschedules itself every three minutes
         */

        private void startFitService() {

            // requestType 1 travels as an extra for GoogleFitService to read.
            Intent i1 = new Intent(getApplicationContext(), GoogleFitService.class);
            i1.putExtra("requestType", 1);
            // is the Device Android8 or later ?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8 and above
                getApplicationContext().startForegroundService(i1);

            } else {
                // before Android 8
                getApplicationContext().startService(i1);

            }

            // Removes any other pending run before scheduling the next one 180000 ms (three
            // minutes) later.
            fitHandler.removeCallbacks(fitRunner);
            if (visible) {
                fitHandler.postDelayed(fitRunner, 180000);


            }

        }

        /**
         * Starts WeatherUpdateService the same way as startFitService and repeats every 3600000 ms
         * (one hour) while visible.
         */
        private void startWeatherService() {
            Intent i2 = new Intent(getApplicationContext(), WeatherUpdateService.class);
            // is the Device Android8 or later ?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8 and above
                getApplicationContext().startForegroundService(i2);

            } else {
                // before Android 8
                getApplicationContext().startService(i2);

            }
            weatherHandler.removeCallbacks(weatherRunner);
            if (visible) {
                weatherHandler.postDelayed(weatherRunner, 3600000);

            }
        }

        /**
         * Advances tapColorIndex and stores the resulting color as RED1, GREEN1 and BLUE1 in the
         * "color" preferences, where DoodlevView reads it.
         */
        private void ColorchangeTap() {
            SharedPreferences colorPreferences = getSharedPreferences("color", MODE_PRIVATE);
            SharedPreferences.Editor myEditor = colorPreferences.edit();
            tapRed = colorPreferences.getInt("RED1", 251);
            tapGreen = colorPreferences.getInt("GREEN1", 6);
            tapBlue = colorPreferences.getInt("BLUE1", 1);
            myEditor.apply();
            // The index starts at 1 and is increased before the checks, so the first call uses
            // color 2; after color 10 it is set to 0, so the next call uses color 1, giving a
            // cycle through colors 1 to 10.
            ++tapColorIndex;
            if (tapColorIndex == 1) {
                tapRed = 0;
                tapGreen = 105;
                tapBlue = 216;
            } else if (tapColorIndex == 2) {
                tapRed = 240;
                tapGreen = 255;
                tapBlue = 0;
            } else if (tapColorIndex == 3) {
                tapRed = 139;
                tapGreen = 0;
                tapBlue = 216;
            } else if (tapColorIndex == 4) {
                tapRed = 0;
                tapGreen = 216;
                tapBlue = 38;
            } else if (tapColorIndex == 5) {
                tapRed = 216;
                tapGreen = 0;
                tapBlue = 84;
            } else if (tapColorIndex == 6) {
                tapRed = 216;
                tapGreen = 157;
                tapBlue = 0;
            } else if (tapColorIndex == 7) {
                tapRed = 230;
                tapGreen = 7;
                tapBlue = 211;
            } else if (tapColorIndex == 8) {
                tapRed = 45;
                tapGreen = 4;
                tapBlue = 186;
            } else if (tapColorIndex == 9) {
                tapRed = 0;
                tapGreen = 216;
                tapBlue = 143;
            } else if (tapColorIndex == 10) {
                tapRed = 251;
                tapGreen = 6;
                tapBlue = 1;
                tapColorIndex = 0;
            }
            SharedPreferences colorPreferences1 = getSharedPreferences("color", MODE_PRIVATE);
            SharedPreferences.Editor myEditor1 = colorPreferences1.edit();
            myEditor1.putInt("RED1", tapRed);
            myEditor1.putInt("GREEN1", tapGreen);
            myEditor1.putInt("BLUE1", tapBlue);
            myEditor1.apply();
            myEditor1.apply();

        }
    }
}
