/*
 * Holds mutable gift card fields on top of BaseDataModel, each nullable and null until assigned.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.evleza.production.data.api.models.BaseDataModel

class GiftCardDataModel : BaseDataModel() {
    var amount: Float? = null
    var number: String? = null
    var token: String? = null
}
