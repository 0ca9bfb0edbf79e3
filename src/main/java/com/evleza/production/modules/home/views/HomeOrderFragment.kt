/*
 * Runs the ordering tab of the home screen. When the shared view model signals that the page is
 * ready, it builds four carousel sections: specials, just-for-you cards, per-category pagers and
 * express stores. It then observes their LiveData, replaces each shimmer placeholder with content,
 * and keeps one retry banner up while any source is failing. A bottom strip shows a product
 * recommendation for a non-empty cart or a countdown for an active order, and the strip is hidden
 * only when both are gone. Repeat ordering is a chain of observed results (order history, then
 * tracker, then cart), which an alcohol age prompt can interrupt, and setup must run in order
 * because listeners use adapters created by the layout step.
 */
package com.evleza.production.modules.home.views

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MediatorLiveData
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.evleza.production.R
import com.evleza.production.common.util.scheduler.Scheduler
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.common.views.PPTextView
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.Category
import com.evleza.production.data.api.models.FeaturedItemsResponseDataModel
import com.evleza.production.data.api.models.JustForYouItems
import com.evleza.production.data.api.models.Product
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.databinding.FragmentHomeOrderBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.views.OrderHistoryActivity
import com.evleza.production.modules.account.views.RegisterClub1111Activity
import com.evleza.production.modules.account.views.SignInActivity
import com.evleza.production.modules.assistant.views.AssistantActivity
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.CategoryDetailsActivity
import com.evleza.production.modules.club.models.LoyaltyCardModel
import com.evleza.production.modules.config.views.ConfigActivity
import com.evleza.production.modules.home.models.CategoryModel
import com.evleza.production.modules.home.models.ExpressModel
import com.evleza.production.modules.home.models.ForYouModel
import com.evleza.production.modules.home.models.SpecialModel
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.modules.order.models.OrderTrackerModel
import com.evleza.production.modules.order.views.OrderTrackerActivity
import com.squareup.picasso.Picasso
import app.metrics2.EventType
import app.home.views2.ExpressPagerAdapter
import app.home.views2.ForYouPagerAdapter
import base.BaseActivity
import app.ui.base.BaseFragment
import app.promotions.NotificationToggle.PromotionType
import ecommerce.EcommerceBundle
import ecommerce.EcommerceBundleFactory
import org.greenrobot.eventbus.EventBus
import settings.LocationsResponse as ExpressStoresResponse
import navigation.Navigator
import navigation.TransitionType
import app.analytics.UserPropertiesLogger
import app.viewmodels.RepeatOrderViewModel
import app.session.SessionManager
import app.storelocator.LocationStoresViewModel
import app.analytics3.OrderAnalytics
import app.ui.AppUtils
import app.ui.DelayedTask
import app.ui.ImageUrlProvider
import app.ui.ViewUtils
import app.ui.ifElse
import app.ui.movePagerPage
import app.ui.scrollOnAccessibilityFocus
import app.checkout.CartValidationState as RepeatOrderValidation
import tracking.AnalyticsTracker
import java.util.ArrayList
import java.util.Locale

class HomeOrderFragment : BaseFragment() {

    /**
     * Shared with the host activity, so the section data, cart and delivery flags survive this
     * fragment's view being recreated.
     */
    private val homeViewModel by activityViewModels<LocationStoresViewModel>()
    /**
     * Activity-scoped holder for the repeat-order chain: order history, validation and the repeat
     * cart, each observed in setupListeners.
     */
    private val orderViewModel by activityViewModels<RepeatOrderViewModel>()
    /**
     * Created and attached to the context in onViewCreated, and later given the loyalty balance
     * whenever a card loads.
     */
    private var loyaltyController: UserPropertiesLogger? = null

    private val tag20 = HomeOrderFragment::class.java.simpleName

    /**
     * Deep-link values stored by setDeepLink. They are read only in renderCategories, so they must
     * be set before categories render to take effect.
     */
    private var deepLinkPayload: String? = null
    private var sectionId: String? = null
    /**
     * Reset to NONE after one category deep link has been opened, so a later re-render of
     * categories does not open it again.
     */
    private var sectionType: PromotionType = PromotionType.NONE

    private var ageVerifying = false

    /**
     * Set from the first order in the history result. Both fetchOrderStatus and fetchOrderTracker
     * do nothing while it is still null.
     */
    private var orderId: String? = null

    /**
     * Cached loyalty card. Null means no card, and updateClubCard then shows the club item in its
     * non-member form (type 1).
     */
    private var loyaltyCard: LoyaltyCardModel? = null

    /**
     * Whether the tracked order is a delivery. It is set by onOrderTrackerUpdated and picks the
     * countdown wording in updateCountDown.
     */
    private var isDelivery = false

    /**
     * Guards the one-time build in onPageReady. It is cleared on every new view, so a recreated
     * view builds its sections again.
     */
    private var initialized = false

    private lateinit var binding: FragmentHomeOrderBinding
    private lateinit var mExpressStoresAdapter: ExpressPagerAdapter
    private lateinit var mJustForYouAdapter: ForYouPagerAdapter
    private lateinit var mSpecialsAdapter: ForYouPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only light work happens here. The sections are built later in onPageReady, after the view
     * model's home-ready event arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh view has new bindings, so the next ready event must rebuild the adapters and
        // listeners for it.
        initialized = false

        val logger = UserPropertiesLogger()
        logger.attach(requireContext())
        loyaltyController = logger

        // Registers this fragment with the view model's event bus.
        homeViewModel.eventBusRegister(this)
        homeViewModel.homeReadyEvent.observe(viewLifecycleOwner) { onPageReady() }

        // Pick-up puts express stores right under specials. Delivery order is applied later, when
        // the delivery LiveData fires.
        if (!homeViewModel.isDelivery()) {
            applySectionLayout(false)
        }

        // show assistant entry only when it is enabled
        val isAssistantEnabled = homeViewModel.isPizzaAssistantEnabled()
        binding.homeOrderAssistant.root.visibility = isAssistantEnabled.ifElse(View.VISIBLE, View.GONE)

