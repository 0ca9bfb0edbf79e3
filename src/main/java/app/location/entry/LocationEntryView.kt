/*
 * Shows one location row in one of three layouts, chosen when the view is built from its type. The
 * constructor inflates just that layout's binding and attaches it as a child, makes the row
 * clickable with the theme's selectable background, and works out the hex colour used for invalid
 * warnings. setLocation then stores the location and fills in the inflated layout. For category
 * rows, setLocation also sets the selected styling, the icon tint, the set-action button and the
 * search line.
 */
package app.location.entry

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.AppUtils
import com.evleza.production.R
import com.evleza.production.databinding.ViewLocationEntryCategoryBinding
import com.evleza.production.databinding.ViewLocationEntrySuggestionCompleteBinding
import com.evleza.production.databinding.ViewLocationEntrySuggestionSimpleBinding
import com.evleza.production.modules.location.models.LocationModel
import com.evleza.production.modules.location.models.LocationModel.Location.CategoryType
import com.evleza.production.modules.location.models.LocationModel.Location.LocationType
import java.util.Locale

/**
 * The type fixes the layout for the life of the view; setLocation must get a location whose mType
 * matches it, or it reads a lateinit binding that was never set and throws.
 */
class LocationEntryView(context: Context, val type: LocationType): LinearLayout(context) {

    private val tag = LocationEntryView::class.java.simpleName

    private lateinit var simpleBinding: ViewLocationEntrySuggestionSimpleBinding
    private lateinit var completeBinding: ViewLocationEntrySuggestionCompleteBinding
    private lateinit var categoryBinding: ViewLocationEntryCategoryBinding

    /**
     * Holds six hex digits (RRGGBB) to put after "#" in the font tag of the invalid warning.
     */
    var mInvalidColorString: String? = null

    /**
     * Set by setLocation; reading it before the first call throws.
     */
    lateinit var mLocation: LocationModel.Location

    init {
        inflateBinding()
    }

    /**
     * Each inflate call passes attachToRoot true, so the layout's root becomes a child of this
     * view.
     */
    private fun inflateBinding() {
        when(type) {
            LocationType.SUGGESTION_SIMPLE -> simpleBinding = ViewLocationEntrySuggestionSimpleBinding.inflate(LayoutInflater.from(context), this, true)
            LocationType.SUGGESTION_COMPLETE -> completeBinding = ViewLocationEntrySuggestionCompleteBinding.inflate(LayoutInflater.from(context), this, true)
            LocationType.CATEGORY -> categoryBinding = ViewLocationEntryCategoryBinding.inflate(LayoutInflater.from(context), this, true)
        }
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        isClickable = true

        // Resolves the theme attribute to a drawable resource id so the row shows the standard
        // pressed feedback.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        background = ContextCompat.getDrawable(context, outValue.resourceId)

        val errorColor = ContextCompat.getColor(context, R.color.cart_delete_bg)
        // Example: a colour int 0xFFD32F2F formats as "FFD32F2F", and the substring below gives
        // "D32F2F"; this needs an alpha of at least 0x10 so that the alpha prints as two digits.
        val invalidColorValue = String.format(Locale.CANADA, "%X", errorColor)
        // Drop the leading alpha byte of the ARGB hex value
        mInvalidColorString = invalidColorValue.substring(2)
    }

    fun setLocation(location: LocationModel.Location) {
        mLocation = location

        // Branches on the location's type, not the view's, so the two must agree.
        when(location.mType) {
            LocationType.SUGGESTION_SIMPLE -> simpleBinding.locationEntrySimpleSuggestion.text = location.mContent
            LocationType.SUGGESTION_COMPLETE -> {
                completeBinding.locationEntrySuggestionTitle.text = location.mTitle
                completeBinding.locationEntrySuggestionContent.text = location.mContent
            }
            LocationType.CATEGORY -> {
                // The warning is added only when the entry is both invalid and selected; otherwise
                // the title stays plain.
                if(location.mInvalid && location.mSelected) {
                    val invalidString = context.getString(R.string.validation_invalid)
                    // The spaces inside the tag keep the warning apart from the title it is added
                    // to.
                    val fontStr = "<font color=\"#%s\"> $invalidString </font>"
                    val warning = String.format(Locale.CANADA, fontStr, mInvalidColorString)
                    val newString = location.mTitle + warning
                    val formattedString = AppUtils.fromHtml(newString)

                    categoryBinding.locationEntryTitle.text = formattedString
                } else {
                    categoryBinding.locationEntryTitle.text = location.mTitle
                }

                categoryBinding.locationEntryContent.text = location.mContent
                categoryBinding.locationEntryClickable.setOnClickListener(location.onClickListener)
                // Both branches set visibility, both text colours and the icon, so calling this
                // again for a new location leaves none of the old selected styling behind.
                if(location.mSelected) {
                    categoryBinding.locationSelected.visibility = View.VISIBLE
                    categoryBinding.locationEntryTitle.setTextColor(ContextCompat.getColor(context, R.color.generic_green))
                    categoryBinding.locationEntryContent.setTextColor(ContextCompat.getColor(context, R.color.generic_green))
                    // mutate() keeps the green tint on this drawable instead of on others loaded
                    // from the same resource; with no category or icon, the image is null and the
                    // icon is cleared.
                    val image = location.mCategoryType?.icon?.let { ContextCompat.getDrawable(context, it) }?.mutate()
                    image?.setTint(ContextCompat.getColor(context, R.color.generic_green))
                    categoryBinding.locationEntryCategoryIcon.setImageDrawable(image)
                } else {
                    categoryBinding.locationSelected.visibility = View.GONE
                    categoryBinding.locationEntryTitle.setTextColor(ContextCompat.getColor(context, R.color.location_content))
                    categoryBinding.locationEntryContent.setTextColor(ContextCompat.getColor(context, R.color.location_content))
                    categoryBinding.locationEntryCategoryIcon.setImageResource(location.mCategoryType?.icon ?: 0)
                }
                // A null category, or any value not listed, falls to else and leaves both views at
                // whatever visibility they had before.
                when(location.mCategoryType) {
                    CategoryType.HOME, CategoryType.WORK, CategoryType.BOOKMARK, CategoryType.SAVED -> {
                        if(!location.mConfigured) {
                            // The set action uses the same listener as the row's clickable area.
                            categoryBinding.locationSetAction.setOnClickListener(location.onClickListener)
                            categoryBinding.locationSetAction.visibility = View.VISIBLE
                        } else {
                            categoryBinding.locationSetAction.visibility = View.GONE
                        }
                        categoryBinding.locationSearchLine.visibility = View.GONE
                    }
                    CategoryType.SEARCH -> {
                        categoryBinding.locationSearchLine.visibility = View.VISIBLE
                        categoryBinding.locationSetAction.visibility = View.GONE
                    }
                    CategoryType.NEARBY, CategoryType.CURRENT, CategoryType.PREVIOUS, CategoryType.UNIVERSITY -> {
                        categoryBinding.locationSearchLine.visibility = View.GONE
                        categoryBinding.locationSetAction.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
    }

}
