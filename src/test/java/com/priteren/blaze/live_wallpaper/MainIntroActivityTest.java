/*
 * Drives the intro activity in Robolectric and reads its slides through the shared title and
 * summary views. It checks how many slides there are with and without the permission extra. It
 * checks that the last slide's Next stays put and shows the grant hint. It checks that autoplay
 * moves on after 2.5 seconds of main-looper time. Since Robolectric's clock only moves through
 * idle calls, the times in these tests are exact.
 */
package com.priteren.blaze.live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainIntroActivityTest {

    @Test
    public void showsNineSlidesWithThePermissionSlideAndEightWithout() {
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        // The first slide's title and summary are shown right after setup.
        assertEquals("BLAZE CLOCK", title(intro));
        assertEquals("LIVE WALLPAPER", ((TextView) intro.findViewById(android.R.id.summary)).getText().toString());
        // By default, indexes 0 to 8 exist, which is nine slides, the last being the permission
        // slide.
        assertNotNull(intro.getSlide(8));
        assertThrows(IndexOutOfBoundsException.class, () -> intro.getSlide(9));

        Intent withoutPermissions = new Intent(RuntimeEnvironment.getApplication(), MainIntroActivity.class)
                .putExtra(MainIntroActivity.EXTRA_PERMISSIONS, false);
        MainIntroActivity shorter = Robolectric.buildActivity(MainIntroActivity.class, withoutPermissions).setup().get();
        assertNotNull(shorter.getSlide(7));
        assertThrows(IndexOutOfBoundsException.class, () -> shorter.getSlide(8));
    }

    @Test
    public void permissionSlideHoldsTheUserBackWithTheGrantHint() {
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        // The same Next view is clicked every time; find looks it up by its visible text.
        View next = find(intro.getWindow().getDecorView(), "Next");
        // Eight clicks from slide 0 reach index 8, the permission slide that the next assertion
        // checks.
        for (int i = 0; i < 8; i++) {
            next.performClick();
        }
        String permissionsTitle = intro.getString(R.string.title_permissions);
        assertEquals(permissionsTitle, title(intro));

        next.performClick();
        // Idling runs the posted work, so the snackbar exists before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // The title is still the permission one, so the extra click did not move past the slide.
        assertEquals(permissionsTitle, title(intro));
        TextView hint = intro.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(intro.getString(R.string.label_grant_permissions), hint.getText().toString());
    }

    @Test
    public void autoplayMovesOnEveryTwoAndAHalfSeconds() {
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        String first = title(intro);
        // 2400 ms is still short of the 2500 ms step. The next 200 ms brings the clock to 2600 ms,
        // which is exactly one step, to the weather slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(first, title(intro));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(intro.getString(R.string.intro_weather), title(intro));
    }

    private static String title(MainIntroActivity intro) {
        return ((TextView) intro.findViewById(android.R.id.title)).getText().toString();
    }

    /** The shown view whose text is the given text, or null. */
    private static View find(View view, String text) {
        // The search is depth-first in child order and only matches visible TextViews, so hidden
        // buttons with the same text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)
                && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
