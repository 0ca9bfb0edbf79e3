/*
 * Flattens an AuthResponse into one user record holding profile, contact and token fields; it is
 * built in code through from, not parsed from JSON.
 */
package com.evleza.production.data.api.models

data class UserModel(
    val profilePic : String,
    val firstName : String,
    val lastName : String,
    val contactPhoneNumber : String?,
    val contactType : String?,
    val contactExtension : String?,
    val accessToken: String,
    val email : String,
    val refreshToken : String
) {

    companion object {

        /**
         * The safe calls mean a missing contactNumberModel leaves phone number, type and extension
         * all null, while the other fields are copied across as they are.
         */
        fun from(data: AuthResponse) = UserModel(
            profilePic = data.profilePic,
            firstName = data.firstName,
            lastName = data.lastName,
            contactPhoneNumber = data.contactNumberModel?.phoneNumber,
            contactType = data.contactNumberModel?.type,
            contactExtension = data.contactNumberModel?.extension,
            accessToken = data.accessToken,
            email = data.email,
            refreshToken = data.refreshToken
        )
    }
}