        // Tells the host activity once, on the first global layout pass, that this page has been
        // measured. The listener then removes itself so later layouts do not call the activity
        // again.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                (requireActivity() as HomeActivity).onHomeLayoutReady()
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Must run after onCreateLayout, because it uses the just-for-you and specials adapters that
     * onCreateLayout creates.
     */
    private fun setupListeners() {
        binding.homeOrderAssistant.root.setOnClickListener {
            openAssistant(it)
        }
        binding.groupOrderingCta.setOnClickListener {
            onGroupOrderingClick(it)
        }
        binding.orderHistoryCta.setOnClickListener {
            onOrderHistoryClick(it)
        }
        binding.orderBottomRecommendationView.orderRecommendationClose.setOnClickListener {
            onRecommendationClose(it)
        }
        binding.orderBottomRecommendationView.root.setOnClickListener {
            onRecommendationClick(it)
        }
        // The just-for-you card adapter sends three kinds of taps here: repeat order, club card
        // and coupons.
        mJustForYouAdapter.setRepeatOrderListener {
            onRepeatOrderClick()
        }
        mJustForYouAdapter.setClubListener {
            onClubTabSelected(it)
        }
        mJustForYouAdapter.setCouponListener {
            onCouponsClick()
        }
        // These observers form the repeat-order chain. History gives the order id, validation
        // decides whether to fetch status, and the repeat cart may ask for age confirmation.
        orderViewModel.orderHistory.observe(viewLifecycleOwner) { onOrderCreated(it) }
        orderViewModel.repeatOrderValidation.observe(viewLifecycleOwner) { onAgeVerificationResult(it) }
        homeViewModel.cartState.observe(viewLifecycleOwner) { onCartLoading(it) }
        orderViewModel.repeatOrderCart.observe(viewLifecycleOwner) { onCartUpdated(it) }
        homeViewModel.loyaltyCardData.observe(viewLifecycleOwner) { onLoyaltyLoaded(it) }
        // Both card adapters can ask their own pager to move to another page.
        mSpecialsAdapter.setSpecialListener {
            binding.orderSpecialsPager.movePagerPage(it)
        }
        mJustForYouAdapter.setSpecialListener {
            binding.homeOrderSectionPager1.movePagerPage(it)
        }
        // Delivery-mode changes rearrange the sections. An address change hides the
        // recommendation, because it was chosen for the previous cart.
        homeViewModel.isDeliveryLiveData.observe(viewLifecycleOwner) { onDeliveryModeChanged(it) }
        homeViewModel.addressChangeEvent.observe(viewLifecycleOwner) { onAddressChanged(it) }
    }

    /**
     * Starts the repeat-order chain. The progress spinner stays up until onCartLoading,
     * handleAgeCheck or an error path hides it.
     */
    private fun onRepeatOrderClick() {
        ViewUtils.show(binding.homeOrderProgress)
        orderViewModel.orderHistoryTrigger.send(Unit)
    }

    /**
     * Type 0 switches to the club tab, type 1 opens club registration, and any other value logs a
     * sign-in tap and opens sign-in.
     */
    private fun onClubTabSelected(type: Int) {
        when (type) {
            0 -> (requireActivity() as HomeActivity).selectTab(HomeActivity.HomeTab.CLUB)
            1 -> Navigator.navigate(requireActivity(), RegisterClub1111Activity::class.java, TransitionType.FROM_BOTTOM)
            else -> {
                eventAnalyticsHelper.trackSignInCta("Order Confirmation")
                Navigator.navigate(requireActivity(), SignInActivity::class.java, TransitionType.FROM_BOTTOM)
            }
        }
    }

    /**
     * Guests must sign in before they can see coupons. Signed-in users are sent to the host
     * activity's coupons screen.
     */
    private fun onCouponsClick() {
        if (SessionManager.isGuest()) {
            Navigator.navigate(requireActivity(), SignInActivity::class.java, TransitionType.FROM_BOTTOM)
        } else {
            (requireActivity() as HomeActivity).openCoupons()
        }
    }

    private fun openAssistant(it: View) {
        eventAnalyticsHelper.trackAssistantClick()
        AnalyticsTracker.trackEvent(EventType.APP_ACTIVE)
        Navigator.navigate(requireActivity(), AssistantActivity::class.java, TransitionType.FROM_RIGHT)
    }

    /**
     * The group-ordering category is stored in the button's tag by renderCategories. If no tag is
     * set, the tap does nothing.
     */
    private fun onGroupOrderingClick(it: View) {
        val category = binding.groupOrderingCta.tag as? CategoryModel
        if (category != null) {
            openCategoryBrowse(category, null, ArrayList())
        }
    }

    /**
     * Guests are sent to sign-in. Signed-in users open their order history.
     */
    private fun onOrderHistoryClick(it: View) {
        if (SessionManager.isGuest()) {
            Navigator.navigate(context, SignInActivity::class.java, TransitionType.FROM_BOTTOM)
        } else {
            Navigator.navigate(context, OrderHistoryActivity::class.java, TransitionType.FROM_RIGHT)
        }
    }

    /**
     * Closing the recommendation may empty the bottom strip. hideEmptyOrderContainer hides the
     * strip only if the countdown is also gone.
     */
    private fun onRecommendationClose(it: View) {
        ViewUtils.hide(binding.orderBottomRecommendationView.root)
        hideEmptyOrderContainer()
    }

    /**
     * Reads the product stored in the view's tag by showRecommendation, logs a select-item
     * analytics event, and opens the pizza configurator for it.
     */
    private fun onRecommendationClick(it: View) {

        val product = it.tag as? ProductModel

        // This only logs the analytics event. The configurator screen opened below is where the
        // product is actually set up.
        product?.let {
            addRecommendationToCart(product)
        }

        // The configurator starts in NEW mode for a single pizza, with a quantity cap of 10. The
        // product is passed even when the tag held no ProductModel.
        val bundle = Bundle().apply {
            putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
            putSerializable("ProductType", ConfigActivity.ProductType.SINGLE_PIZZA)
            putParcelable("PRODUCT", product)
            putInt("MAX_QTY", 10)
        }

        Navigator.navigate(
            context,
            ConfigActivity::class.java,
            bundle,
            null,
            TransitionType.FROM_RIGHT
        )
    }

