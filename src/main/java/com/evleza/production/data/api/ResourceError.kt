/*
 * Error subclass used as the error value in Resource, carrying a numeric code and an optional map
 * from cause keys to descriptions. The companion holds shared String and Int constants, and the
 * Int ones use common HTTP status code values.
 */
package com.evleza.production.data.api

open class ResourceError : Error {

    companion object {
        const val GENERIC_ERROR_MSG = "server_error"
        const val UNAUTHORIZED_PWD_ERROR = "unauthorized_pwd"
        const val UNSAFE_PWD_ERROR = "unsafe_pwd"
        const val INVALID_CARD_TYPE = "invalid_card_type"
        const val STORE_NOT_AVAILABLE = "store_not_available"
        const val STORE_CLOSED = "store_closed"
        const val BEER_STORE_CLOSED = "beer_store_closed"
        const val AUTHENTICATION_ERROR = "authentication_error"
        const val INVALID_ITEMS = "invalid_items"
        const val PRODUCT_VALIDATION_ERROR = "P00001"
        const val STREET_NUMBER = "street_number"
        const val PAY_PROFILE_DISABLED = "pay_profile_disabled"
        const val SUCCESS = 200
        const val UNAUTHORIZED = 401
        const val INVALID_PAYLOAD_ERROR = 400
        const val INVALID_PARSER = 422
        const val PRICE_CHANGED = "price_changed"
        const val CART_CONFIG_FAILED_KEY = "config_options"
        const val PAYMENT_TYPE_FAILED_KEY = "payment_type"
        const val COUPON_CODE_FAILED_KEY = "coupon_code"
        const val DELIVERY_STORE_FAILED_KEY = "location_not_deliverable"
        const val TOKEN = "token"
        const val EMAIL_FAILED_KEY = "email"
        const val DELIVERY_CHARGES = "delivery_charges"
        const val GOOGLE_PAY_FAILED_KEY = "google_pay_failed"
        const val THRESHOLD_AMOUNT_FAILED_KEY = "threshold_amount"
        const val LOYALTY_CARD_FAILED_KEY = "loyalty_token"
        const val TRANSFER_BALANCE_FAILED_KEY = "transfer_balance"
        const val ALCOHOL_AGE_VERIFICATION = "alcohol_age_verification"
        const val TOKEN_FAILED = "token_failed"
        const val FOOD_REQUIRED = "food_required"
        const val CONTACT_LESS_ERROR = "contactless_store_not_available"
    }

    /**
     * Stays 0 when a constructor without a code is used.
     */
    var code: Int = 0

    /**
     * Only the constructor that takes a causes map sets this, so on every other instance causedBy
     * returns false and getCauseDescription returns null.
     */
    private var causes: Map<String, String>? = null

    constructor() : super()

    constructor(msg: String): super(msg)

    constructor(msg: String, code: Int): super(msg) {
        this.code = code
    }

    constructor(msg: String, code: Int, causes: Map<String, String>?) : super(msg) {
        this.code = code
        this.causes = causes
    }

    /**
     * The throwable may be null, and the code defaults to 0 when it is left out.
     */
    constructor(throwable: Throwable?, code: Int = 0) : super(throwable) {
        this.code = code
    }

    /**
     * Checks only whether the key is present, so a key mapped to an empty description still counts
     * as a cause.
     */
    fun causedBy(errorKey: String): Boolean {
        return causes?.keys?.contains(errorKey) ?: false
    }

    /**
     * Returns null both when causes is unset and when the key is absent.
     */
    fun getCauseDescription(errorKey: String): String? {
        return causes?.get(errorKey)
    }
}
