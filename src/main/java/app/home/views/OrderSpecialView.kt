/*
 * Renders one special offer as a vertical row: either a call-to-action cell that opens the full
 * specials list, or a card with image, price, title, subtitle, description and calories styled by
 * the product's template number. A caller constructs the view and may set the home and generic
 * flags. It then calls initBinding to inflate the layout, then bindSpecial to fill it, and only
 * after that setListeners, since binding and mSpecial are lateinit and read by those later calls.
 * bindSpecial hands the text fields to updateViews, whose per-field helpers read mProduct and
 * mIsDefaultTemplate and choose colours and visibility from the template. A tap sends an analytics
 * event and opens a category screen or the product configuration screen with an argument Bundle.
 */
package app.home.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evleza.production.EvleZaApplication
import com.evleza.production.R
import com.evleza.production.databinding.ViewOrderSpecialBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.CategoryDetailsActivity
import com.evleza.production.modules.category.views.CategoryDetailsActivity.CategoryType
import com.evleza.production.modules.config.views.ConfigActivity
import com.evleza.production.modules.home.models.CategoryModel
import com.evleza.production.modules.home.models.SpecialModel
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ecommerce.EcommerceBundle
import ecommerce.EcommerceBundleFactory
import ecommerce.EcommerceTracker
import analytics2.AnalyticsScreenTracker
import app.ui.AppUtils
import app.ui.ImageUrlProvider
import app.ui.ViewUtils
import app.ui.hide
import app.ui.setFocusPartialVisibilityListener
import app.ui.show
import listeners.AddressCallback
import navigation.Navigator
import navigation.TransitionType
import java.util.ArrayList
import java.util.Locale

class OrderSpecialView : LinearLayout {
    private val tag: String = OrderSpecialView::class.java.simpleName

    /**
     * Set by bindSpecial and read by the click handler and setListeners; touching it before the
     * first bindSpecial throws UninitializedPropertyAccessException.
     */
    private lateinit var mSpecial: SpecialModel
    /**
     * Copied from special.mProduct on each bind; every update helper reads it with safe calls, so
     * a null product sends the template switches down their no-match path.
     */
    private var mProduct: ProductModel? = null
    /**
     * Read only by updateCalories; when false the calorie view is left untouched. It must be set
     * before bindSpecial to affect that bind.
     */
    var mIsProvinceOntario: Boolean = true
    /**
     * Read in initBinding to decide whether margins apply, so setHomeSpecial must come before
     * initBinding for that part; the click handler reads it at tap time to pick the analytics list
     * name.
     */
    private var mIsHomeSpecial: Boolean = false

    /**
     * Dimension values are in pixels and truncated by toInt, so 12.6 px becomes 12. Used only for
     * non-home rows in initBinding.
     */
    val mHorizMargin = resources.getDimension(R.dimen.order_special_content_margin).toInt()
    val mVertMargin = resources.getDimension(R.dimen.order_special_vertical_margin).toInt()

    /**
     * Assigned only in initBinding; every other method dereferences it, so initBinding must run
     * first.
     */
    private lateinit var binding: ViewOrderSpecialBinding

    var viewAnalyticsHelper: AnalyticsScreenTracker? = null
    var ecommerceAnalyticsHelper: EcommerceTracker? = null
    /**
     * Together with mIsHomeSpecial, picks the list name sent with the selection event.
     */
    private var mIsGenericSpecial = true
    /**
     * Only the two-argument constructor sets this; when true, the update helpers apply their
     * fallback layout for templates outside 1 to 3 and override several template-specific results.
     */
    private var mIsDefaultTemplate = false

    constructor(context: Context) : super(context) {
        initAnalytics()
    }

    constructor(context: Context, isDefaultTemplate: Boolean) : super(context) {
        mIsDefaultTemplate = isDefaultTemplate
        initAnalytics()
    }

