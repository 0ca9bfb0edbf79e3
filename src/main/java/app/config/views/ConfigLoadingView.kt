/*
 * A padded vertical row holding a shimmer container; binding a ConfigLoadingContent only starts
 * the shimmer animation, because the content carries no data.
 */
package app.config.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.config.models.ConfigLoadingContent
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigLoadingBinding

/**
 * The shimmering placeholder row of a configuration list while it loads.
 */
class ConfigLoadingView(context: Context) : LinearLayout(context) {

    private val binding = ViewConfigLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The dimension is truncated to whole pixels by toInt.
     */
    private val padding = resources.getDimension(R.dimen.config_section_padding).toInt()

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
    }

    fun setContent(content: ConfigLoadingContent) {
        // The content is not read; every bind starts the animation, so the row shimmers whenever
        // it is shown.
        binding.shimmerContainer.startShimmerAnimation()
    }
}
