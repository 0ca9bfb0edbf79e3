package com.evleza.production.modules.home.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import app.home.views2.FragmentListPagerAdapter
import app.promotions.NotificationToggle.PromotionType
import app.session.SessionManager
import app.storelocator.LocationStoresViewModel
import base.BaseActivity
import callbacks.LoyaltyCallback
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.databinding.ActivityHomeBinding
import com.evleza.production.modules.account.views.AccountFragment
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.club.views.ClubFragment
import com.evleza.production.modules.config.views.ConfigActivity
import com.evleza.production.modules.more.views.MoreFragment
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.modules.order.models.OrderTrackerModel
import events.OrderTimeEvent
import events.OrderTrackerEvent
import navigation.Navigator
import navigation.TransitionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import redeem.RedeemSuccessDialog

/**
 * The home screen: the Order, Club, Account and More tabs in a pager that only the bottom menu
 * turns. It applies the deep link the launch screen hands on and feeds the order tab the tracked
 * order and the cart recommendations.
 */
class HomeActivity : BaseActivity(), LoyaltyCallback {

    enum class HomeTab { ORDER, CLUB, ACCOUNT, MORE }

    companion object {
        /** The payload of the deep link the app was opened with. */
        var deepLinkUrl: String = ""
        var promotionType: PromotionType = PromotionType.NONE
        var couponCode: String? = null
        /** Set when a screen left with a promotion still to show; home shows it on its next resume. */
        var isPromotionPending = false
        private var showPromotion = false
        private var shouldRefreshHome = false

        @JvmName("currentPromotionType")
        fun getPromotionType() = promotionType

        @JvmName("currentCouponCode")
        fun getCouponCode() = couponCode

        fun setShowPromotion(show: Boolean) {
            showPromotion = show
        }

        fun setShouldRefreshHome(refresh: Boolean) {
            shouldRefreshHome = refresh
        }

        private const val CLUB_COUPONS_PAGE = 1
        private val TAB_NAMES = intArrayOf(R.string.home_tab_order, R.string.home_tab_club, R.string.home_tab_account, R.string.home_tab_more)
    }

