/*
 * Shows one product list screen whose content depends on a category type read from the fragment
 * arguments, and all loading goes through an activity-scoped view model whose trigger LiveData are
 * set and whose result LiveData are observed. onCreateView inflates one of three layouts for that
 * type. On resume, when the list has no adapter yet or a browse load is unfinished, a delayed
 * reload starts observing the view model's category id. Each id change then builds the matching
 * adapter and requests or builds its data. Browse loads fetch a category's child subcategories one
 * after another into loadedProducts, guarded by the paused and loadPending flags, while EventBus
 * events drive click analytics, selection updates and option row states.
 */
package com.evleza.production.modules.category.views

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.FeaturedItemsResponseDataModel
import com.evleza.production.data.api.models.Product
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.data.api.models.ProductDataModel
import com.evleza.production.data.api.models.ProductListResponseDataModel
import com.evleza.production.data.api.payloads.MyPizzasPayload
import com.evleza.production.data.api.payloads.cart.AddToCartRequestPayload
import com.evleza.production.databinding.FragmentProductListBinding
import com.evleza.production.databinding.FragmentProductListWithCalculatorBinding
import com.evleza.production.databinding.FragmentProductListWithHeaderBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.models.Configuration
import com.evleza.production.modules.config.models.ProductListConfigModel
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel.GroupSuggestionCategory.Suggestion
import com.evleza.production.modules.home.models.CategoryModel
import com.evleza.production.modules.home.models.ExpressModel
import com.evleza.production.modules.home.models.ForYouModel
import com.evleza.production.modules.home.models.SpecialModel
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.browse.ProductListAdapter
import app.browse.SpecialsAdapter
import app.config.models.BannerItemModel
import app.ui.base.BaseFragment
import app.config.adapters.ConfigSectionAdapter
import ecommerce.EcommerceBundle
import ecommerce.EcommerceBundleFactory
import products.events.CategoryProductClickEvent
import products.events.SelectableProductCheckChangedEvent
import app.catalog.ItemDescriptor as ListItem
import app.order.ProductOrderController
import app.ui.AppUtils
import app.ui.DelayedTask
import util.ScrollUtils
import app.ui.hide
import app.ui.getImageUrl as imagePath
import app.ui.show
import events.ValidationChangedEvent
import app.menu.ProductViewModel
import java.io.Serializable

/**
 * Several paths cast requireActivity() to CategoryDetailsActivity, so the fragment must be hosted
 * by that activity.
 */
class CategoryProductListFragment : BaseFragment() {

    private val logTag: String = CategoryProductListFragment::class.java.simpleName
    /**
     * Set in onPause and cleared in onResume. While it is true, onCategoryIdChanged ignores new
     * ids and onSubCategoriesLoaded drops data results.
     */
    private var paused = false

    /**
     * True from the start of a browse load until its last subcategory result is applied. A load
     * cut short by a pause (its results are dropped while paused) is started again on resume.
     */
    private var loadPending = false

