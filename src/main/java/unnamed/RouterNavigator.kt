/*
 * Builds a route by path on RouterProvider's router and navigates, either plainly or with new-task
 * and clear-top intent flags.
 */
package unnamed

import android.content.Intent

/**
 * 路由导航封装工具
 */
object RouterNavigator {
    /**
     * 普通跳转
     */
    fun navigate(router: String) {
        RouterProvider.getRouter()
            .build(router)
            .navigation()
    }

    /**
     * 以新任务栈跳转并清除目标之上的页面
     */
    fun navigateClearTask(router: String) {
        RouterProvider.getRouter()
            .build(router)
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation()
    }
}
