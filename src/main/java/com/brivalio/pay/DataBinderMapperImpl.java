/*
 * Resolves data binding lookups for this module: it lists five other mappers as dependencies,
 * answers layout-id and binding-variable-name queries from two static tables, and creates no
 * bindings of its own. viewTagRequired and LayoutIdMap hold no entries, so both getDataBinder
 * overloads return null and getLayoutId returns 0 for every key. Only BrIdMap carries data, for
 * ids 0 to 9.
 */
package com.brivalio.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray viewTagRequired = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies(  ) {
    // The capacity of 5 matches the five mappers added below, and a new list is built on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // viewTagRequired is never filled, so get yields its default of 0 and this tag check cannot
      // throw.
      if (viewTagRequired.get(layoutId) > 0) {
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    return null;
  }

  @Override
  public int getLayoutId(String key) {
    if (key == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(key);
    // The unboxing is guarded, so a missing key gives 0 just as a null key does above, and callers
    // cannot tell the two cases apart.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for ids with no entry, for example 10 or -1 in this table.
    return BrIdMap.brIds.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returning here, before the tag check, keeps views[0] from being read on an empty array; only
    // the first view's tag is ever inspected.
    if(views == null || views.length == 0) {
        return null ;
    }
      if (viewTagRequired.get(layoutId) > 0) {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null ;
  }

  private static class BrIdMap {
    static final SparseArray<String> brIds = new SparseArray<String>(10);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "callback");
      brIds.put(2, "click");
      brIds.put(3, "controller");
      brIds.put(4, "errorDes");
      brIds.put(5, "errorDescription");
      brIds.put(6, "isTransparent");
      brIds.put(7, "mIsTransparent");
      brIds.put(8, "resource");
      brIds.put(9, "vm");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
