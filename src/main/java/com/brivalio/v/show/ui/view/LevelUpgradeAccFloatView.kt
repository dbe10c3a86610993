/*
 * Floating badge that shows progress on an ad-watching upgrade task and, when tapped, either
 * explains how many ads remain or claims the reward. Task state comes from requestTaskProgress,
 * which stores the response in dataInfo and redraws the bar, label and animation through
 * refreshTaskView; the click handler and showProgressDialog read that same dataInfo. A successful
 * claim opens a reward dialog whose dismissal can lead to a level-up dialog and, one second later,
 * the OnLevelUpListener callback. Hosts call observeLifecycle so progress is fetched again on
 * every resume, or call reloadTaskProgress directly.
 */
package com.brivalio.v.show.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.SpanUtils
import com.garrilix.common.bean.LingquSjjlBean
import com.garrilix.common.bean.TaskProgressBean
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogLevelUpgradeAccBinding
import com.brivalio.v.show.ui.dialog.LevelExpDialog
import com.brivalio.v.show.ui.dialog.LevelExpProgressDialog
import com.brivalio.v.show.ui.dialog.LevelUpDialog
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import com.lxj.xpopup.interfaces.SimpleCallback as PopupListenerAdapter
import unnamed.StatisticsManager
import unnamed.ToastUtil
import unnamed.setOnSingleClick

