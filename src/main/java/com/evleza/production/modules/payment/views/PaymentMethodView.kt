/*
 * Renders a single payment-method row inside a RelativeLayout that inflates its own binding.
 * setContent resets the row's optional parts and then fills the icon, title, number line,
 * card-type label and action button from a PaymentModel.PaymentMethod. showEmptyState repurposes
 * the same views for the case where no payment method exists. The public flags showUpdatePayment
 * and shouldShowSelection are read only inside setContent, so callers must set them before calling
 * it for them to take effect.
 */
package com.evleza.production.modules.payment.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import cache.CacheCleaner
import com.evleza.production.R
import com.evleza.production.databinding.ViewPaymentMethodBinding
import com.evleza.production.modules.payment.models.PaymentModel
import app.ui.AppUtils
import app.ui.hide
import app.ui.show

class PaymentMethodView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val tag: String = PaymentMethodView::class.java.simpleName
    lateinit var binding: ViewPaymentMethodBinding
    var showUpdatePayment = false
    var shouldShowSelection = false
    private var selectedPayment: PaymentModel.PaymentMethod? = null

    init {
        initLayout()
    }

    private fun initLayout() {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated without attaching, then added with explicit match-width params
        // and a bottom margin, so stacked rows are spaced apart.
        binding = ViewPaymentMethodBinding.inflate(layoutInflater, this, false)

        val relativeLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        relativeLayoutParams.bottomMargin = context.resources.getDimension(R.dimen.margin_xsmall).toInt()
        binding.root.layoutParams = relativeLayoutParams
        addView(binding.root)
    }

    /**
     * If showUpdatePayment is set and the payment counts as a card, the button shows the update
     * text. Otherwise it is GONE when shouldShowSelection is set and VISIBLE when it is not. For
     * example, showUpdatePayment=true with a non-card gives VISIBLE when shouldShowSelection is
     * false. The else branch leaves the button text unchanged.
     */
    private fun updateActionButton(isCardCC: Boolean) {
        if (showUpdatePayment && isCardCC) {
            binding.paymentAction.show()
            binding.paymentAction.setText(context.getString(R.string.bottom_cart_update))
        } else {
            binding.paymentAction.visibility = if (shouldShowSelection) View.GONE else View.VISIBLE
        }
    }

    fun setContent(payment: PaymentModel.PaymentMethod) {
        selectedPayment = payment

        // The optional parts are reset first, so a reused row does not keep state from an earlier
        // payment or from showEmptyState. showEmptyState hides the title, which is why the title
        // is shown again here.
        binding.paymentAction.hide()
        binding.paymentContentBottom.hide()
        binding.paymentTitle.show()

        binding.paymentImage.setImageResource(payment.mImgRes)

        if (payment.isOtherPaymentMethod()) {
            binding.paymentTitle.setTextColor(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
        } else {
            binding.paymentTitle.setTextColor(
                ContextCompat.getColor(context, R.color.generic_content)
            )
        }

        // A default method gets the localized default label appended in parentheses, so a method
        // named "Visa" shows as "Visa (<label>)".
        if (payment.mDefault) {
            binding.paymentTitle.text = "${payment.mName} (${context.getString(R.string.payment_select_default)})"
        } else {
            binding.paymentTitle.text = payment.mName
        }

        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the number
        // line.
        if (TextUtils.isEmpty(payment.mNumber)) {
            binding.paymentContent.visibility = View.GONE
        } else {
            // PayPal numbers are formatted, while all other types go through the masking helper.
            if (AppUtils.isPaypalCard(payment.mCardType)) {
                binding.paymentContent.text = AppUtils.formatCardNumber(payment.mNumber)
            } else {
                binding.paymentContent.text = AppUtils.maskCardNumberIfNeeded(payment.mNumber)
            }
            binding.paymentContent.visibility = View.VISIBLE
        }

        // A PayPal account is treated as a card only while CacheCleaner reports a logged-on
        // session. The negated flag is what updateActionButton receives.
        var isNotCreditCard = AppUtils.isNotCreditCard(payment.mCardType)
        // A logged-in PayPal account is treated like a card for the update action
        if (AppUtils.isPaypalCard(payment.mCardType) && CacheCleaner.getInstance().isLoggedOn()) {
            isNotCreditCard = false
        }

        val cardTypeStringResId = AppUtils.getCardTypeStringRes(payment.mCardType)

        // A resource id of 0 means there is no label for this card type. The label also stays
        // hidden for other, default and PayPal methods.
        if (cardTypeStringResId != 0 &&
            !payment.isOtherPaymentMethod() &&
            !payment.isDefaultPaymentMethod() &&
            !AppUtils.isPaypalCard(payment.mCardType)
        ) {
            binding.paymentContentBottom.visibility = View.VISIBLE
            binding.paymentContentBottom.text = binding.paymentContentBottom.context.getString(cardTypeStringResId)
        }

        updateActionButton(!isNotCreditCard)
    }

    /**
     * This uses the passed context rather than the view's own to resolve strings. It does not
     * change the action button's visibility, only its text.
     */
    fun showEmptyState(context: Context) {
        binding.paymentContent.text = context.getString(R.string.payment_add_payment)
        binding.paymentContent.visibility = View.VISIBLE
        binding.paymentContentBottom.hide()
        binding.paymentTitle.hide()
        binding.paymentImage.setImageResource(R.drawable.no_payment)
        binding.paymentAction.text = context.getString(R.string.add)
    }
}
