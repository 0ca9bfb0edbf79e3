/*
 * Parcelable list item for a personalised card, holding an id, kind, title, image URL and SEO
 * title plus a page width and optional card details. The parcel constructor reads back the five
 * strings and the width in the order writeToParcel writes them.
 */
package com.evleza.production.modules.home.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.JustForYouCard as ForYouDataModel
import items.ListItem

class ForYouModel(
    val mId: String,
    val mKind: String,
    val title: String,
    val mImageUrl: String,
    val seoTitle: String,
): ListItem, Parcelable {

    var mAvailable: String? = null
    var mCouponCount: Int? = null
    var mEarned: String? = null
    /**
     * Defaults to 2, the same value as DEFAULT in the companion.
     */
    var mClubType = 2
    var mPercentage: Float? = null
    /**
     * Starts at 0.65F and is overwritten by the stored value when restored from a parcel.
     */
    override var pageWidth: Float = 0.65F

    @Suppress("unused")
    fun convert(dataModel: ForYouDataModel) {
    }

    /**
     * Null strings come back as empty. The remaining var fields are not parcelled, so after a
     * round trip they hold their defaults (null, and mClubType 2).
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    ) {
        pageWidth = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(mId)
            writeString(mKind)
            writeString(title)
            writeString(mImageUrl)
            writeString(seoTitle)
            writeFloat(pageWidth)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android's Parcelable mechanism can find it; it also holds the club type
     * constants 0, 1 and 2.
     */
    companion object CREATOR : Parcelable.Creator<ForYouModel> {
        const val LOGGED_IN_CARD: Int = 0
        const val LOGGED_IN_NO_CARD: Int = 1
        const val DEFAULT: Int = 2

        override fun createFromParcel(parcel: Parcel): ForYouModel = ForYouModel(parcel)
        override fun newArray(size: Int): Array<ForYouModel?> = arrayOfNulls(size)
    }
}
