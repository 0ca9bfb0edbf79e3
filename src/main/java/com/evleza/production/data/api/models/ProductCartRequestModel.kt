/*
 * Carries a cart item request whose fields Gson maps to snake_case JSON keys, and lets it pass
 * between Android components as a Parcelable. Parcel data has no field names, so writeToParcel and
 * the parcel constructor must handle the fields in the same order. CREATOR sends unparcelling to
 * that constructor.
 */
package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductCartRequestModel(@SerializedName("child_items") val childItems: List<ChildItem>,
                                   @SerializedName("config_options") val configOptions: List<ConfigOption>,
                                   @SerializedName("line_id") val lineId: Int?,
                                   @SerializedName("product_id") val productId: String,
                                   @SerializedName("product_option_id") val productOptionId: Int,
                                   @SerializedName("quantity") val quantity: Int,
                                   @SerializedName("coupon_key") val couponKey: String?,
                                   @SerializedName("personalized_message") val personalizedMessage:PersonalizedMessage?): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null list becomes an
     * empty list, and a null product id becomes an empty string. Because lineId is read with
     * readInt, it is never null after a round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(ChildItem.CREATOR) ?: listOf<ChildItem>(),
            parcel.createTypedArrayList(ConfigOption.CREATOR) ?: listOf<ConfigOption>(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readParcelable(PersonalizedMessage::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(childItems)
        parcel.writeTypedList(configOptions)
        // A missing line id is written as 1
        parcel.writeInt(lineId ?: 1)
        parcel.writeString(productId)
        parcel.writeInt(productOptionId)
        parcel.writeInt(quantity)
        parcel.writeString(couponKey)
        // Written last, together with its class name, so that readParcelable in the constructor
        // can rebuild it or return null.
        parcel.writeParcelable(personalizedMessage, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductCartRequestModel> {
        override fun createFromParcel(parcel: Parcel): ProductCartRequestModel {
            return ProductCartRequestModel(parcel)
        }

        /**
         * Android uses this to build typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<ProductCartRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
