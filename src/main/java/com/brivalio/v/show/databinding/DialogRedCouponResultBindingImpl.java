/*
 * Maps the dialog's tree into eight slots and installs two click listeners once, in the
 * constructor. After that, executeBindings runs again only for the video flag. The listeners look
 * up mHandler on each click, so a handler set or replaced later takes effect at once without a
 * rebind. A click with no handler does nothing. setVideo sets the single dirty bit and requests a
 * rebind, and executeBindings clears the bits and sets the icon's visibility.
 */
package com.brivalio.v.show.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.R;
import com.brivalio.v.show.plays.dialog.RedCouponResultDialog;

/** Binds dialog_red_coupon_result: the button row to handler.onDoubleRewardClicked, close to onCloseClicked, video to the video mark. */
public class DialogRedCouponResultBindingImpl extends DialogRedCouponResultBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // The seven ids fill slots 1 to 7. Slot 0 is the root, which gives the eight slots passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_buttom_text, 1);
        sViewsWithIds.put(R.id.baodi_text, 2);
        sViewsWithIds.put(R.id.cl_coupon_btn, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.iv_video, 5);
        sViewsWithIds.put(R.id.tv_money, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
    }

    private long mDirtyFlags = -1L;

    public DialogRedCouponResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private DialogRedCouponResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.ImageView) bindings[4],
                (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        this.clCouponBtn.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onDoubleRewardClicked();
        });
        this.ivClose.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onCloseClicked();
        });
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the handler and the video flag can be set only through
        // their typed setters.
        return false;
    }

    @Override
    public void setHandler(@Nullable RedCouponResultDialog.ClickHandler handler) {
        // No dirty bit or rebind is needed here, because no bound view depends on the handler. The
        // constructor's listeners read this field directly.
        this.mHandler = handler;
    }

    @Override
    public void setVideo(@Nullable Boolean video) {
        this.mVideo = video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
        // Only Boolean.TRUE shows the icon; false and null both give GONE. For example,
        // setVideo(null) hides it on the next pass.
        this.ivVideo.setVisibility(Boolean.TRUE.equals(mVideo) ? View.VISIBLE : View.GONE);
    }
}
