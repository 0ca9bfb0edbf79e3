/*
 * Shows cart products as rows, each a CartProductRowView built in one of three layouts picked by
 * viewType: cart item, recommended or history. Binding fills the row from its product and hides
 * the edit control for DISABLED products. It also wires a row tap that opens ConfigActivity for
 * that product. In the cart layout the two delete controls hand the product to DeleteListener,
 * which does the deleting and calls back when done.
 */
package app.cart.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartProductRowView
import app.ui.ViewUtils
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.views.ConfigActivity
import navigation.Navigator
import navigation.TransitionType

/**
 * Keeps the caller's ArrayList itself rather than a copy, so changes the caller makes to it show
 * once the adapter is notified.
 */
class CartAdapter(private val context: Context, private val items: ArrayList<ProductModel>, private val deleteListener : DeleteListener?) : RecyclerView.Adapter<CartAdapter.ListItemHolder>() {
    /**
     * Set this before the list creates rows: onCreateViewHolder builds every row in this layout,
     * and bindItem picks the matching binding from the current value.
     */
    var viewType = CartProductRowView.RowType.CART_ITEM
    /**
     * Written into each tapped product and sent to the config screen as its ConfigMode extra.
     */
    var configMode = ProductModel.ConfigMode.EDIT
    var enabled = true

    /**
     * The callback lets the caller finish its own deletion first; the swipe delete uses it to
     * close the row's delete layout.
     */
    interface DeleteListener {
        fun onDelete(product : ProductModel, callback: () -> Unit)
    }

    data class ListItemHolder(val item: CartProductRowView) : RecyclerView.ViewHolder(item)

    private fun bindItem(holder: ListItemHolder, i: Int) {
        val model = items[i]
        holder.item.setContent(model!!)
        holder.item.mProductModel = model
        when (this.viewType) {
            CartProductRowView.RowType.CART_ITEM -> {
                val view = holder.item.rowBinding.root
                bindClickState(view, model)
              holder.item.rowBinding.cartMain.cartProductRowEdit.visibility = ViewUtils.pick(holder.item.mProductModel?.mType == ProductModel.ProductType.DISABLED, View.GONE, View.VISIBLE)
                holder.item.rowBinding.cartDelete.setOnClickListener {
                    // Reads the product at this position when tapped; once the caller is done, the
                    // callback closes the swiped-open delete layout.
                    deleteListener?.onDelete(items[i]) {
                        holder.item.rowBinding.cartDeleteLayout.close(true)
                    }
                }
                // The inline delete passes an empty callback, so nothing in the row changes after
                // the deletion.
                holder.item.rowBinding.cartMain.cartProductDelete.setOnClickListener {
                    deleteListener?.onDelete(items[i]) {
                    }
                }
            }
            CartProductRowView.RowType.RECOMMENDED -> {
                val view = holder.item.recommendRowBinding.root
                bindClickState(view, model)
                holder.item.recommendRowBinding.cartProductRowEdit.visibility = ViewUtils.pick(holder.item.mProductModel?.mType == ProductModel.ProductType.DISABLED, View.GONE, View.VISIBLE)
            }
            CartProductRowView.RowType.HISTORY -> {
                val view = holder.item.historyBinding.root
                bindClickState(view, model)
               holder.item.historyBinding.cartProductRowEdit.visibility = ViewUtils.pick(holder.item.mProductModel?.mType == ProductModel.ProductType.DISABLED, View.GONE, View.VISIBLE)
            }
        }
    }

    /**
     * Rows whose product kind equals CLUB_11's type are made neither clickable nor enabled; other
     * rows open the config screen on tap unless the product type is DISABLED or it has no id.
     */
    private fun bindClickState(view: View, model: ProductModel?) {
        view.isClickable = (ProductModel.ProductKind.CLUB_11.type != model?.mKind)
        view.isEnabled = (ProductModel.ProductKind.CLUB_11.type != model?.mKind)
        view.setOnClickListener {
            if (model?.mType == ProductModel.ProductType.DISABLED) {
                return@setOnClickListener
            }
            if (model?.mId != null) {
                // Set on the model before it goes into the bundle, so the product the config
                // screen receives carries the same mode as the ConfigMode extra.
                model.mConfigMode = configMode
                val bundle = Bundle()
                bundle.putSerializable("ConfigMode", this.configMode)
                bundle.putSerializable("ProductType", ConfigActivity.ProductType.SINGLE_PIZZA)
                bundle.putParcelable("PRODUCT", model)
                bundle.putInt("MAX_QTY", 10)
                Navigator.startActivity(context, ConfigActivity::class.java, bundle, null, TransitionType.FROM_RIGHT)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ListItemHolder {
        val view = CartProductRowView(context, viewType)
        return ListItemHolder(view)
    }

}
