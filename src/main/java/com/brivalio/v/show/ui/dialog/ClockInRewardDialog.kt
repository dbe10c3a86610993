/*
 * Centered clock-in reward popup that shows the amount passed in as text, with a close button and
 * a video button.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.common.app.appViewModel
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

/**
 * Description 签到弹窗
 */
@SuppressLint("ViewConstructor")
class ClockInRewardDialog(context: Context, private val redPaperNum:String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_clock_in_reward
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvRedPaperNum).text = redPaperNum
        findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tvToVideo).setOnClickListener {
            // Setting clockInLiveData to 0 signals observers of the shared app view model before
            // closing. As a LiveData value assignment it must run on the main thread, as click
            // handlers do.
            appViewModel.clockInLiveData.value = 0
            dismiss()
        }
    }
}
