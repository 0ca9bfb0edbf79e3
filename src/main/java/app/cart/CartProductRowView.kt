/*
 * Renders one product row in one of three layouts, chosen once by RowType at construction: a cart
 * item that can be deleted, a recommended-product card, or an order-history line. initRow inflates
 * only the binding for that type, and setContent switches on the same type to fill just that
 * binding. Tapping a cart item opens the config screen in EDIT mode. Tapping a recommended card
 * opens it in NEW mode. History rows get no tap handler here. The optional listener goes only to
 * the focus helpers on recommended rows. mIsProvinceOntario is read during setContent, so it must
 * be set before that call.
 */
package app.cart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import app.ui.AppUtils
import app.ui.ViewUtils
import app.ui.setFocusPartialVisibilityListener
import app.ui.setScrollFocusListener
import com.evleza.production.R
import com.evleza.production.databinding.ViewCartProductRowBinding
import com.evleza.production.databinding.ViewCartProductRowDeleteBinding
import com.evleza.production.databinding.ViewCartRecommendedProductRowBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.views.ConfigActivity
import com.squareup.picasso.Picasso
import navigation.Navigator
import navigation.TransitionType
import java.util.Locale

/**
 * type cannot change after construction. listener is used only when type is RECOMMENDED.
 */
class CartProductRowView(context: Context, val type: RowType, val listener: ((Boolean) -> Unit)? = null) :
    RelativeLayout(context) {

    enum class RowType {
        CART_ITEM,
        RECOMMENDED,
        HISTORY
    }

    private val TAG = this::class.java.simpleName

    /**
     * Only the binding that matches type is ever initialized. Reading one of the others throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rowBinding: ViewCartProductRowDeleteBinding
    lateinit var recommendRowBinding: ViewCartRecommendedProductRowBinding
    lateinit var historyBinding: ViewCartProductRowBinding


    var mProductModel: ProductModel? = null
    /**
     * Passed to buildCheckoutLabel for recommended rows when setContent runs. Changing it
     * afterwards has no effect until setContent is called again.
     */
    var mIsProvinceOntario = true

    /**
     * The dimension resource in pixels, truncated to an Int by toInt. It is applied to all four
     * sides of the image on recommended and history rows.
     */
    private val padding = resources.getDimension(R.dimen.order_details_image_padding).toInt()

    init {
        initRow()
    }

    private fun initRow() {
        when (type) {
            RowType.CART_ITEM -> {
                val inflatedView = LayoutInflater.from(context)
                    .inflate(R.layout.view_cart_product_row_delete, this, true)
                rowBinding = ViewCartProductRowDeleteBinding.bind(inflatedView)
                layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            RowType.RECOMMENDED -> {
                recommendRowBinding =
                    ViewCartRecommendedProductRowBinding.inflate(LayoutInflater.from(context), this, true)
                // Recommended cards fill their parent in both directions, unlike the other two
                // types, which wrap their height.
                layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)

                // The title and the content both report to the same listener through the app.ui
                // focus helpers.
                recommendRowBinding.cartProductRowTitle.setScrollFocusListener(listener, 0)
                recommendRowBinding.cartProductRowContent.setFocusPartialVisibilityListener(listener, true)
            }
            RowType.HISTORY -> {
                historyBinding = ViewCartProductRowBinding.inflate(LayoutInflater.from(context), this, true)
                layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
        }
    }

    /**
     * Builds the config arguments: EDIT mode, SINGLE_PIZZA, the product as a Parcelable, and
     * MAX_QTY of 10. It then navigates from the row's context with a slide from the right.
     */
    private fun openEditConfig(product: ProductModel, row: CartProductRowView, self: View) {
        val bundle = Bundle()
        bundle.putSerializable("ConfigMode", ProductModel.ConfigMode.EDIT)
        bundle.putSerializable("ProductType", ConfigActivity.ProductType.SINGLE_PIZZA)
        bundle.putParcelable("PRODUCT", product)
        bundle.putInt("MAX_QTY", 10)
        Navigator.NavigatorInstance.navigate(
            row.context,
            ConfigActivity::class.java,
            bundle,
            null,
            TransitionType.FROM_RIGHT
        )
    }

    /**
     * Identical to openEditConfig except that ConfigMode is NEW, so the product opens as a new
     * configuration rather than an edit.
     */
    private fun openNewConfig(product: ProductModel, row: CartProductRowView, self: View) {
        val bundle = Bundle()
        bundle.putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
        bundle.putSerializable("ProductType", ConfigActivity.ProductType.SINGLE_PIZZA)
        bundle.putParcelable("PRODUCT", product)
        bundle.putInt("MAX_QTY", 10)

        Navigator.NavigatorInstance.navigate(
            row.context,
            ConfigActivity::class.java,
            bundle,
            null,
            TransitionType.FROM_RIGHT
        )
    }

    fun setContent(
        product: ProductModel
    ) {
        when (type) {
            RowType.CART_ITEM -> {
                // Picasso loads the image asynchronously and shows ic_missing_image until the load
                // finishes.
                Picasso.get()
                    .load(product.mImageUrl)
                    .placeholder(R.drawable.ic_missing_image)
                    .into(rowBinding.cartMain.cartProductRowImage)

                rowBinding.cartMain.cartProductRowTitle.text = product.mTitle

                // A null price becomes 0.0, and "%.2f" in Locale.CANADA gives "0.00". A price of
                // 12.5 gives "12.50". The string then passes through formatCurrency, dollar_format
                // and formatAmount.
                rowBinding.cartMain.cartProductRowPrice.text = AppUtils.formatAmount(
                        context.getString(
                                R.string.dollar_format,
                                ViewUtils.formatCurrency(String.format(Locale.CANADA, "%.2f", product.mPrice?.toDouble() ?: 0.0))
                        )
                )

                rowBinding.cartMain.cartProductRowContent.text =
                    context.getString(R.string.cart_qty, product.mQuantity)

                // A DISABLED product gets an unclickable, disabled cell with the edit icon hidden.
                // Every other product type keeps the cell enabled and the icon shown.
                val isDisabled = product.mType == ProductModel.ProductType.DISABLED
                rowBinding.cartMain.cartProductRowCell.isClickable = !isDisabled
                rowBinding.cartMain.cartProductRowCell.isEnabled = !isDisabled
                rowBinding.cartMain.cartProductRowEdit.visibility = if (isDisabled) GONE else VISIBLE
                // Delete visibility depends only on isActionDelete, independently of the disabled
                // state.
                rowBinding.cartMain.cartProductDelete.visibility = if (product.isActionDelete) VISIBLE else GONE

                rowBinding.cartMain.cartProductRowCell.setOnClickListener {
                    openEditConfig(product = product, row = this, self = it)
                }
            }
            RowType.RECOMMENDED -> {
                Picasso.get()
                    .load(product.mImageUrl)
                    .placeholder(R.drawable.ic_missing_image)
                    .into(recommendRowBinding.cartProductRowImage)

                recommendRowBinding.cartProductRowTitle.text = product.mTitle
                recommendRowBinding.cartProductRowContent.text = AppUtils.buildCheckoutLabel(
                        context,
                    product.mPrice,
                    product.mCals,
                    mIsProvinceOntario
                )

                // On recommended cards the edit icon and the separate price are hidden. The price
                // is shown instead inside the checkout label, built from the price, the calories
                // and the province flag.
                recommendRowBinding.cartProductRowEdit.visibility = GONE
                recommendRowBinding.cartProductRowImage.setPadding(padding, padding, padding, padding)
                recommendRowBinding.cartProductRowPrice.visibility = GONE

                // Opens the product as a new configuration rather than an edit of an existing cart
                // line.
                recommendRowBinding.cartProductRowCell.setOnClickListener {
                    openNewConfig(product = product, row = this, self = it)
                }
            }
            RowType.HISTORY -> {
                Picasso.get()
                    .load(product.mImageUrl)
                    .placeholder(R.drawable.ic_missing_image)
                    .into(historyBinding.cartProductRowImage)

                historyBinding.cartProductRowTitle.text = product.mTitle

                historyBinding.cartProductRowPrice.text = AppUtils.formatAmount(
                        context.getString(
                                R.string.dollar_format,
                                ViewUtils.formatCurrency(String.format(Locale.CANADA, "%.2f", product.mPrice?.toDouble() ?: 0.0))
                        )
                )
                // History rows hide the edit icon and set no click listener here.
                historyBinding.cartProductRowEdit.visibility = GONE
                historyBinding.cartProductRowCell.isClickable = true
                historyBinding.cartProductRowImage.setPadding(padding, padding, padding, padding)

                historyBinding.cartProductRowContent.text = context.getString(R.string.cart_qty, product.mQuantity)
            }
        }
    }
}
