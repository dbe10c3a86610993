package com.garrilix.common.bean

import androidx.annotation.Keep

/** The daily task list (DshipingTask/newTaskList): each task's progress and its red packet. */
@Keep
data class NewTaskListBean(
    var task_list: List<Task>? = null
) {
    /** status: 0 not done, 1 done (its red packet waits), 2 red packet taken. */
    @Keep
    data class Task(
        var tid: String = "",
        var title: String = "",
        var num: Int = 0,
        var need: Int = 0,
        var gold: String = "",
        var red_id: String = "",
        var status: Int = 0
    )
}
