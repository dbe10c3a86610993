/*
 * Shows an image and a circular progress indicator, and sends their clicks through an AspectJ
 * around advice before opening dialogs. onClick wraps the real work in a ZjyjlViewClickClosure,
 * with a join point built from the static part prepared once in the companion. It hands that
 * closure to VoiceAspect2; when the advice proceeds, onClickAspect runs. A matching id opens
 * ZjyjlBottomDialog, whose callback dismisses it and chains to ZjyjlGetPassCardDialog.
 */
package com.brivalio.v.show.ui.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.ZjyjlBottomDialog
import com.brivalio.v.show.ui.dialog.ZjyjlGetPassCardDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import unnamed.VoiceAspect2

class ZjyjlView(
    context: Context, attrs: AttributeSet?
):FrameLayout(context,attrs), View.OnClickListener {
    /**
     * Inflated without attaching, so it is added exactly once by addView in init.
     */
    var contentView: View = LayoutInflater.from(context).inflate(R.layout.view_zjyjl,this,false)
    var ivZjyjl: ImageView = contentView.findViewById(R.id.zjyjl_img)
    var progressView: CircleStepProgressView = contentView.findViewById(R.id.zjyjl_progress)
    var progressText: TextView = contentView.findViewById(R.id.zjyjl_text)
    var countDownTimer:CountDownTimer?=null
    val countDownDuration = 30 * 1000L

    init {
        ivZjyjl.setOnClickListener(this)
        progressView.setOnClickListener(this)
        addView(contentView)
    }

    companion object {
        /**
         * Built once when the companion loads, and reused as the static part of every click join
         * point.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("ZjyjlView.kt", ZjyjlView::class.java)
            // Describes execution of ZjyjlView.onClick(View) returning void, which is the join
            // point the advice sees.
            clickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.brivalio.v.show.ui.view.ZjyjlView",
                "android.view.View","v","","void"),49)
        }

        // Actual click handling, invoked by the aspect's around advice through ZjyjlViewClickClosure
        @JvmStatic
        fun onClickAspect(view: ZjyjlView, v: View?, joinPoint: JoinPoint){
            // Both ids open the same dialog; any other id, or a null v, does nothing.
            if (v?.id == R.id.zjyjl_progress || v?.id == R.id.zjyjl_img) {
                view.showZjyjlTaskDialog()
            }
        }
    }

    override fun onClick(v: View?) {
        // The array order must match the casts in ZjyjlViewClickClosure.run: this view, the
        // clicked view, then the join point.
        VoiceAspect2.aspectOf().aroundVoiceAction(ZjyjlViewClickClosure(arrayOf(this,v,
            Factory.makeJP(clickJoinPoint,this,this,v))).linkClosureAndJoinPoint(69648))
    }

    fun showZjyjlTaskDialog(){
        XPopup.Builder(context).asCustom(ZjyjlBottomDialog(context,
            {
                // This callback, handed to ZjyjlBottomDialog, dismisses first and then opens the
                // pass-card dialog.
                dismiss()
                showGetPassCardDialog()
            }
        )).show()
    }

    private fun showGetPassCardDialog(){
        // The cast requires this view to have an Activity context; any other context throws
        // ClassCastException here.
        XPopup.Builder(context).asCustom(ZjyjlGetPassCardDialog(context as Activity, { dismiss() })).show()
    }
}
