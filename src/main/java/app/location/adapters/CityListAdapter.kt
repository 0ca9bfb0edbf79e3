/*
 * Feeds a RecyclerView from the city list held in the given CityLocationModel, mixing alphabet
 * header rows with city rows, and also supplies the fast scroller's section text. Each row's type
 * comes from its entry's mType. onCreateViewHolder builds the view for that type, and
 * onBindViewHolder fills it by position. updateCities swaps the list and redraws every row.
 */
package app.location.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.location.entry.AlphabetSeparatorView
import app.location.entry.CityNameView
import com.l4digital.fastscroll.FastScroller
import com.evleza.production.modules.location.models.CityLocationModel

class CityListAdapter(
    private val context: Context,
    private val locations: CityLocationModel,
    private val listener: CityClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScroller.SectionIndexer {
    /**
     * View type codes: getItemViewType returns 1 only for HEADER entries, and onCreateViewHolder
     * treats every other value as a city row.
     */
    private val headerViewType = 1
    private var cityViewType = 0

    override fun getItemCount(): Int {
        return locations.cities.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (locations.cities[position].mType == CityLocationModel.City.ItemType.HEADER) headerViewType else cityViewType
    }

    override fun getSectionText(position: Int): String {
        // Uses the first character of the title, so a null or empty mTitle throws here.
        return locations.cities[position].mTitle!![0].toString()
    }

    fun updateCities(list: ArrayList<CityLocationModel.City>) {
        // Writes onto the model passed to the constructor, so whoever else holds that model sees
        // the new list too.
        locations.cities = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CityNameHolder) {
            val city = locations.cities[position]
            holder.item.setCity(city.mTitle!!)
            // The click reports the position captured at bind time; the full rebind triggered by
            // updateCities keeps it current.
            holder.item.setOnClickListener {
                listener?.onCityClick(position)
            }
        }
        if (holder is CityAlphabetHolder) {
            val city = locations.cities[position]
            holder.item.setAlphabet(city.mTitle!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) CityAlphabetHolder(
            context.run { AlphabetSeparatorView(this) }
        ) else CityNameHolder(
            context.run { CityNameView(this) }
        )
    }

    fun interface CityClickListener {
        fun onCityClick(position: Int)
    }

    data class CityNameHolder(internal val item: CityNameView) : RecyclerView.ViewHolder(item)
    data class CityAlphabetHolder(internal val item: AlphabetSeparatorView) : RecyclerView.ViewHolder(item)
}
