/*
 * Wraps one private SharedPreferences file that holds the app's settings, flags and ids, each
 * under a key constant from the companion. Each getter supplies its own default for a missing key,
 * mostly false, 0 or an empty string, so callers get a value before anything is written. Writes go
 * through apply, which returns before the disk write. The two encrypted token setters use commit
 * instead and finish writing before they return. The later members are properties and other-named
 * methods that forward to the earlier ones, so each pair reads and writes the same key and stays
 * in step.
 */
package appprefs

import android.content.Context
import android.content.SharedPreferences
import com.evleza.production.data.repos.OrderType
import com.evleza.production.modules.account.views.SignInActivity
import app.viewmodels.ProfileViewModel

class AppPreferences(context: Context) {
    private val tag = AppPreferences::class.java.simpleName

    /**
     * Each value here is the key stored on the device; changing one leaves data saved under the
     * old key unread.
     */
    companion object {
        /**
         * The preferences file name; a different name would open a separate, empty store.
         */
        private const val PREFS_NAME = "com.evleza.phoenix.data"
        private const val USER_ID = "USER_ID"
        private const val LAST_ORDER_TYPE = "LAST_ORDER_TYPE"
        private const val BASE_URL = "BASE_URL"
        private const val MOCK_HEADERS_JSON = "MOCK_HEADERS_JSON"
        private const val ENCRYPTED_AUTH_TOKEN = "ENCRYPTED_AUTH_TOKEN"
        private const val ENCRYPTED_REFRESH_AUTH_TOKEN = "ENCRYPTED_REFRESH_AUTH_TOKEN"
        private const val IS_PERSONALIZED_MSG_SHOWN = "IS_PERSONALIZED_MSG_SHOWN"
        private const val DEVICE_ID_PER_INSTALL = "DEVICE_ID_PER_INSTALL"
        private const val CURRENT_ORDER_ID = "CURRENT_ORDER_ID"
        private const val USERNAME = "USERNAME"
        private const val FINGERPRINT = "FINGERPRINT"
        private const val CURRENT_LOGIN_TYPE = "CURRENT_LOGIN_TYPE"
        private const val HAS_GOOGLE_PAY = "HAS_GOOGLE_PAY"
        private const val INTRO_SCREEN_SHOWED = "INTRO_SCREEN_SHOWED"
        private const val IS_PUSH_REGISTERED = "IS_PUSH_REGISTERED"
        private const val IS_REFERRER_CHECKED = "IS_REFERRER_CHECKED"
        private const val IS_COUPONLIST_REFRESH = "IS_COUPONLIST_REFRESH"
        private const val HAS_USER_VISITED_CART = "HAS_USER_VISITED_CART"
        private const val IS_CONGRATULATION_DIALOG_DISPLAYED = "IS_CONGRATULATION_DIALOG_DISPLAYED"
        private const val ORDER_COUNT = "ORDER_COUNT"
        private const val CONTACT_LESS_FAILED = "CONTACT_LESS_FAILED"
        private const val PRODUCT_VALIDATION_FAILED = "PRODUCT_VALIDATION_FAILED"
        private const val ITEM_PRODUCT_CONFIG = "ITEM_PRODUCT_CONFIG"
        private const val FORTER_MOBILE_UID = "FORTER_MOBILE_UID"
        private const val REBLAZE_HASH_ID = "REBLAZE_HASH_ID"
        private const val SESSION_TOKEN = "SESSION_TOKEN"
        private const val _BEER_AGE_USER_ACCEPTANCE = "BEER_AGE_USER_ACCEPTANCE"
        private const val GLOBALPUSHACTIVE = "GLOBALPUSHACTIVE"
        private const val LOGIN_TYPE = "LOGIN_TYPE"
        private const val CURRENT_ORDER_STATUS = "CURRENT_ORDER_STATUS"
        private const val TOKEN_REFRESH_STARTED = "TOKEN_REFRESH_STARTED"
        private const val CURRENT_ORDER_TYPE = "CURRENT_ORDER_TYPE"
        private const val PUSH_RECEIVED = "PUSH_RECEIVED"
        private const val SELECTED_ADDRESS = "SELECTED_ADDRESS"
        private const val INVALID_ADDRESS = "INVALID_ADDRESS"
        private const val FINGERPRINT_ENABLED = "FINGERPRINT_ENABLED"
        private const val SAFETECH_MOBILE_UID = "SAFETECH_MOBILE_UID"
        private const val FUTURE_ORDER = "FUTURE_ORDER"
        private const val ORDER_TIME = "ORDER_TIME"
        private const val GUEST_MODE = "GUEST_MODE"
        private const val COUPON_CODE = "COUPON_CODE"
        private const val COUPON_PENDING = "COUPON_PENDING"
        private const val LOCATION_PERMISSION_GRANTED = "LOCATION_PERMISSION_GRANTED"
        private const val CART_SYNC_PENDING = "CART_SYNC_PENDING"
        private const val HOME_LOADED = "HOME_LOADED"
        private const val MENU_LOADED = "MENU_LOADED"
        private const val DEALS_LOADED = "DEALS_LOADED"
        private const val OPEN_TRACKER = "OPEN_TRACKER"
    }