    /**
     * Creates the three fixed section adapters and sizes their pagers. Runs once per view from
     * onPageReady, before setupListeners uses the adapters.
     */
    private fun onCreateLayout() {
        val justYouHeight = resources.getDimension(R.dimen.just_you_pager_height).toInt()
        val expressHeight = resources.getDimension(R.dimen.express_pager_height).toInt()
        val topMargin = resources.getDimension(R.dimen.margin_medium).toInt()
        val specialsHeight = resources.getDimension(R.dimen.special_pager_height).toInt()
        resources.getDimension(R.dimen.margin_xxlarge)

        mSpecialsAdapter = ForYouPagerAdapter(context)
        binding.orderSpecialsPager.adapter = mSpecialsAdapter
        // Keeps two pages on each side of the current one alive, so swiping through nearby cards
        // does not rebuild them.
        binding.orderSpecialsPager.offscreenPageLimit = 2
        styleSectionPager(binding.orderSpecialsPager, specialsHeight, topMargin)

        mJustForYouAdapter = ForYouPagerAdapter(activity)
        binding.homeOrderSectionPager1.adapter = mJustForYouAdapter
        binding.homeOrderSectionPager1.offscreenPageLimit = 2
        styleSectionPager(binding.homeOrderSectionPager1, justYouHeight, topMargin)

        mExpressStoresAdapter =
            ExpressPagerAdapter(
                requireActivity().supportFragmentManager,
                binding.homeOrderSectionPager2
            )
        ViewUtils.show(binding.homeOrderSectionSubtitle2)
        binding.homeOrderSectionPager2.adapter = mExpressStoresAdapter
        binding.homeOrderSectionPager2.offscreenPageLimit = 2
        styleSectionPager(binding.homeOrderSectionPager2, expressHeight, topMargin)

        binding.networkError.setOnClickListener { onNetworkErrorRetry(it) }
        // Puts the express and just-for-you sections in the order that matches the current mode.
        swapSections(!homeViewModel.isDelivery())
    }

    // Moves the express section above "just for you" for pick-up, and back for delivery
    private fun swapSections(pickUp: Boolean) {
        if (pickUp) {
            // Swaps children 1 and 3 by reference. For example, [c0, c1, c2, c3] becomes [c0, c3,
            // c2, c1]. Inserting at index 1 before index 3 keeps the second insert at the right
            // place. The id check skips the swap when the order is already right.
            if (binding.contentContainer.getChildAt(1).id != R.id.container_express) {
                val childAt3 = binding.contentContainer.getChildAt(3)
                val childAt1 = binding.contentContainer.getChildAt(1)
                binding.contentContainer.removeView(childAt3)
                binding.contentContainer.removeView(childAt1)
                binding.contentContainer.addView(childAt3, 1)
                binding.contentContainer.addView(childAt1, 3)
            }
        } else {
            if (binding.contentContainer.getChildAt(1).id != R.id.container_just) {
                val childAt1 = binding.contentContainer.getChildAt(1)
                val childAt3 = binding.contentContainer.getChildAt(3)
                binding.contentContainer.removeView(childAt1)
                binding.contentContainer.removeView(childAt3)
                binding.contentContainer.addView(childAt3, 1)
                binding.contentContainer.addView(childAt1, 3)
            }
        }
    }

    /**
     * Spins the error icon while it retries only the sources whose current value holds an error.
     * Sources that already loaded are not fetched again.
     */
    private fun onNetworkErrorRetry(view: View?) {
        binding.errorIcon.startAnimation(
            AnimationUtils.loadAnimation(
                context, R.anim.rotation_anim
            )
        )
        // The four sources that feed the sections. showNetworkError stops the spin on a new
        // failure, and hideNetworkError hides the banner once all four are clean.
        listOf(
            homeViewModel.categories.value,
            homeViewModel.justForYou.value,
            homeViewModel.specials.value,
            homeViewModel.expressStores.value
        ).filter { it?.error != null }
                .forEach { it?.retry() }
    }

    /**
     * Called on each home-ready event. It may arrive after the fragment is detached, hence the
     * isAdded check.
     */
    private fun onPageReady() {
        if (!isAdded) {
            return
        }
        // Builds in a fixed order: layout creates the adapters, listeners use them, and data
        // observers are attached after a delay in onDelayedInit.
        if (!initialized) {
            initialized = true
            onCreateLayout()
            setupListeners()
            bindSectionScrolling()
            DelayedTask({ onDelayedInit() })
        }
        // A guest with no stored tracker id has no order to track, so a visible countdown is
        // hidden and its scheduled tracker job is cancelled.
        if (SessionManager.isGuest() && TextUtils.isEmpty(createContextHelper().orderTrackerId)) {
            if (binding.orderBottomCountDownView.root.visibility == View.VISIBLE) {
                hideCountDown()
                Scheduler.cancelOrderTrackerJob(requireContext())
            }
        }
    }

    /**
     * Public entry point. It shows only the first recommended product, and only while the current
     * cart holds at least one product; otherwise the recommendation is hidden.
     */
    fun onRecommendationsLoaded(productList: List<Product>?) {
        if (!isAdded) {
            return
        }
        // An empty or missing cart, or an empty recommendation list, hides the recommendation
        // card.
        val cart = homeViewModel.cart.value
        if (cart != null) {
            val cartProducts = cart.productList
            if (cartProducts != null && cartProducts.isNotEmpty()) {
                if (productList != null && productList.isNotEmpty()) {
                    val product = productList.first()
                    showRecommendation(ProductModel.CREATOR.fromProduct(product, ImageUrlProvider.getImageUrl("product")))
                    return
                }
                ViewUtils.hide(binding.orderBottomRecommendationView.root)
                hideEmptyOrderContainer()
                return
            }
        }
        // Can be called before onCreateView has set the binding, so the final hide checks the
        // binding first.
        if (::binding.isInitialized) {
            ViewUtils.hide(binding.orderBottomRecommendationView.root)
            hideEmptyOrderContainer()
        }
    }

    /**
     * Hides the bottom strip only when both of its children, the countdown and the recommendation,
     * are GONE.
     */
    private fun hideEmptyOrderContainer() {
        if (binding.orderBottomCountDownView.root.visibility == View.GONE) {
            if (binding.orderBottomRecommendationView.root.visibility == View.GONE) {
                ViewUtils.hide(binding.orderBottomContainer)
            }
        }
    }

