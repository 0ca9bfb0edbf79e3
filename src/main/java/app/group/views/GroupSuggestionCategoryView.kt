/*
 * Shows one suggestion category as a title above a pager of its suggestions. The constructor
 * inflates the layout and attaches it to this view, and setItem fills it.
 */
package app.group.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.home.views2.ForYouPagerAdapter
import com.evleza.production.databinding.ViewGroupSuggestionCategoryBinding
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel.GroupSuggestionCategory

class GroupSuggestionCategoryView : LinearLayout {

    private lateinit var binding: ViewGroupSuggestionCategoryBinding

    constructor(context: Context) : super(context) {
        initBinding()
    }

    private fun initBinding() {
        // With attachToRoot true, the layout's root is added as a child of this LinearLayout.
        binding = ViewGroupSuggestionCategoryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setItem(item: GroupSuggestionCategory) {

        binding.groupCategoryTitle.text = item.title
        // Each call builds a new adapter, replacing whatever the pager showed before.
        binding.groupCategoryPager.adapter = ForYouPagerAdapter(context, item.suggestionList)
    }
}
