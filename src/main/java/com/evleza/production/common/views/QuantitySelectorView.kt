/*
 * A row widget with add and remove buttons around a quantity label, inflated from
 * view_quantity_selector into itself. bind stores a Quantified item, a listener and min/max
 * bounds, then wires the buttons. Each accepted click changes the item's mQuantity in place,
 * clamps it, redraws the label and button states, and then reports the new value to the listener.
 * bind must run before updateQuantityLabel, updateButtonStates or onQuantityChanged, because
 * product and listener are lateinit.
 */
package com.evleza.production.common.views

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import app.catalog.Quantified
import com.evleza.production.R
import com.evleza.production.databinding.ViewQuantitySelectorBinding
import com.evleza.production.modules.category.views.ProductRowView

class QuantitySelectorView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    /**
     * This is the bound item itself, so button clicks change the caller's mQuantity directly.
     */
    private lateinit var product: Quantified
    private lateinit var listener: QuantityChangeListener
    private var minQuantity = 0
    private var maxQuantity = 0
    private lateinit var binding: ViewQuantitySelectorBinding

    private val TAG = this.javaClass.simpleName

    /**
     * When DISABLED, add clicks are ignored and the add button is greyed out. The remove button is
     * not affected by this value.
     */
    var mInterractionType: ProductRowView.InteractionType = ProductRowView.InteractionType.ENABLED

    init {
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true the returned view is this view itself, so the binding is bound to
        // it.
        val layout = inflater.inflate(R.layout.view_quantity_selector, this, true)

        binding = ViewQuantitySelectorBinding.bind(layout)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
    }

    /**
     * Calling bind again replaces both click listeners. The default maxQuantity of
     * Integer.MAX_VALUE means there is no upper bound.
     */
    fun bind(item: Quantified, listener: QuantityChangeListener, minQuantity: Int, maxQuantity: Int = Integer.MAX_VALUE) {
        product = item
        this.listener = listener
        this.minQuantity = minQuantity
        this.maxQuantity = maxQuantity

        updateQuantityLabel()

        binding.productRowAdd.setOnClickListener {
            if (mInterractionType == ProductRowView.InteractionType.ENABLED) {
                // Increments and then clamps. With max 5 and quantity 5 the value becomes 6 and is
                // reset to 5, and the listener is still notified.
                product.mQuantity++
                if (product.mQuantity > maxQuantity) product.mQuantity = maxQuantity
                onQuantityChanged()
            }
        }

        binding.productRowRemove.setOnClickListener {
            // Zero acts as a floor even when minQuantity is lower. Otherwise the value is
            // decremented and clamped, so with min 1 a quantity of 1 stays 1.
            if (product.mQuantity == 0) return@setOnClickListener
            product.mQuantity--
            if (product.mQuantity < minQuantity) product.mQuantity = minQuantity
            onQuantityChanged()
        }
    }

    /**
     * Raises a quantity that is below minQuantity to that minimum before showing it. Newlines
     * become <br> because Html.fromHtml treats a raw newline as ordinary whitespace.
     */
    fun updateQuantityLabel() {
        if (product.mQuantity < minQuantity)
            product.mQuantity = minQuantity

        binding.productRowQtyLabel.text = Html.fromHtml(context.getString(R.string.browse_category_row_qty, product.mQuantity).replace("\n", "<br>"))
        updateButtonStates()

    }

    fun onQuantityChanged() {
        updateQuantityLabel()
        listener.onQuantityChanged(product.mQuantity)
    }

    fun updateButtonStates() {
        // Each drawable is mutated before tinting so that the tint affects only this button and
        // not other users of the same drawable resource.
        var drawable = ContextCompat.getDrawable(context, R.drawable.row_remove_icon)
        binding.productRowRemove.setImageDrawable(drawable?.mutate())
        // Remove is disabled only when the quantity equals minQuantity exactly.
        if(product.mQuantity == minQuantity) {
            binding.productRowRemove.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.button_disabled
                )
            )
            binding.productRowRemove.isEnabled = false
        }
        else {
            binding.productRowRemove.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.generic_green
                )
            )
            binding.productRowRemove.isEnabled = true
        }

        drawable = ContextCompat.getDrawable(context, R.drawable.row_add_icon)
        binding.productRowAdd.setImageDrawable(drawable?.mutate())
        if (product.mQuantity == maxQuantity || mInterractionType == ProductRowView.InteractionType.DISABLED) {
            binding.productRowAdd.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.button_disabled
                )
            )
            binding.productRowAdd.isEnabled = false
        } else {
            binding.productRowAdd.drawable.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.generic_green
                )
            )
            binding.productRowAdd.isEnabled = true
        }
    }


    /**
     * Called only after a button-driven change, never from bind or updateQuantityLabel.
     */
    interface QuantityChangeListener {
        fun onQuantityChanged(quantity: Int)
    }
}
