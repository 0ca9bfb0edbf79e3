/*
 * Drives a RecyclerView of configuration sections, where each ItemDescriptor chooses its row type
 * through its itemType index. getItemViewType passes that index to onCreateViewHolder, which maps
 * it back to an ItemType and wraps the matching view in a typed holder. onBindViewHolder then
 * casts the descriptor at the same position to the model that view expects and hands it to
 * setContent. Replacing the list through the constructor, the sections property or updateItems
 * redraws every row.
 */
package app.config.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ItemDescriptor
import app.config.models.BannerItemModel
import app.config.models.BoxSelectorItem
import app.config.models.ConfigDescriptionModel
import app.config.models.ConfigLoadingContent
import app.config.models.ConfigMultiSelectorModel
import app.config.views.BoxSelectorView2
import app.config.views.ConfigLoadingView
import app.config.views.ConfigMultiSelectorView
import app.config.views.ConfigProductListView
import app.config.views.DefaultFrameLayout
import app.config.views.DescriptionView
import app.config.views.DisclaimerView
import app.ui.base.BaseRecyclerAdapter
import com.evleza.production.modules.category.views.ProductRowView
import com.evleza.production.modules.config.models.ListConfigItem
import com.evleza.production.modules.config.models.ProductListConfigModel
import com.evleza.production.modules.config.views.ConfigListView

class ConfigSectionAdapter(private val context: Context, sections: ArrayList<ItemDescriptor>?) : BaseRecyclerAdapter() {

    /**
     * Every assignment, including the one from init, calls notifyDataSetChanged so all rows are
     * rebound; a null list shows no rows.
     */
    var sections: ArrayList<ItemDescriptor>? = null
        set(sections) {
            field = sections
            notifyDataSetChanged()
        }

    init {
        // Assigns through the property setter rather than a field initializer, so the first list
        // also triggers a refresh.
        this.sections = sections
    }

    override fun getItemCount(): Int {
        return sections?.count() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to 0 when the list or the item type is null. onCreateViewHolder reads the
        // value back with ItemType.values(), so each itemType index must equal its position in
        // that enum for the right view to be built.
        return sections?.get(position)?.itemType?.index ?: 0
    }

    // The names the configuration screen uses for the rows.
    val items: ArrayList<ItemDescriptor>?
        get() = sections

    fun updateItems(items: ArrayList<ItemDescriptor>) {
        sections = items
    }

    fun getPosition(section: ItemDescriptor): Int? = indexOfSection(section)

