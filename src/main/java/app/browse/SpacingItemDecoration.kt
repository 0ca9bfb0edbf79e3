/*
 * Adds equal left and right offsets to each item and truncates the dimension to whole pixels; for
 * example, 8.5px gives 8px per side, so neighbouring items sit 16px apart.
 */
package app.browse

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration constructor(context: Context,
                                        dimenRes: Int)
    : RecyclerView.ItemDecoration() {

    private val spacing: Int = context.resources.getDimension(dimenRes).toInt()

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        rect.left = spacing
        rect.right = spacing
    }
}
