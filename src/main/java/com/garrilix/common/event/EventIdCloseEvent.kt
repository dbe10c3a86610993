package com.garrilix.common.event

/** The gold dialog opened for this event id closed. */
data class EventIdCloseEvent(
    val eventId: String,
    val isClose: Boolean
)