    /**
     * Each factory stores a "TYPE" entry plus at most one type-specific entry. readArguments reads
     * the same keys, so a key renamed here must also be renamed there.
     */
    companion object {
        private var categoryAnalyticsName: String? = null
        /**
         * Returns whatever readArguments last set for a curated screen. The value stays null for
         * curated titles without either marker, and onDestroy of a curated fragment clears it.
         */
        fun getAnalyticsCategoryName(): String? {
            return categoryAnalyticsName
        }

        fun newInstanceByType(type: CategoryDetailsActivity.CategoryType): CategoryProductListFragment {
            val bundle = Bundle()
            bundle.putSerializable("TYPE", type)
            val fragment = CategoryProductListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A null configuration still produces a screen: DETAIL_CONFIG_OPTIONS then builds a single
         * section whose options are null.
         */
        fun newInstanceForConfig(optionRowsList: Configuration?): CategoryProductListFragment {
            val bundle = Bundle()
            bundle.putSerializable("TYPE", CategoryDetailsActivity.CategoryType.DETAIL_CONFIG_OPTIONS)
            bundle.putParcelable("CONFIG", optionRowsList)
            val fragment = CategoryProductListFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceForGroupSuggestion(suggestion: GroupSuggestionCategoryModel.GroupSuggestionCategory.Suggestion?): CategoryProductListFragment {
            val bundle = Bundle()
            bundle.putSerializable("TYPE", CategoryDetailsActivity.CategoryType.GROUP_SUGGESTION)
            bundle.putParcelable("ARGS_GROUP_SUGGESTION", suggestion)
            val fragment = CategoryProductListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The type follows isGroupOrdering: true gives BROWSE_GROUP_ORDER with the calculator
         * layout, false gives BROWSE. Both types read CATEGORY and ALL_CATEGORY. A null categories
         * list leaves allCategories null, so no children are found and the category itself is
         * loaded.
         */
        fun newInstanceForCategory(category: CategoryModel, categories: ArrayList<CategoryModel>?): CategoryProductListFragment {
            val bundle = Bundle()
            bundle.putParcelable("CATEGORY", category)
            bundle.putParcelableArrayList("ALL_CATEGORY", categories)
            bundle.putSerializable("TYPE", if (category.isGroupOrdering) CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER else CategoryDetailsActivity.CategoryType.BROWSE)
            val fragment = CategoryProductListFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceForExpress(model: ExpressModel?): CategoryProductListFragment {
            val bundle = Bundle()
            bundle.putSerializable("TYPE", CategoryDetailsActivity.CategoryType.EXPRESS)
            bundle.putParcelable("EXPRESS", model)
            val fragment = CategoryProductListFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceForCurated(model: ForYouModel?): CategoryProductListFragment {
            val bundle = Bundle()
            bundle.putSerializable("TYPE", CategoryDetailsActivity.CategoryType.CURATED)
            bundle.putParcelable("CURATED", model)
            val fragment = CategoryProductListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * With a null id the SPECIALS branch of onCategoryIdChanged does nothing, so no adapter is
         * set and no request is made.
         */
        fun newInstanceForSpecials(categoryId: String?): CategoryProductListFragment {
            val bundle = Bundle()
            bundle.putSerializable("TYPE", CategoryDetailsActivity.CategoryType.SPECIALS)
            bundle.putString("ARGS_SPECIAL_CATEGORY_ID", categoryId)
            val fragment = CategoryProductListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null when arguments or "TYPE" are missing; onCreateView then returns no view.
     */
    private var type: CategoryDetailsActivity.CategoryType? = null
    private var category: CategoryModel? = null
    /**
     * Used only to find the children of category, matched by parentId against the category's id.
     */
    private var allCategories: ArrayList<CategoryModel>? = ArrayList()
    private var expressModel: ExpressModel? = null
    private var configuration: Configuration? = null
    private var forYouModel: ForYouModel? = null
    private var specialCategoryId: String? = null
    private var groupSuggestion: Suggestion? = null
    /**
     * Recreated by every browse load. onResume pushes loadedProducts into it when no reload is
     * needed.
     */
    private var productAdapter: ProductListAdapter? = null
    /**
     * Set only by the DETAIL_CONFIG_OPTIONS branch. For every other type it stays null, and the
     * validation handler returns at once.
     */
    private var productListAdapter: ConfigSectionAdapter? = null
    /**
     * For a given type onCreateView sets at most one of these three bindings. The other two stay
     * null, so null-safe calls through them do nothing.
     */
    private var productListBinding: FragmentProductListBinding? = null
    private var productListWithHeaderBinding: FragmentProductListWithHeaderBinding? = null
    private var productListWithCalculatorBinding: FragmentProductListWithCalculatorBinding? = null

    /**
     * Scoped to the host activity, so every fragment it holds shares the same trigger and result
     * LiveData; a result posted for one page can reach an observer of another.
     */
    private val viewModel : ProductViewModel by activityViewModels()

    /**
     * Products of the current browse load in fetch order, each subcategory's batch sorted by
     * mSequence on its own. Click event positions index into this list, and onResume re-pushes it
     * to productAdapter.
     */
    private val loadedProducts = ArrayList<ProductModel>()

    /**
     * EventBus refuses a second registration of the same subscriber, hence the guard. Registration
     * lasts until onDestroy, so events are also received while the view is gone or the screen is
     * paused.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Arguments are read again on every view creation before the layout is chosen. Each branch
     * gives its list a vertical LinearLayoutManager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        readArguments()
        var view: ViewGroup? = null
        when (type) {
            // Returning no view means the fragment shows nothing and onViewCreated is not called.
            null -> return null
            CategoryDetailsActivity.CategoryType.BROWSE, CategoryDetailsActivity.CategoryType.MYPIZZAS, CategoryDetailsActivity.CategoryType.SPECIALS, CategoryDetailsActivity.CategoryType.DETAIL_CONFIG_OPTIONS -> {
                productListBinding = FragmentProductListBinding.inflate(inflater, container, false)
                productListBinding?.browseCategoryRecyclerview?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                view = productListBinding!!.root
            }
            CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER -> {
                productListWithCalculatorBinding = FragmentProductListWithCalculatorBinding.inflate(inflater, container, false)
                productListWithCalculatorBinding?.groupProductListHeader?.browseCategoryRecyclerview?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                view = productListWithCalculatorBinding!!.root
            }
            CategoryDetailsActivity.CategoryType.EXPRESS, CategoryDetailsActivity.CategoryType.CURATED, CategoryDetailsActivity.CategoryType.GROUP_SUGGESTION -> {
                productListWithHeaderBinding = FragmentProductListWithHeaderBinding.inflate(inflater, container, false)
                productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                view = productListWithHeaderBinding!!.root
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.layoutTransition?.setAnimateParentHierarchy(false)
        initData()
    }

    /**
     * A first resume after the view is created always finds the list without an adapter, so this
     * is where every screen type's first load starts.
     */
    override fun onResume() {
        super.onResume()
        paused = false
        if (isAdded) {

            // Outside group order, the list of whichever of the plain or header bindings was
            // inflated is checked, and a reload is scheduled only when it has no adapter.
            var productListNull = false
            // The elvis picks the plain list when it exists and the header layout's list
            // otherwise; for the remaining layout the calculator list is checked next.
            if (type != CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER) {
                productListNull = (productListBinding?.browseCategoryRecyclerview ?: productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview)?.adapter == null
            }
            if (!productListNull && type == CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER) {
                productListNull = productListWithCalculatorBinding?.groupProductListHeader?.browseCategoryRecyclerview?.adapter == null
            }
            // Example: the first resume, or a resume after a browse load cut short by a pause,
            // shows the shimmer and hands refreshAfterResume to DelayedTask with 750.
            if (productListNull || loadPending) {
                showLoading()
                DelayedTask({ -> refreshAfterResume() }, 750)
            } else {
                // With an adapter and no pending load, the already fetched browse products are
                // shown again without a new request.
                if (loadedProducts.isNotEmpty()) {
                    productAdapter?.updateProducts(loadedProducts)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        paused = true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        // The curated screen's analytics name is not carried over to later screens.
        if (type == CategoryDetailsActivity.CategoryType.CURATED) {
            categoryAnalyticsName = null
        }
    }

    /**
     * Exposes the view model's cart LiveData so callers can follow cart updates caused by
     * addSelectedProductsToCart.
     */
    fun getCartLiveData(): LiveData<Resource<CartResponse>> {
        return viewModel.getCartLiveData()
    }


    /**
     * Does nothing outside the curated type. Each product section collects the cart request models
     * of its selected products and sets the add-to-cart trigger once. If the category id LiveData
     * holds no value, nothing is sent. A selected product without a cart request model adds a null
     * entry.
     */
    fun addSelectedProductsToCart() {
        if (type == CategoryDetailsActivity.CategoryType.CURATED) {
            val items: List<ListItem>?
            val adapter = productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview?.adapter as? ConfigSectionAdapter
            items = adapter?.sections
            items?.forEach { item ->
                if (item is ProductListConfigModel) {
                    item.products?.let {
                        val productsToAdd = ArrayList<ProductCartRequestModel?>()
                        for (product in it.filter { product -> product != null && product.mSelected }) {
                            productsToAdd.add(product?.mCartRequestModel)
                        }
                        viewModel.getCategoryIdLiveData().value?.let { catId ->
                            viewModel.getAddToCartTrigger().value = AddToCartRequestPayload.from(productsToAdd, catId, viewModel.isDelivery())
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Subscribe
    fun onProductClickedEvent(event: CategoryProductClickEvent) {
        // event.position indexes into the combined list of loaded products, the same list the
        // adapter shows.
        loadedProducts.getOrNull(event.position)
            ?.let {
                // Only browse screens read a category, so other types log the click with an empty
                // list name.
                trackProductClick(it, event.position, category?.title ?: "")
            }
    }

    /**
     * The host activity receives the product list carried by the event, cast to
     * ArrayList<ProductModel>.
     */
    @Subscribe
    fun onSelectableProductCheckChanged(event: SelectableProductCheckChangedEvent) {
        (requireActivity() as CategoryDetailsActivity).updateProducts(event.products as ArrayList<ProductModel>)
    }

    /**
     * Also called directly by the DETAIL_CONFIG_OPTIONS branch with the current product info. Each
     * section's id is looked up in the validation's configurations map: a config with
     * isMaximumAmountReached true disables the row, and a null config or a false flag enables it.
     * A section whose id is absent keeps its state but is still redrawn.
     */
    @Subscribe
    fun OnValidationChangedEventDetailConfig(event: ValidationChangedEvent) {
        val response = event.response
        val adapter = productListAdapter ?: return
        val items = adapter.sections ?: return
        for (item in items) {
            if (item is ProductListConfigModel) {
                // Sections that contain selectable options are left untouched
                if (item.subItems?.firstOrNull { it.mType == Configuration.Option.OptionType.SELECTABLE } != null) {
                    continue
                }
                response.validation?.configurations?.let {
                    val id = item.id
                    // The map holds each key once, so at most one entry matches the section id.
                    for (k in it.keys) {
                        if (k == id) {
                            val config = it[k]
                            item.state = if (config?.isMaximumAmountReached ?: false) ProductRowView.InteractionType.DISABLED else ProductRowView.InteractionType.ENABLED
                        }
                    }
                }

                // The position is looked up again in the adapter's current sections so the right
                // row is redrawn.
                adapter.sections?.let { sections ->
                    val index = sections.indexOf(item)
                    if (index != -1) {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Android 13 and later use the typed Bundle getters; older releases use the deprecated untyped
     * getters and cast the result. A missing or wrong-typed value yields null.
     */
    private fun readArguments() {
        var type: Serializable? = null
        if (arguments != null) {
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable("TYPE", CategoryDetailsActivity.CategoryType::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable("TYPE") as? CategoryDetailsActivity.CategoryType
            }
        }
        // The when below switches on the local value, which equals the field just assigned.
        this.type = type as CategoryDetailsActivity.CategoryType?
        when (type) {
            CategoryDetailsActivity.CategoryType.BROWSE, CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER -> {
                category = arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireArguments().getParcelable("CATEGORY", CategoryModel::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        requireArguments().getParcelable<Parcelable>("CATEGORY") as? CategoryModel
                    }
                }
                allCategories = arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireArguments().getParcelableArrayList("ALL_CATEGORY", CategoryModel::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        requireArguments().getParcelableArrayList<CategoryModel>("ALL_CATEGORY")
                    }
                }
            }
            // A missing id leaves specialCategoryId null, and the SPECIALS load is then skipped.
            CategoryDetailsActivity.CategoryType.SPECIALS -> specialCategoryId = arguments?.getString("ARGS_SPECIAL_CATEGORY_ID")
            CategoryDetailsActivity.CategoryType.DETAIL_CONFIG_OPTIONS -> {
                configuration = arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireArguments().getParcelable("CONFIG", Configuration::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        requireArguments().getParcelable<Parcelable>("CONFIG") as? Configuration
                    }
                }
            }
            CategoryDetailsActivity.CategoryType.EXPRESS -> expressModel = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireArguments().getParcelable("EXPRESS", ExpressModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    requireArguments().getParcelable<Parcelable>("EXPRESS") as? ExpressModel
                }
            }
            CategoryDetailsActivity.CategoryType.CURATED -> forYouModel = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireArguments().getParcelable("CURATED", ForYouModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    requireArguments().getParcelable<Parcelable>("CURATED") as? ForYouModel
                }
            }
            CategoryDetailsActivity.CategoryType.GROUP_SUGGESTION -> groupSuggestion = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireArguments().getParcelable("ARGS_GROUP_SUGGESTION", Suggestion::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    requireArguments().getParcelable<Parcelable>("ARGS_GROUP_SUGGESTION") as? Suggestion
                }
            }
            else -> { }
        }

        // categoryAnalyticsName lives in the companion, so it is shared by all instances and keeps
        // its value after this fragment is gone. It is cleared whenever a curated screen is read,
        // then set from its markers. If both markers appear, the second check wins.
        if (this.type == CategoryDetailsActivity.CategoryType.CURATED) {
            categoryAnalyticsName = null
        }
        // forYouModel is only read for curated screens, so other types leave the shared name
        // unchanged. Example: a seoTitle containing "movie-night" ends with "jfy movie night".
        if (forYouModel != null && forYouModel!!.seoTitle != null) {
            if (forYouModel!!.seoTitle!!.contains("game-night")) {
                categoryAnalyticsName = "jfy game night"
            }
            if (forYouModel!!.seoTitle!!.contains("movie-night")) {
                categoryAnalyticsName = "jfy movie night"
            }
        }
    }

    /**
     * Called only from refreshAfterResume. Once the view is started, LiveData delivers the current
     * id to the new observer, which starts the load right away.
     */
    private fun observeCategoryId() {
        // Each reload on resume observes again, so the previous observer of this view is dropped.
        viewModel.getCategoryIdLiveData().removeObservers(viewLifecycleOwner)
        viewModel.getCategoryIdLiveData()
            .observe(viewLifecycleOwner) { categoryId -> onCategoryIdChanged(categoryId) }
    }

    /**
     * A null id, or one delivered while paused, is ignored; the reload on resume observes again
     * and receives the id then.
     */
    private fun onCategoryIdChanged(categoryId: Long?) {
        if (categoryId != null && !paused) {
            when (type) {
                null -> { }

                CategoryDetailsActivity.CategoryType.BROWSE, CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER -> {
                    // A null category leaves the screen without an adapter, so each resume
                    // schedules a reload again.
                    category?.let { category ->
                        val allCategoriesAsIDs: ArrayList<Long?> = ArrayList()
                        // A fresh adapter per load discards rows from an earlier load before the
                        // new results arrive.
                        productAdapter = ProductListAdapter(context, ArrayList())
                        productAdapter?.setInteractionType(viewModel.getInteractionType())
                        showLoading()
                        if (type == CategoryDetailsActivity.CategoryType.BROWSE) {
                            productListBinding?.browseCategoryRecyclerview?.adapter = productAdapter
                        } else if (type == CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER) {
                            productListWithCalculatorBinding?.groupProductListHeader?.browseCategoryRecyclerview?.adapter = productAdapter
                        }
                        loadedProducts.clear()
                        // Cleared in onSubCategoriesLoaded when the last subcategory has been
                        // handled; a pause before then leaves it set so onResume restarts the
                        // load.
                        loadPending = true

                        // Example: for a category with id 7 and children with ids 11 and 12, the
                        // list becomes [11, 12]. Below, 11 is requested and removed, leaving [12].
                        // The first result requests 12 and empties the list, and the second result
                        // completes the load.
                        allCategories?.filter { it.parentId == category.id }
                            ?.forEach { allCategoriesAsIDs.add(it.id) }

                        val productList = viewModel.getCategoryLiveData()
                        // Dropping the previous observers leaves one callback bound to this load's
                        // own subcategory list.
                        productList?.removeObservers(viewLifecycleOwner)
                        productList?.observe(viewLifecycleOwner) { results -> onSubCategoriesLoaded(allCategoriesAsIDs, categoryId, category, results) }

                        if (allCategoriesAsIDs.isNotEmpty()) {
                            viewModel.getLoadProductsTrigger().value = ProductViewModel.LoadProductsPayload(categoryId, "" + allCategoriesAsIDs[0], viewModel.getOrderMode().type)
                            allCategoriesAsIDs.removeAt(0)
                        } else {
                            // A category without children is loaded by its featuredCatId when that
                            // is not empty, and by its own id otherwise.
                            viewModel.getLoadProductsTrigger().value = ProductViewModel.LoadProductsPayload(categoryId, if (TextUtils.isEmpty(category.featuredCatId)) category.id.toString() else category.featuredCatId, viewModel.getOrderMode().type)
                        }
                    }
                }

                // Prices are hidden for these products (see onFeaturedProductsLoaded), and
                // genericSpecial is turned off on the adapter.
                CategoryDetailsActivity.CategoryType.MYPIZZAS -> {
                    val disclaimer = requireContext().getString(R.string.my_pizzas_disclaimer)
                    val adapter = SpecialsAdapter(requireContext(), ArrayList(), disclaimer)
                    adapter.setInteractionType(viewModel.getInteractionType())
                    adapter.genericSpecial = false
                    showLoading()
                    productListBinding?.browseCategoryRecyclerview?.adapter = adapter
                    viewModel.getMyPizzasTrigger().value = MyPizzasPayload(viewModel.isDelivery(), categoryId)
                    viewModel.getMyPizzasLiveData().observe(viewLifecycleOwner) { results -> onFeaturedProductsLoaded(adapter, categoryId, results) }
                }

                // The specials category id from the arguments is sent with the current category id
                // and order mode.
                CategoryDetailsActivity.CategoryType.SPECIALS -> specialCategoryId?.let { id ->
                    val adapter: SpecialsAdapter = SpecialsAdapter(context, ArrayList())
                    adapter.setInteractionType(viewModel.getInteractionType())
                    showLoading()
                    productListBinding?.browseCategoryRecyclerview?.adapter = adapter
                    viewModel.getSpecialsTrigger().value = ProductViewModel.ProductListPayload(categoryId, id, viewModel.getOrderMode().type)
                    viewModel.getSpecialsLiveData().observe(viewLifecycleOwner) { results -> onSpecialsLoaded(adapter, categoryId, id, results) }
                }

                // Built locally from the configuration with no request. Options marked
                // mNotAvailable are dropped before they become the section's sub-items.
                CategoryDetailsActivity.CategoryType.DETAIL_CONFIG_OPTIONS -> {
                    val productListConfigModelArrayList = ArrayList<ListItem>()
                    val options = configuration?.mOptions?.filter { option -> !option.mNotAvailable }?.let { ArrayList(it) }
                    productListConfigModelArrayList.add(ProductListConfigModel(configuration?.mId, sectionName = null, products = null, subItems = options))

                    // Maps each badge code, converted with toInt(), to the size tag of the first
                    // option carrying it. Example: option A with badges [3] and tag "S", then B
                    // with badges [3, 1] and tag "M", give {3: "S", 1: "M"}.
                    val map = mutableMapOf<Int, String?>()
                    options?.forEach {
                        it.mConfigurationBadge?.badges?.forEach { badge ->
                            if (!map.containsKey(badge.toInt())) {
                                map[badge.toInt()] = it.mSizeTag
                            }
                        }
                    }

                    val bannerMap = HashMap<String, Int>()
                    map.keys.forEach {
                        // Codes 1 to 5 each pick a disclaimer text and icon; other codes add
                        // nothing. Codes 3 and 4 use the option's size tag as text when there is
                        // one. Entries are keyed by text, so two codes with the same text share
                        // one entry.
                        when (it) {
                            1 -> bannerMap[getString(R.string.config_option_contains_gluten)] = R.drawable.icon_contains_gluten
                            2 -> bannerMap[getString(R.string.config_option_premium_charge)] = R.drawable.icon_premium_charge
                            5 -> bannerMap[getString(R.string.config_option_contains_sauce_on_wings)] = R.drawable.icon_sauce_on_wings
                            3 -> bannerMap[map[it] ?: getString(R.string.config_option_small_only)] = R.drawable.icon_small_only
                            4 -> bannerMap[map[it] ?: getString(R.string.config_option_medium_only)] = R.drawable.icon_medium_only
                        }
                    }

                    // The disclaimer banner is added only when at least one known badge code was
                    // found.
                    if (bannerMap.isNotEmpty()) productListConfigModelArrayList.add(BannerItemModel(imageDrawableMap = bannerMap, itemType = ListItem.ItemType.MULTIPLE_DISCLAIMER))
                    // The same loyalty banner check is used by the curated and group suggestion
                    // screens.
                    if (viewModel.getInteractionType()) {
                        productListConfigModelArrayList.add(BannerItemModel(imageDrawable = viewModel.getLoyaltyBanner()))
                    }

                    productListAdapter = ConfigSectionAdapter(requireContext(), productListConfigModelArrayList)
                    productListAdapter?.setInteractionType(viewModel.getInteractionType())
                    productListBinding?.browseCategoryRecyclerview?.adapter = productListAdapter

                    // The list is complete at this point, so the shimmer is cleared with no
                    // request pending.
                    hideLoading()

                    // Row states are set from the validation already held by
                    // ProductOrderController, through the same handler the event uses, so rows
                    // start enabled or disabled correctly.
                    ProductOrderController.getProductInfo()?.let { OnValidationChangedEventDetailConfig(ValidationChangedEvent(it)) }
                }

                // Requires an express model with a store id; the store id replaces the category id
                // in the request, and the retry reuses it.
                CategoryDetailsActivity.CategoryType.EXPRESS -> {
                    expressModel?.let { express ->
                        express.storeId?.toLong()?.let { storeId ->
                            Picasso.get().load(express.imageUrl).placeholder(R.drawable.sample_express).into(
                                productListWithHeaderBinding?.headerImage
                            )
                            productListWithHeaderBinding?.headerFirst?.text = express.addressLine1
                            productListWithHeaderBinding?.headerSecond?.text = express.addressLine2
                            val adapter = ProductListAdapter(context, ArrayList())
                            adapter.setInteractionType(viewModel.getInteractionType())
                            showLoading()
                            productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview?.adapter = adapter
                            // The observer is attached before the trigger is set, so the result of
                            // this request reaches it.
                            viewModel.getExpressProductsLiveData().observe(viewLifecycleOwner) { results -> onExpressProductsLoaded(adapter, storeId, results) }
                            viewModel.getExpressTrigger().value = ProductViewModel.ProductListPayload(storeId, "11080", viewModel.getOrderMode().type)
                        }
                    }
                }

                // Curated screens use the header layout, so the loading calls pass true to reach
                // its shimmer.
                CategoryDetailsActivity.CategoryType.CURATED -> {
                    productListWithHeaderBinding?.headerFirst?.text = forYouModel?.title
                    showLoading(true)
                    // The request is keyed by the curated model's id converted to a string.
                    viewModel.getCuratedTrigger().value = ProductViewModel.ProductListPayload(categoryId, forYouModel?.mId.toString(), viewModel.getOrderMode().type)
                    viewModel.getCuratedLiveData().observe(viewLifecycleOwner) { results -> onProductListLoaded(categoryId, results) }
                }

                // Built locally with no request and no shimmer: five SELECTABLE products and two
                // unselected SELECTABLE_SUGGESTION_ALSO products, all converted from empty
                // ProductDataModel instances, under fixed header texts. Both sections use the id
                // "Id".
                CategoryDetailsActivity.CategoryType.GROUP_SUGGESTION -> {
                    Picasso.get().load(expressModel?.imageUrl).placeholder(R.drawable.sample_megamunch).into(
                        productListWithHeaderBinding?.headerImage
                    )
                    productListWithHeaderBinding?.headerFirst?.text = "CLASSIC PIZZAS"
                    productListWithHeaderBinding?.headerSecond?.text = "5 Pizzas, Serves 10"

                    //header section
                    val sections = java.util.ArrayList<ListItem>()
                    val productList = ArrayList<ProductModel>()
                    for (i in 0..4) {
                        val product = ProductModel()
                        product.convert(ProductDataModel());
                        product.mType = ProductModel.ProductType.SELECTABLE
                        productList.add(product)
                    }
                    val part1 = ProductListConfigModel(id = "Id", sectionName = null, products = productList, subItems = null)
                    sections.add(part1)
                    //also section
                    val alsoProducts = ArrayList<ProductModel>();
                    for (i in 0..1) {
                        val product = ProductModel()
                        product.convert(ProductDataModel());
                        product.mType = ProductModel.ProductType.SELECTABLE_SUGGESTION_ALSO
                        product.mSelected = false;
                        alsoProducts.add(product)
                    }
                    val part2 = ProductListConfigModel(id = "Id", sectionName = getString(R.string.group_suggestion_also), products = alsoProducts, subItems = null, isGroupSuggestion = true)
                    sections.add(part2)

                    if (viewModel.getInteractionType()) {
                        sections.add(BannerItemModel(imageDrawable = viewModel.getLoyaltyBanner()))
                    }
                    val adapter = ConfigSectionAdapter(requireContext(), sections)
                    adapter.setInteractionType(viewModel.getInteractionType())
                    productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview?.adapter = adapter
                }
            }
        }
    }

    /**
     * Only a data result is checked for isAdded; a result with neither data nor error, such as an
     * empty Resource, changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onSpecialsLoaded(adapter: SpecialsAdapter, categoryId: Long, specialCategoryId: String, response: Resource<*>?) {
        if (response?.data != null) {
            if (!isAdded) return
            hideLoading()
            // The cast does not copy the list, so the in-place sort below also reorders
            // response.data, which the loop reads by index. A null sequence sorts first.
            val products = (response.data as FeaturedItemsResponseDataModel).products as ArrayList<Product?>?
            products?.sortBy { it?.sequence }
            val itemsCount = (response.data as FeaturedItemsResponseDataModel?)?.products?.size
            val specialModels = ArrayList<SpecialModel>()
            if (itemsCount != null) {
                for (i in 0 until itemsCount) {
                    val specialModel = (response.data as FeaturedItemsResponseDataModel).products!![i]?.let {
                        SpecialModel.createFromProduct(it, imagePath("featured"), imagePath("product"))
                    }
                    // Null products are skipped, so specialModels can be shorter than itemsCount.
                    specialModel?.let { specialModels.add(it) }
                }
                adapter.updateSpecials(ArrayList(specialModels), true)
                trackSpecialsImpressions(specialModels)
            }
        } else if (response?.error != null) {
            // The dialog retries through retrySpecialsLoad with the same ids.
            showDefaultRetryDialog { retrySpecialsLoad(categoryId, specialCategoryId) }
            hideLoading()
        }
    }

    private fun retrySpecialsLoad(categoryId: Long, specialCategoryId: String) {
        showLoading()
        // postValue hands the value to the main thread, so this trigger can be set from any
        // thread.
        viewModel.getSpecialsTrigger().postValue(ProductViewModel.ProductListPayload(categoryId, specialCategoryId, viewModel.getOrderMode().type))
    }

    /**
     * Same flow as onSpecialsLoaded without sorting or impression tracking; every built special
     * has mHidePrice set.
     */
    private fun onFeaturedProductsLoaded(adapter: SpecialsAdapter, categoryId: Long, response: Resource<*>?) {
        if (response?.data != null) {
            if (!isAdded) return
            hideLoading()
            val dataModel = response.data as FeaturedItemsResponseDataModel
            val specials = dataModel.products
            val itemsCount = specials?.size
            val specialModels = ArrayList<SpecialModel>()
            if (itemsCount != null) {
                for (i in 0 until itemsCount) {
                    val specialModel = dataModel.products!![i]?.let {
                        SpecialModel.createFromProduct(it, imagePath("product"), imagePath("product"))
                    }
                    specialModel?.mHidePrice = true
                    specialModel?.let { specialModels.add(it) }
                }
                adapter.updateSpecials(ArrayList(specialModels), false)
            }
        } else if (response?.error != null) {
            // Retries with the same category id and the current delivery flag.
            showDefaultRetryDialog { retryFeaturedProducts(categoryId) }
            hideLoading()
        }
    }

    private fun retryFeaturedProducts(categoryId: Long) {
        showLoading()
        viewModel.getMyPizzasTrigger().postValue(MyPizzasPayload(viewModel.isDelivery(), categoryId))
    }

    /**
     * Each built product carries the fragment's express model and the "Pickup Only" tag. Null
     * products are skipped.
     */
    private fun onExpressProductsLoaded(adapter: ProductListAdapter, storeId: Long, response: Resource<*>?) {
        if (response?.data != null) {
            if (!isAdded) return
            hideLoading()
            val dataModel = response.data as FeaturedItemsResponseDataModel
            val products = dataModel.products
            val itemsCount = products?.size
            val productModels = ArrayList<ProductModel>()
            if (itemsCount != null) {
                for (i in 0 until itemsCount) {
                    val product = (response.data as FeaturedItemsResponseDataModel)
                        .products!![i]?.let {
                        ProductModel.fromProduct(it, imagePath("product"))?.apply {
                                mExpressModel = expressModel
                                mProductTag = "Pickup Only"
                            }
                    }
                    product?.let { productModels.add(it) }
                }
                adapter.updateProducts(ArrayList(productModels))
            }
        } else if (response?.error != null) {
            // Retries with the same store id, not the category id.
            showDefaultRetryDialog { retryExpressProducts(storeId) }
            hideLoading()
        }
    }

    private fun retryExpressProducts(storeId: Long) {
        showLoading()
        // The same express category as the first load.
        viewModel.getExpressTrigger().postValue(ProductViewModel.ProductListPayload(storeId, "11080", viewModel.getOrderMode().type))
    }

    /**
     * On data, the cart bar is enabled, the header image and product section are built, and the
     * adapter is replaced. Every product is made selectable and preselected with its cart request
     * model, so addSelectedProductsToCart adds all of them unless the user unchecks some.
     */
    private fun onProductListLoaded(categoryId: Long, response: Resource<*>?) {
        if (response?.data != null) {
            if (!isAdded) return
            // Without the flag this acts on the plain binding, which is null for curated screens;
            // the header shimmer is cleared by hideLoading(true) further down.
            hideLoading()

            val detailsActivity = activity as? CategoryDetailsActivity
            detailsActivity?.setBottomCartEnabled(true)

            val responseCategory = (response.data as ProductListResponseDataModel).category
            val imageName = responseCategory?.image?.name
            // The category image from the response is preferred; the curated model's own image is
            // used only when the response has no image name.
            if (responseCategory != null && responseCategory.image != null && imageName != null) {
                Picasso.get().load(imagePath("category") + imageName).error(R.drawable.sample_megamunch).into(
                    productListWithHeaderBinding?.headerImage
                )
            } else {
                //set header image data
                forYouModel?.mImageUrl?.let {
                    Picasso.get().load(it).error(R.drawable.sample_megamunch).into(
                        productListWithHeaderBinding?.headerImage
                    )
                }
            }

            val sections = java.util.ArrayList<ListItem>()
            val products = (response.data as ProductListResponseDataModel).products
            val itemsCount = products?.size
            val productModels = ArrayList<ProductModel>()
            if (itemsCount != null) {
                for (i in 0 until itemsCount) {
                    val product = (response.data as ProductListResponseDataModel)
                        .products!![i]?.let { product ->
                            ProductModel.fromProduct(product, imagePath("product"))
                                ?.apply {
                                    mType = ProductModel.ProductType.SELECTABLE
                                    mSelected = true
                                    mCartRequestModel = product.productCartRequestModel
                                }
                        }
                    product?.let {
                        productModels.add(it)
                    }
                }
            }
            (requireActivity() as CategoryDetailsActivity).updateProducts(productModels)
            // The curated list is logged under the fixed list name "Just For You", indexed in
            // response order.
            trackProductImpressions(productModels, "Just For You")
            // One section holds all products and shows their total price.
            val part1 = ProductListConfigModel(products = productModels, showTotalPrice = true)
            sections.add(part1)

            if (viewModel.getInteractionType()) {
                sections.add(BannerItemModel(imageDrawable = viewModel.getLoyaltyBanner()))
            }

            hideLoading(true)
            val adapter = ConfigSectionAdapter(requireActivity(), sections)
            adapter.setInteractionType(viewModel.getInteractionType())
            productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview?.adapter = adapter
        } else if (response?.error != null) {
            // The retry requests the same curated model again with the current order mode.
            showDefaultRetryDialog { retryProductList(categoryId) }
            hideLoading(true)
        }
    }

    private fun retryProductList(categoryId: Long) {
        showLoading(true)
        viewModel.getCuratedTrigger().postValue(ProductViewModel.ProductListPayload(categoryId, forYouModel?.mId.toString(), viewModel.getOrderMode().type))
    }

    /**
     * Handles each subcategory result of a browse load and requests the next child until the list
     * captured for this load is empty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onSubCategoriesLoaded(subCategories: ArrayList<Long?>, categoryId: Long, category: CategoryModel, response: Resource<*>?) {
        if (response?.data != null) {
            // Results that arrive while paused are dropped: the category LiveData is shared by
            // every page, so they may be another page's. loadPending stays set, and onResume
            // starts the load again.
            if (!isAdded || paused) return
            // The list's sequence order is kept within each batch only. Example: batches with
            // sequences [2, 1] then [1] give [1, 2, 1] in loadedProducts.
            val categoryProducts = response.data as List<ProductModel>
            trackProductImpressions(categoryProducts, if (this.category != null) this.category?.title ?: "" else "")
            loadedProducts.addAll(categoryProducts.sortedBy { it.mSequence })
            if (subCategories.isEmpty()) {
                loadPending = false
                hideLoading()
                productAdapter?.updateProducts(loadedProducts)
            } else {
                viewModel.getLoadProductsTrigger().value = ProductViewModel.LoadProductsPayload(categoryId, "" + subCategories[0], viewModel.getOrderMode().type)
                subCategories.removeAt(0)
            }
        } else if (response?.error != null) {
            // A failed child is skipped while children remain. Once none remain, a load with
            // nothing loaded shows the retry dialog, and one with products shows what it has.
            if (subCategories.isEmpty() && loadedProducts.isEmpty()) {
                loadPending = false
                hideLoading()
                showDefaultRetryDialog { retrySubCategories(categoryId, category) }
            } else if (subCategories.isNotEmpty()) {
                viewModel.getLoadProductsTrigger().value = ProductViewModel.LoadProductsPayload(categoryId, "" + subCategories[0], viewModel.getOrderMode().type)
                subCategories.removeAt(0)
            } else if (subCategories.isEmpty() && loadedProducts.isNotEmpty()) {
                loadPending = false
                hideLoading()
                productAdapter?.updateProducts(loadedProducts)
            } else {
                hideLoading()
            }
        } else {
            //No products
            productAdapter?.updateProducts(ArrayList())
        }
    }

    /**
     * The retry asks for the category itself by featuredCatId or id. The observer of the failed
     * load is still attached with its now empty subcategory list, so the next data result
     * completes the load.
     */
    private fun retrySubCategories(categoryId: Long, category: CategoryModel) {
        loadPending = true
        showLoading()
        viewModel.getLoadProductsTrigger()
            .setValue(ProductViewModel.LoadProductsPayload(categoryId, if (TextUtils.isEmpty(category.featuredCatId)) category.id.toString() else category.featuredCatId, viewModel.getOrderMode().type))
    }

    /**
     * Fonts are loaded unless the view model reports isOntarioAddress; the refresh flag is
     * observed for the lifetime of the view.
     */
    private fun initData() {
        if (!viewModel.isOntarioAddress()) {
            val context: Context = requireContext()
            viewModel.loadFonts2(context)
        }


        viewModel.getRefreshFlag().observe(viewLifecycleOwner) { refreshFlag ->
            onRefreshFlagChanged(refreshFlag)
        }
    }

    /**
     * Runs once per raised flag, since posting false answers the flag. removeObservers matches
     * only observers owned by the fragment itself, not those bound to viewLifecycleOwner in
     * onCategoryIdChanged.
     */
    private fun onRefreshFlagChanged(b: Boolean) {
        if (b) {
            viewModel.getCategoryLiveData()?.removeObservers(this)
            viewModel.getCategoryLiveData()?.value = Resource()
            viewModel.getRefreshFlag().postValue(false)
        }
    }

    /**
     * The delayed task can run after the fragment is detached, hence the guard. Resetting the
     * shared category LiveData first keeps a result left by another page from being replayed to
     * the new observer.
     */
    private fun refreshAfterResume() {
        if (!isAdded) return
        viewModel.getCategoryLiveData()?.value = Resource()
        observeCategoryId()
    }

    /**
     * Logs a single select-item bundle whose index is the clicked position and whose list name is
     * the given category name.
     */
    private fun trackProductClick(
        product: ProductModel,
        position: Int,
        categoryName: String,
    ) {
        val builder = EcommerceBundle.Builder()
        val items = ArrayList<EcommerceBundle>()
        items.add(EcommerceBundleFactory.fromProductModel(
            product, index = position))
        builder.setItems(items)
            .setItemListName(categoryName)
        ecommerceAnalyticsHelper.logSelectItem(builder.build())
    }

    /**
     * Indexes follow the sorted order that onSpecialsLoaded passes in, under the fixed list name
     * "All Specials".
     */
    private fun trackSpecialsImpressions(specials: ArrayList<SpecialModel>) {
        val builder = EcommerceBundle.Builder()
        val items = ArrayList<EcommerceBundle>()
        for ((i, special) in specials.withIndex()) {
            items.add(EcommerceBundleFactory.fromSpecialModel(special, i))
        }
        builder.setItems(items)
            .setItemListName("All Specials")
        ecommerceAnalyticsHelper.logViewItemList(builder.build())
    }

    /**
     * Each product's index is its position in the list passed in, so browse batches are indexed
     * from 0 each time.
     */
    private fun trackProductImpressions(products: List<ProductModel>, categoryTitle: String) {
        val builder = EcommerceBundle.Builder()
        val items = ArrayList<EcommerceBundle>()
        for ((i, product) in products.withIndex()) {
            items.add(EcommerceBundleFactory.fromProductModel(
                product, index = i))
        }
        builder.setItems(items)
            .setItemListName(categoryTitle)
        ecommerceAnalyticsHelper.logViewItemList(builder.build())
    }

    /**
     * Does nothing for types whose layout is not the header layout.
     */
    fun attachHeaderScroll() {
        val headerView: RelativeLayout? = productListWithHeaderBinding?.header
        val recyclerView = productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview
        // Does nothing unless the header layout is the one shown.
        if (headerView != null && recyclerView != null) {
            ScrollUtils.setupHeaderScroll(context, headerView, recyclerView)
        }
    }

    /**
     * Group order always uses the calculator layout's shimmer and ignores the flag. Otherwise the
     * flag picks the header layout and its absence the plain layout. The fragment-added guard
     * stops a late callback from touching views of a detached fragment.
     */
    private fun showLoading(curated: Boolean = false) {
        if (!isAdded) return
        if (type == CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER) {
            productListWithCalculatorBinding?.groupProductListHeader?.shimmer?.root?.show()
            productListWithCalculatorBinding?.groupProductListHeader?.browseCategoryRecyclerview?.hide()
            productListWithCalculatorBinding?.groupProductListHeader?.shimmer?.shimmerContainer?.startShimmerAnimation()
        } else if (!curated) {
            productListBinding?.shimmer?.root?.show()
            productListBinding?.browseCategoryRecyclerview?.hide()
            productListBinding?.shimmer?.shimmerContainer?.startShimmerAnimation()
        } else {
            productListWithHeaderBinding?.productListHeader?.shimmer?.root?.show()
            productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview?.hide()
            productListWithHeaderBinding?.productListHeader?.shimmer?.shimmerContainer?.startShimmerAnimation()
        }
    }

    /**
     * Mirrors showLoading: the same layout is chosen from the type and flag, the shimmer is hidden
     * and stopped, and the list is shown again.
     */
    private fun hideLoading(curated: Boolean = false) {
        if (!isAdded) return
        if (type == CategoryDetailsActivity.CategoryType.BROWSE_GROUP_ORDER) {
            productListWithCalculatorBinding?.groupProductListHeader?.shimmer?.root?.hide()
            productListWithCalculatorBinding?.groupProductListHeader?.browseCategoryRecyclerview?.show()
            productListWithCalculatorBinding?.groupProductListHeader?.shimmer?.shimmerContainer?.stopShimmerAnimation()
        } else if (!curated) {
            productListBinding?.shimmer?.shimmerContainer?.stopShimmerAnimation()
            productListBinding?.shimmer?.root?.hide()
            productListBinding?.browseCategoryRecyclerview?.show()
        } else {
            productListWithHeaderBinding?.productListHeader?.shimmer?.shimmerContainer?.stopShimmerAnimation()
            productListWithHeaderBinding?.productListHeader?.shimmer?.root?.hide()
            productListWithHeaderBinding?.productListHeader?.browseCategoryRecyclerview?.show()
        }
    }
}
