package app.config.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigMultiSelectorItemBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.models.Configuration
import events.ProductModelChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Options are edited in place, and on click the same list object is written back into the
 * product's first configuration, so both always share one list.
 */
class OptionSelectorAdapter(
    private val context: Context,
    private val productModel: ProductModel,
    private val options: ArrayList<Configuration.Option>,
    private val itemSpan: Int,
    private val listener: OptionSelectionListener
) :
    RecyclerView.Adapter<OptionSelectorAdapter.SelectorHolder>() {

    private lateinit var binding: ViewConfigMultiSelectorItemBinding
    // Item height
    private val itemHeight = context.resources.getDimension(R.dimen.config_multi_item_height).toInt()

    /**
     * Get size of optionList
     * @return size of Option-list
     */
    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Class to hold Option-item
     */
    data class SelectorHolder(val binding: ViewConfigMultiSelectorItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Method to bind item to holder
     */
    fun bindItem(holder: SelectorHolder, position: Int) {
        // Set title
        holder.binding.configMultiTitle.text = options[position].mTitle
        // Show quantity if set
        if (options[position].mQuantity > 0) {
            // The quantity line only shows above zero; otherwise it is hidden so a recycled row
            // doesn't keep another option's quantity.
            holder.binding.configMultiContent.visibility = View.VISIBLE
            holder.binding.configMultiContent.text =
                context.getString(R.string.cart_qty, options[position].mQuantity)
        } else {
            holder.binding.configMultiContent.visibility = View.GONE
        }
        // Clear the listener of a recycled holder before updating the checked state
        holder.binding.configMultiCheck.setOnCheckedChangeListener(null)
        // Use as checked if selected
        holder.binding.configMultiCheck.isChecked = options[position].mSelected
        // Set title color
        holder.binding.configMultiTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        // Set content color
        holder.binding.configMultiContent.setTextColor(ContextCompat.getColor(context, R.color.generic_content))
        // Only a checked option can be unchecked through the check box
        if (holder.binding.configMultiCheck.isChecked) {
            // Only checked rows get a clickable box and a listener, so the only transition this
            // box handles is unchecking.
            holder.binding.configMultiCheck.isClickable = true
            holder.binding.configMultiCheck.setOnCheckedChangeListener { buttonView, isChecked ->
                onOptionChecked(position, buttonView, isChecked)
            }
        } else {
            holder.binding.configMultiCheck.isClickable = false
            holder.binding.configMultiCheck.setOnCheckedChangeListener(null)
        }
        // Set click listener
        holder.binding.root.setOnClickListener { view ->
            onOptionClick(position, view)
        }
    }

    private fun onOptionChecked(position: Int, buttonView: CompoundButton, isChecked: Boolean) {
        // Checking is ignored; options are selected through the row click.
        if (!isChecked) {
            // Reset quantity
            options[position].mQuantity = 0
            // Set as not selected
            options[position].mSelected = false
            // Notify changes
            notifyItemChanged(position)
            // Dispatch event
            EventBus.getDefault().post(ProductModelChangedEvent(productModel))
        }
    }

    private fun onOptionClick(position: Int, view: View) {
        // The row is rebound at its bind-time position, so it shows whatever the listener changes
        // on the option.
        notifyItemChanged(position)
        // Set options on model
        productModel.mConfigurations
            ?.get(0)
            ?.mSubConfigurations
            ?.get(0)
            ?.mOptions = options
        // Dispatch event
        listener.onOptionSelected(productModel, options[position])
    }

    interface OptionSelectionListener {
        fun onOptionSelected(productModel: ProductModel, option: Configuration.Option)
    }

    /**
     * Method to create item View holder
     *
     * @return Option-item holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorHolder {
        // This field only holds the last inflated row; each holder carries its own binding.
        binding =
            ViewConfigMultiSelectorItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // Full-width rows with a fixed height from the dimension resource.
        binding.root.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                itemHeight
            )
        return SelectorHolder(binding)
    }

    /**
     * Method to bind view holder
     */
    override fun onBindViewHolder(holder: SelectorHolder, position: Int) {
        bindItem(holder, position)
    }
}
