/*
 * Shows a full-screen intro slideshow built on the intro library's IntroActivity. onCreate styles
 * the navigation buttons and adds eight feature slides. On Android 6.0 and later it can also add a
 * location-permission slide, depending on an intent extra. When that slide exists, a
 * navigation-blocked listener shows a Snackbar asking the user to grant the permissions. Autoplay
 * then advances the slides on its own.
 */
package com.priteren.blaze.live_wallpaper;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.app.OnNavigationBlockedListener;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.heinrichreimersoftware.materialintro.slide.Slide;

public class MainIntroActivity extends IntroActivity {
    /**
     * Intent extra key for a boolean that decides whether the permissions slide is added; onCreate
     * reads it with a default of true.
     */
    public static final String EXTRA_PERMISSIONS = "com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS";
    /**
     * Read once when the instance is created; only the Android 6.0 check before the permissions
     * slide uses it, while the other checks read Build.VERSION.SDK_INT directly.
     */
    int currentapiVersion = Build.VERSION.SDK_INT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();


        // The immersive sticky flags exist only from API 19, so older devices keep their system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hide the status bar and the soft navigation buttons in sticky immersive mode
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }

        // Back is hidden, while next and the call-to-action button are shown; the call-to-action
        // tint is applied to the button background.
        setButtonBackVisible(false);
        setButtonBackFunction(BUTTON_BACK_FUNCTION_BACK);
        setButtonNextVisible(true);
        setButtonCtaVisible(true);
        setFullscreen(true);
        setButtonCtaTintMode(BUTTON_CTA_TINT_MODE_BACKGROUND);

        // The medium sans-serif family is picked only on API 21 and later; older versions get the
        // plain "sans serif" family name.
        TypefaceSpan span = new TypefaceSpan(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                "sans-serif-medium" : "sans serif");

        SpannableString ctaLabel = SpannableString.valueOf(getString(R.string.label_button_cta_canteen_intro));
        // The span covers the whole label, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge unstyled.
        ctaLabel.setSpan(span, 0, ctaLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setButtonCtaLabel(ctaLabel);
        // Each page change animates over 500 ms.
        setPageScrollDuration(500);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The fast_out_slow_in interpolator resource exists only from API 21, so older devices
            // keep whatever interpolator the library uses when none is set.
            setPageScrollInterpolator(android.R.interpolator.fast_out_slow_in);
        }

        // Defaults to true, so any launch that does not pass false gets the permissions slide on
        // Android 6.0 and later.
        boolean permissionsRequired = intent.getBooleanExtra(EXTRA_PERMISSIONS, true);

        // Only this opening slide uses the slide_canteen1 layout and literal text; the seven that
        // follow share slide_canteen with string resources, and all use the same two background
        // colors.
        addSlide(new SimpleSlide.Builder()
                .title("BLAZE CLOCK")
                .description("LIVE WALLPAPER")
                .image(R.drawable.ww1)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen1)
                .build());


        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_weather)
                .description(R.string.description_intro_weather)
                .image(R.drawable.intro_weather)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());


        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_complications)
                .description(R.string.description_intro_complicaions)
                .image(R.drawable.intro_complication)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_custom_name)
                .description(R.string.description_custom_name)
                .image(R.drawable.intro_custom_name)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_phone_widget)
                .description(R.string.description_phone_widget)
                .image(R.drawable.intro_wallpaper)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_tap_action)
                .description(R.string.description_tap_action)
                .image(R.drawable.intro_tap_speak)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_google_fit)
                .description(R.string.description_intro_googlefit)
                .image(R.drawable.intro_googlefit)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title(R.string.intro_app_themes)
                .description(R.string.description_intro_app_themes)
                .image(R.drawable.intro_theme)
                .background(R.color.intro_color)
                .backgroundDark(R.color.color_dark_canteen)
                .layout(R.layout.slide_canteen)
                .build());


        // Runtime permissions start at API 23 (M); below it neither the permissions slide nor the
        // listener is added.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            Slide permissionsSlide = null;
            if (permissionsRequired) {
                // Fine and coarse location are listed as the permissions tied to this slide.
                permissionsSlide = new SimpleSlide.Builder()
                        .title(R.string.title_permissions)
                        .description(R.string.description_permissions)
                        .background(R.color.intro_color)
                        .image(R.drawable.permissionicon)
                        .backgroundDark(R.color.color_dark_canteen)
                        .layout(R.layout.slide_canteen)
                        .permissions(new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        })
                        .build();
                addSlide(permissionsSlide);
            }

            // Copied to a final local so the anonymous listener can capture it; it stays null when
            // permissions are not required.
            final Slide finalPermissionsSlide = permissionsSlide;
            addOnNavigationBlockedListener(new OnNavigationBlockedListener() {
                @Override
                public void onNavigationBlocked(int position, int direction) {
                    // The content root anchors the Snackbar; if it is missing, the callback
                    // returns without doing anything.
                    View view = findViewById(android.R.id.content);

                    if (view == null) {
                        return;
                    }

                    // The slides are compared by reference, so only blocks on the permissions
                    // slide itself show the hint and blocks on any other slide are ignored.
                    if (getSlide(position) == finalPermissionsSlide) {
                        Snackbar.make(view, R.string.label_grant_permissions, Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }


        // Starts advancing the slides every 2500 ms, with INFINITE as the repeat count.
        autoplay(2500, INFINITE);
    }

}