    /**
     * Android returns the same SharedPreferences object for a given name within a process, so
     * every AppPreferences instance sees the others' writes at once.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Stored as the enum's type string, with DELIVERY as the default; any other stored string,
     * known or not, reads back as PICKUP.
     */
    var lastOrderType: OrderType
        get() = preferences.getString(LAST_ORDER_TYPE, OrderType.DELIVERY.type).let { oType ->
            if (oType == OrderType.DELIVERY.type) OrderType.DELIVERY else OrderType.PICKUP
        }
        set(oType) = preferences.edit().putString(LAST_ORDER_TYPE, oType.type).apply()

    /**
     * Falls back to the built-in default when the key is absent; baseUrlSetting reads the same key
     * but yields null then, which tells an unset value from a set one.
     */
    val baseUrl: String
        get() = preferences.getString(BASE_URL, "https://apps.example/") ?: ""

    /** The BASE_URL setting only when it is set: it then points the app's fixed hosts at that server. */
    val baseUrlSetting: String?
        get() = preferences.getString(BASE_URL, null)

    /**
     * These getters return null when the key is unset; passing null to a setter removes the key,
     * as SharedPreferences does for a null string.
     */
    fun getMockHeadersJson(): String? = preferences.getString(MOCK_HEADERS_JSON, null)
    fun getEncryptedAuthToken(): String? = preferences.getString(ENCRYPTED_AUTH_TOKEN, null)
    /**
     * commit blocks until the value is on disk; its boolean success result is dropped.
     */
    fun setEncryptedAuthToken(token: String?) { preferences.edit().putString(ENCRYPTED_AUTH_TOKEN, token).commit() }
    fun getEncryptedRefreshAuthToken(): String? = preferences.getString(ENCRYPTED_REFRESH_AUTH_TOKEN, null)
    fun setEncryptedRefreshAuthToken(encryptedRefreshAuthToken: String?) { preferences.edit().putString(ENCRYPTED_REFRESH_AUTH_TOKEN, encryptedRefreshAuthToken).commit() }

    fun setPersonalizedMsgShown(isShown: Boolean) {
        preferences.edit().putBoolean(IS_PERSONALIZED_MSG_SHOWN, isShown).apply()
    }

    fun isPersonalizedMsgShown(): Boolean {
        return preferences.getBoolean(IS_PERSONALIZED_MSG_SHOWN, false)
    }

    /**
     * Empty until setDeviceId stores a value; nothing in this class creates the id.
     */
    val deviceId: String
        get() = preferences.getString(DEVICE_ID_PER_INSTALL, "") ?: ""

    fun setDeviceId(deviceId: String) {
        preferences.edit().putString(DEVICE_ID_PER_INSTALL, deviceId).apply()
    }

    val currentOrderId: String
        get() = preferences.getString(CURRENT_ORDER_ID, "") ?: ""

    val isFingerprintEnabled: Boolean
        get() = preferences.getBoolean(FINGERPRINT_ENABLED, false)

    fun setCurrentOrderId(currentOrderId: String) {
        preferences.edit().putString(CURRENT_ORDER_ID, currentOrderId).apply()
    }

    fun setFingerprintEnabled(isFingerPrintEnabled: Boolean) {
        preferences.edit().putBoolean(FINGERPRINT_ENABLED, isFingerPrintEnabled).apply()
    }

