/*
 * Lists a user's orders followed by one disclaimer row at the end. getItemCount adds one extra
 * slot, and getItemViewType maps every position past the last order to the disclaimer type.
 * onCreateViewHolder turns that type into a text view built in code, and gives order positions an
 * inflated row layout. onBindViewHolder fills an order row with the first product's image, the
 * date and the name, and sends taps back to the listener as the order id.
 */
package account.options

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseRecyclerAdapter
import com.evleza.production.R
import com.evleza.production.common.views.PPTextView
import com.evleza.production.databinding.ViewOrderHistoryRowBinding
import com.evleza.production.modules.order.models.OrderModel
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale

class OrderHistoryAdapter(private val context: Context, private var orders: List<OrderModel>, private val listener: OrderActionListener): BaseRecyclerAdapter() {

    interface OrderActionListener {
        fun onOrderSelected(orderId: String)
    }


    private val TYPE_ORDER = 1
    private val TYPE_DISCLAIMER = 2

    private val marginLarge = context.resources.getDimension(R.dimen.margin_large).toInt()
    private val dateFormat : SimpleDateFormat = SimpleDateFormat(context.getString(R.string.date_pattern_order_history), Locale.getDefault())

    private lateinit var orderBinding: ViewOrderHistoryRowBinding

    private fun notifyOrderClicked(position: Int, view: View) {
        // An order with a null id returns early, so the listener is not called for it; the view
        // argument is not used.
        listener.onOrderSelected(orders[position].mOrderId ?: return)
    }

    // One row per order plus a trailing disclaimer row
    override fun getItemCount(): Int {
        return orders.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 orders, positions 0 to 2 are order rows and position 3 is the disclaimer.
        return if (position < orders.size) TYPE_ORDER else TYPE_DISCLAIMER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderHolder) {
            // Binds to the holder's own view rather than the orderBinding field, which only keeps
            // the row inflated last.
            val orderBinding = ViewOrderHistoryRowBinding.bind(holder.itemView)

            // With no products the URL is null, and the placeholder icon stands in for the image.
            Picasso.get()
                    .load(orders[position].mProductModels?.firstOrNull()?.mImageUrl)
                    .placeholder(R.drawable.account_order_history_icon)
                    .into(orderBinding.orderHistoryRowImage)

            orderBinding.orderHistoryRowDate.text = orders[position].formattedDate()
            orderBinding.orderHistoryRowContent.text = orders[position].mName

            // The listener is replaced on each bind, so a recycled row reports the position it was
            // last bound to.
            orderBinding.orderHistoryRowCell.setOnClickListener { view -> notifyOrderClicked(position, view) }

        } else if (holder is DisclaimerHolder) {
            holder.item.text = context.getString(R.string.account_order_history_disclaimer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ORDER) {

            orderBinding = ViewOrderHistoryRowBinding.inflate(LayoutInflater.from(context), parent, false)
            // Lifts the line limit so long order names wrap in full.
            orderBinding.orderHistoryRowContent.maxLines = Integer.MAX_VALUE

            OrderHolder(item = orderBinding.root)

        }  else {
            val text = PPTextView(context)
            text.setTextColor(ContextCompat.getColor(context, R.color.generic_content))
            text.setPadding(marginLarge, marginLarge, marginLarge, marginLarge)
            // getDimension returns pixels, so the size is applied as raw pixels rather than sp.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.account_order_history_disclaimer_size))

            DisclaimerHolder(text)
        }
    }

    /**
     * The row binding's root is passed in, so the order row layout must have a ConstraintLayout at
     * its root.
     */
    data class OrderHolder(private val item: ConstraintLayout): RecyclerView.ViewHolder(item) {}
    data class DisclaimerHolder(val item: TextView): RecyclerView.ViewHolder(item) {}
}
