/*
 * Checks the app's binding mapper against real inflated layouts. Each bound layout must give its
 * own binding class, with the inflated view as root and the logos in their slots. A root whose tag
 * names another layout, or that has no tag, must be refused. A layout without bindings must give
 * null. Layout tag strings must map to layout ids, and unknown or null tags to 0.
 */
package com.priteren.blaze.live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.priteren.blaze.live_wallpaper.databinding.ActivitySplashBindingImpl;
import com.priteren.blaze.live_wallpaper.databinding.SlideCanteen1BindingImpl;
import com.priteren.blaze.live_wallpaper.databinding.SlideCanteenBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the resources, so the real layout files are inflated with their layout tags
 * on the roots.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void buildsEachLayoutsBindingFromItsInflatedRoot() {
        // The two arrays are read in pairs, so layouts[i] must give bindings[i].
        int[] layouts = {R.layout.activity_splash, R.layout.slide_canteen, R.layout.slide_canteen1};
        Class<?>[] bindings = {ActivitySplashBindingImpl.class, SlideCanteenBindingImpl.class, SlideCanteen1BindingImpl.class};
        for (int i = 0; i < layouts.length; i++) {
            View root = inflate(layouts[i]);
            ViewDataBinding binding = mapper.getDataBinder(null, root, layouts[i]);
            assertEquals(bindings[i], binding.getClass());
            // The binding must wrap the very view that was inflated, not a copy.
            assertSame(root, binding.getRoot());
        }
        ActivitySplashBindingImpl splash = (ActivitySplashBindingImpl) mapper.getDataBinder(
                null, inflate(R.layout.activity_splash), R.layout.activity_splash);
        // Matching ids show that slots 1 and 2 of the mapped array went to the right fields.
        assertEquals(R.id.logo, splash.logo.getId());
        assertEquals(R.id.logo1, splash.logo1.getId());
    }

    @Test
    public void refusesARootWithAWrongTagOrNone() {
        View wrong = inflate(R.layout.slide_canteen);
        // A tag from another bound layout must make the mapper throw IllegalArgumentException
        // rather than build the wrong binding.
        wrong.setTag("layout/slide_canteen1_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, wrong, R.layout.slide_canteen));
        View untagged = inflate(R.layout.activity_splash);
        untagged.setTag(null);
        // With no tag at all, any RuntimeException will do.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, untagged, R.layout.activity_splash));
        // A layout outside data binding gives null instead of an exception.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.clockalign), R.layout.clockalign));
    }

    @Test
    public void mapsTagsAndIds() {
        assertEquals(R.layout.activity_splash, mapper.getLayoutId("layout/activity_splash_0"));
        assertEquals(R.layout.slide_canteen, mapper.getLayoutId("layout/slide_canteen_0"));
        assertEquals(R.layout.slide_canteen1, mapper.getLayoutId("layout/slide_canteen1_0"));
        // Unknown tags and null both map to 0, not to an exception.
        assertEquals(0, mapper.getLayoutId("layout/clockalign_0"));
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertTrue(mapper.collectDependencies().get(0)
                instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }

    private static View inflate(int layout) {
        // Passing a null parent makes the layout's top view the returned view, with its layout tag
        // still on it.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }
}
