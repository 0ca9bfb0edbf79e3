/*
 * Shows a club banner in the cart. The layout is inflated and bound once at construction, and
 * setContent then fills it from a ClubBannerItem. setContent chooses one of four cases. Each case
 * shows either the login panel, with the earn threshold and available balance, or the logout
 * panel, with a title and a message. Tapping the banner runs the item's own callback.
 */
package app.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import app.checkout.ClubBannerItem
import app.ui.AppUtils
import com.evleza.production.R
import com.evleza.production.databinding.ViewCartClubBannerBinding

class CartClubBannerView(context: Context) : RelativeLayout(context)
{
    private val TAG = this::class.java.simpleName

    private var banner: ClubBannerItem? = null
    /**
     * Assigned by initView, which runs from init, so the binding exists before any setContent
     * call.
     */
    private lateinit var binding: ViewCartClubBannerBinding

    init
    {
        initView()
    }

    private fun initView()
    {
        // With attachToRoot set to true, the layout is added as a child of this view, and the
        // returned root is handed to bind to look up the child views.
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.view_cart_club_banner, this, true)
        binding = ViewCartClubBannerBinding.bind(inflatedView)
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * Runs the banner item's onClick callback.
     */
    private fun onBannerClick(self: View, banner: ClubBannerItem)
    {
        banner.onClick.invoke()
    }

    fun setContent(banner: ClubBannerItem)
    {
        this.banner = banner
        // The listener is replaced on every call and captures this call's banner, so a reused view
        // runs the latest item's callback.
        binding.clubBannerView.setOnClickListener {
            onBannerClick(it, banner)
        }

        // Comparing with true treats null as false. This check comes first, so it overrides the
        // membership flags: with showLogOut true, a visible member still sees the "unable to
        // retrieve balance" text.
        if (banner.showLogOut == true)
        {
            binding.clubBannerLogin.visibility = GONE
            binding.clubBannerLogout.visibility = VISIBLE

            binding.clubBannerLoginTitle.text = context.getString(R.string.unable_to_retrieve_balance)
            binding.clubBannerLoginContent.text = context.getString(R.string.please_try_again_later)
        }
        else if (banner.isMember && banner.isVisible)
        {
            binding.clubBannerLogin.visibility = VISIBLE
            binding.clubBannerLogout.visibility = GONE

            // The threshold and balance are turned into strings and then formatted as prices by
            // AppUtils.
            binding.clubBannerEarnContent.text = AppUtils.formatPrice(context, banner.threshold.toString())
            binding.clubBannerAvailableContent.text = AppUtils.formatPrice(context, banner.balance.toString())
        }
        else if (banner.isMember && !banner.isVisible)
        {
            // The member is not visible, so the logout panel shows the no-club title with the
            // item's message.
            binding.clubBannerLogin.visibility = GONE
            binding.clubBannerLogout.visibility = VISIBLE
            binding.clubBannerLoginTitle.text = context.getString(R.string.cart_club_banner_no_club_title)
            binding.clubBannerLoginContent.text = banner.logOutMessage
        }

        else
        {
            // This case covers non-members whose showLogOut is not true.
            binding.clubBannerLogin.visibility = GONE
            binding.clubBannerLogout.visibility = VISIBLE
            binding.clubBannerLoginTitle.text = context.getString(R.string.cart_club_banner_logout_title)
            binding.clubBannerLoginContent.text = banner.logOutMessage
        }
    }
}
