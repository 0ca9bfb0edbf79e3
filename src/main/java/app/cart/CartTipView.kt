/*
 * Shows the cart's driver-tip row from a TipItem and hands taps back to that item. Each setContent
 * call picks the icon, action label and text from whether the tip is selected and whether its
 * amount is zero. It then rebinds the click listener to that same item.
 */
package app.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.checkout.TipItem
import com.evleza.production.R
import com.evleza.production.databinding.ViewCartTipDriverBinding
import app.ui.AppUtils
import app.ui.formatCurrency
import app.ui.formatPrice

class CartTipView :RelativeLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    private val tag = CartTipView::class.java.simpleName

    private var tip : TipItem? = null

    private lateinit var binding: ViewCartTipDriverBinding

    private fun inflateLayout() {

        binding = ViewCartTipDriverBinding.inflate(LayoutInflater.from(context), this, true)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    }


    /**
     * The item handles the tap itself.
     */
    private fun onTipClicked(tip: TipItem, view: View) {
        tip.onTipTapped()
    }

    fun setContent(tip : TipItem) {

        this.tip = tip

        // Only an explicit true counts as selected, so false or null shows the percentage icon.
        if (tip.selected == true) binding.cartTipImage.setImageResource(R.drawable.icon_tip_amount)
        else binding.cartTipImage.setImageResource(R.drawable.icon_tip_percentage)

        // Only an amount of exactly 0.0 shows the add-a-tip prompt and add label. Any other amount
        // shows the change label.
        if (tip.amount == 0.0) {
            binding.cartTipAction.text = context.getString(R.string.cart_tip_the_driver_add)
            binding.cartTipContent.text = AppUtils.toStyledText(context.getString(R.string.cart_tip_the_driver_add_a_tip).formatCurrency())
        } else {
            binding.cartTipAction.text = context.getString(R.string.cart_tip_the_driver_change)
            // A selected tip shows its amount as a currency-formatted price. Otherwise the
            // formatted number is put in the percentage string with " %" appended.
            binding.cartTipContent.text = if (tip.selected == true) AppUtils.toStyledText(context.getString(R.string.cart_tip_the_driver_amount_applied, tip.amount?.let { formatPrice(it) }?.formatCurrency()))
            else context.getString(R.string.cart_tip_the_driver_percentage_applied, tip.amount?.let { formatPrice(it) }) + " %"
        }

        // The listener captures the item from this call, so it always acts on the tip last shown.
        binding.cartTipLayout.setOnClickListener { onTipClicked(tip, it) }

    }

}
