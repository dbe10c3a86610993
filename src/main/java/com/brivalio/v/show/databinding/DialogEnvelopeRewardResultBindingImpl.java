/*
 * Binds the reward-result dialog to two values and one callback. Callers set red and exp through
 * their setters or setVariable. Each setter stores the value, marks its bit in mDirtyFlags and
 * asks for a rebind, and the scheduled executeBindings writes both texts. The continue click reads
 * mHandler at click time, so the handler can be set or swapped without a rebind.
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
import com.brivalio.v.show.plays.dialog.EnvelopeRewardResultDialog;

/** Binds dialog_envelope_reward_result: red and exp to their texts, the continue button to handler.onContinue. */
public class DialogEnvelopeRewardResultBindingImpl extends DialogEnvelopeRewardResultBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the tagged
     * root view, so the four ids take slots 1 to 4 and the array size is 5.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_continue, 1);
        sViewsWithIds.put(R.id.group, 2);
        sViewsWithIds.put(R.id.tv_exp, 3);
        sViewsWithIds.put(R.id.tv_red, 4);
    }

    /**
     * Bit 0x1 marks red as changed and bit 0x2 marks exp. The field starts with every bit set, the
     * constructor's invalidateAll narrows it to 0x3, and it is read and written only under the
     * lock on this.
     */
    private long mDirtyFlags = -1L;

    public DialogEnvelopeRewardResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogEnvelopeRewardResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1],
                (androidx.constraintlayout.widget.Group) bindings[2], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // mHandler stays null until setHandler runs, so a click before then does nothing.
        this.btnContinue.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onContinue();
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // A value of the wrong type throws ClassCastException at the cast, and unknown ids return
        // false. The handler is not reachable here; only setHandler sets it.
        if (ResourceIds.red == variableId) {
            setRed((String) variable);
        } else if (ResourceIds.exp == variableId) {
            setExp((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable EnvelopeRewardResultDialog.ContinueHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public void setRed(@Nullable String red) {
        this.mRed = red;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setExp(@Nullable Integer exp) {
        this.mExp = exp;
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
            // The flags are cleared before the fields are read. A setter that runs during this
            // pass marks its bit again and leaves hasPendingBindings true.
            mDirtyFlags = 0;
        }
        // Both texts are rewritten on every pass, whichever bit was set. For example, red "1.50"
        // becomes "1.50元".
        this.tvRed.setText(mRed + "元");
        // A null exp shows as 0, so exp 20 gives "+20经验" and null gives "+0经验".
        this.tvExp.setText("+" + (mExp == null ? 0 : mExp) + "经验");
    }
}
