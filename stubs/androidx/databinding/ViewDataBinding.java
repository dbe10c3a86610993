// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// is not served. Written from what the project's generated bindings and mappers call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the generated bindings. A generated XxxBindingImpl finds its views with mapBindings,
 * marks its dirty flags and calls requestRebind; the rebind runs its executeBindings on the main
 * thread, once for any number of changes made before it runs.
 *
 * The binding is kept as the plain tag of its root (setRootTag), which the generated code has
 * cleared after mapBindings read the "layout/<name>_0" tag; DataBindingUtil.getBinding reads it
 * back. (A keyed tag would need a resource id of the app, and this stand-in ships no resources.)
 */
public abstract class ViewDataBinding implements Observable {

    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    /**
     * Rebinds are posted to this main-thread Handler, unlike the library, which on API 16 and up
     * posts them as Choreographer frame callbacks.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();

    private boolean mPendingRebind;
    private boolean mExecuting;
    private LifecycleOwner mLifecycleOwner;

    /** The binding this one is included in, and the local field id it has there. */
    private ViewDataBinding mContainingBinding;
    private int mContainingFieldId;
    private int mContainedCount;

    /**
     * Bindings run here even while the root is detached from its window, unlike the library, which
     * on API 19 and up waits until the root is attached.
     */
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // An owner that is not started yet runs the bindings when it starts (mStartObserver).
            if (mLifecycleOwner == null
                    || mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                executePendingBindings();
            }
        }
    };

    private final LifecycleEventObserver mStartObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };

    /**
     * bindingComponent and localFieldCount are what generated code passes; the project binds no
     * adapter through a component, and its only local fields are included bindings, which
     * setContainedBinding numbers.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // bindingComponent is neither checked nor kept, unlike the library, which throws
        // IllegalArgumentException when it is not null and not a DataBindingComponent.
        mRoot = root;
    }

    /** The outermost view of the layout. */
    public View getRoot() {
        return mRoot;
    }

    /** Marks every expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** True while a change has not reached the views yet. */
    public abstract boolean hasPendingBindings();

    /** Sets the variable with BR id variableId; false if the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Writes the dirty expressions to the views and clears the dirty flags. */
    protected abstract void executeBindings();

    /**
     * A local field (here: a binding set with setContainedBinding) changed; fieldId is the BR id
     * of the change. True if that made this binding dirty.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Schedules executeBindings on the main thread. Requests made before it runs are one pass. A
     * binding included in another is run by the other's pass (executeBindingsOn), so it asks that
     * one instead and marks it dirty through onFieldChange(localFieldId, this, BR._all).
     */
    protected void requestRebind() {
        // The library only forwards the request to the containing binding; this stub also calls
        // that binding's onFieldChange, and it drops requests made during that binding's pass.
        if (mContainingBinding != null) {
            // During the containing binding's own pass the change comes from that pass, which
            // runs this binding at its end.
            if (!mContainingBinding.mExecuting) {
                mContainingBinding.onFieldChange(mContainingFieldId, this, 0);
                mContainingBinding.requestRebind();
            }
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mMainHandler.post(mRebindRunnable);
    }

    /** Runs executeBindings now if something is pending (of this binding or an included one). */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    /** Runs the pending bindings of an included binding, from the containing one's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        // A call made while executeBindings is running runs it again nested, unlike the library,
        // which then only requests a rebind.
        if (!hasPendingBindings()) {
            return;
        }
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    /**
     * Makes containedBinding (an included layout) part of this binding: its changes are run by this
     * binding's pass and reported to onFieldChange with the next local field id (0, 1, ... in the
     * order of the calls).
     */
    protected void setContainedBinding(ViewDataBinding containedBinding) {
        // The library only links the included binding here; the local field id given to it is this
        // stub's own.
        if (containedBinding != null) {
            containedBinding.mContainingBinding = this;
            containedBinding.mContainingFieldId = mContainedCount++;
        }
    }

    /**
     * The owner whose lifecycle gates the rebinds: while it is not at least STARTED, changes wait,
     * and they are bound when it starts. Null: bind whenever the main thread gets to it.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(mStartObserver);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    /** Tells the callbacks that the property with BR id fieldId changed. */
    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> callbacks;
        synchronized (mCallbacks) {
            callbacks = new ArrayList<>(mCallbacks);
        }
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    /** Keeps this binding on its root, for DataBindingUtil.getBinding / findBinding. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    static ViewDataBinding getBindingOfRoot(View view) {
        Object tag = view.getTag();
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * The views of a layout by slot: the root tagged "layout/<name>_0" in slot 0, a view tagged
     * "binding_N" in slot N, a view whose id viewsWithIds holds in that slot, and an included
     * layout (its root tagged "layout/<included>_0", a child of the slot that setIncludes names)
     * as its binding in the slot setIncludes gives. An included layout's views are its own.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        // Unlike the library, a view that already has a binding is walked like any other rather
        // than skipped, and an included merge layout with several roots gets no binding.
        Object tag = view.getTag();
        int slot = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith(LAYOUT_TAG_PREFIX)) {
            slot = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            slot = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (slot >= 0 && includes != null
                    && bindInclude(bindingComponent, child, bindings, includes, slot)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Binds child if it is the root of a layout included in the view of slot parentSlot. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
                                       IncludedLayouts includes, int parentSlot) {
        String[] layouts = includes.layouts[parentSlot];
        if (layouts == null) {
            return false;
        }
        Object tag = child.getTag();
        for (int k = 0; k < layouts.length; k++) {
            int slot = includes.indexes[parentSlot][k];
            if ((LAYOUT_TAG_PREFIX + layouts[k] + "_0").equals(tag) && bindings[slot] == null) {
                bindings[slot] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[parentSlot][k]);
                return true;
            }
        }
        return false;
    }

    /** The layouts included in a binding's layout, by the slot of the view that holds them. */
    public static class IncludedLayouts {
        private final String[][] layouts;
        private final int[][] indexes;
        private final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * The view of slot index holds the included layouts named in layouts (their layout ids in
         * layoutIds); the binding of layouts[k] goes to slot indexes[k].
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
