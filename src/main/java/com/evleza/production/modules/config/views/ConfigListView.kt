/*
 * A list row that shows one ListConfigItem: a title, an optional choice line, either a five-column
 * grid of options or a text summary, and an optional header for a special configuration.
 * setContent stores the model and fills each part. The grid adapter and the root click listener
 * both lead into openConfiguration, which reads that stored model. A click either hands an item id
 * and a parent id to the model's extra callback, or opens a detail or config screen through
 * Navigator. Both listeners are attached only by setContent, after the model is stored.
 */
package com.evleza.production.modules.config.views

import app.config.adapters.ConfigGridAdapter
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evleza.production.R
import com.evleza.production.databinding.ViewConfigListBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.models.ListConfigItem
import com.evleza.production.modules.config.models.Configuration
import com.evleza.production.modules.home.models.SpecialModel
import com.squareup.picasso.Picasso
import navigation.Navigator
import navigation.TransitionType
import app.ui.ViewUtils
import app.ui.hide
import app.ui.show

class ConfigListView(context: Context) : RelativeLayout(context) {
    private val tag : String = ConfigListView::class.java.simpleName
    /**
     * Used only as the root's bottom padding, to space this section from the next.
     */
    private val sectionPadding = resources.getDimension(R.dimen.config_section_padding).toInt()
    private val boxMargin = resources.getDimension(R.dimen.config_box_margin).toInt()
    private val columnCount = 5
    /**
     * Stays null until setContent runs; openConfiguration does nothing while it is null.
     */
    private var model: ListConfigItem? = null
    private lateinit var binding : ViewConfigListBinding

    init {
        setUpViews()
    }


