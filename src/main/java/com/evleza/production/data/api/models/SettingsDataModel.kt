/*
 * Describes the shape of a settings JSON payload for Gson: each property maps to the key named in
 * its @SerializedName, and nested JSON objects map to the classes declared here, such as
 * CacheTimestamps, WebLinks with its ImageUrls, and AppUpgrade with Optional, Forced and Message.
 * The class holds no logic, so values arrive only through deserialization or later assignment.
 * When Gson builds the object through its no-argument constructor, a key absent from the JSON
 * leaves the property's initializer in place. Every top-level Boolean starts false and every
 * top-level object or list starts null, so readers must handle both.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SettingsDataModel : BaseDataModel() {


    inner class Customer {

        @SerializedName("max_saved_addresses")
        var maxSaveAddress: Int? = null

        @SerializedName("max_saved_stores")
        var maxSaveStores: Int? = null
    }

    /**
     * Null when the key is absent or null, so a caller using it as a limit needs its own fallback.
     */
    @SerializedName("same_topping_max_qty")
    @Expose
    var sameToppingMaxQty: Int? = null

    @SerializedName("cache_timestamps")
    @Expose
    var cacheTimestamps: CacheTimestamps? = null

    /**
     * Each timestamp is kept as the raw JSON string; nothing here parses or compares them.
     */
    inner class CacheTimestamps {
        @SerializedName("categories")
        @Expose
        var categories: String? = null

        @SerializedName("products")
        @Expose
        var products: String? = null

        @SerializedName("error_messages")
        @Expose
        var errorMessages: String? = null

        @SerializedName("terms_and_conditions")
        @Expose
        var termsAndConditions: String? = null
    }

    @SerializedName("prompt_messages")
    @Expose
    var promptMessages: PromptMessages? = null

    @SerializedName("static_text")
    @Expose
    var staticText: StaticText? = null

    inner class StaticText {
        @SerializedName("calorie_global_disclaimer")
        @Expose
        var calorieGlobalDisclaimer: String? = null

        @SerializedName("calorie_config_disclaimer")
        @Expose
        var calorieConfigDisclaimer: String? = null

        @SerializedName("allergens_url")
        @Expose
        var allergensUrl: String? = null
    }

    /**
     * Nothing enforces unique labels, so a lookup by label has to decide how to treat a duplicate
     * or a missing entry.
     */
    @SerializedName("base_urls")
    @Expose
    var baseUrls: List<BaseUrl>? = null

    inner class BaseUrl {
        @SerializedName("label")
        @Expose
        var label: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null
    }

    /**
     * Nullable with a false initializer: an absent key reads false, but an explicit JSON null sets
     * null, so checks need == true or ?: false.
     */
    @SerializedName("global_contactless_pickup")
    @Expose
    var globalContactLessPickUp: Boolean? = false

    @SerializedName("global_contactless_delivery")
    @Expose
    var globalContactLessDelivery: Boolean? = false

    @SerializedName("globalpushactive")
    @Expose
    var globalpushactive: Boolean? = false

    @SerializedName("global_gpay_enabled")
    @Expose
    var isGPayEnabled: Boolean? = false

    @SerializedName("is_paypal_enabled")
    @Expose
    var isPayPalEnabled: Boolean? = false

    @SerializedName("google_pay_public_key")
    @Expose
    var googlePayPublicKey: String? = null

    @SerializedName("web_links")
    @Expose
    var webLinks: WebLinks? = null

    @SerializedName("mock_headers")
    @Expose
    var mockHeaders: List<MockHeaders>? = null

    @SerializedName("social_login")
    @Expose
    var socialLogin: SocialLogin? = null

    class SocialLogin {
        @SerializedName("is_facebook_display")
        val isFacebookDisplay: Boolean = true

        @SerializedName("is_google_display")
        val isGoogleDisplay: Boolean = true

        @SerializedName("is_apple_display")
        val isAppleDisplay: Boolean? = true
    }

    @SerializedName("is_maintenance")
    @Expose
    var isMaintenance: Boolean? = false

    /**
     * An absent key leaves an empty string rather than null, while an explicit JSON null still
     * yields null.
     */
    @SerializedName("maintenance_url")
    @Expose
    var maintenanceUrl: String? = ""

    @SerializedName("max_distance_notification")
    @Expose
    var maxDistance: MaxDistanceNotification? = null

    @SerializedName("display_pizza_assistant")
    @Expose
    var displayPizzaAssistant: Boolean? = false

    @SerializedName("display_extra_fee")
    @Expose
    var displayExtraFee: String? = ""

    @SerializedName("useGatewayBambora")
    @Expose
    var useGatewayBambora: Boolean? = false

    /**
     * A non-null Long, so it never reads as null, and the initializer stays when the key is
     * absent.
     */
    @SerializedName("national_store_id")
    @Expose
    var nationalStoreId: Long = 1

    /**
     * Its type is inferred from the initializer as a non-null String.
     */
    @SerializedName("national_store_phone")
    @Expose
    var nationalStorePhone = "800-555-0199"

    inner class MaxDistanceNotification {
        @SerializedName("pickup")
        var forPickup: Float? = null

        @SerializedName("delivery")
        var forDelivery: Float? = null
    }

    @SerializedName("app_upgrade")
    @Expose
    var appUpgrade: AppUpgrade? = null

    /**
     * Holds two branches, optional and forced, built from the same fields. No comparison of
     * minimumVersion against a running build happens here.
     */
    inner class AppUpgrade {
        @SerializedName("i_tunes_url")
        @Expose
        var iTunesUrl: String? = null

        @SerializedName("google_play_url")
        @Expose
        var googlePlayUrl: String? = null

        @SerializedName("optional")
        @Expose
        var optional: Optional? = null

        @SerializedName("forced")
        @Expose
        var forced: Forced? = null
    }

    /**
     * Optional and Forced have identical fields but are separate types, so a change meant for both
     * has to be made in each.
     */
    inner class Optional {
        @SerializedName("minimum_version")
        @Expose
        var minimumVersion: String? = null

        @SerializedName("messages")
        @Expose
        var messages: List<Message>? = null
    }

    inner class Forced {
        @SerializedName("minimum_version")
        @Expose
        var minimumVersion: String? = null

        @SerializedName("messages")
        @Expose
        var messages: List<Message>? = null
    }

    /**
     * buildVersion is a plain string, so any version ordering must be parsed by the reader: as
     * strings "10" sorts before "9".
     */
    inner class Message {
        @SerializedName("build_version")
        @Expose
        var buildVersion: String? = null

        @SerializedName("message_text")
        @Expose
        var messageText: String? = null

        @SerializedName("proceed_button_text")
        @Expose
        var proceedButtonText: String? = null

        @SerializedName("cancel_button_text")
        @Expose
        var cancelButtonText: String? = null
    }

    @SerializedName("surcharge_delivery_text")
    @Expose
    var deliverySurchargeText: String? = null

    @SerializedName("surcharge_pickup_text")
    @Expose
    var pickupSurchargeText: String? = null

    @SerializedName("glassBoxActive")
    @Expose
    var isGlassBoxActive: Boolean? = false

    @SerializedName("customer")
    @Expose
    var customerConfig: Customer? = null

    /**
     * Every link is a nullable String taken as-is with no URL validation, and imageUrls nests one
     * more object.
     */
    inner class WebLinks {
        @SerializedName("base_url")
        @Expose
        var baseUrl: String? = null

        @SerializedName("sdk")
        @Expose
        var sdk: String? = null

        @SerializedName("privacy_policy")
        @Expose
        var privacyPolicy: String? = null

        @SerializedName("terms_and_conditions")
        @Expose
        var termsAndConditions: String? = null

        @SerializedName("icons_font")
        @Expose
        var iconsUrl: String? = null

        @SerializedName("wordpress")
        @Expose
        var wordpress: String? = null

        @SerializedName("image_urls")
        @Expose
        var imageUrls: ImageUrls? = null
    }

    inner class ImageUrls {
        @SerializedName("featured")
        @Expose
        var featured: String? = null

        @SerializedName("category")
        @Expose
        var category: String? = null

        @SerializedName("stores")
        @Expose
        var stores: String? = null

        @SerializedName("just_for_you")
        @Expose
        var just_for_you: String? = null

        @SerializedName("combo")
        @Expose
        var combo: String? = null

        @SerializedName("product")
        @Expose
        var product: String? = null

        @SerializedName("order")
        @Expose
        var order: String? = null

        @SerializedName("toppings")
        @Expose
        var toppings: String? = null

        @SerializedName("toppings_overlay")
        @Expose
        var toppingsOverlay: String? = null

        @SerializedName("base_pizza")
        @Expose
        var basePizza: String? = null

        @SerializedName("profile_images")
        @Expose
        var profileImages: String? = null
    }

    /**
     * Label and value pairs read from mock_headers; nothing in this class applies them to
     * requests.
     */
    inner class MockHeaders {
        @SerializedName("label")
        @Expose
        var label: String? = null

        @SerializedName("header_val")
        @Expose
        var headerVal: String? = null
    }
}
