/*
 * Shows a placed order's sections in a RecyclerView, where each list entry is a PageLayout whose
 * section type picks the row. getItemViewType turns the entry's sectionType index into the view
 * type, onCreateViewHolder maps that back to a SectionType and builds either a history-style
 * product list or a payment summary view, and onBindViewHolder fills the holder by casting the
 * same entry to ProductsItem or SummaryItem.
 */
package ui.orderdetails

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartProductListView
import app.cart.CartProductRowView
import app.cart.CartSummaryView
import app.ui.base.BaseRecyclerAdapter
import app.checkout.ProductsItem
import app.checkout.SummaryItem
import page.sections.PageLayout

/**
 * Adapter that represents order details of the placed order
 */
class OrderDetailsAdapter(
        private val context: Context,

        private val orderDetailList: List<Any>

) : BaseRecyclerAdapter() {

    data class PaymentDetailsSectionHolder(val item : CartSummaryView) : RecyclerView.ViewHolder(item)
    data class ItemsOrderedSectionHolder(val item : CartProductListView) : RecyclerView.ViewHolder(item)

    override fun getItemCount() = orderDetailList.size

    /**
     * Every list entry must be a PageLayout, or this cast throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = orderDetailList[position] as PageLayout
        return item.sectionType.index
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PaymentDetailsSectionHolder){
            // At a summary position the item must also be a SummaryItem, and at a products
            // position a ProductsItem, or the cast throws.
            val summaryItem = orderDetailList[position] as SummaryItem

            holder.item.setContent(summaryItem)

        }else if(holder is ItemsOrderedSectionHolder){
            val productList = orderDetailList[position] as ProductsItem

            holder.item.mIsProvinceOntario = isProvinceOntario
            holder.item.bindData(productList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {

        // The view type here is the sectionType index from getItemViewType, used as a position in
        // SectionType.values(), so each index must equal its enum position; any type other than
        // PRODUCTS_LIST or SUMMARY still gets a summary view.
        return when (PageLayout.SectionType.values()[position]) {
            PageLayout.SectionType.PRODUCTS_LIST -> {
                val productList = CartProductListView(context)
                productList.productType = CartProductRowView.RowType.HISTORY
                ItemsOrderedSectionHolder(productList)
            }
            PageLayout.SectionType.SUMMARY -> {
                val summary = CartSummaryView(context)
                PaymentDetailsSectionHolder(summary)
            }
            else -> PaymentDetailsSectionHolder(CartSummaryView(context))
        }

    }


}
