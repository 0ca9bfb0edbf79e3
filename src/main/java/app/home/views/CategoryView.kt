/*
 * Shows one tappable category tile: the layout is inflated into the view when it is constructed,
 * and setCategory then fills the title, a colour-to-black gradient and the category image. The
 * image is loaded with Picasso into a Target, which puts the bitmap below the title text. bind
 * wires the tile's click to a listener that receives the current mCategory, and passes the
 * scroll-focus callback and index to the title. A click that comes before setCategory has stored a
 * category is ignored.
 */
package app.home.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evleza.production.R
import com.evleza.production.databinding.ViewOrderCategoryBinding
import com.evleza.production.modules.home.models.CategoryModel
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.ui.setScrollFocusListener

class CategoryView(context: Context) : LinearLayout(context) {
    private val tag: String = javaClass.simpleName
    private lateinit var binding: ViewOrderCategoryBinding

    var mCategory: CategoryModel? = null
    var mCategoryImgSize = 0

    init {
        inflateLayout()
    }

    /**
     * Guideline for background image rotation ranges from TL_BR, LEFT_RIGHT, BL_TR, BOTTOM_TOP,
     * BR_TL, RIGHT_LEFT, TR_BL, TOP_BOTTOM
     */
    private fun createBackground(model: CategoryModel): GradientDrawable {
        // Both gradient stops use alpha 200 of 255, so they are partly see-through; for example, a
        // category colour of pure red becomes argb(200, 255, 0, 0) at the top-left and fades to
        // argb(200, 0, 0, 0).
        val gradientColors = intArrayOf(
            Color.argb(200, Color.red(model.color), Color.green(model.color), Color.blue(model.color)),
            Color.argb(200, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK))
        )
        return GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors)
    }

    /**
     * The Target is kept in a field because Picasso holds targets only weakly, and an unreferenced
     * one could be collected before the load finishes.
     */
    lateinit var target: Target

    private fun inflateLayout() {
        binding = ViewOrderCategoryBinding.bind(
            LayoutInflater
                .from(context)
                .inflate(R.layout.view_order_category, this, true)
        )

        // This pixel height is later given to resize(0, height); a width of 0 lets Picasso keep
        // the image's aspect ratio.
        mCategoryImgSize = context.resources.getDimensionPixelSize(R.dimen.category_image_max_height)
    }

    private fun onItemClick(categoryView: CategoryView, listener: ((CategoryModel) -> Unit)?, view: View) {
        // Without a category or a listener the click is dropped, which is why the non-null
        // assertion below cannot fail.
        if (categoryView.mCategory == null || listener == null) {
            return
        }
        listener(categoryView.mCategory!!)
    }

    fun bind(index: Int, scrollFocusListener: ((Boolean) -> Unit)?, listener: ((CategoryModel) -> Unit)?) {
        // Each call to bind replaces the previous click listener, so a reused view reports only to
        // the latest listener.
        binding.categoryItem.setOnClickListener {
            onItemClick(this@CategoryView, listener, it)
        }
        binding.categoryTitle.setScrollFocusListener(scrollFocusListener, index)
    }

    fun setCategory(category: CategoryModel) {
        this.mCategory = category
        binding.categoryItemGradient.setImageDrawable(createBackground(category))

        binding.categoryTitle.text = category.title
        target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            // On failure a fixed placeholder resource goes into the bottom slot; the errorDrawable
            // that Picasso passes in is not used.
            override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                binding.categoryTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    R.drawable.img_empty
                )
            }

            override fun onBitmapLoaded(
                bitmap: Bitmap?,
                from: Picasso.LoadedFrom?
            ) {
                val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
                // The relative variant is used here, but the fourth argument is the bottom slot in
                // either form, so the image sits under the title.
                binding.categoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    drawable
                )
            }
        }

        Picasso.get()
            .load(category.img)
            .resize(0, mCategoryImgSize)
            .error(R.drawable.ic_missing_image)
            .into(target)
    }
}
