/*
 * makeHeader joins the chosen parts with &. makeUid returns a new map on each call, so callers may
 * add fields to it.
 */
package com.garrilix.common.network

import unnamed.KeyValueStore
import unnamed.UserManager
import java.net.URLEncoder
import java.util.UUID

/**
 * What each request says about its user: the HEADER value and the form fields every endpoint gets.
 * The backend knows a user by token, else by uid, else by this install's device id.
 */
object RequestUtil {
    private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

    /** Form-encoded: the user's token and this install's device id, each when asked for. */
    @JvmStatic
    fun makeHeader(withToken: Boolean, withDevice: Boolean): String {
        val parts = mutableListOf<String>()
        if (withToken) parts += "token=" + URLEncoder.encode(UserManager.getInstance().getToken(), "UTF-8")
        if (withDevice) parts += "device_id=" + URLEncoder.encode(deviceId(), "UTF-8")
        // Example: token "a b" and device id "x/y" give "token=a+b&device_id=x%2Fy"; with both
        // flags false, the result has no parts.
        return parts.joinToString("&")
    }

    /** The fields every request starts from: the user's uid. */
    @JvmStatic
    fun makeUid(): MutableMap<String, String> = hashMapOf("uid" to UserManager.getInstance().getUserId())

    /**
     * When nothing is stored yet, the first call makes a random UUID and saves it, so later calls
     * return the same id.
     */
    private fun deviceId(): String = KeyValueStore.getString(KEY_DEVICE_ID).ifEmpty {
        UUID.randomUUID().toString().also { KeyValueStore.putString(KEY_DEVICE_ID, it) }
    }
}
