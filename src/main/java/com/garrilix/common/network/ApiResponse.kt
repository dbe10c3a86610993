/*
 * Built only through the three factories, each of which fixes status. Only error sets message and
 * desc, and its data and desc default to null.
 */
package com.garrilix.common.network

/**
 * A request's state for a screen: loading, its data, or an error with a message and a description
 * (the error page's text).
 */
class ApiResponse<T>(val status: Status, val data: T?, val message: String?, val desc: String?) {
    companion object {
        @JvmStatic
        fun <T> loading(data: T?) = ApiResponse(Status.LOADING, data, null, null)

        @JvmStatic
        fun <T> success(data: T?) = ApiResponse(Status.SUCCESS, data, null, null)

        @JvmStatic
        fun <T> error(msg: String?, data: T? = null, desc: String? = null) = ApiResponse(Status.ERROR, data, msg, desc)
    }
}
