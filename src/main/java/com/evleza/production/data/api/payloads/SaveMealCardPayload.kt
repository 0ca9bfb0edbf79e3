/*
 * Gson request body for saving a meal card with its university details. All six fields are
 * non-null: five strings and the overwrite Boolean.
 */
package com.evleza.production.data.api.payloads

import com.google.gson.annotations.SerializedName

data class SaveMealCardPayload(
    @SerializedName("key")
    val key: String ,

    @SerializedName("name")
    val name: String ,

    @SerializedName("number")
    val number: String ,

    @SerializedName("overwrite")
    val overwrite:Boolean,

    @SerializedName("university_code")
    val universityCode: String,

    @SerializedName("university_name")
    val universityName: String
)
