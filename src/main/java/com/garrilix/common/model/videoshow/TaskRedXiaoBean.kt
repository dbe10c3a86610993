package com.garrilix.common.model.videoshow

/** The data of DshipingTask/taskRedXiaoe; its fields come with the screens that read them. */
class TaskRedXiaoBean
