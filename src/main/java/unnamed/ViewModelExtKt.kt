package unnamed

import com.garrilix.common.network.mvvm.ApiTask
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 创建 ApiTask 实例
 */
fun BaseViewModel.createRepository(): ApiTask = ApiTask()

/** A new ApiTask on each read, like createRepository(). */
val BaseViewModel.requestRepository: ApiTask get() = ApiTask()
