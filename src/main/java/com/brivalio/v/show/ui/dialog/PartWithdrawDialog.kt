/*
 * Shows a centered popup where a digit-flip view displays the withdrawn amount, then closes itself
 * and notifies the caller. The static show() builds the popup with size limits and attaches this
 * view to it. onCreate() binds the layout, sets up the flip view and decides whether the
 * leftover-balance line appears. When the flip animation ends, the dialog waits briefly, dismisses
 * itself, and only then runs finishListener.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogPartWithdrawBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.PopupHelper
import unnamed.ScreenUtils
import unnamed.dpToPx

/**
 * 部分支款对话框
 */
@SuppressLint("ViewConstructor")
class PartWithdrawDialog(
    mActivity: Activity,
    private val money: String?,
    private val mDayRentMoney: String?,
    private val finishListener: () -> Unit
) : CenterPopupView(mActivity) {

    private var binding: DialogPartWithdrawBinding? = null

    override fun getImplLayoutId() = R.layout.dialog_part_withdraw

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        binding = DataBindingUtil.bind(popupImplView)

        // money must be null or a numeric string: null becomes 0, and toFloat() throws on text it
        // cannot parse.
        val newMoney = money?.toFloat() ?: 0f
        binding?.numberFlipView?.run {
            setUnitWidth(dpToPx(60), paint.measureText("."))
            setText(
                0f,
                newMoney,
                1000L,
                0.05f
            )
            setCharDefaultBackground(R.drawable.bg_part_withdraw_char)
            setDotColor(Color.TRANSPARENT)
            setCharForeground(
                ".",
                R.drawable.bg_part_withdraw_dot_char,
                dpToPx(14),
                dpToPx(14)
            )
            // The 400 ms pause runs in lifecycleScope, so it is cancelled if that lifecycle is
            // destroyed first. dismiss() runs before finishListener, so the caller acts once the
            // popup is already closing.
            setEndAnimationListener {
                lifecycleScope.launch {
                    delay(400)
                    this@PartWithdrawDialog.dismiss()
                    finishListener()
                }

            }
            // The elvis applies before the comparison. "5.00" gives 5 > 0 and shows the line,
            // while null, "0" or a negative value hides it. This branch sits inside the flip-view
            // block, so it runs only when the binding exists.
            if (mDayRentMoney?.toFloat() ?: 0f > 0) {
                binding?.tvDayRentMoney?.run {
                    text = "剩余${mDayRentMoney}元已存入签到余额"
                    visible()
                }
            } else {
                binding?.tvDayRentMoney?.gone()
            }
        }
    }

    companion object {
        fun show(
            activity: Activity?,
            money: String?,
            dayRentMoney: String?,
            finishListener: () -> Unit
        ) {
            // With a null or destroyed activity no popup is built, and finishListener is never
            // called.
            if (activity == null || activity.isDestroyed) {
                return
            }
            val builder = PopupHelper.createBuilder(activity)
            // The height is capped 88dp below the screen height.
            builder.maxHeight(ScreenUtils.getScreenHeight(activity) - dpToPx(88))
            builder.maxWidth(ScreenUtils.getScreenWidth(activity))
            val dialog = PartWithdrawDialog(
                activity,
                money,
                dayRentMoney,
                finishListener
            )
            builder.asCustom(dialog)
            dialog.show()
        }
    }
}
