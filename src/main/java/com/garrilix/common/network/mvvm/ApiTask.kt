/*
 * Tracks every running request in calls, a map from Call to callback guarded by its own lock.
 * execute adds the entry before enqueueing, and both outcomes remove it before reporting; cancel
 * and flush cancel from a copy of the keys. Each endpoint method is a single expression that
 * builds the header with header() and the form with fields(), then passes the call to execute;
 * AdReportApi extends this class and uses the same three. A task obtained through NetworkRequests
 * is flushed when its view model is cleared.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.bean.GetUserRewardExpAndMoneyBean
import com.garrilix.common.bean.HeadUserInfoBean
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.bean.LingquSjjlBean
import com.garrilix.common.bean.MineBean
import com.garrilix.common.bean.NewGetRedPaperModel
import com.garrilix.common.bean.NewTaskListBean
import com.garrilix.common.bean.NewerSecondSignInWithdrawInfoBean
import com.garrilix.common.bean.NewerSignInBean
import com.garrilix.common.bean.NewerSignInWithdrawResultBean
import com.garrilix.common.bean.NotifyIcon
import com.garrilix.common.bean.RedPacketBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.TaskProgressBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.VipDataBean
import com.garrilix.common.bean.WeChatPayModel
import com.garrilix.common.bean.WithdrawalBean
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.YzgzinfoBean
import com.garrilix.common.bean.drama.DramaAdGetUnlockNumBean
import com.garrilix.common.bean.drama.DramaCircleRedBean
import com.garrilix.common.bean.drama.DramaFenleiBean
import com.garrilix.common.bean.drama.DramaFenleiDramaListBean
import com.garrilix.common.bean.drama.DramaPassRenWuBean
import com.garrilix.common.bean.drama.DramaRedBean
import com.garrilix.common.bean.drama.DramaUserActionBean
import com.garrilix.common.bean.drama.GetVedioIdsBean
import com.garrilix.common.bean.drama.KsDramaVipGoodsBean
import com.garrilix.common.bean.drama.LookVideoRewardBean
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.bean.userbean.PermissionSettingBean
import com.garrilix.common.model.videoshow.ALiAuthModel
import com.garrilix.common.model.videoshow.ClockInModel
import com.garrilix.common.model.videoshow.ClockInRewardModel
import com.garrilix.common.model.videoshow.DepositSuccessModel
import com.garrilix.common.model.videoshow.NewsTypeNameModel
import com.garrilix.common.model.videoshow.RedPaperModel
import com.garrilix.common.model.videoshow.TaskRedXiaoBean
import com.garrilix.common.model.videoshow.VerificationCodeModel
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.AdReportApi
import com.garrilix.common.network.RequestUtil
import com.zzxy.httplibrary.HttpClient
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseRequestModel
import java.util.Objects

/**
 * The app's requests to the backend: each named method sends its caller's values as form fields, with
 * the user's HEADER, to one ApiService endpoint. The callback runs on the main thread: onSuccess with
 * the body's data when its code is 200; otherwise onFail with serverError true and the server's code
 * and msg (or the HTTP status), or serverError false and -1 when the server could not be reached.
 * A cancelled call reports nothing.
 */
open class ApiTask {

    /**
     * Both nested interfaces add nothing to AdReportApi.ResultCallback. execute accepts any of the
     * three, and cancel matches by callback identity.
     */
    interface RequestCallback<T> : AdReportApi.ResultCallback<T>

    interface ApiCallback<T> : RequestCallback<T>

    /**
     * Holds only calls still running; an entry lives from execute until its response or failure
     * arrives.
     */
    private val calls = HashMap<Call<*>, AdReportApi.ResultCallback<*>>()

    /**
     * Each read asks HttpClient to create the ApiService again; every method reads it once per
     * request.
     */
    protected val api: ApiService get() = HttpClient.instance().create(ApiService::class.java)

    /**
     * Always asks for both the token part and the device id part.
     */
    protected fun header(): String = RequestUtil.makeHeader(true, true)

