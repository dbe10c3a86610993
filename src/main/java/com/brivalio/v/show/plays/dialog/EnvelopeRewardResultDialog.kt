/*
 * Shows a full-screen-sized centred popup with a red-envelope amount, an experience value and a
 * pulsing continue button that runs an optional callback and then closes the popup. Callers go
 * through the companion's show. It ignores a missing or destroyed activity and closes any earlier
 * result popup still showing. It keeps the new popup in a static field shared by all instances.
 * onCreate binds the layout, passes it the values and a click handler, and shows or hides a view
 * group based on a config flag.
 */
package com.brivalio.v.show.plays.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogEnvelopeRewardResultBinding
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.AppConfigGate
import unnamed.PopupHelper
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class EnvelopeRewardResultDialog private constructor(
    private val activity: Activity,
    private val red: String?,
    private val exp: Int?,
    private val continueListener: (() -> Unit)?
) : CenterPopupView(activity) {

    private var binding: DialogEnvelopeRewardResultBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_envelope_reward_result

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            handler = ContinueHandler()
            // Inside apply, red and exp refer to the binding's variables, so the qualified this@
            // form is needed to read the dialog's own fields; without it each binding variable
            // would be assigned to itself.
            red = this@EnvelopeRewardResultDialog.red
            exp = this@EnvelopeRewardResultDialog.exp
            val scaleAnim = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            btnContinue.animation = scaleAnim
        }
        if (AppConfigGate.isShowLevelOnHome()) {
            binding?.group?.visible()
        } else {
            binding?.group?.gone()
        }
    }

    inner class ContinueHandler {
        fun onContinue() {
            // The listener runs before the popup is closed.
            continueListener?.invoke()
            dismiss()
        }
    }

    companion object {
        private var currentPopup: BasePopupView? = null

        @JvmStatic
        fun show(
            activity: Activity?,
            red: String? = "0.00",
            exp: Int? = 0,
            continueListener: (() -> Unit)? = null
        ) {
            if (activity == null || activity.isDestroyed) return
            // Only one result dialog is kept at a time: a previous popup that still reports true
            // from isShow() is closed before the new one is built.
            currentPopup?.takeIf { it.isShow() }?.dismiss()

            val builder = PopupHelper.createBuilder(activity).apply {
                maxWidth(ScreenUtils.getScreenWidth(activity))
                maxHeight(ScreenUtils.getScreenHeight(activity))
            }

            // Because of the wrapper lambda, the dialog's own listener is never null here; a null
            // continueListener only means a tap does nothing beyond dismissing.
            val dialog = EnvelopeRewardResultDialog(activity, red, exp) { continueListener?.invoke() }
            builder.asCustom(dialog)
            dialog.show()
            currentPopup = dialog
        }

        /**
         * 无 continueListener 的简化版
         */
        @JvmStatic
        fun showDefault(activity: Activity?, red: String?, exp: Int?) {
            show(activity, red, exp)
        }
    }
}