    /**
     * Fills the recommendation card and makes the strip visible. A null product leaves everything
     * as it was.
     */
    private fun showRecommendation(product: ProductModel?) {
        if (product != null) {
            pushRecommendation(product)
            // The tag is read back by onRecommendationClick to know which product was tapped.
            binding.orderBottomRecommendationView.root.tag = product
            val imageHeight = resources.getDimensionPixelSize(R.dimen.home_bottom_menu_child_height)
            // With a width of 0, Picasso scales the image to the target height and keeps its
            // aspect ratio.
            Picasso.get().load(product.mImageUrl)
                    .error(R.drawable.ic_missing_image)
                    .resize(0, imageHeight)
                    .into(binding.orderBottomRecommendationView.orderRecommendationImage)
            binding.orderBottomRecommendationView.orderRecommendationTitle.text = product.mTitle
            binding.orderBottomRecommendationView.orderRecommendationContent.text =
                    AppUtils.buildCheckoutLabel(
                            requireContext(),
                            product.mPrice,
                            product.mCals,
                            homeViewModel.isOntarioAddress()
                            )
            ViewUtils.show(binding.orderBottomContainer)
            ViewUtils.show(binding.orderBottomRecommendationView.root)
        }
    }

    /**
     * Logs a view-item-list event for the one recommended product, under the list name
     * "Recommendation".
     */
    private fun pushRecommendation(item: ProductModel) {
        val eCommerceBundleBuilder = EcommerceBundle.Builder()
        val list = arrayListOf(EcommerceBundleFactory.fromProductModel(item))
        eCommerceBundleBuilder.setItems(list)
        eCommerceBundleBuilder.setItemListName("Recommendation")
        ecommerceAnalyticsHelper.logViewItemList(eCommerceBundleBuilder.build())
    }

    /**
     * Each special is logged with its index as its position in the list. The trailing "show all"
     * entry added by renderSpecials is included too.
     */
    private fun pushSpecialsCarousel(items: ArrayList<SpecialModel>) {
        val eCommerceBundleBuilder = EcommerceBundle.Builder()
        val list = ArrayList(items.mapIndexed { index, item ->
            EcommerceBundleFactory.fromSpecialModel(item, index)
        })
        eCommerceBundleBuilder.setItems(list)
        eCommerceBundleBuilder.setItemListName("Featured/Specials Carousel")
        ecommerceAnalyticsHelper.logViewItemList(eCommerceBundleBuilder.build())
    }

    /**
     * Runs after a delay, so the view may already be destroyed. Once attached, these observers
     * render each section whenever its data changes.
     */
    private fun onDelayedInit() {
        if (view == null) {
            return
        }
        homeViewModel.specials.observe(viewLifecycleOwner) { onSpecialsLoaded(it) }
        homeViewModel.justForYou.observe(viewLifecycleOwner) { onJustForYouLoaded(it) }
        homeViewModel.categories.observe(viewLifecycleOwner) { onCategoriesLoaded(it) }
        homeViewModel.expressStores.observe(viewLifecycleOwner) { onExpressStoresLoaded(it) }
        homeViewModel.account.observe(viewLifecycleOwner) { onAccountLoaded(it) }
    }

    /**
     * Requests the order history for the stored id, which restarts the chain at onOrderCreated.
     */
    private fun fetchOrderStatus() {
        val id = orderId ?: return

        ViewUtils.show(binding.homeOrderProgress)

        orderViewModel.getOrderHistory(id)
    }

    /**
     * Rebuilds every category section from scratch. Each one is an inflated title-and-pager view,
     * added to containerCategory.
     */
    private fun renderCategories(catRes: List<LocationStoresViewModel.CategoryGroup>) {
        val topMargin = resources.getDimension(R.dimen.margin_medium).toInt()
        val categoryPagerHeight = resources.getDimension(R.dimen.category_pager_height).toInt()
        binding.containerCategory.removeAllViews()

        // Sections are taken from the first group that has any categories
        val categories = arrayListOf<Category>()
        catRes.first { categories.addAll(it.items) }

        val categoryList = ArrayList<CategoryModel>()
        for (category in categories) {
            val categoryModels = ArrayList<CategoryModel>()

            // For each section, models are built from the children of every non-empty group. Only
            // those whose parentId matches the section's id are shown in its pager below.
            for (group in catRes.filter { it.items.isNotEmpty() }) {
                for (child in group.items) {
                    categoryModels.add(
                        CategoryModel(
                            child.name ?: "",
                            ImageUrlProvider.getImageUrl("category") + child.image?.name,
                            child.uiMetadata?.let { Color.parseColor("#${it.backgroundColor}") } ?: Color.WHITE,
                            child.parentId ?: 0L,
                            child.id ?: 0L,
                            child.seoTitle ?: "",
                            isGroupOrdering = child.uiMetadata?.isGroupOrdering == true
                        )
                    )
                }
            }
            // Each model's background is the midpoint between its own color and the next model's
            // color. The last one wraps to the first, so with three models, model 2 blends with
            // model 0.
            if (categoryModels.isNotEmpty()) {
                /* Smooth out background colors */
                val size = categoryModels.size
                for (i in 0 until size) {
                    val index = if (i + 1 >= categoryModels.size) 0 else i + 1
                    categoryModels[i].backgroundColor = interpolateColor(categoryModels[i].color, categoryModels[index].color)
                }
                // Keeps only the children of this section, for example those whose parentId equals
                // the section's id.
                val filteredCategories = ArrayList(categoryModels.filter { category.id == it.parentId })
                val categoryAdapter = ForYouPagerAdapter(activity, filteredCategories)
                val inflater = LayoutInflater.from(context)
                val rootView =
                    inflater.inflate(R.layout.view_home_order_section, binding.containerCategory, false)
                val pager = rootView.findViewById<ViewPager>(R.id.home_order_section_pager)
                // A tap on a child opens the details screen with this section's children and the
                // full model list of this pass.
                categoryAdapter.setSpecialListener { pagerScrollEnabled ->
                    pager.movePagerPage(pagerScrollEnabled)
                }
                categoryAdapter.setCategoryListener {
                    openCategoryDetails(category, filteredCategories, categoryModels, this, it)
                }
                val textView = rootView.findViewById<PPTextView>(R.id.home_order_section_title)
                textView.text = category.name
                textView.contentDescription = getString(R.string.accessibility_section, category.name)
                pager.adapter = categoryAdapter
                pager.scrollOnAccessibilityFocus(binding.orderNestedScrollView)
                styleSectionPager(pager, categoryPagerHeight, topMargin)
                binding.containerCategory.addView(rootView)
            }
            categoryList.addAll(categoryModels)
        }
        // The first model flagged for group ordering fills the group-ordering button and its tag.
        // If no model is flagged, that row is hidden.
        val groupOrderingCategory = categoryList.firstOrNull { it.isGroupOrdering }
        if (groupOrderingCategory != null) {
            ViewUtils.show(binding.orderGroupOrderingLayout)
            binding.groupOrderingCta.text = groupOrderingCategory.title
            binding.groupOrderingCta.tag = groupOrderingCategory
        } else {
            ViewUtils.hide(binding.orderGroupOrderingLayout)
        }
        // A pending category deep link is matched by id. The payload picks the child model and
        // sectionId picks the parent section, and the link then opens the browse screen.
        if (sectionType == PromotionType.CATEGORY && !TextUtils.isEmpty(deepLinkPayload)) {
            val selectedCategory = categoryList.firstOrNull { it.id.toString() == deepLinkPayload }
            val category = categories.firstOrNull { it.id.toString() == sectionId }
            openCategoryBrowse(selectedCategory, category, categoryList)
            sectionType = PromotionType.NONE
        }
        hideCategoryShimmer()
    }

