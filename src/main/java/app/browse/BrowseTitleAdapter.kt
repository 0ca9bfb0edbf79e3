/*
 * Supplies category title rows to a RecyclerView. Each row is inflated from a view binding and
 * bound by BrowseTitleViewHolder, which reports taps through the nested listener. Adapter
 * positions wrap onto the title list by modulo, so a count larger than the list repeats the titles
 * in order.
 */
package app.browse

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.databinding.ViewBrowseTitleBinding
import com.evleza.production.modules.category.models.BrowseCategory

internal class BrowseTitleAdapter(private val context: Context?,
                                  private val titles: List<BrowseCategory>,
                                  private val listener: OnTitleClickListener,
                                  private val isLooping: Boolean) : RecyclerView.Adapter<BrowseTitleViewHolder>() {

    private lateinit var binding: ViewBrowseTitleBinding
    private val tag = CategoryPagerAdapter::class.java.simpleName

    /**
     * A true isLooping yields one row per title; false yields a fixed 500 rows that cycle through
     * the list.
     */
    override fun getItemCount(): Int {
        return if (isLooping) titles.size else 500
    }

    override fun onBindViewHolder(holder: BrowseTitleViewHolder, position: Int) {
        // The list must not be empty, because the modulo divides by its size; with 3 titles,
        // position 7 shows titles[1].
        val index = position % titles.size
        holder.bind(titles[index], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BrowseTitleViewHolder {
        binding = ViewBrowseTitleBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false)
        return BrowseTitleViewHolder(binding, listener)
    }

    internal interface OnTitleClickListener {
        fun onTitleSelected(position: Int)
    }
}
