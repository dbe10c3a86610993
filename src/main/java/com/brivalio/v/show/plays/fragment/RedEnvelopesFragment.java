/*
 * Shows the red envelopes supplied by RedEnvelopesPresenter and handles a tap on one: a reward
 * video plays, then the envelope either opens at once through HongbaoRequester or starts a
 * withdrawal. The withdrawal is a chain of checks over the shared withdrawInfo and step fields:
 * account binding (WeChat when pay_type is 1, Alipay otherwise), phone verification, a two-stage
 * withdraw request with an optional captcha between the stages, and finally a payment dialog. Any
 * check that cannot pass yet starts an asynchronous action and returns. Its callback or EventBus
 * event then clears the matching flag in withdrawInfo and calls submitWithdraw again, so each
 * entry point first checks that the fragment is still alive.
 */
package com.brivalio.v.show.plays.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.redenvelope.EnvelopeAwardResultBean;
import com.garrilix.common.bean.redenvelope.EnvelopeTakeRedResultBean;
import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawInfoBean;
import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawResultBean;
import com.garrilix.common.bean.redenvelope.HongBaoBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.dialog.ADTransitionDialog;
import com.garrilix.common.event.EventPosition;
import com.garrilix.common.event.YiDunPhoneVerifyEvent;
import com.garrilix.common.event.WechatLoginEvent;
import com.garrilix.common.event.WatchVideoEvent;
import com.garrilix.common.event.YiDunVerifyEvent;
import com.garrilix.common.event.UserVerifyEvent;
import com.garrilix.common.helper.ToastHelper;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.XPopup;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.brivalio.v.show.R;
import com.brivalio.v.show.plays.dialog.EnvelopeRewardResultDialog;
import com.brivalio.v.show.plays.dialog.EnvelopeWithdrawFailDialog;
import com.common.withdraw.dialog.MakePaymentDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdDisplayManager;
import unnamed.AlipayAuthHelper;
import unnamed.ErrorCallback;
import unnamed.HongbaoRequester;
import unnamed.InterFullRewardCallback;
import unnamed.LogUtil;
import unnamed.PopupHelper;
import unnamed.QuickLoginHelper;
import unnamed.RedEnvelopeListener;
import unnamed.RedEnvelopesPresenter;
import unnamed.ResultCallback;
import unnamed.RewardCallback2;
import unnamed.RewardVideoManager;
import unnamed.ScreenUtils;
import unnamed.StatisticsManager;
import unnamed.ToastUtil;
import unnamed.WechatCallback;
import unnamed.WxBindPresenter;

/**
 * Acts as the presenter's listener (RedEnvelopeListener) and as the WeChat and Alipay binding
 * callback, so results from RedEnvelopesPresenter, WxBindPresenter and AlipayAuthHelper all arrive
 * in this one object.
 */
public class RedEnvelopesFragment extends BaseFragment implements RedEnvelopeListener, WechatCallback, ErrorCallback {
    private View contentView;
    private Activity activity;
    private RedEnvelopesPresenter presenter;
    /**
     * Fetched lazily from a singleton on the first rewarded video and reused for later ones.
     */
    private BestInterFullRewardAdPresenter rewardAdPresenter = null;
    /**
     * The envelope most recently tapped; onAwardResult, onWithdrawInfoLoaded and takeRedEnvelope
     * read its id, so it must be set before any of them runs.
     */
    private HongBaoBean hongBaoBean;
    private AlipayAuthHelper helper = null;
    private WxBindPresenter bindPresenter = null;
    /**
     * Built once on the first captcha and reused for every later captcha in the fragment's life.
     */
    private CaptchaListener captchaListener = null;
    /**
     * Withdrawal rules for the current envelope, set by onWithdrawInfoLoaded; the verification
     * handlers mutate its flags so a resubmit skips the checks already passed, and they do nothing
     * while it is null.
     */
    private EnvelopeWithdrawInfoBean withdrawInfo = null;
    // withdraw stage: 1 for the first request, 2 once it has succeeded
    private int step = 1;
    private static final String TAG = RedEnvelopesFragment.class.getSimpleName();

