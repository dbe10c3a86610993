/*
 * Shows a result popup for the nine-grid draw with a bottom ad and two buttons. The popup is as
 * wide as the screen, and its content is made taller than the screen. Both buttons dismiss and
 * then call the callback with 0, so the caller cannot tell which one was tapped.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogNineLotteryResultBinding
import unnamed.ScreenUtils

/**
 * 九宫抽奖结果 Dialog
 */
@SuppressLint("ViewConstructor")
class NineLotteryResultDialog(
    activity: Activity,
    /**
     * 按钮回调，两个按钮均回传 0
     */
    private val callback: (Int) -> Unit
) : BaseCenterPopup(activity) {

    override fun getImplLayoutId() = R.layout.dialog_nine_lottery_result

    /**
     * The width limit is the full screen width, so the popup can span the whole screen.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppConfig.context)

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.apply {
            // The dim here is 0.7, lighter than the exp dialog's 0.8. It is written back and
            // enabled the same way.
            window?.attributes!!.dimAmount = 0.7f
            window?.setAttributes(window?.attributes)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Sets a solid colour on this popup view behind the content.
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        DataBindingUtil.bind<DialogNineLotteryResultBinding>(contentView)?.apply {
            // Puts the bottom ad into adView, using the parameters given here.
            showBottomAd(adView, BottomADParam(true, "九宫格-下次再来", ""))
            closeButton.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
            retryButton.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val lp = getPopupContentView().layoutParams
        // The content height is set to the screen height plus 100. For example, a reported height
        // of 2400 gives 2500, so the content extends past the screen's bottom edge.
        lp.height = ScreenUtils.getScreenHeight(AppConfig.context) + 100
        getPopupContentView().layoutParams = lp
    }
}
