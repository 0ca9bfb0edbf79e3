/*
 * Holds a gift card's number, balance and balance token. convert fills the balance and token from
 * an API balance response, while the number is set by the caller. The Parcel constructor reads
 * fields in the same order writeToParcel writes them.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.ClubLoyalty.GiftCardBalanceResponse

class GiftCardModel() : Parcelable {

    /**
     * Must be assigned before writeToParcel runs, since reading an unset lateinit property throws.
     */
    lateinit var giftCardNumber: String
    var giftCardAmount: Double = 0.0
    var giftCardToken: String? = null

    constructor(parcel: Parcel) : this() {
        // A null read from the Parcel becomes an empty string, because this property cannot hold
        // null.
        giftCardNumber = parcel.readString() ?: ""
        giftCardAmount = parcel.readValue(Float::class.java.classLoader) as Double
        giftCardToken = parcel.readString()
    }

    /**
     * Leaves giftCardNumber unchanged, so the caller sets it separately.
     */
    fun convert(dataModel: GiftCardBalanceResponse) {
        giftCardAmount = dataModel.balance
        giftCardToken = dataModel.cardBalanceToken
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(giftCardNumber)
        parcel.writeValue(giftCardAmount)
        parcel.writeString(giftCardToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    public class GiftCardModelCreator : Parcelable.Creator<GiftCardModel> {
        override fun createFromParcel(parcel: Parcel): GiftCardModel {
            return GiftCardModel(parcel)
        }

        override fun newArray(size: Int): Array<GiftCardModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = GiftCardModelCreator()
    }
}