    /**
     * Opens category details in browse mode, titled with the section name and scoped to that
     * section's children. The self parameter is this fragment.
     */
    private fun openCategoryDetails(
        category: Category,
        filteredCategories: ArrayList<CategoryModel>,
        categories: ArrayList<CategoryModel>,
        self: HomeOrderFragment,
        it: CategoryModel
    ) {
        val bundle = Bundle().apply {
            putSerializable("TYPE", CategoryDetailsActivity.CategoryType.BROWSE)
            putString("TITLE", category.name)
            putParcelable("SELECTED_CATEGORY", it)
            putParcelableArrayList("CATEGORIES", filteredCategories)
            putParcelableArrayList("ALL_CATEGORIES", ArrayList(categories))
        }
        Navigator.navigate(
            self.context,
            CategoryDetailsActivity::class.java,
            bundle,
            null,
            TransitionType.FROM_RIGHT
        )
    }

    /**
     * A null category opens nothing.
     */
    private fun openCategoryBrowse(
        category: CategoryModel?,
        section: Category?,
        categories: ArrayList<CategoryModel>
    ) {
        category?.let {
            categoryBrowseSetup(category, section, categories)
        }
    }

    /**
     * With a known section that has matching children, opens a normal browse list. Otherwise it
     * opens a single featured category with an empty title and no other categories.
     */
    private fun categoryBrowseSetup(
        category: CategoryModel,
        section: Category?,
        categories: ArrayList<CategoryModel>
    ) {
        val filteredCategories =
                categories.filter { section != null && section.id == it.parentId }
        val filteredList = ArrayList(filteredCategories)

        val bundle = Bundle().apply {
            putSerializable("TYPE", CategoryDetailsActivity.CategoryType.BROWSE)

            putParcelable("SELECTED_CATEGORY", category)

            if (section != null && filteredList.isNotEmpty()) {
                putString("TITLE", section.name)
                putParcelableArrayList("CATEGORIES", filteredList)
                putParcelableArrayList("ALL_CATEGORIES", ArrayList(categories))
            } else {
                putString("TITLE", "")
                putParcelableArrayList("CATEGORIES", arrayListOf(category))
                putParcelableArrayList("ALL_CATEGORIES", ArrayList<CategoryModel>())
                putBoolean("INTENT_FEATURED_CATEGORY", true)
            }
        }

        Navigator.navigate(
                context,
                CategoryDetailsActivity::class.java,
                bundle,
                null,
                TransitionType.FROM_RIGHT
        )
    }

    /**
     * Posts the host activity on the default EventBus before opening the tracker. The posted value
     * is null if the host is not a HomeActivity.
     */
    private fun openOrderTracker(order: OrderModel) {
        EventBus.getDefault().post(requireActivity() as? HomeActivity)

        val bundle = Bundle().apply {
            putParcelable("TAG_ORDER", order)
        }

        Navigator.navigate(
                requireActivity(),
                OrderTrackerActivity::class.java,
                bundle,
                null,
                TransitionType.FROM_BOTTOM
        )
    }

    /**
     * Without alcohol, the repeat cart is already accepted, so only the spinner is hidden. With
     * alcohol, the user's answer is stored and the cart is requested again with that age flag.
     */
    private fun handleAgeCheck(hasAlcohol: Boolean, agreeToVerify: Boolean? = null) {
        // Logs the cart total and store id as strings. A missing address gives the text "null" for
        // the store id.
        OrderAnalytics.logFinalOrder(homeViewModel.getCartTotal().toString(), homeViewModel.selectedAddressData.value?.storeId.toString())

        if (!hasAlcohol) {
            ViewUtils.hide(binding.homeOrderProgress)
        } else {
            ageVerifying = true
            // A null answer is stored as not verified.
            createContextHelper().setAgeVerified(agreeToVerify ?: false)
            homeViewModel.requestCart(isRepeatOrder = true, ageVerified = agreeToVerify)
        }
    }

    /**
     * With validation data, a true alert fetches the order status. A false alert first shows the
     * unavailable items and fetches the status when the dialog is closed. A null alert does
     * nothing more. Missing data shows a retry dialog for the tracker.
     */
    private fun onAgeVerificationResult(resource: Resource<RepeatOrderValidation>?) {
        if (resource != null) {
            val data = resource.data
            if (data != null) {
                val showAlert = data.isShowAlert
                if (showAlert == true) {
                    fetchOrderStatus()
                    return
                }
                if (showAlert == false) {
                    ViewUtils.hide(binding.homeOrderProgress)
                    val baseActivity = requireActivity() as BaseActivity
                    baseActivity.showItemUnavailableErrorDialog(data.invalidItemsHtml ?: "") {
                        fetchOrderStatus()
                    }
                }
                return
            }
        }
        ViewUtils.hide(binding.homeOrderProgress)
        showDefaultRetryDialog { fetchOrderTracker() }
    }

    /**
     * Hides the spinner as soon as the cart state is no longer loading, whether it ended in
     * success or in error.
     */
    private fun onCartLoading(resource: Resource<*>) {
        if (!resource.isLoading()) {
            ViewUtils.hide(binding.homeOrderProgress)
        }
    }

    /**
     * Takes the first order in the history as the one to repeat and requests its tracker. An empty
     * list shows a generic dialog.
     */
    private fun onOrderCreated(resource: Resource<out List<OrderModel>>?) {
        if (resource?.data != null) {
            val order = resource.data?.firstOrNull()
            if (order != null) {
                orderId = order.mOrderId
                fetchOrderTracker()
            } else {
                (requireActivity() as BaseActivity).showGenericDialog()
            }
            // Clears the consumed history result in the view model.
            orderViewModel.resetOrderEvent()
        } else if (resource?.error != null) {
            showRetryDialog(
                    getString(R.string.generic_error_dialog_title),
                    getString(R.string.generic_error_dialog_content),
                    { retryOrderHistory() }
            )
        }
    }

