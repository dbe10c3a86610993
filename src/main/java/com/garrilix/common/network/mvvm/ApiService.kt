/*
 * Declares the backend's form-encoded POST endpoints for Retrofit, one method per server route.
 * Every method takes the same two inputs: a string sent unchanged as the request header named
 * HEADER, and a string map whose entries become the URL-encoded form body. Each method returns an
 * unstarted Call whose response body is parsed into QdResponse around a payload type chosen per
 * route. Nothing goes over the network until a caller runs that Call. Several routes share a
 * payload type, which lets one handler serve them.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.GoldBean

import com.garrilix.common.bean.ActiveReportingBean
import com.garrilix.common.bean.GetUserRewardExpAndMoneyBean
import com.garrilix.common.bean.HeadUserInfoBean
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.bean.LingquSjjlBean
import com.garrilix.common.bean.NewGetRedPaperModel
import com.garrilix.common.bean.NewTaskListBean
import com.garrilix.common.bean.NotifyIcon
import com.garrilix.common.bean.MineBean
import com.garrilix.common.bean.NewerSecondSignInWithdrawInfoBean
import com.garrilix.common.bean.NewerSignInBean
import com.garrilix.common.bean.NewerSignInWithdrawResultBean
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.WithdrawPageBean
import com.garrilix.common.bean.WithdrawRedAndExpBean
import com.garrilix.common.bean.WithdrawResult
import com.garrilix.common.bean.drama.DramaCircleRedBean
import com.garrilix.common.bean.drama.DramaRedBean
import com.garrilix.common.bean.redenvelope.EnvelopeAwardResultBean
import com.garrilix.common.bean.redenvelope.EnvelopeTakeRedResultBean
import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawInfoBean
import com.garrilix.common.bean.redenvelope.EnvelopeWithdrawResultBean
import com.garrilix.common.bean.RedPacketBean
import com.garrilix.common.bean.TaskProgressBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.VipDataBean
import com.garrilix.common.bean.WeChatPayModel
import com.garrilix.common.bean.WithdrawalBean
import com.garrilix.common.bean.YIDunAuthBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.YzgzinfoBean
import com.garrilix.common.bean.drama.DramaAdGetUnlockNumBean
import com.garrilix.common.bean.drama.DramaFenleiBean
import com.garrilix.common.bean.drama.DramaFenleiDramaListBean
import com.garrilix.common.bean.drama.DramaPassRenWuBean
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
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import unnamed.BaseRequestModel
import java.util.Objects

/**
 * Retrofit generates the implementation from these annotations and checks each method's
 * annotations and return type no later than the first call of that method, so a mistake here fails
 * at runtime, not at compile time. A returned Call can be executed or enqueued only once, so a
 * retry needs clone(). Paths that start with a slash resolve from the host root and drop any path
 * in the base URL, while the rest append to it. With a base URL ending in /api/,
 * DshipingIndex/index becomes /api/DshipingIndex/index, but /DshipingIndex/ckkkInfo becomes
 * /DshipingIndex/ckkkInfo.
 */
interface ApiService {

