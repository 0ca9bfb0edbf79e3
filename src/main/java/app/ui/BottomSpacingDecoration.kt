/*
 * Item decoration that gives only the adapter's last item a bottom offset of bottomSpacing pixels,
 * while every other item gets zero offsets.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class BottomSpacingDecoration(private val bottomSpacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // lastItemPosition is one less than state.itemCount. When it is below zero, no item gets
        // spacing.
        val lastItemPosition = state.itemCount - 1
        // With 5 items the last position is 4, so only the view at adapter position 4 is padded; a
        // view without an adapter position gets -1 and never matches.
        val currentItemPosition = parent.getChildAdapterPosition(view)

        if (lastItemPosition >= 0 && currentItemPosition == lastItemPosition) {
            outRect.set(0, 0, 0, bottomSpacing)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
