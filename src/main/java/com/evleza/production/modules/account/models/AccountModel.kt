/*
 * Holds a signed-in or guest account's profile, tokens and preferences, and carries it across
 * Android Parcels. Instances come from the nested factory: built from an auth or profile response,
 * made as a guest, copied field by field, or rebuilt from a parcel. The companion forwards to that
 * same factory instance. writeToParcel and the parcel constructor must handle the fields in the
 * same order with matching write and read calls, or every later field is misread. The base64 image
 * field stores its data URI prefix, so each path that feeds a stored value back in strips the
 * prefix first, and the setter does not double it.
 */
package com.evleza.production.modules.account.models

import android.os.Parcel
import android.os.Parcelable
import app.analytics.UserPropertiesLogger
import com.evleza.production.data.api.models.AuthResponse
import com.evleza.production.data.api.models.ProfileResponse
import storage.AccountStorage

class AccountModel() :
    Parcelable {

    // Stored as a PNG data URI; null values leave the current value untouched.
    var mProfileImgLocalBase64: String? = null
        set(value) {
            // A null assignment is ignored, so once set, this field can move between values but
            // never back to null through the setter.
            if (value != null) {
                // Example: assigning "abc" stores "data:image/png;base64,abc". A value that
                // already carries the prefix gets it a second time.
                field = "data:image/png;base64,$value"
            }
        }

    /**
     * Defaults to true, so a bare AccountModel() counts as a guest until a response factory sets
     * it to false.
     */
    var mIsGuest: Boolean = true
    /**
     * Defaults to true, but both response factories overwrite it with whether the contact type is
     * home.
     */
    var mHomePhone: Boolean = true
    var mFirstName: String? = null
    var mLastName: String? = null
    var mEmail: String? = null
    var mProfileImgRemote: String? = null
    var mProfileImgLocal: String? = null
    var mLoyaltyClubNumber: String? = null
    var mLoyaltyCardToken: String? = null
    var mPhone: String? = null
    var mPhoneExtension: String? = null
    var mBirthday: String? = null
    var mPromotionalAgree: Boolean = false
    /**
     * Holds 0 when the profile's language preference is "en" and 1 otherwise; see
     * fromProfileResponse.
     */
    var mPromotionalLanguage: Int = 0
    var mPromotionalClubAgree: Boolean = false
    var mCustomerType: String? = null
    var mCustomerStores: List<Int?>? = null
    var mGPlusEnable: Boolean = false
    var mFBEnable: Boolean = false
    var accessToken: String? = null
    var refreshToken: String? = null
    var mCustomerId: String? = null

    /**
     * This sequence is the wire format, and the parcel constructor reads it back in exactly this
     * order. That includes mHomePhone after the phone extension and mFBEnable before mGPlusEnable.
     * Booleans go through writeValue, which writes a type tag, so they must be read back with
     * readValue.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeValue(mIsGuest)
            writeString(mFirstName)
            writeString(mLastName)
            writeString(mEmail)
            writeString(mProfileImgRemote)
            writeString(mProfileImgLocal)
            // Writes the prefixed form. The reader strips the prefix before the setter adds it
            // back.
            writeString(mProfileImgLocalBase64)
            writeString(mLoyaltyClubNumber)
            writeString(mLoyaltyCardToken)
            writeString(mPhone)
            writeString(mPhoneExtension)
            writeValue(mHomePhone)
            writeString(mBirthday)
            writeValue(mPromotionalAgree)
            writeInt(mPromotionalLanguage)
            writeValue(mPromotionalClubAgree)
            writeString(mCustomerType)
            writeList(mCustomerStores)
            writeValue(mFBEnable)
            writeValue(mGPlusEnable)
            writeString(accessToken)
            writeString(refreshToken)
            writeString(mCustomerId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR = AccountModelFactory()

        // Callers written against other versions call the factory's members on AccountModel.
        fun fromAuthResponse(authResponse: AuthResponse?) = CREATOR.fromAuthResponse(authResponse)
        fun fromProfileResponse(profileResponse: ProfileResponse?) = CREATOR.fromProfileResponse(profileResponse)
        fun guest() = CREATOR.createGuest()
        fun fillUserProperties(model: AccountModel, analyticsHelper: UserPropertiesLogger) =
            CREATOR.applyAnalytics(model, analyticsHelper)
        /**
         * Unlike the other forwarders, this calls the storage directly rather than the factory.
         */
        fun saveTo(model: AccountModel, storage: AccountStorage) = storage.save(model)
    }

    class AccountModelFactory : Parcelable.Creator<AccountModel> {

        override fun createFromParcel(parcel: Parcel): AccountModel {
            return AccountModel(parcel)
        }

        /**
         * Assigns every field one by one into a new instance. The customer stores list reference
         * is shared with the source, not duplicated. The image is stripped of its prefix so that
         * the setter restores exactly one copy of it.
         */
        fun copy(account: AccountModel): AccountModel {
            return AccountModel().apply {
                mIsGuest = account.mIsGuest
                mFirstName = account.mFirstName
                mLastName = account.mLastName
                mBirthday = account.mBirthday
                mEmail = account.mEmail
                mProfileImgRemote = account.mProfileImgRemote
                mProfileImgLocal = account.mProfileImgLocal
                mProfileImgLocalBase64 = account.mProfileImgLocalBase64?.removePrefix("data:image/png;base64,")
                mLoyaltyClubNumber = account.mLoyaltyClubNumber
                mLoyaltyCardToken = account.mLoyaltyCardToken
                mPhone = account.mPhone
                mPhoneExtension = account.mPhoneExtension
                mHomePhone = account.mHomePhone
                mPromotionalAgree = account.mPromotionalAgree
                mPromotionalLanguage = account.mPromotionalLanguage
                mPromotionalClubAgree = account.mPromotionalClubAgree
                mCustomerStores = account.mCustomerStores
                mCustomerType = account.mCustomerType
                mGPlusEnable = account.mGPlusEnable
                mFBEnable = account.mFBEnable
                accessToken = account.accessToken
                refreshToken = account.refreshToken
                mCustomerId = account.mCustomerId
            }
        }

        // The names other versions of the callers use.
        fun copyOf(account: AccountModel) = copy(account)
        fun create() = AccountModel()
        fun logUserProperties(model: AccountModel, analyticsHelper: UserPropertiesLogger) = applyAnalytics(model, analyticsHelper)
        fun setUserProperties(model: AccountModel, analyticsHelper: UserPropertiesLogger) = applyAnalytics(model, analyticsHelper)

        /**
         * Required by Parcelable.Creator; returns a null-filled array of the requested size.
         */
        override fun newArray(i: Int): Array<AccountModel?> {
            return arrayOfNulls(i)
        }

        /**
         * Returns null for a null response. Birthday, promotion settings and language are not set
         * here and keep their defaults. The phone fields stay null when the contact is missing.
         */
        fun fromAuthResponse(authResponse: AuthResponse?): AccountModel? {
            if (authResponse == null) {
                return null
            }
            return AccountModel().apply {
                mIsGuest = false
                mFirstName = authResponse.firstName
                mLastName = authResponse.lastName
                mEmail = authResponse.email
                mProfileImgRemote = authResponse.profilePic
                mLoyaltyCardToken = authResponse.loyaltyCardToken
                mPhone = authResponse.contactNumberModel?.phoneNumber
                mPhoneExtension = authResponse.contactNumberModel?.extension
                // The comparison ignores case, so "Home" or "HOME" gives true. A missing contact
                // or type gives false, because null never equals "home".
                mHomePhone = "home" == authResponse.contactNumberModel?.type?.lowercase()
                mCustomerStores = null
                mCustomerType = null
                accessToken = authResponse.accessToken
                refreshToken = authResponse.refreshToken
                // Missing social info counts as neither provider being linked.
                mGPlusEnable = authResponse.social?.isGoogle ?: false
                mFBEnable = authResponse.social?.isFacebook ?: false
                mCustomerId = authResponse.customerId
            }
        }

        /**
         * Unlike fromAuthResponse, this sets birthday, promotions, language, stores and customer
         * type, but leaves the access and refresh tokens null.
         */
        fun fromProfileResponse(profileResponse: ProfileResponse?): AccountModel? {
            if (profileResponse == null) {
                return null
            }
            return AccountModel().apply {
                mIsGuest = false
                mFirstName = profileResponse.firstName
                mLastName = profileResponse.lastName
                mBirthday = profileResponse.dateOfBirth
                mEmail = profileResponse.email
                mProfileImgRemote = profileResponse.profilePic
                mLoyaltyCardToken = profileResponse.loyaltyCardToken
                // A missing contact gives empty strings here rather than null.
                mPhone = profileResponse.contactNumberModel?.phoneNumber ?: ""
                mPhoneExtension = profileResponse.contactNumberModel?.extension ?: ""
                mHomePhone = "home" == profileResponse.contactNumberModel?.type?.lowercase()
                mPromotionalAgree = profileResponse.optinPpPromotions
                // Only the exact string "en" maps to 0; "EN", "fr" or null all map to 1.
                mPromotionalLanguage = if (profileResponse.langPreference == "en") 0 else 1
                mPromotionalClubAgree = profileResponse.optinClub11Promotions
                mCustomerStores = profileResponse.customerStores
                mCustomerType = profileResponse.customerType
                // Social links are always reset to false on this path.
                mGPlusEnable = false
                mFBEnable = false
                mCustomerId = profileResponse.customerId
            }
        }

        fun createGuest(): AccountModel {
            return AccountModel().apply {
                mIsGuest = true
            }
        }

        /**
         * Reports the login state as the inverse of the guest flag. A missing customer id is
         * reported as the literal "undefined". Membership is true whenever a loyalty card token is
         * present, even an empty one.
         */
        fun applyAnalytics(model: AccountModel, analyticsHelper: UserPropertiesLogger) {
            analyticsHelper.setLoginState(!model.mIsGuest)
            analyticsHelper.setUserId(model.mCustomerId ?: "undefined")
            analyticsHelper.setMembership(model.mLoyaltyCardToken != null)
        }
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this() {
        // The cast throws if the parcel held a null or a non-Boolean value at this position.
        mIsGuest = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        mFirstName = parcel.readString()
        mLastName = parcel.readString()
        mEmail = parcel.readString()
        mProfileImgRemote = parcel.readString()
        mProfileImgLocal = parcel.readString()
        // Stripping here keeps the prefix single: "data:image/png;base64,abc" becomes "abc", and
        // the setter turns it back into the original.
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
        mCustomerStores = ArrayList()
        // Fill the freshly assigned list in place.
        @Suppress("UNCHECKED_CAST")
        parcel.readList(mCustomerStores as? ArrayList<Int?> ?: ArrayList<Int?>(), Int::class.java.classLoader)
        mFBEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        mGPlusEnable = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        accessToken = parcel.readString()
        refreshToken = parcel.readString()
        mCustomerId = parcel.readString()
    }
}
