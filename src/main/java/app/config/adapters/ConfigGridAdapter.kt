package app.config.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigGridItemBinding
import com.evleza.production.modules.config.models.Configuration
import com.squareup.picasso.Picasso

class ConfigGridAdapter(
    private val context: Context,
    private val options: List<Configuration.Option>?,
    private val itemSize: Int,
    private val listener: ((Configuration.Option) -> Unit)?
) :
    RecyclerView.Adapter<ConfigGridAdapter.ListItemSectionHolder>() {

    private lateinit var binding: ViewConfigGridItemBinding

    /**
     * Get size of optionList
     * @return size of Option-list
     */
    override fun getItemCount(): Int {
        // A null option list shows as an empty grid.
        return options?.size ?: 0
    }

    /**
     * Class to hold Option-item
     */
    data class ListItemSectionHolder(val binding: ViewConfigGridItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Method to bind item to holder
     */
    fun bindItem(holder: ListItemSectionHolder, position: Int) {
        // Get Option
        val option = options?.get(position)
        // Check for option, continue if isn't null
        if (option != null) {
            // If option image exists
            if (!TextUtils.isEmpty(option.mImageUrl)) {
                // Use picasso to set an image view
                Picasso.get()
                    .load(option.mImageUrl)
                    .placeholder(R.drawable.ic_missing_image)
                    .into(holder.binding.configListImage)
            } else {
                Picasso.get().cancelRequest(holder.binding.configListImage)
                holder.binding.configListImage.setImageDrawable(null)
            }
            // Set click listener
            holder.binding.configListImage.setOnClickListener { view ->
                dispatchClick(option, view)
            }
            // Gives the image a spoken label, since the image is the only clickable part of the
            // cell.
            holder.binding.configListImage.contentDescription = option.mTitle
        }
    }

    private fun dispatchClick(option: Configuration.Option, view: View) {
        // Clicks do nothing when no listener was given.
        listener?.invoke(option)
    }

    /**
     * Method to create item View holder
     *
     * @return Option-item holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemSectionHolder {
        // This field only keeps the most recently inflated row; each holder keeps its own binding,
        // and binding should go through that.
        binding =
            ViewConfigGridItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // Every cell is a square of itemSize by itemSize pixels.
        binding.root.layoutParams =
            RecyclerView.LayoutParams(itemSize, itemSize)
        return ListItemSectionHolder(binding)
    }

    /**
     * Method to bind view holder
     */
    override fun onBindViewHolder(holder: ListItemSectionHolder, position: Int) {
        bindItem(holder, position)
    }
}
