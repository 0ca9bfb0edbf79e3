/*
 * Holds one loyalty transaction copied from a LoyaltyTransactionResponse and carried as a
 * Parcelable, including inside LoyaltyTransactionsModel's list. The parcel holds three strings and
 * then two floats, and the constructor reads them back in the same order.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyTransactionResponse

class TransactionModel() : Parcelable {
    var mDate: String? = null
    var mLocation: String? = null
    var mType: String? = null
    var mAmount: Float? = null
    var mLoyalty: Float? = null

    constructor(parcel: Parcel) : this() {
        mDate = parcel.readString()
        mLocation = parcel.readString()
        mType = parcel.readString()
        // Floats are written as 0f when null, so a null amount or loyalty value reads back as 0f.
        mAmount = parcel.readFloat()
        mLoyalty = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mDate)
        parcel.writeString(mLocation)
        parcel.writeString(mType)
        parcel.writeFloat(mAmount ?: .0f)
        parcel.writeFloat(mLoyalty ?: .0f)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionModel> {
        override fun createFromParcel(parcel: Parcel): TransactionModel {
            return TransactionModel(parcel)
        }

        override fun newArray(size: Int): Array<TransactionModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for a null response, which lets LoyaltyTransactionsModel drop such entries;
         * otherwise copies all five fields unchanged.
         */
        fun fromResponse(response: LoyaltyTransactionResponse?) : TransactionModel? {
            response ?: return null

            val model = TransactionModel()
            model.mDate = response.date
            model.mLocation = response.location
            model.mType = response.type
            model.mAmount = response.amount
            model.mLoyalty = response.loyalty

            return model
        }
    }
}