    /**
     * Answers with the same MeFragmentResult payload as fetchMePageConfigTool, so one parsing and
     * display path can take the response of either route.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/mePageConfig")
    fun fetchMePageConfig(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<MeFragmentResult>>

    /**
     * The payload is the nested Result class of ClockInRewardModel, not the model itself;
     * fetchClockInList, under the same ShipingDakaJiLu prefix, answers with ClockInModel.Result
     * instead.
     */
    @FormUrlEncoded
    @POST("ShipingDakaJiLu/getDakaRed")
    fun fetchClockInReward(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<ClockInRewardModel.Result>>

    /**
     * First of five routes whose payload is HomeCircleRedBean, along with fetchCircleYuanBao,
     * fetchXiaoeRed, fetchTaskRed and fetchCircleRed; the payload type alone does not show which
     * of these routes answered.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/getCircleRedNew")
    fun fetchCircleRedNew(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/gerCircleYuanBao")
    fun fetchCircleYuanBao(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>

    @FormUrlEncoded
    @POST("Users/clearUser")
    fun clearUser(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<Objects>>


    @FormUrlEncoded
    @POST("DshipingIndex/zqjXiaoeRed")
    fun fetchXiaoeRed(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>

    /**
     * Returns YiDunVerifyModel.Result; the other Yidun routes (oneClickAuth, fetchYidunErrors,
     * sendVerificationCode) each answer with a different type, so none of their responses can be
     * handled as this one.
     */
    @FormUrlEncoded
    @POST("Yidun/verify")
    fun verifyYidun(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<YiDunVerifyModel.Result>>

    /**
     * Relative path, so it keeps the base URL's path, unlike the slash-led routes such as
     * reportEvent just below.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/txinfo3")
    fun fetchWithdrawInfo(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<RedPaperModel.Result>>

    /**
     * Root-relative route with an Any payload: no field shape is declared here, so callers get no
     * typed fields from it.
     */
    @FormUrlEncoded
    @POST("/DshipingIndex/ckkkEventReporting")
    fun reportEvent(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<Any>>

    /**
     * Also typed Any. Together with reportEvent, reportAdNum, reportTaskAdNum, reportDramaEpisode
     * and fetchHongbaoList, this makes six routes here whose payload has no declared shape.
     */
    @FormUrlEncoded
    @POST("CkkkDrama/yzreport")
    fun reportVerify(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<Any>>

    /**
     * Relative Hlkk route, whereas fetchDramaList, reportAdNum, fetchPassTasks, fetchNotifyIcon
     * and setUnlockNumByAd use /Hlkk from the host root; when the base URL has a path, the two
     * groups land on different server paths.
     */
    @FormUrlEncoded
    @POST("Hlkk/OrdinaryMemberAndUltimateMemberPrice")
    fun fetchVipPrice(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<VipDataBean>>

    /**
     * One of six routes whose payload is BaseRequestModel, along with fetchCashWithdrawal,
     * bindPhone, aliPayUserAuth, unlockKs and addWithdrawNum, so a handler written for that type
     * serves each of them.
     */
    @FormUrlEncoded
    @POST("Users/bindwx")
    fun bindWechat(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    @FormUrlEncoded
    @POST("/DshipingIndex/ckkkLingquSjjl")
    fun fetchLingquSjjl(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<LingquSjjlBean>>

    /**
     * Root-relative /CkkkDrama route, while reportVerify, fetchVerifyRules, fetchDramaCategories
     * and the CkkkDrama routes further down are resolved relative to the base URL.
     */
    @FormUrlEncoded
    @POST("/CkkkDrama/getUserRewardExpAndMoney")
    fun fetchUserRewardExpAndMoney(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<GetUserRewardExpAndMoneyBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/hqsjjetxjh")
    fun fetchCashWithdrawal(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    @FormUrlEncoded
    @POST("Users/bindPhone")
    fun bindPhone(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    /**
     * Payload is YIDunAuthBean.Result, a separate class from the YiDun-spelled types used by
     * verifyYidun and fetchYidunErrors.
     */
    @FormUrlEncoded
    @POST("Yidun/oneclick")
    fun oneClickAuth(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<YIDunAuthBean.Result>>


    /**
     * Answers with WithdrawalBean, a type distinct from the WithdrawResult and WithdrawPageBean
     * that later DshipingIndex routes return.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/flowJiLu")
    fun fetchFlowRecords(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<WithdrawalBean>>

    @FormUrlEncoded
    @POST("CkkkDrama/yzgzinfo")
    fun fetchVerifyRules(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<YzgzinfoBean>>

    @FormUrlEncoded
    @POST("/Hlkk/cptdataNew")
    fun fetchDramaList(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<DramaFenleiDramaListBean>>

    /**
     * Returns DramaFenleiBean, which is not the DramaFenleiDramaListBean that fetchDramaList
     * returns, so the two responses need separate handling.
     */
    @FormUrlEncoded
    @POST("CkkkDrama/getcsjFenLei")
    fun fetchDramaCategories(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<DramaFenleiBean>>

    /**
     * Both AliPay routes are relative; this one's payload is the plain BaseRequestModel, while
     * fetchAliAuthStr answers with ALiAuthModel.Result.
     */
    @FormUrlEncoded
    @POST("AliPay/userAuth")
    fun aliPayUserAuth(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    /**
     * Root-relative and untyped; reportTaskAdNum is a separate, relative DshipingIndex route with
     * the same Any payload.
     */
    @FormUrlEncoded
    @POST("/Hlkk/adNumRecord")
    fun reportAdNum(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<Any>>


    @FormUrlEncoded
    @POST("ShipingDakaJiLu/getDakaList")
    fun fetchClockInList(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<ClockInModel.Result>>

    @FormUrlEncoded
    @POST("AliPay/authStr")
    fun fetchAliAuthStr(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<ALiAuthModel.Result>>

    @FormUrlEncoded
    @POST("/Hlkk/passRenWu")
    fun fetchPassTasks(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<DramaPassRenWuBean>>

    /**
     * Relative path, although every other ckkk route on DshipingIndex in this interface starts
     * with a slash; changing the base URL's path moves this one but not those.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/ckkkLookVideoReward")
    fun fetchLookVideoReward(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<LookVideoRewardBean>>

    @FormUrlEncoded
    @POST("/ckkkDrama/compilationsInfo")
    fun fetchDramaUserAction(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<DramaUserActionBean>>

    @FormUrlEncoded
    @POST("Yidun/errRecord")
    fun fetchYidunErrors(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<YiDunVerifyErrorBean.Result>>

    @FormUrlEncoded
    @POST("Users/nuserRed")
    fun fetchUserRedPacket(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<RedPacketBean>>

    /**
     * Shares ActiveReportingBean with reportActive, so the same handler can read either response.
     */
    @FormUrlEncoded
    @POST("/DshipingIndex/ckkkZjReward")
    fun fetchActiveZjReward(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<ActiveReportingBean>>

    @FormUrlEncoded
    @POST("DshipingTask/newTaskList")
    fun fetchNewTaskList(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<NewTaskListBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/kspingjiesuo")
    fun unlockKs(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    /**
     * Payload is WeChatPayModel.Result; fetchVideoIds and fetchVipGoods are the other relative
     * HlkkVersionThree routes, each with its own type.
     */
    @FormUrlEncoded
    @POST("HlkkVersionThree/wxprepay")
    fun createWechatPrepay(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<WeChatPayModel.Result>>

    @FormUrlEncoded
    @POST("DshipingIndex/mePageConfigTool")
    fun fetchMePageConfigTool(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<MeFragmentResult>>

    /**
     * Answers with DepositSuccessModel.Result, a different type from the WithdrawResult of
     * withdraw and the TargetWithdrawResultBean of targetWithdraw.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/dspWithdraw3")
    fun submitWithdraw(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<DepositSuccessModel.Result>>

    @FormUrlEncoded
    @POST("DshipingIndex/toolTap")
    fun fetchToolTypeNames(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<NewsTypeNameModel.Result>>

    @FormUrlEncoded
    @POST("/Hlkk/tongzhilan")
    fun fetchNotifyIcon(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<NotifyIcon>>

    @FormUrlEncoded
    @POST("Yidun/sendCode")
    fun sendVerificationCode(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<VerificationCodeModel.Result>>

    @FormUrlEncoded
    @POST("/DshipingIndex/ckkkInfo")
    fun fetchUserInfo(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<HeadUserInfoBean>>

    /**
     * Reuses HomeCircleRedBean, while the neighbouring taskRedXiaoe route answers with its own
     * TaskRedXiaoBean.
     */
    @FormUrlEncoded
    @POST("DshipingTask/taskRed")
    fun fetchTaskRed(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>

    /**
     * fetchIndexPage posts to DshipingIndex/index and also answers with HomePageBean, so both of
     * these routes share one payload type.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/indexnew")
    fun fetchHomePage(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<HomePageBean>>

    @FormUrlEncoded
    @POST("/Hlkk/setUserUnlcokNumByAd")
    fun setUnlockNumByAd(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<DramaAdGetUnlockNumBean>>

    @FormUrlEncoded
    @POST("DshipingTask/taskRedXiaoe")
    fun fetchTaskRedXiaoe(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<TaskRedXiaoBean>>

    @FormUrlEncoded
    @POST("HlkkVersionThree/getVedioIds")
    fun fetchVideoIds(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<GetVedioIdsBean>>

    @FormUrlEncoded
    @POST("HlkkVersionThree/exclusiveEnjoyment")
    fun fetchVipGoods(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<KsDramaVipGoodsBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/index")
    fun fetchIndexPage(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<HomePageBean>>

    @FormUrlEncoded
    @POST("/DshipingIndex/ckkkActiveReporting")
    fun reportActive(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<ActiveReportingBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/userTaskAdNum")
    fun reportTaskAdNum(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("DshipingIndex/getCircleRed")
    fun fetchCircleRed(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<HomeCircleRedBean>>

    @FormUrlEncoded
    @POST("WifiTool/ttqsqx")
    fun fetchPermissionSetting(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<PermissionSettingBean>>

    @FormUrlEncoded
    @POST("DspCaiGe/zaiLingOneRed")
    fun claimOneRed(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<NewGetRedPaperModel.Result>>

    /**
     * Same TaskProgressBean payload as fetchTaskSjProgress, which posts to a sibling root-relative
     * route.
     */
    @FormUrlEncoded
    @POST("/DshipingIndex/ckkkTaskDkProgress")
    fun fetchTaskDkProgress(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<TaskProgressBean>>

    /**
     * Payload is UpdateInfoBean, on a relative Index route, as is fetchAppConfig further down.
     */
    @FormUrlEncoded
    @POST("Index/appUpdate")
    fun checkAppUpdate(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<UpdateInfoBean>>

    @FormUrlEncoded
    @POST("/DshipingIndex/ckkkTaskSjProgress")
    fun fetchTaskSjProgress(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<TaskProgressBean>>

    // Endpoints that ApiTask and AdReportApi callers need and this interface did not declare; the
    // paths are the backend stand-in's (stubs/com/brivalio/backend).

    @FormUrlEncoded
    @POST("DshipingIndex/mine")
    fun fetchMine(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<MineBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/rtaIsTarget")
    fun fetchRtaIsTarget(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<RtaIsTargetBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/addWithdrawNum")
    fun addWithdrawNum(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<BaseRequestModel>>

    /**
     * Each withdraw-named route from here on has its own result type: TargetWithdrawResultBean
     * here, then WithdrawResult, WithdrawPageBean and WithdrawRedAndExpBean, so responses cannot
     * be swapped between them.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/targetWithdraw")
    fun targetWithdraw(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<TargetWithdrawResultBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/withdraw")
    fun withdraw(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<WithdrawResult>>

    @FormUrlEncoded
    @POST("DshipingIndex/withdrawPage")
    fun fetchWithdrawPage(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<WithdrawPageBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/redAndExp")
    fun fetchRedAndExp(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<WithdrawRedAndExpBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/nineLottery")
    fun nineLottery(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<NineLotteryBean>>

    /**
     * The three newerSignIn routes return three different types: NewerSignInBean,
     * NewerSecondSignInWithdrawInfoBean and NewerSignInWithdrawResultBean.
     */
    @FormUrlEncoded
    @POST("DshipingIndex/newerSignIn")
    fun fetchNewerSignIn(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<NewerSignInBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/newerSignInDay")
    fun fetchNewerSignInDay(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<NewerSecondSignInWithdrawInfoBean>>

    @FormUrlEncoded
    @POST("DshipingIndex/newerSignInWithdraw")
    fun submitNewerSignInWithdraw(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<NewerSignInWithdrawResultBean>>

    /**
     * Payload is DramaCircleRedBean, not the HomeCircleRedBean of the DshipingIndex circle routes,
     * so their handlers are not interchangeable.
     */
    @FormUrlEncoded
    @POST("CkkkDrama/circleRed")
    fun fetchDramaCircleRed(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<DramaCircleRedBean>>

    @FormUrlEncoded
    @POST("CkkkDrama/dramaRed")
    fun fetchDramaRed(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<DramaRedBean>>

    @FormUrlEncoded
    @POST("CkkkDrama/episodeReport")
    fun reportDramaEpisode(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<Any>>

    /**
     * Untyped Any payload, although each of the other Hongbao routes declares a type from the
     * redenvelope beans.
     */
    @FormUrlEncoded
    @POST("Hongbao/list")
    fun fetchHongbaoList(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("Hongbao/open")
    fun openHongbao(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<EnvelopeTakeRedResultBean>>

    @FormUrlEncoded
    @POST("Hongbao/award")
    fun fetchEnvelopeAward(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<EnvelopeAwardResultBean>>

    @FormUrlEncoded
    @POST("Hongbao/withdrawInfo")
    fun fetchEnvelopeWithdrawInfo(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<EnvelopeWithdrawInfoBean>>

    /**
     * Its payload, EnvelopeWithdrawResultBean, differs from the EnvelopeWithdrawInfoBean that
     * fetchEnvelopeWithdrawInfo returns.
     */
    @FormUrlEncoded
    @POST("Hongbao/withdraw")
    fun withdrawEnvelope(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<EnvelopeWithdrawResultBean>>

    /** The app config that AppConfigHolder serves (switches, tabs, the user's data). */
    @FormUrlEncoded
    @POST("Index/appConfig")
    fun fetchAppConfig(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<AppConfigBean>>

    /** Doubles the gold of one reward (did) after its video, once. */
    @FormUrlEncoded
    @POST("DshipingIndex/doubleGold")
    fun doubleGold(
        @Header("HEADER") header: String,
        @FieldMap pays: Map<String, String>
    ): Call<QdResponse<GoldBean>>
}
