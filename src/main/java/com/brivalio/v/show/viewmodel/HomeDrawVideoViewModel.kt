/*
 * Holds the observable state for a home screen of videos and red-packet rewards. Each load method
 * calls one endpoint on the repository from createRepository and passes a RequestManagerFailKT
 * holding a success callback and a failure callback. The success callback writes the result into
 * that method's own LiveData. Failures from the circle, take-cash, page, XiaoE and YuanBao calls
 * all go into the shared failedLiveData, tagged with a request name. The new-user packet, RTA
 * target and sign-in calls post null instead. Only the sign-in load keeps private state: a guard
 * flag and a timer job that stop overlapping requests.
 */
package com.brivalio.v.show.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.FailedTypeBean
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.bean.NewerSevenSignInBean
import com.garrilix.common.bean.RedPacketBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ActivityStack
import unnamed.AppConfigHolder
import unnamed.ToastUtil
import unnamed.UserManager
import unnamed.createRepository

class HomeDrawVideoViewModel : BaseViewModel() {

    val lastRedIdLiveData = MutableLiveData<String>()
    val homeIdLiveData = MutableLiveData<String>()
    val videoIdLiveData = MutableLiveData<String>()
    val isRtaTargetLiveData = MutableLiveData<Boolean>()
    val circleIdLiveData = MutableLiveData<String>()
    val redPacketIdLiveData = MutableLiveData<String>()
    /**
     * Starts as an empty string, while the id fields above start with no value.
     */
    val titleLiveData = MutableLiveData<String>("")
    val xiaoEFlagLiveData = MutableLiveData<Boolean>()
    val cashTipLiveData = MutableLiveData<String>("")

    val loadingLiveData = MutableLiveData<Boolean>()
    val failedLiveData = MutableLiveData<FailedTypeBean>()
    val homePageLiveData = MutableLiveData<HomePageBean>()
    val circleRedLiveData = MutableLiveData<HomeCircleRedBean>()
    val takeCashRedLiveData = MutableLiveData<HomeCircleRedBean>()
    val homeCircleRedLiveData = MutableLiveData<HomeCircleRedBean>()
    val xiaoERedLiveData = MutableLiveData<HomeCircleRedBean>()
    val newUserRedPacketLiveData = MutableLiveData<RedPacketBean>()
    val idLabelLiveData = MutableLiveData<String>()
    /**
     * This field and signInDataLiveData are nullable because their loaders post null on failure.
     */
    val rtaTargetLiveData = MutableLiveData<RtaIsTargetBean?>()
    val signInDataLiveData = MutableLiveData<NewerSevenSignInBean?>()

    private var signInLoading: Boolean = false
    private var signInJob: Job? = null

    init {
        // Set once at construction, and nothing in this class updates it later.
        idLabelLiveData.value = "ID:" + UserManager.getInstance().getUserId()
    }

    fun loadHomeCircleRed(fc: String, redId: String) {
        createRepository()
            .requestHomeCircleRed(fc, redId, RequestManagerFailKT(
                {
                    // A non-null reward goes to takeCashRedLiveData; a null result leaves it
                    // unchanged.
                    it?.let { reward ->
                        takeCashRedLiveData.value = reward
                    }
                },
                {
                    failedLiveData.value = FailedTypeBean(it.errCode, it.errMsg,
                        "requestHomeCircleRed"
                    )
                }
            ))
    }

    fun takeCashRed(fc: String, redId: String, adEcpm: String) {
        createRepository()
            .requestHomeTakeCashRed(fc, redId, RequestManagerFailKT(
                {
                    it?.let { reward ->
                        reward.isGetRedId = TextUtils.equals(redId, "0")
                        // The caller's adEcpm is stored on the reward before it is posted, so
                        // observers receive both together.
                        reward.adEcpm = adEcpm
                        homeCircleRedLiveData.value = reward
                    }
                },
                {
                    // Uses the same tag as loadHomeCircleRed, so the tag alone does not tell these
                    // two failures apart.
                    failedLiveData.value = FailedTypeBean(it.errCode, it.errMsg,
                        "requestHomeCircleRed"
                    )
                }
            ))
    }

    fun loadNewUserRedPacket() {
        createRepository().requestNewUserRedPacket(RequestManagerFailKT({
            it?.let { data ->
                newUserRedPacketLiveData.value = data
            }
        }, {
            // Failure posts null rather than the error, so observers must handle a null packet.
            newUserRedPacketLiveData.value = null
        }))
    }

    fun loadPageData(type: String) {
        createRepository().requestPageData(type, RequestManagerFailKT({
            it?.let { data ->
                homePageLiveData.value = data
            }
        }, {
            failedLiveData.value = FailedTypeBean(it.errCode, it.errMsg, "requestPageData")
            // For error code 11006, the post to failedLiveData still happens first. The code then
            // shows the server message, clears the new-config flag and finishes every activity on
            // the stack.
            if (it.errCode == 11006) {
                ToastUtil.showToast(it.errMsg)
                AppConfigHolder.config?.let { config ->
                    config.setNewConfig(false)
                }
                ActivityStack.getInstance().finishAll()
            }
        }))
    }

    fun loadRtaTarget() {
        createRepository().requestRtaIsTarget(RequestManagerFailKT(
            {
                // A null response stores false. The config is written before the bean is posted,
                // so observers already see the updated config when they fire.
                AppConfigHolder.config.setIs_rta_target(it?.is_rta_target() ?: false)
                rtaTargetLiveData.value = it
            },
            {
                // Failure posts null and leaves the config's RTA flag unchanged.
                rtaTargetLiveData.value = null
            }
        ))
    }

    fun loadXiaoERed(redId: String) {
        createRepository().requestHomeXiaoERed(redId, RequestManagerFailKT({
            it?.let { data ->
                xiaoERedLiveData.value = data
            }
        }, {
            failedLiveData.value = FailedTypeBean(it.errCode, it.errMsg, "requestHomeXiaoERed")
        }))
    }

    fun loadSignInList() {
        // Drops repeat calls while a request is pending. The guard is cleared by a callback or by
        // the timer, whichever comes first.
        if (signInLoading) return
        signInLoading = true
        // Cancels the earlier timer so it cannot clear the guard in the middle of this new
        // request.
        signInJob?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
        }
        // Release the guard after 4 seconds even if no response arrives.
        signInJob = viewModelScope.launch {
            // If a response takes 6 seconds, the guard clears at 4 seconds and a second call can
            // start another request before the first one returns.
            delay(4000)
            signInLoading = false
        }
        createRepository().requestSignInListData(RequestManagerFailKT(
            {
                // Clearing the guard here means the next call does not have to wait for the timer.
                signInLoading = false
                // Posts only sign_data, which is null when the response itself is null.
                signInDataLiveData.value = it?.sign_data
            },
            {
                signInLoading = false
                signInDataLiveData.value = null
            })
        )
    }

    fun loadCircleYuanBao(fc: String) {
        createRepository()
            .requestCircleYuanBao(fc, RequestManagerFailKT(
                {
                    it?.let { reward ->
                        circleRedLiveData.value = reward
                    }
                },
                {
                    // Failures are tagged "requestCircleYuanBao".
                    failedLiveData.value = FailedTypeBean(it.errCode, it.errMsg,
                        "requestCircleYuanBao"
                    )
                }
            ))
    }
}
