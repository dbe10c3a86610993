/*
 * Contract for building an AdBinder tied to a given list adapter.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface AdBinderProvider {

    fun createAdBinder(adapter: BaseQuickAdapter<*, *>): AdBinder
}
