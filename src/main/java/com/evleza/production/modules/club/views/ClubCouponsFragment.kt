/*
 * Shows the Club coupons tab as a paged RecyclerView backed by one ObservableList of mixed row
 * objects. Signed-out users get a fixed header with sign-in and sign-up buttons plus benefit rows;
 * signed-in users get coupon pages fetched through the activity-scoped CouponViewModel. A fetch is
 * a payload set on the view model's input, the observed result goes to onCouponListResult and then
 * renderCoupons, which stores the next cursor and fills the list, and the adapter asks for more
 * while canLoadMore holds. Profile refreshes, OK activity results, the stored refresh flag and the
 * parent tab all restart from the first page, and setupRecycler must run before any render because
 * renderCoupons uses the adapter.
 */
package com.evleza.production.modules.club.views

import account.AccountViewModel2
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.common.views.PPTextView
import com.evleza.production.data.api.Resource
import com.evleza.production.data.utilities.PermissionHandler
import com.evleza.production.databinding.FragmentClubCouponsBinding
import com.evleza.production.databinding.LayoutLoyaltyBenefitsBinding
import com.evleza.production.databinding.LayoutLoyaltyLoggedOutHeaderBinding
import com.evleza.production.databinding.LayoutLoyaltyNoCouponViewBinding
import com.evleza.production.databinding.LayoutSectionHeadingBinding
import com.evleza.production.databinding.ViewCouponListItemBinding
import com.evleza.production.modules.account.views.SignInActivity
import com.evleza.production.modules.account.views.SignUpActivity
import com.evleza.production.modules.club.models.CouponListModel
import com.evleza.production.modules.club.models.CouponModel
import com.evleza.production.modules.more.views.CouponScannerActivity
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.loyalty.CouponViewModel
import app.loyalty.ListRow
import app.loyalty.LoyaltyDataHolder
import app.loyalty.TextValue2
import navigation.Navigator
import navigation.TransitionType
import ui.pagination.InfiniteScrollAdapter
import preferences.createAppPreferences
import app.session.SessionManager
import app.ui.ImageUrlProvider
import app.ui.ObservableList
import app.ui.hide
import app.ui.show
import java.util.ArrayList
import java.util.Locale

/**
 * Acts as the adapter's load-more listener and as a page listener of the parent ClubFragment, so
 * both paging and tab selection call back into this fragment.
 */
class ClubCouponsFragment : BaseFragment(), InfiniteScrollAdapter.LoadMoreListener, ClubFragment.ClubPageListener {

    private val simpleName: String = ClubCouponsFragment::class.java.simpleName

    private lateinit var binding: FragmentClubCouponsBinding

    /**
     * Scoped to the activity, so the profile LiveData is shared across fragments of that activity;
     * only profileModel4 is read here.
     */
    private val clubViewModel: AccountViewModel2 by activityViewModels()

    /**
     * Also activity-scoped: requests go in through getCouponsInput and results come back through
     * getCouponsResult2.
     */
    private val couponsViewModel: CouponViewModel by activityViewModels()
    /**
     * The adapter's only data source; it holds LoyaltyDataHolder, TextValue2, ListRow,
     * NoCouponItem and CouponModel rows, each mapped to a layout in setupRecycler. Every reload
     * begins by clearing it.
     */
    private val couponItems: ObservableList = ObservableList(ArrayList())
    /**
     * Created in setupRecycler from onViewCreated; renderCoupons reads isLoading and calls reset
     * on it, so rendering before the view exists would fail on this lateinit.
     */
    private lateinit var adapter: InfiniteScrollAdapter
    /**
     * Next-page token from the last CouponListModel; reset to null on every signed-out render and
     * before every first-page fetch.
     */
    private var cursor: String? = null

    /**
     * The base call's returned view is not used; the layout comes from the binding inflated here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentClubCouponsBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Clearing dataLoaded lets loadInitialData register the profile observer again against the
     * next view's viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dataLoaded = false
    }

    /**
     * The stored refresh flag is cleared before reloading, so one set flag causes exactly one
     * reload on resume.
     */
    override fun onResume() {
        super.onResume()

        if (createAppPreferences(requireActivity()).needsRefresh()) {
            createAppPreferences(requireActivity()).setNeedsRefresh(false)
            couponItems.clear()

            // Signed in, this shows the spinner, nulls the cursor and asks for the first page
            // without cache.
            renderCoupons(null, false)
        }
    }