    /**
     * Runs from both constructors, so orientation and both trackers exist before any binding; both
     * trackers are initialised with the view's context.
     */
    private fun initAnalytics() {
        orientation = VERTICAL

        viewAnalyticsHelper = AnalyticsScreenTracker()
        viewAnalyticsHelper?.initTracking(context)

        ecommerceAnalyticsHelper = EcommerceTracker()
        ecommerceAnalyticsHelper?.initialize(context)
    }

    /**
     * Inflates into this view and attaches the result, so a second call would add a second copy of
     * the layout. The cast requires specialMainItem to sit inside a FrameLayout in the inflated
     * layout.
     */
    fun initBinding() {
        binding = ViewOrderSpecialBinding.inflate(LayoutInflater.from(context), this, true)
        // Non-home rows get symmetric margins and an unlimited title line count; home rows keep
        // the layout's own margins and title line limit.
        if (!mIsHomeSpecial) {
            val layoutParams: FrameLayout.LayoutParams =
                binding.specialMainItem.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(mHorizMargin, mVertMargin, mHorizMargin, mVertMargin)
            binding.specialMainItem.layoutParams = layoutParams
            binding.specialTitle.maxLines = Int.MAX_VALUE
        }
        // Sets the row to the parent's full width and its content height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Wraps a single item, built from the special and its position in the list, into a bundle
     * tagged with the list name, and reports it as a content selection. The mSpecial parameter
     * shadows the field of the same name.
     */
    private fun trackSpecialSelection(
        mSpecial: SpecialModel,
        index: Int,
        listLocation: String
    ) {
        val ecommerceBundle = EcommerceBundle.Builder()
        val ecommerceItems = ArrayList<EcommerceBundle>()
        val item = EcommerceBundleFactory.fromSpecialModel(mSpecial, index)
        ecommerceItems.add(item)
        ecommerceBundle.setItems(ecommerceItems)
            .setItemListName(listLocation)

        ecommerceAnalyticsHelper?.selectContent(
            ecommerceBundle.build()
        )
    }

    /**
     * Templates 1 and 2 show mCals and template 3 hides the view. A default-template row keeps
     * template 3 visible and writes mCals for every template, including a null one.
     */
    private fun updateCalories() {
        if (!mIsProvinceOntario) return
        binding.specialCalories.visibility = View.VISIBLE

        // Colour strings go through Color.parseColor, which reads forms such as #RRGGBB; only an
        // empty string is skipped here.
        mProduct?.mColorTwo?.let {
            if (it.isNotEmpty()) {
                binding.specialCalories.setTextColor(Color.parseColor(it))
            }
        }

        when (mProduct?.mTemplate) {
            1, 2 -> binding.specialCalories.text = mProduct?.mCals
            3 -> if (!mIsDefaultTemplate) binding.specialCalories.hide()
        }

        // Runs after the when, so on a default-template row it overwrites whatever the template
        // branch wrote.
        if (mIsDefaultTemplate) {
            binding.specialCalories.text = mProduct?.mCals
        }
    }

    /**
     * Visibility is decided from the subtitle text first; the template branch then sets the text
     * and colour, with template 1 using mColorOne and templates 2 and 3 using mColorTwo. Other
     * templates leave the text as it was and, on a default-template row, hide the view even when a
     * subtitle exists.
     */
    private fun updateSubTitle() {
        val subTitle: String? = mProduct?.mSubTitle
        if (!TextUtils.isEmpty(subTitle)) {
            binding.specialSubTitle.show()
        } else {
            binding.specialSubTitle.hide()
        }
        when (mProduct?.mTemplate) {
            1 -> {
                binding.specialSubTitle.text = subTitle
                mProduct?.mColorOne?.let {
                    if (it.isNotEmpty()) {
                        binding.specialSubTitle.setTextColor(Color.parseColor(it))
                    }
                }
            }
            2, 3 -> {
                binding.specialSubTitle.text = subTitle
                mProduct?.mColorTwo?.let {
                    if (it.isNotEmpty()) {
                        binding.specialSubTitle.setTextColor(Color.parseColor(it))
                    }
                }
            }
            else -> if (mIsDefaultTemplate) {
                binding.specialSubTitle.visibility = View.GONE
            }
        }
    }

    /**
     * Template 1 shows the stripped text in mColorTwo with the layout's line limit, while
     * templates 2 and 3 cap it at two lines. Other templates show it only on a default-template
     * row; otherwise, and when there is no product, the view is not touched.
     */
    private fun updateDescription() {
        // This strips anything between angle brackets, so "<p>Two <b>large</b></p>" becomes "Two
        // large". Entities such as &amp; are left as they are.
        val description = mProduct?.mContent?.replace(Regex("<[^>]*>"), "")
        when (mProduct?.mTemplate) {
            1 -> {
                if (!TextUtils.isEmpty(description)) {
                    binding.specialDesc.show()
                    binding.specialDesc.text = description
                } else {
                    binding.specialDesc.hide()
                }

                mProduct?.mColorTwo?.let {
                    if (it.isNotEmpty()) {
                        binding.specialDesc.setTextColor(Color.parseColor(it))
                    }
                }
            }
            2, 3 -> {
                if (!TextUtils.isEmpty(description)) {
                    binding.specialDesc.show()
                    binding.specialDesc.text = description
                    binding.specialDesc.maxLines = 2

                } else {
                    binding.specialDesc.hide()
                }
            }
            else -> if (mIsDefaultTemplate) {
                if (!TextUtils.isEmpty(description)) {
                    binding.specialDesc.show()
                    binding.specialDesc.text = description
                    // setLines(3) sets both the minimum and the maximum to three lines; the
                    // maxLines call that follows lowers only the maximum to two.
                    binding.specialDesc.setLines(3)
                    binding.specialDesc.maxLines = 2
                } else {
                    binding.specialDesc.hide()
                }
            }
        }
    }

    /**
     * Templates 1 and 3 always hide the new price, even on a default-template row. Template 2, and
     * any other template on a default-template row, show mPrice formatted and coloured with
     * mColorOne.
     */
    private fun updatePrice() {
        when (mProduct?.mTemplate) {
            1, 3 -> binding.specialNewPrice.visibility = View.GONE
            2 -> {
                binding.specialNewPrice.visibility = View.VISIBLE
                val price: String? = mProduct?.mPrice
                // The raw price string is put into the dollar_format resource with Locale.CANADA,
                // then passed through ViewUtils.formatCurrency and AppUtils.toSpanned; a null
                // price leaves the text null, which clears the view.
                val priceValue = price?.let {
                    String.format(Locale.CANADA, context.getString(R.string.dollar_format), it)
                }
                val currencyString = priceValue?.let { AppUtils.toSpanned(ViewUtils.formatCurrency(it)) }
                binding.specialNewPrice.text = currencyString

                mProduct?.mColorOne?.let {
                    if (it.isNotEmpty()) {
                        binding.specialNewPrice.setTextColor(Color.parseColor(it))
                    }
                }
            }
            else -> if (mIsDefaultTemplate) {
                binding.specialNewPrice.visibility = View.VISIBLE
                val price: String? = mProduct?.mPrice
                val priceValue = price?.let {
                    String.format(Locale.CANADA, context.getString(R.string.dollar_format), it)
                }
                val currencyString = priceValue?.let { AppUtils.toSpanned(ViewUtils.formatCurrency(it)) }
                binding.specialNewPrice.text = currencyString
                mProduct?.mColorOne?.let {
                    if (it.isNotEmpty()) {
                        binding.specialNewPrice.setTextColor(Color.parseColor(it))
                    }
                }
            }
        }
    }

    /**
     * Only template 2 gets a custom background from mColorBackground; other templates keep
     * whatever background the view already had, including one set by an earlier bind.
     */
    private fun updateBackground() {
        if (mProduct?.mTemplate == 2) {
            mProduct?.mColorBackground?.let {
                if (it.isNotEmpty()) {
                    binding.specialItem.setBackgroundColor(Color.parseColor(it))
                }
            }
        }
    }

    /**
     * Template 1 shows the title unchanged in mColorOne. Templates 2 and 3 split it at the first
     * space into two spans. The final block then rebuilds it for default-template rows on any
     * template other than 1, replacing the template 3 result.
     */
    private fun updateTitle() {
        binding.specialTitle.visibility = View.VISIBLE
        when (mProduct?.mTemplate) {
            1 -> {
                binding.specialTitle.text = mProduct?.mTitle
                mProduct?.mColorOne?.let {
                    if (it.isNotEmpty()) {
                        binding.specialTitle.setTextColor(Color.parseColor(it))
                    }
                }
            }
            // Two span titles
            2, 3 -> {
                // For example, "Two Large Pizzas" gives "Two" and "Large Pizzas". A title with no
                // space gives the whole title and an empty second part, because substringAfter is
                // given an empty fallback.
                val firstPart = mProduct?.mTitle?.substringBefore(" ")
                val secondPart = mProduct?.mTitle?.substringAfter(" ", "")

                //fall back cases if one of the colors was not provided
                val colorPrimary =
                    ContextCompat.getColor(EvleZaApplication.context, R.color.colorPrimary)
                var firstPartColor: String? = mProduct?.mColorOne
                var secondPartColor: String? = mProduct?.mColorTwo

                // Template 2 passes only the second colour. Template 3 passes both colours, but
                // drops both when the first is null, even if the second was given.
                when (mProduct?.mTemplate) {
                    2 ->
                        if (secondPartColor != null) {
                            binding.specialTitle.setText(
                                AppUtils.buildColoredPair(
                                    firstPart, secondPart, null, secondPartColor, colorPrimary
                                ), TextView.BufferType.SPANNABLE
                            )
                        } else {
                            binding.specialTitle.setText(
                                AppUtils.buildColoredPair(
                                    firstPart, secondPart, null, null, colorPrimary
                                ), TextView.BufferType.SPANNABLE
                            )
                        }
                    3 ->
                        if (firstPartColor != null) {
                            binding.specialTitle.setText(
                                AppUtils.buildColoredPair(
                                    firstPart, secondPart, firstPartColor, secondPartColor, colorPrimary
                                ), TextView.BufferType.SPANNABLE
                            )
                        } else {
                            binding.specialTitle.setText(
                                AppUtils.buildColoredPair(
                                    firstPart, secondPart, null, null, colorPrimary
                                ), TextView.BufferType.SPANNABLE
                            )
                        }
                }
            }
        }
        // This also runs when the template is null, where both parts come out null because mTitle
        // is read through a null product.
        if (mIsDefaultTemplate && mProduct?.mTemplate != 1) {
            val firstPart = mProduct?.mTitle?.substringBefore(" ")
            val secondPart = mProduct?.mTitle?.substringAfter(" ", "")

            //fall back cases if one of the colors was not provided
            val colorPrimary =
                ContextCompat.getColor(EvleZaApplication.context, R.color.colorPrimary)
            var secondPartColor: String? = mProduct?.mColorTwo

            if (secondPartColor != null) {
                binding.specialTitle.setText(
                    AppUtils.buildColoredPair(
                        firstPart, secondPart, null, secondPartColor, colorPrimary
                    ), TextView.BufferType.SPANNABLE
                )
            } else {
                binding.specialTitle.setText(
                    AppUtils.buildColoredPair(
                        firstPart, secondPart, null, null, colorPrimary
                    ), TextView.BufferType.SPANNABLE
                )
            }
        }

    }

    /**
     * Each helper writes a different child view, so no helper depends on another's result; all
     * need binding and mProduct set.
     */
    private fun updateViews() {
        updateTitle()
        updateSubTitle()
        updatePrice()
        updateDescription()
        updateCalories()
        updateBackground()
    }

    /**
     * Keeps the special for later taps and switches the row between its two modes. The index is
     * captured by the click handler and sent with the selection event.
     */
    fun bindSpecial(special: SpecialModel, specialIndex: Int) {
        this.mSpecial = special
        this.mProduct = special.mProduct

        // The specials was created so the user can be brought to the full list of all specials.
        if (special.mType === SpecialModel.SpecialType.ALL) {
            binding.specialAllCell.specialAllView.contentDescription =
                context.getString(R.string.order_special_all)
            binding.specialAllCell.specialAllView.show()
            binding.specialMainItem.hide()
            // Needs the context to be an Activity; the cast in the analytics call throws
            // otherwise.
            setOnClickListener {
                viewAnalyticsHelper?.trackProducts(
                    context as Activity,
                    special.mSeoTitle ?: ""
                )

                // Sends the SPECIALS type, the localised specials title and the special's category
                // id.
                val specialsBundle = Bundle()
                specialsBundle.putSerializable(
                    "TYPE",
                    CategoryType.SPECIALS
                )
                specialsBundle.putString(
                    "TITLE",
                    context.getString(R.string.order_special_title)
                )
                specialsBundle.putString(
                    "INTENT_CATEGORY_ID",
                    special.mCategoryId
                )
                Navigator.navigateTo(
                    context,
                    CategoryDetailsActivity::class.java,
                    specialsBundle,
                    null,
                    TransitionType.FROM_RIGHT,
                )
            }
        } else {
            binding.specialAllCell.specialAllView.hide()
            binding.specialMainItem.show()
            // Clears the root listener so a view that earlier held an ALL special does not keep
            // opening the specials list.
            setOnClickListener(null)

            // The image is resized to 950 by 400 and centre-cropped, with the placeholder shown
            // while loading. The callback toggles the error overlay, hiding it after a success so
            // a view bound again does not keep an earlier failure.
            Picasso.get()
                .load(mProduct?.mImageUrl)
                .resize(950, 400)
                .centerCrop()
                .placeholder(R.drawable.ic_missing_color_img)
                .error(R.drawable.ic_missing_image)
                .into(binding.specialImage, object : Callback {
                    override fun onSuccess() {
                        binding.specialRowErrorLayout.root.hide()
                    }

                    override fun onError(e: Exception) {
                        binding.specialRowErrorLayout.root.show()
                    }
                })

            binding.specialImage.contentDescription =
                "${mProduct?.mTitle}${context.getString(R.string.acessibility_double_tap)}"

            // mPriceLabel is written only when non-null, so a null label keeps the text from the
            // layout or a previous bind.
            binding.specialPrice.text = context.getString(R.string.generic_dollar, special.mPrice)
            special.mPriceLabel?.let {
                binding.specialPriceLabel.text = it
            }
            updateViews()

            // Only specials flagged to hide their price (My Pizzas) hide the whole price row.
            if (special.mHidePrice == true) {
                binding.linearLayoutPrice.visibility = View.GONE
            } else {
                binding.linearLayoutPrice.visibility = View.VISIBLE
            }

            // Reads mSpecial and mProduct at tap time, so a later bindSpecial changes what this
            // listener opens.
            binding.specialItem.setOnClickListener {
                // The Activity cast here has the same requirement as on the ALL path.
                viewAnalyticsHelper?.trackProductCombo(
                    context as Activity,
                    mSpecial.mSeoTitle ?: ""
                )

                val bundle: Bundle
                // Track special selection
                val location =
                    if (mIsGenericSpecial) {
                        if (mIsHomeSpecial) "Featured/Specials Carousel"
                        else "All Specials"
                    } else {
                        "My Pizzas"
                    }
                trackSpecialSelection(
                    mSpecial, specialIndex, location
                )
                // If the special is for a featured category, the special will bring the customer to
                // a Category Details Activity with only the featured category to display.
                // If not, display the product combo details view
                if (mProduct?.mKind == ProductModel.ProductKind.FEATURED_CATEGORY.type) {
                    val categories = ArrayList<CategoryModel>()
                    // Builds a one-entry category list from the product's category fields. The
                    // image URL is the category prefix from ImageUrlProvider followed by
                    // mCategoryImage, and a missing name, SEO title or id becomes an empty string.
                    val category = CategoryModel(
                        mProduct?.mCategoryName ?: "",
                        ImageUrlProvider.getImageUrl("category") + mProduct?.mCategoryImage,
                        -1,
                        0, 0,
                        mProduct?.mSeoTitle ?: "",
                        mProduct?.mId ?: ""
                    )
                    categories.add(category)

                    bundle = Bundle()
                    bundle.putSerializable(
                        "TYPE",
                        CategoryType.BROWSE
                    )
                    // Falls back to the category's title when the product has no toolbar title.
                    bundle.putString(
                        "TITLE",
                        mProduct?.mToolBarTitle ?: category.title
                    )
                    bundle.putParcelable(
                        "SELECTED_CATEGORY",
                        category
                    )
                    bundle.putParcelableArrayList(
                        "CATEGORIES",
                        categories
                    )
                    // ALL_CATEGORIES is sent empty and INTENT_FEATURED_CATEGORY as true, so the
                    // screen receives only the one featured category.
                    bundle.putParcelableArrayList(
                        "ALL_CATEGORIES",
                        ArrayList()
                    )
                    bundle.putBoolean(
                        "INTENT_FEATURED_CATEGORY",
                        true
                    )
                    Navigator.navigateTo(
                        context,
                        CategoryDetailsActivity::class.java,
                        bundle,
                        null,
                        TransitionType.FROM_RIGHT,
                    )
                } else {
                    // Opens configuration in NEW mode as a SPECIAL product. The option id is sent
                    // only when a product exists and the cart request only when present, with 10
                    // passed under MAX_QTY.
                    bundle = Bundle()
                    bundle.putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
                    mProduct?.let {
                        bundle.putInt("BUNDLE_EXTRA_PRODUCT_OPTION_ID", it.mCartProductOptionId)
                    }
                    mProduct?.mCartRequestModel?.let {
                        bundle.putParcelable("BUNDLE_MY_PIZZA_CART_REQUEST", it)
                    }
                    bundle.putSerializable(
                        "ProductType",
                        ConfigActivity.ProductType.SPECIAL
                    )
                    bundle.putParcelable("PRODUCT", mProduct)
                    bundle.putString("SPECIAL_URL", mSpecial.mImageUrl)
                    bundle.putInt("MAX_QTY", 10)

                    Navigator.navigateTo(
                        context,
                        ConfigActivity::class.java,
                        bundle,
                        null,
                        TransitionType.FROM_RIGHT
                    )
                }
            }
        }
    }

    /**
     * Read at tap time, so it can change after bindSpecial and still affect the reported list
     * name.
     */
    fun setGenericSpecial(isGenericSpecial: Boolean) {
        mIsGenericSpecial = isGenericSpecial
    }

    /**
     * Affects margins only if called before initBinding; the list name reads it at tap time.
     */
    fun setHomeSpecial(isHomeSpecial: Boolean) {
        mIsHomeSpecial = isHomeSpecial
    }

    /**
     * Must run after bindSpecial because it reads mSpecial. ALL rows attach the focus listener to
     * the single call-to-action cell. Other rows attach it to the title, image and calories, the
     * calories one with an extra true argument.
     */
    fun setListeners(focusListener: AddressCallback?) {
        when (mSpecial.mType) {
            SpecialModel.SpecialType.ALL -> {
                binding.specialAllCell.specialAllView.setFocusPartialVisibilityListener(
                    focusListener
                )
            }
            else -> {
                binding.specialTitle.setFocusPartialVisibilityListener(
                    focusListener
                )
                binding.specialImage.setFocusPartialVisibilityListener(
                    focusListener
                )
                binding.specialCalories.setFocusPartialVisibilityListener(
                    focusListener, true
                )
            }
        }
    }
}
