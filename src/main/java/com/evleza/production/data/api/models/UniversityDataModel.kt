package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields may be null; only mealCardConfig can be reassigned after construction.
 */
data class UniversityDataModel (
    // University code
    @c_2("code")
    val code: String?,

    // Meal Card key
    @c_2("meal_card_key")
    val mealCardKey: String?,

    // University name
    @c_2("name")
    val name: String?,

    @c_2("meal_card")
    var mealCardConfig: MealCardConfig?
)
