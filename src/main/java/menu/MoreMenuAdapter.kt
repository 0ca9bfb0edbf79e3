/*
 * Position 0 is always the header, so every option sits one position later, and the view type,
 * holder creation and binding all rely on that offset. The header's text is chosen from the
 * account's guest flag each time it is bound. Taps on both kinds of row go to the one listener as
 * a type id.
 */
package menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.R
import com.evleza.production.databinding.ViewMoreMenuHeaderBinding
import com.evleza.production.databinding.ViewMoreMenuOptionBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.more.views.MoreFragment.MoreMenuOption
import com.evleza.production.modules.more.views.MoreFragment.MoreMenuOption.MoreMenuOptionType

/**
 * The More tab's list: a header row (sign in, or the signed-in name with sign out) at position 0,
 * then one row per option. A tap reports the row's type id; a disabled option is dimmed and takes
 * no taps.
 */
class MoreMenuAdapter(
    private val context: Context,
    private val options: ArrayList<MoreMenuOption>,
    private val account: AccountModel,
    private val listener: MoreMenuAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface MoreMenuAdapterListener {
        fun onMenuOptionClick(id: Int)
    }

    private class HeaderHolder(val binding: ViewMoreMenuHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private class OptionHolder(val binding: ViewMoreMenuOptionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * One more than the options, for the header, so an empty option list still shows the header
     * alone.
     */
    override fun getItemCount(): Int = options.size + 1

    /**
     * The view type picks the holder class in onCreateViewHolder, and onBindViewHolder tells the
     * two holders apart by their class.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_OPTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(ViewMoreMenuHeaderBinding.inflate(inflater, parent, false))
        } else {
            OptionHolder(ViewMoreMenuOptionBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            if (account.mIsGuest) {
                holder.binding.moreLoggedState.text = context.getString(R.string.account_signin)
                holder.binding.moreUserName.visibility = View.GONE
            } else {
                holder.binding.moreLoggedState.text = context.getString(R.string.dialog_account_signout_title)
                // Missing names become empty and the join is trimmed, so a first name alone shows
                // with no trailing space. If both are missing, the label is empty but stays
                // visible.
                holder.binding.moreUserName.text = "${account.mFirstName ?: ""} ${account.mLastName ?: ""}".trim()
                holder.binding.moreUserName.visibility = View.VISIBLE
            }
            // The header reports the HEADER id whether the user is a guest or signed in.
            holder.binding.root.setOnClickListener { listener.onMenuOptionClick(MoreMenuOptionType.HEADER.id) }
        } else if (holder is OptionHolder) {
            // Shifts past the header, so position 1 binds options[0].
            val option = options[position - 1]
            holder.binding.moreOptionIcon.setImageDrawable(option.img)
            holder.binding.moreOptionName.text = option.title
            holder.binding.root.alpha = if (option.enabled) 1f else 0.5f
            holder.binding.root.isEnabled = option.enabled
            // The click listener checks enabled again, so a click that still reaches a disabled
            // row reports nothing.
            holder.binding.root.setOnClickListener {
                if (option.enabled) listener.onMenuOptionClick(option.type.id)
            }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_OPTION = 1
    }
}
