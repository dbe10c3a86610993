/*
 * Adds ad, red envelope, verification, withdraw and lottery requests to ApiTask. Each method
 * builds its form with fields(), which starts from the uid, and passes the call and its callback
 * to execute, so the inherited cancel and flush reach these calls too. Every value is sent as a
 * string; num is converted by fields.
 */
package com.garrilix.common.network;

import com.garrilix.common.bean.NineLotteryBean;
import com.garrilix.common.bean.WithdrawPageBean;
import com.garrilix.common.bean.WithdrawRedAndExpBean;
import com.garrilix.common.bean.WithdrawResult;
import com.garrilix.common.bean.YIDunAuthBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.redenvelope.EnvelopeAwardResultBean;
import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawInfoBean;
import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawResultBean;
import com.garrilix.common.model.videoshow.YiDunVerifyModel;
import com.garrilix.common.network.mvvm.ApiTask;

/**
 * Requests for ads, red envelopes, the nine-grid lottery and the withdraw checks, run like ApiTask's:
 * the result reaches the callback on the main thread.
 */
public class AdReportApi extends ApiTask {

    /** Result of a request: the data, or the failure (serverError false when the server was not reached). */
    public interface ResultCallback<T> {
        /**
         * data is the body's data, typed by the method's callback; code and msg are the body's
         * own.
         */
        void onSuccess(T data, int code, String msg);

        void onFail(boolean serverError, int errCode, String errMsg);
    }

    /** A callback whose running calls cancel(callback) stops. */
    public interface RequestCallback<T> extends ResultCallback<T> {
    }

    /** One ad event (1 show, 2 click, 3 finish) of an ad slot. */
    public void report(String userId, String slotId, String adnName, String adType, String adEvent, String extra1,
                       String scene, String extra2, ResultCallback<Object> callback, String ecpm) {
        // The field order differs from the parameter order: the callback comes before ecpm, which
        // is sent last. A null value is sent as an empty field.
        execute(getApi().reportAdNum(header(), fields("user_id", userId, "slot_id", slotId, "adn", adnName,
                "ad_type", adType, "ad_event", adEvent, "extra1", extra1, "scene", scene, "extra2", extra2,
                "ecpm", ecpm)), callback);
    }

    public void reportDramaEpisode(String dramaId, String index, ResultCallback<Object> callback) {
        execute(getApi().reportDramaEpisode(header(), fields("drama_id", dramaId, "index", index)), callback);
    }

    public void requestByType(String type, RequestCallback<Object> callback) {
        // type is the only field besides uid; the data reaches the callback untyped, as Object.
        execute(getApi().fetchHongbaoList(header(), fields("type", type)), callback);
    }

    public void openHongbao(String hongbaoId, RequestCallback<Object> callback) {
        execute(getApi().openHongbao(header(), fields("hongbao_id", hongbaoId)), callback);
    }

    /** The red envelope award. */
    public void request(ResultCallback<EnvelopeAwardResultBean> callback) {
        // Sends only the uid.
        execute(getApi().fetchEnvelopeAward(header(), fields()), callback);
    }

    public void getWithdrawInfo(String hongbaoId, ResultCallback<EnvelopeWithdrawInfoBean> callback) {
        execute(getApi().fetchEnvelopeWithdrawInfo(header(), fields("hongbao_id", hongbaoId)), callback);
    }

    public void withdrawEnvelope(String money, String type, String withdrawId, String prepay, String payType,
                                 ResultCallback<EnvelopeWithdrawResultBean> callback) {
        // Takes money first, while withdraw below takes withdrawId first, so callers must follow
        // each method's own order of these strings.
        execute(getApi().withdrawEnvelope(header(), fields("money", money, "type", type, "withdraw_id", withdrawId,
                "prepay", prepay, "pay_type", payType)), callback);
    }

    public void withdraw(String withdrawId, String money, String prepay, String type, String payType,
                         ResultCallback<WithdrawResult> callback) {
        execute(getApi().withdraw(header(), fields("withdraw_id", withdrawId, "money", money, "prepay", prepay,
                "type", type, "pay_type", payType)), callback);
    }

    public void verifyPhone(String token, String validate, String captchaId, ResultCallback<YIDunAuthBean.Result> callback) {
        // Uses the same oneClickAuth endpoint as ApiTask.requestYiDunPhoneAuth, but sends
        // user_token, validate and captcha_id instead of token and accessToken.
        execute(getApi().oneClickAuth(header(), fields("user_token", token, "validate", validate,
                "captcha_id", captchaId)), callback);
    }

    public void verifyCaptcha(String validate, String captchaId, ResultCallback<YiDunVerifyModel.Result> callback) {
        // Sends no scene field, unlike ApiTask's four-argument verifyCaptcha, which this
        // overloads.
        execute(getApi().verifyYidun(header(), fields("validate", validate, "captcha_id", captchaId)), callback);
    }

    public void reportVerifyError(ResultCallback<YiDunVerifyErrorBean.Result> callback) {
        // Uses the same endpoint and fields as ApiTask.reportYiDunVerifyError.
        execute(getApi().fetchYidunErrors(header(), fields()), callback);
    }

    public void requestWithdrawPage(ResultCallback<WithdrawPageBean> callback) {
        execute(getApi().fetchWithdrawPage(header(), fields()), callback);
    }

    public void requestRedAndExp(String ecpm, ResultCallback<WithdrawRedAndExpBean> callback) {
        execute(getApi().fetchRedAndExp(header(), fields("ecpm", ecpm)), callback);
    }

    public void nineLottery(String isCg, String type, int num, String ecpm, String taskId,
                            ResultCallback<NineLotteryBean> callback) {
        // num is an int and is sent as its decimal string; for example, 3 becomes "3".
        execute(getApi().nineLottery(header(), fields("is_cg", isCg, "type", type, "num", num, "ecpm", ecpm,
                "task_id", taskId)), callback);
    }
}
