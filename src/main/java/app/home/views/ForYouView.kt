/*
 * Draws the "for you" card in one of two modes, chosen in setItem from the item's kind and club
 * type: a pie chart with available and earned balances, or an image with optional coupon-wallet
 * text. The click handler is set once when the view is built and calls whatever listener
 * setOnForYouClick last stored. bind passes the scroll-focus callback and index to both the title
 * and the image.
 */
package app.home.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evleza.production.R
import com.evleza.production.databinding.ViewOrderForYouBinding
import com.evleza.production.modules.home.models.ForYouModel
import com.squareup.picasso.Picasso
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.hide
import app.ui.show
import app.ui.setScrollFocusListener

class ForYouView(context: Context) : LinearLayout(context) {
    private val tag: String = javaClass.simpleName
    private lateinit var binding: ViewOrderForYouBinding

    private var forYouClickListener: (() -> Unit)? = null
    var mItem: ForYouModel? = null;

    companion object {}

    init {
        initView()
    }

    private fun initView() {
        binding = ViewOrderForYouBinding.inflate(LayoutInflater.from(context), this, true)
        // The listener field is read when the tap happens, so setOnForYouClick may be called after
        // construction; until then taps do nothing.
        binding.forYouItem.setOnClickListener { onViewClick(this, it) }
    }

    private fun onViewClick(forYouView: ForYouView, view: View) {
        forYouView.forYouClickListener?.invoke()
    }

    fun bind(index: Int, listener: ((Boolean) -> Unit)?) {
        binding.forYouTitle.setScrollFocusListener(listener, index)
        binding.forYouImage.setScrollFocusListener(listener, index)
    }

    fun setItem(item: ForYouModel) {
        mItem = item
        binding.forYouTitle.text = item.title
        binding.forYouImage.contentDescription =
            "${item.title}${context.getString(R.string.acessibility_double_tap)}"

        // Pie mode needs both conditions; a club_11_11 item with any other club type falls through
        // to image mode.
        if (item.mKind == "club_11_11" && item.mClubType == 0) {
            binding.forYouPieView.show()
            binding.forYouImage.hide()
            binding.couponWalletText.hide()
            // A missing percentage draws an empty chart (0).
            binding.forYouPieChart.percent = item.mPercentage ?: 0f

            binding.forYouCardBalValue.text =
                AppUtils.formatBalance(context.getString(R.string.short_available_bal_format, item.mAvailable?.toFloat()))
            binding.forYouCardPendingValue.text = AppUtils.formatBalance(
                context.getString(
                    R.string.short_available_bal_format,
                    item.mEarned?.toFloat()
                )
            )

        } else {
            binding.forYouPieView.hide()
            binding.forYouImage.show()
            if(item.mKind == "coupon_wallet") {
                binding.couponWalletText.show()
                if(SessionManager.isGuestUser()){
                    binding.couponWalletText.setText(context.getString(R.string.login_to_add_a_coupon))
                } else {
                    // When the count is null the text is not set, so it keeps whatever an earlier
                    // item left there.
                    if (item.mCouponCount != null) {
                        if (item.mCouponCount != 0) {
                            // For a count of 3, the you_have string is formatted with 3 and
                            // followed by the coupon plural chosen for quantity 3.
                            binding.couponWalletText.text =
                                String.format(context.getString(R.string.you_have), item.mCouponCount) + context.resources.getQuantityString(
                                    R.plurals.coupon,
                                    item.mCouponCount!!,
                                    item.mCouponCount
                                )
                            // Centre alignment is set only in this branch and is never reset, so
                            // it stays on for later items.
                            binding.couponWalletText.setTextAlignment(TEXT_ALIGNMENT_CENTER)
                        } else
                            binding.couponWalletText.text = context.getString(R.string.add_coupons)
                    }
                }
            } else {
                binding.couponWalletText.hide()
            }
            // The image is loaded only in image mode, with a fixed sample drawable shown on error.
            Picasso.get().load(item.mImageUrl).error(R.drawable.sample_megamunch)
                .into(binding.forYouImage)
        }
    }

    fun setOnForYouClick(listener: () -> Unit) {
        forYouClickListener = listener
    }
}
