/*
 * Carries the loyalty member's language, promotion opt-in and address as Gson reads them, and all
 * are nullable, so a missing key leaves null.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.evleza.production.data.api.models.BaseDataModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoyaltyDataResponse : BaseDataModel() {
    /**
     * Expose only filters fields when Gson is built to exclude unannotated ones, and every field
     * here carries it.
     */
    @field:Expose
    @field:SerializedName("apartment_number")
    var apartmentNumber: String? = null
        /**
         * The private setter lets outside code read but not assign, while Gson writes the backing
         * field by reflection.
         */
        private set
    @field:Expose
    @field:SerializedName("city")
    var city: String? = null
        private set
    @field:Expose
    @field:SerializedName("lang_preference")
    var langPreference: String? = null
        private set
    @field:Expose
    @field:SerializedName("optin_club11_promotions")
    var optinClub11Promotions: Boolean? = null
        private set
    @field:Expose
    @field:SerializedName("postal_code")
    var postalCode: String? = null
        private set
    @field:Expose
    @field:SerializedName("province")
    var province: String? = null
        private set
    @field:Expose
    @field:SerializedName("street_address")
    var streetAddress: String? = null
        private set
    @field:Expose
    @field:SerializedName("street_number")
    var streetNumber: String? = null
        private set
}
