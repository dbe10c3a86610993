package com.garrilix.common.event

/** The exit red packet's reward video ended. */
class RewardRefreshEvent
