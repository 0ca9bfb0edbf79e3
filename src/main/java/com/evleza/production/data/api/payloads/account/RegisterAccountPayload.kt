/*
 * Turns an AccountModel and a password into registration request data, either as this
 * Gson-serialized payload or as AccountViewModel2.RegisterAccountForm. Both builders in the
 * companion apply the same mapping. Null names, phone, extension and email become empty strings.
 * Language code 0 becomes "en" and any other value becomes "fr". The phone type is "Home" when
 * mHomePhone is set, else "Mobile". Stores, default address and wallet flag are always left null,
 * so any change to the mapping must be made in both builders.
 */
package com.evleza.production.data.api.payloads.account

import account.AccountViewModel2
import com.evleza.production.data.api.models.ContactNumberModel
import com.evleza.production.modules.account.models.AccountModel
import com.google.gson.annotations.SerializedName

/**
 * Each property is written under its SerializedName key, so a property can be renamed without
 * changing the request, but changing a key does change it. The club registration block defaults to
 * null when it is not passed.
 */
data class RegisterAccountPayload(

    @SerializedName("profile_pic") val profilePic: String?,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("customer_stores") val customerStores: List<Int>?,
    @SerializedName("contact_number") val contactNumber: ContactNumberModel,
    @SerializedName("default_address_id") val defaultAddressId: Int?,
    @SerializedName("lang_preference") val langPreference: String,
    @SerializedName("optin_pp_promotions") val optinPpPromotions: Boolean,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("optin_club11_promotions") val optinClub11Promotions: Boolean,
    @SerializedName("customer_type") val customerType: String?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("password") val password: String,
    @SerializedName("email") val email: String?,
    @SerializedName("digital_wallet_exists") val walletFlag: Boolean?,
    @SerializedName("club_11_11") val registerAccountClub1111Model: RegisterAccountClub1111Model? = null,
) {
    companion object {
        fun from(
            account: AccountModel,
            password: String,
            registerAccountClub1111Model: RegisterAccountClub1111Model? = null,
        ) =
            RegisterAccountPayload(
                profilePic = account.mProfileImgLocalBase64,
                lastName = account.mLastName ?: "",
                customerStores = null,
                contactNumber = ContactNumberModel(
                    phoneNumber = account.mPhone ?: "",
                    type = if (account.mHomePhone) "Home" else "Mobile",
                    extension = account.mPhoneExtension ?: "",
                ),
                defaultAddressId = null,
                langPreference = if (account.mPromotionalLanguage == 0) "en" else "fr",
                optinPpPromotions = account.mPromotionalAgree,
                firstName = account.mFirstName ?: "",
                optinClub11Promotions = account.mPromotionalClubAgree,
                customerType = account.mCustomerType,
                dateOfBirth = account.mBirthday,
                email = account.mEmail?.toString()?.trim() ?: "",
                walletFlag = null,
                registerAccountClub1111Model = registerAccountClub1111Model,
                password = password,
            )

        /**
         * Builds the same values as from, but keeps the password as a CharArray and hands it to
         * the form without converting it to a String. The result is a RegisterAccountForm, not a
         * RegisterAccountPayload.
         */
        fun charPayloadFrom(
            account: AccountModel,
            password: CharArray,
            registerAccountClub1111Model: RegisterAccountClub1111Model? = null,
        ): AccountViewModel2.RegisterAccountForm =
            // The form holds these fields in this payload's order under other names, so they are
            // passed by position: profile picture, last name, stores, contact number, default
            // address, language, promotions, first name, club promotions, customer type, birthday,
            // password, email, wallet flag, club registration.
            AccountViewModel2.RegisterAccountForm(
                account.mProfileImgLocalBase64,
                account.mLastName ?: "",
                null,
                ContactNumberModel(
                    phoneNumber = account.mPhone ?: "",
                    type = if (account.mHomePhone) "Home" else "Mobile",
                    extension = account.mPhoneExtension ?: "",
                ),
                null,
                if (account.mPromotionalLanguage == 0) "en" else "fr",
                account.mPromotionalAgree,
                account.mFirstName ?: "",
                account.mPromotionalClubAgree,
                account.mCustomerType,
                account.mBirthday,
                password,
                account.mEmail?.toString()?.trim() ?: "",
                null,
                registerAccountClub1111Model,
            )
    }
}
