/*
 * Shows a disclaimer banner: an inflated text block on a fixed background colour, followed by one
 * icon-and-text line for each entry in the model's drawables map. setContent sets or hides the
 * main text and appends those lines. resetPadding, setContentBackground and setContentTextSize
 * adjust the look afterwards.
 */
package app.config.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.models.BannerItemModel
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigDisclaimerBinding

class DisclaimerView (context: Context): LinearLayout(context) {

    private lateinit var binding: ViewConfigDisclaimerBinding
    private val tag = DisclaimerView::class.java.simpleName
    private val padding = resources.getDimension(R.dimen.config_disclaimer_padding).toInt()
    /**
     * Builds one icon line with the icon to the left of the text, small top padding and a small
     * gap, styled by ConfigDisclaimer.
     */
    private fun getDisclaimerTextView(): TextView {

        val txtView = TextView(context)

        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        txtView.layoutParams = layoutParams
        txtView.gravity = Gravity.CENTER_VERTICAL
        txtView.setPadding(0, context.resources.getDimensionPixelSize(R.dimen.margin_small), 0, 0)
        txtView.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.margin_small)

        txtView.setTextAppearance(context, R.style.ConfigDisclaimer)

        return txtView

    }

    init {
        initViews()
    }

    private fun initViews() {

        orientation = VERTICAL

        val view = LayoutInflater.from(context).inflate(R.layout.view_config_disclaimer, this, true)
        binding = ViewConfigDisclaimerBinding.bind(view)

        // The bottom padding is five times the rest, so 8px gives 40px at the bottom; resetPadding
        // makes all four sides equal.
        setPadding(padding, padding, padding, padding * 5)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.browse_category_list_bg))
    }

    private fun setContentMultiple(map: HashMap<String, Int>) {

        // HashMap iteration order is not defined, so the lines may not appear in the order the
        // entries were added.
        for (key in map.keys) {

            val txtView = getDisclaimerTextView()

            val intRes = map[key] as Int

            txtView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, intRes), null, null, null)
            txtView.text = key

            // Lines are appended after the existing children, so each call to setContent adds
            // another set of lines.
            addView(txtView)

        }
    }

    fun resetPadding() {
        setPadding(padding, padding, padding, padding)
    }

    @SuppressLint("SetTextI18n")
    fun setContent(content: BannerItemModel) {

        content.text?.let {

            binding.disclaimerContent.text = it

        }?: kotlin.run {

            // A null text removes the main text block from the layout; nothing here makes it
            // visible again.
            binding.disclaimerContent.visibility = View.GONE
        }

        content.drawables?.let {

            setContentMultiple(it)
        }
    }

    fun setContentBackground(resId: Int) {
        binding.disclaimerContent.setBackgroundResource(resId)

    }

    fun setContentTextSize(size: Float) {
        // Setting the textSize property interprets the value as sp, not pixels.
        binding.disclaimerContent.textSize = size

    }

}
