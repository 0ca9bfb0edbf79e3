/*
 * Draws a list of Selection objects as equal-width boxes in a horizontal row, each with a title,
 * an optional description, an image and a check mark. setItems rebuilds every box from the list. A
 * tap flips isChecked on the shared Selection objects, redraws the row through setItems, and then
 * calls the tapped selection's onSelected. The objects are changed in place, so the caller's own
 * list reflects the new state.
 */
package com.evleza.production.modules.config.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigBoxActionBinding
import com.squareup.picasso.Picasso

/**
 * A row of boxes, one per choice (the sizes of a product), of which exactly one is checked. A tap
 * on an unchecked box checks it alone and hands it to its onSelected.
 */
class BoxSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class Selection(
        val optionId: Int,
        val title: String?,
        val description: String? = null,
        val imageUrl: String? = null,
        var isChecked: Boolean = false,
        val onSelected: ((Selection) -> Unit)? = null
    )

    private var items: List<Selection> = emptyList()

    init {
        orientation = HORIZONTAL
    }

    fun setItems(items: List<Selection>) {
        this.items = items
        removeAllViews()
        items.forEach { selection ->
            val box = ViewConfigBoxActionBinding.inflate(LayoutInflater.from(context), this, false)
            // Width 0 with weight 1 splits the row evenly; for example, three boxes get a third
            // each.
            box.root.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            box.boxOption.text = selection.title
            box.boxDescription.text = selection.description
            box.boxDescription.visibility = if (selection.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (selection.imageUrl.isNullOrEmpty()) {
                // Without a URL the missing-image drawable is set directly. With a URL, Picasso
                // shows that drawable as a placeholder until the image loads.
                box.boxImage.setImageResource(R.drawable.ic_missing_image)
            } else {
                Picasso.get().load(selection.imageUrl).placeholder(R.drawable.ic_missing_image).into(box.boxImage)
            }
            // INVISIBLE keeps the check mark's space, so the box layout does not shift when the
            // choice changes.
            box.boxSelectedCheck.visibility = if (selection.isChecked) View.VISIBLE else View.INVISIBLE
            box.root.isSelected = selection.isChecked
            box.root.setOnClickListener { onBoxClicked(selection) }
            addView(box.root)
        }
    }

    private fun onBoxClicked(selection: Selection) {
        // Tapping the already checked box does nothing, so onSelected is not called twice for the
        // same choice.
        if (selection.isChecked) return
        // Identity comparison checks only the tapped object, even if another Selection holds equal
        // values.
        items.forEach { it.isChecked = it === selection }
        setItems(items)
        selection.onSelected?.invoke(selection)
    }
}
