/*
 * Maps the one layout of the setting module, fragment_web_about_us, to its binding class. Before
 * binding it checks the root view's tag. The class also translates a tag back to a layout id and a
 * variable id to its name. For any layout it doesn't know it returns null or 0, so that the
 * mappers listed in collectDependencies can answer instead.
 */
package com.garrilix.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.setting.databinding.FragmentWebAboutUsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the setting module's layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 therefore
   * means "not this module's layout".
   */
  private static final int LAYOUT_FRAGMENTWEBABOUTUS = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_about_us, LAYOUT_FRAGMENTWEBABOUTUS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.fragment_web_about_us this gives 1. Any other layout id gives 0, which skips to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view inflated without a layout tag cannot be bound and fails here.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTWEBABOUTUS: {
          // The tag must match exactly. A view from another layout, passed with this layout id,
          // gets the IllegalArgumentException below.
          if ("layout/fragment_web_about_us_0".equals(tag)) {
            return new FragmentWebAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_about_us is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper never binds from an array of root views; it always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 here means "unknown", the same value a tag missing from the map gives.
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key: 5 gives "errorDes", while 2 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers are consulted as well, so layouts of the common and jetpackmvvm modules also
    // resolve.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The keys must match the constants in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(5, "errorDes");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(1);

    static {
      // This is the exact inverse of the tag check in getDataBinder.
      idsByTag.put("layout/fragment_web_about_us_0", R.layout.fragment_web_about_us);
    }
  }
}
