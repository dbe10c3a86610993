/*
 * Today's breakfast, lunch and dinner, each a list of FoodDetail entries.
 */
package com.garrilix.common.bean

data class Food(
        var breakfast_today: List<FoodDetail>,
        var lunch_today: List<FoodDetail>,
        var dinner_today: List<FoodDetail>
)
