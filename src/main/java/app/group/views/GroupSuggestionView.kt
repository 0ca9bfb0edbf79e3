/*
 * Shows one group suggestion as a card with a title, a description and an image, and opens its
 * detail screen when tapped. The layout is inflated into this view at construction. setItem binds
 * the data and the click handler, and the handler packs the suggestion into the bundle that opens
 * CategoryDetailsActivity.
 */
package app.group.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evleza.production.R
import com.evleza.production.databinding.ViewGroupSuggestionsBinding
import com.evleza.production.modules.category.views.CategoryDetailsActivity
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel.GroupSuggestionCategory.Suggestion
import com.squareup.picasso.Picasso
import navigation.Navigator
import navigation.TransitionType

class GroupSuggestionView : LinearLayout {

    private lateinit var binding: ViewGroupSuggestionsBinding

    constructor(context: Context) : super(context) {
        initBinding()
    }

    private fun initBinding() {
        // With attachToRoot true, inflate returns this view, so bind looks up the layout's views
        // among the children just added.
        binding = ViewGroupSuggestionsBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_group_suggestions, this, true))
    }

    private fun openSuggestionDetails(item: Suggestion, v: View) {
        val bundle = Bundle()
        // Stores the category type, the suggestion itself and a localized title under fixed keys.
        bundle.putSerializable("TYPE", CategoryDetailsActivity.CategoryType.GROUP_SUGGESTION)
        bundle.putParcelable("ARGS_GROUP_SUGGESTION", item)
        bundle.putString("TITLE", context.getString(R.string.order_for_you_details))

        Navigator.instance.openActivity(context, CategoryDetailsActivity::class.java, bundle, null, TransitionType.FROM_RIGHT)
    }

    fun setItem(item: Suggestion) {

        binding.groupSuggestionTitle.text = item.title
        binding.groupSuggestionDescription.text = item.description

        val request = Picasso.get()
            .load(item.imgUri)
            .resize(400, 250)
            .placeholder(R.drawable.img_pizza)

        request.into(binding.groupSuggestionImage)

        // Each setItem replaces the click listener, so a reused view opens the latest item.
        binding.groupSuggestionItem.setOnClickListener { view -> openSuggestionDetails(item, view) }
    }
}
