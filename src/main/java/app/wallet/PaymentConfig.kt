package app.wallet

import com.evleza.production.data.repos.SettingsRepository

/**
 * What the Google Pay request asks for: the gateway that tokenizes the card (Bambora or Chase,
 * as the settings choose) and the card networks and authentication methods accepted.
 */
object PaymentConfig {
    fun gatewayParameters(): Map<String, String> = mapOf(
        "gateway" to if (SettingsRepository.instance.isGateWayBamboraEnabled) "bambora" else "chase",
        "gatewayMerchantId" to "YOUR_MERCHANT_ID"
    )

    fun allowedCardNetworks(): List<String> = listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA")

    fun allowedAuthMethods(): List<String> = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
}
