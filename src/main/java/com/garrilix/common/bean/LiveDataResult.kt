/*
 * Wraps an optional payload with a required success flag and optional error message.
 */
package com.garrilix.common.bean

class LiveDataResult<T>(var data: T?=null, var success: Boolean, var errorMsg: String?=null) {

}
