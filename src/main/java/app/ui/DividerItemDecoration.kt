/*
 * Draws a divider drawable below each visible RecyclerView row, spanning the list's width inside
 * its horizontal padding.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context, id: Int) : RecyclerView.ItemDecoration() {

    /**
     * Loaded once from the resource id; when it is null, onDraw draws nothing.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, id)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts below the child's bottom margin and takes the drawable's
            // intrinsic height, e.g. a child bottom of 200, a margin of 8 and a height of 2 give
            // bounds from 208 to 210.
            val top = child.bottom + params.bottomMargin
            divider?.apply {
                val bottom = top + intrinsicHeight
                setBounds(left, top, right, bottom)
                draw(c)
            }
        }
    }
}
