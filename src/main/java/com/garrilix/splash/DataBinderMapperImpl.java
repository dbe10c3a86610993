/*
 * Maps the four splash layouts to their binding classes for data binding. A layout resource id is
 * first turned into a local constant, then the root view's tag must equal the expected
 * "layout/..._0" string before the matching class is built. getLayoutId does the reverse, tag to
 * resource id. convertBrIdToString names variable ids, and collectDependencies returns the mappers
 * of other modules so their layouts resolve too.
 */
package com.garrilix.splash;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.splash.databinding.ActivityMainBindingImpl;
import com.garrilix.splash.databinding.ActivityToolMain2BindingImpl;
import com.garrilix.splash.databinding.ActivityToolMainBindingImpl;
import com.garrilix.splash.databinding.DialogNewUserRedPacketBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYTOOLMAIN = 2;

  private static final int LAYOUT_ACTIVITYTOOLMAIN2 = 3;

  private static final int LAYOUT_DIALOGNEWUSERREDPACKET = 4;

  /**
   * Keys are resource ids and values the constants above; SparseIntArray.get returns 0 for a
   * missing key, which is why the constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tool_main, LAYOUT_ACTIVITYTOOLMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tool_main2, LAYOUT_ACTIVITYTOOLMAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_user_red_packet, LAYOUT_DIALOGNEWUSERREDPACKET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 and falls through to null, so the caller can try other
    // mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with a tagless root is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // For example, a root tagged layout/activity_main_0 under the activity_main id builds
          // ActivityMainBindingImpl, while any other tag throws.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLMAIN: {
          if ("layout/activity_tool_main_0".equals(tag)) {
            return new ActivityToolMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tool_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLMAIN2: {
          if ("layout/activity_tool_main2_0".equals(tag)) {
            return new ActivityToolMain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tool_main2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWUSERREDPACKET: {
          if ("layout/dialog_new_user_red_packet_0".equals(tag)) {
            return new DialogNewUserRedPacketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_user_red_packet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag unknown to this module gives 0, the same as a null tag.
    Integer tmpVal = LayoutIdLookup.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists, so even a known layout returns null here once its tag is present.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no name here.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 12 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.common.withdraw.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.ralrolio.common_business.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.setting.DataBinderMapperImpl());
    result.add(new com.garrilix.statistics.DataBinderMapperImpl());
    result.add(new com.garrilix.tool.DataBinderMapperImpl());
    result.add(new com.brivalio.pay.DataBinderMapperImpl());
    result.add(new com.brivalio.v.show.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids run without gaps from 0 to 22; 0 is _all, the id that stands for every property.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "click");
      sKeys.put(3, "controller");
      sKeys.put(4, "ctrl");
      sKeys.put(5, "errorDes");
      sKeys.put(6, "errorDescription");
      sKeys.put(7, "exp");
      sKeys.put(8, "headUrl");
      sKeys.put(9, "isChecked");
      sKeys.put(10, "isTransparent");
      sKeys.put(11, "item");
      sKeys.put(12, "mBtnType");
      sKeys.put(13, "mController");
      sKeys.put(14, "mIsTransparent");
      sKeys.put(15, "mSeeVideo");
      sKeys.put(16, "mWatchVideo");
      sKeys.put(17, "red");
      sKeys.put(18, "resource");
      sKeys.put(19, "seeVideo");
      sKeys.put(20, "sm");
      sKeys.put(21, "vm");
      sKeys.put(22, "withdrawWay");
    }
  }

  private static class LayoutIdLookup {
    /**
     * The inverse of the tag strings checked in getDataBinder; a tag changed in one place must
     * change in the other.
     */
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(4);

    static {
      idsByTag.put("layout/activity_main_0", R.layout.activity_main);
      idsByTag.put("layout/activity_tool_main_0", R.layout.activity_tool_main);
      idsByTag.put("layout/activity_tool_main2_0", R.layout.activity_tool_main2);
      idsByTag.put("layout/dialog_new_user_red_packet_0", R.layout.dialog_new_user_red_packet);
    }
  }
}
