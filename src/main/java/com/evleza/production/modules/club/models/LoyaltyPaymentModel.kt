/*
 * Holds a payment method's name and token, built from LoyaltyPaymentData by fromData and parceled
 * as two strings, name then token. AutoFundsModel embeds it through writeValue, so this Creator is
 * what rebuilds it there.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.BaseDataModel
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyPaymentData

class LoyaltyPaymentModel() : BaseDataModel(), Parcelable {
    var name: String? = null
    var token: String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        token = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyPaymentModel> {
        override fun createFromParcel(parcel: Parcel): LoyaltyPaymentModel {
            return LoyaltyPaymentModel(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyPaymentModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for null data, which is how AutoFundsModel ends up with a null payment;
         * otherwise copies both strings unchanged.
         */
        fun fromData(loyaltyPaymentData: LoyaltyPaymentData?) : LoyaltyPaymentModel? {
            loyaltyPaymentData ?: return null

            val model = LoyaltyPaymentModel()
            model.name = loyaltyPaymentData.name
            model.token = loyaltyPaymentData.token

            return model
        }
    }
}
