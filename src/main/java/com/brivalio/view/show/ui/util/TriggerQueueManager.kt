/*
 * Runs DialogTrigger actions one at a time, in the order they are offered. offerTrigger2 enqueues
 * a trigger and starts the head if nothing is running. The running trigger's finish() clears the
 * single currentTrigger slot and starts the next one. When the slot clears with the queue empty,
 * the empty listener is notified. A trigger that never calls finish() blocks every trigger queued
 * after it.
 */
package com.brivalio.view.show.ui.util

import android.util.Log
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 触发器队列，通过各种事件检测按照顺序依次执行触发器 这里不做生命周期保护，需要自己手动处理
 */
class TriggerQueueManager {

    private val TAG = "TriggerQueueManger"

    /**
     * 当前正在执行的触发器
     */
    private var currentTrigger: DialogTrigger? = null

    private var onEmptyListener: OnQueueEmptyListener? = null

    // 待执行的触发器队列
    private val queue = ConcurrentLinkedQueue<DialogTrigger>()

    /**
     * 创建一个触发器实例
     *
     * @param run the dialog task
     * @param tag 标识触发器
     * @return Trigger object
     */
    fun createTrigger(run: TriggerCallback, tag: String) = DialogTrigger(this, tag).apply {
        // The Runnable passes the trigger itself to the callback, so the callback can call
        // finish() on it when done.
        setAction { run.onTrigger(this) }
    }

    /**
     * 触发器 接口
     */
    interface TriggerCallback {
        fun onTrigger(trigger: DialogTrigger)
    }

    interface OnQueueEmptyListener {
        fun onQueueEmpty()
    }

    /**
     * 触发器，执行完需要调用finish函数
     *
     * @property manager 触发器队列
     */
    @Suppress("unused")
    open class DialogTrigger {
        /**
         * 当前的弹窗任务执行的逻辑
         */
        private var action: Runnable? = null
        private val manager: TriggerQueueManager
        private var complete: Boolean = false
        private var tag: String = ""

        constructor(manager: TriggerQueueManager) {
            this.manager = manager
        }

        constructor(manager: TriggerQueueManager, tag: String) : this(manager) {
            this.tag = tag
        }

        protected fun finalize() {
            Log.d("回收", "$tag finalize() called")
        }

        /**
         * 触发器要执行的逻辑
         */
        fun getAction(): Runnable? {
            return action
        }

        override fun toString(): String {
            return "Trigger(isComplete=$complete, tag='$tag')"
        }

        /**
         * 触发器触发的事件逻辑
         */
        fun setAction(runnable: Runnable?) {
            this.action = runnable
        }

        fun finish() {
            Log.w("TriggerQueueManger", "finishTrigger() called $this")
            // The complete flag makes finish() idempotent. A repeated call would otherwise clear
            // the slot and start the next trigger a second time.
            if (complete) return
            complete = true
            manager.onTriggerFinished()
        }
    }

    /**
     * 加入队列并尝试执行
     */
    @Synchronized
    fun offerTrigger2(dialogTask: DialogTrigger) {
        Log.d(TAG, "offerTrigger() called with: dialogTask = $dialogTask")
        queue.offer(dialogTask)

        executeTrigger()
    }

    @Synchronized
    private fun pollTrigger() = queue.poll()

    @Synchronized
    private fun executeTrigger() {
        if (currentTrigger != null) return

        val trigger = pollTrigger() ?: return

        currentTrigger = trigger
        Log.d(TAG, "executingDialogTrigger() called $currentTrigger")
        // The action runs synchronously inside the lock. If it calls finish() at once, the
        // reentrant lock lets onTriggerFinished start the next trigger recursively.
        trigger.getAction()?.run()
    }

    @Synchronized // 确保触发器完成时的状态一致性
    fun onTriggerFinished() {
        currentTrigger = null
        if (queue.size == 0) {
            onEmptyListener?.onQueueEmpty()
        } else {
            // 执行下一个触发器
            executeTrigger()
        }
    }
}
