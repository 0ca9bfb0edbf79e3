package ui.pagination

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemAdapter
import app.ui.ObservableList
import com.evleza.production.R

class InfiniteScrollAdapter(
        private val context: Context?,
        val recyclerView: RecyclerView,
        val dataList: ObservableList,
        val listener: LoadMoreListener?) : ItemAdapter(dataList) {

    /**
     * Whether a next page is currently being loaded.
     */
    var isLoading = false
        private set
    private val pageSize = 1
    private val loadingState = LoadingState()

    class LoadingState

    init {
        // The loading placeholder uses the progress bar layout and has nothing to bind.
        registerType(
            LoadingState::class, R.layout.view_progressbar_list_item
        ) { view: View, model: Any -> }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val loadedItemsCount = recyclerView.layoutManager?.itemCount ?: 0
                // Requires a LinearLayoutManager; any other layout manager fails this cast.
                val lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // With pageSize 1, 20 loaded items start a load once position 19 is visible (20 <=
                // 19 + 1).
                if (!isLoading && loadedItemsCount <= lastVisibleItemPosition + pageSize) {
                    if (listener != null && listener.canLoadMore()) {
                        listener.onLoadMore()
                        // Stays true until reset(), so later scroll events don't request the same
                        // page again.
                        isLoading = true
                        dataList.add(loadingState)
                    }
                }
            }
        })
    }

    fun reset() {
        isLoading = false
        dataList.remove(loadingState)
    }

    interface LoadMoreListener {
        /**
         * Called when it's time to load more data.
         */
        fun onLoadMore()

        /**
         * Called by adapter to ensure that the next page of data
         * *really* exists before telling it to load more data.
         *
         * @return Whether to load more data.
         */
        fun canLoadMore(): Boolean
    }
}
