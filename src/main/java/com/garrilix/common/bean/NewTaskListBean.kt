package com.garrilix.common.bean

/** The data of DshipingTask/newTaskList; its fields come with the screens that read them. */
class NewTaskListBean
