/*
 * Stand-in for material-intro (com.heinrichreimersoftware.materialintro), which no registry here
 * serves; written from MainIntroActivity's calls.
 */
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of an IntroActivity.
 */
public interface Slide {

    /** The page's view, inflated into the intro's slide container. */
    View createView(Context context, ViewGroup container);

    /** False while the slide holds the user back, as a slide whose permissions are missing does. */
    boolean canGoForward(Context context);
}
