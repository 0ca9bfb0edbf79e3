/*
 * Event value wrapping a chosen payment method, which may be null.
 */
package app.checkout

import com.evleza.production.modules.payment.models.PaymentModel

data class OnPaymentSelectedEvent(
    val payment: PaymentModel.PaymentMethod?
)
