/*
 * Carries tip and contactless settings as six boolean flags plus a numeric tip value, and is
 * parcelable so it can cross Android component boundaries. Writer and reader must use the same
 * order: the six flags, each written as one byte, then the double.
 */
package com.evleza.production.modules.cart.models

import android.os.Parcel
import android.os.Parcelable

class TipsModel() : Parcelable {

    var onlineTip: Boolean = false
    /**
     * contactLess and isTipAmount default to true only for the no-argument constructor, because
     * the Parcel constructor overwrites every field.
     */
    var contactLess: Boolean = true
    var userContactLess: Boolean = false
    var isTipShownToTheUser: Boolean = false
    var isTipManual: Boolean = false
    var isTipAmount: Boolean = true
    var currentTipValue: Double = 0.0

    companion object CREATOR : Parcelable.Creator<TipsModel> {

        override fun createFromParcel(parcel: Parcel): TipsModel {
            return TipsModel(parcel)
        }

        override fun newArray(size: Int): Array<TipsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeByte(if (onlineTip) 1.toByte() else 0.toByte())
        writeByte(if (contactLess) 1.toByte() else 0.toByte())
        writeByte(if (userContactLess) 1.toByte() else 0.toByte())
        writeByte(if (isTipShownToTheUser) 1.toByte() else 0.toByte())
        writeByte(if (isTipManual) 1.toByte() else 0.toByte())
        writeByte(if (isTipAmount) 1.toByte() else 0.toByte())
        writeDouble(currentTipValue)
    }

    /**
     * Reads bytes in exactly the order writeToParcel wrote them, and any nonzero byte counts as
     * true. Swapping two lines on only one side would shift every later flag, so each would get
     * its neighbour's value.
     */
    constructor(parcel: Parcel) : this() {
        onlineTip = parcel.readByte() != 0.toByte()
        contactLess = parcel.readByte() != 0.toByte()
        userContactLess = parcel.readByte() != 0.toByte()
        isTipShownToTheUser = parcel.readByte() != 0.toByte()
        isTipManual = parcel.readByte() != 0.toByte()
        isTipAmount = parcel.readByte() != 0.toByte()
        currentTipValue = parcel.readDouble()
    }
}
