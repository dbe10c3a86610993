/*
 * Concrete binding for the draw-video page, and the one binding among these whose views take
 * values from its variables. mapBindings fills 25 slots: the root at 0, eight tagged views at 1 to
 * 8, and sixteen views with ids at 9 to 24. Two dirty bits drive executeBindings: bit 0x1 rewires
 * the yuanbao icon and the skip bar to the fragment, and bit 0x2 copies seven live data values of
 * the view model into the texts and one label's visibility. setVm registers mVmObserver on those
 * live data, so each later change sets bit 0x2 and requests another rebind.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ResourceIds;
import com.brivalio.v.show.ui.fragment.HomeDrawVideoFragment;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;

/**
 * Binds fragment_draw_video: the balances, the id, the yuanbao countdown (shown while the yuanbao
 * reward counts down) and the reward effect's amounts follow the view model's live data (observed
 * with the binding's lifecycle owner); the yuanbao icon and the countdown bar call the fragment.
 */
public class FragmentDrawVideoBindingImpl extends FragmentDrawVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 9 to 24 are the views with ids; slots 1 to 8 have no entry here, so mapBindings
        // locates those views through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animLayer, 9);
        sViewsWithIds.put(R.id.closeIv, 10);
        sViewsWithIds.put(R.id.drawVideoLay, 11);
        sViewsWithIds.put(R.id.flyCoinIv, 12);
        sViewsWithIds.put(R.id.flyCoinTarget, 13);
        sViewsWithIds.put(R.id.flyRedIv, 14);
        sViewsWithIds.put(R.id.flyRedTarget, 15);
        sViewsWithIds.put(R.id.loadingView, 16);
        sViewsWithIds.put(R.id.newUserRedView, 17);
        sViewsWithIds.put(R.id.pulseViewA, 18);
        sViewsWithIds.put(R.id.pulseViewB, 19);
        sViewsWithIds.put(R.id.signIconView, 20);
        sViewsWithIds.put(R.id.signMoneyTv, 21);
        sViewsWithIds.put(R.id.skipCountdownTv, 22);
        sViewsWithIds.put(R.id.txGuideView, 23);
        sViewsWithIds.put(R.id.videoView, 24);
    }

    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final View mboundView5;

    // dirty flags: 0x1L fragment, 0x2L vm
    private long mDirtyFlags = -1L;
    /**
     * One observer serves all seven live data. It ignores the value and just marks the vm group
     * dirty, so any single change re-reads every vm value on the next rebind.
     */
    private final Observer<Object> mVmObserver = value -> {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    };

    public FragmentDrawVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FragmentDrawVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.FrameLayout) bindings[9],
                (android.widget.ImageView) bindings[10],
                (android.widget.FrameLayout) bindings[11],
                (android.widget.ImageView) bindings[12],
                (android.widget.ImageView) bindings[13],
                (android.widget.ImageView) bindings[14],
                (android.widget.ImageView) bindings[15],
                (View) bindings[16],
                (View) bindings[17],
                (View) bindings[18],
                (View) bindings[19],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[8],
                (android.widget.ImageView) bindings[20],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[22],
                (android.widget.LinearLayout) bindings[6],
                (com.airbnb.lottie.LottieAnimationView) bindings[23],
                (com.brivalio.v.show.ui.view.BarrageView) bindings[24]);
        ((View) bindings[0]).setTag(null);
        // Views 1 to 5 have no base-class field, so they are held here, and each tag is cleared
        // once the view has been mapped.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.skipLayout.setTag(null);
        this.sceneOneView.setTag(null);
        this.sceneTwoView.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets both bits, so the first executeBindings applies both the fragment listeners
            // and the vm texts.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only vm is routed here, so the fragment variable is set through setFragment directly,
        // and any other id returns false.
        if (ResourceIds.vm == variableId) {
            setVm((HomeDrawVideoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable HomeDrawVideoFragment Fragment) {
        this.mFragment = Fragment;
        // Bit 0x1 makes the next executeBindings reinstall the two click listeners for this
        // fragment.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable HomeDrawVideoViewModel Vm) {
        this.mVm = Vm;
        // Observation starts only when a lifecycle owner is already set. With none, the vm is
        // still stored and its values are copied on the next rebind, but later live data changes
        // trigger no rebind.
        if (Vm != null && getLifecycleOwner() != null) {
            // Each live data is observed with the lifecycle owner, so updates pause while the
            // owner is inactive and the registration ends when it is destroyed.
            for (LiveData<?> data : new LiveData<?>[] {Vm.getLastRedIdLiveData(), Vm.getHomeIdLiveData(),
                    Vm.getVideoIdLiveData(), Vm.isRtaTargetLiveData(), Vm.getIdLabelLiveData(), Vm.getCircleIdLiveData(),
                    Vm.getRedPacketIdLiveData()}) {
                ((LiveData<Object>) data).observe(getLifecycleOwner(), mVmObserver);
            }
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs property listeners, and requestRebind schedules
        // executeBindings to apply bit 0x2.
        notifyPropertyChanged(ResourceIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets a fresh bit and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeDrawVideoFragment fragment = mFragment;
        HomeDrawVideoViewModel vm = mVm;
        // For example, setFragment(null) leaves flags at 0x1, so both views get a null listener
        // and clicks no longer reach any fragment.
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView5.setOnClickListener(fragment == null ? null : v -> fragment.onYbRewardClick());
            this.skipLayout.setOnClickListener(fragment == null ? null : v -> fragment.showRewardVideoResult());
        }
        // With a null vm this branch is skipped, and the texts keep whatever they showed before.
        if ((dirtyFlags & 0x2L) != 0 && vm != null) {
            this.mboundView1.setText(vm.getLastRedIdLiveData().getValue());
            this.mboundView2.setText(vm.getHomeIdLiveData().getValue());
            this.mboundView3.setText(vm.getVideoIdLiveData().getValue());
            // Visible only when the value is Boolean.TRUE; false, or a null value before the live
            // data is set, hides the view.
            this.mboundView3.setVisibility(Boolean.TRUE.equals(vm.isRtaTargetLiveData().getValue()) ? View.VISIBLE : View.GONE);
            this.mboundView4.setText(vm.getIdLabelLiveData().getValue());
            this.sceneOneView.setText(vm.getCircleIdLiveData().getValue());
            this.sceneTwoView.setText(vm.getRedPacketIdLiveData().getValue());
        }
    }
}
