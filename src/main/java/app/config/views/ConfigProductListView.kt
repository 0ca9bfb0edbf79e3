/*
 * Shows a titled section whose list holds either product rows, through ProductListAdapter with the
 * section's interaction type and province flag, or option rows drawn by ProductRowView through the
 * inner OptionListAdapter. Option rows change the Configuration.Option objects in place. After
 * each reset, selection or side change they post the whole option list on the default EventBus.
 */
package app.config.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.ProductListAdapter
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigProductListBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.ProductRowView
import com.evleza.production.modules.config.models.Configuration
import com.evleza.production.modules.config.models.ProductListConfigModel
import events.ConfigurationOptionsChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * A section of product rows (curated and group lists) or of option rows (the options of one
 * configuration). Any change to an option posts the section's options as a
 * ConfigurationOptionsChangedEvent, so the configuration screen stores and re-prices them.
 */
class ConfigProductListView(
    context: Context,
    private val interactionType: ProductRowView.InteractionType
) : LinearLayout(context) {

    private val binding = ViewConfigProductListBinding.inflate(LayoutInflater.from(context), this)
    private val padding = resources.getDimension(R.dimen.config_section_padding).toInt()
    /**
     * Read when setContent runs and when option rows are created, so set it before binding; a
     * later change reaches only rows created afterwards.
     */
    var mIsProvinceOntario = true

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding.configTitle.setPadding(padding, padding, padding, padding)
        binding.configList.layoutManager = LinearLayoutManager(context)
    }

    fun setContent(content: ProductListConfigModel) {
        binding.configTitle.text = content.sectionName
        // The title is hidden for a null or empty section name.
        binding.configTitle.visibility = if (content.sectionName.isNullOrEmpty()) View.GONE else View.VISIBLE

        val products = content.products
        val options = content.subItems
        // Products take precedence over sub-items; with neither, the list is cleared.
        if (products != null) {
            // A new list of nullable models is built from the products, the type the adapter
            // takes, so the adapter does not hold the model's own list.
            val adapter = ProductListAdapter(context, ArrayList<ProductModel?>(products))
            adapter.interactionType = interactionType
            adapter.setProvinceOntario(mIsProvinceOntario)
            binding.configList.adapter = adapter
        } else if (options != null) {
            binding.configList.adapter = OptionListAdapter(options)
        } else {
            binding.configList.adapter = null
        }
    }

    private inner class OptionListAdapter(
        private val options: ArrayList<Configuration.Option>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are built in code, each taking the section's interaction type and the province
            // flag as it stands now.
            val row = ProductRowView(parent.context, false)
            row.mInterractionType = interactionType
            row.mIsProvinceOntario = mIsProvinceOntario
            // The row itself is all the binding needs, so the holder adds nothing.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ProductRowView).bindOption(options[position], object : ProductRowView.ClickListener {
                override fun onReset() = postOptions()
                override fun onSelectionChanged() {
                    // A list of selectable options takes one choice: the one picked lets go of the others.
                    if (options[position].mType == Configuration.Option.OptionType.SELECTABLE) {
                        // The identity check (!==) spares only the tapped option even if another
                        // one equals it. For example, picking the second of three SELECTABLE
                        // options clears the first and third, and notifyDataSetChanged redraws
                        // every row to show it.
                        options.filter { it !== options[position] && it.mSelected }.forEach { it.mSelected = false }
                        notifyDataSetChanged()
                    }
                    // Posted for every option type, so the listening screen always gets the whole
                    // current list after any change.
                    postOptions()
                }
                override fun onSideSelected() = postOptions()
            })
        }

        private fun postOptions() {
            // The event carries the adapter's own list, the same option objects the rows change,
            // not a copy.
            EventBus.getDefault().post(ConfigurationOptionsChangedEvent(options))
        }
    }
}
