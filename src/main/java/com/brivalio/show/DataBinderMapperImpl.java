/*
 * Answers data binding lookups for this module in the same way as the pay module's mapper, but
 * over a wider set. collectDependencies lists thirteen mappers, including those of
 * com.brivalio.pay and com.brivalio.v.show, and BrIdMap names binding variables 0 to 22. No layout
 * ids or tagged views are registered, so getLayoutId gives 0 for every key and both getDataBinder
 * overloads return null.
 */
package com.brivalio.show;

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
    // The capacity of 13 equals the number of adds below, and the returned list keeps the order
    // written here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.common.withdraw.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.ralrolio.common_business.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.setting.DataBinderMapperImpl());
    result.add(new com.garrilix.splash.DataBinderMapperImpl());
    result.add(new com.garrilix.statistics.DataBinderMapperImpl());
    result.add(new com.garrilix.tool.DataBinderMapperImpl());
    result.add(new com.brivalio.pay.DataBinderMapperImpl());
    result.add(new com.brivalio.v.show.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // The table is empty, so the lookup returns 0 and no view tag is ever demanded.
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
    // Any key, whether absent or null, maps to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids resolve through BrIdMap: for example, 21 gives "vm", and 23 gives null because
    // SparseArray.get returns null when nothing is stored.
    return BrIdMap.brIds.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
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
    /**
     * Keys run without gaps from 0 to 22, matching the capacity of 23. The constants in
     * com.brivalio.v.show.ResourceIds reuse these numbers for the same names.
     */
    static final SparseArray<String> brIds = new SparseArray<String>(23);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "callback");
      brIds.put(2, "click");
      brIds.put(3, "controller");
      brIds.put(4, "ctrl");
      brIds.put(5, "errorDes");
      brIds.put(6, "errorDescription");
      brIds.put(7, "exp");
      brIds.put(8, "headUrl");
      brIds.put(9, "isChecked");
      brIds.put(10, "isTransparent");
      brIds.put(11, "item");
      brIds.put(12, "mBtnType");
      brIds.put(13, "mController");
      brIds.put(14, "mIsTransparent");
      brIds.put(15, "mSeeVideo");
      brIds.put(16, "mWatchVideo");
      brIds.put(17, "red");
      brIds.put(18, "resource");
      brIds.put(19, "seeVideo");
      brIds.put(20, "sm");
      brIds.put(21, "vm");
      brIds.put(22, "withdrawWay");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
