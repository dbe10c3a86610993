/*
 * Dialog fragment that shows an app-update prompt with a confirm button and an optional close
 * icon, reporting the choice to a DialogActionListener. A click enters onClick, which builds a
 * join point and passes an Update1ClickClosure to VoiceAspect2's around advice; the closure then
 * calls onClickHandler, which maps the view id to onConfirm or onCancel. The UpdateInfoBean from
 * showWithInfo decides whether the update is optional (is_force other than 1), which enables the
 * close icon, outside-touch cancel and Back. The showing flag is set when views are built and
 * cleared by onDismiss and dismissSafely.
 */
package com.brivalio.v.show.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.bean.UpdateInfoBean;
import com.brivalio.v.show.R;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.DialogActionListener;
import unnamed.VoiceAspect2;

public class Update1DialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Describes the execution of onClick; built once by the static initializer and reused by every
     * onClick call to make a fresh join point.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    private ImageView closeIv;

    /**
     * 确认按钮布局
     */
    LinearLayout okBtnLayout;

    /**
     * 版本标题
     */
    TextView exitAppStrTv;

    /**
     * 更新说明
     */
    TextView exitAppStr2Tv;

    /**
     * 点击事件回调
     */
    private DialogActionListener listener;

    /**
     * 标识是否正在显示中
     */
    private boolean showing;
    /**
     * Cached in onCreateView; removeTitleDivider reads it, so it is only set once views are being
     * created.
     */
    private Dialog dialog;
    private Activity activity;
    /**
     * 升级传递的参数
     */
    private UpdateInfoBean updateInfo;

    static {
        // Must run at class load so clickStaticPart exists before the first click.
        initStaticParts();
    }

    /**
     * Reached only through Update1ClickClosure when the aspect proceeds. The two ids are distinct,
     * so at most one branch fires; with no listener a click does nothing. Closing the dialog is
     * left to the listener, and joinPoint is not read.
     */
    static final void onClickHandler(Update1DialogFragment update1DialogFragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.ok_btn_layout) {
            DialogActionListener dialogActionListener = update1DialogFragment.listener;
            if (dialogActionListener != null) {
                dialogActionListener.onConfirm();
            }
        }
        if (id == R.id.closeIv) {
            DialogActionListener dialogActionListener2 = update1DialogFragment.listener;
            if (dialogActionListener2 != null) {
                dialogActionListener2.onCancel();
            }
        }
    }

    /**
     * getIdentifier returns 0 when the framework has no titleDivider, so findViewById yields null
     * and the resulting exception is only logged.
     */
    private void removeTitleDivider() {
        if (null == dialog){
            return;
        }
        try {
            int dividerID = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * The arguments bundle is empty; the update info reaches the fragment only through
     * showWithInfo.
     */
    public static Update1DialogFragment newInstance() {
        Update1DialogFragment fragment = new Update1DialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        removeTitleDivider();
        // Cleared again in onDismiss and dismissSafely, so isShowing tracks the visible state.
        showing = true;
        okBtnLayout = view.findViewById(R.id.ok_btn_layout);
        exitAppStrTv = view.findViewById(R.id.exit_app_str);
        exitAppStr2Tv = view.findViewById(R.id.exit_app_str2);
        okBtnLayout.setOnClickListener(this);
        closeIv = view.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(this);
        // With no update info the close icon is hidden, so the dialog behaves as a forced update.
        // Example: is_force 0 shows the icon, is_force 1 hides it.
        if (null != updateInfo && updateInfo.getIs_force() != 1){
            closeIv.setVisibility(View.VISIBLE);
        }else{
            closeIv.setVisibility(View.GONE);
        }

    }

    private static void initStaticParts() {
        Factory factory = new Factory("Update1DialogFragment.java", Update1DialogFragment.class);
        // Records onClick(View v) as public ("1") returning void, the signature carried by every
        // join point built in onClick.
        clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.dialog.Update1DialogFragment", "android.view.View", "v", "", "void"), 152);
    }

    @Override
    public void onClick(View view) {
        // This fragment is both the executing object and the target, and the clicked view is the
        // single argument.
        JoinPoint makeJP = Factory.makeJP(clickStaticPart, this, this, view);
        // The listener call happens only if the aspect proceeds with the closure; the handler is
        // never called directly.
        VoiceAspect2.aspectOf().aroundVoiceAction(new Update1ClickClosure(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog can be null, in which case the window setup below is skipped.
        dialog = getDialog();
        activity = this.getActivity();
        if (null != dialog && null != activity) {
            // Outside touch cancels only for an optional update; Back is still governed by the key
            // listener below, not by setCancelable.
            dialog.setCanceledOnTouchOutside(null != updateInfo && updateInfo.getIs_force() != 1);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Dims the screen behind to 40% and clears the window background so only the inflated
            // layout draws.
            window.setDimAmount(0.4f);
            window.setAttributes(params);
            Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
        }
        View view = inflater.inflate(R.layout.dialog_update_app, container, false);
        initViews(view);

        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed here and, unless the update is forced, closes the dialog through
                // dismissSafely. Every other key falls through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //返回键关闭弹窗
                    if (closeIv.getVisibility() == View.VISIBLE) {
                        // Dismisses first and then reports cancel; for a forced update Back is
                        // consumed with no effect, so the prompt stays up.
                        dismissSafely();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Keeps isShowing false however the dialog was closed, including by an outside touch.
        showing = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both version name and message must be present, otherwise the layout's default text
        // stays; this reruns on every resume.
        if (null != updateInfo && updateInfo.getVersionname() != null && updateInfo.getMessage() != null){
            exitAppStrTv.setText("喜看多多新版" + updateInfo.getVersionname());  //更新的版本号
            exitAppStr2Tv.setText(updateInfo.getMessage() + "");  //更新文案
        }

    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // Queues removal of this instance ahead of the add that super.show commits. A failure
            // such as committing after state is saved drops to showByReflection.
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this).commit();
            super.show(fm, tag);
        } catch (Exception e) {
            //失败时通过反射修改成员变量后再添加
            showByReflection(fm, tag);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * updateInfo is assigned after show, which relies on the fragment transaction executing later
     * so onCreateView and onResume already see it.
     */
    public void showWithInfo(FragmentManager manager, String tag, UpdateInfoBean updateInfo) {

        show(manager, tag);
        this.updateInfo = updateInfo;
    }


    /**
     * Clears the flag before dismissing so isShowing is false even if the dismiss throws;
     * dismissAllowingStateLoss also works after state is saved.
     */
    public void dismissSafely() {
        showing = false;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe as a normal show would, then adds
     * with commitAllowingStateLoss. If either field is missing the error is logged and the add
     * still happens.
     */
    public void showByReflection(FragmentManager fm, String tag){
        try{
            Field d = DialogFragment.class.getDeclaredField("mDismissed");
            d.setAccessible(true);
            d.set(this, false);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
        try {
            Field s = DialogFragment.class.getDeclaredField("mShownByMe");
            s.setAccessible(true);
            s.set(this, true);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
