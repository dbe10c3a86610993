/*
 * Gives typed access to the six views of one sign-in day so that an adapter can set them directly;
 * the layout declares no variables. Both inflate forms go through ViewDataBinding.inflateInternal
 * with the default component, and bind wraps a view that is already inflated.
 */
package com.brivalio.v.show.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brivalio.v.show.R;
/**
 * Binding for R.layout.item_newer_sign_in: one day of the seven-day sign-in: its background, day, money, the withdrawable tag and the signed mark.
 */
public abstract class ItemNewerSignInBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View bgView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMoney;

    @NonNull
    public final androidx.constraintlayout.widget.Group gpSignIned;

    @NonNull
    public final android.widget.TextView stvWithdrawAble;

    @NonNull
    public final android.widget.TextView tvDay;

    @NonNull
    public final android.widget.TextView tvMoney;

    /**
     * Stores the views as the subclass looked them up. gpSignIned is a ConstraintLayout Group, so
     * changing its visibility applies to every view it references.
     */
    protected ItemNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View bgView, androidx.constraintlayout.widget.ConstraintLayout clMoney, androidx.constraintlayout.widget.Group gpSignIned, android.widget.TextView stvWithdrawAble, android.widget.TextView tvDay, android.widget.TextView tvMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgView = bgView;
        this.clMoney = clMoney;
        this.gpSignIned = gpSignIned;
        this.stvWithdrawAble = stvWithdrawAble;
        this.tvDay = tvDay;
        this.tvMoney = tvMoney;
    }

    @NonNull
    public static ItemNewerSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemNewerSignInBinding>inflateInternal(inflater, R.layout.item_newer_sign_in, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewerSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent and not attached, so no parent layout
        // params are applied.
        return inflate(inflater, null, false);
    }

    public static ItemNewerSignInBinding bind(@NonNull View view) {
        // view must come from R.layout.item_newer_sign_in; the result of bind is cast to this
        // type.
        return (ItemNewerSignInBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_newer_sign_in);
    }
}
