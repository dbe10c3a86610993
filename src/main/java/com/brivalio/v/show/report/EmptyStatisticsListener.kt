/*
 * A StatisticsListener with an empty body, so every interface member keeps its default.
 */
package com.brivalio.v.show.report

import com.garrilix.statistics.StatisticsListener

open class EmptyStatisticsListener : StatisticsListener
