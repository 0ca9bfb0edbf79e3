/*
 * Shows the cart's loyalty or gift-card row and opens the transfer screen when it is tapped. The
 * layout is inflated once at construction, so setContent can refill the same row any number of
 * times. Each call rebinds the texts, icon and click listener from the given GiftCardItem, and the
 * click handler picks the transfer mode from that item's balance.
 */
package app.cart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.checkout.GiftCardItem
import com.evleza.production.R
import com.evleza.production.databinding.ViewCartLoyaltyBinding
import com.evleza.production.modules.club.views.TransferActivity
import navigation.Navigator
import navigation.TransitionType
import app.ui.hide
import app.ui.maskCardNumber
import app.ui.show

class CartLoyaltyView : RelativeLayout {

    /**
     * Inflation happens here so that binding is ready before any caller can reach setContent.
     */
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    private val tag = CartLoyaltyView::class.java.simpleName

    private var loyalty: GiftCardItem? = null

    private lateinit var binding: ViewCartLoyaltyBinding

    private fun inflateLayout() {

        // With attachToRoot true, the layout is added under this view and inflate returns this
        // view, which bind then searches for the row's children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_cart_loyalty, this, true)
        binding = ViewCartLoyaltyBinding.bind(view)
        // The row fills its parent's width and is only as tall as its content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun onLoyaltyClicked(loyalty: GiftCardItem, loyaltyView: CartLoyaltyView, view: View) {
        val bundle = Bundle()
        // An item with a balance opens the transfer screen pre-filled with its message as the card
        // number and its amount, and expects no result. Otherwise the screen opens in add-card
        // mode and asks for a result with code 105.
        if (loyalty.hasBalance) {
            bundle.putSerializable("TRANSFER_ACTIVITY_STATE", TransferActivity.State.TRANSFER_FROM_CARD)
            bundle.putString("AVAILABLE_CARD_NUMBER", loyalty.message)
            bundle.putDouble("AVAILABLE_BALANCE", loyalty.amount)
            Navigator.navigateTo(
                loyaltyView.context,
                TransferActivity::class.java,
                bundle,
                null,
                TransitionType.FROM_BOTTOM
            )
        } else {
            bundle.putSerializable("TRANSFER_ACTIVITY_STATE", TransferActivity.State.ADD_ANOTHER_CARD)
            Navigator.navigateForResult(
                loyaltyView.context,
                TransferActivity::class.java,
                bundle,
                null,
                105,
                TransitionType.FROM_BOTTOM
            )
        }
    }

    fun setContent(loyalty : GiftCardItem) {

        this.loyalty = loyalty

        // The bottom line is made visible first, and only the last branch below hides it again.
        binding.cartLoyaltyCell.paymentTitle.visibility = View.GONE
        binding.cartLoyaltyCell.paymentContentBottom.visibility = View.VISIBLE

        binding.cartLoyaltySectionTitle.text = context.getString(R.string.cart_loyalty_title)

        binding.cartLoyaltyCell.paymentImage.setImageResource(R.drawable.loyalty_club_icon)

        // A non-null code wins over hasBalance, so an applied card shows its masked code even if
        // it also has a balance.
        if (loyalty.code != null) {
            binding.cartLoyaltyCell.paymentContent.text = context.getString(R.string.cart_gift_card_applied)
            binding.cartLoyaltyCell.paymentContentBottom.text = loyalty.code?.maskCardNumber() ?: ""
            binding.cartLoyaltyCell.paymentContentBottom.show()
            binding.cartLoyaltyCell.paymentAction.text = context.getString(R.string.cart_payment_change)
        } else if (loyalty.hasBalance) {
            binding.cartLoyaltyCell.paymentContent.text = context.getString(R.string.cart_loyalty_loggedin_title)
            binding.cartLoyaltyCell.paymentContentBottom.text = context.getString(R.string.cart_loyalty_loggedin_content)
            binding.cartLoyaltyCell.paymentContentBottom.show()
            binding.cartLoyaltyCell.paymentAction.text = context.getString(R.string.cart_payment_add)
        } else {
            binding.cartLoyaltyCell.paymentContent.text = context.getString(R.string.add_a_gift_card)
            binding.cartLoyaltyCell.paymentContentBottom.hide()
            binding.cartLoyaltyCell.paymentAction.text = context.getString(R.string.cart_payment_add)
        }

        // The listener captures the item passed to this call, so the next setContent replaces it.
        binding.cartLoyaltyCell.root.setOnClickListener { onLoyaltyClicked(loyalty, this, it) }

    }

}
