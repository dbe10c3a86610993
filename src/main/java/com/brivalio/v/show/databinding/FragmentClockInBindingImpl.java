/*
 * Keeps the clock-in screen in step with a ClockInViewModel and a ClockInFragment.ProxyClick.
 * setVm and setClick store their variable, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later copies the dirty bits, clears them and applies only the parts those bits
 * name: bit 0x1 covers the three click listeners, and bit 0x2 covers the four texts and the
 * progress bar. If a lifecycle owner exists when setVm runs, the view model's five LiveData values
 * are observed, and every emission sets 0x2 again so the next pass refreshes the views.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ResourceIds;
import com.brivalio.v.show.ui.fragment.ClockInFragment;
import com.brivalio.v.show.viewmodel.ClockInViewModel;

/**
 * Binds fragment_clock_in: the texts, the progress and the button label follow the view model's live
 * data (observed with the binding's lifecycle owner); the rule text, the button and the switch call the
 * click proxy.
 */
public class FragmentClockInBindingImpl extends FragmentClockInBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that carry binding expressions are found through their layout binding tags.
        // rvClockIn and guideTarget have no expressions, so they are looked up by id into slots 8
        // and 9 of the ten-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvClockIn, 8);
        sViewsWithIds.put(R.id.guideTarget, 9);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x3.
     */
    private long mDirtyFlags = -1L;
    /**
     * All five LiveData sources share this observer. It ignores the emitted value and re-reads
     * everything from the view model, so one emission refreshes all five views.
     */
    private final Observer<Object> mVmObserver = value -> {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    };

    public FragmentClockInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentClockInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[6], (android.widget.FrameLayout) bindings[9],
                (android.widget.ProgressBar) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[8],
                (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0],
                (androidx.appcompat.widget.SwitchCompat) bindings[7], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3]);
        // Once the views are in their fields, the binding tags the layout put on them are removed.
        // The casts above must match the slot numbers: for example, slot 6 is actionButton and
        // slot 0 is the SmartRefreshLayout root.
        this.actionButton.setTag(null);
        this.progress.setTag(null);
        this.smartRefresh.setTag(null);
        this.switchRemind.setTag(null);
        this.tvAmount.setTag(null);
        this.tvProgress.setTag(null);
        this.tvRule.setTag(null);
        this.tvSuccessNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets both the click bit and the view-model bit, so the next pass rebinds the
            // listeners and the texts alike.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than click and vm return false, telling the caller this binding has no such
        // variable.
        if (ResourceIds.click == variableId) {
            setClick((ClockInFragment.ProxyClick) variable);
        } else if (ResourceIds.vm == variableId) {
            setVm((ClockInViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable ClockInFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ResourceIds.click);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable ClockInViewModel Vm) {
        this.mVm = Vm;
        // The LiveData are observed only if a lifecycle owner exists at this moment; setting the
        // owner later adds no observers here. The 0x2 bit is still set either way, so the next
        // pass reads the current values once.
        if (Vm != null && getLifecycleOwner() != null) {
            for (LiveData<?> data : new LiveData<?>[] {Vm.getAmountText(), Vm.getErrorMessage(), Vm.getRewardTip(),
                    Vm.getRewardCount(), Vm.getStatusMessage()}) {
                ((LiveData<Object>) data).observe(getLifecycleOwner(), mVmObserver);
            }
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ResourceIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0. Changes arrive only
        // through mVmObserver and the two setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so bits that a setter or the observer
        // sets while this pass runs are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mClick and mVm into locals once means a whole pass uses one proxy and one view
        // model.
        ClockInFragment.ProxyClick click = mClick;
        ClockInViewModel vm = mVm;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null proxy removes the listeners. Each lambda captures the proxy read at the start
            // of this pass.
            this.tvRule.setOnClickListener(click == null ? null : v -> click.showRuleDialog());
            this.actionButton.setOnClickListener(click == null ? null : v -> click.onButtonClick());
            this.switchRemind.setOnClickListener(click == null ? null : v -> click.onSwitchClick());
        }
        // When the view model is null, the 0x2 bit is still consumed and the views keep whatever
        // they showed last.
        if ((dirtyFlags & 0x2L) != 0 && vm != null) {
            this.tvAmount.setText(vm.getAmountText().getValue());
            this.tvSuccessNum.setText(vm.getErrorMessage().getValue());
            this.tvProgress.setText(vm.getRewardTip().getValue());
            Integer count = vm.getRewardCount().getValue();
            // An unset reward count shows as 0. A count of 3 sets the bar's progress to 3 out of
            // its maximum.
            this.progress.setProgress(count == null ? 0 : count);
            this.actionButton.setText(vm.getStatusMessage().getValue());
        }
    }
}
