/*
 * Stand-in for material-intro (com.heinrichreimersoftware.materialintro), which no registry here
 * serves; written from MainIntroActivity's calls.
 */
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.heinrichreimersoftware.materialintro.slide.Slide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its slides one at a time above a bar with back, call-to-action and next buttons. A slide
 * that can't be left yet blocks moving on and tells every OnNavigationBlockedListener; the
 * call-to-action button ends the intro. Setters that only change looks keep their value.
 */
public class IntroActivity extends AppCompatActivity {
    public static final int BUTTON_BACK_FUNCTION_BACK = 1;
    public static final int BUTTON_CTA_TINT_MODE_BACKGROUND = 1;
    public static final int INFINITE = -1;

    private final List<Slide> slides = new ArrayList<>();
    private final List<OnNavigationBlockedListener> navigationBlockedListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout slideContainer;
    private Button buttonBack, buttonNext, buttonCta;
    private int position = -1;
    private long autoplayDelay;
    private int autoplayRepeatCount;
    private int buttonBackFunction, buttonCtaTintMode, pageScrollInterpolator;
    private long pageScrollDuration;
    private boolean fullscreen;

    private final Runnable autoplayStep = new Runnable() {
        @Override
        public void run() {
            boolean last = position == slides.size() - 1;
            if (last && slides.get(position).canGoForward(IntroActivity.this)) {
                if (autoplayRepeatCount == 0) {
                    return;
                }
                if (autoplayRepeatCount > 0) {
                    autoplayRepeatCount--;
                }
            }
            next(true);
            handler.postDelayed(this, autoplayDelay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        slideContainer = new FrameLayout(this);
        root.addView(slideContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        buttonBack = addButton(bar, "Back");
        buttonCta = addButton(bar, "");
        buttonNext = addButton(bar, "Next");
        root.addView(bar);
        setContentView(root);

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 0) {
                    showSlide(position - 1);
                }
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(false);
            }
        });
        buttonCta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Button addButton(LinearLayout bar, CharSequence label) {
        Button button = new Button(this);
        button.setText(label);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private void showSlide(int newPosition) {
        position = newPosition;
        slideContainer.removeAllViews();
        slideContainer.addView(slides.get(position).createView(this, slideContainer));
    }

    /**
     * One step forward, or back to the first slide after the last one when wrap is set; a slide
     * that can't be left calls the blocked listeners instead.
     */
    private void next(boolean wrap) {
        if (!slides.get(position).canGoForward(this)) {
            for (OnNavigationBlockedListener listener : navigationBlockedListeners) {
                listener.onNavigationBlocked(position, OnNavigationBlockedListener.DIRECTION_FORWARD);
            }
        } else if (position < slides.size() - 1) {
            showSlide(position + 1);
        } else if (wrap) {
            showSlide(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The slide shows its grant button only while the permissions are missing.
        showSlide(position);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(autoplayStep);
        super.onDestroy();
    }

    public void addSlide(Slide slide) {
        slides.add(slide);
        if (position < 0) {
            showSlide(0);
        }
    }

    public Slide getSlide(int position) {
        return slides.get(position);
    }

    public void addOnNavigationBlockedListener(OnNavigationBlockedListener listener) {
        navigationBlockedListeners.add(listener);
    }

    /**
     * Moves on every delay ms, starting over after the last slide repeatCount times (INFINITE:
     * without end).
     */
    public void autoplay(long delay, int repeatCount) {
        autoplayDelay = delay;
        autoplayRepeatCount = repeatCount;
        handler.removeCallbacks(autoplayStep);
        handler.postDelayed(autoplayStep, delay);
    }

    public void setButtonBackVisible(boolean visible) {
        buttonBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonNextVisible(boolean visible) {
        buttonNext.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonCtaVisible(boolean visible) {
        buttonCta.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonCtaLabel(CharSequence label) {
        buttonCta.setText(label);
    }

    /**
     * Only stored: the back button here always steps back one slide, whatever function is set,
     * while the library uses this setting to choose between going back and skipping ahead.
     */
    public void setButtonBackFunction(int function) {
        buttonBackFunction = function;
    }

    /**
     * Only stored: the call-to-action button here is never tinted, while the library tints it
     * according to this mode.
     */
    public void setButtonCtaTintMode(int tintMode) {
        buttonCtaTintMode = tintMode;
    }

    /**
     * Only stored: this stub never changes the window, while the library's setter shows the intro
     * fullscreen.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Only stored: showSlide swaps views at once, while the library animates its page scroll for
     * this duration.
     */
    public void setPageScrollDuration(long duration) {
        pageScrollDuration = duration;
    }

    /**
     * Only stored: slides change without animation here, while the library's page scroll uses this
     * interpolator.
     */
    public void setPageScrollInterpolator(int interpolatorRes) {
        pageScrollInterpolator = interpolatorRes;
    }
}
