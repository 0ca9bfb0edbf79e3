/*
 * Holds loyalty registration and address fields as nullable properties on top of BaseDataModel,
 * with no serialization annotations.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.evleza.production.data.api.models.BaseDataModel

class LoyaltyDataModel : BaseDataModel() {

    /**
     * isRegistered starts as false, while every other property starts as null.
     */
    var isRegistered: Boolean? = false
    var langPreference: String? = null
    var optinClub11Promotions: Boolean? = null
    var apartmentNumber: String? = null
    var city: String? = null
    var postalCode: String? = null
    var province: String? = null
    var streetAddress: String? = null
    var streetNumber: String? = null

}
