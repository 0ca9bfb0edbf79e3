/*
 * Renders a cart screen in a RecyclerView, with one row per PageLayout section in items. Each
 * row's view type is its section's sectionType.index. onCreateViewHolder turns that number back
 * into a SectionType and builds a matching view inside a holder. onBindViewHolder then casts the
 * item to its concrete section class and passes it to that view. Replacing items redraws every
 * row. updateClubBanner and updatePaymentMethod change the first matching section object in place
 * and refresh only that row, and getPaymentMethod reads the same payment slots that
 * updatePaymentMethod writes.
 */
package app.cart.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartClubBannerView
import app.cart.CartContactView
import app.cart.CartDeliveryView
import app.cart.CartLoyaltyView
import app.cart.CartPaymentView
import app.cart.CartProductListView
import app.cart.CartRecommendedListView
import app.cart.CartSpecialInstructionsView
import app.cart.CartSummaryView
import app.cart.CartTipView
import app.checkout.ClubBannerItem
import app.checkout.ContactItem
import app.checkout.DeliveryItem
import app.checkout.GiftCardItem
import app.checkout.PaymentItem
import app.checkout.ProductsItem
import app.checkout.RecommendedItem
import app.checkout.SpecialInstructionsItem
import app.checkout.SummaryItem
import app.checkout.TipItem
import app.config.models.BannerItemModel
import app.config.views.DisclaimerView
import app.ui.base.BaseRecyclerAdapter
import com.evleza.production.modules.club.models.LoyaltyCardModel
import com.evleza.production.modules.payment.models.PaymentModel
import page.sections.PageLayout
import page.sections.PageLayout.SectionType

