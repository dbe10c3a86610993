/*
 * Full-screen popup that shows progress on a withdrawal task as a count from mStart toward mEnd
 * with a percentage bar, and offers a reward video to advance it. onCreate draws the first numbers
 * through updateProgress and wires the close and video buttons. onShow and the video button each
 * report a statistics event. updateProgress can be called again with new numbers, and once the
 * count reaches the target it shows a toast and closes the popup.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.event.EventPosition
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import unnamed.InterFullRewardCallback
import unnamed.RewardVideoManager
import unnamed.StatisticsManager
import unnamed.ToastUtil

class AddWithDrawNumDialog(
    context: FragmentActivity,
    private var mStart: Int,
    var mEnd: Int
) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_with_draw_num
    }

    override fun onShow() {
        super.onShow()
        StatisticsManager.getInstance().report(AppConfig.instance, "drawouttask_popup_show")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        updateProgress(mStart, mEnd)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivToVideo).setOnClickListener {
            StatisticsManager.getInstance().report(AppConfig.instance, "drawouttask_popup_click")
            showRewardAd(EventPosition.WITHDRAW)
        }
    }

    /**
     * The percentage uses integer division, so start 3 and end 7 give 300/7 = 42. The values
     * passed in are not stored back into mStart or mEnd.
     */
    fun updateProgress(start: Int, end: Int) {
        findViewById<TextView>(R.id.tvStartNum).text = start.toString()
        findViewById<TextView>(R.id.tvEndNum).text = "/$end"
        findViewById<ProgressBar>(R.id.progressBar).progress = start*100/end
        if (start>=end){
            ToastUtil.showToast("任务已完成，可以去提现啦")
            dismiss()
        }
    }

    private fun showRewardAd(type:Int) {
        // The popup's context is used as the Activity, and a null context ends the call before any
        // ad work starts.
        val activity = context as Activity? ?: return
        val presenter = BestInterFullRewardAdPresenter.getInstance(activity)
        val rewardVideoManager = RewardVideoManager(
            activity,
            16000
        )
        rewardVideoManager.setRewardInfo(type, "","")
        rewardVideoManager.setCallback(null)
        presenter.showRewardVideo(activity, rewardVideoManager.getModuleType(), InterFullRewardCallback(rewardVideoManager))
    }
}
