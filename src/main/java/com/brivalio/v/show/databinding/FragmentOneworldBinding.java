/*
 * Declares the abstract binding for the daily task layout, with two public views, llTasks and
 * tvTaskRed, that the subclass constructor sets once. The three-argument inflate passes the
 * default binding component to the deprecated overload. That overload inflates fragment_oneworld
 * through ViewDataBinding.inflateInternal.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;

/** Binding for R.layout.fragment_oneworld: the daily task rows and the last task red packet. */
public abstract class FragmentOneworldBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llTasks;

    @NonNull
    public final TextView tvTaskRed;

    protected FragmentOneworldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llTasks, TextView tvTaskRed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTasks = llTasks;
        this.tvTaskRed = tvTaskRed;
    }

    @NonNull
    public static FragmentOneworldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOneworldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // root may be null. When attachToRoot is true the new view is added to root.
        return ViewDataBinding.<FragmentOneworldBinding>inflateInternal(inflater, R.layout.fragment_oneworld, root, attachToRoot, component);
    }
}
