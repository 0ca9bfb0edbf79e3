/*
 * Shows the account options in a RecyclerView, followed by one sign-out row when that row is
 * enabled. The item count and the view type both come from options.size: positions below it are
 * option rows, and the position equal to it is the sign-out row. onCreateViewHolder inflates the
 * layout that matches the view type, and onBindViewHolder fills it in. A click on either kind of
 * row passes an id to the listener: the option's type id, or the SIGNOUT id.
 */
package account.options

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import account.AccountViewModel.AccountOption
import account.AccountViewModel.AccountOption.AccountOptionType
import com.evleza.production.R
import com.evleza.production.databinding.ViewAccountOptionBinding
import com.evleza.production.databinding.ViewAccountSignoutBinding
import com.squareup.picasso.Picasso

class AccountOptionsAdapter(
    private val context: Context?,
    private var options: ArrayList<AccountOption>,
    private var showSignOut: Boolean,
    private val listener: OptionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val viewTypeOption = 1
    private val viewTypeSignOut = 2

    /**
     * The dimension is truncated to whole pixels, and it falls back to 0 when there is no context.
     */
    private val imagePadding = context?.resources?.getDimension(R.dimen.account_options_image_padding)?.toInt() ?: 0

    data class AccountOptionHolder(private val item: ConstraintLayout) : RecyclerView.ViewHolder(item)
    data class AccountSignOutHolder(private val item: ConstraintLayout) : RecyclerView.ViewHolder(item)

    interface OptionClickListener {
        fun onItemSelected(id: Int)
    }

    override fun getItemCount(): Int {
        // For example, 4 options with sign-out shown give 5 rows, and without sign-out they give
        // 4.
        return options.size + if (showSignOut) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With 4 options, positions 0 to 3 are option rows and position 4 is the sign-out row.
        return if (position < options.size) viewTypeOption else viewTypeSignOut
    }

    /**
     * It notifies only on an actual change, and it inserts or removes at index options.size
     * because the sign-out row sits there.
     */
    fun setShowSignOut(value: Boolean) {
        if (showSignOut != value) {
            showSignOut = value
            if (value)
                notifyItemInserted(options.size)
            else
                notifyItemRemoved(options.size)
        }
    }

    /**
     * It marks positions 0 up to the new list's size as changed.
     */
    fun setOptions(newOptions: ArrayList<AccountOption>) {
        options = newOptions
        notifyItemRangeChanged(0, options.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountOptionHolder) {
            val optionBinding = ViewAccountOptionBinding.bind(holder.itemView)
            val imgUrl = options[position].imgUrl
            // A non-empty URL is loaded with Picasso, using the local drawable as the placeholder,
            // which the !! requires to be non-null; otherwise the drawable is shown directly.
            if (imgUrl != null && imgUrl.isNotEmpty())
                Picasso.get()
                    .load(imgUrl)
                    .placeholder(options[position].img!!)
                    .into(optionBinding.accountOptionImage)
            else
                optionBinding.accountOptionImage.setImageDrawable(options[position].img)
            optionBinding.accountOptionTitle.setText(options[position].title)
            optionBinding.accountOptionContent.setText(options[position].content)
            // Padding is set only when centerImg is true.
            if (options[position].centerImg) {
                optionBinding.accountOptionImage.setPadding(
                    imagePadding, imagePadding, imagePadding, imagePadding
                )
            }

            optionBinding.accountOption.setOnClickListener {
                listener.onItemSelected(options[position].type.id)
            }
        }
        else if (holder is AccountSignOutHolder) {
            val signOutBinding = ViewAccountSignoutBinding.bind(holder.itemView)
            signOutBinding.accountSignout.setOnClickListener {
                listener.onItemSelected(AccountOptionType.SIGNOUT.id)
            }
        }
    }

    /**
     * Any view type other than viewTypeOption produces a sign-out holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypeOption) {
            val optionBinding = ViewAccountOptionBinding.inflate(LayoutInflater.from(context), parent, false)
            return AccountOptionHolder(optionBinding.root)
        } else {
            val signOutBinding = ViewAccountSignoutBinding.inflate(LayoutInflater.from(context), parent, false)
            return AccountSignOutHolder(signOutBinding.root)
        }

    }
}
