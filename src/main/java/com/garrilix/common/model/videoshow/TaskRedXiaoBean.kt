package com.garrilix.common.model.videoshow

import androidx.annotation.Keep

/** The small task red packet (DshipingTask/taskRedXiaoe); nothing in the code reads a field of it yet. */
@Keep
class TaskRedXiaoBean
