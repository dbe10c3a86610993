package com.garrilix.common.bean

import androidx.annotation.Keep

/** The daily task list (DshipingTask/newTaskList); nothing in the code reads a field of it yet. */
@Keep
class NewTaskListBean