    /** The uid field plus the given keys and values, in turn; null values are sent empty. */
    protected fun fields(vararg keysAndValues: Any?): Map<String, String> = RequestUtil.makeUid().apply {
        /**
         * Reads the arguments two at a time, as key then value, so their count must be even; an
         * odd count throws an index exception at the last key, and a key that is not a String
         * fails the cast. Values go through toString, and null becomes an empty string. A repeated
         * key, or uid given again, keeps the last value. Example: fields("type", 2, "day", null)
         * gives uid, type="2" and day="".
         */
        for (i in keysAndValues.indices step 2) put(keysAndValues[i] as String, keysAndValues[i + 1]?.toString() ?: "")
    }

    @Suppress("UNCHECKED_CAST")
    fun execute(call: Call<*>, callback: AdReportApi.ResultCallback<*>) {
        // The cast is unchecked: the data the endpoint produces is never compared with the
        // callback's T, so each method must pair an endpoint with a callback of the matching type.
        val resultCallback = callback as AdReportApi.ResultCallback<Any?>
        // Registered before enqueue, so a cancel or flush issued right away already finds the
        // call.
        synchronized(calls) { calls[call] = callback }
        (call as Call<QdResponse<Any?>>).enqueue(object : Callback<QdResponse<Any?>> {
            override fun onResponse(call: Call<QdResponse<Any?>>, response: Response<QdResponse<Any?>>) {
                // Removed first, so a callback that cancels or starts requests sees the finished
                // call gone.
                synchronized(calls) { calls.remove(call) }
                val body = response.body()
                when {
                    // Retrofit gives no body for a non-2xx reply, so an HTTP 500 reaches onFail as
                    // true, 500 and the status message.
                    body == null -> resultCallback.onFail(true, response.code(), response.message())
                    // isSuccess chooses between the two body branches; both pass on the body's own
                    // code and msg.
                    body.isSuccess -> resultCallback.onSuccess(body.data, body.code, body.msg)
                    else -> resultCallback.onFail(true, body.code, body.msg)
                }
            }

            override fun onFailure(call: Call<QdResponse<Any?>>, t: Throwable) {
                synchronized(calls) { calls.remove(call) }
                // When the throwable has no message, its toString is used instead, so errMsg is
                // never null.
                if (!call.isCanceled) resultCallback.onFail(false, -1, t.message ?: t.toString())
            }
        })
    }

    /** Cancels the calls still running that report to callback. */
    fun cancel(callback: AdReportApi.ResultCallback<*>) {
        // Copies the matching calls under the lock and cancels them after releasing it, so the map
        // is not iterated while failure callbacks remove entries.
        synchronized(calls) { calls.filterValues { it === callback }.keys }.forEach { it.cancel() }
    }

    /** Cancels every call of this task still running. */
    fun flush() {
        // Same copy-then-cancel as cancel, over every call. The task can still run new requests
        // afterwards.
        synchronized(calls) { calls.keys.toList() }.forEach { it.cancel() }
    }

    // user and config

    fun fetchAppConfig(callback: ApiCallback<AppConfigBean>) =
        execute(api.fetchAppConfig(header(), fields()), callback)

    /**
     * Sends only the uid, like every method here whose fields() call has no arguments.
     */
    fun fetchUserInfo(callback: ApiCallback<HeadUserInfoBean>) =
        execute(api.fetchUserInfo(header(), fields()), callback)

    fun clearUser(callback: ApiCallback<Objects>) = execute(api.clearUser(header(), fields()), callback)

    /** The data is null when the backend has no newer version than version: no update. */
    fun checkVersion(version: String, type: String, callback: ApiCallback<UpdateInfoBean?>) =
        execute(api.checkAppUpdate(header(), fields("version", version, "type", type)), callback)

    /**
     * getUserMe and fetchMePageConfigTool return the same MeFragmentResult from two endpoints,
     * fetchMePageConfig and fetchMePageConfigTool.
     */
    fun getUserMe(callback: ApiCallback<MeFragmentResult>) =
        execute(api.fetchMePageConfig(header(), fields()), callback)