    /**
     * Uses post, not send, which is what onRepeatOrderClick uses to start the chain.
     */
    private fun retryOrderHistory() {
        orderViewModel.orderHistoryTrigger.post(Unit)
    }

    /**
     * Reads the field once into a local, so the null check and the request use the same id.
     */
    private fun fetchOrderTracker() {
        val orderId = this.orderId

        if (orderId != null) {
            ViewUtils.show(binding.homeOrderProgress)
            orderViewModel.requestOrderTracker(orderId)
        }
    }

    /**
     * The four load handlers share one pattern: an error shows the retry banner, while data
     * renders the section and tries to clear the banner. A resource with neither, such as one
     * still loading, changes nothing.
     */
    private fun onCategoriesLoaded(resource: Resource<List<LocationStoresViewModel.CategoryGroup>>) {
        if (resource.error != null) {
            showNetworkError()
        } else if (resource.data != null) {
            resource.data?.let {
                renderCategories(it)
            }
            hideNetworkError()
        }
    }

    private fun onExpressStoresLoaded(resource: Resource<ExpressStoresResponse>) {
        if (resource.error != null) {
            showNetworkError()
        } else if (resource.data != null) {
            resource.data?.let {
                renderExpressStores(it)
            }
            hideNetworkError()
        }
    }

    private fun onJustForYouLoaded(resource: Resource<JustForYouItems>) {
        if (resource.error != null) {
            showNetworkError()
        } else if (resource.data != null) {
            resource.data?.let {
                renderJustForYou(it)
            }
            hideNetworkError()
        }
    }

    private fun onSpecialsLoaded(resource: Resource<FeaturedItemsResponseDataModel>) {
        if (resource.error != null) {
            showNetworkError()
        } else if (resource.data != null) {
            resource.data?.let {
                renderSpecials(it)
            }
            hideNetworkError()
        }
    }

    /**
     * Loaded data updates the cached card, the logged balance and the club item. An error clears
     * the card, so the club item falls back to type 1.
     */
    private fun onLoyaltyLoaded(resource: Resource<LoyaltyCardModel>?) {
        if (resource?.data != null) {
            val data = resource.data
            loyaltyCard = data
            if (data != null) {
                loyaltyController?.setBalance(data.mAvailable)
            }
            updateClubCard()
        } else if (resource?.error != null) {
            loyaltyCard = null
            updateClubCard()
        }
    }

    /**
     * An age-verification error asks the user, any other error code shows its message, and a clean
     * cart is handed to the order view model. The LiveData is then reset to an empty Resource, so
     * the next observer to attach does not handle the same response again.
     */
    private fun onCartUpdated(resource: Resource<CartResponse>?) {
        if (resource?.data != null) {
            val cartResponse = resource.data

            if (cartResponse.error?.errorCode == "alcohol_age_verification") {
                val dialog =
                        GenericDialogFragment.GenericDialogBuilder(requireActivity(), false)
                        .setTitle(cartResponse.error.errorTitle)
                        .setContent(cartResponse.error.errorMessage, true)
                        .setLeftButton(R.string.yes) { onAlcoholAgeYes() }
                        .setRightButton(R.string.no) { onAlcoholAgeNo() }
                        .build()
                dialog.show(childFragmentManager, "dialog")
            } else if (cartResponse.error != null && !TextUtils.isEmpty(cartResponse.error.errorCode)) {
                ViewUtils.hide(binding.homeOrderProgress)
                showGenericDialog(cartResponse.error.errorTitle, cartResponse.error.errorMessage)
            } else {
                orderViewModel.setCartResponse(resource.data)
                handleAgeCheck(false)
            }
            (orderViewModel.repeatOrderCart as MediatorLiveData<Resource<CartResponse>>).value = Resource()
        } else if (resource?.error != null) {
            ViewUtils.hide(binding.homeOrderProgress)
            showRetryDialog(
                    getString(R.string.generic_error_dialog_title),
                    getString(R.string.generic_error_dialog_content),
                    { fetchOrderTracker() }
            )
        }
    }

    private fun onAlcoholAgeYes() {
        handleAgeCheck(true, true)
    }

    private fun onAlcoholAgeNo() {
        handleAgeCheck(true, false)
    }

    /**
     * A loaded account re-checks club membership after a delay.
     */
    private fun onAccountLoaded(resource: Resource<AccountModel>?) {
        if (resource != null && resource.data != null) {
            DelayedTask({ onLoyaltyRefreshRequired() })
        }
    }

    /**
     * Clears the card only when the account is not a club member. Members keep their cached card.
     */
    private fun onLoyaltyRefreshRequired() {
        if (!homeViewModel.isClubMember(true)) {
            loyaltyCard = null
            updateClubCard()
        }
    }

    /**
     * Logs a select-item analytics event for the recommendation. It does not change the cart.
     */
    private fun addRecommendationToCart(item: ProductModel) {
        val eCommerceBundleBuilder = EcommerceBundle.Builder()
        val list = arrayListOf(EcommerceBundleFactory.fromProductModel(item))
        eCommerceBundleBuilder.setItems(list)
        eCommerceBundleBuilder.setItemListName("Recommendation")
        ecommerceAnalyticsHelper.logSelectItem(eCommerceBundleBuilder.build())
    }

    /**
     * A null address is ignored. Any non-null one hides the recommendation.
     */
    private fun onAddressChanged(it: SelectedAddress?) {
        if (it != null) {
            ViewUtils.hide(binding.orderBottomRecommendationView.root)
            hideEmptyOrderContainer()
        }
    }

    /**
     * The LiveData acts as a one-shot flag. A true value applies the layout for the current mode
     * and posts false to use it up; that false then reaches this observer and does nothing.
     */
    private fun onDeliveryModeChanged(changed: Boolean) {
        if (changed) {
            applySectionLayout(homeViewModel.isDelivery())
            homeViewModel.isDeliveryLiveData.postValue(false)
        }
    }

