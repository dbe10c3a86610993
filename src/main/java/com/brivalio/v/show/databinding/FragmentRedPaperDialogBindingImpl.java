/*
 * Ties the withdraw sheet's views to a RedPaperViewModel and a WithdrawClickHandler. setVm stores
 * the model, observes seven of its LiveData values when a lifecycle owner is set, and schedules a
 * rebind; every later change schedules another full rebind. executeBindings writes five texts,
 * selects WeChat or Alipay and enables the withdraw button. Taps on three views pass through
 * ClickCallback into _internalCallbackOnClick, which calls the handler. The dirty flag is the
 * state these paths share, locked on the binding.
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

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.RedPaperDialogFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

import unnamed.ClickCallback;

/**
 * Binds fragment_red_paper_dialog: the view model's texts (rebound when they change), the pay
 * type chosen (loading: true WeChat, false Alipay) and the taps to WithdrawClickHandler.
 */
public class FragmentRedPaperDialogBindingImpl extends FragmentRedPaperDialogBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 of the mapBindings array; the root in slot 0 is not kept.
        sViewsWithIds.put(R.id.rvRedPaper, 1);
        sViewsWithIds.put(R.id.tvBalanceTitle, 2);
        sViewsWithIds.put(R.id.tvBalance, 3);
        sViewsWithIds.put(R.id.tvDepositNote, 4);
        sViewsWithIds.put(R.id.tvTodayCount, 5);
        sViewsWithIds.put(R.id.tvWithdraw, 6);
        sViewsWithIds.put(R.id.tvWechat, 7);
        sViewsWithIds.put(R.id.tvAlipay, 8);
    }

    /**
     * Looked up once here and reused on every rebind.
     */
    private final TextView tvBalanceTitle, tvBalance, tvDepositNote, tvTodayCount, tvWithdraw, tvWechat, tvAlipay;

    private long mDirtyFlags = -1L;

    public FragmentRedPaperDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentRedPaperDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        tvBalanceTitle = (TextView) bindings[2];
        tvBalance = (TextView) bindings[3];
        tvDepositNote = (TextView) bindings[4];
        tvTodayCount = (TextView) bindings[5];
        tvWithdraw = (TextView) bindings[6];
        tvWechat = (TextView) bindings[7];
        tvAlipay = (TextView) bindings[8];
        // The numbers 1 to 3 are the sourceId values matched in the click switch, so the two
        // places must stay in step.
        tvWithdraw.setOnClickListener(new ClickCallback(this, 1));
        tvWechat.setOnClickListener(new ClickCallback(this, 2));
        tvAlipay.setOnClickListener(new ClickCallback(this, 3));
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
            // Nonzero means a rebind is still pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables come in only through setClick and setVm, so setVariable rejects every id.
        return false;
    }

    @Override
    public void setClick(@Nullable RedPaperDialogFragment.WithdrawClickHandler click) {
        // Stored without a rebind, because no view shows the handler.
        mClick = click;
    }

    @Override
    public void setVm(@Nullable RedPaperViewModel vm) {
        mVm = vm;
        // Without a lifecycle owner already set, no observer is added, so setLifecycleOwner has to
        // be called first for live updates to reach the views.
        if (vm != null && getLifecycleOwner() != null) {
            for (LiveData<?> data : new LiveData<?>[]{vm.getAmountText(), vm.getWechatNickname(), vm.getWechatAvatar(),
                    vm.getTodayWithdrawCount(), vm.getWithdrawButtonText(), vm.getLoading(), vm.getSubmitEnabled()}) {
                // Each change schedules a full rebind, since executeBindings rereads every value.
                data.observe(getLifecycleOwner(), value -> invalidateAll());
            }
        }
        // Runs even for null, so a pending flag is set; executeBindings then exits early, leaving
        // the views as they were.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the reads, so a change posted meanwhile marks the binding dirty
            // again.
            mDirtyFlags = 0;
        }
        RedPaperViewModel vm = mVm;
        if (vm == null) return;
        // Values not posted yet are null and show as empty text.
        tvBalanceTitle.setText(vm.getAmountText().getValue());
        tvBalance.setText(vm.getWechatNickname().getValue());
        tvDepositNote.setText(vm.getWechatAvatar().getValue());
        tvTodayCount.setText(vm.getTodayWithdrawCount().getValue());
        tvWithdraw.setText(vm.getWithdrawButtonText().getValue());
        // Null counts as false; for example, with loading unset, Alipay is the selected option.
        boolean wechat = Boolean.TRUE.equals(vm.getLoading().getValue());
        tvWechat.setSelected(wechat);
        tvAlipay.setSelected(!wechat);
        // Enabled only when submitEnabled is exactly true.
        tvWithdraw.setEnabled(Boolean.TRUE.equals(vm.getSubmitEnabled().getValue()));
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Copied once so the handler cannot change between the check and the call.
        RedPaperDialogFragment.WithdrawClickHandler click = mClick;
        if (click == null) return;
        // sourceId comes from the numbers given to ClickCallback in the constructor; other values
        // are ignored.
        switch (sourceId) {
            case 1: click.onWithdrawClick(); break;
            case 2: click.enableWithdraw(); break;
            case 3: click.disableWithdraw(); break;
        }
    }
}
