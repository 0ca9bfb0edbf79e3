/*
 * Binds a ConfigMultiSelectorModel into an optional header and a vertical checklist. With a
 * configuration it shows the combo header and a ProductSelectorAdapter over that configuration's
 * products. With only a product and options it hides the header and uses an OptionSelectorAdapter.
 * Both adapters report taps to the view's context, which must implement their listener interfaces.
 */
package app.config.views

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.adapters.OptionSelectorAdapter
import app.config.adapters.ProductSelectorAdapter
import app.config.models.ConfigMultiSelectorModel
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigMultiSelectorBinding
import com.squareup.picasso.Picasso

/**
 * A checklist row of a configuration list: the products of a combo group under its header, or
 * the options of a sub-configuration. Taps go to the hosting screen, which implements the
 * adapters' listeners.
 */
class ConfigMultiSelectorView(context: Context) : LinearLayout(context) {

    private val binding = ViewConfigMultiSelectorBinding.inflate(LayoutInflater.from(context), this)
    private val padding = resources.getDimension(R.dimen.config_section_padding).toInt()

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Only bottom padding, so the header and list run to the row's edges.
        setPadding(0, 0, 0, padding)
        binding.configMultiSelectorList.layoutManager = LinearLayoutManager(context)
    }

    fun setContent(content: ConfigMultiSelectorModel) {
        val configuration = content.configuration
        // No configuration means the option form, which has no header.
        if (configuration == null) {
            binding.configHeader.root.visibility = View.GONE
        } else {
            binding.configHeader.root.visibility = View.VISIBLE
            binding.configHeader.configSpecialColorOverlay.setBackgroundColor(configuration.mColor)
            // For an empty or null URL, any load still pending into this image view is cancelled
            // and the image is cleared, so a reused row cannot show an earlier row's picture.
            if (!TextUtils.isEmpty(configuration.mImageUrl)) {
                Picasso.get().load(configuration.mImageUrl).into(binding.configHeader.configSpecialImage)
            } else {
                Picasso.get().cancelRequest(binding.configHeader.configSpecialImage)
                binding.configHeader.configSpecialImage.setImageDrawable(null)
            }
            binding.configHeader.configSpecialTitle.text = configuration.mTitle
            binding.configHeader.configSpecialSubtitle.text = configuration.mSubtitle
            // The subtitle is hidden when empty so it takes no space.
            binding.configHeader.configSpecialSubtitle.visibility =
                if (TextUtils.isEmpty(configuration.mSubtitle)) View.GONE else View.VISIBLE
        }

        val product = content.product
        val options = content.options
        // The configuration wins when both forms are set; with neither, the list gets no adapter
        // and shows nothing. The casts require the context to implement the matching listener,
        // otherwise binding throws ClassCastException.
        binding.configMultiSelectorList.adapter = if (configuration != null) {
            ProductSelectorAdapter(context, configuration.mProducts, 1, context as ProductSelectorAdapter.ProductActionListener)
        } else if (product != null && options != null) {
            OptionSelectorAdapter(context, product, options, 1, context as OptionSelectorAdapter.OptionSelectionListener)
        } else {
            null
        }
    }
}
