/*
 * Steps Robolectric's paused main-looper clock to fixed points after the splash is created. It
 * checks that the sound thread has not started at 1390 ms after create. It checks that nothing has
 * been launched by 1990 ms after creation. After the thread is made to end, the sound must still
 * be playing. At 2010 ms Newconfig must have been started and the splash must be finishing.
 */
package com.priteren.blaze.live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void playsTheSoundThenOpensNewconfigAfterTwoSecondsAndFinishes() throws InterruptedException {
        // The device's part: its media framework knows the bundled sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Both time stamps come from the paused clock, which only moves when the looper is idled,
        // so the offsets below are exact.
        long beforeCreate = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        long created = SystemClock.uptimeMillis();
        // The logos' animations run while the screen becomes visible, and the clock with them.
        SplashActivity splash = controller.start().postCreate(null).resume().visible().get();

        idleUntil(beforeCreate + 1390);
        // At 1390 ms the timer thread exists but has not been started yet.
        assertEquals(Thread.State.NEW, splash.timer.getState());
        idleUntil(created + 1990);
        // 1990 ms is just before the 2000 ms handover, so no intent may have been sent yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The sound thread has started; cut its sleep short and it leaves the sound playing.
        splash.timer.interrupt();
        // join waits for the thread to end, so the check on the music cannot race with it.
        splash.timer.join();
        assertTrue(splash.music.isPlaying());

        // 2010 ms lies past the 2000 ms handover, so now the launch and the finish must both have
        // happened.
        idleUntil(created + 2010);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Newconfig.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static void idleUntil(long uptime) {
        // Math.max keeps the duration at zero when the clock has already passed the target.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, uptime - SystemClock.uptimeMillis())));
    }
}
