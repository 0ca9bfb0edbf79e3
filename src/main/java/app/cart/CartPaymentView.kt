/*
 * Renders the cart's payment section from a PaymentItem and keeps it in step with the user's
 * choice between paying in the app and paying at the door or restaurant. setContent must run
 * first. It stores the item that every other method reads, sets the enable states, calls
 * updateDisplay and attaches the click handlers. The two toggles write model.inApp.value and then
 * redraw through updateDisplay. updateDisplay picks primaryMethod or fallbackMethod by that flag
 * and sets the icon, the text lines and the action label. Tapping the payment cell opens
 * PaymentSelectActivity with the current mode passed in a Bundle.
 */
package app.cart

import analytics2.AnalyticsScreenTracker
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.checkout.PaymentItem
import app.ui.AppUtils
import app.ui.hide
import app.ui.show
import com.evleza.production.R
import com.evleza.production.databinding.ViewCartPaymentBinding
import com.evleza.production.modules.payment.models.PaymentModel
import com.evleza.production.modules.payment.views.PaymentSelectActivity
import navigation.Navigator
import navigation.TransitionType

class CartPaymentView(context: Context) : RelativeLayout(context) {

    private val tag = CartPaymentView::class.java.simpleName

    private lateinit var binding: ViewCartPaymentBinding

    /**
     * Assigned only in setContent; the handlers and updateDisplay all read it, so reaching them
     * before setContent throws UninitializedPropertyAccessException.
     */
    private lateinit var model: PaymentItem

    /**
     * Built during construction, so it is ready before any click can reach onPaymentCellClick.
     */
    private lateinit var analyticsHelper: AnalyticsScreenTracker

    init {
        initView()
    }

    private fun initView() {
        binding = ViewCartPaymentBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        analyticsHelper = AnalyticsScreenTracker().also {
            it.initTracking(context)
        }
    }

    fun setContent(payment: PaymentItem) {
        model = payment

        binding.cartPaymentSectionTitle.text = payment.title

        // show the error title when the payment is flagged
        binding.cartPaymentErrorTitle.visibility =
            if (payment.autoSelect == true) View.VISIBLE else View.INVISIBLE

        // "At Door" button label
        binding.cartPaymentAtDoor.text =
            if (payment.isSelected) context.getString(R.string.cart_payment_at_door)
            else context.getString(R.string.cart_payment_in_restaurant)

        // A payment with isEnabled false disables the selector and shows the overlay.
        setComponentStatus(payment.isEnabled)

        // This must run after setComponentStatus because it narrows the toggles that call just
        // enabled. For example, isEnabled true with isReadOnly true leaves in-app enabled and
        // disables and greys at-door. Swapping the two calls would re-enable at-door.
        updateAtDoorOption(payment.isReadOnly || payment.isRequired)

        // setContent never sets the toggles' checked state itself, so this call checks them from
        // model.inApp.value.
        updateDisplay()

        // component controls
        binding.cartPaymentInApp.setOnClickListener { onInAppClick(it) }
        // The listeners are replaced on every setContent call and read model only when clicked, so
        // they always act on the latest item.
        binding.cartPaymentAtDoor.setOnClickListener { onAtDoorClick(it) }
        binding.cartPaymentCell.root.setOnClickListener { onPaymentCellClick(it) }
    }

    // In App Button
    private fun onInAppClick(ignored: View) {
        binding.cartPaymentInApp.isChecked = true
        binding.cartPaymentAtDoor.isChecked = false

        // The flag is written before the redraw because updateDisplay re-checks both toggles from
        // this value; the stored mode and the buttons therefore end up agreeing.
        model.inApp.value = true
        updateDisplay()
    }

    // At Door Payment
    private fun onAtDoorClick(ignored: View) {
        binding.cartPaymentInApp.isChecked = false
        binding.cartPaymentAtDoor.isChecked = true

        model.inApp.value = false
        updateDisplay()
    }

    private fun onPaymentCellClick(ignored: View) {
        val bundle = Bundle()

        // set the payment type that user will select on the next screen
        val paymentSelected: PaymentSelectActivity.PaymentState
        // A null inApp value counts as not in-app and sends DOOR_RESTAURANT. The Activity casts
        // require the view to be created with an Activity context; any other Context throws
        // ClassCastException here.
        if (model.inApp.value == true) {
            analyticsHelper.trackSelectPayment(context as Activity)
            paymentSelected = PaymentSelectActivity.PaymentState.INAPP
        } else {
            analyticsHelper.trackSelectPaymentAtDoor(context as Activity)
            paymentSelected = PaymentSelectActivity.PaymentState.DOOR_RESTAURANT
        }
        bundle.putSerializable(
            "PAYMENT_SELECT_STATE",
            paymentSelected
        )

        // ask the next screen to show the update option
        bundle.putBoolean("PAYMENT_SELECT_SHOW_UPDATE", true)

        // Navigate to Payment select screen
        Navigator.startActivity(
            context,
            PaymentSelectActivity::class.java,
            bundle,
            null,
            TransitionType.FROM_RIGHT
        )
    }

