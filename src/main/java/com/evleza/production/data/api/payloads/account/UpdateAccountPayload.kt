/*
 * Maps an AccountModel into the fields of an account update request, with each field's JSON key
 * set by SerializedName. Both factory methods apply the same mapping: from returns this payload
 * with String passwords, and charPayloadFrom returns AccountViewModel2.UpdateAccountForm with
 * CharArray passwords.
 */
package com.evleza.production.data.api.payloads.account

import account.AccountViewModel2
import com.google.gson.annotations.SerializedName
import com.evleza.production.data.api.models.ContactNumberModel
import com.evleza.production.modules.account.models.AccountModel

/**
 * Every field is nullable, so a payload built directly can carry any subset of fields. The
 * factories set every field from the account except the two passwords, which stay null unless
 * passed in.
 */
data class UpdateAccountPayload(
    @SerializedName("profile_pic") val profilePic: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("customer_type") val customerType: String?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("contact_number") val contactNumber: ContactNumberModel?,
    @SerializedName("optin_pp_promotions") val optinPpPromotions: Boolean?,
    @SerializedName("optin_club11_promotions") val optinClub11Promotions: Boolean?,
    @SerializedName("lang_preference") val langPreference: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("current_password") val currentPassword: String?
) {
    companion object {

        /**
         * Both passwords default to null, so calling this with only the account produces profile
         * data with no password values.
         */
        public fun from(
            account: AccountModel,
            password: String? = null,
            currentPassword: String? = null
        ): UpdateAccountPayload {
            // contactNumber is never null: a null phone or extension becomes an empty string, and
            // mHomePhone true gives "Home", otherwise "Mobile". A language value of 0 gives "en",
            // and any other value, such as 1 or 2, gives "fr".
            return UpdateAccountPayload(
                profilePic = account.mProfileImgLocalBase64,
                firstName = account.mFirstName,
                lastName = account.mLastName,
                customerType = account.mCustomerType,
                dateOfBirth = account.mBirthday,
                contactNumber = ContactNumberModel(
                    account.mPhone ?: "",
                    if (account.mHomePhone) "Home" else "Mobile",
                    account.mPhoneExtension ?: ""
                ),
                optinPpPromotions = account.mPromotionalAgree,
                optinClub11Promotions = account.mPromotionalClubAgree,
                langPreference = if (account.mPromotionalLanguage == 0) "en" else "fr",
                password = password,
                currentPassword = currentPassword
            )
        }



        /**
         * Repeats the mapping in from, including the phone and language rules, so a change to
         * either method must also be made in the other for the two request forms to match.
         */
        public fun charPayloadFrom(
            account: AccountModel,
            password: CharArray? = null,
            currentPassword: CharArray? = null
        ): AccountViewModel2.UpdateAccountForm {
            // The form holds these fields in this payload's order under other names, so they are
            // passed by position: profile picture, first name, last name, customer type, birthday,
            // contact number, promotions, club promotions, language, password, current password.
            return AccountViewModel2.UpdateAccountForm(
                account.mProfileImgLocalBase64,
                account.mFirstName,
                account.mLastName,
                account.mCustomerType,
                account.mBirthday,
                ContactNumberModel(
                    account.mPhone ?: "",
                    if (account.mHomePhone) "Home" else "Mobile",
                    account.mPhoneExtension ?: ""
                ),
                account.mPromotionalAgree,
                account.mPromotionalClubAgree,
                if (account.mPromotionalLanguage == 0) "en" else "fr",
                password,
                currentPassword
            )
        }

    }
}