    private fun setUpViews() {
        // Inflating with attachToRoot true adds the layout as a child of this view, and bind then
        // wraps that inflated tree.
        binding = ViewConfigListBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_config_list, this, true))
        // set padding to root
        setPadding(0,0,0,sectionPadding)
        // set root layout params
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // set selectableItemBackground
        val vTypedValue = TypedValue()
        // With resolveRefs true, resourceId holds the theme's touch-feedback drawable, so the
        // whole row shows a press state.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, vTypedValue, true)
        background = ContextCompat.getDrawable(context, vTypedValue.resourceId)

        // Vertical grid with columnCount spans, matching the width that computeColumnWidth divides
        // by.
        binding.configList.layoutManager = GridLayoutManager(context, columnCount, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Takes one boxMargin off the screen width and divides by the column count with integer
     * division. For example, a 1080 px screen with a 20 px margin gives (1080 - 20) / 5 = 212 px
     * per column.
     */
    private fun computeColumnWidth(context: Context) : Int {
        val displaySize = context.resources.displayMetrics
        val screenWidth = displaySize.widthPixels
        val gridPadding = boxMargin
        return (screenWidth - gridPadding) / columnCount
    }

    // click listeners

    private fun onRootClick(v: View) {
        openConfiguration(null)
    }

    private fun onOptionSelected(option: Configuration.Option) {
        openConfiguration(option)
    }

    /**
     * A null option means the whole row was tapped, not a single grid option.
     */
    private fun openConfiguration(option: Configuration.Option?) {
        val model = model ?: return
        if (model.extra != null) {
            // Uses the tapped option's mParentId when it has one; otherwise, and for row taps, it
            // uses the item's own mId.
            model.extra?.invoke(model.listItem.id, option?.mParentId ?: model.mId)
        } else {
            if (model.specialConfiguration == null) {
                val productModel = model.product

                // Without a special configuration, the product detail screen opens on its first
                // tab.
                val args = Bundle()
                args.putParcelable("DETAIL_CONFIG_PRODUCT", productModel)
                args.putInt("DETAIL_CONFIG_TAB_INDEX", 0)
                Navigator.navigate(context, DetailConfigActivity::class.java, args, null, TransitionType.FROM_RIGHT)

            } else {
                // Any mType not listed falls into the empty else branch, so the tap does nothing.
                when(model.specialConfiguration?.mType) {
                    ProductModel.ProductType.CONFIGURABLE, ProductModel.ProductType.MULTI_CONFIGURABLE, ProductModel.ProductType.ZERO_CONFIGURABLE -> {
                        val args = Bundle()
                        args.putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
                        args.putSerializable("ProductType", ConfigActivity.ProductType.SINGLE_PIZZA)
                        // Both branches send the same mode and quantity cap and differ only in the
                        // ProductType they pass.
                        args.putInt("MAX_QTY", 10)
                        Navigator.navigate(context, ConfigActivity::class.java, args, null, TransitionType.FROM_RIGHT)
                    }
                    ProductModel.ProductType.INDIVIDUAL_ITEM -> {
                        val args = Bundle()
                        args.putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
                        args.putSerializable("ProductType", ConfigActivity.ProductType.INDIVIDUAL_ITEM)
                        args.putInt("MAX_QTY", 10)
                        Navigator.navigate(context, ConfigActivity::class.java, args, null, TransitionType.FROM_RIGHT)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The choice line is removed from layout when there is no text, not just emptied.
     */
    private fun setChoiceText(text: String?) {
        if (text.isNullOrEmpty()) {
            binding.configChoice.visibility = GONE
        } else {
            binding.configChoice.visibility = VISIBLE
            binding.configChoice.text = text
        }
    }

    private fun setGridItems(items: List<Configuration.Option>) {
        // The list must be an ArrayList at runtime, since this cast throws otherwise.
        val joined = ViewUtils.joinOptions(items as ArrayList<Configuration.Option>, context)
        // hide the summary when it is empty or was built from missing values
        if (joined.isNullOrEmpty() || joined.contains("null")) binding.configContent.hide()
        else {
            binding.configContent.show()
            binding.configContent.text = joined
        }

        val columnWidth = computeColumnWidth(context)
        // Each grid tap is passed to onOptionSelected, which leads into openConfiguration with
        // that option.
        val adapter = ConfigGridAdapter(context, items, columnWidth) { onOptionSelected(it) }
        binding.configList.adapter = adapter
    }

    /**
     * It can be called again to rebind the row; each call replaces the model, the grid adapter and
     * the click listener.
     */
    fun setContent(model: ListConfigItem) {
        this.model = model
        setChoiceText(model.choice)
        binding.configTitle.text = model.title

        // takeIf turns an empty list into null, so a null list and an empty one both take the
        // text-only branch.
        val hasItems = (model.items as List<Configuration.Option>?)?.takeIf { it.isNotEmpty() }
        if (hasItems != null) {
            binding.configList.show()
            setGridItems(hasItems)
        } else {
            binding.configList.hide()
            binding.configContent.show()
            // Rich spanned text wins; the placeholder shows only when it is null.
            binding.configContent.text = model.spanned ?: model.emptyPlaceHolder
        }

        // special configuration header
        if (model.specialConfiguration == null) {
            binding.configHeader.root.visibility = GONE
        } else {
            binding.configHeader.root.visibility = VISIBLE
            // A missing color falls back to 0, which is fully transparent, so no tint is drawn.
            binding.configHeader.configSpecialColorOverlay.setBackgroundColor(model.specialConfiguration?.mColor ?: 0)
            Picasso.get().load(model.specialConfiguration?.mImageUrl).into(binding.configHeader.configSpecialImage)
            binding.configHeader.configSpecialTitle.text = model.specialConfiguration?.mTitle
            if (!TextUtils.isEmpty(model.specialConfiguration?.mSubtitle)) {
                binding.configHeader.configSpecialSubtitle.visibility = VISIBLE
                binding.configHeader.configSpecialSubtitle.text = model.specialConfiguration?.mSubtitle
            }
            else {
                binding.configHeader.configSpecialSubtitle.visibility = GONE
            }
        }

        setOnClickListener{onRootClick(it)}
    }

}