    /**
     * Chains the section tops with constraints. Delivery order is specials, just for you,
     * categories, express. Pick-up order is specials, express, just for you, categories.
     */
    private fun applySectionLayout(delivery: Boolean) {
        val set = ConstraintSet()
        set.clone(binding.contentContainer)
        if (delivery) {
            set.connect(
                binding.containerJust.id, ConstraintSet.TOP,
                binding.containerSpecials.id, ConstraintSet.BOTTOM)
            set.connect(
                binding.containerCategory.id, ConstraintSet.TOP,
                binding.containerJust.id, ConstraintSet.BOTTOM)
            set.connect(
                binding.containerExpress.id, ConstraintSet.TOP,
                binding.containerCategory.id, ConstraintSet.BOTTOM)
        } else {
            set.connect(
                binding.containerExpress.id, ConstraintSet.TOP,
                binding.containerSpecials.id, ConstraintSet.BOTTOM)
            set.connect(
                binding.containerJust.id, ConstraintSet.TOP,
                binding.containerExpress.id, ConstraintSet.BOTTOM)
            set.connect(
                binding.containerCategory.id, ConstraintSet.TOP,
                binding.containerJust.id, ConstraintSet.BOTTOM)
        }
        // Animates the sections moving to their new places instead of jumping.
        TransitionManager.beginDelayedTransition(binding.contentContainer)
        set.applyTo(binding.contentContainer)
    }

    /**
     * Gives a section pager a fixed height and top margin, and makes neighbouring pages show at
     * its edges.
     */
    private fun styleSectionPager(pager: ViewPager, height: Int, topMargin: Int) {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        layoutParams.topMargin = topMargin
        pager.layoutParams = layoutParams

        val padding = resources.getDimensionPixelSize(R.dimen.margin_medium)

        // With clipToPadding off, the side padding shows part of the pages on either side of the
        // current one.
        pager.clipToPadding = false
        pager.setPadding(padding, 0, padding, 0)
        // The gap between pages is half the top margin, for example a 16px margin gives an 8px
        // gap.
        pager.pageMargin = topMargin / 2
    }

    /**
     * Public so the host can clear the countdown. It checks the binding first, because it may be
     * called before the view exists.
     */
    fun hideCountDown() {
        if (::binding.isInitialized) {
            ViewUtils.hide(binding.orderBottomCountDownView.root)
            hideEmptyOrderContainer()
        }
    }

    /**
     * Sets the express title and subtitle, then fills the adapter with one model per non-null
     * store and reveals the section.
     */
    private fun renderExpressStores(storesRes: ExpressStoresResponse) {
        binding.homeOrderSectionTitle2.text = getString(R.string.order_express_title)
        binding.homeOrderSectionTitle2.contentDescription =
            getString(R.string.accessibility_section, getString(R.string.order_express_title))
        binding.homeOrderSectionSubtitle2.text = storesRes.subLabelText

        val expressList = ArrayList<ExpressModel>()
        storesRes.stores?.let { list ->
            for (store in list.filterNotNull()) {
                expressList.add(ExpressModel.CREATOR.fromStore(store))
            }
        }
        mExpressStoresAdapter.setItems(expressList)
        showExpressSection()
    }

    private fun hideCategoryShimmer() {
        binding.orderCategoryShimmerContainer.stopShimmerAnimation()
        ViewUtils.hide(binding.orderCategoryShimmerContainer)
    }

    private fun showExpressSection() {
        binding.orderExpressShimmerContainer.stopShimmerAnimation()
        ViewUtils.hide(binding.orderExpressShimmerContainer)
        ViewUtils.show(binding.homeOrderSectionTitle2)
        ViewUtils.show(binding.homeOrderSectionSubtitle2)
        ViewUtils.show(binding.homeOrderSectionPager2)
    }

    /**
     * Builds card models in server order, filling club and coupon fields. The section title comes
     * from meta, when meta is present.
     */
    private fun renderJustForYou(justForYouRes: JustForYouItems) {
        justForYouRes.meta?.let { meta ->
            binding.homeOrderSectionTitle1.text = meta.title
            binding.homeOrderSectionTitle1.contentDescription = getString(R.string.accessibility_section, meta.title)
        }

        val forYouList = ArrayList<ForYouModel>()

        justForYouRes.cards?.let { list ->
            for (index in list.indices) {
                val card = list[index]
                val item = ForYouModel(
                    card.id ?: "",
                    card.kind ?: "",
                    card.label ?: "",
                    ImageUrlProvider.getImageUrl("just_for_you") + card.image,
                    card.data?.seoTitle ?: ""
                )
                // club card state is only filled in for signed-in users
                if (!SessionManager.isGuest()) {
                    // A signed-in non-member sees the club card as type 1. A member with a cached
                    // loyalty card gets its balances filled in.
                    if (item.mKind == "club_11_11" && !homeViewModel.isClubMember()) {
                        item.mClubType = 1
                    } else if (item.mKind == "club_11_11" && loyaltyCard != null) {
                        updateClubCard(item)
                    }
                }
                // The coupon count is copied only when the card data has one.
                if (card.data?.coupon_count != null) {
                    item.mCouponCount = card.data?.coupon_count
                }
                forYouList.add(item)
                // The limit counts from zero. With homeLimit 3, indices 0 to 3 are added, which is
                // four cards.
                val homeLimit = justForYouRes.meta?.homeLimit
                if (homeLimit != null && index == homeLimit) {
                    break
                }
            }
        }

        // The Ontario flag is set before the new items are handed to the adapter.
        mJustForYouAdapter.setProvinceOntario(homeViewModel.isOntarioAddress())
        mJustForYouAdapter.updateItems(forYouList)
        showJustForYouSection()
    }

    /**
     * Shows the banner and stops the retry spin, so the user can tap it again.
     */
    private fun showNetworkError() {
        ViewUtils.show(binding.networkError)
        binding.errorIcon.clearAnimation()
    }

    /**
     * Hides the banner only when all four sources hold a value and none has an error. A source
     * with no value yet keeps the banner up.
     */
    private fun hideNetworkError() {
        val categories = homeViewModel.categories.value
        if (categories != null && !categories.hasError()) {
            val justForYou = homeViewModel.justForYou.value
            if (justForYou != null && !justForYou.hasError()) {
                val specials = homeViewModel.specials.value
                if (specials != null && !specials.hasError()) {
                    val expressStores = homeViewModel.expressStores.value
                    if (expressStores != null && !expressStores.hasError()) {
                        binding.errorIcon.clearAnimation()
                        ViewUtils.hide(binding.networkError)
                    }
                }
            }
        }
    }

    private fun showJustForYouSection() {
        binding.orderJustShimmerContainer.stopShimmerAnimation()
        ViewUtils.hide(binding.orderJustShimmerContainer)
        ViewUtils.show(binding.homeOrderSectionTitle1)
        ViewUtils.show(binding.homeOrderSectionPager1)
    }