    val username: String
        get() = preferences.getString(USERNAME, "") ?: ""

    fun setUsername(username: String) {
        preferences.edit().putString(USERNAME, username).apply()
    }

    /**
     * Removes the key, so username reads as the empty default again.
     */
    fun clearUsername() {
        preferences.edit().remove(USERNAME).apply()
    }

    val currentLoginType: String
        get() = preferences.getString(CURRENT_LOGIN_TYPE, "") ?: ""

    fun setCurrentLoginType(loginType: String) {
        preferences.edit().putString(CURRENT_LOGIN_TYPE, loginType).apply()
    }

    fun setHasGooglePay(hasGooglePay: Boolean) {
        preferences.edit().putBoolean(HAS_GOOGLE_PAY, hasGooglePay).apply()
    }

    fun hasGooglePay() = preferences.getBoolean(HAS_GOOGLE_PAY, false)

    fun setIntroScreenShown(isShown: Boolean) {
        preferences.edit().putBoolean(INTRO_SCREEN_SHOWED, isShown).apply()
    }

    fun isIntroScreenShown() = preferences.getBoolean(INTRO_SCREEN_SHOWED, false)

    fun isReferrerChecked() = preferences.getBoolean(IS_REFERRER_CHECKED, false)

    fun setReferrerChecked(referrerChecked: Boolean) {
        preferences.edit().putBoolean(IS_REFERRER_CHECKED, referrerChecked).apply()
    }

    fun isCouponListRefresh() = preferences.getBoolean(IS_COUPONLIST_REFRESH, false)

    fun setCouponListRefresh(couponListRefresh: Boolean) {
        preferences.edit().putBoolean(IS_COUPONLIST_REFRESH, couponListRefresh).apply()
    }

    fun hasUserVisitedCart() = preferences.getBoolean(HAS_USER_VISITED_CART, false)

    fun setHasUserVisitedCart(hasUserVisitedCart: Boolean) {
        preferences.edit().putBoolean(HAS_USER_VISITED_CART, hasUserVisitedCart).apply()
    }

    fun isCongratulationDialogDisplayed() = preferences.getBoolean(IS_CONGRATULATION_DIALOG_DISPLAYED, false)

    fun setCongratulationDialogDisplayed(displayed: Boolean) {
        preferences.edit().putBoolean(IS_CONGRATULATION_DIALOG_DISPLAYED, displayed).apply()
    }

    /**
     * Reads 0 until first set; the setter stores the count it is given, so any increment is left
     * to the caller.
     */
    var orderCount: Int
        get() = preferences.getInt(ORDER_COUNT, 0)
        set(count) = preferences.edit().putInt(ORDER_COUNT, count).apply()

    fun setContactLessFailed(value: Boolean) {
        preferences.edit().putBoolean(CONTACT_LESS_FAILED, value).apply()
    }

    fun isContactLessFailed(): Boolean {
        return preferences.getBoolean(CONTACT_LESS_FAILED, false)
    }

    fun setProductValidationFailed(value: Boolean) {
        preferences.edit().putBoolean(PRODUCT_VALIDATION_FAILED, value).apply()
    }

    fun isProductValidationFailed(): Boolean {
        return preferences.getBoolean(PRODUCT_VALIDATION_FAILED, false)
    }

    fun setItemProductConfig(itemProductConfigJson: String?) {
        preferences.edit().putString(ITEM_PRODUCT_CONFIG, itemProductConfigJson).apply()
    }

    fun getItemProductConfig(): String? {
        return preferences.getString(ITEM_PRODUCT_CONFIG, null)
    }

    fun clearItemProductConfig() {
        preferences.edit().remove(ITEM_PRODUCT_CONFIG).apply()
    }

    /**
     * Returns an empty string, not null, when unset, although the return type allows null.
     */
    fun getForterMobileUid() : String?{
       return preferences.getString(FORTER_MOBILE_UID, "")
    }

    fun setForterMobileUid( forterMobileUid : String?){
        preferences.edit().putString(FORTER_MOBILE_UID, forterMobileUid).apply()
    }

