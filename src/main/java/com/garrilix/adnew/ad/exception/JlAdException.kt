package com.garrilix.adnew.ad.exception

/**
 * An ad that failed to load, with the SDK's error code and message.
 */
class JlAdException(val code: Int, val msg: String) : Exception(msg)
