/*
 * Holds the splash layout's root and its two logo views and tracks one dirty flag that a rebind
 * clears without touching any view. The public constructor has mapBindings walk the tagged tree
 * into an array with the root at index 0 and each id'd view at the index sViewsWithIds gives it.
 * The private constructor then takes the views from that array, replaces the root's tag with the
 * binding, and marks the binding dirty so a first rebind is requested.
 */
package com.priteren.blaze.live_wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priteren.blaze.live_wallpaper.R;

/**
 * Binding for layout/activity_splash, in the form the data-binding compiler gives it: the tagged
 * root and the two logos. The layout declares no variables, so there is nothing to bind.
 */
public class ActivitySplashBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These indexes are the views' slots in the bindings array, so changing one means changing
        // the cast index in the private constructor and the array size of 3 passed to mapBindings.
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.logo1, 2);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ImageView logo1;

    /**
     * All bits start set; invalidateAll in the constructor narrows this to bit 0, so
     * hasPendingBindings stays true until executeBindings has run once.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reporting
        // a change.
        super(bindingComponent, root, 0);
        this.logo = (ImageView) bindings[1];
        this.logo1 = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // setRootTag right after stores this binding on the root in place of the layout tag that
        // was just cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag there is, because the layout has no variables to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored, and true is returned for each one.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, and it makes hasPendingBindings false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
