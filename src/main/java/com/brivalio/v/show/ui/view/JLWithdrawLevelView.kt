/*
 * A home-screen bar that shows the user's balance, level and avatar, opens the withdraw dialog or
 * the personal center, and plays a reward animation that flies into its icons. Construction binds
 * the layout, preloads sounds, builds the finger guide, fetches user info once and observes WeChat
 * bind data on the hosting activity. requestInfo is the one refresh path: it runs at init, on each
 * resume of the owner given to bindLifecycle, when the withdraw dialog closes and when a reward
 * animation starts. Each successful fetch updates the labels and then calls checkShowFingerGuide.
 * The guide is placed in the container stored by setFloatViewContainer, which is null until that
 * call.
 */
package com.brivalio.v.show.ui.view

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.binioter.guideview.DimenUtil
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.bean.HeadUserInfoBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.lxj.xpopup.XPopup
import com.brivalio.ad.utils.SoudPoolUtil
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.LayoutHomeWithdrawLevelBarBinding
import com.brivalio.v.show.ui.dialog.WithdrawUnLoginDialog
import com.brivalio.v.show.ui.fragment.WithdrawFragment
import com.brivalio.v.show.web.WebViewWithdrawActivity
import com.brivalio.view.show.ui.util.MessageReceiver

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.ActivityStack
import unnamed.AppConfigGate
import unnamed.AppConfigHolder
import unnamed.FlyAnimUtils
import unnamed.GlideImageLoader
import unnamed.KeyValueStore

/**
 * 提现、个人中心、等级
 */
class JLWithdrawLevelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val TAG = "JLWithdrawLevelView"
    /**
     * The layout is inflated without attaching so the binding root can be added once in init; bind
     * returns a nullable binding.
     */
    val _databinding: LayoutHomeWithdrawLevelBarBinding? = DataBindingUtil.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_home_withdraw_level_bar, this, false)
    )

    /**
     * Unwraps with !!, so any access throws NullPointerException if bind returned null.
     */
    val databinding: LayoutHomeWithdrawLevelBarBinding
        get() = _databinding!!

    /**
     * Set only by bindLifecycle; while it is null, tapping withdraw does nothing.
     */
    var manager: FragmentManager? = null

    /**
     * Gets true when the withdraw dialog is shown and false when it is dismissed.
     */
    var onListener: WithdrawListener? = null

    interface WithdrawListener {
        fun onStateChanged(state: Boolean)
    }

    lateinit var finger: FingerTipView

    /**
     * The click handler is set before the root is added so layout click bindings have a target
     * from the first frame.
     */
    init {
        databinding.clickHandler = ClickHandler()
        addView(databinding.root)
        // 预加载音效
        SoudPoolUtil.instance.loadSounds(context.applicationContext)

        // finger must be assigned before requestInfo's success callback reaches
        // checkShowFingerGuide, which reads this lateinit field.
        finger = FingerTipView(
            context,
            "finger_guide_text/images",
            "finger_guide_text/data.json",
            0.2f
        )
        requestInfo()

        // Casting context to AppCompatActivity makes construction throw ClassCastException for any
        // other context; the observer lives as long as that activity.
        getAppViewModel()
            .wechatData
            .observe(context as AppCompatActivity) {

                android.util.Log.e("devtrace", "收到微信绑定成功消息：" + (it?.headimgurl))

                databinding.ivDefaultAvatar.visibility = View.GONE
                databinding.rivAvatar.visibility = View.VISIBLE
                // A null head image URL is passed as an empty string to the loader.
                GlideImageLoader.loadWithDefaults(context, it?.headimgurl ?: "", databinding.rivAvatar)
            }



        // The same gate also decides whether the experience part of startRewardAnim is shown and
        // flown.
        if (AppConfigGate.isShowLevelOnHome()) {
            databinding.layoutLevel.visible()
        } else {
            databinding.layoutLevel.gone()
        }
    }

    var fragment: Fragment? = null

    /**
     * A Fragment owner supplies its childFragmentManager and an AppCompatActivity its
     * supportFragmentManager; any other owner leaves manager unchanged. Each call adds another
     * observer, so calling it twice makes every resume request info twice.
     */
    fun bindLifecycle(lifecycle: LifecycleOwner) {
        when (lifecycle) {
            is Fragment -> {
                manager = lifecycle.childFragmentManager
            }

            is AppCompatActivity -> {
                manager = lifecycle.supportFragmentManager
            }
        }

        lifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)

                // Removing itself on destroy stops later lifecycle events from reaching this view.
                lifecycle.lifecycle.removeObserver(this)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)

                requestInfo()
            }
        })
    }

    fun refresh(){
        requestInfo()
    }

    /**
     * Example: stored 0, next 3, guide not attached: the guide is shown at the withdraw button and
     * 3 is saved only if showAt returns true; a later fetch with next 3 shows nothing. If showAt
     * fails the method returns early, so the next refresh tries again.
     */
    fun checkShowFingerGuide(bean: HeadUserInfoBean?) {
        /**
         * 下次提现等级不为0且不等于保存的等级时，弹出手指引导
         * 下次提现等级大于0时，把它保存下来（next_withdraw_level)
         */
        var localWithDrawLevel = KeyValueStore.getInt("KEY_WITHDRAW_LEVEL_FINGER_GUIDE", 0)
        val nextWithDrawLevel = bean?.next_withdraw_level ?: 0
        // While the guide is already attached it is never shown again; it is only dismissed when
        // the next level drops to 0 or is missing.
        if(!finger.isAttachedToParent()){
            Log.e(TAG, "checkShowFingerGuide() called with: localWithDrawLevel = $localWithDrawLevel")
            if (nextWithDrawLevel != localWithDrawLevel && nextWithDrawLevel != 0 ) {
                Log.d(TAG, "checkShowFingerGuide() called with: localWithDrawLevel = $localWithDrawLevel ,nextWithDrawLevel=$nextWithDrawLevel")
                val view = databinding.tvBtnWithdraw
                // 引导没有显示出来时不保存等级
                if (!finger.showAt(view, floatviewContainer)) {
                    return
                }
            }
        }else{
            if (nextWithDrawLevel == 0) {
                finger.dismiss()
            }
        }
        // Only positive levels are saved, so 0 or null keeps the stored value; this also runs when
        // the guide is already attached.
        bean?.next_withdraw_level?.takeIf { it > 0 }?.let {
            Log.d(TAG, "checkShowFingerGuide() called 保存 it=$it")
            KeyValueStore.putInt("KEY_WITHDRAW_LEVEL_FINGER_GUIDE", it)
        }

    }

    /**
     * Set as the binding's clickHandler in init.
     */
    inner class ClickHandler {

        /**
         * The dialog opens with type 2 whatever the bind state is.
         */
        fun onLevelClick() {

            showUnLoginDialog(2)
        }

        /**
         * The guide is dismissed first so it does not stay above the dialog; each tap creates a
         * new WithdrawFragment.
         */
        fun onWithdrawClick() {
            finger.dismiss()

            manager?.let {
                val fragment = WithdrawFragment.newInstance()
                fragment.setDismissListener(object : unnamed.DismissListener {
                    override fun onDismiss() {
                        refresh()
                        onListener?.onStateChanged(false)
                    }
                })
                fragment.showDialog(manager!!)
                onListener?.onStateChanged(true)
            }
        }

        fun onPersonalCenterClick() {
            // Bind state comes from the global config, not from the last user-info response.
            if (AppConfigHolder.config.userData.bind_wx) {
                val personal_center_url = AppConfigHolder.config.short_play_config.personal_center_url
                WebViewWithdrawActivity.start(context, personal_center_url, "个人中心", false)

            } else {
                showUnLoginDialog(2)
            }
        }
    }

    /**
     * Nothing is shown when ActivityStack has no top activity; a login state of 1 from the dialog
     * calls register and then dismiss on MessageReceiver.
     */
    private fun showUnLoginDialog(type: Int) {
        ActivityStack.getInstance().topActivity?.let {
            XPopup.Builder(it).asCustom(
                WithdrawUnLoginDialog(it, type, { loginState ->
                    if (loginState == 1) {
                        MessageReceiver.register()
                        MessageReceiver.dismiss()
                    }
                })
            ).show()

        }

    }

    /**
     * Failures are ignored, so the labels keep their previous values.
     */
    fun requestInfo() {
        ApiTask().fetchUserInfo(
            RequestManagerFailKT<HeadUserInfoBean>(
                {
                    if (context == null) {
                        return@RequestManagerFailKT
                    }

                    // The update is skipped when the activity is destroyed or finishing, since its
                    // views may no longer be valid.
                    if (context is Activity) {
                        if ((context as Activity).isDestroyed) {
                            return@RequestManagerFailKT
                        }
                    }
                    if ((context as Activity).isFinishing) {
                        return@RequestManagerFailKT
                    }
                    // A null bean or amount shows "0元"; an amount of 12.5 shows "12.5元".
                    databinding.tvMoney.text = "${it?.user_money ?: "0"}元"
                    databinding.tvLevel.text = "${it?.user_level}"
                    // The avatar branch follows the config bind flag, while the picture URL comes
                    // from the response.
                    if (AppConfigHolder.config.userData.bind_wx) {
                        databinding.rivAvatar.visibility = View.VISIBLE
                        databinding.ivDefaultAvatar.visibility = View.GONE

                        GlideImageLoader.loadWithDefaults(
                            context, it?.user_pic ?: "", databinding.rivAvatar
                        )
                    } else {
                        databinding.rivAvatar.visibility = View.GONE
                        databinding.ivDefaultAvatar.visibility = View.VISIBLE
                    }

                    // Runs after every successful fetch, so the guide check tracks the latest
                    // next_withdraw_level.
                    checkShowFingerGuide(it)
                },
                { _ ->
                })

        )
    }


    /**
     * Host for the finger guide, passed to showAt.
     */
    var floatviewContainer: FrameLayout? = null

    fun setFloatViewContainer(containerView: FrameLayout) {
        floatviewContainer = containerView
    }

    /**
     * 播放红包和经验获取动画
     * 
     * @param packetAmount 红包金额（为空则不显示）
     * @param expValue 经验值（为空则不显示）
     * @param listener 动画完成回调（在第5个动画结束时回调，两个参数都为空时直接回调）
     */
    fun startRewardAnim(packetAmount: String?, expValue: String?, listener: (() -> Unit)? = null) {

        // The context is cast to Activity to reach android.R.id.content; the overlay is added
        // there, waits for its first layout so the start views have positions, then five staggered
        // flights go to the bar's icons. When the last flight starts, the overlay is removed 200
        // ms later, a sound plays and info is refreshed; listener runs when that flight ends.
        android.util.Log.e("devtrace","startAnim---context:$context")
        android.util.Log.e("devtrace","startAnim---this:${this}")

        
        // 如果两个参数都为空，直接回调
        if (packetAmount.isNullOrEmpty() && expValue.isNullOrEmpty()) {
            listener?.invoke()
            return
        }
        
        // 获取当前Activity的根布局
        val contentLayout: FrameLayout = (context as Activity).findViewById(android.R.id.content)
        
        // 加载动画布局
        val animView = LayoutInflater.from(context).inflate(
            R.layout.view_redpaper_or_exp_anim_continer,
            contentLayout,
            false
        )



        // 获取动画容器中的视图
        val ivRedPaper = animView.findViewById<ImageView>(R.id.ivRedPaper)
        val tvRedPaper = animView.findViewById<TextView>(R.id.tv_redpaper_num)
        val ivLightning = animView.findViewById<ImageView>(R.id.ivLightning)
        val tvExp = animView.findViewById<TextView>(R.id.tv_exp_num)
        
        // 只显示有数据的部分，没有数据的部分不显示
        if (!packetAmount.isNullOrEmpty()) {
            ivRedPaper.visible()
            tvRedPaper.visible()
            tvRedPaper.text = "${packetAmount}元"
        } else {
            ivRedPaper.gone()
            tvRedPaper.gone()
        }
        
        // Experience is shown only when the level gate is on, matching the visibility of the level
        // section in init.
        if (!expValue.isNullOrEmpty()&& AppConfigGate.isShowLevelOnHome()) {
            ivLightning.visible()
            tvExp.visible()
            tvExp.text = "${expValue}经验"
        } else {
            ivLightning.gone()
            tvExp.gone()
        }
        
        // 设置动画容器的布局参数
        val params = animView.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(
                DimenUtil.dp2px(context, 277f),
                DimenUtil.dp2px(context, 218f)
            )
        // Inflating with contentLayout as parent and attachToRoot false gives animView FrameLayout
        // params, so in that case the gravity is set on the params addView uses.
        params.gravity = Gravity.CENTER
        
        // 将动画容器添加到ContentLayout
        contentLayout.addView(animView)
        
        // 等待布局完成后再执行动画
        animView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Removing the listener first keeps later layouts from starting the animation again.
            override fun onGlobalLayout() {
                // 移除监听器，避免重复回调
                animView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                
                // 确定要执行动画的view对：有数据的用自己的，没有数据的为null
                val startView1 = if (!packetAmount.isNullOrEmpty()) {
                    ivRedPaper
                } else  {
                    null
                }
                // End views are always the bar's own icons, whichever start views are null.
                val endView1 = databinding.ivRedpaper
                val startView2 = if (!expValue.isNullOrEmpty() && AppConfigGate.isShowLevelOnHome()) {
                    ivLightning
                } else {
                    null
                }
                val endView2 = databinding.ivPositionLightning
                
                // 执行动画，只执行有效的view对
                animateRewards(5, startView1,endView1,startView2,endView2,contentLayout,
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // postDelayed runs on this bar's queue; the parent check skips removal
                            // if the overlay is already detached.
                            postDelayed({
                                val parent = animView.parent
                                if (parent is ViewGroup) {
                                    parent.removeView(animView)
                                }
                            }, 200)

                            // 播放音效
                            SoudPoolUtil.instance.playSound()
                            // Refreshes the balance and level labels after a reward is granted.
                            requestInfo()

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            listener?.invoke()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
            }
        })
    }
    
    /**
     * 统一的动画方法
     * 对传入的非空起点view执行飞向终点view的动画
     * 
     * @param number 动画数量
     * @param ivRedPaper 红包动画起点, 可以为空
     * @param endView 红包动画终点
     * @param ivLightning 闪电动画起点, 可以为空
     * @param endView2 闪电动画终点
     * @param containerView Activity的根布局
     * @param listener 最后一个动画的监听器
     */
    private fun animateRewards(
        number: Int,
        ivRedPaper: ImageView?,
        endView: ImageView,
        ivLightning: ImageView?,
        endView2: ImageView,
        containerView: FrameLayout,
        listener: Animator.AnimatorListener?
    ) {
        // With number 5 the flights start at 0, 100, 200, 300 and 400 ms; only index 4 carries the
        // listener, so its start and end callbacks belong to the last flight.
        val duration = 100L  // 动画之间的间隔时间（毫秒）
        var delay = 0L
        repeat(number) { index ->
            // 只在最后一个动画传入listener，其余传null
            val currentListener  = if (index == number - 1) listener else null
            
            // 使用postDelayed延迟执行每个动画，错开100ms（递增）
            postDelayed({
                // With no red packet start view, the lightning flight carries the listener so the
                // end callback of startRewardAnim still runs when only experience is shown.
                ivRedPaper?.let {
                    FlyAnimUtils.flyWithScale(it, endView,context,containerView, 0.4f, currentListener)
                }
                ivLightning?.let {
                    FlyAnimUtils.flyWithScale(it, endView2, context,containerView, 0.4f, if (ivRedPaper == null) currentListener else null)
                }
            }, delay)

            // The delay grows by 100 ms per index, so the runnables are queued in order.
            delay += duration
        }
    }

    /**
     * These overrides only log with TAG and otherwise keep FrameLayout's behavior.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TAG, "onAttachedToWindow() called")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d(TAG, "onDetachedFromWindow() called")
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        Log.d(TAG, "onVisibilityChanged() called with: changedView = $changedView, visibility = $visibility")
    }

    /**
     * Logs window visibility changes, which can differ from this view's own visibility changes
     * logged above.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        Log.d(TAG, "onWindowVisibilityChanged() called with: visibility = $visibility")
    }
}
