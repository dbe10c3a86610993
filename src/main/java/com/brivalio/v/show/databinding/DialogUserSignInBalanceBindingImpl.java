/*
 * Maps the dialog's tree into ten slots, passes all nine views to the base and clears the layout
 * tags on the five views bound by tag. Each variable has its own dirty bit: 0x1 for the actions,
 * 0x2 for the button type and 0x4 for the watch-video flag. invalidateAll sets all three.
 * executeBindings takes and clears the bits under the lock. It rewires the four listeners only
 * when 0x1 is set, and recomputes the video icon only when 0x2 or 0x4 is set.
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
 * Binds dialog_user_sign_in_balance: the rule, button and both closes go to the click actions; the video mark shows
 * when the button first plays a reward video (watchVideo).
 */
public class DialogUserSignInBalanceBindingImpl extends DialogUserSignInBalanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The four views found by id take slots 6 to 9. The root is slot 0 and the tagged views
        // are slots 1 to 5, giving the ten slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBalanceBg, 6);
        sViewsWithIds.put(R.id.tvMoney, 7);
        sViewsWithIds.put(R.id.tvCountDownNum, 8);
        sViewsWithIds.put(R.id.tvButton, 9);
    }

    /**
     * All bits are set at the start, which covers the three used bits until the constructor's
     * invalidateAll narrows the value to 0x7.
     */
    private long mDirtyFlags = -1L;

    public DialogUserSignInBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialogUserSignInBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[4], (android.widget.LinearLayout) bindings[3], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        this.ivCloseOne.setTag(null);
        this.ivCloseTwo.setTag(null);
        this.ivVideo.setTag(null);
        this.layoutButton.setTag(null);
        this.tvGoRule.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x7L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each known id goes to its typed setter through a cast. A value of the wrong type throws
        // ClassCastException.
        if (ResourceIds.click == variableId) {
            setClick((com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog.ButtonActions) variable);
        } else if (ResourceIds.mBtnType == variableId) {
            setBtnType((Integer) variable);
        } else if (ResourceIds.mWatchVideo == variableId) {
            setWatchVideo((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClick(@Nullable com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog.ButtonActions click) {
        this.mClick = click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setBtnType(@Nullable Integer btnType) {
        this.mBtnType = btnType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setWatchVideo(@Nullable Boolean watchVideo) {
        this.mWatchVideo = watchVideo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog.ButtonActions click = mClick;
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvGoRule.setOnClickListener(click == null ? null : v -> click.onRuleClick());
            this.layoutButton.setOnClickListener(click == null ? null : v -> click.onContinueClick());
            this.ivCloseOne.setOnClickListener(click == null ? null : v -> click.onCloseClick());
            // Both close icons route to the same onCloseClick action.
            this.ivCloseTwo.setOnClickListener(click == null ? null : v -> click.onCloseClick());
        }
        // Mask 0x6 reruns the check when either the type or the flag has changed, because the
        // visibility depends on both.
        if ((dirtyFlags & 0x6L) != 0) {
            Integer btnType = mBtnType;
            Boolean watchVideo = mWatchVideo;
            // The null check comes before btnType == 1 because that comparison unboxes the
            // Integer. For example, watchVideo true with btnType 1 shows the icon. btnType 2 or
            // null, or watchVideo null, hides it.
            this.ivVideo.setVisibility(Boolean.TRUE.equals(watchVideo) && btnType != null && btnType == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