    /**
     * Empty string when unset; setSessionId further down writes through this setter.
     */
    var sessionToken: String
        get() = preferences.getString(SESSION_TOKEN, "") ?: ""
        set(token) = preferences.edit().putString(SESSION_TOKEN, token).apply()

    fun isBeerAgeUserAcceptance(): Boolean {
        return preferences.getBoolean(_BEER_AGE_USER_ACCEPTANCE, false)
    }

    fun setBeerAgeUserAcceptance(value: Boolean) {
        preferences.edit().putBoolean(_BEER_AGE_USER_ACCEPTANCE, value).apply()
    }

    fun setGlobalPushActive(value: Boolean) {
        preferences.edit().putBoolean(GLOBALPUSHACTIVE, value).apply()
    }

    /**
     * Its type is inferred as String? from getString; this key is separate from
     * CURRENT_LOGIN_TYPE, which currentLoginType, lastLoginType and getLoginType use.
     */
    var loginType
        get() =  preferences.getString(LOGIN_TYPE, SignInActivity.LoginType.DEFAULT.type)
        set(type) = preferences.edit().putString(LOGIN_TYPE, type).apply()

    /**
     * The order status shares one key with setTrackerStatus and setLastStatus, so whichever runs
     * last decides what getCurrentOrderStatus, isDeliveryNotified and isPushShown see.
     */
    fun setCurrentOrderStatus(orderStatus: Int) {
        preferences.edit().putInt(CURRENT_ORDER_STATUS, orderStatus).apply()
    }

    fun setTokenRefreshStarted(isStarted: Boolean) {
        preferences.edit().putBoolean(TOKEN_REFRESH_STARTED, isStarted).apply()
    }

    fun isTokenRefreshStarted(): Boolean{
        return preferences.getBoolean(TOKEN_REFRESH_STARTED, false)
    }

    /**
     * The CURRENT_ORDER_TYPE key holds a boolean here, defaulting to false.
     */
    fun hasCurrentOrderType() = preferences.getBoolean(CURRENT_ORDER_TYPE, false)

    fun setHasCurrentOrderType(value: Boolean) {
        preferences.edit().putBoolean(CURRENT_ORDER_TYPE, value).apply()
    }

    fun setPushReceived(value: Boolean) {
        preferences.edit().putBoolean(PUSH_RECEIVED, value).apply()
    }

    fun isPushReceived(): Boolean{
        return preferences.getBoolean(PUSH_RECEIVED, false)
    }

    fun getSelectedAddress() = preferences.getString(SELECTED_ADDRESS, "")

    /**
     * Saving an address also resets invalidAddress to false, in a second apply, so a new address
     * starts out as valid.
     */
    fun setSelectedAddress(selectedAddress: String?) {
        preferences.edit().putString(SELECTED_ADDRESS, selectedAddress).apply()
        invalidAddress = false
    }

    var invalidAddress: Boolean
        get() =  preferences.getBoolean(INVALID_ADDRESS, false)
        set(invalidAddress) = preferences.edit().putBoolean(INVALID_ADDRESS, invalidAddress).apply()

    fun getSafetechMobileUid() =  preferences.getString(SAFETECH_MOBILE_UID, "")
    fun setSafetechMobileUid(safetechMobileUid: String?) = preferences.edit().putString(SAFETECH_MOBILE_UID, safetechMobileUid).apply()

    /**
     * Returns the empty string both for a missing key and, through the catch, for a key holding
     * another type, so callers cannot tell the two cases apart.
     */
    fun getStringByKey(key: String?): String? {
        var value: String? = ""
        try {
            value = preferences.getString(key, "")
        }catch (e:Exception){
            // a value stored under another type leaves the empty default
        }
        return value
    }

    /**
     * The catch ends the call quietly, with nothing returned or logged.
     */
    fun saveString(key: String?, value: String?){
        try {
            preferences.edit().putString(key, value).apply()
        }catch (e:Exception){
            "Error: ${e.message}"
        }
    }

    /**
     * Works for any key, including those that have typed accessors above.
     */
    fun removeKey(key: String?) {
        preferences.edit().remove(key).apply()
    }

