// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// is not served. Written from what the project's generated bindings and mappers call.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * What a module's generated DataBinderMapperImpl answers: which binding a layout gets, which layout
 * a root tag ("layout/<name>_0") names, and which other mappers it depends on.
 */
public abstract class DataBinderMapper {

    /** The binding for a layout whose root is view, or null if this mapper does not know layoutId. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                                  int layoutId);

    /** The same for a layout with several roots (a merge layout). */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                                  int layoutId);

    /** The layout id for a root tag such as "layout/fragment_mine_0", or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** The variable name of a BR id, or null if unknown. */
    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules this one uses; MergedDataBinderMapper follows them. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