    /**
     * When accessibility focus lands on a section title, the nested scroll view scrolls to that
     * section's container.
     */
    private fun bindSectionScrolling() {
        binding.homeOrderSectionTitle1.scrollOnAccessibilityFocus(
            binding.orderNestedScrollView, binding.containerJust
        )
        binding.homeOrderSectionTitle2.scrollOnAccessibilityFocus(
            binding.orderNestedScrollView, binding.containerExpress
        )
    }

    /**
     * Shows up to six specials (indices 0 to 5), then a "show all" entry linked to the response's
     * category. An empty or missing list hides the container.
     */
    private fun renderSpecials(specialsRes: FeaturedItemsResponseDataModel) {
        val specialsList = ArrayList<SpecialModel>()
        if (specialsRes.products != null && specialsRes.products.isNotEmpty()) {
            ViewUtils.show(binding.containerSpecials)
            (specialsRes.products as ArrayList<Product?>).sortWith { product, otherProduct -> 0 }
            // A null product adds nothing but still counts toward the limit of six.
            for (index in 0 until specialsRes.products.size) {
                val item = specialsRes.products[index]
                val special = item?.let {
                    SpecialModel.CREATOR.createFromProduct(it, ImageUrlProvider.getImageUrl("featured"), ImageUrlProvider.getImageUrl("product"))
                }
                if (special != null) {
                    specialsList.add(special)
                }
                if (index == 5) {
                    break
                }
            }
            // The trailing entry carries the category id and SEO title, with empty strings when
            // the category is missing.
            val showAll = SpecialModel()
            showAll.mType = SpecialModel.SpecialType.ALL
            showAll.mCategoryId = specialsRes.category?.id?.toString() ?: ""
            showAll.mSeoTitle = specialsRes.category?.seoTitle ?: ""
            specialsList.add(showAll)
        } else {
            ViewUtils.hide(binding.containerSpecials)
        }
        // This runs even when there are no specials, so the adapter is cleared and an empty list
        // is logged.
        mSpecialsAdapter.setProvinceOntario(homeViewModel.isOntarioAddress())
        mSpecialsAdapter.updateItems(specialsList)
        pushSpecialsCarousel(specialsList)
        showSpecialsSection()
    }

    private fun showSpecialsSection() {
        binding.orderSpecialsShimmerContainer.stopShimmerAnimation()
        ViewUtils.hide(binding.orderSpecialsShimmerContainer)
        ViewUtils.show(binding.orderSpecialsPager)
    }

    /**
     * With no item given, it finds the club card among the adapter's items. A cached card fills
     * its balances and sets type 0; no card sets type 1. Nothing happens if no club item exists.
     */
    private fun updateClubCard(item: ForYouModel? = null) {
        var item = item
        if (item == null) {
            val found = mJustForYouAdapter.items?.firstOrNull { (it as? ForYouModel)?.mKind == "club_11_11" }
            item = found as? ForYouModel
        }
        if (item != null) {
            val card: LoyaltyCardModel? = loyaltyCard

            if (card != null) {
                // Amounts are formatted with two decimals in the Canadian locale, for example 12.5
                // becomes "12.50".
                item.mAvailable = String.format(Locale.CANADA, "%.2f", card.mAvailable)
                item.mEarned = String.format(Locale.CANADA, "%.2f", card.mEarned)
                item.mPercentage = card.mLoyaltyPercentage.toFloat()
                item.mClubType = 0
            } else {
                item.mClubType = 1
            }
            // Refreshes the whole adapter, because the item was changed in place.
            mJustForYouAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Mixes the two colors half and half, channel by channel, including alpha.
     */
    private fun interpolateColor(color1: Int?, color2: Int?): Int {
        return ArgbEvaluator().evaluate(.5f, color1, color2) as Int
    }

    /**
     * Stores a pending deep link, which renderCategories opens when the type is CATEGORY and the
     * payload is not empty.
     */
    fun setDeepLink(payload: String?, sectionId: String?, type: PromotionType) {
        deepLinkPayload = payload
        this.sectionId = sectionId
        sectionType = type
    }

    /**
     * Handles a tracker update. An expired order resets the stored order count and stops. An order
     * that is not final schedules the next check and shows the countdown. A final or missing
     * status hides it.
     */
    fun onOrderTrackerUpdated(trackerModel: OrderTrackerModel?, order: OrderModel, trackerScreen: Boolean) {
        if (AppUtils.isOrderDateExpired(order.mOrderDate)) {
            if (isAdded) {
                createContextHelper().orderCount = 0
            }
            return
        }
        if (!isAdded) {
            return
        }
        if (trackerModel != null) {
            if (trackerModel.mIsFinalStatus == false) {
                // The next tracker job runs after the number of seconds the server reports until
                // the next status.
                Scheduler.scheduleTrackerJob(
                    requireActivity(),
                    trackerModel.mNextStatusAvailInSec?.toLong()
                )
                hideCountDown()
                // Decides the countdown wording: only an order type of exactly "Delivery" uses the
                // delivery text.
                isDelivery = false
                if (order.mOrderType == "Delivery") {
                    isDelivery = true
                }
                // Tapping the countdown opens the tracker. When the caller asks for the tracker
                // screen, it opens right away.
                binding.orderBottomCountDownView.root.setOnClickListener { openOrderTracker(order) }
                if (trackerScreen) {
                    openOrderTracker(order)
                }
                ViewUtils.show(binding.orderBottomContainer)
                ViewUtils.show(binding.orderBottomCountDownView.root)
            } else {
                hideCountDown()
            }
        } else {
            hideCountDown()
        }
    }

    /**
     * Shows the strip and the countdown, with the pick-up or delivery text filled in with the
     * given time.
     */
    fun updateCountDown(countDownTime: String) {
        ViewUtils.show(binding.orderBottomContainer)
        ViewUtils.show(binding.orderBottomCountDownView.root)
        binding.orderBottomCountDownView.orderCountdownTitle.text = if (isDelivery)
            getString(R.string.home_order_countdown_delivery, countDownTime)
        else
            getString(R.string.home_order_countdown_pickup, countDownTime)
    }

    /**
     * Creates the fragment with no arguments. Deep links are passed later through setDeepLink.
     */
    companion object {
        fun newInstance(): HomeOrderFragment {
            return HomeOrderFragment()
        }
    }
}
