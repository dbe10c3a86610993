package com.garrilix.statistics

/**
 * How often, in seconds, Statistics fires its reward tick (the config's reporting_interval).
 */
data class ReportInterval(val interval: Long = 60)