    fun fetchMePageConfigTool(callback: ApiCallback<MeFragmentResult>) =
        execute(api.fetchMePageConfigTool(header(), fields()), callback)

    fun requestMine(callback: ApiCallback<MineBean>) = execute(api.fetchMine(header(), fields()), callback)

    fun fetchPermissionSetting(callback: ApiCallback<PermissionSettingBean>) =
        execute(api.fetchPermissionSetting(header(), fields()), callback)

    fun fetchNewsTypeNameList(callback: ApiCallback<NewsTypeNameModel.Result>) =
        execute(api.fetchToolTypeNames(header(), fields()), callback)

    fun getNotifyIcon(callback: ApiCallback<NotifyIcon>) = execute(api.fetchNotifyIcon(header(), fields()), callback)

    fun requestRtaIsTarget(callback: ApiCallback<RtaIsTargetBean>) =
        execute(api.fetchRtaIsTarget(header(), fields()), callback)

    /**
     * The seven profile values are sent under the same names as the parameters, alongside the uid.
     */
    fun bindWechat(
        headimgurl: String, city: String, sex: String, nickname: String, openid: String, province: String,
        unionid: String, dataCallback: ApiCallback<BaseRequestModel>
    ) = execute(
        api.bindWechat(
            header(), fields(
                "headimgurl", headimgurl, "city", city, "sex", sex, "nickname", nickname, "openid", openid,
                "province", province, "unionid", unionid
            )
        ), dataCallback
    )

    fun bindPhone(phone: String, code: String, callback: ApiCallback<BaseRequestModel>) =
        execute(api.bindPhone(header(), fields("phone", phone, "code", code)), callback)

    fun requestNewUserRedPacket(callback: ApiCallback<RedPacketBean>) =
        execute(api.fetchUserRedPacket(header(), fields()), callback)

    // verification

    fun verifyCaptcha(validate: String, captchaId: String, scene: String, callback: ApiCallback<YiDunVerifyModel.Result>) =
        execute(api.verifyYidun(header(), fields("validate", validate, "captcha_id", captchaId, "scene", scene)), callback)

    /**
     * Passes an empty scene, so the scene field is still sent but carries no text.
     */
    fun requestYiDunVerify(validate: String, captchaId: String, callback: ApiCallback<YiDunVerifyModel.Result>) =
        verifyCaptcha(validate, captchaId, "", callback)

    /**
     * Sends token and accessToken to oneClickAuth; AdReportApi.verifyPhone uses the same endpoint
     * with different fields.
     */
    fun requestYiDunPhoneAuth(token: String, accessToken: String, callback: ApiCallback<YIDunAuthBean.Result>) =
        execute(api.oneClickAuth(header(), fields("token", token, "accessToken", accessToken)), callback)

    fun reportYiDunVerifyError(callback: ApiCallback<YiDunVerifyErrorBean.Result>) =
        execute(api.fetchYidunErrors(header(), fields()), callback)

    fun getVerifyCode(phone: String, callback: ApiCallback<VerificationCodeModel.Result>) =
        execute(api.sendVerificationCode(header(), fields("phone", phone)), callback)

    /**
     * Sends id and result to reportVerify; the data arrives untyped.
     */
    fun reportYz(id: String, result: String, callback: ApiCallback<Any>) =
        execute(api.reportVerify(header(), fields("id", id, "result", result)), callback)

    /**
     * A null dramaId is still sent, as an empty drama_id.
     */
    fun fetchYzgzInfo(dramaId: String?, callback: ApiCallback<YzgzinfoBean>) =
        execute(api.fetchVerifyRules(header(), fields("drama_id", dramaId)), callback)

    // withdraw, pay, VIP

    fun getVideoDepositList(callback: ApiCallback<RedPaperModel.Result>) =
        execute(api.fetchWithdrawInfo(header(), fields()), callback)

