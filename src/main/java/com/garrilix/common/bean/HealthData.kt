/*
 * Strings str and hyj with an optional Food; all have defaults, food null.
 */
package com.garrilix.common.bean

data class HealthData(
        var str: String = "",
        var hyj: String = "",
        var food: Food? = null

)
