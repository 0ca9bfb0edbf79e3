/*
 * A clickable, full-width row that inflates its city layout into itself at construction and shows
 * the text passed to setCity.
 */
package app.location.entry

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evleza.production.databinding.ViewCityNameBinding

class CityNameView : ConstraintLayout {
    /**
     * Set by initView from the only constructor.
     */
    private lateinit var binding: ViewCityNameBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        binding = ViewCityNameBinding.inflate(LayoutInflater.from(context), this, true)
        // Width fills the parent and height wraps its content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        isClickable = true
    }

    fun setCity(alpha: String) {
        binding.cityText.text = alpha
    }
}
