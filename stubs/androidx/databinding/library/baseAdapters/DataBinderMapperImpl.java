// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-adapters), which
// is not served. Written from what the project's generated mappers call.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The mapper of the data-binding adapters library, which every module mapper lists as a
 * dependency. That library has no layouts, so this mapper knows none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Null for every id, unlike the library's mapper, which names its own BR ids, 0 as _all.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
