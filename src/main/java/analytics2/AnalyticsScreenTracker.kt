/*
 * Turns each app screen into a screen-view record with a slash-separated path and a section title.
 * Every screen method, aliases included, ends in sendScreenView with a bundle from
 * buildScreenBundle. That bundle holds the path, the title and a local timestamp, and is sent as a
 * "screenview" event; Firebase Analytics' current screen is then set to the same path. Titles name
 * the section, for example "My Account" for every /user/account path and "Club 11" for every
 * /user/club-eleven-eleven path. Methods taking a string splice it in as the last path segment.
 * trackScreen falls back to the activity's class name.
 */
package analytics2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import tracking.BaseTracker
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Has a set of functions to send screen views to Firebase Analytics.
 */
class AnalyticsScreenTracker : BaseTracker() {
    /**
     * Sends the bundle through the inherited sendEvent first, then sets Firebase's current screen.
     * The safe call means that when firebaseAnalytics() yields null, only the second step is
     * skipped and the event still goes out.
     */
    private fun sendScreenView(activity: Activity, screenName: String, bundle: Bundle) {
        sendEvent("screenview", bundle)
        // A null class override leaves Firebase to record the activity's own class as the screen
        // class, while the screen name comes from the path.
        firebaseAnalytics()?.setCurrentScreen(activity, screenName, null /* class override */)
    }

    /**
     * Builds the three-key payload every screen view carries. screenname and title are stored as
     * passed, and eventHitTimeStamp is the moment of the call as text: date, time to milliseconds
     * and the time-zone abbreviation, in the device's default locale and zone.
     */
    private fun buildScreenBundle(screenName: String, title: String): Bundle {
        // A fresh SimpleDateFormat on each call, since that class keeps mutable state and is not
        // safe to share across threads; the cost is one allocation per screen view.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS zzz", Locale.getDefault())
        val bundle = Bundle()
        bundle.putString("screenname", screenName)
        bundle.putString("title", title)
        bundle.putString("eventHitTimeStamp", dateFormat.format(Date()))
        return bundle
    }

    /**
     * Only forwards the context to the inherited initialize; none of the screen methods here call
     * it themselves.
     */
    fun initTracking(context: Context) {
        initialize(context)
    }

    /**
     * Each method like this writes its path twice, once as the Firebase screen name and once
     * inside the bundle. A path change must edit both strings, or the event and the current-screen
     * record will disagree.
     */
    fun trackAccount(activity: Activity) {
        sendScreenView(activity, "/user/account", buildScreenBundle("/user/account", "My Account"))
    }

    /**
     * The add-address form and search screens are siblings under add-address and share the My
     * Account title, so only the last segment separates them.
     */
    fun trackAddAddressForm(activity: Activity) {
        sendScreenView(activity, "/user/account/add-address/form", buildScreenBundle("/user/account/add-address/form", "My Account"))
    }

    fun trackAddAddressSearch(activity: Activity) {
        sendScreenView(activity, "/user/account/add-address/search", buildScreenBundle("/user/account/add-address/search", "My Account"))
    }

    /**
     * Adding a payment method uses .../payment/add/<kind>, editing uses .../payment/edit/<kind>;
     * both report the My Account title.
     */
    fun trackAddCreditCard(activity: Activity) {
        sendScreenView(activity, "/user/account/payment/add/credit-card", buildScreenBundle("/user/account/payment/add/credit-card", "My Account"))
    }

    fun trackAddMealCard(activity: Activity) {
        sendScreenView(activity, "/user/account/payment/add/meal-card", buildScreenBundle("/user/account/payment/add/meal-card", "My Account"))
    }

    /**
     * Checkout steps report the title "Checkout", while the confirmation and order-history screens
     * under /checkout carry their own titles.
     */
    fun trackCheckout(activity: Activity) {
        sendScreenView(activity, "/checkout", buildScreenBundle("/checkout", "Checkout"))
    }

    fun trackCheckoutCoupons(activity: Activity) {
        sendScreenView(activity, "/checkout/coupons", buildScreenBundle("/checkout/coupons", "Checkout"))
    }

    /**
     * All club screens share the title "Club 11", so the title alone cannot tell them apart; only
     * the path can.
     */
    fun trackClubActivity(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/activity", buildScreenBundle("/user/club-eleven-eleven/activity", "Club 11"))
    }

    fun trackClubAddFunds(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/add-funds", buildScreenBundle("/user/club-eleven-eleven/add-funds", "Club 11"))
    }

    fun trackClubAddGiftCard(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/add-a-gift-card", buildScreenBundle("/user/club-eleven-eleven/add-a-gift-card", "Club 11"))
    }

