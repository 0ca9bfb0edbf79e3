/*
 * Shows a single suggestion line with an optional icon, inflated once in the constructor. The row
 * is not clickable, and setContent fills it in.
 */
package app.location.entry

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evleza.production.databinding.ViewLocationEntrySuggestionSimpleBinding

class LocationSuggestionSimpleView(context: Context): LinearLayout(context) {

    private lateinit var binding: ViewLocationEntrySuggestionSimpleBinding

    init { inflate() }

    private fun inflate() {
        binding = ViewLocationEntrySuggestionSimpleBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        this.isClickable = false
    }

    /**
     * Hiding the icon with GONE also frees its space in the row.
     */
    fun setContent(content: String, showIcon: Boolean) {
        binding.locationEntrySimpleSuggestion.text = content
        // The icon is made visible or hidden on every call, so reusing the view with another
        // setting works.
        if(showIcon) binding.locationEntryIcon.visibility = View.VISIBLE
        else binding.locationEntryIcon.visibility = View.GONE
    }

}
