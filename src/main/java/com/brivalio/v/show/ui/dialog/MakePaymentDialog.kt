/*
 * Shows a full-screen payout popup whose amount counts up from zero in a NumberFlipView. Its
 * colours and title icon depend on type, its button text and description on btnType and the
 * amount, and it can show a feed ad at the bottom. Callers go through show(), which builds the
 * popup for the activity and wraps the callback so it receives the shared companion field
 * selectedResult rather than the code passed in. A button click sets selectedResult, calls back
 * and then dismisses, and onDismiss then sets 2 and calls back again. So a caller sees 0 or 1
 * followed by 2, or only 2 when the popup is dismissed some other way.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.hjq.shape.layout.ShapeConstraintLayout
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.widget.NumberFlipView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogMakePaymentBinding
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AppConfigHolder
import unnamed.PopupHelper
import unnamed.ScreenUtils

/**
 * 打款弹窗
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    context: Context,
    private val amount: String,
    private val type: Int,
    private val desc: String,
    private val moduleType: String,
    private val isShowAd: Boolean,
    private val btnType: Int?,
    private val seeVideo: Boolean?,
    private val btnText: String?,
    private val hideCloseBtn: Boolean?,
    private var callback: (Int) -> Unit,
) :
    FullScreenPopupView(context) {
    /**
     * Bound to popupImplView in onCreate and null until then, so every use goes through a safe
     * call.
     */
    private var binding: DialogMakePaymentBinding? = null


    override fun getPopupHeight(): Int {
        return 0
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_payment
    }

    private var defaultTitle: String = "你已获得打款"

    @SuppressLint("CutPasteId")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.seeVideo = seeVideo
        // Applies the palette first; the btnType branch below changes only labels, visibility and
        // titleView, not the colours set here.
        setType(type)

        val titleView = findViewById<ImageView>(R.id.titleView)
        val titleTv = findViewById<TextView>(R.id.layTitleTv)
        val payBtn = findViewById<TextView>(R.id.openIv)
        val descTv = findViewById<TextView>(R.id.descTv)
        val closeIv = findViewById<View>(R.id.closeIv)

        titleTv.text = defaultTitle
        // btnType -1 shows the caller's btnText, and a null btnText clears the label. Types 2 and
        // 3 set fixed labels and hide the description. Any other value, including the default 1
        // and null, keeps the layout's own label.
        when (btnType) {
            -1 -> payBtn.text = btnText
            2 -> {
                titleView.setImageResource(R.drawable.ic_all_withdraw_title)
                payBtn.text = "继续赚钱"
                descTv.gone()
            }
            3 -> {
                payBtn.text = "再领一个"
                descTv.gone()
            }
        }

        // Null counts as false, so the close icon is hidden only when hideCloseBtn is exactly
        // true.
        closeIv.isVisible = hideCloseBtn != true

        val moneyTv = findViewById<NumberFlipView>(R.id.layAmountTv)
        // An amount that cannot be parsed becomes 0, which skips the step loop below and shows
        // zero.
        val num = (amount.toFloatOrNull() ?: 0f)

        // Grows the step by 1, starting from 0.05, until num / div is under 30. For 100 the step
        // goes 0.05, 1.05, 2.05, 3.05, then 4.05, and stops there because 100 / 4.05 is about
        // 24.7.
        var div = 0.05f
        while (num / div >= 30f) {
            div++
        }

        // Whole amounts of 100 or more get no decimals, so 100 uses "%.0f", while 99 or 100.5 keep
        // two places.
        val endNum = if (num >= 100 && num - num.toInt() == 0f) {
            "%.0f"
        } else {
            "%.2f"
        }


        if (amount.split(".").size >= 2) {
            moneyTv.setText(0f, num, 1000L, div, endNum)
        } else {
            moneyTv.setText(0f, num, 1000L, div, endNum)
        }

        // Sets selectedResult before invoking because show()'s wrapper forwards that field, not
        // the argument; dismiss() then leads to onDismiss and a second callback with 2.
        closeIv.setOnClickListener {
            selectedResult = 0
            callback.invoke(0)
            dismiss()
        }

        payBtn.setOnClickListener {
            selectedResult = 1
            callback.invoke(1)
            dismiss()
        }


        // The text is applied here, but the assignment right after this block decides the final
        // visibility.
        if (TextUtils.isEmpty(desc)) {
            descTv.setVisibility(View.GONE);
        } else {
            descTv.setVisibility(View.VISIBLE);
            descTv.setText(desc);
        }

        // Has the last word on visibility: the description shows only for amounts of at least 1,
        // whatever desc or btnType set above. An amount of 0.5 hides it even when desc has text.
        descTv.isVisible = (amount.toFloatOrNull() ?: 0f) >= 1f

        // The ad loads only when both the caller's flag and the AppConfigHolder switch are on.
        if (isShowAd && AppConfigHolder.instance.isDialog_bottom_ad_switch()) {
            loadAd(rootView)
        }
    }

    /**
     * Type 1 gets the green card colours, button background, title colour, icon and digit
     * background; every other value gets the blue set. build() applies the changed colours to the
     * shape view.
     */
    private fun setType(type: Int) {
        if (type == 1) {
            findViewById<ShapeConstraintLayout>(R.id.subContentLay).shapeDrawableBuilder.apply {
                setSolidColor(Color.parseColor("#38C622"))
                setStrokeColor(Color.parseColor("#128400"))
                build()
            }
            findViewById<TextView>(R.id.openIv).setBackgroundResource(R.drawable.bg_38c622_radius_23)
            findViewById<TextView>(R.id.layTitleTv).setTextColor(Color.parseColor("#38C622"))
            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_wx_big)
            findViewById<NumberFlipView>(R.id.layAmountTv).setCharDefaultBackground(R.drawable.bg_ff17aa33_radius_6)
        } else {
            findViewById<ShapeConstraintLayout>(R.id.subContentLay).shapeDrawableBuilder.apply {
                setSolidColor(Color.parseColor("#1576FB"))
                setStrokeColor(Color.parseColor("#0055A5"))
                build()
            }
            findViewById<TextView>(R.id.openIv).setBackgroundResource(R.drawable.bg_1576fb_radius_23)
            findViewById<TextView>(R.id.layTitleTv).setTextColor(Color.parseColor("#1A8EFB"))
            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_zhifubao)
            findViewById<NumberFlipView>(R.id.layAmountTv).setCharDefaultBackground(R.drawable.bg_ff55adff_radius_6)
        }
    }

    /**
     * Returns quietly when the layout has no ad container or the context is not an Activity. In
     * ad-free mode the container is made INVISIBLE, which, unlike GONE, keeps its space in the
     * layout.
     */
    private fun loadAd(parent: View) {
        val container = parent.findViewById<FrameLayout>(R.id.adContainerFly)?:return
        if (AppConfig.isAdFree()){
            container.visibility = View.INVISIBLE
            return
        }
        val activity = (this.context as? Activity) ?: return
        val presenter = FeedAdPresenter.create(activity)
        presenter.load(true, moduleType, "")
        presenter.show(activity, container)
    }

    /**
     * Runs after any dismissal, including one that follows a button click, so 2 arrives after any
     * click code.
     */
    override fun onDismiss() {
        super.onDismiss()
        selectedResult = 2
        callback.invoke(2)
    }


    companion object {
        /**
         * Shared by all instances; it holds the last code set by any of these dialogs and starts
         * at -1.
         */
        private var selectedResult = -1

        /**
         *  @param amount 打款金额
         *  @param moduleType ad参数标识
         *
         */
        fun show(
            activity: Activity,
            amount: String,
            type: Int = 0,
            desc: String = "",
            moduleType: String,
            isShowAd: Boolean,
            btnType: Int? = 1,
            seeVideo: Boolean? = false,
            btnText: String? = "",
            hideCloseBtn: Boolean? = false,
            callback: (Int) -> Unit,
        ) {
            // When the activity is destroyed, nothing is shown and the callback never fires.
            if (activity.isDestroyed) return
            // Caps the popup at the full screen size to match the full-screen layout.
            val builder = PopupHelper.createBuilder(activity).apply {
                maxWidth(ScreenUtils.getScreenWidth(activity))
                maxHeight(ScreenUtils.getScreenHeight(activity))
            }
            val dialog = MakePaymentDialog(
                activity,
                amount,
                type,
                desc,
                moduleType,
                isShowAd,
                btnType,
                seeVideo,
                btnText,
                hideCloseBtn
            ) {
                // Ignores the code passed in and forwards selectedResult, which the dialog sets
                // just before each invoke.
                callback.invoke(selectedResult)
            }
            builder.asCustom(dialog)
            dialog.show()
        }
    }
}
