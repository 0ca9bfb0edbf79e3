/*
 * Shows products where a null entry renders as a placeholder row and a non-null entry as a
 * ProductRowView. The adapter mutates the list it is given. Taps are routed by product type: a
 * quantity product is expanded in place while other rows collapse, configurable products are
 * posted on the default EventBus, and checkbox changes post the whole list with the row position.
 */
package app.browse

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import placeholder.ProductPlaceholderView
import app.ui.base.BaseRecyclerAdapter
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.ProductRowView
import products.events.CategoryProductClickEvent
import products.events.SelectableProductCheckChangedEvent
import org.greenrobot.eventbus.EventBus

class ProductListAdapter(private val context: Context?,
                         private val products: ArrayList<ProductModel?>) : BaseRecyclerAdapter() {

    /**
     * Both values are read only when a row view is created, so changing them later affects only
     * rows created afterwards.
     */
    var showCheckboxes: Boolean = false
    var interactionType: ProductRowView.InteractionType = ProductRowView.InteractionType.ENABLED

    /**
     * Returns the list the adapter displays, not a copy.
     */
    fun getProducts(): ArrayList<ProductModel?> {
        return products
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Type 0 marks a product row and 1 a placeholder; onCreateViewHolder receives this value in
     * its parameter named position.
     */
    override fun getItemViewType(position: Int): Int {
        val product = products[position]
        return if (product != null) {
            0
        } else {
            1
        }
    }

    fun updateProducts(dataset: List<ProductModel?>) {
        products.clear()
        products.addAll(dataset)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        if (product != null) {
            val itemView = holder.itemView as ProductRowView
            itemView.bindProduct(product, object : ProductRowView.ClickListener {
                override fun onSelectionChanged() {
                    // The adapter's interactionType is checked at tap time, and any value other
                    // than ENABLED makes the tap do nothing.
                    if (interactionType == ProductRowView.InteractionType.ENABLED) {
                        when (product.mType) {
                            ProductModel.ProductType.QUANTITY -> {
                                // Collapses every other expanded row and refreshes it. For
                                // example, with rows 0 and 3 expanded and row 2 tapped, rows 0 and
                                // 3 are collapsed and notified, and then row 2 is redrawn.
                                for ((index, item) in products.withIndex()) {
                                    if (item != null) {
                                        if (index != position && item.mExpanded) {
                                            item.mExpanded = false
                                            notifyItemChanged(index)
                                        }
                                    }
                                }
                                notifyItemChanged(position)
                            }

                            ProductModel.ProductType.MULTI_CONFIGURABLE,
                            ProductModel.ProductType.CONFIGURABLE,
                            ProductModel.ProductType.ZERO_CONFIGURABLE -> {
                                EventBus.getDefault().post(CategoryProductClickEvent(position))
                            }

                            else -> Unit
                        }
                    }
                }

                override fun onReset() {
                }

                override fun onSideSelected() {
                }
            })
            // The posted position is the one captured at bind time, and it is sent together with
            // the full product list.
            itemView.onSelectableProductCheckChangedListener = { postCheckChanged(position) }
        }
    }

    private fun postCheckChanged(position: Int) {
        EventBus.getDefault().post(SelectableProductCheckChangedEvent(products, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    position: Int): RecyclerView.ViewHolder {

        val parentContext = parent.context
        return if (position == 0) {
            val view = ProductRowView(parentContext, showCheckboxes)
            view.mInterractionType = interactionType
            view.mIsProvinceOntario = isProvinceOntario()
            ProductRowViewHolder(view)
        } else {
            ProductPlaceholderViewHolder(ProductPlaceholderView(parentContext))
        }
    }

    class ProductPlaceholderViewHolder(itemView: ProductPlaceholderView) : RecyclerView.ViewHolder(itemView)

    class ProductRowViewHolder(itemView: ProductRowView) : RecyclerView.ViewHolder(itemView)
}
