package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only contactNumberModel, defaultPayment and social are nullable; every other field, including
 * both tokens and mealCard, is typed non-null. Club earnings are a String, while expiresIn and
 * issuedAt are Long.
 */
data class AuthResponse(
    @c_2("access_token")
    val accessToken: String,
    @c_2("club_11_11_earnings")
    val clubEarnings: String,
    @c_2("club_11_11_member")
    val clubMember: Boolean,
    @c_2("profile_pic")
    val profilePic: String,
    @c_2("first_name")
    val firstName: String,
    @c_2("last_name")
    val lastName: String,
    @c_2("contact_number")
    val contactNumberModel: ContactNumberModel?,
    @c_2("default_payment")
    val defaultPayment: DefaultPaymentMethodModel?,
    @c_2("digital_wallet_exists")
    val digitalWalletExist: Boolean,
    @c_2("has_coupon_wallet")
    val hasCouponWallet: Boolean,
    @c_2("expires_in")
    val expiresIn: Long,
    @c_2("issued_at")
    val issuedAt: Long,
    @c_2("email")
    val email: String,
    @c_2("loyalty_card_token")
    val loyaltyCardToken: String,
    @c_2("meal_card")
    val mealCard: MealCardModel,
    @c_2("prefill_available")
    val prefillAvailable: Boolean,
    @c_2("refresh_token")
    val refreshToken: String,
    @c_2("registration_status")
    val registrationStatus: String,
    @c_2("social")
    val social: Social?,
    @c_2("customer_id")
    val customerId: String
)
