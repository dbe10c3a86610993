/*
 * Builds a ValueHolder for the given BaseQuickAdapter.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface ProviderFactory {
    fun createProvider(adapter: BaseQuickAdapter<*, *>): ValueHolder
}
