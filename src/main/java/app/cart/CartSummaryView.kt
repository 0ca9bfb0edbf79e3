/*
 * Renders a price summary card. setContent clears the row container and rebuilds one row per
 * SummaryItem entry; each row shows the entry name and its amount formatted by
 * AppUtils.formatPrice. A single gray divider is inserted before the first entry whose style is
 * not NORMAL, and BOLD or ORANGE styles then restyle that row. Dimensions are read from resources
 * once, when the view is constructed.
 */
package app.cart

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import app.checkout.SummaryItem
import app.ui.AppUtils

import com.evleza.production.R
import com.evleza.production.databinding.ViewCartSummaryBinding
import com.evleza.production.databinding.ViewCartSummaryPriceRowBinding

class CartSummaryView(context: Context) : RelativeLayout(context) {
    private val mTag = CartSummaryView::class.java.simpleName
    /**
     * getDimension returns pixels, which is why the text size is later applied with
     * COMPLEX_UNIT_PX and the margin and padding are truncated to Int.
     */
    private val mTotalTextSize = context.resources.getDimension(R.dimen.cart_summary_total_text_size)
    private val mMargin = context.resources.getDimension(R.dimen.margin_medium).toInt()
    private val mTotalPadding = context.resources.getDimension(R.dimen.cart_summary_total_padding).toInt()

    private lateinit var binding: ViewCartSummaryBinding
    private var mSummary: SummaryItem? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = ViewCartSummaryBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_cart_summary, this, true)
        )
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setContent(summary: SummaryItem) {
        mSummary = summary

        binding.cartSummaryList.elevation = 5f
        binding.cartSummaryTitle.text = summary.title
        // Clearing first makes repeated setContent calls replace the rows instead of appending to
        // them.
        binding.cartSummaryList.removeAllViews()

        // Allows at most one divider per call. With styles NORMAL, NORMAL, BOLD, ORANGE, the
        // divider lands between the second and third rows.
        var dividerAdded = false

        summary.entries.forEach {
            if (!dividerAdded && it.type != SummaryItem.SummaryEntry.EntryStyle.NORMAL) {
                // Add a separator line before the first entry that is not normal
                val divider = View(context)
                // The height of 2 is in raw pixels, and the top margin separates the line from the
                // row above it.
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 2)
                layoutParams.setMargins(0, mMargin, 0, 0)
                divider.layoutParams = layoutParams
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.generic_gray))

                binding.cartSummaryList.addView(divider)
                dividerAdded = true
            }

            val rowBinding = ViewCartSummaryPriceRowBinding.inflate(LayoutInflater.from(context))

            rowBinding.summaryEntryName.text = it.name
            rowBinding.summaryEntryValue.text = AppUtils.formatPrice(context, it.amount)

            binding.cartSummaryList.addView(rowBinding.root)

            when (it.type) {
                SummaryItem.SummaryEntry.EntryStyle.BOLD -> {
                    rowBinding.summaryEntryName.setFont(3)
                    rowBinding.summaryEntryValue.setFont(3)
                }
                // ORANGE rows get the same font change as BOLD, plus the primary color, the larger
                // total text size and equal top and bottom padding. NORMAL and any other style
                // keep the row as inflated.
                SummaryItem.SummaryEntry.EntryStyle.ORANGE -> {
                    rowBinding.summaryEntryName.setFont(3)
                    rowBinding.summaryEntryValue.setFont(3)

                    rowBinding.summaryEntryName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    rowBinding.summaryEntryValue.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))

                    rowBinding.summaryEntryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTotalTextSize)
                    rowBinding.summaryEntryValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTotalTextSize)

                    rowBinding.root.setPadding(
                        rowBinding.root.paddingLeft,
                        mTotalPadding,
                        rowBinding.root.paddingRight,
                        mTotalPadding
                    )
                }
                else -> {}
            }
        }
    }
}