    fun trackClubAddGiftCardAmount(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/add-a-gift-card/amount", buildScreenBundle("/user/club-eleven-eleven/add-a-gift-card/amount", "Club 11"))
    }

    fun trackClubAutoReload(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/automatic-reload", buildScreenBundle("/user/club-eleven-eleven/automatic-reload", "Club 11"))
    }

    /**
     * Sits under the loyalty branch rather than the club root, next to the from-cart and
     * redeem-balance screens.
     */
    fun trackClubBalanceAdded(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/loyalty/available-balance-added", buildScreenBundle("/user/club-eleven-eleven/loyalty/available-balance-added", "Club 11"))
    }

    /**
     * The code becomes the final segment as given, with no escaping: "SAVE10" yields
     * /user/club-eleven-eleven/coupons/SAVE10, and a code holding a slash adds further segments.
     */
    fun trackClubCoupon(activity: Activity, couponCode: String) {
        val screenName = "/user/club-eleven-eleven/coupons/$couponCode"
        sendScreenView(activity, screenName, buildScreenBundle(screenName, "Club 11"))
    }

    /**
     * The bare list path, which is the prefix of every path trackClubCoupon builds.
     */
    fun trackClubCoupons(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/coupons", buildScreenBundle("/user/club-eleven-eleven/coupons", "Club 11"))
    }

    fun trackClubLoyalty(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/loyalty", buildScreenBundle("/user/club-eleven-eleven/loyalty", "Club 11"))
    }

    fun trackClubLoyaltyFromCart(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/loyalty/from-cart", buildScreenBundle("/user/club-eleven-eleven/loyalty/from-cart", "Club 11"))
    }

    fun trackClubRedeemBalance(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/loyalty/redeem-balance", buildScreenBundle("/user/club-eleven-eleven/loyalty/redeem-balance", "Club 11"))
    }

    /**
     * Register-card screens share the register-card branch: info here, select-card in
     * trackClubSelectCard.
     */
    fun trackClubRegisterCardInfo(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/register-card/info", buildScreenBundle("/user/club-eleven-eleven/register-card/info", "Club 11"))
    }

    fun trackClubScanCard(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/scan-card", buildScreenBundle("/user/club-eleven-eleven/scan-card", "Club 11"))
    }

    fun trackClubSelectCard(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/register-card/select-card", buildScreenBundle("/user/club-eleven-eleven/register-card/select-card", "Club 11"))
    }

    /**
     * The amount screen is a child of the transfer-balance path that trackClubTransferBalance
     * reports.
     */
    fun trackClubTransferAmount(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/transfer-balance/amount", buildScreenBundle("/user/club-eleven-eleven/transfer-balance/amount", "Club 11"))
    }

    fun trackClubTransferBalance(activity: Activity) {
        sendScreenView(activity, "/user/club-eleven-eleven/transfer-balance", buildScreenBundle("/user/club-eleven-eleven/transfer-balance", "Club 11"))
    }

    /**
     * A connection error is reported inside the settings tree with the Settings title, not as a
     * section of its own.
     */
    fun trackConnectionError(activity: Activity) {
        sendScreenView(activity, "/settings/connection-error", buildScreenBundle("/settings/connection-error", "Settings"))
    }

    fun trackCouponsScanner(activity: Activity) {
        sendScreenView(activity, "/coupons/scanner", buildScreenBundle("/coupons/scanner", "Coupons"))
    }

    /**
     * Delivery, location and store searches all use the title "Order", whatever their path.
     */
    fun trackDeliverySearch(activity: Activity) {
        sendScreenView(activity, "/delivery-search", buildScreenBundle("/delivery-search", "Order"))
    }

    fun trackDeliveryStreetNumber(activity: Activity) {
        sendScreenView(activity, "/delivery-search/street-number", buildScreenBundle("/delivery-search/street-number", "Order"))
    }

    /**
     * Sends exactly the same path and title as trackManualStreetNotAvailable, so the two calls
     * cannot be told apart in the data.
     */
    fun trackDeliveryStreetUnavailable(activity: Activity) {
        sendScreenView(activity, "/delivery-search/manual-address/street-not-available", buildScreenBundle("/delivery-search/manual-address/street-not-available", "Order"))
    }

    fun trackEditAddress(activity: Activity) {
        sendScreenView(activity, "/user/account/edit-address/form", buildScreenBundle("/user/account/edit-address/form", "My Account"))
    }

