/*
 * Sits between RedEnvelopesView, which init creates and hands this presenter, and
 * RedEnvelopesFragment. Message lists, new messages and load errors go back to the view. Award
 * results, withdraw info, withdraw results and captcha error reports go to the fragment. Three
 * helper requesters report through the listener interfaces this class implements. Captcha and
 * phone checks go through AdReportApi and answer with EventBus events. init must run before any
 * method that touches view. The public flags requestPending, isWaitingOpen and waiting are shared
 * with code outside this class.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.garrilix.common.bean.YIDunAuthBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.redenvelope.EnvelopeAwardResultBean;
import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawInfoBean;
import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawResultBean;
import com.garrilix.common.bean.redenvelope.HongBaoBeanList;
import com.garrilix.common.bean.redenvelope.HongBaoMessageADBean;
import com.garrilix.common.bean.redenvelope.HongBaoRandomBean;
import com.garrilix.common.event.YiDunPhoneVerifyEvent;
import com.garrilix.common.event.YiDunVerifyEvent;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.model.videoshow.YiDunVerifyModel;
import com.garrilix.common.network.AdReportApi;
import com.brivalio.v.show.plays.fragment.RedEnvelopesFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The red-packet group between its view (RedEnvelopesView) and its fragment: loads the messages, opens
 * packets (award, withdraw info, withdraw) and runs the captcha and phone checks of a withdrawal.
 */
public class RedEnvelopesPresenter implements EnvelopeAwardListener, EnvelopeWithdrawListener, EnvelopeWithdrawCallback {
    /**
     * One Gson for the JSON round trips that turn the requesters' untyped results into typed
     * beans.
     */
    private static final Gson gson = new Gson();
    /** A message request is running (RedEnvelopesView's lock). */
    public volatile boolean requestPending;
    /** A packet is shown that is not opened yet. */
    public boolean isWaitingOpen;
    /** A tapped packet waits for its ad. */
    public boolean waiting;
    private final Activity activity;
    private final RedEnvelopeListener listener;
    private final RedEnvelopesFragment fragment;
    /**
     * Used only for the captcha and phone checks; destroy flushes it.
     */
    private final AdReportApi api = new AdReportApi();
    /**
     * Each helper gets this presenter as its listener, so its results arrive through the
     * overridden methods below.
     */
    private final EnvelopeAwardRequester awardRequester = new EnvelopeAwardRequester(this);
    private final EnvelopeWithdrawInfoPresenter withdrawInfoPresenter = new EnvelopeWithdrawInfoPresenter(this);
    private final EnvelopeWithdrawPresenter withdrawPresenter = new EnvelopeWithdrawPresenter(this);
    /**
     * Null until init runs, so every view call below depends on init having come first.
     */
    private RedEnvelopesView view;

    public RedEnvelopesPresenter(Activity activity, RedEnvelopeListener listener, RedEnvelopesFragment fragment) {
        this.activity = activity;
        this.listener = listener;
        this.fragment = fragment;
    }

    /**
     * Creates the view with this presenter and the tap listener, then builds it from the saved
     * state.
     */
    public void init(Bundle savedInstanceState) {
        view = new RedEnvelopesView(activity, this, listener);
        view.create(savedInstanceState);
    }

    public View getContentView() {
        return view.getRootView();
    }

    /**
     * Stops AdReportApi work and the view's connectivity receiver; it reads view, so it only works
     * after init.
     */
    public void destroy() {
        api.flush();
        view.unregisterNetworkReceiver();
    }

    /**
     * Visibility of the fragment maps straight onto the view's resume and pause.
     */
    public void onFragmentVisible() {
        view.onResume();
    }

    public void onFragmentInvisible() {
        view.onPause();
    }

    /** A page of the group: 100 the first, 101 an older one (pulled), 102 newer ones. */
    public void fetchList(int refreshType) {
        // Each call makes a new requester, and refreshType goes to the server as decimal text (101
        // becomes "101"). The same refreshType returns to the view with the result or the error,
        // so the view knows which page it belongs to.
        new HongbaoRequester(new ResultCallback() {
            @Override
            public void onError(String error) {
                view.onLoadError(refreshType, error);
            }

            @Override
            public void onSuccess(Object t) {
                // The untyped result is serialised back to JSON and parsed as HongBaoBeanList, so
                // its fields must line up with that bean.
                view.showRedEnvelopes(gson.fromJson(gson.toJson(t), HongBaoBeanList.class), refreshType);
            }
        }).requestByType(String.valueOf(refreshType));
    }

    /** The next message of the group; type "2" asks for a message that is not a packet. */
    public void requestNext(String type) {
        new HongbaoRequester(new ResultCallback() {
            @Override
            public void onError(String error) {
                // Only the error path clears requestPending; on success this class leaves the flag
                // untouched.
                requestPending = false;
                view.showError(error);
            }

            @Override
            public void onSuccess(Object t) {
                HongBaoRandomBean bean = gson.fromJson(gson.toJson(t), HongBaoRandomBean.class);
                // Decided before addNewMessage, so the view still sees the old isWaitingOpen.
                // Example: a type 1 bean with the flag false sets it to true. A second type 1 is
                // still added and leaves the flag true.
                boolean packet = bean.getType() == 1 && !isWaitingOpen;
                view.addNewMessage(bean);
                if (packet) isWaitingOpen = true;
            }
        }).requestByType(type);
    }

