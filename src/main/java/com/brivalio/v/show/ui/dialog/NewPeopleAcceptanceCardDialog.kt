/*
 * Shows a centered popup card for a single drama, with a close icon and a watch-now button. The
 * caller sets dramasInfoBean and callback before the popup is created. onCreate wires both clicks
 * to onClick and loads the cover image. Close dismisses the popup, while watch-now hands the
 * dialog and its bean back through callback.
 */
package com.brivalio.v.show.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.garrilix.common.bean.drama.DramaUserActionBean
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R
import unnamed.GlideImageLoader

class NewPeopleAcceptanceCardDialog(context: Context) : CenterPopupView(context), View.OnClickListener {
    /**
     * Must be assigned before the watch-now button is tapped, otherwise reading this lateinit
     * property throws.
     */
    lateinit var callback: (NewPeopleAcceptanceCardDialog, DramaUserActionBean?) -> Unit
    /**
     * Read once in onCreate for the cover, so it has to be set before the popup is first shown.
     */
    var dramasInfoBean: DramaUserActionBean? = null
    private val mIvClose by lazy { findViewById<ImageView>(R.id.iv_close) }
    private val mBtnWatchNow by lazy { findViewById<LottieAnimationView>(R.id.btn_watch_now) }
    private val mIvDramaCover by lazy { findViewById<ImageView>(R.id.iv_drama_cover) }
    private val mIvZhengzairebo by lazy { findViewById<ImageView>(R.id.iv_zhengzairebo) }
    private val mLayoutCard by lazy { findViewById<ConstraintLayout>(R.id.layout_card) }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_people_acceptance_card
    }

    override fun onCreate() {
        super.onCreate()
        mBtnWatchNow.setOnClickListener(this@NewPeopleAcceptanceCardDialog)
        mIvClose.setOnClickListener(this@NewPeopleAcceptanceCardDialog)
        // A missing bean or cover URL becomes an empty string, which is passed on to the loader.
        GlideImageLoader.loadWithDefaults(context, dramasInfoBean?.compilation_info?.coverImgUrl ?: "", mIvDramaCover)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> dismiss()
            // Watch-now does not dismiss here; the callback receives the dialog so it can decide
            // whether to close it.
            R.id.btn_watch_now -> callback.invoke(this,dramasInfoBean)
        }
    }
}
