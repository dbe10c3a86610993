/*
 * Handles the outcome of a rewarded video for one activity and ad type. A caller stores the reward
 * context with setRewardInfo; when the ad ends, onAdCallback turns the numeric callback type into
 * an EventBus event or, for type 2000, a server request whose result reaches the RewardCallback2
 * set by setCallback. getModuleName maps the same type codes, plus a position for some of them, to
 * a module label.
 */
package unnamed

import android.app.Activity
import android.util.Log
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.event.EventMessage
import com.garrilix.common.event.EventPosition
import com.garrilix.common.event.RewardEvent
import com.garrilix.common.event.RewardRefreshEvent
import com.garrilix.common.event.RewardVideoStateEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.WatchVideoEvent
import org.greenrobot.eventbus.EventBus

class RewardVideoManager(private val activity:Activity,private val adType:Int) {

    private val TAG = RewardVideoManager::class.java.simpleName

    /**
     * Sent with did in the gold-doubling request; never null because setRewardInfo turns null into
     * an empty string.
     */
    private var taskId = ""

    private var did = ""

    /**
     * Starts true and returns to true whenever setRewardInfo gets no flag or a null flag.
     */
    private var showRewardTip = true

    /**
     * Read by getModuleType; onAdCallback uses its own position argument instead of this field.
     */
    private var position = 0

    /**
     * Receives double-gold results; while null, results are dropped after any toast.
     */
    private var callback: RewardCallback2? = null


    /**
     * Asks the server to double the reward for the stored did and taskId, so setRewardInfo must
     * run first or both go out as empty strings. Nothing is requested once the activity is no
     * longer alive.
     */
    private fun requestDoubleGold() {
        LogUtil.d(TAG, "---------- did =$did mTaskId = $taskId")
        if (!ActivityUtil.isActivityAlive(activity)) return
        GoldRequest(object : GoldCallback<GoldBean> {
            override fun onResult(bean: GoldBean?, StatusCode: Int) {
                // A null body ends here with no reward, toast or error callback.
                if (bean == null) return
                // Only status 200 counts as success and passes the returned gold tagged "double";
                // any other status shows the server message and forwards it as an error.
                if (StatusCode == 200) {
                    if (callback != null) {
                        callback!!.onReward(bean.getGold(), "double")
                    }
                } else {
                    ToastUtil.showToast(bean.getMsg())
                    if (callback != null) {
                        callback!!.onError(bean.getMsg())
                    }
                }
            }

            // Transport failures replace the server message with a fixed network-error text.
            override fun onError(errMsg: String, StatusCode: Int) {
                if (callback != null) {
                    callback!!.onError("网络错误、请稍后重试")
                }
            }
        }).request(UserManager.getInstance().getUserIdentity(), did, taskId)
    }

    fun getActivity(): Activity {
        return activity
    }

