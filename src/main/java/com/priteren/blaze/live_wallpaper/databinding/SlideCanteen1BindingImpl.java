package com.priteren.blaze.live_wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout/slide_canteen1. Its root holds no more than slide_canteen's does, so it binds
 * the same way.
 */
public class SlideCanteen1BindingImpl extends SlideCanteenBindingImpl {

    /**
     * The superclass casts the root to LinearLayout, so slide_canteen1's root must stay one.
     */
    public SlideCanteen1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
