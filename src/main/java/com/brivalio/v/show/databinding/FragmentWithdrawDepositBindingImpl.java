/*
 * Fills the wallet page from a WithdrawDepositViewModel and routes its five tappable views to a
 * WithdrawDepositFragment.ProxyClick. The listeners are fixed in the constructor and look up
 * mClick only when tapped. Text updates go the other way: setViewModel observes five LiveData
 * values, and each change calls invalidateAll, which marks the binding dirty and requests a
 * rebind. executeBindings then copies the current values of all five into their text views; there
 * is one dirty bit and no partial update.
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
import com.brivalio.v.show.ui.fragment.WithdrawDepositFragment;
import com.brivalio.v.show.viewmodel.WithdrawDepositViewModel;

import unnamed.ClickCallback;

/**
 * Binds fragment_withdraw_deposit: the view model's texts to their views (rebound when they
 * change), the taps to the click handler (ProxyClick).
 */
public class FragmentWithdrawDepositBindingImpl extends FragmentWithdrawDepositBinding implements ClickCallback.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root SmartRefreshLayout, found by its tag. The views listed here are found
        // by id, each under the index the constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBg, 1);
        sViewsWithIds.put(R.id.ivHead, 2);
        sViewsWithIds.put(R.id.switchBg, 4);
        sViewsWithIds.put(R.id.tvNickname, 5);
        sViewsWithIds.put(R.id.tvUserId, 6);
        sViewsWithIds.put(R.id.tvBalanceTitle, 7);
        sViewsWithIds.put(R.id.tvBalance, 8);
        sViewsWithIds.put(R.id.tvDepositNote, 9);
        sViewsWithIds.put(R.id.tvRedPaper, 10);
        sViewsWithIds.put(R.id.tvGoldCoin, 11);
        sViewsWithIds.put(R.id.tvWithdraw, 12);
        sViewsWithIds.put(R.id.ivVip, 13);
        sViewsWithIds.put(R.id.ivSetting, 14);
    }

    /**
     * Kept privately, since the base class exposes only ivBg, ivHead, refreshLayout and switchBg.
     */
    private final TextView tvNickname, tvUserId, tvBalanceTitle, tvBalance, tvDepositNote;
    private final View tvRedPaper, tvGoldCoin, tvWithdraw, ivVip, ivSetting;

    private long mDirtyFlags = -1L;

    public FragmentWithdrawDepositBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentWithdrawDepositBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2],
                (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0], (View) bindings[4]);
        tvNickname = (TextView) bindings[5];
        tvUserId = (TextView) bindings[6];
        tvBalanceTitle = (TextView) bindings[7];
        tvBalance = (TextView) bindings[8];
        tvDepositNote = (TextView) bindings[9];
        tvRedPaper = (View) bindings[10];
        tvGoldCoin = (View) bindings[11];
        tvWithdraw = (View) bindings[12];
        ivVip = (View) bindings[13];
        ivSetting = (View) bindings[14];
        // The second argument is the sourceId that _internalCallbackOnClick switches on: 1 red
        // paper, 2 gold coin, 3 withdraw, 4 vip, 5 settings.
        tvRedPaper.setOnClickListener(new ClickCallback(this, 1));
        tvGoldCoin.setOnClickListener(new ClickCallback(this, 2));
        tvWithdraw.setOnClickListener(new ClickCallback(this, 3));
        ivVip.setOnClickListener(new ClickCallback(this, 4));
        ivSetting.setOnClickListener(new ClickCallback(this, 5));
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both variables must be set through setClick and setViewModel; this generic path accepts
        // none and always returns false.
        return false;
    }

    @Override
    public void setClick(@Nullable WithdrawDepositFragment.ProxyClick click) {
        // No dirty bit is needed, because the listeners read mClick when a tap arrives.
        mClick = click;
    }

    @Override
    public void setViewModel(@Nullable WithdrawDepositViewModel viewModel) {
        mViewModel = viewModel;
        // Observers are added only if a lifecycle owner is already set, so setLifecycleOwner has
        // to come before setViewModel. Otherwise the texts are bound once here and are not
        // refreshed when the values change.
        if (viewModel != null && getLifecycleOwner() != null) {
            for (LiveData<?> data : new LiveData<?>[]{viewModel.getNickname(), viewModel.getWithdrawHint(),
                    viewModel.getWithdrawAmount(), viewModel.getBalanceText(), viewModel.getDepositNote()}) {
                // A change to any one of the five values rebinds all five texts.
                data.observe(getLifecycleOwner(), value -> invalidateAll());
            }
        }
        // Binds even without observers; for example, setting a view model with no lifecycle owner
        // still fills the texts from their current values.
        invalidateAll();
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
        WithdrawDepositViewModel vm = mViewModel;
        // With no view model, the flag is still cleared and the texts stay as they were.
        if (vm == null) return;
        tvNickname.setText(vm.getNickname().getValue());
        // The text mapping follows the getters, not the view names: tvUserId shows withdrawHint
        // and tvBalanceTitle shows withdrawAmount.
        tvUserId.setText(vm.getWithdrawHint().getValue());
        tvBalanceTitle.setText(vm.getWithdrawAmount().getValue());
        tvBalance.setText(vm.getBalanceText().getValue());
        tvDepositNote.setText(vm.getDepositNote().getValue());
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the handler at tap time. A null handler, or a sourceId outside 1 to 5, makes the
        // tap do nothing.
        WithdrawDepositFragment.ProxyClick click = mClick;
        if (click == null) return;
        switch (sourceId) {
            case 1: click.selectRedPaper(); break;
            case 2: click.selectGoldCoin(); break;
            case 3: click.toWithdrawDialog(); break;
            case 4: click.showVipDialog(); break;
            case 5: click.openUserSettings(); break;
        }
    }
}