    /**
     * Dispatches on callBackType; the first matching branch wins, so a constant from EventMessage
     * or EventPosition equal to an earlier literal is handled by that earlier branch. Types that
     * match no branch post no event.
     */
    fun onAdCallback(
        callBackType: Int, position: Int, mTaskId: String,
        complete_callback_event: String?
    ) {
        // Cleared before dispatch, so the ad-showing flag is reset even for types that post
        // nothing.
        AppConfig.instance.setAdShowing(false)
        LogUtil.d(TAG, "setCallback type = $callBackType mPosition = $position")

        if (callBackType == 1000) {
            // 该类型无需处理
        } else if (callBackType == 8000) { //签到
            EventBus.getDefault().post(SignInEvent(position))
        } else if (callBackType == 2000) { //金币翻倍
            requestDoubleGold()
        } else if (callBackType == 9000) {
            EventBus.getDefault().post(EventPosition(true, "ad", EventPosition.AD, ""))
        } else if (callBackType == EventMessage.SWITCH_TAB) {
            EventBus.getDefault().post(EventMessage(EventMessage.SWITCH_TAB, position))
        } else if (callBackType == EventPosition.HOME_SHORT_VIDEO) {
            // Posts the same 7000 message as the explicit 7000 branch below.
            EventBus.getDefault().post(EventMessage(7000, position))
        } else if (callBackType == EventPosition.CHASE_DRAMA_PROGRESS) { //追剧赢现金进度弹窗
            EventBus.getDefault().post(EventMessage(EventPosition.CHASE_DRAMA_PROGRESS, position,complete_callback_event))
        } else if (callBackType == 7000) {
            EventBus.getDefault().post(EventMessage(7000, position))
        } else if (callBackType == 20094) { //加速提现
            EventBus.getDefault().post(EventMessage(20094, position,complete_callback_event))
        } else if (callBackType == 5000) {
            EventBus.getDefault().post(EventMessage(5000, position,complete_callback_event))
        } else if (callBackType == 11000) {
            EventBus.getDefault().post(RewardVideoStateEvent(false))
        } else if (callBackType == 11001) {
            EventBus.getDefault().post(RewardVideoStateEvent(true))
        } else if (callBackType == 16000 || callBackType == 19000) {
            // The value is divided by 100 before RoundUtil rounds it to two decimals: "250" gives
            // "2.5", and a missing or non-numeric value gives "0".
            EventBus.getDefault().post(RewardEvent(position, callBackType, RoundUtil.round(StringUtil.toIntOrDefault(complete_callback_event,0)/100.0)))
        } else if (callBackType == 17000) { //退出app红包
            EventBus.getDefault().post(RewardRefreshEvent())
        } else if (callBackType == 20010 || callBackType == 20020
            || callBackType == 20060
            || callBackType == 20070
            || callBackType == 20093){
            // These task types carry the mTaskId argument rather than the stored taskId.
            EventBus.getDefault().post(WatchVideoEvent(mTaskId,position,complete_callback_event))
        }

        // Counted for every callback type, including 1000 and types no branch matched.
        StatisticsManager.getInstance().onEvent(
            AppConfig.instance,
            "count_reward_video_play_complete",
            if (VersionCheck.isOldVersion()) "old" else "new"
        )
        LogUtil.d(TAG, "rewardVideoAd Callback")
    }


    fun getAdType(): Int {
        return adType
    }

    fun getModuleType(): String {
         // Passes adType where getModuleName expects a callback type, paired with the stored
         // position.
         return getModuleName(adType, position)
    }

    fun setShowRewardTip(showRewardTip: Boolean) {
        this.showRewardTip = showRewardTip
    }

    /**
     * Null taskId or did become empty strings and a null flag becomes true, so the getters never
     * return null.
     */
    fun setRewardInfo(position: Int, taskId: String?, did: String?, showRewardTip: Boolean? = true) {
        this.position = position
        this.taskId = taskId ?: ""
        this.did = did ?: ""
        this.showRewardTip = showRewardTip ?: true
        LogUtil.i(
            TAG,
            "Position = " + this.position + " taskId = " + this.taskId + " showRewardTip = " + this.showRewardTip
        )
    }

    /**
     * 用于接收激励视频回调
     */
    fun setCallback(callback: RewardCallback2?) {
        this.callback = callback
    }

    fun getTaskId(): String {
        return taskId
    }

