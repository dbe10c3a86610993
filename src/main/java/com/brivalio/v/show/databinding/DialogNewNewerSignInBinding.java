/*
 * Typed view holder for the seven-day sign-in dialog. It holds the button text, close and video
 * icons, day list, sign button, title and rule text, plus two bindable variables. The generated
 * subclass implements the abstract setters for the click handler and jlspNum: each stores the
 * value in its protected field and schedules a rebind, and the getters here just read those
 * fields. Instances come from the static inflate and bind factories, which always use the default
 * binding component.
 */
package com.brivalio.v.show.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brivalio.v.show.R;
/**
 * Binding for R.layout.dialog_new_newer_sign_in: the seven-day sign-in dialog: title, the days, the sign button with its text and video mark, rule and close.
 */
public abstract class DialogNewNewerSignInBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnText;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.ImageView ivVideo;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.LinearLayout signButton;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView tvRule;

    /**
     * The subclass reads this when it rebinds. Null means the rule, close and sign click listeners
     * are removed.
     */
    @Bindable
    protected com.brivalio.v.show.ui.dialog.NewerSignInDialog.ClickHandler mClickHandler;

    /**
     * This is boxed, so it may be null. The subclass shows the video icon only when it equals 1.
     */
    @Bindable
    protected Integer mJlspNum;

    protected DialogNewNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView btnText, android.widget.ImageView ivClose, android.widget.ImageView ivVideo, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout signButton, android.widget.TextView titleText, android.widget.TextView tvRule) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnText = btnText;
        this.ivClose = ivClose;
        this.ivVideo = ivVideo;
        this.recyclerView = recyclerView;
        this.signButton = signButton;
        this.titleText = titleText;
        this.tvRule = tvRule;
    }

    public abstract void setClickHandler(@Nullable com.brivalio.v.show.ui.dialog.NewerSignInDialog.ClickHandler clickHandler);

    @Nullable
    public com.brivalio.v.show.ui.dialog.NewerSignInDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    public abstract void setJlspNum(@Nullable Integer jlspNum);

    @Nullable
    public Integer getJlspNum() {
        return mJlspNum;
    }

    @NonNull
    public static DialogNewNewerSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogNewNewerSignInBinding>inflateInternal(inflater, R.layout.dialog_new_newer_sign_in, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNewNewerSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as inflating with a null parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    public static DialogNewNewerSignInBinding bind(@NonNull View view) {
        // The view must be the root of this layout for the cast to succeed.
        return (DialogNewNewerSignInBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_new_newer_sign_in);
    }
}
