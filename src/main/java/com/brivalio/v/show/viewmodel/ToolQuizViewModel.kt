/*
 * Holds quiz state as LiveData and plain collections that callers read and write directly; no
 * method here fills them.
 */
package com.brivalio.v.show.viewmodel

import androidx.collection.ArraySet
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.mvvm.ApiTask
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.util.HashMap

/**
 * <pre>
 * Module     : 主要用于处理工具问答应用的视图模型。
 * Description :
</pre> *
 */
class ToolQuizViewModel : BaseViewModel() {

    private val request by lazy { ApiTask() }

    //数据数量
    var index = MutableLiveData<Int>()

    //是否需要剧场弹窗
    var isNeedJuChang = MutableLiveData<Boolean>()

    //数据对象
    var questionModel = MutableLiveData<Any>()

    //gamid
    var GameId = MutableLiveData<Int>()
    var LastGameId = MutableLiveData<Int>()

    //存储数据
    var bookScoreMap = HashMap<String, Any>()
    var bookMap = HashMap<Int, String>()
    //分享的渠道码
    var orderIdSet = ArraySet<Long>()
}
