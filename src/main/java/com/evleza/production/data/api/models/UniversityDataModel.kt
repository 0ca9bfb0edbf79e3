/*
 * Holds a university's code, name, meal card key and meal card settings from JSON via Gson; all
 * four may be null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class UniversityDataModel (
    // University code
    @SerializedName("code")
    val code: String?,

    // Meal Card key
    @SerializedName("meal_card_key")
    val mealCardKey: String?,

    // University name
    @SerializedName("name")
    val name: String?,

    @SerializedName("meal_card")
    var mealCardConfig: MealCardConfig?
)
