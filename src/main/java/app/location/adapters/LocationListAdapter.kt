/*
 * Shows a LocationModel's locations as entry rows, or a single placeholder row when there are
 * none. The loaded flag, set by setLocations and cleared by clear, decides whether that
 * placeholder exists and which text it shows. getItemViewType maps each location's mType to its
 * index. onCreateViewHolder turns that index back into a LocationType for the entry view, and
 * NO_TYPE selects the placeholder.
 */
package app.location.adapters

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.location.entry.LocationEntryView
import app.location.entry.LocationSuggestionSimpleView
import com.evleza.production.R
import com.evleza.production.modules.location.models.LocationModel

class LocationListAdapter(
    private val context: Context,
    private val headerTitle: String? = null,
    private val emptyMessage: String? = null,
    private val listener: LocationClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    var locations: LocationModel? = null
        private set
    private val categoryPadding: Int =
        context.resources.getDimension(R.dimen.location_category_padding).toInt()
    /**
     * It is only ever read, so it stays 0: first rows, and rows in the same group as the row
     * before, get no top padding.
     */
    private var topPadding = 0
    private var loaded = false
    override fun getItemCount(): Int {
        // Without locations a single placeholder row is shown once loaded or when there is a message
        val disable: Int = if (!loaded && TextUtils.isEmpty(emptyMessage)) 0 else 1
        // Examples: before loading with no emptyMessage, 0 rows; before loading with a message, or
        // after loading an empty list, 1 placeholder row; after loading 5 locations, 5 rows.
        val size = if ((locations?.mLocations?.size ?: 0) == 0) disable else locations?.mLocations?.size
        return size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val size = locations?.mLocations?.size
        // A null list also passes this check, but the null-safe chain below then yields nothing
        // and falls through to NO_TYPE, as an empty list does.
        if (size != 0) {
            locations?.mLocations?.get(position)?.mType?.let {
                return it.index
            }
        }
        return NO_TYPE
    }

    fun clear() {
        loaded = false
        // Empties the list inside the model last given to setLocations, not a copy, so the
        // caller's object is cleared too.
        locations?.mLocations?.clear()
        notifyDataSetChanged()
    }

    fun setLocations(locations: LocationModel) {
        loaded = true
        this.locations = locations
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LocationEntryHolder) {
            locations?.let {
                val location = it.mLocations!![position]
                holder.item.setLocation(location)
                // Every branch sets padding because row views are recycled. Extra space marks a
                // change of category group: groups A, A, B give rows 0 and 1 topPadding and row 2
                // categoryPadding.
                if (position == 0) {
                    holder.item.setPadding(0, topPadding, 0, 0)
                } else if (location.mCategoryType?.group != locations?.mLocations?.get(position - 1)?.mCategoryType?.group) {
                    holder.item.setPadding(0, categoryPadding, 0, 0)
                } else {
                    holder.item.setPadding(0, topPadding, 0, 0)
                }
                holder.item.setOnClickListener { listener?.onLocationClick(position) }
            }
        } else if (holder is LocationEmptyHolder) {
            // After loading, an empty list shows the header title; before loading, it shows the
            // empty message.
            if (loaded) {
                holder.item.setContent(headerTitle ?: "", true)
            } else {
                holder.item.setContent(emptyMessage ?: "", false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != NO_TYPE) {
            LocationEntryHolder(
                context.run {
                    LocationEntryView(
                        this,
                        LocationModel.Location.LocationType.fromIndex(viewType)
                    )
                }
            )
        } else {
            LocationEmptyHolder(
                context.run { LocationSuggestionSimpleView(this) }
            )
        }
    }

    data class LocationEntryHolder(internal val item: LocationEntryView) : RecyclerView.ViewHolder(item)
    data class LocationEmptyHolder(internal val item: LocationSuggestionSimpleView) :
        RecyclerView.ViewHolder(item)

    fun interface LocationClickListener {
        fun onLocationClick(position: Int)
    }

    companion object {
        private const val NO_TYPE = -1
    }
}
