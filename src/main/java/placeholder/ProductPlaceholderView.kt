package placeholder

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evleza.production.databinding.ViewProductListLoadingBinding

/**
 * The shimmering row a product list shows in place of a product that is not there yet.
 */
class ProductPlaceholderView(context: Context) : FrameLayout(context) {

    private val binding = ViewProductListLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding.shimmerContainer.startShimmerAnimation()
    }
}