    /**
     * Keeps the default label only for 20093 and for 16000 at the HOME_SHORT_VIDEO position; any
     * code not listed yields an empty string. For example, 5000 gives a label only at
     * EXCLUSIVE_DRAMA_UNLOCK and an empty string elsewhere.
     */
    fun getModuleName(callBackType: Int, position: Int): String {
        var moduleType = "追剧赢现金"
        if (callBackType == 11000) {
            moduleType = "新人红包"
        } else if (callBackType == 17000) { //退出app红包
            moduleType = "退出app红包"
        } else if (callBackType == 5000) {
            if (position == EventPosition.EXCLUSIVE_DRAMA_UNLOCK) {
                moduleType = "尊享好剧解锁视频"
            } else {
                moduleType = ""
            }
        } else if (callBackType == 16000) {
            // Positions not listed here, HOME_SHORT_VIDEO aside, get the 首页短视频界面 label rather than
            // the default.
            when (position) {
                EventPosition.DAILY_TASK_PAGE -> {//每日任务红包任务界面
                    moduleType = "每日任务红包任务界面"
                }
                EventPosition.NEW_USER_RED_PACKET -> {//新人红包
                    moduleType = "新人红包"
                }
                EventPosition.HOME_SPIN_RED_PACKET -> {//首页转圈红包
                    moduleType = "首页转圈红包"
                }
                EventPosition.HOME_INGOT_RED_PACKET -> {//首页元宝红包
                    moduleType = "首页元宝红包"
                }
                EventPosition.DAILY_TASK_GOLD -> {//每日任务领金元宝
                    moduleType = "每日任务领金元宝"
                }
                1087 -> {//刷视频中间领现金
                    moduleType = "刷视频中间领现金"
                }
                1088 -> {//刷剧转圈红包
                    moduleType = "刷剧转圈红包"
                }
                EventPosition.RED_PACKET_WITHDRAW_POPUP -> {//红包提现弹窗立即赚钱
                    moduleType = "红包提现弹窗立即赚钱"
                }
                EventPosition.INGOT_WITHDRAW_POPUP -> {//元宝提现弹窗立即赚钱
                    moduleType = "元宝提现弹窗立即赚钱"
                }
                1089 -> {//刷剧解锁剧集
                    moduleType = "刷剧解锁剧集"
                }
                1090 -> {//猜歌翻倍奖励
                    moduleType = "猜歌翻倍奖励"
                }
                1092 -> {//猜歌自动领取翻倍奖励
                    moduleType = "猜歌自动领取翻倍奖励"
                }
                1091 -> {//猜歌抽提现特权
                    moduleType = "猜歌抽提现特权"
                }
                EventPosition.HOME_SHORT_VIDEO -> {
                    // 沿用默认的“追剧赢现金”
                }
                else -> moduleType = "首页短视频界面"
            }
        } else if (callBackType == EventPosition.CHASE_DRAMA_PROGRESS) {
            moduleType = "追剧赢现金进度弹窗"
        } else if (callBackType == 8000) { //签到
            moduleType = "签到"
        } else if (callBackType == 2000) { //金币翻倍
            moduleType = "翻倍"
        } else if (callBackType == 19000) {
            moduleType = "去打卡"
        } else if (callBackType == 20010) {
            moduleType = "支付宝签到第一次提现"
        } else if (callBackType == 20020) {
            moduleType = "支付宝签到第二次提现"
        } else if (callBackType == 20060) {
            moduleType = "同城红包群领取红包"
        } else if (callBackType == 20070) {
            moduleType = "同城红包群红包券翻倍"
        } else if (callBackType == 20090) {
            moduleType = "猜歌自动领取翻倍奖励"
        } else if (callBackType == 20091) {
            moduleType = "猜歌翻倍奖励"
        } else if (callBackType == 20092) {
            moduleType = "猜歌抽提现特权"
        } else if (callBackType == 20094) {
            moduleType = "加速提现"
        } else if (callBackType != 20093) {
            moduleType = ""
        }

        Log.d(TAG, "setModuleType  module_type = $moduleType callBackType = $callBackType")
        return moduleType
    }

    fun isShowRewardTip(): Boolean {
        return showRewardTip
    }

    fun getPosition(): Int {
        return position
    }


    /**
     * Calls setRewardInfo without the flag, so showRewardTip goes back to true.
     */
    fun resetRewardInfo(position:Int,taskId:String?,did:String?){
        setRewardInfo(position,taskId,did)
    }
}