    // The property and other-named forms the screens use for the values above.
    var isTokenRefreshStarted: Boolean
        /**
         * JvmName keeps these accessors from clashing on the JVM with the isTokenRefreshStarted
         * and setTokenRefreshStarted functions; Java callers use tokenRefreshStartedValue and
         * storeTokenRefreshStarted.
         */
        @JvmName("tokenRefreshStartedValue") get() = isTokenRefreshStarted()
        @JvmName("storeTokenRefreshStarted") set(started) = setTokenRefreshStarted(started)

    /**
     * Both accessors go through the commit-based methods, so assigning this property also writes
     * synchronously; the renames avoid the JVM signatures of those methods.
     */
    var encryptedAuthToken: String?
        @JvmName("encryptedAuthTokenValue") get() = getEncryptedAuthToken()
        @JvmName("storeEncryptedAuthToken") set(token) = setEncryptedAuthToken(token)

    var encryptedRefreshAuthToken: String?
        @JvmName("encryptedRefreshAuthTokenValue") get() = getEncryptedRefreshAuthToken()
        @JvmName("storeEncryptedRefreshAuthToken") set(token) = setEncryptedRefreshAuthToken(token)

    /**
     * Renamed for the same kind of clash with getForterMobileUid; it reads the empty default when
     * unset.
     */
    val forterMobileUid: String?
        @JvmName("forterMobileUidValue") get() = getForterMobileUid()

    val safetechMobileUid: String?
        @JvmName("safetechMobileUidValue") get() = getSafetechMobileUid()

    /** The device data session id, sent as the SafeTech mobile id. */
    fun setDeviceSessionId(sessionId: String?) = setSafetechMobileUid(sessionId)

    /** The stored mock-state header, as a one-entry JSON object. */
    val sessionId: String?
        get() = getMockHeadersJson()

    /**
     * Stores the string as given; nothing in this class parses it.
     */
    var itemProductConfig: String?
        @JvmName("itemProductConfigValue") get() = getItemProductConfig()
        @JvmName("storeItemProductConfig") set(config) = setItemProductConfig(config)

    /**
     * Removes the key, after which itemProductConfig reads null.
     */
    fun clearConfigState() = clearItemProductConfig()

    /**
     * The getter and setter need JvmName because getFingerprintEnabled and setFingerprintEnabled
     * already exist with the same JVM signatures.
     */
    var fingerprintEnabled: Boolean
        @JvmName("fingerprintEnabledValue") get() = isFingerprintEnabled
        @JvmName("storeFingerprintEnabled") set(enabled) = setFingerprintEnabled(enabled)

    fun getFingerprintEnabled(): Boolean = isFingerprintEnabled

    /**
     * Writes FINGERPRINT_ENABLED as well, the same key fingerprintEnabled and
     * setFingerprintEnabled use.
     */
    fun setFlagEnabled(enabled: Boolean) = setFingerprintEnabled(enabled)

    /**
     * Reads and writes the BEER_AGE_USER_ACCEPTANCE key; the setter is renamed because
     * setAgeVerified below has the same JVM signature.
     */
    var isAgeVerified: Boolean
        get() = isBeerAgeUserAcceptance()
        @JvmName("storeAgeVerified") set(verified) = setBeerAgeUserAcceptance(verified)

    fun setAgeVerified(verified: Boolean) = setBeerAgeUserAcceptance(verified)

    /**
     * Uses the same key as isPersonalizedMsgShown, so dismissed and shown are one flag.
     */
    var isPersonalizedPromptDismissed: Boolean
        get() = isPersonalizedMsgShown()
        set(dismissed) = setPersonalizedMsgShown(dismissed)

    /**
     * Shares the IS_CONGRATULATION_DIALOG_DISPLAYED flag.
     */
    var loyaltyRewardShown: Boolean
        get() = isCongratulationDialogDisplayed()
        set(shown) = setCongratulationDialogDisplayed(shown)

    /**
     * Both of these read and write the coupon list refresh flag.
     */
    fun needsRefresh(): Boolean = isCouponListRefresh()

    fun setNeedsRefresh(refresh: Boolean) = setCouponListRefresh(refresh)

    fun setIntroShown(shown: Boolean) = setIntroScreenShown(shown)

    val isGooglePayAvailable: Boolean
        get() = hasGooglePay()

    /** saveCredentials keeps the encrypted password under the user's email. */
    fun getEncryptedPassword(email: String?): String? = getStringByKey(email)