    /**
     * The four strings are sent as type, withdraw_id, pay_type and type_rd, in the same order as
     * the parameters.
     */
    fun requestWithdrawDeposit(
        type: String, withdraw_id: String, pay_type: String, type_rd: String,
        callback: ApiCallback<DepositSuccessModel.Result>
    ) = execute(
        api.submitWithdraw(
            header(), fields("type", type, "withdraw_id", withdraw_id, "pay_type", pay_type, "type_rd", type_rd)
        ), callback
    )

    /**
     * Sends only the uid to fetchCashWithdrawal.
     */
    fun randomWithdrawal(callback: ApiCallback<BaseRequestModel>) =
        execute(api.fetchCashWithdrawal(header(), fields()), callback)

    fun addWithDrawNum(callback: ApiCallback<BaseRequestModel>) =
        execute(api.addWithdrawNum(header(), fields()), callback)

    /**
     * Reads fetchFlowRecords with only the uid.
     */
    fun withdrawal(callback: ApiCallback<WithdrawalBean>) = execute(api.fetchFlowRecords(header(), fields()), callback)

    fun targetWithdraw(callback: ApiCallback<TargetWithdrawResultBean>) =
        execute(api.targetWithdraw(header(), fields()), callback)

    fun aliAuth(callback: ApiCallback<ALiAuthModel.Result>) = execute(api.fetchAliAuthStr(header(), fields()), callback)

    /**
     * userId is sent as user_id next to the uid field from fields(); both are sent.
     */
    fun bindAliPay(userId: String, alipayOpenId: String, authCode: String, dataCallback: ApiCallback<BaseRequestModel>) =
        execute(
            api.aliPayUserAuth(
                header(), fields("user_id", userId, "alipay_open_id", alipayOpenId, "auth_code", authCode)
            ), dataCallback
        )

    /**
     * Creates a WeChat prepay order on createWechatPrepay for the given member_type.
     */
    fun requestOrder(memberType: String, callback: ApiCallback<WeChatPayModel.Result>) =
        execute(api.createWechatPrepay(header(), fields("member_type", memberType)), callback)

    fun requestVipList(drama_id: String, type: String, callback: ApiCallback<VipDataBean>) =
        execute(api.fetchVipPrice(header(), fields("drama_id", drama_id, "type", type)), callback)

    fun requestVipGoods(callback: ApiCallback<KsDramaVipGoodsBean>) =
        execute(api.fetchVipGoods(header(), fields()), callback)

    // red packets, gold, tasks, sign-in, clock-in

    fun requestHomeCircleRed(fc: String, redId: String, callback: ApiCallback<HomeCircleRedBean>) =
        execute(api.fetchCircleRed(header(), fields("fc", fc, "red_id", redId)), callback)

    /**
     * Sends the same fc and red_id fields as requestHomeCircleRed and expects the same bean, but
     * calls fetchCircleRedNew instead of fetchCircleRed.
     */
    fun requestHomeTakeCashRed(fc: String, redId: String, callback: ApiCallback<HomeCircleRedBean>) =
        execute(api.fetchCircleRedNew(header(), fields("fc", fc, "red_id", redId)), callback)

    fun requestCircleYuanBao(fc: String, callback: ApiCallback<HomeCircleRedBean>) =
        execute(api.fetchCircleYuanBao(header(), fields("fc", fc)), callback)

    fun requestHomeXiaoERed(redId: String, callback: ApiCallback<HomeCircleRedBean>) =
        execute(api.fetchXiaoeRed(header(), fields("red_id", redId)), callback)

    /**
     * Parameters run tid, red_id, fc, while the circle red methods above take fc first.
     */
    fun taskRed(tid: String, red_id: String, fc: String, callback: ApiCallback<HomeCircleRedBean>) =
        execute(api.fetchTaskRed(header(), fields("tid", tid, "red_id", red_id, "fc", fc)), callback)

    /**
     * TaskRedXiaoBean declares no fields, so the success data carries no values to read.
     */
    fun taskRedXiao(tid: String, callback: ApiCallback<TaskRedXiaoBean>) =
        execute(api.fetchTaskRedXiaoe(header(), fields("tid", tid)), callback)

