/*
 * Shows the cart's checkout bar: setupViews inflates the layout into this view, prepares the
 * Google Pay button and forwards each button's tap to a nullable callback the host assigns. The
 * host then calls updatePaymentMethod to pick either the Place Order or the Google Pay button,
 * setLoading to block taps, and setPlaceOrderEnabled to recolour Place Order.
 */
package com.evleza.production.modules.cart.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.hide
import app.ui.show
import app.wallet.PaymentRequests
import com.google.android.gms.wallet.button.ButtonOptions
import com.evleza.production.R
import com.evleza.production.databinding.ViewPlaceOrderCartBinding
import com.evleza.production.modules.account.models.AccountModel

class CartPlaceOrderView(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs) {

    lateinit var binding: ViewPlaceOrderCartBinding
    lateinit var mAccountModel: AccountModel

    var onPlaceOrderClick: (() -> Unit)? = null
    var onGooglePayClick: (() -> Unit)? = null
    var onPayPalClick: (() -> Unit)? = null
    var onCouponAddClick: (() -> Unit)? = null

    /**
     * Last payment type passed in; bypass calls and null types leave it unchanged.
     */
    private var selectedPaymentType: Long = 0

    init {
        setupViews()
    }

    private fun setupViews() {
        // Inflating with this as parent and attach true puts the layout's views inside this view,
        // and bind looks them up from the returned root.
        binding = ViewPlaceOrderCartBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_place_order_cart, this, true)
        )
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.bottom_cart_bg))
        
        // Google Pay Button initialization
        val buttonOptions = ButtonOptions.newBuilder()
            .setAllowedPaymentMethods(PaymentRequests.getAllowedPaymentMethods().toString())
            .build()
        binding.buttonGooglePlaceOrderAction.initialize(buttonOptions)

        // Being clickable makes this view take touches that land between the buttons, so they do
        // not reach views behind the bar.
        isClickable = true
        binding.buttonPlaceOrderAction.setOnClickListener { onPlaceOrderClick?.invoke() }
        binding.buttonGooglePlaceOrderAction.setOnClickListener { onGooglePayClick?.invoke() }
        binding.buttonPaypalAction.setOnClickListener { onPayPalClick?.invoke() }
        binding.buttonCouponAction.setOnClickListener { onCouponAddClick?.invoke() }
    }

    /**
     * Bypass wins over any payment type: with bypassPayment true only Place Order shows and
     * paymentType is not stored. A null paymentType without bypass changes nothing, so the buttons
     * keep their last visibility. For example (5L, false, x) shows only Place Order, while (1L,
     * false, x) shows only Google Pay.
     */
    fun updatePaymentMethod(paymentType: Long?, bypassPayment: Boolean, grandTotal: Double?) {
        // Case 1: No payment enabled (bypass)
        if (bypassPayment) {
            showPlaceOrderOnly()
            return
        }

        paymentType?.let {
            selectedPaymentType = it
            // Only 1 selects Google Pay; 13 and every other value end with Place Order alone.
            when (selectedPaymentType) {
                1L -> {
                    // Google Pay enabled
                    binding.buttonPlaceOrderAction.hide()
                    binding.buttonGooglePlaceOrderAction.show()
                    binding.buttonPaypalAction.hide()
                }
                13L -> {
                    showPlaceOrderOnly()
                }
                else -> {
                    showPlaceOrderOnly()
                }
            }
        }
    }

    /**
     * While an order is being placed the checkout actions take no taps.
     */
    fun setLoading(isLoading: Boolean) {
        binding.buttonPlaceOrderAction.isEnabled = !isLoading
        binding.buttonGooglePlaceOrderAction.isEnabled = !isLoading
        binding.buttonPaypalAction.isEnabled = !isLoading
    }

    private fun showPlaceOrderOnly() {
        binding.buttonPlaceOrderAction.show()
        binding.buttonGooglePlaceOrderAction.hide()
        binding.buttonPaypalAction.hide()
    }

    /**
     * Only the background colour changes here; the button stays clickable, since isEnabled is set
     * only by setLoading.
     */
    fun setPlaceOrderEnabled(enable: Boolean) {
        if (enable) {
            binding.buttonPlaceOrderAction.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.generic_green
                )
            )
        } else {
            binding.buttonPlaceOrderAction.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.button_disabled
                )
            )
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = CartPlaceOrderView::class.java.simpleName
    }

}
