/*
 * Lists stores page by page. One empty-state row appears when no stores are held, and a trailing
 * load-more button appears while a next-page token exists. appendStores adds a page and records
 * its token, clear resets both, and each change redraws the whole list. Clicking the load-more row
 * hands the current token to LoadMoreListener.
 */
package app.location.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.location.callbacks.AddressCallback
import com.evleza.production.R
import com.evleza.production.common.views.PPButton
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.location.views.StoreView

class StoreListAdapter(
    private val context: Context,
    private val loadMoreListener: LoadMoreListener?,
    private val selectable: Boolean? = false,
    private val storeClickListener: AddressCallback? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    private val margin: Int = context.resources.getDimension(R.dimen.margin_small).toInt()
    private val stores: MutableList<StoreModel> = ArrayList()
    private var nextPageToken: String? = null

    override fun getItemCount(): Int {
        // Examples: 3 stores with a token give 4 rows, 3 stores without a token give 3 rows, and
        // no stores without a token give the single empty row.
        return (if (stores.size == 0) 1 else stores.size) + if (nextPageToken == null) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        if (stores.size == 0) return 0
        // Types are 0 for the empty state, 1 for a store and 2 for load-more; with 3 stores and a
        // token, position 3 is the load-more row.
        return if (nextPageToken != null && position == stores.size) 2 else 1
    }

    fun clear() {
        nextPageToken = null
        stores.clear()
        notifyDataSetChanged()
    }

    fun appendStores(stores: ArrayList<StoreModel>, nextPageToken: String?) {
        // The token is replaced, not merged, so a page arriving with a null token removes the
        // load-more row.
        this.nextPageToken = nextPageToken
        this.stores.addAll(stores)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StoreHolder) {
            val storeView = holder.item
            val model = stores[position]
            storeView.bindStore(model, false, selectable ?: false, storeClickListener)
        } else if (holder is EmptyHolder) {
            // The empty view has nothing to bind
        } else if (holder is LoadMoreHolder) {
            holder.item.setOnClickListener {
                // Reads the field when clicked, so the token passed is the latest one set, not the
                // one present at bind time.
                loadMoreListener?.onLoadMore(nextPageToken)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 0) {
            // Any type other than 0 and 1 becomes the load-more button; the inflated layouts must
            // have a PPButton or ConstraintLayout root, or the casts throw.
            if (viewType != 1) {
                LoadMoreHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.view_load_more, parent, false) as PPButton
                )
            } else StoreHolder(
                context.run {
                    val storeView = StoreView(this)
                    // Layout params are set by hand because the view is built in code; they fill
                    // the row's width and wrap its height.
                    storeView.layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    storeView
                }
            )
        } else {
            EmptyHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.view_no_stores, parent, false) as ConstraintLayout
            )
        }
    }

    fun interface LoadMoreListener {
        fun onLoadMore(nextPageToken: String?)
    }

    companion object {}

    data class EmptyHolder(internal val item: ConstraintLayout) :
        RecyclerView.ViewHolder(item)

    data class StoreHolder(internal val item: StoreView) : RecyclerView.ViewHolder(item)
    data class LoadMoreHolder(internal val item: PPButton) : RecyclerView.ViewHolder(item)
}