    fun taskList(callback: ApiCallback<NewTaskListBean>) = execute(api.fetchNewTaskList(header(), fields()), callback)

    /**
     * sing is sent under that name to claimOneRed.
     */
    fun newGetRedPaper(sing: String, callback: ApiCallback<NewGetRedPaperModel.Result>) =
        execute(api.claimOneRed(header(), fields("sing", sing)), callback)

    fun getDramaCircleRed(callback: ApiCallback<DramaCircleRedBean>) =
        execute(api.fetchDramaCircleRed(header(), fields()), callback)

    /**
     * lockType and episode may be null, and are then sent as empty fields.
     */
    fun getDramaRed(
        type: String, fc: String, redId: String, lockType: String?, episode: String?, callback: ApiCallback<DramaRedBean>
    ) = execute(
        api.fetchDramaRed(
            header(), fields("type", type, "fc", fc, "red_id", redId, "lock_type", lockType, "episode", episode)
        ), callback
    )

    fun requestLingquSjjl(callback: ApiCallback<LingquSjjlBean>) =
        execute(api.fetchLingquSjjl(header(), fields()), callback)

    fun requestChasingDramaReward(ecpm: String, chasing_drama: String, callback: ApiCallback<GetUserRewardExpAndMoneyBean>) =
        execute(api.fetchUserRewardExpAndMoney(header(), fields("ecpm", ecpm, "chasing_drama", chasing_drama)), callback)

    /**
     * Both ints are sent as decimal strings; for example, isFirst 1 becomes "1".
     */
    fun requestActiveReward(type: Int, isFirst: Int, callback: ApiCallback<ActiveReportingBean>) =
        execute(api.fetchActiveZjReward(header(), fields("type", type, "is_first", isFirst)), callback)

    /**
     * failObserver receives success as well as failure, like every callback passed to execute. A
     * null code id is sent empty.
     */
    fun requestLookVideo(rewardVideoCodeId: String?, failObserver: ApiCallback<LookVideoRewardBean>) =
        execute(api.fetchLookVideoReward(header(), fields("code_id", rewardVideoCodeId)), failObserver)

    /** Progress of the level-up task. */
    fun requestTaskProgress(callback: ApiCallback<TaskProgressBean>) =
        execute(api.fetchTaskSjProgress(header(), fields()), callback)

    /** Progress of the clock-in task. */
    fun fetchTaskDkProgress(callback: ApiCallback<TaskProgressBean>) =
        execute(api.fetchTaskDkProgress(header(), fields()), callback)

    fun requestSignInListData(callback: ApiCallback<NewerSignInBean>) =
        execute(api.fetchNewerSignIn(header(), fields()), callback)

    /**
     * day is sent as given to fetchNewerSignInDay.
     */
    fun requestNewerSecondSignInData(day: String, callback: ApiCallback<NewerSecondSignInWithdrawInfoBean>) =
        execute(api.fetchNewerSignInDay(header(), fields("day", day)), callback)

    /**
     * Sends the same five fields as AdReportApi.withdraw, with money first in the parameters, to
     * submitNewerSignInWithdraw.
     */
    fun requestNewerSignInWithdrawResult(
        money: String, type: String, withdraw_id: String, prepay: String, pay_type: String,
        callback: ApiCallback<NewerSignInWithdrawResultBean>
    ) = execute(
        api.submitNewerSignInWithdraw(
            header(),
            fields("money", money, "type", type, "withdraw_id", withdraw_id, "prepay", prepay, "pay_type", pay_type)
        ), callback
    )

    fun getVideoClockInList(callback: ApiCallback<ClockInModel.Result>) =
        execute(api.fetchClockInList(header(), fields()), callback)

    fun getClockInRewardData(id: String, callback: ApiCallback<ClockInRewardModel.Result>) =
        execute(api.fetchClockInReward(header(), fields("id", id)), callback)

    // drama

