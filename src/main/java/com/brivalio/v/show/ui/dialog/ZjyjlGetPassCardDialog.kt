/*
 * Shows a centred popup with a title, a bottom ad area and a button that passes control to the
 * caller's toNextCallback. onCreate binds the views and requests the ad. Clicks go through the
 * voice aspect, which resumes onNextClicked through ZjyjlGetPassCardDialogClickClosure.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.garrilix.common.bean.BottomADParam
import com.brivalio.v.show.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import unnamed.VoiceAspect2

class ZjyjlGetPassCardDialog(
    mActivity: Activity,
    var toNextCallback: ZjyjlGetPassCardDialog.() -> Unit
) : BaseCenterPopup(mActivity), View.OnClickListener {

    lateinit var tvTitle: TextView
    lateinit var btnNext: Button
    lateinit var adContainer: FrameLayout

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_zjyjl_get_passcard
    }


    override fun onCreate() {
        super.onCreate()
        tvTitle = findViewById(R.id.tv_title)
        btnNext = findViewById(R.id.btn_next_task)
        adContainer = findViewById(R.id.layout_ad_container)
        btnNext.setOnClickListener(this)
        // Passes the ad container and its parameters to showBottomAd, so an ad is requested each
        // time onCreate runs.
        showBottomAd(adContainer, BottomADParam(true, "追剧赢奖励弹窗底部", ""))

    }

    // The click is routed through the click aspect, which then runs onNextClicked
    override fun onClick(v: View?) {
        // Builds a join point for this onClick execution, with the dialog as this and target and v
        // as its argument.
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        VoiceAspect2.aspectOf().aroundVoiceAction(
            ZjyjlGetPassCardDialogClickClosure(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * Built once with the companion and reused by every click.
         */
        private val onClickStaticPart: JoinPoint.StaticPart =
            Factory("ZjyjlGetPassCardDialog.kt", ZjyjlGetPassCardDialog::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1", "onClick", "com.brivalio.v.show.ui.dialog.ZjyjlGetPassCardDialog",
                        "android.view.View", "v", "", "void"
                    ),
                    33
                )
            }

        @JvmStatic
        fun onNextClicked(dialog: ZjyjlGetPassCardDialog, v: View?, point: JoinPoint) {
            // Only btn_next_task runs toNextCallback, with the dialog as its receiver; a null view
            // or any other id is ignored.
            when (v?.id) {
                R.id.btn_next_task -> {
                    dialog.toNextCallback(dialog)
                }
            }
        }
    }

}
