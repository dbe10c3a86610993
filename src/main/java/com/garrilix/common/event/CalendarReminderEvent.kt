package com.garrilix.common.event

/** Posted by CalendarReminderHelper after adding the reminders. */
data class CalendarReminderEvent(
    val isSuccess: Boolean
)
