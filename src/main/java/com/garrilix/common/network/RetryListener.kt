/*
 * One method, which the error page calls when its retry button is clicked.
 */
package com.garrilix.common.network

/** The retry button of a failed page or dialog. */
interface RetryListener {
    fun retry()
}