class CartAdapter2(
        private val context: Context,
        private val onProductDeleteListener: CartAdapter.DeleteListener
) : BaseRecyclerAdapter() {

    /**
     * Every assignment calls notifyDataSetChanged with no diffing, so even an identical list
     * rebinds and redraws all rows.
     */
    var items: List<PageLayout> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Gives the position of the first ClubBannerItem, found by the lambda returning on its first
     * element, or -1 when there is none. For example, with [ProductsItem, ClubBannerItem,
     * PaymentItem] this gives 1 and cartPaymentIndex gives 2.
     */
    private val clubBannerIndex: Int
        get() {
            items.filterIsInstance<ClubBannerItem>().forEach {
                return items.indexOf(it)
            }
            return -1
        }

    private val cartPaymentIndex: Int
        get() {
            items.filterIsInstance<PaymentItem>().forEach {
                return items.indexOf(it)
            }
            return -1
        }

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder turns this number back into a section with
     * SectionType.values()[viewType], so each index must equal its constant's position in the
     * enum.
     */
    override fun getItemViewType(position: Int): Int = items[position].sectionType.index

    /**
     * Returns null when inApp is null or no PaymentItem is present. Otherwise true picks
     * primaryMethod and false picks fallbackMethod.
     */
    fun getPaymentMethod(inApp: Boolean?): PaymentModel.PaymentMethod? {
        inApp?.let {
            val index = cartPaymentIndex
            if (index != -1) {
                items[index].let { pageLayout ->
                    pageLayout as PaymentItem
                    return if (it) pageLayout.primaryMethod else pageLayout.fallbackMethod
                }
            }
        }
        return null
    }

    /**
     * Does nothing for a null model or a list with no banner. When showLogout is true, only
     * showLogOut is set and the balance is left as it was. When it is false or null, the balance
     * is copied from mAvailable. The section object is changed in place, so the next bind also
     * sees the change.
     */
    fun updateClubBanner(loyaltyCardModel: LoyaltyCardModel?, showLogout: Boolean?) {
        loyaltyCardModel?.let {
            val index = clubBannerIndex
            if (index != -1) {
                items[index].let { pageLayout ->
                    pageLayout as ClubBannerItem
                    if (true == showLogout) pageLayout.showLogOut = true
                    else pageLayout.balance = it.mAvailable
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Each cast below depends on onCreateViewHolder having built this holder type for this same
     * section type. A holder type not listed here is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CartBannerSectionHolder -> {
                val item = items[position]
                item as ClubBannerItem
                holder.item.setContent(item)
            }

            is CartProductListSectionHolder -> {
                val item = items[position]
                item as ProductsItem
                // The province flag is set before bindData and setContent, so the view already has
                // it while it binds.
                holder.item.mIsProvinceOntario = isProvinceOntario
                holder.item.bindData(item, onProductDeleteListener)
            }

            is CartSummarySectionHolder -> {
                val item = items[position]
                item as SummaryItem
                holder.item.setContent(item)
            }

            is CartRecommendedListSectionHolder -> {
                val item = items[position]
                item as RecommendedItem
                holder.item.mIsProvinceOntario = isProvinceOntario
                holder.item.setContent(item)
            }

            is CartContactSectionHolder -> {
                val item = items[position]
                item as ContactItem
                holder.item.setContent(item)
            }

            is CartPaymentSectionHolder -> {
                val item = items[position]
                item as PaymentItem
                holder.item.setContent(item)
            }

            is CartLoyaltySectionHolder -> {
                val item = items[position]
                item as GiftCardItem
                holder.item.setContent(item)
            }

            is CartDeliverySectionHolder -> {
                val item = items[position]
                item as DeliveryItem
                holder.item.setContent(item)
            }

            is CartSpecialInstructionsSectionHolder -> {
                val item = items[position]
                item as SpecialInstructionsItem
                holder.item.setContent(item)
            }

            is CartDisclaimerSectionHolder -> {
                val item = items[position]
                item as BannerItemModel
                holder.item.setContent(item)
            }

            is CartTipSectionHolder -> {
                val item = items[position]
                item as TipItem
                holder.item.setContent(item)
            }
        }
    }

    /**
     * This when expression has no else branch, so it must cover every SectionType constant. A
     * viewType outside the enum's range throws ArrayIndexOutOfBoundsException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (SectionType.values()[viewType]) {

                SectionType.CLUB_BANNER -> CartBannerSectionHolder(CartClubBannerView(context))

                // Current and history product lists share one view and holder. Both are bound as
                // ProductsItem.
                SectionType.PRODUCTS_LIST,
                SectionType.HISTORY_PRODUCTS_LIST ->
                    CartProductListSectionHolder(CartProductListView(context))

                SectionType.RECOMMENDED_LIST -> CartRecommendedListSectionHolder(CartRecommendedListView(context))

                SectionType.SUMMARY -> CartSummarySectionHolder(CartSummaryView(context))

                SectionType.CONTACT -> CartContactSectionHolder(CartContactView(context))

                SectionType.PAYMENT -> CartPaymentSectionHolder(CartPaymentView(context))

                SectionType.GIFT_CARD -> CartLoyaltySectionHolder(CartLoyaltyView(context))

                SectionType.DELIVERY -> CartDeliverySectionHolder(CartDeliveryView(context))

                SectionType.SPECIAL_INSTRUCTIONS ->
                    CartSpecialInstructionsSectionHolder(CartSpecialInstructionsView(context))

                // Disclaimer rows use the config DisclaimerView and are bound from a
                // BannerItemModel rather than a checkout item.
                SectionType.DISCLAIMER ->
                    CartDisclaimerSectionHolder(DisclaimerView(context))

                SectionType.TIP -> CartTipSectionHolder(CartTipView(context))
            }

    /**
     * Writes into the slot that getPaymentMethod reads for the current mode: primaryMethod when
     * inApp.value is true, and fallbackMethod when it is false or null. A null method or a missing
     * payment section leaves everything unchanged.
     */
    fun updatePaymentMethod(method: PaymentModel.PaymentMethod?) {
        method?.let {
            val index = cartPaymentIndex
            if (index != -1) {
                items[index].let { pageLayout ->
                    pageLayout as PaymentItem
                    if (pageLayout.inApp.value == true) pageLayout.primaryMethod = method
                    else pageLayout.fallbackMethod = method
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Each holder only exposes its concrete view, so onBindViewHolder can call that view's typed
     * setter after the type check.
     */
    data class CartBannerSectionHolder(val item: CartClubBannerView) : RecyclerView.ViewHolder(item)

    data class CartTipSectionHolder(val item: CartTipView) : RecyclerView.ViewHolder(item)

    data class CartProductListSectionHolder(val item: CartProductListView) : RecyclerView.ViewHolder(item)

    data class CartRecommendedListSectionHolder(val item: CartRecommendedListView) : RecyclerView.ViewHolder(item)

    data class CartSummarySectionHolder(val item: CartSummaryView) : RecyclerView.ViewHolder(item)

    data class CartDeliverySectionHolder(val item: CartDeliveryView) : RecyclerView.ViewHolder(item)

    data class CartContactSectionHolder(val item: CartContactView) : RecyclerView.ViewHolder(item)

    data class CartPaymentSectionHolder(val item: CartPaymentView) : RecyclerView.ViewHolder(item)

    data class CartLoyaltySectionHolder(val item: CartLoyaltyView) : RecyclerView.ViewHolder(item)

    data class CartSpecialInstructionsSectionHolder(val item: CartSpecialInstructionsView) : RecyclerView.ViewHolder(item)

    data class CartDisclaimerSectionHolder(val item: DisclaimerView) : RecyclerView.ViewHolder(item)
}
