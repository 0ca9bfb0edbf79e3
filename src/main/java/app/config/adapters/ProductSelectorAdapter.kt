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
import events.ProductModelChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Product models are changed in place on uncheck, so the caller's objects see the reset quantity
 * and selection.
 */
class ProductSelectorAdapter(
    private val context: Context,
    private val items: ArrayList<ProductModel>,
    private val itemSpan: Int,
    private val listener : ProductActionListener
) :
    RecyclerView.Adapter<ProductSelectorAdapter.SelectorHolder>() {

    /**
     * This field only keeps the last inflated row; bind through the holder's own binding.
     */
    private lateinit var binding: ViewConfigMultiSelectorItemBinding
    // Item height
    private val itemHeight = context.resources.getDimension(R.dimen.config_multi_item_height).toInt()

    /**
     * Get size of productModelList
     * @return size of ProductModel-list
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Class to hold ProductModel-item
     */
    data class SelectorHolder(val binding: ViewConfigMultiSelectorItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Method to bind item to holder
     */
    fun bindItem(holder: SelectorHolder, position: Int) {
        // Get current product
        var currentItem = items[position]
        // Set title and content
        holder.binding.configMultiTitle.text = currentItem.mTitle
        holder.binding.configMultiContent.text = currentItem.mContent
        // Set title color
        holder.binding.configMultiTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        // Set content color
        holder.binding.configMultiContent.setTextColor(ContextCompat.getColor(context, R.color.generic_content))
        // Clear listeners
        holder.binding.configMultiCheck.setOnCheckedChangeListener(null)
        /**
         * Both listeners are cleared before the checked state is set, so a recycled holder doesn't
         * fire the previous row's listener and reset that product.
         */
        holder.binding.root.setOnClickListener(null)
        // Set item selected
        holder.binding.configMultiCheck.isChecked = currentItem.mSelected
        // Set change listener
        holder.binding.configMultiCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckChanged(currentItem, holder, position, buttonView, isChecked)
        }
        // Set item click listener
        holder.binding.root.setOnClickListener { view ->
            onItemClick(currentItem, view)
        }
        // Set checkbox clickable
        holder.binding.configMultiCheck.isClickable = currentItem.mSelected
    }

    private fun onCheckChanged(
        currentItem: ProductModel,
        holder: SelectorHolder,
        position: Int,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // The check box is only clickable on selected items, so unchecking is the only change the
        // user can make here; selecting happens through the row click.
        if (!isChecked) {
            // Reset quantity
            currentItem.mQuantity = 0
            // Set item as not selected
            currentItem.mSelected = false
            // Revert configurations
            currentItem.revertConfigurations()
            // Refresh item after the current change is handled
            holder.binding.root.post {
                // Uses the position captured at bind time; if the list shifts before this runs,
                // whatever item is now at that position is refreshed.
                refreshItem(position)
            }
            // Dispatch event
            EventBus.getDefault().post(ProductModelChangedEvent(currentItem))
        }
    }

    private fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    private fun onItemClick(currentItem: ProductModel, view: View) {
        listener.onProductClicked(currentItem)
    }

    interface ProductActionListener {
        fun onProductClicked(product: ProductModel)
    }

    /**
     * Method to create item View holder
     *
     * @return View holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorHolder {
        binding =
            ViewConfigMultiSelectorItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // Rows fill the parent's width and take a fixed height from the dimension resource.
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
