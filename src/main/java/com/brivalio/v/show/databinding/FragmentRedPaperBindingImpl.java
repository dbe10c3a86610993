/*
 * Ties the red-paper page's views to a RedPaperViewModel and a WithdrawClickHandler. setViewModel
 * stores the model, subscribes to its seven LiveData values when a lifecycle owner is already set,
 * and schedules a rebind; after that, any change to one of them schedules another full rebind.
 * executeBindings copies the current values into the text views and sets the selected and enabled
 * states. The four tappable views route through ClickCallback into _internalCallbackOnClick and on
 * to the handler. The dirty flag is the only state shared between these paths and is guarded by
 * the binding's own lock.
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
import com.brivalio.v.show.ui.fragment.RedPaperFragment;
import com.brivalio.v.show.viewmodel.RedPaperViewModel;

import unnamed.ClickCallback;

/**
 * Binds fragment_red_paper: the view model's texts (rebound when they change), the pay type chosen
 * (loading: true WeChat, false Alipay), today's prompt (phoneBound: withdrawable today) and the taps
 * to WithdrawClickHandler.
 */
public class FragmentRedPaperBindingImpl extends FragmentRedPaperBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 8 index the array from mapBindings; slot 0, the root, is not kept.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvRedPaper, 1);
        sViewsWithIds.put(R.id.tvBalance, 2);
        sViewsWithIds.put(R.id.tvDepositNote, 3);
        sViewsWithIds.put(R.id.tvTodayCount, 4);
        sViewsWithIds.put(R.id.tvWithdraw, 5);
        sViewsWithIds.put(R.id.tvWechat, 6);
        sViewsWithIds.put(R.id.tvAlipay, 7);
        sViewsWithIds.put(R.id.tvTodayPrompt, 8);
    }

    /**
     * Found once by id and reused by every rebind.
     */
    private final TextView tvBalance, tvDepositNote, tvTodayCount, tvWithdraw, tvWechat, tvAlipay, tvTodayPrompt;

    private long mDirtyFlags = -1L;

    public FragmentRedPaperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentRedPaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        tvBalance = (TextView) bindings[2];
        tvDepositNote = (TextView) bindings[3];
        tvTodayCount = (TextView) bindings[4];
        tvWithdraw = (TextView) bindings[5];
        tvWechat = (TextView) bindings[6];
        tvAlipay = (TextView) bindings[7];
        tvTodayPrompt = (TextView) bindings[8];
        // The numbers 1 to 4 passed here are the sourceId values the click switch below matches,
        // so a number changed here must also be changed there.
        tvWithdraw.setOnClickListener(new ClickCallback(this, 1));
        tvWechat.setOnClickListener(new ClickCallback(this, 2));
        tvAlipay.setOnClickListener(new ClickCallback(this, 3));
        tvTodayPrompt.setOnClickListener(new ClickCallback(this, 4));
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
            // Any nonzero flag means a rebind is still due.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables are set through setClick and setViewModel only, so setVariable accepts none.
        return false;
    }

    @Override
    public void setClick(@Nullable RedPaperFragment.WithdrawClickHandler click) {
        // No rebind is needed, because the handler is only read when a tap arrives.
        mClick = click;
    }

    @Override
    public void setViewModel(@Nullable RedPaperViewModel vm) {
        mViewModel = vm;
        // Observers are added only if a lifecycle owner is already present, so setLifecycleOwner
        // must come before setViewModel; otherwise later LiveData changes do not refresh the views
        // until something else calls invalidateAll.
        if (vm != null && getLifecycleOwner() != null) {
            for (LiveData<?> data : new LiveData<?>[]{vm.getWechatNickname(), vm.getWechatAvatar(), vm.getTodayWithdrawCount(),
                    vm.getWithdrawButtonText(), vm.getLoading(), vm.getSubmitEnabled(), vm.getPhoneBound()}) {
                // Any change schedules a full rebind rather than an update of one view, because
                // all of them are read again in executeBindings.
                data.observe(getLifecycleOwner(), value -> invalidateAll());
            }
        }
        // Runs even for a null model, so a pending flag is set; executeBindings then returns early
        // and leaves the views as they were.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before reading, so a change that arrives during the reads sets the
            // flag again and triggers another pass.
            mDirtyFlags = 0;
        }
        RedPaperViewModel vm = mViewModel;
        if (vm == null) return;
        // LiveData values not posted yet come through as null, and TextView shows null as empty
        // text.
        tvBalance.setText(vm.getWechatNickname().getValue());
        tvDepositNote.setText(vm.getWechatAvatar().getValue());
        tvTodayCount.setText(vm.getTodayWithdrawCount().getValue());
        tvWithdraw.setText(vm.getWithdrawButtonText().getValue());
        // Boolean.TRUE.equals treats null as false; for example, with loading still unset, wechat
        // is false and Alipay is shown selected.
        boolean wechat = Boolean.TRUE.equals(vm.getLoading().getValue());
        tvWechat.setSelected(wechat);
        tvAlipay.setSelected(!wechat);
        // The withdraw button stays disabled until submitEnabled is exactly true.
        tvWithdraw.setEnabled(Boolean.TRUE.equals(vm.getSubmitEnabled().getValue()));
        // Selected only when phoneBound is true; null or false leaves it unselected.
        tvTodayPrompt.setSelected(Boolean.TRUE.equals(vm.getPhoneBound().getValue()));
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Copied once so the handler cannot change between the null check and the call.
        RedPaperFragment.WithdrawClickHandler click = mClick;
        if (click == null) return;
        // Each sourceId is the number given to that view's ClickCallback in the constructor; an
        // unknown id does nothing.
        switch (sourceId) {
            case 1: click.onWithdrawClick(); break;
            case 2: click.onEnableClick(); break;
            case 3: click.onNoWechatClick(); break;
            case 4: click.onTodayPromptClick(); break;
        }
    }
}