    // update the display according to payment state
    private fun updateDisplay() {
        // Set Title, Content
        binding.cartPaymentCell.paymentTitle.visibility = View.GONE
        // The title line is hidden on every redraw, and all the text goes into the content lines
        // below it.
        binding.cartPaymentCell.paymentContent.visibility = View.VISIBLE

        // Set Payment Option image
        updatePaymentIcon()

        // A null flag takes the else branch, so an unset mode is shown as at-door with the at-door
        // toggle checked.
        if (model.inApp.value == true) {
            binding.cartPaymentAtDoor.isChecked = false
            binding.cartPaymentInApp.isChecked = true

            val method = model.primaryMethod
            method?.let { m ->
                binding.cartPaymentCell.paymentContent.text = m.mName

                // TextUtils.isEmpty is true for both null and an empty string, so a method without
                // a number shows only its name.
                if (TextUtils.isEmpty(m.mNumber)) {
                    hide(binding.cartPaymentCell.paymentContentBottom)
                } else {
                    show(binding.cartPaymentCell.paymentContentBottom)

                    // The card type is checked first; for other types, whether the number is all
                    // digits decides which masking helper is used.
                    val number = if (AppUtils.isPaypalCard(m.mCardType)) {
                        AppUtils.formatCardNumber(m.mNumber)
                    } else {
                        if (AppUtils.isNumeric(m.mNumber)) AppUtils.maskCardNumberIfNeeded(m.mNumber)
                        else AppUtils.maskCardNumber(m.mNumber)
                    }
                    binding.cartPaymentCell.paymentContentBottom.text = number
                }

                binding.cartPaymentCell.paymentAction.text =
                    context.getString(R.string.cart_payment_change)
            } ?: run {
                showAddPayment()
            }
        } else {
            binding.cartPaymentAtDoor.isChecked = true
            binding.cartPaymentInApp.isChecked = false

            val method = model.fallbackMethod
            // The content label uses the same isSelected rule as the at-door button label in
            // setContent, so the two always show the same wording.
            method?.let { m ->
                binding.cartPaymentCell.paymentContent.text =
                    if (model.isSelected) context.getString(R.string.cart_payment_at_door)
                    else context.getString(R.string.cart_payment_in_restaurant)
                show(binding.cartPaymentCell.paymentContentBottom)
                binding.cartPaymentCell.paymentContentBottom.text = m.mName
                binding.cartPaymentCell.paymentAction.text =
                    context.getString(R.string.cart_payment_change)
            } ?: run {
                showAddPayment()
            }
        }

    }

    // pick the icon from the selected payment method id
    private fun updatePaymentIcon() {
        // The id comes from the same method that updateDisplay shows for the current mode. A
        // missing method yields null, which matches no case and falls to no_payment.
        val paymentType = if (model.inApp.value == true)
            model.primaryMethod?.mId
        else
            model.fallbackMethod?.mId

        when (paymentType) {
            8L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_option_visa)
            9L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_option_mc)
            10L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_option_amex)
            7L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_door_gift)
            5L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_door_credit)
            6L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_door_debit)
            4L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_door_cash)
            11L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_meal_icon)
            1L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_option_googlepay)
            13L ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.payment_option_paypal)
            else ->
                binding.cartPaymentCell.paymentImage.setImageResource(R.drawable.no_payment)
        }
    }

    // Show the add payment prompt when no method is selected
    private fun showAddPayment() {
        binding.cartPaymentCell.paymentContent.text =
            context.getString(R.string.payment_add_payment)
        // This hides the second line that an earlier redraw may have shown with a card number or a
        // fallback name.
        binding.cartPaymentCell.paymentContentBottom.visibility = View.GONE
        binding.cartPaymentCell.paymentAction.text = context.getString(R.string.cart_payment_add)
    }

    // Enable or disable the at door payment option
    private fun updateAtDoorOption(atDoorDisabled: Boolean) {
        // In app option stays enabled unless the whole payment is disabled
        binding.cartPaymentInApp.isEnabled = model.isEnabled

        // For example, isEnabled false disables at-door whatever the flag says; isEnabled true
        // with atDoorDisabled true also disables it.
        binding.cartPaymentAtDoor.isEnabled = model.isEnabled && !atDoorDisabled

        // The colour follows atDoorDisabled alone, so a payment that is disabled only through
        // isEnabled keeps the normal colour and relies on the overlay instead.
        if (atDoorDisabled) {
            binding.cartPaymentAtDoor.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.button_disabled
                )
            )
        } else {
            binding.cartPaymentAtDoor.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.generic_content
                )
            )
        }
    }

    private fun setComponentStatus(enabled: Boolean) {
        binding.cartPaymentSelector.isEnabled = enabled
        binding.cartPaymentInApp.isEnabled = enabled
        binding.cartPaymentAtDoor.isEnabled = enabled

        binding.cartPaymentCell.root.isEnabled = enabled

        // When the section is disabled, the overlay is made visible over it.
        binding.paymentDisableOverlay.visibility = if (enabled) View.GONE else View.VISIBLE
    }
}
