/*
 * Generic over the bean type; both calls carry a status code.
 */
package unnamed

/**
 * The answer to a gold request: the bean with the status code, or the transport error.
 */
interface GoldCallback<T> {
    fun onResult(bean: T?, StatusCode: Int)

    fun onError(errMsg: String, StatusCode: Int)
}
