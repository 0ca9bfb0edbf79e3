/*
 * Turns app interactions into named analytics events. Each public track method picks a fixed event
 * name and builds a Bundle through buildBundle, with a category, an action and, where given, a
 * label and a value. It then hands both to logEvent, inherited from BaseTracker. A large block of
 * one-line aliases forwards other call names to the same events, so several callers produce
 * identical event names and bundles. The class also holds a few coupon and listening flags that
 * screens set directly, separate from event logging.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import analytics.base.BaseTracker

class EventTracker : BaseTracker() {
    /**
     * eventCategory and eventAction are always written; eventLabel and eventValue are written only
     * when non-null, so a missing label leaves the key absent rather than holding null. For
     * example, buildBundle("Coupons", "Added coupons", "ABC", "1") yields four keys, while
     * buildBundle("Account", "Saved Profiles") yields two. Every value is stored as a String,
     * including numeric ones such as amounts.
     */
    private fun buildBundle(
        category: String,
        action: String,
        label: String? = null,
        value: String? = null
    ): Bundle {
        val bundle = Bundle().apply {
            putString("eventCategory", category)
            putString("eventAction", action)
            label?.let { putString("eventLabel", it) }
            value?.let { putString("eventValue", it) }
        }
        return bundle
    }

    /**
     * Overrides the base entry point and only forwards the Context to the inherited setUp; no
     * state of this class is prepared here.
     */
    override fun initialize(context: Context) {
        super.setUp(context)
    }

    fun trackAddCard(cardNumber: String) {
        // The card number passed in is not sent; the event carries only category and action.
        logEvent("addcard", buildBundle("Club 11/11", "Added cards"))
    }

    fun trackAddCoupon(label: String) {
        logEvent("addcoupon", buildBundle("Coupons", "Clicks to add coupons", label))
    }

    /**
     * The amount becomes the label through Double.toString, so 5.0 is sent as "5.0" and 12.5 as
     * "12.5"; no currency formatting or rounding is applied.
     */
    fun trackAddFunds(amount: Double) {
        logEvent("addfunds", buildBundle("Club 11/11", "Added Funds", amount.toString()))
    }

    fun trackAssistantClick() {
        logEvent("assistantclick", buildBundle("Pizza Assistant", "Launches"))
    }

    /**
     * true maps to the label "Voice" and false to "Text"; the value key is left out.
     */
    fun trackAssistantInputType(type: Boolean) {
        logEvent(
            "assistantinputtype",
            buildBundle("Pizza Assistant", "Input Type", if (type) "Voice" else "Text")
        )
    }

    fun trackAutoReload(label: String) {
        logEvent("autoreload", buildBundle("Club 11/11", "Automatic Reloads", label))
    }

    fun trackBackAssistant() {
        logEvent("backassistant", buildBundle("Pizza Assistant", "Closes", "Back"))
    }

    fun trackCallClick(phoneNumber: String) {
        logEvent("callclick", buildBundle("Contact Us", "Clicks to Call", phoneNumber))
    }

    fun trackClickToRedeem(label: String) {
        logEvent("clicktoredeem", buildBundle("Club 11/11", "Clicks to redeem", label))
    }

    /**
     * The coupon text becomes the label, and the value is the fixed string "1" on every call.
     */
    fun trackCouponApplied(coupon: String) {
        logEvent("couponapplied", buildBundle("Coupons", "Added coupons", coupon, "1"))
    }

    /**
     * true sends "Scan" and false sends "Manual" as the label under the same action.
     */
    fun trackCouponAppliedMethod(label: Boolean) {
        logEvent(
            "couponappliedmethod",
            buildBundle("Coupons", "Added coupon method", if (label) "Scan" else "Manual")
        )
    }

    fun trackDefaultOption(label: String) {
        logEvent("defaultoption", buildBundle("Account", "Default payment method", label))
    }

    fun trackDefaultStoreAccount(storeId: String) {
        logEvent("defaultstoreaccount", buildBundle("Account", "Default store", storeId))
    }

    fun trackDefaultStoreLocator(storeId: String) {
        logEvent("defaultstorelocator", buildBundle("Restaurant Locator", "Default store", storeId))
    }

    fun trackDoneAssistant() {
        logEvent("doneassistant", buildBundle("Pizza Assistant", "Views of suggestions", "I'm done", "1"))
    }

    fun trackEditProfile() {
        logEvent("editprofile", buildBundle("Account", "Clicks to Edit Profile"))
    }

    fun trackFeedback() {
        logEvent("feedback", buildBundle("Form Submissions", "More", "Feedback"))
    }

    fun trackFindMe() {
        logEvent("findme", buildBundle("Locations", "Find Me Clicks", "Delivery"))
    }

    fun trackForgotPassword() {
        logEvent("forgotpw", buildBundle("Sign in", "Forgot password Clicks"))
    }

    fun trackHelpClick() {
        logEvent("helpassistant", buildBundle("Pizza Assistant", "Help clicks"))
    }

    /**
     * The userId itself is sent as the event label, together with a fixed value of "1".
     */
    fun trackAccountCreated(userId: String) {
        logEvent("justaccount", buildBundle("Registrations", "Accounts created", userId, "1"))
    }

    fun trackLocationUpdateClick() {
        logEvent("locationclick", buildBundle("Locations", "Clicks to update location"))
    }

    fun trackLocationTab(isDelivery: Boolean) {
        logEvent(
            "locationtab",
            buildBundle("Locations", "Tab Clicks", if (isDelivery) "Delivery" else "Pickup")
        )
    }

    /**
     * The caller's title becomes the action instead of a fixed string, so every distinct title
     * produces a distinct action under the Notifications category.
     */
    fun trackNotification(title: String, message: String) {
        logEvent("notification", buildBundle("Notifications", title, message))
    }

    /**
     * Reuses the notificationreply event with a fixed title. true sends "Allow", and false sends
     * "Don`t allow", spelled with a backtick as written.
     */
    fun trackLocationPermission(status: Boolean) {
        trackNotificationReply("Allow to access your location", if (status) "Allow" else "Don`t allow")
    }

    fun trackNotificationReply(title: String, buttonMessage: String) {
        logEvent("notificationreply", buildBundle("Notifications", title, buttonMessage))
    }

    fun trackRedeem(amount: Double) {
        logEvent("redeem", buildBundle("Club 11/11", "Redemptions", amount.toString()))
    }

    fun trackRegisterClick(hasCard: Boolean) {
        logEvent("registerClick", buildBundle("Registrations", "Card Registrations", if (hasCard) "I need a card" else "I have a card", "1"))
    }

    /**
     * Records the promotions choice only as a label: true gives "Send promotions: Yes" and false
     * gives "Send promotions: No".
     */
    fun trackRegistrationContinue(equalsTrue: Boolean) {
        logEvent(
            "registrationContinue",
            buildBundle(
                "Registrations",
                "Registrations Started",
                if (equalsTrue) "Send promotions: Yes" else "Send promotions: No"
            )
        )
    }

    fun trackRegistrationStarted(label: String) {
        logEvent("registrationStarted", buildBundle("Registrations", "Sign up Clicks", label))
    }

    fun trackResetPassword() {
        logEvent("resetpw", buildBundle("Sign in", "Reset password Clicks"))
    }

    fun trackSavePassword() {
        logEvent("savepw", buildBundle("Account", "Updated passwords"))
    }

    fun trackSaveProfile() {
        logEvent("saveprofile", buildBundle("Account", "Saved Profiles"))
    }

    fun trackSavedAddress(isResidential: Boolean) {
        logEvent(
            "savedaddress",
            buildBundle("Account", "Saved addresses", if (isResidential) "Residential" else "University")
        )
    }

    fun trackSavedPayment(isCreditCard: Boolean) {
        logEvent(
            "savedpayment",
            buildBundle("Account", "Saved Payment", if (isCreditCard) "Credit card" else "Student Meal Card")
        )
    }

    fun trackSavedPickup(storeId: String) {
        logEvent("savedpickup", buildBundle("Account", "Saved pickup locations", storeId))
    }

    fun trackScanCard() {
        logEvent("scancard", buildBundle("Club 11/11", "Scanned cards"))
    }

    fun trackSelectDeliveryAddress() {
        logEvent("selectdeliveryaddress", buildBundle("Locations", "Delivery address selected"))
    }

    fun trackSelectPickup(storeId: String) {
        logEvent("selectpickup", buildBundle("Locations", "Pickup stores selected", storeId))
    }

    fun trackSignInButton(label: String) {
        logEvent("signinbutton", buildBundle("Sign in", "Sign in Submits", label))
    }

    /**
     * Unlike the other sign-in events, the value here is the literal string "undefined" rather
     * than being absent.
     */
    fun trackSignInCta(label: String) {
        logEvent("signincta", buildBundle("Sign in", "Clicks to sign in", label, "undefined"))
    }

    fun trackSignInSuccess(label: String) {
        logEvent("signinsuccess", buildBundle("Sign in", "Successful sign in", label, "1"))
    }

    fun trackStoreDirectionsAccount(storeId: String) {
        logEvent("storedirectionaccount", buildBundle("Account", "Store Directions", storeId))
    }

    fun trackStoreDirectionsLocator(storeId: String) {
        logEvent("storedirectionlocator", buildBundle("Restaurant Locator", "Store Directions", storeId))
    }

    fun trackStoreMapIcon(storeId: String) {
        logEvent("storemapicon", buildBundle("Restaurant Locator", "Store Clicks", storeId))
    }

    fun trackUpdatePassword() {
        logEvent("updatepw", buildBundle("Account", "Clicks to change password"))
    }

    // The names other screens call these events by.
    fun trackSignUpStart(label: String) = trackRegistrationStarted(label)
    /**
     * Each alias sends exactly the same event name and bundle as its target, so the logged data
     * cannot tell which alias was called.
     */
    fun trackSignUpClick(label: String) = trackRegistrationStarted(label)
    fun trackSignUpTap(label: String) = trackRegistrationStarted(label)
    fun trackSignInStart(label: String) = trackSignInCta(label)
    fun trackSignInClick(label: String) = trackSignInCta(label)
    fun trackSignInTap(label: String) = trackSignInCta(label)
    /**
     * Navigation labels end up under the sign-in category as "Clicks to sign in", the same as the
     * CTA aliases above.
     */
    fun trackNavigation(label: String) = trackSignInCta(label)
    fun trackAuthAction(label: String) = trackSignInButton(label)
    fun trackSocialLoginStart(label: String) = trackSignInButton(label)
    fun trackSocialSignIn(label: String) = trackSignInSuccess(label)
    fun trackForgotPasswordTap() = trackForgotPassword()
    fun logSuccess() = trackSavePassword()
    fun trackEditPasswordTapped() = trackUpdatePassword()
    fun trackProfileUpdated() = trackSaveProfile()
    /**
     * The with-hours and no-hours variants both send defaultstoreaccount with the storeId label,
     * so the hours distinction is not recorded.
     */
    fun trackDefaultNoHours(storeId: String) = trackDefaultStoreAccount(storeId)
    fun trackDefaultWithHours(storeId: String) = trackDefaultStoreAccount(storeId)
    fun trackDirectionsNoHours(storeId: String) = trackStoreDirectionsAccount(storeId)
    fun trackDirectionsWithHours(storeId: String) = trackStoreDirectionsAccount(storeId)
    fun logClubRegistration(isNewCard: Boolean) = trackRegisterClick(isNewCard)
    fun logRegistration(userId: String) = trackAccountCreated(userId)
    fun logPromotionalConsent(agreed: Boolean) = trackRegistrationContinue(agreed)
    fun logCouponRedeemed(coupon: String) = trackCouponApplied(coupon)
    fun trackCouponCode(coupon: String) = trackCouponApplied(coupon)
    fun trackScannedFromCamera(scanned: Boolean) = trackCouponAppliedMethod(scanned)
    /**
     * These screen-style calls are all recorded as addcoupon events under Coupons, with the given
     * label.
     */
    fun trackScreen(label: String) = trackAddCoupon(label)
    fun trackScreenView(label: String) = trackAddCoupon(label)
    fun trackCouponScanner(label: String) = trackAddCoupon(label)
    fun trackDoneClick() = trackDoneAssistant()
    fun trackBackClick() = trackBackAssistant()
    fun autoReloadEnabled(label: String) = trackAutoReload(label)
    fun addTransferBalance(amount: Double) = trackAddFunds(amount)
    fun trackScanCardTap() = trackScanCard()
    fun trackRedeemTap(label: String) = trackClickToRedeem(label)
    fun trackCallTap(phoneNumber: String) = trackCallClick(phoneNumber)
    fun trackDefaultPayment(label: String) = trackDefaultOption(label)
    fun trackDefaultPaymentMethod(label: String) = trackDefaultOption(label)
    fun trackPaymentType(label: String) = trackDefaultOption(label)
    fun trackPaymentSelected(label: String) = trackDefaultOption(label)
    /**
     * All six payment aliases send savedpayment, labelled "Credit card" for true and "Student Meal
     * Card" for false.
     */
    fun trackPaymentSaved(isCreditCard: Boolean) = trackSavedPayment(isCreditCard)
    fun trackSave(isCreditCard: Boolean) = trackSavedPayment(isCreditCard)
    fun trackPaymentSuccess(isCreditCard: Boolean) = trackSavedPayment(isCreditCard)
    fun trackPaymentMethodUpdated(isCreditCard: Boolean) = trackSavedPayment(isCreditCard)
    fun setCardSaved(isCreditCard: Boolean) = trackSavedPayment(isCreditCard)
    fun setPaymentPending(isCreditCard: Boolean) = trackSavedPayment(isCreditCard)

    fun trackCardAdded(cardNumber: String) = trackAddCard(cardNumber)

    fun trackAddAddressScreen(activity: Activity) {
        logEvent("addaddressscreen", buildBundle("Account", "Add address opened"))
    }

    fun trackEditAddressScreen(activity: Activity) {
        logEvent("editaddressscreen", buildBundle("Account", "Edit address opened"))
    }

    /**
     * Uses its own event name, notdefaultstoreaccount, so removing a default store stays
     * distinguishable from setting one.
     */
    fun trackNotDefault(storeId: String) {
        logEvent("notdefaultstoreaccount", buildBundle("Account", "Removed default store", storeId))
    }

    // What the screens note while a coupon or a voice search is in progress.
    var isListening = false
    private var couponCode: String? = null
    private var couponApplied = false
    private var couponInProgress = false

    /**
     * These are plain setters that log nothing. The flags live per EventTracker instance, so any
     * code reading them must use the same instance that the screens write to.
     */
    fun setCouponCode(code: String?) {
        couponCode = code
    }

    fun setCouponApplied(applied: Boolean) {
        couponApplied = applied
    }

    fun setCouponInProgress(inProgress: Boolean) {
        couponInProgress = inProgress
    }
}