    private lateinit var binding: ActivityHomeBinding
    private val homeViewModel: LocationStoresViewModel by viewModels()
    private lateinit var orderFragment: HomeOrderFragment
    private var layoutReady = false
    private var trackerScreen = false
    private var trackedOrder: OrderModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, binding.homeToolbar.root)

        setupTabs()
        if (savedInstanceState == null) readDeepLink()
        observeViewModels()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (showPromotion || shouldRefreshHome || isPromotionPending) {
            showPromotion = false
            shouldRefreshHome = false
            isPromotionPending = false
            openPromotion()
        }
    }

    private fun setupTabs() {
        // A recreated activity gets its tabs back from the fragment manager, the order tab included.
        orderFragment = supportFragmentManager.fragments.filterIsInstance<HomeOrderFragment>().firstOrNull()
            ?: HomeOrderFragment.newInstance()
        val fragments = listOf(orderFragment, ClubFragment.newInstance(), AccountFragment.newInstance(), MoreFragment.newInstance())
        binding.homeMainPager.adapter = FragmentListPagerAdapter(this, fragments, supportFragmentManager)
        // Every tab stays alive, so switching tabs keeps each tab's state.
        binding.homeMainPager.offscreenPageLimit = fragments.size
        binding.homeMainPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showTabTitle(position)
        })
        binding.bottomNavigation.setItems(arrayListOf(
            HomeMenuBottomView.MenuItem(R.drawable.home_tab_order, R.drawable.home_tab_order_selected, getString(TAB_NAMES[0]), true),
            HomeMenuBottomView.MenuItem(R.drawable.home_tab_club, R.drawable.home_tab_club_selected, getString(TAB_NAMES[1]), false),
            HomeMenuBottomView.MenuItem(R.drawable.home_tab_account, R.drawable.home_tab_account_selected, getString(TAB_NAMES[2]), false),
            HomeMenuBottomView.MenuItem(R.drawable.home_tab_more, R.drawable.home_tab_more_selected, getString(TAB_NAMES[3]), false)
        ))
        binding.bottomNavigation.setMenuBottomListener(object : HomeMenuBottomView.Listener {
            override fun onItemSelected(position: Int) {
                binding.homeMainPager.setCurrentItem(position, false)
            }
        })
        showTabTitle(HomeTab.ORDER.ordinal)
    }

    // The order tab shows the logo and the selected location; the others show their name.
    private fun showTabTitle(position: Int) {
        val toolbar = binding.homeToolbar
        val onOrderTab = position == HomeTab.ORDER.ordinal
        val homeViews = if (onOrderTab) View.VISIBLE else View.GONE
        toolbar.toolbarHomeGroup.visibility = homeViews
        toolbar.toolbarLogo.visibility = homeViews
        toolbar.toolbarLocation.visibility = homeViews
        toolbar.toolbarTitle.text = if (onOrderTab) "" else getString(TAB_NAMES[position])
    }

    private fun readDeepLink() {
        val extras = intent.extras ?: return
        val payload = extras.getString("INTENT_PAYLOAD")
        trackerScreen = extras.getBoolean("trackerScreen", false)
        promotionType = (extras.getSerializable("INTENT_DEEP_LINK_TYPE") as? PromotionType) ?: PromotionType.NONE
        deepLinkUrl = payload.orEmpty()
        when (promotionType) {
            PromotionType.COUPON -> {
                // A guest's coupon is added once the user signs in.
                couponCode = payload
                if (!payload.isNullOrEmpty() && !SessionManager.isGuest()) openCoupons()
            }
            PromotionType.CATEGORY -> orderFragment.setDeepLink(payload, extras.getString("INTENT_PAYLOAD_SECTION_ID"), promotionType)
            PromotionType.PROMOTIONAL, PromotionType.CHECKOUT -> openPromotion()
            else -> {}
        }
    }

    // Opens what the deep link points at: the special product, the cart or the club coupons.
    private fun openPromotion() {
        when (promotionType) {
            PromotionType.PROMOTIONAL -> {
                if (deepLinkUrl.isEmpty()) return
                val bundle = Bundle().apply {
                    putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
                    putInt("BUNDLE_EXTRA_PRODUCT_OPTION_ID", 0)
                    putSerializable("ProductType", ConfigActivity.ProductType.SPECIAL)
                    putParcelable("PRODUCT", ProductModel().apply { mId = deepLinkUrl })
                    putInt("MAX_QTY", 10)
                }
                Navigator.launch(this, ConfigActivity::class.java, bundle, null, TransitionType.FROM_RIGHT)
            }
            PromotionType.CHECKOUT -> Navigator.navigate(this, CartActivity::class.java, TransitionType.FROM_RIGHT)
            PromotionType.COUPON -> if (!SessionManager.isGuest()) openCoupons()
            else -> {}
        }
    }

    private fun observeViewModels() {
        mainViewModel.selectedAddressData.observe(this) { address ->
            binding.homeToolbar.toolbarLocation.text = address?.returnCompleteAddress().orEmpty()
        }
        mainViewModel.cartRecommendationsLiveData.observe(this) { orderFragment.onRecommendationsLoaded(it) }
        // The stored order in progress is loaded, then its status drives the order tab's countdown.
        homeViewModel.order2.observe(this) { resource ->
            resource?.data?.let { order ->
                trackedOrder = order
                order.mOrderId?.let { homeViewModel.requestOrderTracker(it) }
            }
        }
        homeViewModel.orderTrackerStatusData.observe(this) { }
        // A balance changed on the card (a reward, a transfer) is read again from the cached card, so the club page shows it.
        mainViewModel.club11Reload.observe(this) { if (it == true) homeViewModel.isClubMember(true) }
        homeViewModel.orderTrackerData.observe(this) { resource ->
            trackedOrder?.let { order ->
                orderFragment.onOrderTrackerUpdated(resource?.data as? OrderTrackerModel, order, trackerScreen)
                trackerScreen = false
            }
        }
    }

    /** The tracker job is due: the tracked order's status is asked again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderTrackerEvent(event: OrderTrackerEvent) {
        trackedOrder?.mOrderId?.let { homeViewModel.requestOrderTracker(it) }
    }

    /** The countdown job: the order tab shows the time left, or hides it once it ran out. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderTimeEvent(event: OrderTimeEvent) {
        if (event.resetTimer == true) {
            orderFragment.hideCountDown()
        } else {
            event.time?.let { orderFragment.updateCountDown(it) }
        }
    }

    /** The order tab is laid out: the tabs are told home is ready, and the tracked order is loaded. */
    fun onHomeLayoutReady() {
        if (layoutReady) return
        layoutReady = true
        mainViewModel.readyEvent.send(Unit)
        val orderId = userPreferences.currentOrderId
        if (orderId.isNotEmpty()) {
            homeViewModel.orderIdTrigger.send(orderId)
        }
    }

    fun selectTab(tab: HomeTab) {
        binding.bottomNavigation.selectOption(tab.ordinal)
    }

    /** Opens the club tab on its coupons page. */
    fun openCoupons() {
        selectTab(HomeTab.CLUB)
        mainViewModel.pageSelectEvent.send(CLUB_COUPONS_PAGE)
    }

    // The tabs start their screens through this activity; each tab gets the results back, as the
    // club tab hands them on to its pages.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun showLoyaltyReward(originalBalance: Double, updatedBalance: Double, percentage: Double) {
        // The reward is in the balance from now on, no longer pending: the cached card takes both, and club11Reload has it read again.
        val card = LoyaltyClub11Repository.instance.mClub1111Balance
        card.resource?.data?.let { card.resource = Resource(it.copy(earned = 0.0)) }
        mainViewModel.updateClubBalance(updatedBalance)
        RedeemSuccessDialog.newInstance(originalBalance, updatedBalance, percentage)
            .show(supportFragmentManager, "loyaltyReward")
    }
}
