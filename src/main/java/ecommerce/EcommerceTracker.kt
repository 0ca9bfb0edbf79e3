/*
 * Sends ecommerce events through logEvent from BaseTracker, one method per event name, passing the
 * EcommerceBundle's Bundle unchanged. initialize only hands the context to setUp. The one piece of
 * state is lastCartTotal, which lets updateCartTotal drop repeated totals. The add-funds and
 * auto-reload events build their own Bundle holding the calling activity's simple class name.
 */
package ecommerce

import android.app.Activity
import android.content.Context
import android.os.Bundle
import analytics.BaseTracker

class EcommerceTracker: BaseTracker() {
    /**
     * Starts at 0.0, so a first total of 0 is never logged, and each tracker instance keeps its
     * own last value.
     */
    private var lastCartTotal: Double

    init {
        lastCartTotal = 0.0
    }

    /**
     * Sets up the underlying tracker with the given context.
     */
    override fun initialize(context: Context) {
        setUp(context)
    }

    fun addToCart(ecommerceBundle: EcommerceBundle) {
        logEvent("add_to_cart", ecommerceBundle.bundle)
    }

    fun beginCheckout(ecommerceBundle: EcommerceBundle) {
        logEvent("begin_checkout", ecommerceBundle.bundle)
    }

    fun purchase(ecommerceBundle: EcommerceBundle) {
        logEvent("purchase", ecommerceBundle.bundle)
    }

    fun purchaseCustom(ecommerceBundle: EcommerceBundle) {
        logEvent("purchasecustom", ecommerceBundle.bundle)
    }

    fun removeFromCart(ecommerceBundle: EcommerceBundle) {
        logEvent("remove_from_cart", ecommerceBundle.bundle)
    }

    fun selectContent(ecommerceBundle: EcommerceBundle) {
        logEvent("select_content", ecommerceBundle.bundle)
    }

    /**
     * Logs the cart total only when it differs from the last one logged.
     *
     * @param ecommerceBundle Contains metric4, the cart total
     */
    fun updateCartTotal(ecommerceBundle: EcommerceBundle) {
        val cartTotal = (ecommerceBundle.bundle.getString("metric4") ?: "0").toDouble()

        if (cartTotal != lastCartTotal) {
            lastCartTotal = cartTotal
            logEvent("updatecarttotal", ecommerceBundle.bundle)
        }
    }

    fun viewItem(ecommerceBundle: EcommerceBundle) {
        logEvent("view_item", ecommerceBundle.bundle)
    }

    fun viewSearchResults(ecommerceBundle: EcommerceBundle) {
        logEvent("view_search_results", ecommerceBundle.bundle)
    }

    fun logViewItemList(ecommerceBundle: EcommerceBundle) {
        logEvent("view_item_list", ecommerceBundle.bundle)
    }

    fun logSelectItem(ecommerceBundle: EcommerceBundle) {
        logEvent("select_item", ecommerceBundle.bundle)
    }

    fun logUpsizeOffered(ecommerceBundle: EcommerceBundle) {
        logEvent("upsize_offered", ecommerceBundle.bundle)
    }

    fun logUpsizeAccepted(ecommerceBundle: EcommerceBundle) {
        logEvent("upsize_accepted", ecommerceBundle.bundle)
    }

    /** The add-funds and auto-reload checkouts begin; the bundle names the screen. */
    fun startAddingFunds(activity: Activity) {
        // The screen value is the activity's runtime class simple name, so subclasses report their
        // own name.
        logEvent("begin_add_funds", Bundle().apply { putString("screen", activity.javaClass.simpleName) })
    }

    fun startAutoReload(activity: Activity) {
        logEvent("begin_auto_reload", Bundle().apply { putString("screen", activity.javaClass.simpleName) })
    }
}
