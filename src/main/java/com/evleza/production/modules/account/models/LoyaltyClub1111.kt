/*
 * Holds a customer's profile, loyalty-club details, marketing consents and session tokens, and
 * passes them between Android components as a Parcelable. The secondary constructor reads the
 * fields back in exactly the order that writeToParcel writes them, and CREATOR hands Android that
 * constructor. Any field added, removed or reordered in one of them must be mirrored in the other.
 * The profile image kept as base64 is stored with a data URI prefix that its setter adds.
 */
package com.evleza.production.modules.account.models

import android.os.Parcel
import android.os.Parcelable

class LoyaltyClub1111() : Parcelable {
    var mIsGuest: Boolean = true
    var mFirstName: String? = null
    var mLastName: String? = null
    var mEmail: String? = null
    var mProfileImgRemote: String? = null
    var mProfileImgLocal: String? = null
    /**
     * The setter stores non-null input with a PNG data URI prefix, so "abc" reads back as
     * "data:image/png;base64,abc". Assigning null leaves the previous value in place, because the
     * null branch only yields Unit.
     */
    var mProfileImgLocalBase64: String? = null
        set(value) = value?.let { field = "data:image/png;base64,${it}" } ?: Unit
    var mLoyaltyClubNumber: String? = null
    var mLoyaltyCardToken: String? = null
    var mPhone: String? = null
    var mPhoneExtension: String? = null
    var mHomePhone: Boolean = true
    var mBirthday: String? = null
    var mPromotionalAgree: Boolean = false
    var mPromotionalLanguage: Int = 0
    var mPromotionalClubAgree: Boolean = false // agree to join the club
    var mCustomerType: String? = null
    var mCustomerStores: List<Int>? = null
    var mGPlusEnable: Boolean = false
    var mFBEnable: Boolean = false

    var accessToken: String? = null
    var refreshToken: String? = null

    constructor(parcel: Parcel) : this() {
        // Booleans go through writeValue and readValue, which tag the type, so the result is cast
        // back to Boolean here. Each such read must pair with a writeValue of the same field at
        // the same position.
        mIsGuest = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        mFirstName = parcel.readString()
        mLastName = parcel.readString()
        mEmail = parcel.readString()
        mProfileImgRemote = parcel.readString()
        mProfileImgLocal = parcel.readString()
        // the stored value already carries the data URI prefix that the setter adds
        mProfileImgLocalBase64 = parcel.readString()?.removePrefix("data:image/png;base64,")
        mLoyaltyClubNumber = parcel.readString()
        mLoyaltyCardToken = parcel.readString()
        mPhone = parcel.readString()
        mPhoneExtension = parcel.readString()
        mHomePhone = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        mBirthday = parcel.readString()
        mPromotionalAgree = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        mPromotionalLanguage = parcel.readInt()
        mPromotionalClubAgree = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        mCustomerType = parcel.readString()
        // The list is created empty and then filled in place by readList from the entries that
        // writeList stored for mCustomerStores.
        mCustomerStores = ArrayList()
        parcel.readList(mCustomerStores as? ArrayList<*> ?: ArrayList<Int>(), Int::class.java.classLoader)
        mGPlusEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        mFBEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean

        // The tokens are read last because writeToParcel writes them after every profile field.
        accessToken = parcel.readString()
        refreshToken = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(mIsGuest)
        parcel.writeString(mFirstName)
        parcel.writeString(mLastName)
        parcel.writeString(mEmail)
        parcel.writeString(mProfileImgRemote)
        parcel.writeString(mProfileImgLocal)
        parcel.writeString(mProfileImgLocalBase64)
        parcel.writeString(mLoyaltyClubNumber)
        parcel.writeString(mLoyaltyCardToken)
        parcel.writeString(mPhone)
        parcel.writeString(mPhoneExtension)
        parcel.writeValue(mHomePhone)
        parcel.writeString(mBirthday)
        parcel.writeValue(mPromotionalAgree)
        parcel.writeInt(mPromotionalLanguage)
        parcel.writeValue(mPromotionalClubAgree)
        parcel.writeString(mCustomerType)
        parcel.writeList(mCustomerStores)
        parcel.writeValue(mGPlusEnable)
        parcel.writeValue(mFBEnable)

        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyClub1111> {
        override fun createFromParcel(parcel: Parcel): LoyaltyClub1111 {
            return LoyaltyClub1111(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyClub1111?> {
            return arrayOfNulls(size)
        }
    }

}
