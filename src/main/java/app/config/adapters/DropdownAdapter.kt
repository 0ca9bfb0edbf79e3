/*
 * Shows configuration menu options sorted by sequence and tracks one selected position. setItems
 * replaces the contents with a sorted copy. bindItem styles each row as selected or not and
 * attaches a click handler. A tap on a different row notifies the listener, moves the selection
 * and redraws all rows. selectedPosition is public, and assigning it directly does not refresh the
 * rows.
 */
package app.config.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import app.ui.FontCache
import com.evleza.production.R
import com.evleza.production.databinding.ViewDetailConfigDropdownItemBinding
import com.evleza.production.modules.config.models.Configuration

class DropdownAdapter(
        private val context: Context,
        var selectedPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var binding: ViewDetailConfigDropdownItemBinding
    /**
     * Starts empty and is filled in place by setItems, so the same list object is kept across
     * updates.
     */
    private var items: ArrayList<Configuration.MenuOptions>? = ArrayList()
    private var listener: SelectionListener? = null
    private val imageLoader = FontCache.getInstance()

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as DropdownItemHolder, position)
    }

    fun bindItem(holder: DropdownItemHolder, position: Int) {
        val item = items?.get(position)
        holder.binding.dropdownItemText.text = item?.mTitle

        val fontKey = item?.mFontKey
        imageLoader.applyFont(fontKey, holder.binding.dropdownItemFontText)

        // The selected row gets green text on both text views, font style 5 and a visible marker.
        // Other rows reset all four settings, because recycled views keep their earlier styling.
        if (selectedPosition == position) {
            holder.binding.dropdownItemText.setTextColor(getColor(context, R.color.generic_green))
            holder.binding.dropdownItemFontText.setTextColor(getColor(context, R.color.generic_green))
            holder.binding.dropdownItemText.setFont(5)
            holder.binding.dropdownItemSelected.visibility = View.VISIBLE
        } else {
            holder.binding.dropdownItemText.setTextColor(getColor(context, R.color.generic_content))
            holder.binding.dropdownItemFontText.setTextColor(getColor(context, R.color.generic_content))
            holder.binding.dropdownItemText.setFont(0)
            holder.binding.dropdownItemSelected.visibility = View.GONE
        }

        // Tapping the already selected row does nothing. Otherwise the listener receives the new
        // position while selectedPosition still holds the old one.
        holder.binding.root.setOnClickListener { view ->
            if (selectedPosition != position) {
                listener?.onSelected(position)
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropdownItemHolder {
        binding = ViewDetailConfigDropdownItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return DropdownItemHolder(binding)
    }

    fun setItems(items: List<Configuration.MenuOptions>?) {
        // Clears the old items first, so passing null leaves an empty list.
        this.items?.clear()
        // sortedWith is stable, so options with equal mSequence keep their given order; sequences
        // 3, 1, 2 are shown as 1, 2, 3.
        val sorted = items?.sortedWith(MenuSequenceComparator())
        sorted?.let { this.items?.addAll(sorted) }
        notifyDataSetChanged()
    }

    /**
     * Dropdown list view holder.
     */
    data class DropdownItemHolder(val binding: ViewDetailConfigDropdownItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * List item selection listener.
     */
    interface SelectionListener {
        fun onSelected(position: Int)
    }

    /**
     * Comparator for sort
     */
    class MenuSequenceComparator : Comparator<Configuration.MenuOptions> {
        override fun compare(o1: Configuration.MenuOptions, o2: Configuration.MenuOptions): Int {
            // Sorts ascending; compareValues ranks null below any non-null value.
            return compareValues(o1.mSequence, o2.mSequence)
        }
    }

    /**
     * Sets a listener to receive dropdown item selections.
     */
    fun setOnSelectionListener(listener: SelectionListener) {
        // Only one listener is kept, and setting another replaces it.
        this.listener = listener
    }
}
