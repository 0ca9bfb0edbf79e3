package com.evleza.production.data.api.models.ClubLoyalty

import com.evleza.production.data.api.models.BaseDataModel

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Setters are private, so code outside this class can read these fields but not assign them. Both
 * annotations use the field target, so they sit on the backing fields, not on the accessors.
 */
class LoyaltyDataResponse : BaseDataModel() {
    @field:a_2
    @field:c_2("apartment_number")
    var apartmentNumber: String? = null
        private set
    @field:a_2
    @field:c_2("city")
    var city: String? = null
        private set
    @field:a_2
    @field:c_2("lang_preference")
    var langPreference: String? = null
        private set
    @field:a_2
    @field:c_2("optin_club11_promotions")
    var optinClub11Promotions: Boolean? = null
        private set
    @field:a_2
    @field:c_2("postal_code")
    var postalCode: String? = null
        private set
    @field:a_2
    @field:c_2("province")
    var province: String? = null
        private set
    @field:a_2
    @field:c_2("street_address")
    var streetAddress: String? = null
        private set
    @field:a_2
    @field:c_2("street_number")
    var streetNumber: String? = null
        private set
}