    /**
     * The edit path for android-pay; logEditOtherCardView forwards here.
     */
    fun trackEditAndroidPay(activity: Activity) {
        sendScreenView(activity, "/user/account/payment/edit/android-pay", buildScreenBundle("/user/account/payment/edit/android-pay", "My Account"))
    }

    fun trackEditCreditCard(activity: Activity) {
        sendScreenView(activity, "/user/account/payment/edit/credit-card", buildScreenBundle("/user/account/payment/edit/credit-card", "My Account"))
    }

    fun trackEditMealCard(activity: Activity) {
        sendScreenView(activity, "/user/account/payment/edit/meal-card", buildScreenBundle("/user/account/payment/edit/meal-card", "My Account"))
    }

    fun trackEditPassword(activity: Activity) {
        sendScreenView(activity, "/user/account/edit-password", buildScreenBundle("/user/account/edit-password", "My Account"))
    }

    fun trackEditProfile(activity: Activity) {
        sendScreenView(activity, "/user/account/edit-profile", buildScreenBundle("/user/account/edit-profile", "My Account"))
    }

    /**
     * Lives under /user/sign-in and shares the "Sign in/up" title with sign-in and sign-up.
     */
    fun trackForgotPassword(activity: Activity) {
        sendScreenView(activity, "/user/sign-in/forgot-password", buildScreenBundle("/user/sign-in/forgot-password", "Sign in/up"))
    }

    /**
     * The home screen is the root path "/", the only path with nothing after the slash.
     */
    fun trackHome(activity: Activity) {
        sendScreenView(activity, "/", buildScreenBundle("/", "Home"))
    }

    /**
     * seoTitle is appended as-is: "veggie" gives /catalog/just-for-you/veggie, titled "Just For
     * You".
     */
    fun trackJustForYou(activity: Activity, seoTitle: String) {
        val screenName = "/catalog/just-for-you/$seoTitle"
        sendScreenView(activity, screenName, buildScreenBundle(screenName, "Just For You"))
    }

    fun trackLegal(activity: Activity) {
        sendScreenView(activity, "/settings/legal", buildScreenBundle("/settings/legal", "Settings"))
    }

    fun trackLocationNotAvailable(activity: Activity) {
        sendScreenView(activity, "/location-not-available", buildScreenBundle("/location-not-available", "Order"))
    }

    fun trackLocationSearch(activity: Activity) {
        sendScreenView(activity, "/location-search", buildScreenBundle("/location-search", "Order"))
    }

    fun trackManualAddressAdd(activity: Activity) {
        sendScreenView(activity, "/delivery-search/manual-address/add", buildScreenBundle("/delivery-search/manual-address/add", "Order"))
    }

    fun trackManualStreetNotAvailable(activity: Activity) {
        sendScreenView(activity, "/delivery-search/manual-address/street-not-available", buildScreenBundle("/delivery-search/manual-address/street-not-available", "Order"))
    }

    /**
     * The only catalog path here reported with the plain "Catalog" title.
     */
    fun trackMyPizzas(activity: Activity) {
        sendScreenView(activity, "/catalog/my-pizzas", buildScreenBundle("/catalog/my-pizzas", "Catalog"))
    }

    fun trackOrderConfirmation(activity: Activity) {
        sendScreenView(activity, "/checkout/order-confirmation", buildScreenBundle("/checkout/order-confirmation", "Order Confirmation"))
    }

    fun trackOrderDetail(activity: Activity) {
        sendScreenView(activity, "/checkout/order-history/detail", buildScreenBundle("/checkout/order-history/detail", "History"))
    }

    /**
     * A sibling of trackOrderDetail's path, so the two ways into an order detail are counted
     * separately under the same History title.
     */
    fun trackOrderDetailFromConfirmation(activity: Activity) {
        sendScreenView(activity, "/checkout/order-history/detail-from-confirmation", buildScreenBundle("/checkout/order-history/detail-from-confirmation", "History"))
    }

    fun trackOrderHistory(activity: Activity) {
        sendScreenView(activity, "/checkout/order-history", buildScreenBundle("/checkout/order-history", "History"))
    }

    fun trackPaymentMethods(activity: Activity) {
        sendScreenView(activity, "/user/account/payment-methods", buildScreenBundle("/user/account/payment-methods", "My Account"))
    }

    /**
     * The three assistant screens share the "Pizza Assistant" title and differ only by path.
     */
    fun trackPizzaAssistant(activity: Activity) {
        sendScreenView(activity, "/catalog/pizza-assistant", buildScreenBundle("/catalog/pizza-assistant", "Pizza Assistant"))
    }

