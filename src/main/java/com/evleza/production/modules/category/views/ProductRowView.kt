/*
 * Renders one list row for either a menu product or a configuration option. It inflates its
 * layout, loads the image with Picasso, and shows quantity, side, checkbox, dropdown and badge
 * controls that depend on the item's type. Callers set mInterractionType and mIsProvinceOntario,
 * then call bindProduct or bindOption with a ClickListener. The bind call stores the item and
 * listener that later tap, check and quantity callbacks read. Taps change the bound model's
 * mSelected, mExpanded and mQuantity fields directly and then notify the listener. The row also
 * acts as the quantity selector's callback, so a quantity of zero collapses whichever item was
 * bound last.
 */
package com.evleza.production.modules.category.views

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.adapters.DropdownAdapter
import app.menu.IntHolder
import app.ui.AppUtils
import app.ui.DividerItemDecoration as ListDividerDecoration
import app.ui.FontCache
import app.ui.ItemAdapter
import app.ui.ObservableList
import app.ui.hide
import app.ui.show
import com.evleza.production.R
import com.evleza.production.common.views.QuantitySelectorView
import com.evleza.production.databinding.LayoutMarketingBadgeIconBinding
import com.evleza.production.databinding.ViewProductRowBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.models.ProductModel.ProductType
import com.evleza.production.modules.config.models.Configuration.Option
import com.evleza.production.modules.config.models.Configuration.Option.OptionType as ConfigOptionType
import com.evleza.production.modules.config.views.ConfigActivity
import com.evleza.production.modules.config.views.SideSelectorView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import navigation.Navigator
import navigation.TransitionType

/**
 * When clearForeground is true, initView removes the cell's foreground drawable once, at
 * construction; later binds never restore it.
 */
