/*
 * Supplies category image rows to a RecyclerView and wraps adapter positions onto the category
 * list by modulo, the same way the title adapter does. The image height is resolved from a
 * dimension resource when a holder is created and is passed to each bind, where it sizes the image
 * transform.
 */
package app.browse

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.R
import com.evleza.production.databinding.ViewBrowseTopBinding
import com.evleza.production.modules.home.models.CategoryModel

 internal class BrowseTopAdapter(private val context: Context?,
                                 private val categories: List<CategoryModel>,
                                 private val isLooping: Boolean) : RecyclerView.Adapter<BrowseTopViewHolder>() {

    private lateinit var binding: ViewBrowseTopBinding
    private val tag = CategoryPagerAdapter::class.java.simpleName
    private val boundContext = context
    /**
     * This is the fallback height in pixels when no context is present; a holder is created before
     * it is first bound, so binds see the resolved value.
     */
    private var imageHeight = 200

    override fun getItemCount(): Int {
        return if (isLooping) categories.size else 500
    }

    override fun onBindViewHolder(holder: BrowseTopViewHolder, position: Int) {
        val index = position % categories.size
        holder.bind(categories[index], imageHeight)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BrowseTopViewHolder {
        imageHeight = context?.resources?.getDimensionPixelSize(R.dimen.browse_category_image_height) ?: 200
        binding = ViewBrowseTopBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false)
        return BrowseTopViewHolder(binding)
    }

}
