/*
 * Loads a category image with Picasso into one row and resizes it through ImageTransform with the
 * given height, centred horizontally and aligned to the top.
 */
package app.browse

import androidx.recyclerview.widget.RecyclerView
import image.ImageTransform
import app.ui.hide
import app.ui.show
import com.evleza.production.databinding.ViewBrowseTopBinding
import com.evleza.production.modules.home.models.CategoryModel
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

internal class BrowseTopViewHolder(val binding: ViewBrowseTopBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: CategoryModel, imageHeight: Int) {
        // The error layout is shown only after a failed load and hidden after a successful one;
        // bind does not reset it, so a recycled row keeps its earlier state until the new load
        // finishes.
        val callback = object : Callback {
            override fun onError(e: Exception?) = binding.browseTopErrorLayout.show()
            override fun onSuccess() = binding.browseTopErrorLayout.hide()
        }

        Picasso.get()
            .load(model.img)
            .transform(ImageTransform(0,
                imageHeight,
                ImageTransform.HorizontalAlignment.CENTER,
                ImageTransform.VerticalAlignment.TOP))
            .into(binding.browseTopImage, callback)
    }
}
