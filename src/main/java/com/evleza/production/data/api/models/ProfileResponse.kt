/*
 * Holds a customer profile that Gson maps from JSON, with each property bound to the snake_case
 * key in its SerializedName annotation.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Properties typed nullable, such as contactNumberModel, defaultPayment, defaultAddressId,
 * dateOfBirth and mealCard, accept a null value, and the rest are declared non-null. mealCard is
 * the only var, so it can be reassigned on an existing instance. Some names differ from their
 * keys, for example clubEarnings reads club_11_11_earnings.
 */
data class ProfileResponse(

    @SerializedName("profile_pic")
    val profilePic: String?,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("customer_stores")
    val customerStores: List<Int>,
    @SerializedName("contact_number")
    val contactNumberModel: ContactNumberModel?,
    @SerializedName("default_payment")
    val defaultPayment: DefaultPaymentMethodModel?,
    @SerializedName("default_address_id")
    val defaultAddressId: Long?,
    @SerializedName("lang_preference")
    val langPreference: String,
    @SerializedName("optin_pp_promotions")
    val optinPpPromotions: Boolean,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("optin_club11_promotions")
    val optinClub11Promotions: Boolean,
    @SerializedName("customer_type")
    val customerType: String?,
    @SerializedName("date_of_birth")
    val dateOfBirth: String?,
    @SerializedName("email")
    val email: String,
    @SerializedName("prefill_available")
    val prefillAvailable: Boolean,
    @SerializedName("loyalty_card_token")
    val loyaltyCardToken: String,
    @SerializedName("club_11_11_earnings")
    val clubEarnings: String,
    @SerializedName("meal_card")
    var mealCard: MealCardModel?,
    @SerializedName("club_11_11_member")
    val clubMember: Boolean,
    @SerializedName("has_coupon_wallet")
    val hasCouponWallet: Boolean,
    @SerializedName("digital_wallet_exists")
    val digitalWalletExist: Boolean,
    @SerializedName("customer_id")
    val customerId: String
)
