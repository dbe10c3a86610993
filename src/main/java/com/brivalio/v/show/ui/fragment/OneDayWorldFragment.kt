package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.widget.TextView
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.NewTaskListBean
import com.garrilix.common.event.RewardEvent
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentOneworldBinding
import com.brivalio.v.show.viewmodel.OneDayWorldViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.InterFullRewardCallback
import unnamed.RewardVideoManager

/**
 * 每日任务页 (tab 22): the day's tasks with their progress; a task's button plays a reward video, and
 * once the task is done the video opens its red packet.
 */
class OneDayWorldFragment : BaseDbFragment<OneDayWorldViewModel, FragmentOneworldBinding>() {

    private var videoTask: NewTaskListBean.Task? = null

    override fun layoutId() = R.layout.fragment_oneworld

    override fun initView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.taskList.observe(viewLifecycleOwner) {
            showTasks(it.task_list ?: emptyList())
        }
        //任务红包
        mViewModel.taskRed.observe(viewLifecycleOwner) {
            mDatabind.tvTaskRed.text = getString(R.string.oneworld_task_red, it.gold)
            mViewModel.requestTaskList()
        }
    }

    override fun initData() {
        mViewModel.requestTaskList()
    }

    private fun showTasks(tasks: List<NewTaskListBean.Task>) {
        mDatabind.llTasks.removeAllViews()
        for (task in tasks) {
            val row = layoutInflater.inflate(R.layout.item_oneworld_task, mDatabind.llTasks, false)
            row.findViewById<TextView>(R.id.tvTaskTitle).text = task.title
            row.findViewById<TextView>(R.id.tvTaskProgress).text = "${task.num}/${task.need}"
            val button = row.findViewById<TextView>(R.id.btnTask)
            button.text = when (task.status) {
                0 -> "去完成"
                1 -> "领红包"
                else -> "已领取"
            }
            button.isEnabled = task.status != 2
            button.setOnClickListener { watchVideo(task) }
            mDatabind.llTasks.addView(row)
        }
    }

    private fun watchVideo(task: NewTaskListBean.Task) {
        videoTask = task
        val rewardVideoManager = RewardVideoManager(requireActivity(), 16000)
        rewardVideoManager.setRewardInfo(TASK_POSITION, task.tid, "")
        rewardVideoManager.setCallback(null)
        BestInterFullRewardAdPresenter.getInstance(requireActivity()).showRewardVideo(
            requireActivity(), rewardVideoManager.getModuleType(), InterFullRewardCallback(rewardVideoManager)
        )
    }

    /**
     * 观看激励视频后: a done task's video opens its red packet (its ecpm as fc), otherwise the video
     * counts toward the task and the list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onRewardEvent(event: RewardEvent) {
        val task = videoTask
        if (isFragmentDestroy() || event.position != TASK_POSITION || task == null) {
            return
        }
        videoTask = null
        if (task.status == 1) {
            mViewModel.requestTaskRed(task.tid, task.red_id, event.ecpm)
        } else {
            mViewModel.requestTaskList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        const val TASK_POSITION = 2200
    }
}
