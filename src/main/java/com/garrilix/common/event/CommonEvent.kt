package com.garrilix.common.event

/** Posted when a full-screen reward ad is skipped. */
class CommonEvent
