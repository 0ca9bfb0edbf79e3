/*
 * Binds one title row: it sets the text, shows the underline only for a selected category, and
 * forwards taps with the adapter position, which can exceed the title count when positions wrap.
 */
package app.browse

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.databinding.ViewBrowseTitleBinding
import com.evleza.production.modules.category.models.BrowseCategory

internal class BrowseTitleViewHolder(private val binding: ViewBrowseTitleBinding,
                                     private val listener: BrowseTitleAdapter.OnTitleClickListener)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: BrowseCategory, position: Int) {
        binding.browseTitle.text = model.mTitle
        binding.browseTitleLine.visibility = if (model.mSelected) View.VISIBLE else View.GONE
        binding.root.setOnClickListener {
            listener.onTitleSelected(position)
        }
    }
}
