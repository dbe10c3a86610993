/*
 * Holds the tag privately; it is read only through getPageTag.
 */
package com.garrilix.common.event

/** A web page closed; the tag names the page. */
data class CloseWebPageEvent(
    private val pageTag: String?
) {
    fun getPageTag(): String? = pageTag
}
