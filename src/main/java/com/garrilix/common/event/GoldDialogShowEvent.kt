package com.garrilix.common.event

/** The gold dialog is showing. */
class GoldDialogShowEvent