    /**
     * Order matters: the adapter exists and results are observed before anything renders.
     * loadInitialData runs here only when a CouponListModel came in the arguments; otherwise it
     * waits for onPageSelected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeCouponUpdates()

        val arguments = arguments
        if (arguments != null) {
            // The typed getParcelable overload exists from Android 13; older versions use the
            // untyped one with a safe cast, so a parcel of another type reads as null.
            val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARGS_COUPON_LIST, CouponListModel::class.java)
            } else {
                arguments.getParcelable<Parcelable>(ARGS_COUPON_LIST) as? CouponListModel
            }
            if (model != null) {
                loadInitialData()
            }
        }
    }

    /**
     * Spinner and list container are shown one at a time: true hides the list, false hides the
     * spinner.
     */
    private fun showLoading(loading: Boolean) {
        binding.couponLoading.visibility = if (loading) View.VISIBLE else View.GONE
        binding.couponListContainer.visibility = if (!loading) View.VISIBLE else View.GONE
    }

    private fun loadInitialData() {
        // Returns early unless attached, because the calls below need the activity, the view
        // lifecycle and string resources.
        if (!isAdded) return

        activity?.let {
            viewAnalyticsHelper.attachActivity(it)
        }

        // dataLoaded is cleared when the view is destroyed, so the profile observer and the first
        // render happen once per view.
        if (!dataLoaded) {
            // Every profile emission goes to onRefreshResult; for a signed-in user that drops the
            // coupon cache and asks for page one.
            clubViewModel.profileModel4.observe(viewLifecycleOwner) {
                onRefreshResult(it)
            }

            // Signed-out users get the fixed benefits list at once instead of waiting for a
            // profile emission.
            if (SessionManager.isSignedOut()) {
                renderCoupons(null, false)
            }

            dataLoaded = true
        }

        val arguments = arguments
        if (arguments != null) {
            val couponListModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARGS_COUPON_LIST, CouponListModel::class.java)
            } else {
                arguments.getParcelable<Parcelable>(ARGS_COUPON_LIST) as? CouponListModel
            }
            // A passed model is shown directly; with no model but forceResult true, the list is
            // rebuilt from scratch, which means a first-page fetch when signed in.
            if (couponListModel != null) {
                renderCoupons(couponListModel, false)
            } else if (arguments.getBoolean(ARGUMENT_FORCE_RESULT, false)) {
                renderCoupons(null, false)
            }
        }
    }

    /**
     * The resource's content is not read; an emission only signals that the profile changed.
     * Signed in, the cache is cleared and renderCoupons(null, true) requests page one without
     * showing the spinner.
     */
    private fun onRefreshResult(resource: Resource<*>?) {
        if (SessionManager.isSignedOut()) {
            renderCoupons(null, false)
        } else {
            couponsViewModel.clearCouponCache2()
            renderCoupons(null, true)
        }
    }

    private var dataLoaded: Boolean = false

    /**
     * Signed out, the list is rebuilt as a fixed header, a heading and two benefit rows, and no
     * coupons are fetched. Otherwise coupons are requested when no model is given, or the given
     * model's page is shown.
     */
    private fun renderCoupons(couponListModel: CouponListModel?, useCache: Boolean) {
        if (SessionManager.isSignedOut()) {

            // remove results
            couponItems.clear()
            cursor = null
            binding.couponTopBanner.visibility = View.GONE

            // Works only as a type marker: bindLoggedOutHeader fills the header from resources and
            // never reads this object.
            val dataModel = LoyaltyDataHolder()
            couponItems.add(dataModel)

            couponItems.add(TextValue2(getString(R.string.member_benefits)))

            couponItems.add(
                ListRow(
                    R.drawable.get_exclusive_coupons,
                    getString(R.string.get_exclusive_coupons),
                    getString(R.string.get_exclusive_coupons_description)
                )
            )

            couponItems.add(
                ListRow(
                    R.drawable.add_save_coupons_icon,
                    getString(R.string.add_save_coupons),
                    getString(R.string.add_save_coupons_description)
                )
            )
        } else {
            // While the adapter reports loading, existing rows are kept so a further page is
            // appended after them. For example, with 10 coupons shown and isLoading true, a result
            // holding 5 more gives 15 rows; otherwise the list starts empty.
            if (!adapter.isLoading) {
                couponItems.clear()
            }
            if (couponListModel == null) {
                // With useCache true (the profile refresh path) no spinner is shown; otherwise the
                // spinner replaces the list until a result arrives.
                showLoading(!useCache)
                cursor = null
                fetchCoupons(cursor, useCache)
            } else {
                // Stored before rows are added so canLoadMore reflects the page just received; a
                // null cursor ends paging.
                cursor = couponListModel.cursor

                showLoading(false)
                // Runs after the isLoading check above, so that check still sees the adapter state
                // from before this page arrived.
                adapter.reset()

                // A null or empty coupon list gives a single NoCouponItem row and hides the
                // scanner banner.
                if (!couponListModel.coupons.isNullOrEmpty()) {
                    binding.couponTopBanner.visibility = View.VISIBLE
                    couponItems.addAll(ArrayList(couponListModel.coupons ?: emptyList()))
                } else {
                    binding.couponTopBanner.visibility = View.GONE
                    couponItems.add(NoCouponItem())
                }
            }
        }
    }

    private fun observeCouponUpdates() {

        // setup listeners for events from other fragments / tabs
        (parentFragment as? ClubFragment)?.addPageListener(this)
        // Observed with viewLifecycleOwner, so delivery stops with the view; if getCouponsResult2
        // returns null, no results reach this fragment.
        couponsViewModel.getCouponsResult2()?.observe(viewLifecycleOwner) { resource ->
            onCouponListResult(resource)
        }
    }

    /**
     * Data wins over error: a resource carrying both is rendered as data, and one carrying neither
     * changes nothing.
     */
    private fun onCouponListResult(resource: Resource<CouponListModel?>?) {
        if (resource?.data != null) {
            renderCoupons(resource.data, false)
        } else if (resource?.error != null) {
            // Retry fetches again from the current cursor, so a failed later page is asked for
            // again rather than page one.
            showRetryDialog(
                getString(R.string.generic_error_dialog_title),
                getString(R.string.generic_error_dialog_content),
                { retryLoadCoupons() },
                getString(R.string.generic_error_dialog_retry),
                null,
                getString(R.string.cancel)
            )
        }
    }

    private fun retryLoadCoupons() {
        fetchCoupons(cursor, false)
    }

    /**
     * Each registered class pairs one layout with one bind function, and rows added to couponItems
     * are always instances of these five classes.
     */
    private fun setupRecycler() {
        // Captured once for the binders, which use it to resolve colors and drawables.
        val activity = requireActivity()

        adapter = InfiniteScrollAdapter(context, binding.couponRecyclerview, couponItems, this)
        adapter
            .registerType(LoyaltyDataHolder::class,
                                R.layout.layout_loyalty_logged_out_header
            ) { view: View, dataModel: Any -> bindLoggedOutHeader(activity, view, dataModel) }
            .registerType(TextValue2::class,
                                R.layout.layout_section_heading
            ) { view: View, dataModel: Any -> bindSectionHeading(view, dataModel) }
            .registerType(ListRow::class,
                                R.layout.layout_loyalty_benefits
            ) { view: View, dataModel: Any -> bindBenefits(view, dataModel) }
            .registerType(NoCouponItem::class,
                                R.layout.layout_loyalty_no_coupon_view
            ) { view: View, dataModel: Any -> bindNoCouponView(view, dataModel) }
            .registerType(CouponModel::class,
                                R.layout.view_coupon_list_item
            ) { view: View, dataModel: Any -> bindCouponItem(activity, view, dataModel) }

        binding.couponRecyclerview.adapter = adapter
        binding.couponRecyclerview.layoutManager = LinearLayoutManager(context)

        // The banner opens the scanner, as does the empty-state button.
        binding.couponTopBanner.setOnClickListener { onCouponBannerClick(binding.couponTopBanner) }
    }

    private fun bindCouponItem(activity: FragmentActivity, view: View, model: Any) {
        if (model is CouponModel) {
            val couponBinding = ViewCouponListItemBinding.bind(view)

            // name can be used as the code and will be hidden in the ui
            if (model.isCouponCodeInName()) {
                couponBinding.couponItemTitle.hide()
            } else {
                couponBinding.couponItemTitle.show()
                couponBinding.couponItemTitle.text = model.name
            }

            couponBinding.couponItemContent.text = model.description
            couponBinding.couponItemTag.text = model.tag

            // Expiring and expired share one text color and active uses another; any other status
            // leaves the expiry view as it was.
            when (model.status) {
                CouponModel.CouponStatus.expiring -> {
                    couponBinding.couponItemExpiry.setExpiryText(
                        R.string.club_coupon_item_mock_expiresoon,
                        model.expiryDate
                    )
                    couponBinding.couponItemExpiry.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.cart_delete_bg
                        )
                    )
                }

                CouponModel.CouponStatus.expired -> {
                    couponBinding.couponItemExpiry.setExpiryText(
                        R.string.club_coupon_item_mock_expired,
                        model.expiryDate
                    )
                    couponBinding.couponItemExpiry.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.cart_delete_bg
                        )
                    )
                }

                CouponModel.CouponStatus.active -> {
                    couponBinding.couponItemExpiry.setExpiryText(
                        R.string.club_coupon_item_mock_expires,
                        model.expiryDate
                    )
                    couponBinding.couponItemExpiry.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.home_order_recommendation_bg
                        )
                    )
                }

                else -> {}
            }

            // load image from url if available
            val url: String? =
                if (model.imageUrl != null) ImageUrlProvider.getImageUrl("product") + model.imageUrl else null
            if (url != null) {
                // Picasso loads asynchronously; the callback hides the placeholder on success, or
                // on failure shows it over a gray background.
                Picasso.get().load(url).into(couponBinding.couponItemImage, object : Callback {
                    override fun onSuccess() {
                        couponBinding.couponItemEmptyImage.root.hide()
                    }

                    override fun onError(e: Exception) {
                        // show the placeholder view on a gray background
                        couponBinding.couponItemImage.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.generic_gray
                            )
                        )
                        couponBinding.couponItemEmptyImage.root.show()
                    }
                })
            } else {
                couponBinding.couponItemEmptyImage.root.show()
                couponBinding.couponItemImage.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.generic_gray
                    )
                )
            }

            view.setOnClickListener { v ->
                onCouponItemClick(
                    model,
                    couponBinding,
                    v
                )
            }
        }
    }

    // handles coupon detail click
    private fun onCouponItemClick(model: Any?, couponBinding: ViewCouponListItemBinding, view: View?) {
        // The model is looked up in couponItems by equality, and a null model returns without
        // opening anything. The index makes the transition name unique per row: the fourth row
        // gets transitionItem3, the same name openCouponDetail passes on.
        val pos = couponItems.indexOf(model ?: return)
        ViewCompat.setTransitionName(couponBinding.couponviewLayout, "transitionItem$pos")

        // open coupon detail
        openCouponDetail(model as CouponModel?, couponBinding.couponviewLayout, pos)
    }

    private fun onCouponBannerClick(view: View) {
        openCouponScanner()
    }

    /**
     * All header content comes from resources, and the sign-up button is set visible on every
     * bind.
     */
    private fun bindLoggedOutHeader(activity: FragmentActivity, view: View, dataModel: Any) {
        if (dataModel is LoyaltyDataHolder) {
            val headerBinding = LayoutLoyaltyLoggedOutHeaderBinding.bind(view)
            headerBinding.clubHeading.text = getString(R.string.coupons)
            headerBinding.backgroundImage.setImageDrawable(
                AppCompatResources.getDrawable(
                    activity,
                    R.drawable.coupon_background
                )
            )
            headerBinding.imageView.setImageDrawable(
                AppCompatResources.getDrawable(
                    activity,
                    R.drawable.coupon_icon
                )
            )
            headerBinding.clubDetail.text = getString(R.string.sign_in_or_create_an_pizza_pizza_account)

            headerBinding.signUp.visibility = View.VISIBLE
            headerBinding.signUp.text = getString(R.string.account_signup)
            headerBinding.register.text = getString(R.string.account_signin)
            headerBinding.signUp.setOnClickListener { view1 -> onSignUpClick(view1) }
            headerBinding.register.setOnClickListener { view1 -> onSignInClick(view1) }
        }
    }

    private fun onSignUpClick(view: View?) {
        // Sign-up and sign-in share this analytics label; both screens are launched from the
        // bottom.
        eventAnalyticsHelper.trackSignUpClick("Club 11/11:Coupons")
        Navigator.launchActivity(context, SignUpActivity::class.java, TransitionType.FROM_BOTTOM)
    }

    private fun onSignInClick(view: View?) {
        eventAnalyticsHelper.trackSignInClick("Club 11/11:Coupons")
        Navigator.launchActivity(context, SignInActivity::class.java, TransitionType.FROM_BOTTOM)
    }

    private fun bindSectionHeading(view: View, model: Any) {
        if (model is TextValue2) {
            val headingBinding = LayoutSectionHeadingBinding.bind(view)
            val textValue = model
            headingBinding.sectionText.text = textValue.text
            headingBinding.sectionText.contentDescription =
                getString(R.string.accessibility_section, textValue.text)
        }
    }

    private fun bindBenefits(view: View, model: Any) {
        if (model is ListRow) {
            val benefitsBinding = LayoutLoyaltyBenefitsBinding.bind(view)
            val listRow = model
            // ListRow.type holds a drawable resource id, as the signed-out rows built in
            // renderCoupons show.
            benefitsBinding.benefitsIcon.setImageResource(listRow.type)
            benefitsBinding.heading.text = listRow.title
            benefitsBinding.detail.text = listRow.detail
            benefitsBinding.redeem.visibility = View.GONE
        }
    }

    private fun bindNoCouponView(view: View, model: Any) {
        if (model is NoCouponItem) {
            val noCouponBinding = LayoutLoyaltyNoCouponViewBinding.bind(view)
            // The empty-state button opens the scanner, like the top banner.
            noCouponBinding.addCouponButton.setOnClickListener { onAddCouponClick(it) }
        }
    }

    private fun onAddCouponClick(view: View) {
        openCouponScanner()
    }

    /**
     * Without camera permission only the permission request is made and the scanner is not
     * launched.
     */
    fun openCouponScanner() {
        if (PermissionHandler.checkCameraPermissions(requireContext())) {
            eventAnalyticsHelper.trackScreenView("Club 11/11")
            // Request code 101 is also used by openCouponDetail, so an OK result from either
            // activity reloads the list in onActivityResult.
            Navigator.launchActivityForResult(
                context,
                CouponScannerActivity::class.java,
                101,
                TransitionType.FROM_BOTTOM
            )
        } else {
            PermissionHandler.requestCameraPermission(requireActivity(), this)
        }
    }

    private fun fetchCoupons(cursor: String?, useCache: Boolean) {
        // Fetching is indirect: setting this input is the request, and the response arrives
        // through the result observed in observeCouponUpdates.
        couponsViewModel.getCouponsInput().setValue(CouponViewModel.CouponsPayload(cursor, useCache))
    }

    override fun onLoadMore() {
        fetchCoupons(cursor, false)
    }

    /**
     * Paging stops once a page arrives without a cursor. It also stays off while the first page is
     * awaited, because renderCoupons nulls the cursor before requesting it.
     */
    override fun canLoadMore(): Boolean {
        return cursor != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 101 reloads the list; any other result keeps the
        // current rows.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            couponItems.clear()
            renderCoupons(null, false)
        }
    }

    /**
     * Called by the Club tab when the wallet changed elsewhere: the list is read again from the
     * first page, as after an OK result.
     */
    fun showChokbarPopup() {
        couponItems.clear()
        renderCoupons(null, false)
    }

    /**
     * The coupon goes under coupon_key and the shared-element name under transition_key. The scene
     * transition animates the tapped row's layout, while the navigator is given
     * TransitionType.NO_ANIMATION.
     */
    private fun openCouponDetail(model: CouponModel?, layout: ConstraintLayout, pos: Int) {
        val bundle = Bundle()
        bundle.putParcelable("coupon_key", model)
        bundle.putString("transition_key", "transitionItem$pos")

        val transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            layout,
            "transitionItem$pos"
        )

        Navigator.launchActivityForResultWithOptions(
            context,
            ClubCouponDetailActivity::class.java,
            bundle,
            transitionOptions.toBundle(),
            101,
            TransitionType.NO_ANIMATION
        )
    }

    // shows coupon expiration details
    private fun PPTextView.setExpiryText(stringId: Int, date: String?) {
        if (date != null) {
            this.text = String.format(
                Locale.CANADA,
                "%s %S",
                this@ClubCouponsFragment.resources.getString(stringId),
                date
            )
            this.show()
        } else {
            this.hide()
        }
    }
    
    override fun onPageSelected(position: Int) {
        // Only selecting position 1 while the list is empty calls loadInitialData, so returning to
        // a filled tab changes nothing.
        if (position == 1 && couponItems.size() == 0) {
            loadInitialData()
        }
    }

    /**
     * Has no state and serves only to select the empty-state layout in the adapter.
     */
    class NoCouponItem

    companion object {
        private const val ARGS_COUPON_LIST: String = "ARGS_COUPON_LIST"
        private const val ARGUMENT_FORCE_RESULT: String = "ARGUMENT_FORCE_RESULT"
        /**
         * A null model is stored as well. Readers treat a missing or wrong-type parcel as null,
         * and loadInitialData then falls back to forceResult.
         */
        fun newInstance(forceResult: Boolean, model: CouponListModel? = null): ClubCouponsFragment {
            val fragment = ClubCouponsFragment()
            val args = Bundle()
            args.putBoolean(ARGUMENT_FORCE_RESULT, forceResult)
            args.putParcelable(ARGS_COUPON_LIST, model)
            fragment.arguments = args
            return fragment
        }

    }
}
