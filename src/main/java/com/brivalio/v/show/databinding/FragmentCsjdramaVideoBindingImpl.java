/*
 * Builds the drama home binding, which has no expressions. The constructor maps the layout into
 * nine slots, hands them to the base class and registers the included header as a child binding.
 * Because the views carry ids only, executeBindings just clears the dirty flag and setVariable
 * accepts nothing.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;


/**
 * Binds fragment_csjdrama_video: the views are found by id and set by the code.
 */
public class FragmentCsjdramaVideoBindingImpl extends FragmentCsjdramaVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots are used. Slot 0 holds the root FrameLayout and slots 1 to 7 hold the
        // id-mapped views. Slot 8 holds the header included inside the view at slot 1, which comes
        // back as a LayoutCsjdramaHeaderBinding rather than a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
            new String[] {"layout_csjdrama_header"},
            new int[] {8},
            new int[] {R.layout.layout_csjdrama_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.goldenEggView, 2);
        sViewsWithIds.put(R.id.levelUpgradeView, 3);
        sViewsWithIds.put(R.id.magicIndicator, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.withlevelView, 6);
        sViewsWithIds.put(R.id.wxNineLotteryView, 7);
    }


    /**
     * Starts with all bits set. The constructor's invalidateAll lowers it to 0x1, and the first
     * pass clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentCsjdramaVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentCsjdramaVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.FrameLayout) bindings[0], (com.brivalio.v.show.ui.view.GoldenEggView) bindings[2], (LayoutCsjdramaHeaderBinding) bindings[8], (com.brivalio.v.show.ui.view.LevelUpgradeAccFloatView) bindings[3], (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4], (androidx.viewpager.widget.ViewPager) bindings[5], (com.brivalio.v.show.ui.view.JLWithdrawLevelView) bindings[6], (com.brivalio.v.show.ui.view.WxNineLotteryAccFloatView) bindings[7]);
        // The root FrameLayout is found through its binding tag, which is removed once the view is
        // in floatViewContainer.
        this.floatViewContainer.setTag(null);
        // Links the included header binding to this one as its container, so the header is handled
        // as part of this binding and not as a separate root.
        setContainedBinding(this.layoutDramaHeader);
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
        // This layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // nothing to bind: the views are set by the code
    }
}