    /**
     * Backed by CURRENT_LOGIN_TYPE, not LOGIN_TYPE.
     */
    var lastLoginType: String
        get() = currentLoginType
        set(loginType) = setCurrentLoginType(loginType)

    /**
     * Renamed so it does not clash on the JVM with the loginType property getter; setLoginType is
     * renamed too, since String and String? map to the same JVM type.
     */
    @JvmName("currentLoginTypeValue")
    fun getLoginType(): String = currentLoginType

    @JvmName("storeCurrentLoginType")
    fun setLoginType(loginType: String) = setCurrentLoginType(loginType)

    /**
     * getOrderId, orderTrackerId and orderId all read CURRENT_ORDER_ID, which is empty when unset.
     */
    fun getOrderId(): String = currentOrderId

    val orderTrackerId: String
        get() = currentOrderId

    val orderId: String
        @JvmName("orderIdValue") get() = currentOrderId

    /**
     * Defaults to ProfileViewModel.statusInitial, so an order that never had a status reads as
     * that initial state.
     */
    fun getCurrentOrderStatus(): Int = preferences.getInt(CURRENT_ORDER_STATUS, ProfileViewModel.statusInitial)

    fun setTrackerStatus(orderStatus: Int) = setCurrentOrderStatus(orderStatus)

    fun setLastStatus(orderStatus: Int) = setCurrentOrderStatus(orderStatus)

    /** The out-for-delivery notice was shown once the stored status reached routing. */
    fun isDeliveryNotified(): Boolean = getCurrentOrderStatus() == ProfileViewModel.statusRouting

    /**
     * Recomputed on each read: true only while the stored status equals
     * ProfileViewModel.getFailureState().
     */
    val isPushShown: Boolean
        get() = getCurrentOrderStatus() == ProfileViewModel.getFailureState()

    /**
     * Reads false until setFutureOrder writes the key.
     */
    fun isFutureOrder(): Boolean = preferences.getBoolean(FUTURE_ORDER, false)

    fun setFutureOrder(futureOrder: Boolean) {
        preferences.edit().putBoolean(FUTURE_ORDER, futureOrder).apply()
    }

    /** Whether the order is a future one, which tells its notification apart. */
    val notificationTag: Boolean
        get() = isFutureOrder()

    /**
     * Stores the time string as given, with no format check.
     */
    fun setOrderTime(orderTime: String) {
        preferences.edit().putString(ORDER_TIME, orderTime).apply()
    }

    fun setGuestMode(guest: Boolean) {
        preferences.edit().putBoolean(GUEST_MODE, guest).apply()
    }

    fun setCouponCode(couponCode: String) {
        preferences.edit().putString(COUPON_CODE, couponCode).apply()
    }

    fun setCouponPending(pending: Boolean) {
        preferences.edit().putBoolean(COUPON_PENDING, pending).apply()
    }

    fun setLocationPermissionGranted(granted: Boolean) {
        preferences.edit().putBoolean(LOCATION_PERMISSION_GRANTED, granted).apply()
    }

    /** The order type the launch restores: the last one chosen. */
    fun getOrderType(): OrderType = lastOrderType

    /** A new session id for each launch, sent as the session token. */
    fun setSessionId(sessionId: String) {
        // Writes through sessionToken, so the id lands under SESSION_TOKEN.
        sessionToken = sessionId
    }

    // What the launch notes about its own progress.
    fun setCartSyncPending(pending: Boolean) {
        // Each progress flag has its own key and is written with apply; nothing in this class
        // resets them together.
        preferences.edit().putBoolean(CART_SYNC_PENDING, pending).apply()
    }

    fun setHomeLoaded(loaded: Boolean) {
        preferences.edit().putBoolean(HOME_LOADED, loaded).apply()
    }

    fun setMenuLoaded(loaded: Boolean) {
        preferences.edit().putBoolean(MENU_LOADED, loaded).apply()
    }

    fun setDealsLoaded(loaded: Boolean) {
        preferences.edit().putBoolean(DEALS_LOADED, loaded).apply()
    }

    fun setOpenTracker(open: Boolean) {
        preferences.edit().putBoolean(OPEN_TRACKER, open).apply()
    }
}
