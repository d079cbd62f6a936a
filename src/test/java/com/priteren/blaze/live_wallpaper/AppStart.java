package com.priteren.blaze.live_wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app in Robolectric as Android would and writes what it shows to target/screens:
 * the splash, the screen the splash hands over to, and one frame of the live wallpaper.
 * Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Relative to the test run's working directory.
     */
    static final File SCREENS = new File("target/screens");

    @Test
    public void launcherStartsTheSplashWhichHandsOver() throws Exception {
        // The device's part: its media framework knows the bundled sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // A launcher intent gives the splash the same action and category it gets from the home
        // screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        writePng(splash.getWindow().getDecorView(), "splash.png");

        // Runs the clock past the splash's two-second hand-over, so the next activity has been
        // started by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the intent the splash started. If it started none, next is null and this
        // fails.
        Activity settings = Robolectric.buildActivity(Newconfig.class, next).setup().get();
        writePng(settings.getWindow().getDecorView(), "newconfig.png");
    }

    @Test
    public void systemStartsTheWallpaper() throws Exception {
        writePng(WallpaperHost.drawFrame(WallpaperHost.startEngine()), "wallpaper.png");
    }

    static void writePng(View view, String name) throws IOException {
        // The view must already be laid out, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        writePng(bitmap, name);
    }

    static void writePng(Bitmap bitmap, String name) throws IOException {
        // mkdirs returns false when the directory already exists, which is harmless here.
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + new File(SCREENS, name).getAbsolutePath());
    }
}