    fun trackPizzaAssistantHelp(activity: Activity) {
        sendScreenView(activity, "/catalog/pizza-assistant/help", buildScreenBundle("/catalog/pizza-assistant/help", "Pizza Assistant"))
    }

    fun trackPizzaAssistantOrderReview(activity: Activity) {
        sendScreenView(activity, "/catalog/pizza-assistant/order-review", buildScreenBundle("/catalog/pizza-assistant/order-review", "Pizza Assistant"))
    }

    /**
     * Combo, config and products each splice seoTitle into their own prefix with their own title.
     */
    fun trackProductCombo(activity: Activity, seoTitle: String) {
        val screenName = "/catalog/product-combo/$seoTitle"
        sendScreenView(activity, screenName, buildScreenBundle(screenName, "Combo"))
    }

    fun trackProductConfig(activity: Activity, seoTitle: String) {
        val screenName = "/catalog/config/$seoTitle"
        sendScreenView(activity, screenName, buildScreenBundle(screenName, "Product Config"))
    }

    /**
     * Example: seoTitle "deals" gives /catalog/products/deals with the title "Specials", not
     * "Products".
     */
    fun trackProducts(activity: Activity, seoTitle: String) {
        val screenName = "/catalog/products/$seoTitle"
        sendScreenView(activity, screenName, buildScreenBundle(screenName, "Specials"))
    }

    fun trackRestaurantLocator(activity: Activity) {
        sendScreenView(activity, "/restaurant-locator", buildScreenBundle("/restaurant-locator", "Restaurant Locator"))
    }

    /**
     * Addresses and store ids share the /restaurant-locator/ prefix, so
     * trackRestaurantLocatorAddress(a, "12") and trackRestaurantLocatorStore(a, "12") send the
     * same path and title.
     */
    fun trackRestaurantLocatorAddress(activity: Activity, address: String) {
        val screenName = "/restaurant-locator/$address"
        sendScreenView(activity, screenName, buildScreenBundle(screenName, "Restaurant Locator"))
    }

    fun trackRestaurantLocatorStore(activity: Activity, storeId: String) {
        val screenName = "/restaurant-locator/$storeId"
        sendScreenView(activity, screenName, buildScreenBundle(screenName, "Restaurant Locator"))
    }

    fun trackSavedAddresses(activity: Activity) {
        sendScreenView(activity, "/user/account/saved-addresses", buildScreenBundle("/user/account/saved-addresses", "My Account"))
    }

    /**
     * One store sits below the saved-stores list path that trackSavedStores reports; storeId "7"
     * gives /user/account/saved-stores/7.
     */
    fun trackSavedStore(activity: Activity, storeId: String) {
        val screenName = "/user/account/saved-stores/$storeId"
        sendScreenView(activity, screenName, buildScreenBundle(screenName, "My Account"))
    }

    fun trackSavedStores(activity: Activity) {
        sendScreenView(activity, "/user/account/saved-stores", buildScreenBundle("/user/account/saved-stores", "My Account"))
    }

    fun trackSelectDeliveryAddress(activity: Activity) {
        sendScreenView(activity, "/checkout/select-delivery-address", buildScreenBundle("/checkout/select-delivery-address", "Checkout"))
    }

    fun trackSelectPayment(activity: Activity) {
        sendScreenView(activity, "/checkout/select-payment", buildScreenBundle("/checkout/select-payment", "Checkout"))
    }

    /**
     * At-door payment is a child of the checkout select-payment screen.
     */
    fun trackSelectPaymentAtDoor(activity: Activity) {
        sendScreenView(activity, "/checkout/select-payment/at-door", buildScreenBundle("/checkout/select-payment/at-door", "Checkout"))
    }

    /**
     * Sits in the account payment tree rather than under /checkout, so it carries the My Account
     * title.
     */
    fun trackSelectPaymentMethod(activity: Activity) {
        sendScreenView(activity, "/user/account/payment/add/select-method", buildScreenBundle("/user/account/payment/add/select-method", "My Account"))
    }

    fun trackSettings(activity: Activity) {
        sendScreenView(activity, "/settings", buildScreenBundle("/settings", "Settings"))
    }

    fun trackSignIn(activity: Activity) {
        sendScreenView(activity, "/user/sign-in", buildScreenBundle("/user/sign-in", "Sign in/up"))
    }

    fun trackSignUp(activity: Activity) {
        sendScreenView(activity, "/user/sign-up", buildScreenBundle("/user/sign-up", "Sign in/up"))
    }

