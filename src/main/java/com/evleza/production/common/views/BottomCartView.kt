/*
 * A bottom bar for product screens that shows a price label, an optional quantity selector, an
 * optional left button and a main action button. configure must run before setProductsForOption,
 * onQuantityChanged or a click, because mType, mMode and mListener are lateinit and those paths
 * read them. setProductsForOption binds the selector to an option or to the first product, then
 * sums the prices of the kept products into the label. Selector changes come back through
 * onQuantityChanged, which posts a QuantityChangedEvent and recomputes the enabled state. While
 * the state is DISABLED, the action button shows a dialog instead of calling the listener.
 */
package com.evleza.production.common.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import base.BaseActivity
import app.catalog.Quantified
import com.evleza.production.R
import com.evleza.production.databinding.ViewBottomCartBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.ProductRowView
import com.evleza.production.modules.config.models.Configuration
import events.QuantityChangedEvent
import org.greenrobot.eventbus.EventBus
import app.ui.AppUtils
import app.ui.ViewUtils

/**
 * Implements QuantityChangeListener because setProductsForOption passes this view to the
 * selector's bind, so selector changes arrive in onQuantityChanged.
 */
class BottomCartView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr),
        QuantitySelectorView.QuantityChangeListener {

    interface Listener {
        fun onActionClick();
    }

    enum class ActionMode2 {
        ADD, UPDATE, CONTINUE, SAVE_CONTINUE, ADD_ALL, ADD_SHARE
    }

    enum class BottomState {
        ENABLED, DISABLED
    }

    private val tag = BottomCartView::class.java.simpleName
    private lateinit var mType: CartType
    /**
     * Holds the last non-null list given to setProductsForOption, and only its first element is
     * read.
     */
    private lateinit var mProducts: List<*>
    private lateinit var mListener: Listener
    private lateinit var mMode: ActionMode2
    /**
     * Starts DISABLED, so clicks show the disabled dialog until setActionEnabled(true) runs,
     * either directly or through onQuantityChanged.
     */
    var mCurrentBottomState = BottomState.DISABLED
    /**
     * Read only by setPriceAndCalories. When false, the calories are left out of the label.
     */
    var mIsProvinceOntario = true
    lateinit var binding: ViewBottomCartBinding

    enum class CartType {
        QUANTITY, JUST_ACTION, NONE
    }

    init {
        initView()

    }

    /**
     * The context must be a BaseActivity, because the cast is needed to reach its fragment
     * manager. In the enabled state, mListener must already have been set by configure.
     */
    private fun onActionClicked(view: View?) {
        if (this.mCurrentBottomState == BottomState.DISABLED) {
            val dialog = GenericDialogFragment.GenericDialogBuilder(context)
                    .setTitle(R.string.config_action_disabled_title)
                    .setContent(R.string.config_action_disabled_msg)
                    .setLeftButton(R.string.ok)
                    .build()
            val fragmentManager = (context as BaseActivity).supportFragmentManager
            dialog.show(fragmentManager, "dialog")
            return
        }
        this.mListener.onActionClick()
    }


    private fun onLeftClicked(leftListener: (() -> Unit)?, view: View?) {
        if (leftListener != null) {
            leftListener()
        }
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this ConstraintLayout.
     * Setting isClickable makes the bar consume taps on its empty areas.
     */
    private fun initView() {
        binding = ViewBottomCartBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_bottom_cart, this, true))
        layoutParams = LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.bottom_cart_bg))
        binding.bottomAction.setSpinnerBackground(null)
        isClickable = true
    }

    /**
     * Stores the state that onActionClicked checks, and swaps the action background between the
     * green and disabled drawables, both chosen from enable by ViewUtils.pick.
     */
    fun setActionEnabled(enable: Boolean) {
        mCurrentBottomState = ViewUtils.pick(enable, BottomState.ENABLED, BottomState.DISABLED)
        binding.bottomAction.setSpinnerBackground(ViewUtils.pick(enable,
                context?.getDrawable(R.drawable.button_generic_green),
                context?.getDrawable(R.drawable.button_generic_disabled)))
    }

    /**
     * Stores type, mode and listener, then sets the button text and visibilities from the mode. A
     * null leftListener makes the left button do nothing when clicked.
     */
    fun configure(type: CartType, mode: ActionMode2, listener: Listener, leftListener: (() -> Unit)? = null) {
        mType = type
        mMode = mode
        mListener = listener

        binding.bottomQuantity.visibility = if (type == CartType.QUANTITY) View.VISIBLE else View.GONE
        // The left button is hidden again on every call, so a previous ADD_SHARE setup does not
        // leave it showing.
        binding.bottomLeft.visibility = View.GONE

        when (mode) {
            ActionMode2.ADD -> binding.bottomAction.text = context.getString(R.string.bottom_cart_add)
            ActionMode2.UPDATE -> binding.bottomAction.text = context.getString(R.string.bottom_cart_update)
            ActionMode2.CONTINUE -> binding.bottomAction.text = context.getString(R.string.bottom_cart_continue)
            ActionMode2.SAVE_CONTINUE -> binding.bottomAction.text = context.getString(R.string.bottom_cart_continue_save)
            ActionMode2.ADD_ALL -> binding.bottomAction.text = context.getString(R.string.bottom_cart_add)
            // INVISIBLE hides the selector but keeps its layout space while the left button is
            // shown.
            ActionMode2.ADD_SHARE -> {
                binding.bottomAction.text = context.getString(R.string.bottom_cart_add)
                binding.bottomQuantity.visibility = View.INVISIBLE
                binding.bottomLeft.visibility = View.VISIBLE
            }
        }

        binding.bottomAction.setListener(OnClickListener { view ->
            onActionClicked(view)
        })

        binding.bottomLeft.setOnClickListener(OnClickListener { view ->
            onLeftClicked(leftListener, view)
        })

    }

    fun setLoading(loading: Boolean) {
        binding.bottomAction.setLoading(loading)
    }

    /**
     * Formats the price to two decimals and appends " | " plus the calories only when calories is
     * non-empty and mIsProvinceOntario is true.
     */
    fun setPriceAndCalories(priceDouble: Double, calories: String?, calScale: String? = null) {
        var priceString = context.getString(R.string.dollar_format, ViewUtils.formatCurrency("%.2f", priceDouble))
        if (!TextUtils.isEmpty(calories) && mIsProvinceOntario) {
            priceString += " | $calories"
        }
        binding.bottomPriceCals.text = AppUtils.formatPriceLabel(priceString)
    }

    /**
     * Uses no option and bounds of 1 to Int.MAX_VALUE unless the caller gives others.
     */
    fun setProducts(products: List<*>?, minAllowed: Int = 1, maxAllowed: Int = Int.MAX_VALUE) {
        setProductsForOption(products, null, minAllowed, maxAllowed)
    }

    /**
     * Requires mType to be set by configure or setType. With NONE or a null list it returns early,
     * leaving the label and selector unchanged.
     */
    fun setProductsForOption(products: List<*>?, option: Configuration.Option?, minAllowed: Int, maxAllowed: Int) {
        var i = 0

        /**
         * If no type specified, get out.
         */
        if (mType == CartType.NONE) return

        /**
         * If the products list is null, get out.
         */
        if (products == null) return

        mProducts = products

        /**
         * Products changed, update the quantity selector.
         */
        if (mType == CartType.QUANTITY) {
            val quantityObj: Quantified?
            var quantityOption: Quantified

            // Only the first product drives the selector. An empty list throws here unless an option is given.
            quantityObj = mProducts.getOrNull(i) as Quantified?

            /**
             * Bind the proper price computing mechanism depending on having an option or quantitfied.
             */
            if (option != null) {
                // A given option drives the selector in place of the first product.
                quantityOption = option
            } else {
                quantityOption = quantityObj!!
            }
            binding.bottomQuantity.bind(quantityOption, this, minQuantity = minAllowed, maxQuantity = maxAllowed)
            binding.bottomQuantity.updateQuantityLabel()
        }

        // Keeps the selected selectable products and every product that is not selectable.
        var products = products as List<ProductModel>
        // Example: A (SELECTABLE, selected, 3.00), B (SELECTABLE, not selected, 2.00) and C
        // (another type, 1.50) leave A and C, for a total of 4.50.
        products = products.filter {
            (it.mType == ProductModel.ProductType.SELECTABLE
                    || it.mType == ProductModel.ProductType.SELECTABLE_SUGGESTION_ALSO)
                    && it.mSelected
                    || !(it.mType == ProductModel.ProductType.SELECTABLE
                    || it.mType == ProductModel.ProductType.SELECTABLE_SUGGESTION_ALSO)
        }

        /**
         * Products changed, update the price label, by summing the prices of the kept products.
         */
        var totalPrice = 0.0


        for (product in products) {
            var cals = product.mCals
            var calScale =  product.mCalScale
            // A missing price adds 0.
            totalPrice += product.mPrice?.toDouble() ?: 0.0
        }
        // Unlike setPriceAndCalories, this label shows no calories, and a space is appended after
        // the amount.
        var text = context.getString(R.string.dollar_format, ViewUtils.formatCurrency("%.2f", totalPrice) + " ")
        binding.bottomPriceCals.text = AppUtils.formatPriceLabel(text)
    }

    /**
     * Passes the type to the selector and refreshes its buttons to match.
     */
    fun setInteractionType(type: ProductRowView.InteractionType) {
        binding.bottomQuantity.mInterractionType = type
        binding.bottomQuantity.updateButtonStates()
    }

    /**
     * Changes only mType. Selector visibility is updated only by configure.
     */
    fun setType(type: CartType) {
        mType = type
    }

    // The names other screens use for configure, setType and setProductsForOption.
    fun setup(type: CartType, mode: ActionMode2, listener: Listener) = configure(type, mode, listener)
    fun setDisplayMode(type: CartType) = setType(type)
    fun setProductsWithOption(products: List<*>?, option: Configuration.Option?, minAllowed: Int, maxAllowed: Int) =
        setProductsForOption(products, option, minAllowed, maxAllowed)


    /**
     * Posts the event on the default EventBus for every change. Only QUANTITY bars in ADD mode
     * disable at zero: ADD with 0 disables, UPDATE with 0 stays enabled, and other types are
     * always enabled.
     */
    override fun onQuantityChanged(quantity: Int) {
        EventBus.getDefault().post(QuantityChangedEvent(quantity))
        var enabled = if (mType == CartType.QUANTITY) {
            (mMode != ActionMode2.ADD || quantity != 0)
        } else true

        setActionEnabled(enabled)
    }
}
