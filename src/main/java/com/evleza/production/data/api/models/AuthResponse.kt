/*
 * Gson model for an authentication response: tokens with issue and expiry times, profile fields,
 * wallet and loyalty flags, and nested contact, payment, meal-card and social objects.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("club_11_11_earnings")
    val clubEarnings: String,
    @SerializedName("club_11_11_member")
    val clubMember: Boolean,
    @SerializedName("profile_pic")
    val profilePic: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("contact_number")
    val contactNumberModel: ContactNumberModel?,
    @SerializedName("default_payment")
    val defaultPayment: DefaultPaymentMethodModel?,
    @SerializedName("digital_wallet_exists")
    val digitalWalletExist: Boolean,
    @SerializedName("has_coupon_wallet")
    val hasCouponWallet: Boolean,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("issued_at")
    val issuedAt: Long,
    @SerializedName("email")
    val email: String,
    @SerializedName("loyalty_card_token")
    val loyaltyCardToken: String,
    @SerializedName("meal_card")
    val mealCard: MealCardModel,
    @SerializedName("prefill_available")
    val prefillAvailable: Boolean,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("registration_status")
    val registrationStatus: String,
    @SerializedName("social")
    val social: Social?,
    @SerializedName("customer_id")
    val customerId: String
)
