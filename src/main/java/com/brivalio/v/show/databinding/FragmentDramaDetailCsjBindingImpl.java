/*
 * Concrete binding for the drama detail layout. The constructor maps nine slots: the FrameLayout
 * root at 0, seven views with ids at 1 to 7, and the included bottom bar's binding at 8. It passes
 * them to the base class and wires three click listeners that forward to whichever EpisodeSelector
 * is stored at click time. The two variables are only stored and announced with
 * notifyPropertyChanged. executeBindings has no view to update and just clears the dirty flag.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ResourceIds;

/**
 * Binds fragment_drama_detail_csj: the views are found by id and set by the code; its variable is kept for the code that reads it.
 */
public class FragmentDramaDetailCsjBindingImpl extends FragmentDramaDetailCsjBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Index 0 is the layout's root; the include named drama_detail_bottom inside it takes slot
        // 8, after the seven views with ids, so mapBindings is asked for 9 slots.
        sIncludes.setIncludes(0,
            new String[] {"drama_detail_bottom"},
            new int[] {8},
            new int[] {R.layout.drama_detail_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.episodeText, 1);
        sViewsWithIds.put(R.id.goldenEggView, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.jLWithdrawLevelView, 4);
        sViewsWithIds.put(R.id.levelUpgradeView, 5);
        sViewsWithIds.put(R.id.stateLayout, 6);
        sViewsWithIds.put(R.id.wxNineLotteryView, 7);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentDramaDetailCsjBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentDramaDetailCsjBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DramaDetailBottomBinding) bindings[8], (android.widget.TextView) bindings[1], (com.brivalio.v.show.ui.view.GoldenEggView) bindings[2], (android.widget.ImageView) bindings[3], (com.brivalio.v.show.ui.view.JLWithdrawLevelView) bindings[4], (com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView) bindings[5], (com.drake.statelayout.StateLayout) bindings[6], (com.brivalio.v.show.ui.view.WxNineLotteryAccFloatView) bindings[7]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child of this one so its rebinds are driven through
        // this binding.
        setContainedBinding(this.bottomBinding);
        // The lambdas read mClick when a click happens, not when they are built, so setClick can
        // be called before or after this, and a null handler turns the clicks into no-ops.
        this.ivBack.setOnClickListener(v -> { if (mClick != null) mClick.finishActivity(); });
        this.episodeText.setOnClickListener(v -> { if (mClick != null) mClick.showEpisodeSelector(); });
        // The bottom bar's select button and the episode line both open the same episode selector.
        this.bottomBinding.tvSelect.setOnClickListener(v -> { if (mClick != null) mClick.showEpisodeSelector(); });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
        // click and vm are the only ids this layout accepts; anything else returns false.
        if (ResourceIds.click == variableId) {
            setClick((com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaDetailFragment.EpisodeSelector) variable);
        } else if (ResourceIds.vm == variableId) {
            setViewModel((com.brivalio.v.show.ui.fragment.csjdrama.DPDramaDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaDetailFragment.EpisodeSelector click) {
        this.mClick = click;
        notifyPropertyChanged(ResourceIds.click);
    }

    @Override
    public void setViewModel(@Nullable com.brivalio.v.show.ui.fragment.csjdrama.DPDramaDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        // No dirty bit is set, so this schedules no rebind; only listeners for the vm property
        // hear of the change.
        notifyPropertyChanged(ResourceIds.vm);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind here, which keeps hasPendingBindings false
            // until invalidateAll sets it again.
            mDirtyFlags = 0;
        }
        // nothing to bind: the views are set by the code
    }
}