    /** Six messages came in: an ad row goes after them. */
    public void requestMore() {
        // Built locally with type 4; no request is made.
        HongBaoMessageADBean ad = new HongBaoMessageADBean();
        ad.setType(4);
        view.addNewMessage(ad);
    }

    /** The user's own message stays in this group's list only. */
    public void onSent() {
    }

    /** The ad before opening a packet was watched: the packet's award decides how it opens. */
    public void onAdWatched() {
        // waiting is cleared before the award request, so it stays cleared whatever the award
        // returns.
        waiting = false;
        awardRequester.requestAward();
    }

    @Override
    public void onAwardSuccess(EnvelopeAwardResultBean mode) {
        // The fragment, not the view, handles the award result.
        fragment.onAwardResult(mode);
    }

    @Override
    public void onAwardError(String errMsg) {
        // A failed award only shows a toast; isWaitingOpen is not changed.
        ToastHelper.show(errMsg);
    }

    /** A packet paid out in cash: its withdraw info (account, rules) starts the withdrawal. */
    public void loadHongbaoAd(String hongbaoId) {
        // The answer arrives in onWithdrawInfo, or in onError with a toast.
        withdrawInfoPresenter.requestWithdrawInfo(hongbaoId);
    }

    @Override
    public void onWithdrawInfo(EnvelopeWithdrawInfoBean bean) {
        fragment.onWithdrawInfoLoaded(bean);
    }

    @Override
    public void onError(String errMsg) {
        // A failure only shows a toast; nothing reaches the fragment.
        ToastHelper.show(errMsg);
    }

    public void markTaken(String hongbaoId) {
        // Only the view's display changes; isWaitingOpen is not cleared here.
        view.markOpened(hongbaoId);
    }

    public void requestWithdraw(String money, String type, String withdrawId, String prepay, String payType) {
        // The five withdraw fields pass to the withdraw presenter unchanged; the answer comes back
        // in onWithdrawResult or onWithdrawError.
        withdrawPresenter.requestWithdraw(money, type, withdrawId, prepay, payType);
    }

    @Override
    public void onWithdrawResult(Boolean success, EnvelopeWithdrawResultBean resultBean) {
        // success is a boxed Boolean and is handed on as is, null included.
        fragment.onWithdrawResult(success, resultBean);
    }

    @Override
    public void onWithdrawError(String error) {
        ToastHelper.show(error);
    }

    public void verifyCaptcha(String validate, String captchaId) {
        // A passed check posts YiDunVerifyEvent(true). Any failure goes through
        // onCaptchaVerifyFailed, which also reports it to the server.
        api.verifyCaptcha(validate, captchaId, new AdReportApi.ResultCallback<YiDunVerifyModel.Result>() {
            @Override
            public void onSuccess(YiDunVerifyModel.Result data, int code, String msg) {
                EventBus.getDefault().post(new YiDunVerifyEvent(true));
            }

            @Override
            public void onFail(boolean serverError, int errCode, String errMsg) {
                onCaptchaVerifyFailed();
            }
        });
    }

    /** A failed captcha: the server counts it and says whether the captcha is closed for today. */
    public void onCaptchaVerifyFailed() {
        // The false event is posted before the report request, so subscribers hear of the failure
        // even when the report fails.
        EventBus.getDefault().post(new YiDunVerifyEvent(false));
        api.reportVerifyError(new AdReportApi.ResultCallback<YiDunVerifyErrorBean.Result>() {
            @Override
            public void onSuccess(YiDunVerifyErrorBean.Result data, int code, String msg) {
                // The server's answer goes to the fragment. A failed report only shows a toast,
                // and the fragment hears nothing.
                fragment.reportCaptchaVerifyError(data);
            }

            @Override
            public void onFail(boolean serverError, int errCode, String errMsg) {
                ToastHelper.show(errMsg);
            }
        });
    }

    /** The one-pass token and access code of the phone check go to the server. */
    public void submitPhoneVerify(String token, String accessCode) {
        // Success and failure both post YiDunPhoneVerifyEvent with the server's code and message;
        // only the leading flag tells them apart.
        api.verifyPhone("", token, accessCode, new AdReportApi.ResultCallback<YIDunAuthBean.Result>() {
            @Override
            public void onSuccess(YIDunAuthBean.Result data, int code, String msg) {
                EventBus.getDefault().post(new YiDunPhoneVerifyEvent(true, code, msg));
            }

            @Override
            public void onFail(boolean serverError, int errCode, String errMsg) {
                EventBus.getDefault().post(new YiDunPhoneVerifyEvent(false, errCode, errMsg));
            }
        });
    }
}