    /**
     * Returns null only when there is no list; a descriptor not in the list gives -1, because
     * ArrayList.indexOf compares with equals.
     */
    fun indexOfSection(section: ItemDescriptor): Int? {
        return sections?.indexOf(section)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list skips binding, so the recycled view keeps whatever it showed before.
        val descriptor: ItemDescriptor = sections?.get(position) ?: return
        // Dispatch is by holder class, and each cast assumes the descriptor here matches the view
        // built for its item type; a mismatch throws ClassCastException.
        when(holder){
            is ConfigDescriptionSectionHolder -> {
                val description = descriptor as ConfigDescriptionModel
                holder.item.setContent(description)
            }
            is ConfigSelectorSectionHolder -> {
                val selector = descriptor as BoxSelectorItem
                holder.item.setContent(selector)
            }
            is ConfigListSectionHolder -> {
                val list = descriptor as ListConfigItem
                holder.item.setContent(list)
            }
            is ConfigDisclaimerSectionHolder -> {
                val disclaimer = descriptor as BannerItemModel
                holder.item.setContent(disclaimer)
            }
            is ConfigProductListSectionHolder -> {
                val productList = descriptor as ProductListConfigModel
                // The province flag is set before setContent, so it is already in place when the
                // content is applied.
                holder.item.mIsProvinceOntario = isProvinceOntario()
                holder.item.setContent(productList)
            }
            is ConfigMultiSelectorSectionHolder -> {
                val selector = descriptor as ConfigMultiSelectorModel
                holder.item.setContent(selector)
            }
            is ConfigItemDescriptionSectionHolder -> {
                val description = descriptor as ConfigDescriptionModel
                holder.item.setContent(description)
            }
            is ConfigEmptySectionHolder -> {

            }
            is ConfigLoadingHolder -> {
                val loading = descriptor as ConfigLoadingContent
                holder.item.setContent(loading)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An index outside the enum throws here. The when covers every ItemType, so each type
        // yields a holder.
        return when (ItemDescriptor.ItemType.values().get(viewType)) {
            ItemDescriptor.ItemType.DESCRIPTION -> ConfigDescriptionSectionHolder(DescriptionView(parent.context, DescriptionView.DescriptionType.TITLE))
            ItemDescriptor.ItemType.BOX_SELECTOR -> ConfigSelectorSectionHolder(BoxSelectorView2(parent.context))
            ItemDescriptor.ItemType.EMPTY -> ConfigEmptySectionHolder(DefaultFrameLayout(parent.context))
            ItemDescriptor.ItemType.LOADING -> ConfigLoadingHolder(ConfigLoadingView(parent.context))
            ItemDescriptor.ItemType.LIST -> ConfigListSectionHolder(ConfigListView(parent.context))
            ItemDescriptor.ItemType.DISCLAIMER -> ConfigDisclaimerSectionHolder(DisclaimerView(parent.context))
            // Both product list types share one holder class and differ only in the
            // InteractionType given to the view.
            ItemDescriptor.ItemType.PRODUCT_LIST -> ConfigProductListSectionHolder(ConfigProductListView(parent.context, ProductRowView.InteractionType.ENABLED))
            ItemDescriptor.ItemType.MULTI_SELECTOR -> ConfigMultiSelectorSectionHolder(ConfigMultiSelectorView(parent.context))
            ItemDescriptor.ItemType.ITEM_DESCRIPTION -> ConfigItemDescriptionSectionHolder(DescriptionView(parent.context, DescriptionView.DescriptionType.ITEM))
            ItemDescriptor.ItemType.PRODDUCT_LIST_DISABLED -> ConfigProductListSectionHolder(ConfigProductListView(parent.context, ProductRowView.InteractionType.DISABLED))
            // MULTIPLE_DISCLAIMER reuses the disclaimer holder and binding, and resetPadding runs
            // once when the view is created.
            ItemDescriptor.ItemType.MULTIPLE_DISCLAIMER -> ConfigDisclaimerSectionHolder(DisclaimerView(parent.context).apply { resetPadding() })
        }
    }


    /**
     * Each holder exposes its concrete view as item, so onBindViewHolder can call that view's
     * setContent without another cast.
     */
    data class ConfigDescriptionSectionHolder(val item: DescriptionView) : RecyclerView.ViewHolder(item)
    data class ConfigSelectorSectionHolder(val item: BoxSelectorView2) : RecyclerView.ViewHolder(item)
    data class ConfigEmptySectionHolder(val item: DefaultFrameLayout) : RecyclerView.ViewHolder(item)
    data class ConfigLoadingHolder(val item: ConfigLoadingView) : RecyclerView.ViewHolder(item)
    data class ConfigListSectionHolder(val item: ConfigListView): RecyclerView.ViewHolder(item)
    data class ConfigDisclaimerSectionHolder(val item: DisclaimerView): RecyclerView.ViewHolder(item)
    data class ConfigProductListSectionHolder(val item: ConfigProductListView): RecyclerView.ViewHolder(item)
    data class ConfigMultiSelectorSectionHolder(val item: ConfigMultiSelectorView): RecyclerView.ViewHolder(item)
    data class ConfigItemDescriptionSectionHolder(val item: DescriptionView): RecyclerView.ViewHolder(item)

}
