/*
 * Holds a loyalty card's balance details, copied field by field from a LoyaltyCardResponse by
 * fromResponse and carried as a Parcelable. The three numeric fields are non-null doubles and the
 * rest are nullable strings. Parceling is positional, so any new field must be added to
 * writeToParcel and to the constructor at the same position.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyCardResponse

class LoyaltyCardModel() : Parcelable {
    /**
     * Starts at 0.0, so an instance made by the no-argument constructor has a usable number before
     * fromResponse fills it.
     */
    var mAvailable: Double = 0.toDouble()
    var mCardNumber: String? = null
    var mEarned: Double = 0.toDouble()

    var mEarnedText: String? = null
    var mLoyaltyPercentage: Double = 0.toDouble()
    var mRequireText: String? = null
    var mClub1111earningsText: String? = null
    var mCardBalanceToken: String? = null

    /**
     * Reads must mirror writeToParcel: double, string, double, string, double, then three strings.
     * A mismatch would shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        mAvailable = parcel.readDouble()
        mCardNumber = parcel.readString()
        mEarned = parcel.readDouble()

        mEarnedText = parcel.readString()
        mLoyaltyPercentage = parcel.readDouble()
        mRequireText = parcel.readString()
        mClub1111earningsText = parcel.readString()
        mCardBalanceToken = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(mAvailable)
        parcel.writeString(mCardNumber)
        parcel.writeDouble(mEarned)
        parcel.writeString(mEarnedText)
        parcel.writeDouble(mLoyaltyPercentage)
        parcel.writeString(mRequireText)
        parcel.writeString(mClub1111earningsText)
        parcel.writeString(mCardBalanceToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyCardModel> {
        override fun createFromParcel(parcel: Parcel): LoyaltyCardModel {
            return LoyaltyCardModel(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyCardModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for a null response; otherwise each response value is assigned to its
         * matching field with no conversion.
         */
        fun fromResponse(response: LoyaltyCardResponse?) : LoyaltyCardModel? {
            response ?: return null

            val model = LoyaltyCardModel()
            model.mAvailable = response.available
            model.mCardNumber = response.cardNumber
            model.mEarned = response.earned

            model.mEarnedText = response.earnedText
            model.mLoyaltyPercentage = response.loyaltyPercentage
            model.mRequireText = response.requireText
            model.mClub1111earningsText = response.club1111earningsText
            model.mCardBalanceToken = response.cardBalanceToken

            return model
        }
    }
}