    fun requestDramasList(callback: ApiCallback<DramaFenleiDramaListBean>) =
        execute(api.fetchDramaList(header(), fields()), callback)

    fun requestDramaFenlei(callback: ApiCallback<DramaFenleiBean>) =
        execute(api.fetchDramaCategories(header(), fields()), callback)

    fun fetchPassTasks(callback: ApiCallback<DramaPassRenWuBean>) =
        execute(api.fetchPassTasks(header(), fields()), callback)

    fun requestDramaUserAction(id: String, type: String, callback: ApiCallback<DramaUserActionBean>) =
        execute(api.fetchDramaUserAction(header(), fields("id", id, "type", type)), callback)

    /** The ids of the dramas the theatre lists. */
    fun request(requestManager: ApiCallback<GetVedioIdsBean>) =
        execute(api.fetchVideoIds(header(), fields()), requestManager)

    /**
     * fetchDramaDetail and requestPageData both return HomePageBean: one asks fetchIndexPage by
     * drama_id, the other asks fetchHomePage by type.
     */
    fun fetchDramaDetail(drama_id: String, callback: ApiCallback<HomePageBean>) =
        execute(api.fetchIndexPage(header(), fields("drama_id", drama_id)), callback)

    fun requestPageData(type: String, callback: ApiCallback<HomePageBean>) =
        execute(api.fetchHomePage(header(), fields("type", type)), callback)

    /**
     * getUnlockNum and unlockDrama share setUnlockNumByAd: this one sends only drama_id, while
     * unlockDrama also sends type, lock_type, episode and reward_type.
     */
    fun getUnlockNum(compilationsId: String, callback: RequestCallback<DramaAdGetUnlockNumBean>) =
        execute(api.setUnlockNumByAd(header(), fields("drama_id", compilationsId)), callback)

    /**
     * drama_id and rewardType may be null, and are then sent as empty fields.
     */
    fun unlockDrama(
        type: String, lockType: String, episode: String, drama_id: String?, rewardType: String?,
        callback: ApiCallback<DramaAdGetUnlockNumBean>
    ) = execute(
        api.setUnlockNumByAd(
            header(),
            fields("type", type, "lock_type", lockType, "episode", episode, "drama_id", drama_id, "reward_type", rewardType)
        ), callback
    )

    // reports

    /** Reports one watched task ad. */
    fun getAdReward(callback: RequestCallback<Any>) = execute(api.reportTaskAdNum(header(), fields()), callback)

    /**
     * Calls reportAdNum, the endpoint that AdReportApi.report fills with the ad's fields, with
     * only the uid.
     */
    fun recordAdNum(callback: ApiCallback<Any?>) = execute(api.reportAdNum(header(), fields()), callback)

    /**
     * Sends did and task_id to doubleGold.
     */
    fun doubleGold(did: String, taskId: String, callback: ApiCallback<GoldBean>) =
        execute(api.doubleGold(header(), fields("did", did, "task_id", taskId)), callback)

    /**
     * The four params may be null; each is still sent, empty. Example: trackEvent("e1", "a", null,
     * null, null, cb) sends event_id=e1, param1=a and empty param2 to param4.
     */
    fun trackEvent(
        event_id: String, param1: String?, param2: String?, param3: String?, param4: String?,
        callback: ApiCallback<BaseRequestModel>
    ) = execute(
        api.reportEvent(
            header(),
            fields("event_id", event_id, "param1", param1, "param2", param2, "param3", param3, "param4", param4)
        ), callback
    )

    /** Reports runtime seconds of active use. */
    fun reportActiveTime(runtime: Long, callback: ApiCallback<ActiveReportingBean>) =
        execute(api.reportActive(header(), fields("runtime", runtime)), callback)

    /**
     * Shares reportActive with reportActiveTime but adds type. The duration goes under runtime, so
     * both send their seconds there.
     */
    fun reportUsageDuration(type: Int, durationSeconds: Long, callback: ApiCallback<Any?>) =
        execute(api.reportActive(header(), fields("type", type, "runtime", durationSeconds)), callback)
}
