/*
 * Lays out payment methods in a RecyclerView as sections: a title, the saved methods (or a single
 * placeholder row when there are none) and, outside the three door-tab states, a second title
 * followed by the other methods. getItemCount, getItemViewType and getMethodAt share one position
 * scheme, in which an empty saved list still takes one row. Tapping a method cell clears mSelected
 * on every method in both lists, marks the tapped one, redraws all rows and then notifies
 * paymentItemClickedListener, which must be assigned before the first click.
 */
package app.payment

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.R
import com.evleza.production.common.views.PPTextView
import com.evleza.production.modules.payment.models.PaymentModel
import com.evleza.production.modules.payment.views.PaymentMethodView
import com.evleza.production.modules.payment.views.PaymentSelectActivity.PaymentState

class PaymentMethodAdapter(
        private val context: Context,
        private val savedMethods: List<PaymentModel.PaymentMethod>,
        private val otherMethods: List<PaymentModel.PaymentMethod>,
        private val state: PaymentState,
        private val showUpdatePayment: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_SAVED_EMPTY = 2
    }

    // Position 0 is the saved section title; the other methods follow after their own title row
    private fun getMethodAt(position: Int): PaymentModel.PaymentMethod {
        // With 2 saved methods, positions 1 and 2 map to saved[0] and saved[1], position 3 is the
        // second title, and position 4 gives index 3 and other[3 - 2 - 1] = other[0]. With none
        // saved, position 3 maps to other[0].
        val index = position - 1
        val previousSize = if (savedMethods.isEmpty()) 1 else savedMethods.size
        return if (index < previousSize) {
            savedMethods[index]
        } else {
            otherMethods[index - previousSize - 1]
        }
    }

    /**
     * The position comes from the click listener set during binding, so it is the position the row
     * had when it was last bound.
     */
    private fun selectMethod(position: Int) {
        savedMethods.forEach { it.mSelected = false }
        otherMethods.forEach { it.mSelected = false }
        getMethodAt(position).mSelected = true
        notifyItemRangeChanged(0, itemCount)
    }

    interface PaymentMethodClickListener {
        fun onPaymentMethodSelected(method: PaymentModel.PaymentMethod)
        fun onPaymentMethodActionClicked(method: PaymentModel.PaymentMethod)
    }

    private val sectionPadding: Int = context.resources.getDimension(R.dimen.margin_medium).toInt()

    override fun getItemCount(): Int {
        // These states show only the first title and the saved section. With 3 saved methods that
        // is 1 + 3 = 4 rows; in any other state with 2 other methods it is 2 + 3 + 2 = 7 rows.
        val isDoorTabs = state == PaymentState.DOOR_RESTAURANT || state == PaymentState.LOYALTY ||
                state == PaymentState.CREDIT_CARD_ONLY
        val titleSize = if (isDoorTabs) 1 else 2
        val savedSize = if (savedMethods.size == 0) 1 else savedMethods.size
        val otherSize = if (isDoorTabs) 0 else otherMethods.size
        return titleSize + savedSize + otherSize
    }

    override fun getItemViewType(position: Int): Int {
        val offset = if (savedMethods.isEmpty()) 1 else savedMethods.size
        // Position offset + 1 is the second title; in the door-tab states itemCount stops before
        // it, so it is never asked for.
        return if (position == 0 || position == offset + 1) {
            TYPE_TITLE
        } else if (position == 1 && savedMethods.isEmpty()) {
            TYPE_SAVED_EMPTY
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaymentTitleHolder) {
            if (position == 0) {
                // Saved-methods title for these four states, door title for every other state.
                val title = if (state == PaymentState.INAPP || state == PaymentState.ACCOUNT || state == PaymentState.LOYALTY || state == PaymentState.CREDIT_CARD_ONLY) {
                    context.getString(R.string.payment_select_saved_title)
                } else {
                    context.getString(R.string.payment_select_door_title)
                }
                holder.item.text = title
            } else {
                holder.item.text = context.getString(R.string.payment_select_other_title)
            }
        } else if (holder is PaymentMethodHolder) {
            holder.item.setContent(getMethodAt(position))
            // Each bind sets new click listeners, replacing those from any earlier position the
            // view held.
            holder.item.binding.paymentCell.setOnClickListener {
                selectMethod(position)
                paymentItemClickedListener.onPaymentMethodSelected(getMethodAt(position))
            }
            holder.item.binding.paymentAction.setOnClickListener {
                paymentItemClickedListener.onPaymentMethodActionClicked(getMethodAt(position))
            }
        } else if (holder is PaymentSavedPlaceHolder) {
            // NOOP
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                val view = PPTextView(context)
                view.setPadding(sectionPadding, sectionPadding, sectionPadding, sectionPadding)
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.cart_section_title_text_size))
                view.setTextColor(ContextCompat.getColor(context, R.color.cart_section_title))
                view.setFont(5)
                PaymentTitleHolder(view)
            }
            TYPE_SAVED_EMPTY -> {
                val item = LayoutInflater.from(context).inflate(
                        R.layout.view_payment_saved_empty, parent, false) as FrameLayout
                PaymentSavedPlaceHolder(item)
            }
            else -> {
                val view = PaymentMethodView(context)
                // Only the ACCOUNT state shows the selection mark on method rows.
                if (state == PaymentState.ACCOUNT) {
                    view.shouldShowSelection = true
                }
                view.showUpdatePayment = showUpdatePayment
                PaymentMethodHolder(view)
            }
        }
    }

    data class PaymentTitleHolder(val item: PPTextView) : RecyclerView.ViewHolder(item)

    data class PaymentMethodHolder(val item: PaymentMethodView) : RecyclerView.ViewHolder(item)

    data class PaymentSavedPlaceHolder(private val item: FrameLayout) : RecyclerView.ViewHolder(item)

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which here
     * happens on the first click of a method row.
     */
    lateinit var paymentItemClickedListener: PaymentMethodClickListener
}
