package util

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves a list's header up with the list as it scrolls, and back down as it returns to the top.
 */
object ScrollUtils {

    fun setupHeaderScroll(context: Context?, header: View, recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                header.translationY = (header.translationY - dy).coerceIn(-header.height.toFloat(), 0f)
            }
        })
    }
}
