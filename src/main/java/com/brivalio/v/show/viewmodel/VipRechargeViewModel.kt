/*
 * Requests the VIP list for a drama id and type and publishes the returned VipDataBean through
 * vipData; the observer is given only a success lambda.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.VipDataBean
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository

/**
 * <pre>
 * Module     : 主要用于处理VIP充值相关功能的视图模型。
 * Description :
</pre> *
 */
class VipRechargeViewModel : BaseViewModel() {

    val vipData = MutableLiveData<VipDataBean>()

    // 请求VIP数据
    fun requestVipListData(drama_id: String, type: Int) {
        // The integer type is sent as its decimal string, so 2 becomes "2".
        createRepository().requestVipList(drama_id, type.toString(),
            ToastOnFailObserver<VipDataBean>({ data ->
                vipData.value = data
            })
        )
    }
}
