/*
 * Maps this module's one layout, dialog_nine_lottery_progress, to its binding class after checking
 * the view's tag. It also translates a tag back to a layout id and a variable id to its name.
 * Unknown layouts give null or 0, so the base-adapters mapper listed as a dependency can answer.
 * Its only variable name is _all.
 */
package com.ralrolio.common_business;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.databinding.DialogNineLotteryProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local id starts at 1, because SparseIntArray.get gives 0 for a layout this module doesn't
   * own.
   */
  private static final int LAYOUT_DIALOGNINELOTTERYPROGRESS = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nine_lottery_progress, LAYOUT_DIALOGNINELOTTERYPROGRESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.dialog_nine_lottery_progress this gives 1. For any other layout it gives 0, and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view with no tag cannot be bound and fails here.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGNINELOTTERYPROGRESS: {
          // Only this exact tag binds. A view from another layout passed under this id throws
          // IllegalArgumentException.
          if ("layout/dialog_nine_lottery_progress_0".equals(tag)) {
            return new DialogNineLotteryProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nine_lottery_progress is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag maps to 0, the same "unknown" value as a tag missing from the map.
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Binding from an array of root views is never handled here; this always returns null.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only 0 resolves, to "_all"; every other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Only the base-adapters mapper is consulted besides this one.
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

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(1);

    static {
      // This is the inverse of the tag check in getDataBinder.
      idsByTag.put("layout/dialog_nine_lottery_progress_0", R.layout.dialog_nine_lottery_progress);
    }
  }
}