    /**
     * The club-card step stays in the sign-up branch with the "Sign in/up" title.
     */
    fun trackSignUpClubCard(activity: Activity) {
        sendScreenView(activity, "/user/sign-up/club-card", buildScreenBundle("/user/sign-up/club-card", "Sign in/up"))
    }

    /**
     * Unlike the other sign-up screens, completion is filed under /user/account with the My
     * Account title.
     */
    fun trackSignUpComplete(activity: Activity) {
        sendScreenView(activity, "/user/account/sign-up-complete", buildScreenBundle("/user/account/sign-up-complete", "My Account"))
    }

    fun trackStoreSearch(activity: Activity) {
        sendScreenView(activity, "/store-search", buildScreenBundle("/store-search", "Order"))
    }

    /**
     * The results screen is a child of /store-search and keeps the "Order" title.
     */
    fun trackStoreSearchResults(activity: Activity) {
        sendScreenView(activity, "/store-search/results", buildScreenBundle("/store-search/results", "Order"))
    }

    /**
     * Reported inside the settings tree with the Settings title.
     */
    fun trackTouchId(activity: Activity) {
        sendScreenView(activity, "/settings/touch-id", buildScreenBundle("/settings/touch-id", "Settings"))
    }

    /** A screen view named after the activity's class, for screens with no path of their own. */
    fun trackScreen(activity: Activity) {
        // simpleName drops the package, so a class MenuActivity reports "MenuActivity" as both
        // screen name and path; renaming the class changes what is reported.
        val screenName = activity.javaClass.simpleName
        // A null activity title becomes the empty string, so the bundle still gets a title entry.
        sendScreenView(activity, screenName, buildScreenBundle(screenName, activity.title?.toString() ?: ""))
    }

    // The names other screens call these screen views by.
    fun trackScreenView(activity: Activity) = trackScreen(activity)
    /**
     * Like the line above, these forward straight to trackScreen(activity), so each sends the
     * class-name screen view.
     */
    fun logScreenView(activity: Activity) = trackScreen(activity)
    fun trackView(activity: Activity) = trackScreen(activity)
    fun register(activity: Activity) = trackScreen(activity)
    fun attach(activity: Activity) = trackScreen(activity)
    fun attachActivity(activity: Activity) = trackScreen(activity)
    fun setEcommerceAnalyticsHelper(activity: Activity) = trackScreen(activity)
    /**
     * This overload does not reach trackScreen(activity). The second argument routes it to
     * trackProductConfig, so trackScreen(a, "margherita") sends /catalog/config/margherita titled
     * "Product Config".
     */
    fun trackScreen(activity: Activity, seoTitle: String) = trackProductConfig(activity, seoTitle)
    /**
     * Step one maps to the parent screen and step two to its amount child, for both transfer
     * balance and gift cards.
     */
    fun trackTransferStepOne(activity: Activity) = trackClubTransferBalance(activity)
    fun trackTransferStepTwo(activity: Activity) = trackClubTransferAmount(activity)
    fun trackAddCardStepOne(activity: Activity) = trackClubAddGiftCard(activity)
    fun trackAddCardStepTwo(activity: Activity) = trackClubAddGiftCardAmount(activity)
    /**
     * These forward to the screen methods of matching purpose, sending the same paths.
     */
    fun trackStoreResults(activity: Activity) = trackStoreSearchResults(activity)
    fun trackAddressSearch(activity: Activity) = trackAddAddressSearch(activity)
    fun trackLegalScreen(activity: Activity) = trackLegal(activity)
    fun trackSettingsScreen(activity: Activity) = trackSettings(activity)
    /**
     * trackOrderSelected reports the history detail path, and trackViewOrder reports the
     * detail-from-confirmation path.
     */
    fun trackOrderSelected(activity: Activity) = trackOrderDetail(activity)
    fun trackViewOrder(activity: Activity) = trackOrderDetailFromConfirmation(activity)
    fun trackAssistantHelp(activity: Activity) = trackPizzaAssistantHelp(activity)
    /**
     * The generic payment names map to card screens: add and edit payment send the credit-card
     * paths, and logEditOtherCardView sends the android-pay edit path.
     */
    fun logSelectPaymentMethodView(activity: Activity) = trackSelectPaymentMethod(activity)
    fun logAddPaymentView(activity: Activity) = trackAddCreditCard(activity)
    fun logAddMealView(activity: Activity) = trackAddMealCard(activity)
    fun logEditPaymentView(activity: Activity) = trackEditCreditCard(activity)
    fun logEditMealView(activity: Activity) = trackEditMealCard(activity)
    fun logEditOtherCardView(activity: Activity) = trackEditAndroidPay(activity)
}
