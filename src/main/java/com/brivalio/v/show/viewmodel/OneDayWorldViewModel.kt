/*
 * Each request method builds a repository with createRepository on every call and passes a
 * ToastOnFailObserver. Its callback writes a non-null result into the matching LiveData. A null
 * result is dropped, so observers keep the last value. message, desc and text have no writer in
 * this class.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.NewTaskListBean
import com.garrilix.common.bean.WithdrawalBean
import com.garrilix.common.model.videoshow.TaskRedXiaoBean
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.createRepository

class OneDayWorldViewModel : BaseViewModel() {

    val message=MutableLiveData<String>()
    val desc=MutableLiveData<String>()
    val taskList=MutableLiveData<NewTaskListBean>()
    val taskRedXiao=MutableLiveData<TaskRedXiaoBean>() // 任务小红
    val withdrawal=MutableLiveData<WithdrawalBean>() //提现
    val taskRed=MutableLiveData<HomeCircleRedBean>()
    val text=MutableLiveData<String>()
    val circleYuanBao=MutableLiveData<HomeCircleRedBean>()

    fun requestWithdrawal() {
        createRepository().withdrawal( ToastOnFailObserver{
            if (it!=null) {
                withdrawal.value=it
            }
        })
    }

    /**
     * The result goes to circleYuanBao, which is kept apart from taskRed even though both hold
     * HomeCircleRedBean.
     */
    fun requestCircleYuanBao(fc: String) {
        createRepository().requestCircleYuanBao(fc,ToastOnFailObserver{
            if (it!=null) {
                circleYuanBao.value=it
            }
        })
    }

    fun requestTaskRedXiaoe(tid: String) {
        createRepository().taskRedXiao(tid,ToastOnFailObserver{
            if (it!=null) {
                taskRedXiao.value=it
            }
        })
    }

    /**
     * The arguments are passed through in the order tid, red_id, fc.
     */
    fun requestTaskRed(tid: String,red_id:String,fc:String) {
        createRepository().taskRed(tid,red_id,fc, ToastOnFailObserver{
            if (it!=null) {
                taskRed.value=it
            }
        })
    }

    fun requestTaskList() {
        createRepository().taskList(ToastOnFailObserver{
            if (it!=null) {
                taskList.value=it
            }
        })
    }
}
