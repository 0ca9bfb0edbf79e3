/*
 * Supplies a two-page ViewPager, delivering on page 0 and picking on page 1, with each page a
 * RecyclerView list driven by its own LocationListAdapter. The two adapters live as long as this
 * pager adapter, so a page that the pager destroys and rebuilds gets the same adapter and data
 * back. setLocations pushes new data into both adapters whether or not their pages currently
 * exist.
 */
package app.location.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.home.views2.ForYouPagerAdapter
import app.ui.DividerItemDecoration
import com.evleza.production.R
import com.evleza.production.modules.location.models.LocationModel

class LocationPagerAdapter(
    private val context: Context,
    locations: List<LocationModel>? = null,
    private val listener: LocationListAdapter.LocationClickListener? = null
) : PagerAdapter() {

    var locations: List<LocationModel>? = locations
        private set
    private val TAG = ForYouPagerAdapter::class.java.simpleName
    private val deliveringAdapter = LocationListAdapter(context, listener = listener)
    private val pickingAdapter = LocationListAdapter(context, listener = listener)
    /**
     * Removes the RecyclerView that instantiateItem returned as the page key.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.top_view_delivering_to)
            1 -> context.getString(R.string.top_view_picking_from)
            else -> context.getString(R.string.top_view_delivering_to)
        }
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(context)
        recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.home_order_background
            )
        )
        recyclerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                R.drawable.list_divider_dropdown
            )
        )
        val adapter = if (position == 0) deliveringAdapter else pickingAdapter
        recyclerView.adapter = adapter
        // Expects one model per page, indexed by page position; while locations is null, the page
        // starts with nothing loaded.
        locations?.let { adapter.setLocations(it[position]) }
        collection.addView(recyclerView)
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return recyclerView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * Expects items[0] for delivering and items[1] for picking; a list shorter than two throws.
     */
    fun setLocations(items: List<LocationModel>) {
        this.locations = items
        deliveringAdapter.setLocations(items[0])
        deliveringAdapter.notifyDataSetChanged()
        pickingAdapter.setLocations(items[1])
        pickingAdapter.notifyDataSetChanged()
    }

    fun notifyPageChanged(position: Int) {
        // Any position other than 0 refreshes the picking list.
        val adapter = if (position == 0) deliveringAdapter else pickingAdapter
        adapter.notifyDataSetChanged()
    }

}
