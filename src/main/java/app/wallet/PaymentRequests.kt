/*
 * Builds the JSON for Google Pay API version 2. Most pieces are created once when the object is
 * first used: a CARD method with gateway tokenization from PaymentConfig, full billing address,
 * and merchant info. buildPaymentRequest copies the base object and adds those shared pieces plus
 * a fresh transactionInfo and the shipping rules for each call. The shared pieces are stored by
 * reference, so changing them later would change every request. createPaymentsClient returns a
 * client set to the production environment.
 */
package app.wallet

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject

object PaymentRequests {

    private val baseRequest = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)

    private val tokenizationSpec = JSONObject()
        .put("type", "PAYMENT_GATEWAY")
        .put("parameters", JSONObject(PaymentConfig.gatewayParameters()))

    private val allowedCardNetworks =
        JSONArray(PaymentConfig.allowedCardNetworks())

    private val allowedAuthMethods =
        JSONArray(PaymentConfig.allowedAuthMethods())

    private fun buildCardPaymentMethod(): JSONObject =
        JSONObject()
            .put("type", "CARD")
            .put(
                "parameters",
                JSONObject()
                    .put("allowedAuthMethods", allowedAuthMethods)
                    .put("allowedCardNetworks", allowedCardNetworks)
                    .put("billingAddressRequired", true)
                    .put("billingAddressParameters", JSONObject().put("format", "FULL"))
            )

    /**
     * JSONObject.put returns the same object, so cardPaymentMethod is the built card method with
     * tokenizationSpecification added.
     */
    private val cardPaymentMethod: JSONObject =
        buildCardPaymentMethod().put("tokenizationSpecification", tokenizationSpec)

    val allowedPaymentMethods: JSONArray =
        JSONArray().put(cardPaymentMethod)

    private val merchantInfo = JSONObject().put("merchantName", "northwind")

    /**
     * totalPrice is stored as the given string and not checked; FINAL marks it as the amount to be
     * charged.
     */
    private fun buildTransactionInfo(totalPrice: String): JSONObject =
	JSONObject()
        .put("totalPrice", totalPrice)
        .put("totalPriceStatus", "FINAL")
        .put("countryCode", "US")
        .put("currencyCode", "CAD")


    fun createPaymentsClient(context: Context): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(context, walletOptions)
    }

    /**
     * The property allowedPaymentMethods already has a JVM getter named getAllowedPaymentMethods,
     * so this function needs another JVM name to avoid a signature clash.
     */
    @JvmName("allowedPaymentMethodsOf")
    fun getAllowedPaymentMethods(): JSONArray = allowedPaymentMethods

    /**
     * This fills and returns a fresh copy of baseRequest each call, so an earlier returned object
     * keeps its own price.
     */
    fun buildPaymentRequest(priceLabel: String): JSONObject =
        JSONObject(baseRequest.toString()).apply {
            put("allowedPaymentMethods", allowedPaymentMethods)
            put("transactionInfo", buildTransactionInfo(priceLabel))
            put("merchantInfo", merchantInfo)
            put("shippingAddressRequired", true)
            // Shipping is limited to Canada, and no phone number is asked for.
            put("shippingAddressParameters", JSONObject().apply {
                put("phoneNumberRequired", false)
		put("allowedCountryCodes", JSONArray(listOf("CA")))
            })
        }
}
