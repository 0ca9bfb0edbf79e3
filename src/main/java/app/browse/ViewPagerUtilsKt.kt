/*
 * Extensions for ViewPager2. One multiplies the inner RecyclerView's touch slop through
 * reflection. The other shifts each page sideways by its position, adds spacing between pages, and
 * gives a page's title a different font when the page sits exactly at the centre.
 */
package app.browse

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evleza.production.R
import com.evleza.production.common.views.PPTextView

// Scales the touch slop of the pager's inner RecyclerView by five via reflection.
fun ViewPager2.widenOffscreenCache() {
    // Throws NoSuchFieldException if field mRecyclerView or mTouchSlop is not declared.
    val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    field.isAccessible = true

    val recyclerView = field.get(this) as RecyclerView
    val innerField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    innerField.isAccessible = true

    // The factor compounds with each call, so calling this twice gives 25 times the original slop.
    val previous = innerField.get(recyclerView) as Int
    innerField.set(recyclerView, previous * 5)
}

fun ViewPager2.setupPageTransform(offsetDimenRes: Int,
                                  spacingDimenRes: Int) {

    // Each page moves left by translationValue times its position; with 40px in total, a page at
    // position 1 moves 40px left and a page at 0.5 moves 20px left.
    val translationValue = resources.getDimension(offsetDimenRes) + resources.getDimension(spacingDimenRes)
    setPageTransformer { page, position -> transformPage(translationValue, page, position) }
    addItemDecoration(SpacingItemDecoration(context, spacingDimenRes))
}

private fun transformPage(translationValue: Float,
                          page: View,
                          position: Float) {

    page.translationX = -translationValue * position

    if (position < 0f || position > 0f) {
        page.findViewById<PPTextView?>(R.id.browse_title)?.setFont(0)
    } else {
        page.findViewById<PPTextView?>(R.id.browse_title)?.setFont(5)
    }
}
