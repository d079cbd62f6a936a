/*
 * Maps the three data-bound layouts of the app to their binding classes. A layout resource id is
 * first turned into a local index from 1 to 3 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's
 * tag is then checked against the expected "layout/<name>_0" string before the matching binding is
 * built. getLayoutId works the other way, from tag to resource id, and collectDependencies returns
 * the library's base adapters mapper so its layouts are covered too.
 */
package com.priteren.blaze.live_wallpaper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priteren.blaze.live_wallpaper.databinding.ActivitySplashBindingImpl;
import com.priteren.blaze.live_wallpaper.databinding.SlideCanteen1BindingImpl;
import com.priteren.blaze.live_wallpaper.databinding.SlideCanteenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSPLASH = 1;

  private static final int LAYOUT_SLIDECANTEEN = 2;

  private static final int LAYOUT_SLIDECANTEEN1 = 3;

  /**
   * Maps a resource id to its local index; SparseIntArray.get returns 0 for an unknown id, which
   * is why the index values start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_canteen, LAYOUT_SLIDECANTEEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_canteen1, LAYOUT_SLIDECANTEEN1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.slide_canteen gives 2, so the root tag must be "layout/slide_canteen_0" or
    // an IllegalArgumentException is thrown; a layout not in the table gives 0 and falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDECANTEEN: {
          if("layout/slide_canteen_0".equals(tag)) {
            return new SlideCanteenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_canteen is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDECANTEEN1: {
          if("layout/slide_canteen1_0".equals(tag)) {
            return new SlideCanteen1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_canteen1 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // None of the three layouts has a case here, so after the tag check even a known layout with a
    // tagged first view yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same value the index lookup uses for an id it does not
    // know.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root tag; its keys must match the tag
     * strings checked in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_splash_0", com.priteren.blaze.live_wallpaper.R.layout.activity_splash);
      sKeys.put("layout/slide_canteen_0", com.priteren.blaze.live_wallpaper.R.layout.slide_canteen);
      sKeys.put("layout/slide_canteen1_0", com.priteren.blaze.live_wallpaper.R.layout.slide_canteen1);
    }
  }
}
