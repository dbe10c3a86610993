package com.garrilix.common.event

/** Whether the sign-in reminder was added to the calendar. */
data class CalendarRemindEvent(
    private val success: Boolean
) {
    fun isSuccess(): Boolean = success
}
