/*
 * Maps a JSON card object to four String fields keyed card_type, token, name and number, each
 * declared non-null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class MealCardModel(
        @SerializedName("card_type")
        val cardType: String,

        @SerializedName("token")
        val token: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("number")
        val number: String
) {
}
