/*
 * Collects registration fields such as address, birth date, language, opt-in and loyalty card
 * data, which Gson serializes under snake_case keys.
 */
package com.evleza.production.data.api.payloads.account

import com.google.gson.annotations.SerializedName
import com.evleza.production.data.api.AddressComponent
import com.evleza.production.data.api.payloads.Address
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyCardPayload

/**
 * Every field defaults to null except isNewCard, which defaults to false; by default Gson leaves
 * null fields out of its output.
 */
data class RegisterAccountClub1111Model(
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("address_components")
    val addressComponent: List<AddressComponent>? = null,
    @SerializedName("apartment_number")
    val apartmentNumber: String? = null,
    @SerializedName("date_of_birth")
    val dateOfBirth: String? = null,
    @SerializedName("lang_preference")
    val langPreference: String? = null,
    @SerializedName("optin")
    val optin: Boolean? = null,
    @SerializedName("is_new_card")
    val isNewCard: Boolean? = false,
    @SerializedName("loyalty_card")
    val loyaltyCard: LoyaltyCardPayload? = null,
    @SerializedName("loyalty_token")
    val loyaltyToken: String? = null
)
