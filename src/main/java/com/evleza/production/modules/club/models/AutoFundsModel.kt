/*
 * Describes an automatic funding setup, mapped from an AddAutoFundsResponse and carried as a
 * Parcelable. The nested payment is copied through LoyaltyPaymentModel.fromData. The parcel layout
 * is positional: the constructor reads the eight fields in exactly the order writeToParcel writes
 * them, so adding or reordering a field means changing both.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.BaseDataModel
import com.evleza.production.data.api.models.ClubLoyalty.AddAutoFundsResponse

class AutoFundsModel() : BaseDataModel(), Parcelable {
    var enabled: Boolean? = null
    var type: String? = null
    var frequency: String? = null
    var thresholdAmount: Double? = null
    var amount: Double? = null
    var email: String? = null
    var loyaltyCardToken: String? = null
    var payment: LoyaltyPaymentModel? = null

    constructor(parcel: Parcel) : this() {
        // writeValue and readValue keep a null flag as null, unlike the doubles below.
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        type = parcel.readString()
        frequency = parcel.readString()
        // A null threshold or amount is written as 0.0, so after a round trip it reads back as 0.0
        // rather than null.
        thresholdAmount = parcel.readDouble()
        amount = parcel.readDouble()
        email = parcel.readString()
        loyaltyCardToken = parcel.readString()
        // writeValue stores the payment as a Parcelable together with its class name. The class
        // loader lets readValue find LoyaltyPaymentModel to rebuild it, and a null payment comes
        // back as null.
        payment = parcel.readValue(LoyaltyPaymentModel::class.java.classLoader) as? LoyaltyPaymentModel
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(enabled)
        parcel.writeString(type)
        parcel.writeString(frequency)
        parcel.writeDouble(thresholdAmount ?: 0.0)
        parcel.writeDouble(amount ?: 0.0)
        parcel.writeString(email)
        parcel.writeString(loyaltyCardToken)
        parcel.writeValue(payment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoFundsModel> {
        override fun createFromParcel(parcel: Parcel): AutoFundsModel {
            return AutoFundsModel(parcel)
        }

        override fun newArray(size: Int): Array<AutoFundsModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for a null response; a missing paymentData gives a null payment through
         * fromData.
         */
        fun fromResponse(response: AddAutoFundsResponse?) : AutoFundsModel? {
            response ?: return null

            val model = AutoFundsModel()
            model.enabled = response.enabled
            model.type = response.type
            model.frequency = response.frequency
            model.thresholdAmount = response.thresholdAmount
            model.amount = response.amount
            model.email = response.email
            model.loyaltyCardToken = response.loyaltyCardToken
            model.payment = LoyaltyPaymentModel.CREATOR.fromData(response.paymentData)

            return model
        }
    }
}