class LevelUpgradeAccFloatView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching so that init can add it itself; it also serves as the handler
     * target for the delayed upgrade callback.
     */
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_level_upgrade_acc, this, false)
    val _dataBinding: DialogLevelUpgradeAccBinding? = DataBindingUtil.bind(contentView)
    /**
     * Asserts the binding exists, so reading it throws if the layout could not be bound.
     */
    val dataBinding: DialogLevelUpgradeAccBinding get() = _dataBinding!!
    var levelUpDialog: BasePopupView? = null
    var onListener: OnLevelUpListener? = null
    /**
     * Last task-progress response, or null until the first fetch succeeds; the click handler,
     * refreshTaskView and showProgressDialog all read it.
     */
    var dataInfo : TaskProgressBean? = null

    init {
        addView(contentView)
        setOnSingleClick{
            // The statistics event is reported before the data checks, so every tap is counted
            // even when nothing is loaded yet.
            StatisticsManager.getInstance().report(context,"shengji_icon_click")
            dataInfo?:return@setOnSingleClick
            val upgrade_task = dataInfo?.upgrade_task?:return@setOnSingleClick
            // Status 0 means the task is still in progress, so a tap only explains what is left;
            // any other status tries to claim the reward.
            if(upgrade_task.status == 0){
                showProgressDialog()
            }else{
                ApiTask().requestLingquSjjl(RequestManagerFailKT(
                    onSuccessCallback = {
                        val upgradeTask = it?.upgrade_task
                        val levelUpgrade = it?.level_upgrade
                        val newLevel = it?.new_level
                        val nextLevel = it?.next_level
                        val nextLevelTx = it?.next_level_tx
                        val lookAdNum = upgradeTask?.look_ad_num ?: 0
                        val userAdNum = upgradeTask?.user_ad_num ?: 0
                        val upgradeExp = upgradeTask?.exp ?: 0
                        val exp = it?.exp
                        showCompleteDialog(exp.toString(),(lookAdNum-userAdNum).toString(),upgradeExp.toString(),upgradeTask?.status ?: 0,upgradeTask?.task_status ?: 0,it)
                        reloadTaskProgress()
                    },
                    onFailedCallback = {
                        ToastUtil.showToast(it.errMsg)
                        reloadTaskProgress()
                    }
                ))
            }
        }
    }

    fun reloadTaskProgress(){
        requestTaskProgress()
    }

    /**
     * Failures leave dataInfo and the view as they were.
     */
    private fun requestTaskProgress(){
        ApiTask().requestTaskProgress(RequestManagerFailKT(
            onSuccessCallback = {
            dataInfo = it
            refreshTaskView()
            },
            onFailedCallback = {
                // failures are ignored here
            }
        ))
    }

    private fun refreshTaskView(){
        if(context == null){
            return
        }
        // Returns early when the host activity is being torn down, so views are not updated for a
        // screen that is going away.
        if(context is Activity && (context as Activity).isDestroyed){
            return
        }
        if(context is Activity && (context as Activity).isFinishing){
            return
        }
        dataInfo?:return
        dataInfo?.let {
            val upgrade_task = it.upgrade_task
            upgrade_task?:return
            // A task_status of 0 hides the whole badge; the view only becomes visible again when a
            // later fetch reports another value.
            if(upgrade_task.task_status == 0){
                gone()
                return
            }
            visible()
            // Status values other than 0 and 1 leave the badge visible but do not change the bar
            // or the label.
            when(upgrade_task.status){
                0 ->{
                    playAccAnimationOnce()
                    // Scales progress to parts per thousand, for example 3 of 5 ads gives 0.6 *
                    // 1000 = 600; the claimable state below sets it to the full 1000.
                    dataBinding.progressBar.progress = (upgrade_task.user_ad_num*1.0F/upgrade_task.look_ad_num*1000).toInt()
                    dataBinding.tvProgress.text= "${upgrade_task.user_ad_num}/${upgrade_task.look_ad_num}"
                }
                1 ->{
                    playAccAnimationLoop()
                    dataBinding.progressBar.progress = 1000
                    dataBinding.tvProgress.text= "可领取"
                }
            }
        }
    }

    private fun showProgressDialog(){
        dataInfo?.let {
            val upgrade_task = it.upgrade_task?:return
            // Ads still to watch, for example look_ad_num 5 and user_ad_num 3 give 2.
            val lookAdNum = upgrade_task.look_ad_num-upgrade_task.user_ad_num
            val exp = upgrade_task.exp
            val spanUtils = SpanUtils()
            spanUtils.append("再看")
                .append("$lookAdNum").setForegroundColor(Color.parseColor("#E20000"))
                .append("个广告\n")
                .append("可再领取")
                .append("$exp").setForegroundColor(Color.parseColor("#E20000"))
                .append("经验值")
            val expValue = spanUtils.create()
            val dialog = XPopup.Builder(context)
                .asCustom(LevelExpProgressDialog(context, expValue,"经验值可用于等级提升，获得提现资格","知道了",{
                    dismiss()
                }))
            dialog.show()
        }
    }

    private fun showCompleteDialog(
        exp:String,
        lookad:String,
        exp1:String,
        status: Int,
        task_status: Int,
        dataInfo: LingquSjjlBean?
    ){
        val dialog = XPopup.Builder(context)
            .setPopupCallback(object : PopupListenerAdapter(){
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    dataInfo?.let {
                        val levelUpgrade = it.level_upgrade
                        val newLevel = it.new_level
                        val nextLevel = it.next_level
                        val nextLevelTx = it.next_level_tx
                        // Only an actual level gain leads further: the level-up dialog opens right
                        // away, while the listener is told 1000 ms later through the content
                        // view's handler.
                        if(levelUpgrade>0){
                            contentView.postDelayed({
                                onListener?.onUpgrade(newLevel, nextLevel, nextLevelTx)
                            },1000)
                            showLevelUp(newLevel.toString(), nextLevel.toString(), nextLevelTx.toString())
                        }
                    }
                }
            })
            .asCustom(LevelExpDialog(context,"升级加速奖励","${exp}经验值",
                if(task_status ==0 || status ==1){
                    null
                }else{
                    val spanUtils = SpanUtils()
                    spanUtils.append("再看")
                        .append(lookad).setForegroundColor(Color.parseColor("#E20000"))
                        .append("个广告\n")
                        .append("可再领取")
                        .append(exp1).setForegroundColor(Color.parseColor("#E20000"))
                        .append("经验值")
                    spanUtils.create()
                }
                ,"继续追剧领红包",{
                    // Only a callback value of 1 closes the dialog; other values leave it open.
                    if(it == 1){
                        dismiss()
                    }
                }))
        dialog.show()
    }

    fun showLevelUp(newLevel:String,nextLevel:String?,nextLevelTx:String?){
        showLevelUpDialog(newLevel,nextLevel,nextLevelTx)
            .show()
    }

    /**
     * Builds the level-up popup but does not show it, so callers must call show, as showLevelUp
     * does.
     */
    fun showLevelUpDialog(newLevel:String,nextLevel:String?,nextLevelTx:String?):BasePopupView{
        // Closes a level-up popup that is still on screen, so only one is visible at a time.
        if(levelUpDialog!=null && levelUpDialog?.isShow() == true){
            levelUpDialog?.dismiss()
        }
        val dialog = XPopup.Builder(context)
        val spanUtils = SpanUtils()
        spanUtils.append("您已升级为等级").append(newLevel).setForegroundColor(Color.parseColor("#E20000"))
        val titleValue = spanUtils.create()
        levelUpDialog  = LevelUpDialog(context,
            titleValue,
            if(nextLevel!=null && nextLevel.isNotEmpty()){
                val spanUtils2 = SpanUtils()
                spanUtils2.append("到达等级")
                    .append(nextLevel).setForegroundColor(Color.parseColor("#E20000"))
                    .append("可提现")
                    .append(nextLevelTx.orEmpty()).setForegroundColor(Color.parseColor("#E20000"))
                    .append("元")
                spanUtils2.create()
            }else{
                null
            })
        dialog.asCustom(levelUpDialog)
        return levelUpDialog!!
    }

    fun playAccAnimationOnce(){
        // The view is rewound both before and after playAnimation, so each call restarts from the
        // first frame.
        dataBinding.ivAcc.apply {
            repeatCount = 1
            progress = 0F
            playAnimation()
            progress = 0F
        }
    }

    fun playAccAnimationLoop(){
        // A repeat count of -1 keeps it repeating, and resuming continues from the current frame
        // rather than restarting.
        dataBinding.ivAcc.repeatCount = -1
        dataBinding.ivAcc.resumeAnimation()
    }

    fun observeLifecycle(lifecycle: LifecycleOwner){
        // The observer removes itself on destroy, so a single call per owner is enough and it does
        // not stay registered afterwards.
        lifecycle.lifecycle.addObserver(object :DefaultLifecycleObserver{
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                lifecycle.lifecycle.removeObserver(this)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // Refetches on every resume, so the badge catches up after the user returns from
                // watching ads elsewhere.
                requestTaskProgress()
            }
        })
    }

    interface OnLevelUpListener {
        /**
         * Receives the level strings from the claim response.
         */
        fun onUpgrade(level:String,nextLevel:String,nextLevelTx:String)
    }

}