class ProductRowView(context: Context, private val clearForeground: Boolean) : LinearLayout(context),
    QuantitySelectorView.QuantityChangeListener {

    private val tag = ProductRowView::class.java.simpleName

    /**
     * mProduct and mOption are lateinit and are set only by bindProduct and bindOption
     * respectively, so reading either before its bind call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewProductRowBinding
    private lateinit var mProduct: ProductModel
    private lateinit var mOption: Option
    /**
     * Tells onQuantityChanged which model to reset; each bind call overwrites it, so a reused row
     * follows its latest binding.
     */
    private var isProduct = true
    private lateinit var mClickListener: ClickListener
    /**
     * Tap and checkbox handlers read this at event time, but the quantity selector gets a copy
     * only during a bind call, so set it before binding.
     */
    var mInterractionType: InteractionType = InteractionType.ENABLED
    /**
     * Backs the horizontal badge strip; only bindOption clears and refills it.
     */
    private val items = ObservableList(ArrayList<Any>())
    private val adapter = ItemAdapter(items)
    /**
     * Passed to AppUtils.buildCheckoutLabel when the header is bound, so changing it affects only
     * later binds.
     */
    var mIsProvinceOntario = true
    /**
     * Invoked only when a selectable product's checkbox changes while interaction is ENABLED.
     */
    var onSelectableProductCheckChangedListener: (() -> Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        // Inflating with attachToRoot true makes this view the parent, and the binding is then
        // built from the inflated result.
        val view = LayoutInflater.from(context).inflate(R.layout.view_product_row, this, true)
        binding = ViewProductRowBinding.bind(view)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Animates direct children of this container as they are added, removed or change
        // visibility.
        val layoutTransition = LayoutTransition()
        setLayoutTransition(layoutTransition)

        // Badge icons are laid out in a horizontal strip whose content comes from items.
        binding.productRowBadges?.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        binding.productRowBadges?.adapter = adapter
        // Every IntHolder in items is drawn with the marketing badge layout through bindBadgeIcon.
        adapter.registerType(IntHolder::class, R.layout.layout_marketing_badge_icon) { view, model ->
            bindBadgeIcon(view, model)
        }

        if (clearForeground) {
            binding.productRowCell.foreground = null
        }
    }

    /**
     * The image loads asynchronously, and the error overlay is shown or hidden only when Picasso
     * reports the result, so until then it keeps its previous state. The price line combines
     * price, the calories string and the province flag.
     */
    private fun bindHeader(title: String?, price: String?, cals: String?, imageUrl: String?) {

        Picasso.get().load(imageUrl).into(binding.productRowImage, object : Callback {
            override fun onSuccess() {
                binding.productRowErrorLayout.root.hide()
            }

            override fun onError(e: Exception) {
                binding.productRowErrorLayout.root.show()
            }
        })

        binding.productRowTitle.text = title
        binding.productRowPriceCal.text = AppUtils.buildCheckoutLabel(binding.productRowTitle.context, price, cals, mIsProvinceOntario)
    }

    /**
     * Binds a configuration option: it marks the row as an option, hides the description text and
     * sets up controls for the option's type.
     */
    fun bindOption(item: Option, listener: ClickListener) {
        isProduct = false
        mOption = item
        mClickListener = listener
        bindHeader(item.mTitle, item.mPrice, item.mCals.toString(), item.mImageUrl)
        binding.productRowContent.visibility = View.GONE

        binding.productRowTitle.setTextColor(ContextCompat.getColor(context, R.color.generic_content))
        // These four option types allow the title to wrap onto two lines.
        if (item.mType == ConfigOptionType.QUANTITY_AND_SIDE || item.mType == ConfigOptionType.QUANTITY || item.mType == ConfigOptionType.SELECTABLE || item.mType == ConfigOptionType.MULTI_OPTIONS) {
            binding.productRowTitle.maxLines = 2
        }

        // The tap handler captures this item. SELECTABLE and MULTI_OPTIONS taps only ever select,
        // never deselect. QUANTITY types toggle the extra section, so the first tap on a collapsed
        // row with quantity 0 moves it to quantity 1, selected and expanded, and a second tap only
        // collapses it, keeping quantity and selection.
        binding.productRowCell.setOnClickListener {
            when (item.mType) {
                ConfigOptionType.SELECTABLE -> {
                    if (!item.mSelected) {
                        item.mSelected = true
                        binding.productRowSelected.visibility = View.VISIBLE
                    }
                }

                ConfigOptionType.QUANTITY_AND_SIDE, ConfigOptionType.QUANTITY -> {
                    binding.productRowCell.setBackgroundColor(Color.WHITE)
                    // A disabled row with zero quantity that is not selected ignores the tap
                    // entirely; the early return also skips the onSelectionChanged call below.
                    if (item.mQuantity == 0 && mInterractionType == InteractionType.DISABLED && !item.mSelected) {
                        return@setOnClickListener
                    } else {
                        if (!item.mExpanded) {
                            if (item.mQuantity == 0) {
                                item.mQuantity++
                            }

                            item.mSelected = true
                            item.mExpanded = true
                            binding.productRowSelected.visibility = View.VISIBLE
                            binding.productRowExtraSection.visibility = View.VISIBLE
                            // Refreshes the selector's label so it shows the quantity just written
                            // to the model.
                            binding.productRowQty.updateQuantityLabel()

                        } else {
                            item.mExpanded = false
                            binding.productRowExtraSection.visibility = View.GONE
                        }
                    }
                }

                ConfigOptionType.MULTI_OPTIONS -> {
                    binding.productRowCell.setBackgroundColor(Color.WHITE)
                    if (!item.mSelected) {
                        item.mSelected = true
                        binding.productRowSelected.visibility = View.VISIBLE
                        binding.productRowExtraSection.visibility = View.VISIBLE
                    }
                }
            }
            // Reached after every tap that did not return early, including types that no branch
            // above handles.
            mClickListener.onSelectionChanged()
        }

        // All type-specific controls are hidden first, so a reused row does not keep controls from
        // an earlier binding.
        binding.productRowQty.visibility = View.GONE
        binding.productRowSide.visibility = View.GONE
        binding.productRowMultioption.visibility = View.GONE
        when (item.mType) {
            ConfigOptionType.SELECTABLE -> {
                if (item.mSelected) {
                    binding.productRowSelected.visibility = View.VISIBLE
                } else {
                    binding.productRowSelected.visibility = View.GONE
                }
            }

            ConfigOptionType.QUANTITY_AND_SIDE -> {
                binding.productRowQty.visibility = View.VISIBLE
                binding.productRowSide.visibility = View.VISIBLE

                // The selector starts from 0 with the option's same-topping limit and reports
                // changes back to this row's onQuantityChanged.
                binding.productRowQty.bind(mOption, this, 0, mOption.mSameToppingLimit)
                binding.productRowQty.mInterractionType = mInterractionType

                // Side picks are only forwarded; the listener's onSideSelected decides what
                // follows.
                binding.productRowSide.bind(mOption, object : SideSelectorView.SideSelectorListener {
                    override fun onSideSelected() {
                        mClickListener.onSideSelected()
                    }
                })
                // Selected and expanded display is rebuilt from the model flags, so a rebound row
                // shows the state left by earlier taps.
                if (item.mSelected) {
                    binding.productRowSelected.visibility = View.VISIBLE
                    if (item.mExpanded) {
                        binding.productRowExtraSection.visibility = View.VISIBLE
                    } else {
                        binding.productRowExtraSection.visibility = View.GONE
                    }
                } else {
                    binding.productRowSelected.visibility = View.GONE
                    binding.productRowExtraSection.visibility = View.GONE
                }
            }


            ConfigOptionType.QUANTITY -> {
                binding.productRowQty.visibility = View.VISIBLE
                binding.productRowQty.bind(mOption, this, 0, item.mSameToppingLimit)
                binding.productRowQty.mInterractionType = mInterractionType
                if (item.mSelected) {
                    binding.productRowSelected.visibility = View.VISIBLE
                    if (item.mExpanded) {
                        binding.productRowExtraSection.visibility = View.VISIBLE
                    } else {
                        binding.productRowExtraSection.visibility = View.GONE
                    }
                } else {
                    binding.productRowSelected.visibility = View.GONE
                    binding.productRowExtraSection.visibility = View.GONE
                }
            }

            // For multi-option rows, being selected also reveals the extra section that holds the
            // dropdown list.
            ConfigOptionType.MULTI_OPTIONS -> {
                if (item.mSelected) {
                    binding.productRowSelected.visibility = View.VISIBLE
                    binding.productRowExtraSection.visibility = View.VISIBLE
                } else {
                    binding.productRowSelected.visibility = View.GONE
                    binding.productRowExtraSection.visibility = View.GONE
                }

                binding.productRowMultioption.visibility = View.VISIBLE
                binding.productRowMultioption.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // A new DropdownAdapter is made on each bind, seeded with the stored
                // mOptionSelected position.
                val adapter = DropdownAdapter(context, mOption.mOptionSelected)
                adapter.setOnSelectionListener(object : DropdownAdapter.SelectionListener {
                    // A pick stores both its position and that entry's code on the option, then
                    // notifies the listener.
                    override fun onSelected(position: Int) {
                        mOption.mOptionSelected = position
                        mOption.mOptionCode = mOption.mMultiOptions?.get(position)?.mCode
                        mClickListener.onSelectionChanged()
                    }
                })
                adapter.setItems(mOption.mMultiOptions)

                // Preselect the option matching the stored code, falling back to the first one
                mOption.mOptionCode?.let {
                    val defaultCode = it
                    // find gives null when no entry has the stored code, and the plain let still
                    // runs, leaving position 0. For example, with codes A, B, C a stored B selects
                    // 1 and a stored Z selects 0. If mOptionCode is null, the seeded position
                    // stays.
                    mOption.mMultiOptions?.find { o -> o.mCode == defaultCode }.let { op ->
                        var defaultOption = 0
                        if (op != null) {
                            defaultOption = mOption.mMultiOptions?.indexOf(op) ?: 0
                        }
                        if (defaultOption != -1) {
                            adapter.selectedPosition = defaultOption
                        }
                    }
                }

                binding.productRowMultioption.adapter = adapter
                // The divider is added only once, because the same RecyclerView is reused across
                // binds and each extra decoration would draw another divider.
                if (binding.productRowMultioption.itemDecorationCount == 0) {
                    binding.productRowMultioption.addItemDecoration(ListDividerDecoration(context, R.drawable.list_divider_dropdown))
                }
            }
        }
        // Badges are rebuilt for each option. An empty or missing list makes the strip INVISIBLE,
        // which still keeps its space in the layout.
        items.clear()
        val badges = item.mConfigurationBadge?.badgeIcons
        if (badges?.isNotEmpty() == true) {
            binding.productRowBadges.visibility = View.VISIBLE
            for (iconRes in badges) {
                // Each badge value is converted with toInt and later used as a drawable resource
                // id.
                items.add(IntHolder(iconRes.toInt()))
            }
        } else {
            binding.productRowBadges.visibility = View.INVISIBLE
        }
    }

    /**
     * Models other than IntHolder are ignored, leaving the inflated icon unchanged.
     */
    private fun bindBadgeIcon(view: View, model: Any) {
        if (model is IntHolder) {
            val badgeIconBinding = LayoutMarketingBadgeIconBinding.bind(view)
            badgeIconBinding.marketingBadgeIcon.setImageResource(model.value)
        }
    }

    /**
     * Binds a menu product: it marks the row as a product, copies the interaction mode into the
     * quantity selector, and sets header, tap and type-specific controls.
     */
    fun bindProduct(item: ProductModel, listener: ClickListener) {
        isProduct = true
        mProduct = item

        mClickListener = listener
        binding.productRowQty.mInterractionType = mInterractionType
        binding.productRowTitle.setTextColor(context.resources.getColor(R.color.colorPrimary))
        bindHeader(item.mTitle, item.mPrice, item.mCals.toString(), item.mImageUrl)

        // Quantity and selectable products hide the description line; selectable ones show
        // mContent in the ingredients line further down instead.
        if (item.mType == ProductType.QUANTITY || item.mType == ProductType.SELECTABLE || item.mType == ProductType.SELECTABLE_SUGGESTION_ALSO) {
            binding.productRowContent.visibility = View.GONE
        } else {
            binding.productRowContent.visibility = View.VISIBLE
            binding.productRowContent.text = item.mContent
        }

        binding.productRowCell.setOnClickListener {
            when (item.mType) {
                // Configurable types open ConfigActivity in NEW mode as a single pizza, passing
                // the product parcel and a maximum quantity of 10; INDIVIDUAL_ITEM differs only in
                // the product type passed.
                ProductType.CONFIGURABLE, ProductType.MULTI_CONFIGURABLE, ProductType.ZERO_CONFIGURABLE -> {
                    val bundle = Bundle()
                    bundle.putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
                    bundle.putSerializable("ProductType", ConfigActivity.ProductType.SINGLE_PIZZA)
                    bundle.putParcelable("PRODUCT", item)
                    bundle.putInt("MAX_QTY", 10)
                    Navigator.navigate(context, ConfigActivity::class.java, bundle, null, TransitionType.FROM_RIGHT)
                }
                ProductType.INDIVIDUAL_ITEM -> {
                    val bundle = Bundle()
                    bundle.putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
                    bundle.putSerializable("ProductType", ConfigActivity.ProductType.INDIVIDUAL_ITEM)
                    bundle.putParcelable("PRODUCT", item)
                    bundle.putInt("MAX_QTY", 10)
                    Navigator.navigate(context, ConfigActivity::class.java, bundle, null, TransitionType.FROM_RIGHT)
                }

                ProductType.QUANTITY -> {

                    // This mirrors the option quantity branch, except that expanding never sets
                    // mSelected; for products the selected mark comes from mQuantity being above 0
                    // when the row is bound.
                    if (item.mQuantity == 0 && mInterractionType == InteractionType.DISABLED && !item.mSelected) {
                        return@setOnClickListener
                    } else {

                        if (!item.mExpanded) {

                            if (item.mQuantity == 0) {
                                item.mQuantity++
                            }
                            item.mExpanded = true
                            binding.productRowSelected.visibility = View.VISIBLE
                            binding.productRowExtraSection.visibility = View.VISIBLE
                            binding.productRowQty.updateQuantityLabel()

                        } else {
                            item.mExpanded = false
                            binding.productRowExtraSection.visibility = View.GONE
                        }

                    }
                }
                else -> {}
            }
            mClickListener.onSelectionChanged()
        }


        // Quantity, checkbox, add-suggestion and ingredient views all start hidden before the
        // product's type turns the right ones back on.
        binding.productRowQty.visibility = View.GONE
        binding.productsRowCheck.visibility = View.GONE
        binding.productsRowSuggestionAdd.visibility = View.GONE
        binding.productRowIngredients.visibility = View.GONE
        binding.productRowIngredientsSeparator.visibility = View.GONE
        if (item.mType == ProductType.QUANTITY) {
            binding.productRowQty.visibility = View.VISIBLE
            // Products are bound to the selector with a start of 0 and no same-topping limit
            // argument.
            binding.productRowQty.bind(mProduct, this, 0)
            // Any quantity above 0 counts as selected. Zero or below shows the row unselected and
            // writes 0 back, so for example -1 becomes 0.
            if (item.mQuantity > 0) {
                binding.productRowSelected.visibility = View.VISIBLE
                if (item.mExpanded) {
                    binding.productRowExtraSection.visibility = View.VISIBLE
                } else {
                    binding.productRowExtraSection.visibility = View.GONE
                }
            } else {
                binding.productRowSelected.visibility = View.GONE
                binding.productRowExtraSection.visibility = View.GONE
                item.mQuantity = 0
            }
        }

        // A plain SELECTABLE row always shows its checkbox. A suggestion row shows the checkbox
        // only when selected, and otherwise shows the add button.
        if (item.mType == ProductType.SELECTABLE || item.mType == ProductType.SELECTABLE_SUGGESTION_ALSO) {
            if (item.mType == ProductType.SELECTABLE) {
                binding.productsRowCheck.visibility = View.VISIBLE
            } else {
                // For suggestion rows, visibility depends on the product's selected state.
                if (item.mSelected) {
                    binding.productsRowCheck.visibility = View.VISIBLE
                } else {
                    binding.productsRowCheck.visibility = View.GONE
                    binding.productsRowSuggestionAdd.visibility = View.VISIBLE
                }
            }
            if (TextUtils.isEmpty(item.mContent)) {
                binding.productRowIngredients.visibility = View.GONE
                binding.productRowIngredientsSeparator.visibility = View.GONE
            } else {
                binding.productRowIngredients.visibility = View.VISIBLE
                binding.productRowIngredientsSeparator.visibility = View.VISIBLE
            }
            binding.productRowIngredients.text = item.mContent
            // The old listener is removed before isChecked is restored; otherwise restoring it
            // would fire the previous binding's listener and write to the model.
            binding.productsRowCheck.setOnCheckedChangeListener(null)
            binding.productsRowCheck.isChecked = item.mSelected
            // With interaction ENABLED, a change writes mSelected on the bound product and fires
            // the callback. Unchecking a suggestion row swaps the checkbox back to the add button.
            binding.productsRowCheck.setOnCheckedChangeListener { _, isChecked ->
                if (mInterractionType == InteractionType.ENABLED) {
                    binding.productsRowCheck.isChecked = isChecked
                    mProduct.mSelected = isChecked
                    onSelectableProductCheckChangedListener?.invoke()
                    if (item.mType == ProductType.SELECTABLE_SUGGESTION_ALSO) {
                        if (!binding.productsRowCheck.isChecked) {
                            binding.productsRowCheck.visibility = View.GONE
                            binding.productsRowSuggestionAdd.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Checking the box here fires the listener above, which sets mSelected and invokes the
            // callback, before the add button is swapped for the checkbox.
            binding.productsRowSuggestionAdd.setOnClickListener {
                if (mInterractionType == InteractionType.ENABLED) {
                    binding.productsRowCheck.isChecked = true
                    binding.productsRowCheck.visibility = View.VISIBLE
                    binding.productsRowSuggestionAdd.visibility = View.GONE
                }
            }
        }

        // The starting label appears only for CONFIGURABLE products; an empty mPriceLabel leaves
        // whatever text the view already had.
        if (item.mType == ProductType.CONFIGURABLE) {
            binding.productRowStarting.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(item.mPriceLabel)) {
                binding.productRowStarting.text = item.mPriceLabel
            }
        } else {
            binding.productRowStarting.visibility = View.GONE
        }

        // A badge sets the font from FontCache using its fontKey, then sets the text and colour on
        // both badge views.
        item.mBadge?.let {
            binding.productRowBadge.visibility = View.VISIBLE
            binding.productRowBadgeText.visibility = View.VISIBLE
            FontCache.getInstance().applyFont(it.fontKey, binding.productRowBadge)
            binding.productRowBadgeText.text = it.text

            try {
                // The first parse throws before any colour is applied, so an invalid colour string
                // leaves both views unchanged.
                binding.productRowBadge.setTextColor(Color.parseColor(it.color))
                binding.productRowBadgeText.setTextColor(Color.parseColor(it.color))
            } catch (e: Exception) {
                // An unparsable badge colour keeps the default text colour
            }
        } ?: run {
            // A product without a badge hides both badge views.
            binding.productRowBadge.visibility = View.GONE
            binding.productRowBadgeText.visibility = View.GONE
        }
    }

    /**
     * Called by the quantity selector. A drop to zero deselects and collapses the bound product or
     * option, chosen by isProduct, and hides the selected mark and extra section. Every change,
     * zero or not, then calls onReset, so going from 2 to 1 only calls onReset.
     */
    override fun onQuantityChanged(quantity: Int) {
        if (quantity == 0) {
            if (isProduct) {
                mProduct.mSelected = false
                mProduct.mExpanded = false
            } else {
                mOption.mExpanded = false
                mOption.mSelected = false
            }

            binding.productRowSelected.visibility = View.GONE
            binding.productRowExtraSection.visibility = View.GONE
        }

        mClickListener.onReset()
    }

    /**
     * onReset follows every quantity change; onSelectionChanged follows row taps and dropdown
     * picks; onSideSelected comes from the side selector.
     */
    interface ClickListener {
        fun onReset()
        fun onSelectionChanged()
        fun onSideSelected()
    }

    /**
     * DISABLED makes checkbox changes and the add button do nothing, and makes taps on unselected
     * zero-quantity rows do nothing.
     */
    enum class InteractionType {
        ENABLED, DISABLED
    }
}
