/*
 * Returns ARouter's process-wide singleton; ARouter has to be initialised before routes resolve.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter

/** The router that RouterNavigator builds its routes on. */
object RouterProvider {
    fun getRouter(): ARouter = ARouter.getInstance()
}
