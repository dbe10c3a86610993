/*
 * Abstract binding for dialog_user_sign_in_balance that exposes nine mapped views as public
 * finals. It also declares three variables, the button actions, a button type and a watch-video
 * flag, whose setters the subclass supplies. These values drive the subclass's listeners and the
 * video icon's visibility. inflate and bind both use the default DataBindingComponent and the
 * layout id. There are no getters, so only the subclass reads the current values.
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
 * Binding for R.layout.dialog_user_sign_in_balance: the sign-in balance, its rule link, countdown, button and closes.
 */
public abstract class DialogUserSignInBalanceBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivBalanceBg;

    @NonNull
    public final android.widget.ImageView ivCloseOne;

    @NonNull
    public final android.widget.ImageView ivCloseTwo;

    @NonNull
    public final android.widget.ImageView ivVideo;

    @NonNull
    public final android.widget.LinearLayout layoutButton;

    @NonNull
    public final android.widget.TextView tvButton;

    @NonNull
    public final android.widget.TextView tvCountDownNum;

    @NonNull
    public final android.widget.TextView tvGoRule;

    @NonNull
    public final android.widget.TextView tvMoney;

    /**
     * The source of the rule, continue and both close listeners. A null value leaves those views
     * without click actions.
     */
    @Nullable
    protected com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog.ButtonActions mClick;

    /**
     * The subclass shows the video icon only when this is 1 and watchVideo is true.
     */
    @Nullable
    protected Integer mBtnType;

    /**
     * The subclass's visibility check treats null as false.
     */
    @Nullable
    protected Boolean mWatchVideo;

    protected DialogUserSignInBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivBalanceBg, android.widget.ImageView ivCloseOne, android.widget.ImageView ivCloseTwo, android.widget.ImageView ivVideo, android.widget.LinearLayout layoutButton, android.widget.TextView tvButton, android.widget.TextView tvCountDownNum, android.widget.TextView tvGoRule, android.widget.TextView tvMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBalanceBg = ivBalanceBg;
        this.ivCloseOne = ivCloseOne;
        this.ivCloseTwo = ivCloseTwo;
        this.ivVideo = ivVideo;
        this.layoutButton = layoutButton;
        this.tvButton = tvButton;
        this.tvCountDownNum = tvCountDownNum;
        this.tvGoRule = tvGoRule;
        this.tvMoney = tvMoney;
    }

    public abstract void setClick(@Nullable com.brivalio.v.show.ui.dialog.UserSignInBalanceDialog.ButtonActions click);

    public abstract void setBtnType(@Nullable Integer btnType);

    public abstract void setWatchVideo(@Nullable Boolean watchVideo);

    @NonNull
    public static DialogUserSignInBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated root is added to root. The returned binding is
        // the subclass, cast to this type.
        return ViewDataBinding.<DialogUserSignInBalanceBinding>inflateInternal(inflater, R.layout.dialog_user_sign_in_balance, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogUserSignInBalanceBinding bind(@NonNull View view) {
        return (DialogUserSignInBalanceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_user_sign_in_balance);
    }
}
