/*
 * Lists specials and, when the disclaimer text is non-empty, one disclaimer row after them.
 * OrderSpecialView draws each special and DisclaimerView draws the disclaimer. updateSpecials
 * replaces the list with a copy sorted by product sequence and then redraws every row.
 */
package app.browse

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.models.BannerItemModel
import app.config.views.DisclaimerView
import app.home.views.OrderSpecialView
import app.ui.base.BaseRecyclerAdapter
import com.evleza.production.modules.home.models.SpecialModel

class SpecialsAdapter(private val context: Context?,
                      private var specials: List<SpecialModel?>,
                      private var disclaimer: String? = null) : BaseRecyclerAdapter() {

    companion object {
        private const val VIEW_TYPE_SPECIAL = 101
        private const val VIEW_TYPE_DISCLAIMER = 102
    }

    var genericSpecial: Boolean = true

    /**
     * With 3 specials and a disclaimer the count is 4 and position 3 is the disclaimer; a null or
     * empty disclaimer adds no row.
     */
    override fun getItemCount(): Int {
        return specials.size + if (TextUtils.isEmpty(disclaimer)) 0 else 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == specials.size && !TextUtils.isEmpty(disclaimer)) {
            VIEW_TYPE_DISCLAIMER
        } else {
            VIEW_TYPE_SPECIAL
        }
    }

    fun updateSpecials(specials: ArrayList<SpecialModel?>, generic: Boolean) {
        genericSpecial = generic
        // sortedWith returns a new list and leaves the caller's list unchanged; compareValues
        // places a null special, product or sequence before any set sequence.
        this.specials = specials.sortedWith(Comparator { one, two ->
            compareValues(one?.mProduct?.mSequence, two?.mProduct?.mSequence)
        })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpecialHolder) {
            val special = specials[position]
            // A null special binds nothing, so a recycled view keeps whatever it showed before.
            if (special != null) {
                holder.item.bindSpecial(special, position)
            }

        } else if (holder is SpecialDisclaimerHolder) {
            holder.item.setContent(BannerItemModel(disclaimer))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {

        return if (type == VIEW_TYPE_SPECIAL) {

            val view = OrderSpecialView(parent.context, true)
            view.mIsProvinceOntario = isProvinceOntario()
            view.setHomeSpecial(false)
            // genericSpecial is read only at creation, so views created before a later
            // updateSpecials keep the earlier setting.
            view.setGenericSpecial(genericSpecial)
            view.initBinding()
            SpecialHolder(view)

        } else {

            val view = DisclaimerView(parent.context)
            view.setContentBackground(Color.TRANSPARENT)
            view.setContentTextSize(14f)
            SpecialDisclaimerHolder(view)
        }
    }

    data class SpecialDisclaimerHolder(val item: DisclaimerView) : RecyclerView.ViewHolder(item)

    data class SpecialHolder(val item: OrderSpecialView) : RecyclerView.ViewHolder(item)
}
