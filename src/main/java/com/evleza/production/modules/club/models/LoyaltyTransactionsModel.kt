/*
 * Holds a page of loyalty transactions with a balance and a paging cursor, built from a
 * LoyaltyTransactionsResponse and carried as a Parcelable. fromResponse converts each response
 * item into the transactions list through TransactionModel.fromResponse. Parceling writes the
 * list, then the balance, then the cursor, and the constructor reads them in that order.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyTransactionsResponse

class LoyaltyTransactionsModel() : Parcelable {
    /**
     * Starts as an empty list so fromResponse can append to it without creating one first.
     */
    var mTransactions: ArrayList<TransactionModel>? = ArrayList()
    var mBalance: Float? = null
    var mCursor: String? = null

    constructor(parcel: Parcel) : this() {
        // Reads back the list written by writeList in writeToParcel
        mTransactions = parcel.readArrayList(TransactionModel::class.java.classLoader) as ArrayList<TransactionModel>?
        mBalance = parcel.readFloat()
        mCursor = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(mTransactions)
        // A null balance is written as 0f and so reads back as 0f, not null.
        parcel.writeFloat(mBalance ?: .0f)
        parcel.writeString(mCursor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyTransactionsModel> {
        override fun createFromParcel(parcel: Parcel): LoyaltyTransactionsModel {
            return LoyaltyTransactionsModel(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyTransactionsModel?> {
            return arrayOfNulls(size)
        }

        fun fromResponse(response: LoyaltyTransactionsResponse?) : LoyaltyTransactionsModel? {
            response ?: return null

            val model = LoyaltyTransactionsModel()

            // Entries for which TransactionModel.fromResponse returns null are skipped, so the
            // list can be shorter than the response: three entries with one null give two models.
            response.transactions.forEach {
                val transactionModel = TransactionModel.fromResponse(it)
                transactionModel?.let {
                    model.mTransactions?.add(transactionModel)
                }
            }

            model.mBalance = response.balance
            model.mCursor = response.cursor

            return model
        }
    }
}
