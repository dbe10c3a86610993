/*
 * Each setter stores its value, sets one bit of mDirtyFlags under the object lock and requests a
 * rebind. executeBindings takes the flags and zeroes them under the same lock, then applies only
 * the dirty groups, so several setters in a row cost one pass. Slots 0 to 3 are bound views in the
 * layout and slots 4 to 9 come from sViewsWithIds. The parent gets btnOpen and the id-found views,
 * while the close view and retry line stay private here.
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
import com.brivalio.v.show.ui.dialog.DramaCircleRedDialog;
import com.garrilix.common.bean.drama.DramaCircleRedBean;
import com.garrilix.common.network.ApiResponse;
import com.garrilix.common.network.RetryListener;
import com.garrilix.common.network.Status;

/**
 * Binds dialog_drama_circle_red: slot 1 (close) and slot 3 (watch video) call the click callback,
 * slot 2 (the retry line) shows on an error response and calls the retry callback; the button reads
 * "看视频领取" while ads show.
 */
public class DialogDramaCircleRedBindingImpl extends DialogDramaCircleRedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTapTextOne, 4);
        sViewsWithIds.put(R.id.tvTapTextTwo, 5);
        sViewsWithIds.put(R.id.tvMaxGold, 6);
        sViewsWithIds.put(R.id.tvDesc, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.tvProgress, 9);
    }

    // views
    @NonNull
    private final View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    // dirty flags: 0x1L response, 0x2L callback, 0x4L clickCallback, 0x8L showAd
    private long mDirtyFlags = -1L;

    public DialogDramaCircleRedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 10 slots: the root, close view, retry line and button at 0 to 3, and the six
        // id views at 4 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialogDramaCircleRedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the parent's parameter order: btnOpen is 3, progressBar 8, tvDesc 7,
        // tvMaxGold 6, tvProgress 9, and the two tap texts 4 and 5.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.ProgressBar) bindings[8],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.btnOpen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets all four variable bits, so the first bind applies every group even while
            // all values are null. The result is a hidden retry line, no listeners, and the
            // watch-video label.
            mDirtyFlags = 0xfL;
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
        // Only the callback variable can be set by id here. Any other id returns false.
        if (ResourceIds.callback == variableId) {
            setCallback((RetryListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setResponse(@Nullable ApiResponse<DramaCircleRedBean> Response) {
        this.mResponse = Response;
        synchronized(this) {
            // The lock pairs with the take-and-zero in executeBindings, so a bit set during a bind
            // is either seen by that bind or kept for the next.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable RetryListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ResourceIds.callback);
        super.requestRebind();
    }

    @Override
    public void setClickCallback(@Nullable DramaCircleRedDialog.ClickCallback ClickCallback) {
        this.mClickCallback = ClickCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setShowAd(@Nullable Boolean ShowAd) {
        this.mShowAd = ShowAd;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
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
            // Reading and zeroing under one lock means a bit set by a racing setter is never
            // erased unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ApiResponse<DramaCircleRedBean> response = mResponse;
        RetryListener callback = mCallback;
        DramaCircleRedDialog.ClickCallback clickCallback = mClickCallback;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null response, or one with any status other than ERROR, hides the line (GONE takes
            // no space). Only ERROR shows it.
            boolean failed = response != null && response.getStatus() == Status.ERROR;
            this.mboundView2.setVisibility(failed ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The lambda captures the listener as read in this pass. A later setCallback sets the
            // bit again, and the next pass replaces the lambda.
            this.mboundView2.setOnClickListener(callback == null ? null : v -> callback.retry());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Both listeners hang on the same bit, so close and watch-video are always rewired
            // together, and a null callback clears both.
            this.mboundView1.setOnClickListener(clickCallback == null ? null : v -> clickCallback.onClose());
            this.btnOpen.setOnClickListener(clickCallback == null ? null : v -> clickCallback.onWatchVideo());
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // showAd null or TRUE gives "看视频领取"; only FALSE gives "立即领取". Calling equals on
            // Boolean.FALSE avoids unboxing a null.
            this.btnOpen.setText(Boolean.FALSE.equals(mShowAd) ? "立即领取" : "看视频领取");
        }
    }
}
