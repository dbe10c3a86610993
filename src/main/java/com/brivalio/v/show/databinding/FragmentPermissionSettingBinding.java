/*
 * Holds typed references to the status-bar frame, title bar and list of
 * fragment_permission_setting, plus static entry points that inflate that layout or attach to a
 * view already inflated from it. The non-deprecated inflate and bind overloads all pass
 * DataBindingUtil's default component on to the deprecated ones, which do the work through
 * ViewDataBinding. The view fields are final and set once by the subclass constructor, so they
 * stay the same views for the binding's whole life.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import androidx.recyclerview.widget.RecyclerView;
import com.hjq.bar.TitleBar;

/**
 * Binding for R.layout.fragment_permission_setting: the tool-mode permission list (status bar space, title bar, the list).
 */
public abstract class FragmentPermissionSettingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout flStatusBar;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only a subclass calls this, after it has found each view by id; the three views arrive
     * already cast and are stored unchanged.
     */
    protected FragmentPermissionSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flStatusBar, TitleBar titleBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flStatusBar = flStatusBar;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentPermissionSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component; when attachToRoot is false, root only supplies
        // layout parameters and the inflated view is left unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and the caller must add it to
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPermissionSettingBinding bind(@NonNull View view) {
        // The view passed in must be the root of a fragment_permission_setting layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPermissionSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // All inflation ends here, whichever overload the caller used.
        return ViewDataBinding.<FragmentPermissionSettingBinding>inflateInternal(inflater, R.layout.fragment_permission_setting, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPermissionSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPermissionSettingBinding>inflateInternal(inflater, R.layout.fragment_permission_setting, null, false, component);
    }

    @Deprecated
    public static FragmentPermissionSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_permission_setting.
        return (FragmentPermissionSettingBinding)bind(component, view, R.layout.fragment_permission_setting);
    }
}
