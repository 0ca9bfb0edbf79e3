/*
 * Gson maps a coupon's snake_case JSON keys onto nullable, mutable properties, so any key missing
 * from the reply leaves its property null. These coupon fields add to whatever BaseDataModel
 * holds.
 */
package com.evleza.production.data.api.models.coupon

import com.evleza.production.data.api.models.BaseDataModel

import com.google.gson.annotations.SerializedName

class CouponDataModel : BaseDataModel() {

    @SerializedName("coupon_id")
    var couponId: String? = null

    @SerializedName("coupon_code")
    var couponCode: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * The JSON key "image" maps to imageUrl, so renaming the property leaves the wire format
     * unchanged.
     */
    @SerializedName("image")
    var imageUrl: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("tag_code")
    var tagCode: String? = null

    /**
     * Kept as a raw string, with no date parsing here.
     */
    @SerializedName("expiry_date")
    var expiryDate: String? = null

}
