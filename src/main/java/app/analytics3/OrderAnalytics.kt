/*
 * Sends order, cart, payment and user events. Each function builds a v_2 from an event name,
 * passes its fields as key and value pairs to o (or to n for the numeric revenue), and hands the
 * result to g0_2.l. logUserIdentity instead calls g0_2.h with the email and a map of traits. The
 * functions share no state and need no call order, and the object at the end forwards five of
 * them.
 */
package app.analytics3

import com.bravemex.core.g0_2
import com.bravemex.core.v_2
import com.evleza.production.data.repos.OrderType
import com.evleza.production.modules.account.models.AccountModel

fun logAddToCart()
{
    g0_2.l(v_2("AddToCart"))
}

fun logCart(subTotal: String, grandTotal: String)
{
    g0_2.l(
        v_2("Cart").apply {
            o("subTotal", subTotal)
            o("grandTotal", grandTotal)
        }
    )
}

fun logFinalOrder(revenueFinal: String,
                  finalStoreId: String,
                  deliveryAddress: String? = null,
                  pickupStoreId: String? = null)
{
    g0_2.l(
        v_2("FinalOrder").apply {
            o("deliveryAddress", deliveryAddress)
            // revenueFinal is parsed here, so it must be a plain decimal such as "12.50", which
            // gives 12.5; text like "12,50" or "" throws NumberFormatException before anything is
            // sent, and the same value also goes out unparsed as revenueFinal.
            n("revenue", revenueFinal.toDouble())
            o("revenueFinal", revenueFinal)
            o("pickupStoreId", pickupStoreId)
            o("finalStoreId", finalStoreId)
        }
    )
}

fun logOrder(type: OrderType,  storeId: String)
{
    g0_2.l(
        v_2("Order").apply {
            o("Order Type", type.type)
            o("Store ID", storeId)
        }
    )
}

fun logOrderDelivery(address: String?)
{
    g0_2.l(
        v_2("Order Delivery").apply {
            o("Delivery address", address)
        }
    )
}

fun logOrderPickup(pickupStoreAddress: String?, pickupStoreId: String?)
{
    g0_2.l(
        v_2("Order Pickup").apply {
            o("Pickup store address", pickupStoreAddress)
            o("Pickup store ID", pickupStoreId)
        }
    )
}

fun logPayment(paymentType: String, value: String?)
{
    g0_2.l(
        v_2("Payment").apply {
            o("type", paymentType)
            o("value", value)
        }
    )
}

fun logUser(model: AccountModel?)
{
    g0_2.l(v_2("User").apply {
        o("firstName", model?.mFirstName)
        o("lastName", model?.mLastName)
        o("email", model?.mEmail)
        o("phoneNumber", model?.mPhone)
    })
}

fun logFormattedAddress(address: String)
{
    g0_2.l(
        v_2("FormattedAddress'").apply {
            o("address", address)
        }
    )
}

fun logPlaceOrder()
{
    g0_2.l(v_2("PlaceOrder"))
}

fun logOrderFailed(code: String, message: String)
{
    g0_2.l(v_2("OrderFailed").apply {
        o("code", code)
        o("message", message)
    })
}

fun logUserIdentity(model: AccountModel?)
{
    // The name comes from a string template, so a null model or null name part appears as the text
    // null, for example "null null", while the email entry can stay null.
    val traits = hashMapOf(
        "name" to "${model?.mFirstName} ${model?.mLastName}",
        "email" to model?.mEmail
    )
    g0_2.h(model?.mEmail, traits)
}

/** The same events called as OrderAnalytics.x, as the view models and screens call them. */
object OrderAnalytics {
    /**
     * Each call is qualified with the package because an unqualified logAddToCart() inside the
     * object would resolve to this member and call itself.
     */
    fun logAddToCart() = app.analytics3.logAddToCart()
    fun logFinalOrder(revenueFinal: String, finalStoreId: String, deliveryAddress: String? = null, pickupStoreId: String? = null) =
        app.analytics3.logFinalOrder(revenueFinal, finalStoreId, deliveryAddress, pickupStoreId)
    fun logFormattedAddress(address: String) = app.analytics3.logFormattedAddress(address)
    fun logPlaceOrder() = app.analytics3.logPlaceOrder()
    fun logUser(model: AccountModel?) = app.analytics3.logUser(model)
}