    /**
     * Stores the flag under the key "hideBack" in the arguments bundle, so it survives fragment
     * re-creation.
     */
    public static RedEnvelopesFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        RedEnvelopesFragment fragment = new RedEnvelopesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Registration happens here as well as in onCreate because onDestroyView unregisters; when
        // the view is rebuilt, onCreate does not run again but this does. The isRegistered guard
        // stops EventBus from rejecting a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initStatusBar();
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_tool_red_envelopes, container, false);
        // The presenter gets this fragment twice, as its listener and as its error callback, and
        // must exist before getContentView below.
        presenter = new RedEnvelopesPresenter(activity, this, this);
        presenter.init(savedInstanceState);
        helper = new AlipayAuthHelper(activity, this);
        bindPresenter = new WxBindPresenter(activity, this);
        // Prepares quick login under TAG early, so the phone verification in checkPhonePermission
        // can run without extra setup.
        requestLoginState();
        // The envelope list view comes from the presenter; if it returns null, the root
        // FrameLayout stays empty.
        contentView = presenter.getContentView();
        if (contentView != null) {
            root.addView(contentView);
        }
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Unregistering in the view teardown means events posted while the fragment has no view are
     * not delivered to it.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Ends the same two view-tracking names that onResume starts, so each visible period is
     * bounded.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.getInstance().trackViewEnd(null, "hongbaoqunpage_view");
        StatisticsManager.getInstance().trackViewEnd(null, "hongbaoqun_view");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1000 is the one used by checkPhonePermission. One-pass login starts
        // whatever grantResults holds, so a denial still leads to a verification attempt and its
        // result.
        if (requestCode == 1000) {
            QuickLoginHelper.Companion.getInstance().startOnePassLogin(
                    activity,
                    (code, message) ->
                            onPhonePermissionResult(code, message)
                    ,
                    TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsManager.getInstance().report(activity, "redbagpage_show");
        StatisticsManager.getInstance().trackView(null, "hongbaoqunpage_view");
        StatisticsManager.getInstance().trackView(null, "hongbaoqun_view");
    }

    /**
     * Handles only events whose state equals the string form of EventPosition.WX_BIND, the state
     * that onWithdrawDialogResult passes to bindWx, so WeChat logins started elsewhere are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWXEvent(WechatLoginEvent event) {
        if (!activity.isDestroyed() && bindPresenter != null && event != null && !TextUtils.isEmpty(event.getCode())
                && TextUtils.equals(event.getState(), "" + EventPosition.WX_BIND)) {
            bindPresenter.handleAuthCode(event.getCode());
        }
    }

    /**
     * Result of the SMS verification that onYiDunPhoneVerifyEvent launches after a failed one-pass
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerityEvent(UserVerifyEvent event) {
        if (isFragmentDestroy() || event == null) {
            return;
        }
        if (withdrawInfo == null) {
            return;
        }
        // The tag filter keeps only verifications started with this fragment's TAG. The phone flag
        // is cleared so that the resubmit passes the phone check.
        if (TextUtils.equals(TAG, event.getTag())) {
            withdrawInfo.getTixian_gui_ze().set_verify_phone(false);
            // The 300 ms delay puts the resubmit after whatever screen produced this event,
            // instead of running it inside the event dispatch.
            contentView.postDelayed(() ->
                    submitWithdraw()
                    , 300L);
        }
    }

    /**
     * The status bar is reapplied on every show because another page may have changed it in the
     * meantime.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        initStatusBar();
        if (presenter != null) {
            presenter.onFragmentVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchVideoEvent(WatchVideoEvent event) {
        if (isFragmentDestroy()) {
            return;
        }
        // Only the ad started from showOpenRedEnvelopeAd carries RED_ENVELOPE_AD; rewarded videos
        // for other positions are ignored here.
        if (event.getPosition() == EventPosition.RED_ENVELOPE_AD) {
            presenter.onAdWatched();
        }
    }

    /**
     * Result of the one-pass phone check started through checkPhonePermission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYiDunPhoneVerifyEvent(YiDunPhoneVerifyEvent event) {
        if (event == null) return;
        if (isFragmentDestroy()) {
            return;
        }
        // On success the phone flag is cleared and submitWithdraw runs again, now moving past the
        // phone check to the binding-free request.
        if (event.isSuccess()) {
            if (withdrawInfo == null) {
                return;
            }
            withdrawInfo.getTixian_gui_ze().set_verify_phone(false);
            submitWithdraw();
        } else {
            // For this result code the event's own message is shown; for any other failure a fixed
            // text is shown. In both cases the SMS fallback follows, whose result returns as a
            // UserVerifyEvent with TAG.
            if (event.getCode() == 657226) {
                ToastHelper.show(event.getMessage());
            } else {
                ToastHelper.show("一键验证失败！");
            }
            QuickLoginHelper.Companion.getInstance()
                    .launchSmsVerification(activity,
                            TAG
                    );
        }
    }

    /**
     * Result of the captcha check that presenter.verifyCaptcha submits after the captcha dialog
     * succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYiDunVerifyEvent(YiDunVerifyEvent event) {
        if (event == null) return;
        if (isFragmentDestroy()) {
            return;
        }
        if (event.isSuccess()) {
            if (withdrawInfo == null) {
                return;
            }
            // Clearing the captcha flag and resubmitting sends the request with step already at 2,
            // the second withdrawal stage.
            withdrawInfo.getTixian_gui_ze().set_verify_captcha(false);
            submitWithdraw();
        } else {
            ToastHelper.show("验证失败，请重新验证!");
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (presenter != null) {
            presenter.onFragmentInvisible();
        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor("#ffffff")
                .navigationBarColorTransform("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * WeChat binding succeeded, from the fail dialog's action. The local flag is set so
     * submitWithdraw's binding check passes without reloading withdrawInfo.
     */
    @Override
    public void onSuccess(WechatBean result) {
        if (isFragmentDestroy()) {
            return;
        }
        if (withdrawInfo == null) {
            return;
        }
        withdrawInfo.setBind_wx(true);
        submitWithdraw();
        ToastHelper.show("绑定微信成功");
    }

    /**
     * WeChat binding failed; withdrawInfo is left unbound, so the next submitWithdraw shows the
     * fail dialog again.
     */
    @Override
    public void onError(String errMsg) {
        if (isFragmentDestroy()) {
            return;
        }
        ToastHelper.show("绑定微信失败！");
    }

    @Override
    public void onRedEnvelopeClick(HongBaoBean bean) {
        // The presenter's waiting flag is raised before the ad starts.
        presenter.waiting = true;
        hongBaoBean = bean;
        StatisticsManager.getInstance().report(activity, "hongbao_click");
        // The ad starts only from the transition dialog's callback, after the dialog's text has
        // been shown.
        ADTransitionDialog.show(activity, activity.getString(R.string.sending_award_for_you), () ->
                showOpenRedEnvelopeAd());
    }

    /**
     * Only hongbao_type 0 and 1 are handled; any other type ends the flow with nothing shown.
     */
    public void onAwardResult(@Nullable EnvelopeAwardResultBean result) {
        if (isFragmentDestroy()) {
            return;
        }
        if (result == null) return;
        if (hongBaoBean == null) {
            return;
        }
        switch (result.getHongbao_type()) {
            case 0: {
                // Type 0 opens the envelope directly through the server request in
                // takeRedEnvelope.
                takeRedEnvelope(hongBaoBean.getHongbao_id());
                break;
            }
            case 1: {
                // Type 1 hands the envelope back to the presenter to load a further ad for it.
                presenter.loadHongbaoAd(hongBaoBean.getHongbao_id());
                break;
            }
        }
    }

    @Override
    public void onZfbBindFailed(String errMsg) {
        if (isFragmentDestroy()) {
            return;
        }
        ToastHelper.show("绑定支付宝失败！");
    }

    /**
     * Alipay binding succeeded; the local flag is set and the withdrawal resumes, mirroring
     * onSuccess for WeChat.
     */
    @Override
    public void onZfbBound() {
        if (isFragmentDestroy()) {
            return;
        }
        if (withdrawInfo == null) {
            return;
        }
        withdrawInfo.setBind_zfb(true);
        submitWithdraw();
        ToastHelper.show("绑定支付宝成功");
    }

    /**
     * Entry to the withdrawal chain. The envelope is marked taken as soon as its withdrawal info
     * arrives, and step is reset to 1 so that a new envelope always starts from the first stage.
     */
    public void onWithdrawInfoLoaded(@Nullable EnvelopeWithdrawInfoBean info) {
        if (isFragmentDestroy()) {
            return;
        }
        if (info == null) return;
        presenter.markTaken(hongBaoBean.getHongbao_id());
        withdrawInfo = info;
        step = 1;
        submitWithdraw();
    }

    /**
     * The isAdWatched flag gates the whole method: when it is false, nothing happens and step
     * stays where it was.
     */
    public void onWithdrawResult(Boolean isAdWatched,
                                 EnvelopeWithdrawResultBean result) {
        if (isFragmentDestroy()) {
            return;
        }
        if (result == null) return;
        if (isAdWatched) {
            switch (step) {
                case 1:
                    // Advancing step before the captcha check matters: after the captcha succeeds,
                    // onYiDunVerifyEvent calls submitWithdraw, which then sends stage 2.
                    step = 2;
                    // A captcha requirement pauses the chain here; the second request is sent
                    // later from onYiDunVerifyEvent instead of directly below.
                    if (Boolean.TRUE.equals(withdrawInfo.getTixian_gui_ze().is_verify_captcha())) {
                        startCaptchaVerify();
                        return;
                    }
                    // With no captcha required, the second-stage request goes out at once, with
                    // step now "2".
                    presenter.requestWithdraw(
                            withdrawInfo.getMoney(),
                            withdrawInfo.getTixian_gui_ze().getType(),
                            "0",
                            step + "",
                            withdrawInfo.getTixian_gui_ze().getPay_type() + ""
                    );
                    break;
                // A successful second-stage result carries the amount and pay type shown to the
                // user as paid.
                case 2:
                    if (isFragmentDestroy()) {
                        return;
                    }
                    StatisticsManager.getInstance().report(activity, "daozhang_show");
                    showPaymentDialog(result.getMoney() + "", result.getPayType());
                    break;
            }
        }
    }

    /**
     * Handles the server's answer after a failed captcha. When captcha_verify_out is set, the
     * captcha instance is destroyed, and any exception from that is only printed. Non-empty tip
     * text is shown as a toast either way.
     */
    public void reportCaptchaVerifyError(YiDunVerifyErrorBean.Result result) {
        LogUtil.d(TAG, "YiDunVerify reportYiDunVerifyErrorSuccess");
        if (isFragmentDestroy()) {
            return;
        }
        if (result == null) return;
        boolean captchaVerifyOut = result.getCaptcha_verify_out();
        if (captchaVerifyOut) {
            try {
                Captcha.getInstance().destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String tips = result.getCaptcha_verify_out_text();
        if (!TextUtils.isEmpty(tips)) {
            ToastUtil.showToast(tips);
        }
        LogUtil.d(TAG, "YiDunVerify isCaptchaVerifyOut = " + captchaVerifyOut + " tips = " + tips);

    }

    /**
     * Called only from onWithdrawResult at stage 1, after step has already been set to 2.
     */
    private void startCaptchaVerify() {
        if (captchaListener == null) {
            captchaListener = new CaptchaListener() {
                @Override
                public void onReady() {
                    LogUtil.d(TAG, "YiDunVerify onReady");
                }

                @Override
                public void onValidate(String result, String validate, String msg) {
                    LogUtil.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg");
                    // A non-empty validate token counts as success on the client; the server still
                    // checks it together with the captcha id, and its verdict arrives as a
                    // YiDunVerifyEvent.
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.d(TAG, "YiDunVerify 验证成功 ");
                        if (withdrawInfo != null) {
                            presenter.
                                    verifyCaptcha(
                                            validate,
                                            withdrawInfo.getTixian_gui_ze().getCaptcha_id());
                        }
                    } else {
                        LogUtil.d(TAG, "YiDunVerify 验证失败 ");
                        // An empty token is reported to the presenter as a failure, without a
                        // server round trip.
                        presenter.onCaptchaVerifyFailed();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.d(TAG, "YiDunVerify code = $code msg = $msg");
                }

                @Override
                public void onClose(Captcha.CloseType closeType) {
                    LogUtil.d(TAG, "Guide 8874 onClose 用户关闭验证码 ");
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose 用户关闭验证码 ");
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ");
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose loading关闭");
                    }
                }
            };
        }
        // Read from withdrawInfo without a null check; this method is reached only after
        // onWithdrawResult has dereferenced the same rules.
        String captchaId = withdrawInfo.getTixian_gui_ze().getCaptcha_id();
        Boolean isModeCaptcha = withdrawInfo.getTixian_gui_ze().is_verify_captcha();
        // With an empty captcha id no captcha is shown, so the withdrawal waits at step 2 until
        // something calls submitWithdraw again.
        if (!TextUtils.isEmpty(captchaId)) {
            LogUtil.d(TAG, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha");
            // The mode follows is_verify_captcha: TRUE gives MODE_CAPTCHA, while false or null
            // gives MODE_INTELLIGENT_NO_SENSE. Coming from onWithdrawResult the flag is TRUE. The
            // request times out after 10000 ms, and debug follows the app config.
            CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                    .captchaId(captchaId)
                    .mode(Boolean.TRUE.equals(isModeCaptcha) ?
                            CaptchaConfiguration.ModeType.MODE_CAPTCHA :
                            CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                    .listener(captchaListener)
                    .timeout(10000L)
                    .debug(AppConfig.instance.isDebug())
                    .build(activity);
            Captcha.getInstance()
                    .init(configuration)
                    .validate();
        }
    }

    /**
     * Re-entrant step of the chain, called after info loads, after each binding and after each
     * verification. It checks, in order, binding, rules present and phone, and sends the request
     * for the current step only when all of them pass.
     */
    private void submitWithdraw() {
        if (withdrawInfo == null) {
            return;
        }
        EnvelopeWithdrawInfoBean.Tixian_gui_ze tixian_gui_ze = withdrawInfo.getTixian_gui_ze();
        // Example: pay_type 1 with bind_wx not TRUE shows the WeChat fail dialog. Any other
        // pay_type, or missing rules, checks bind_zfb instead. A null Boolean counts as unbound.
        if (tixian_gui_ze != null && tixian_gui_ze.getPay_type() == 1) {
            if (!Boolean.TRUE.equals(withdrawInfo.getBind_wx())) {
                showWithdrawFailDialog();
                return;
            }
        } else {
            if (!Boolean.TRUE.equals(withdrawInfo.getBind_zfb())) {
                showWithdrawFailDialog();
                return;
            }
        }
        // Without rules there is nothing to request, as in showWithdrawFailDialog.
        if (tixian_gui_ze == null) {
            return;
        }
        // The phone flag is read on every pass; only the verification handlers clear it, so a
        // successful check lets the next pass fall through to the request.
        if (Boolean.TRUE.equals(withdrawInfo.getTixian_gui_ze().is_verify_phone())) {
            checkPhonePermission();
            return;
        }
        // Arguments are money, rule type, a fixed "0", the stage as a string (e.g. "1" right after
        // info loads) and pay_type as a string; the result returns via onWithdrawResult.
        presenter.requestWithdraw(
                withdrawInfo.getMoney(),
                withdrawInfo.getTixian_gui_ze().getType(),
                "0",
                step + "",
                withdrawInfo.getTixian_gui_ze().getPay_type() + ""
        );
    }

    /**
     * Reached only from submitWithdraw after withdrawInfo was checked non-null. The dialog's
     * action starts the binding that matches the pay type.
     */
    private void showWithdrawFailDialog() {
        EnvelopeWithdrawInfoBean.Tixian_gui_ze tixian_gui_ze = withdrawInfo.getTixian_gui_ze();
        if (tixian_gui_ze == null) {
            return;
        }

        // The pay type is captured before the lambda, so the action binds the account type that
        // was shown.
        int payType = tixian_gui_ze.getPay_type();
        EnvelopeWithdrawFailDialog.show(activity, payType,
                () -> onWithdrawDialogResult(payType));
    }

    /**
     * The permission depends on the API level: READ_PHONE_NUMBERS from Android 11 (API 30, R) on,
     * READ_PHONE_STATE below it.
     */
    private void checkPhonePermission() {
        if (activity == null) return;
        List<String> permissions = new ArrayList<>();
        String permission = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = Manifest.permission.READ_PHONE_NUMBERS;
        } else {
            permission = Manifest.permission.READ_PHONE_STATE;
        }
        // If the check throws, the permission is not added to the list, so the code goes on to
        // one-pass login as if it were granted.
        try {
            int p = ContextCompat.checkSelfPermission(activity, permission);
            if (p != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Already granted: one-pass login starts now. Otherwise the request uses code 1000, and
        // onRequestPermissionsResult continues the same login.
        if (permissions.size() == 0) {
            QuickLoginHelper.Companion.getInstance()
                    .startOnePassLogin(this.activity, (code, message) -> {
                        return onPhoneVerifyResult(code, message);
                    }, TAG);
        } else {
            String[] permissionArray = permissions.toArray(new String[0]);
            requestPermissions(permissionArray, 1000);
        }
    }


    /**
     * Opens a type-0 envelope on the server. Errors show their message only when it is non-empty.
     * On success the envelope is marked taken and the reward dialog shows the returned red and exp
     * values; a null result shows nothing.
     */
    private void takeRedEnvelope(String hongbaoId) {
        new HongbaoRequester(new ResultCallback() {
            @Override
            public void onError(@NonNull String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.show(msg);
                }
            }

            @Override
            public void onSuccess(@Nullable Object result) {
                EnvelopeTakeRedResultBean bean = (EnvelopeTakeRedResultBean) result;
                if (bean == null) return;
                // Marks the current hongBaoBean instead of the hongbaoId argument; the two are the
                // same when this is called from onAwardResult.
                presenter.markTaken(hongBaoBean.getHongbao_id());
                EnvelopeRewardResultDialog.showDefault(activity, bean.getRed(), bean.getExp());
            }
        }).openHongbao(hongbaoId);
    }

    /**
     * Initialises quick login for this activity under TAG; the boolean passed is false.
     */
    private void requestLoginState() {
        QuickLoginHelper.Companion.getInstance().initQuickLogin(activity, false, TAG);
    }

    /**
     * Shows the final paid dialog for stage 2. An empty amount is shown as "0.00".
     */
    private void showPaymentDialog(String amount, int payType) {
        if (activity == null || isFragmentDestroy()) {
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        XPopup.Builder payDialogBuilder = PopupHelper.createBuilder(activity);
        payDialogBuilder.maxWidth(ScreenUtils.getScreenWidth(activity));
        payDialogBuilder.maxHeight(ScreenUtils.getScreenHeight(activity));
        payDialogBuilder.shadowBgColor(Color.parseColor("#cc000000"));
        // Pay type 1 is passed as 1 and any other value as 0; the lambda receives the dialog's
        // result code and goes to onPayDialogResult.
        BasePopupView bpv =
                new MakePaymentDialog(
                        activity,
                        amount,
                        payType == 1 ? 1 : 0,
                        "开心收下",
                        "同城红包群提现打款",
                        true, 1, "", false,
                        false, 0, "",
                        i -> onPayDialogResult((Integer) i));
        payDialogBuilder.asCustom(bpv);
        bpv.show();
    }

    /**
     * Adapter for the one-pass login callback when the permission was already granted. It forwards
     * the token to the presenter only while the fragment is alive; the presenter's verdict arrives
     * as a YiDunPhoneVerifyEvent.
     */
    private Unit onPhoneVerifyResult(String code, String message) {
        if (!isFragmentDestroy()) {
            presenter.submitPhoneVerify(code, message);
        }
        return null;
    }

    /**
     * Same forwarding as onPhoneVerifyResult, used for the login started after the permission
     * dialog.
     */
    private Unit onPhonePermissionResult(String code, String message) {
        if (!isFragmentDestroy()) {
            presenter.submitPhoneVerify(code, message);
        }
        return null;
    }

    /**
     * Action of the withdraw-fail dialog: pay type 1 starts WeChat binding with the WX_BIND state
     * that onBindWXEvent filters on; any other type starts the Alipay authorisation, whose outcome
     * returns through onZfbBound or onZfbBindFailed.
     */
    private Unit onWithdrawDialogResult(int payType) {
        if (payType == 1) {
            bindPresenter.bindWx(EventPosition.WX_BIND + "");
        } else {
            helper.start();
        }
        return null;
    }

    /**
     * Result codes 0 and 1 from the payment dialog each show an interaction ad; any other code
     * shows none.
     */
    private Unit onPayDialogResult(Integer result) {
        if (result == 1 || result == 0) {
            AdDisplayManager.showInteractionAdSimple(activity, 1014);
        }
        return null;
    }

    /**
     * The RED_ENVELOPE_AD position set here is the one onWatchVideoEvent filters on, and the ad
     * tip is turned off.
     */
    private Unit showOpenRedEnvelopeAd() {
        RewardVideoParam param = new RewardVideoParam();
        param.setPosition(EventPosition.RED_ENVELOPE_AD);
        param.setType(20060);
        param.setShowADTip(false);
        showRewardAd(param);
        return null;
    }

    /**
     * Does nothing without an activity. taskId and did are passed as empty strings when unset. The
     * RewardCallback2 handlers are empty, so the flow goes on from onWatchVideoEvent.
     */
    private void showRewardAd(RewardVideoParam param) {
        if (activity == null) {
            return;
        }
        if (rewardAdPresenter == null) {
            rewardAdPresenter = BestInterFullRewardAdPresenter.Companion.getInstance(activity);
        }
        String taskId = param.getTaskId();
        String did = param.getDid();
        // The manager is built fresh for each ad with the ad type from the param, for example
        // 20060 from showOpenRedEnvelopeAd, and hands its module type to the shared presenter
        // below.
        RewardVideoManager rewardVideoManager = new RewardVideoManager(this.activity, param.getType());
        rewardVideoManager.setRewardInfo(
                param.getPosition(),
                TextUtils.isEmpty(taskId) ? "" : taskId,
                TextUtils.isEmpty(did) ? "" : did,
                param.isShowADTip());
        rewardVideoManager.setCallback(new RewardCallback2() {
            @Override
            public void onReward(float score, String msg) {

            }

            @Override
            public void onError(String msg) {

            }
        });
        rewardAdPresenter.showRewardVideo(activity, rewardVideoManager.getModuleType(),
                new InterFullRewardCallback(rewardVideoManager));
    }

}
