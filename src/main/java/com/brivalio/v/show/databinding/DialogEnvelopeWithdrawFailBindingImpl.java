/*
 * Wires the withdraw-fail dialog. The setters store withdrawWay and checked, mark a dirty bit and
 * request a rebind, and executeBindings then writes the title, the confirm text and the checkbox
 * state. Close and confirm clicks go to whatever handler is set at click time. The agree checkbox
 * writes its state straight back into mChecked, so the field and the box stay in step in both
 * directions.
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
import com.brivalio.v.show.plays.dialog.EnvelopeWithdrawFailDialog;

/**
 * Binds dialog_envelope_withdraw_fail: the texts of withdrawWay (1 WeChat, else Alipay), checked both
 * ways with the agree box, the close and confirm controls to the handler.
 */
public class DialogEnvelopeWithdrawFailBindingImpl extends DialogEnvelopeWithdrawFailBinding {

    /**
     * Slot 0 of the seven-entry bindings array is the root view, and the six views take slots 1 to
     * 6 in this order, matching the parent constructor's arguments.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.cb_agree, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
        sViewsWithIds.put(R.id.tv_protocol, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
    }

    private long mDirtyFlags = -1L;

    public DialogEnvelopeWithdrawFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DialogEnvelopeWithdrawFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (android.widget.CheckBox) bindings[2],
                (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // mHandler is still null before setHandler, so clicks on either control are ignored until
        // then.
        this.ivClose.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onClose();
        });
        this.tvConfirm.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onConfirm();
        });
        // Writes the field without marking a dirty bit, so a tick does not schedule a rebind. A
        // later pass sets the box to the value it already has.
        this.cbAgree.setOnCheckedChangeListener((b, isChecked) -> mChecked = isChecked);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Both bits are set, so the first pass writes the title, the confirm text and the
            // checkbox together.
            mDirtyFlags = 0x3L;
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
        // Only withdrawWay is accepted here; checked and the handler go through their own setters,
        // and every other id returns false. A non-Integer value throws at the cast.
        if (ResourceIds.withdrawWay == variableId) {
            setWithdrawWay((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable EnvelopeWithdrawFailDialog.ActionHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public void setWithdrawWay(@Nullable Integer withdrawWay) {
        this.mWithdrawWay = withdrawWay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // The null check comes first, so the comparison never unboxes null. A value of 1 gives the
        // WeChat texts, and null or 2 gives the Alipay ones.
        boolean wechat = mWithdrawWay != null && mWithdrawWay == 1;
        this.tvTitle.setText(wechat ? "未绑定微信，打款失败" : "未绑定支付宝，打款失败");
        this.tvConfirm.setText(wechat ? "微信登录" : "绑定支付宝");
        // Boolean.TRUE.equals turns null into unchecked without unboxing it.
        this.cbAgree.setChecked(Boolean.TRUE.equals(mChecked));
    }
}
