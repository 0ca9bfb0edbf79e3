/*
 * Shows the live progress of one placed order as three steps (placing, preparing, driver route)
 * and renders the current step's content as an image, a map of an address or a tracking web page.
 * onCreate reads the order from the intent, registers the stub inflate listeners and then observes
 * ProfileViewModel, whose tracker resource flows through handleTrackerResource into
 * bindTrackerModel. Refreshes arrive as OrderTrackerEvent on EventBus: while resumed the view
 * model reloads, otherwise a direct CartRepository call binds the answer itself. trackerModel
 * keeps the last good model so a failed load can re-render it with error styling, and the next
 * poll is scheduled while the status is not final. SavedAddressesViewModel saves an unsaved
 * delivery address, and the loyalty card result fills the club layout.
 */
package com.evleza.production.modules.order.views

import account.SavedAddressesViewModel
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager
import base.BaseActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evleza.production.R
import com.evleza.production.common.util.scheduler.Scheduler
import com.evleza.production.common.views.PulseShadowContainer
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.OrderTrackerDataModel
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.databinding.ActivityOrderTrackerBinding
import com.evleza.production.databinding.LayoutClubGuestOrderBinding
import com.evleza.production.databinding.LayoutClubOrderBinding
import com.evleza.production.databinding.LayoutOrderClubFailedBinding
import com.evleza.production.modules.account.views.RegisterClub1111Activity
import com.evleza.production.modules.account.views.SignUpActivity
import com.evleza.production.modules.club.models.LoyaltyCardModel
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.modules.order.models.OrderTrackerModel
import com.squareup.picasso.Picasso
import events.OrderTrackerEvent
import java.util.Locale
import navigation.Navigator
import navigation.TransitionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import prefs.createAppPreferences
import app.viewmodels.ProfileViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import savedaddress.SavedDeliveryAddressList
import session.UserSession
import app.ui.AppUtils
import app.ui.ReceiptDownloader
import app.ui.ViewUtils
import app.ui.hide
import app.ui.show

class OrderTrackerActivity : BaseActivity() {

    private lateinit var binding: ActivityOrderTrackerBinding
    private lateinit var clubBinding: LayoutClubOrderBinding
    private lateinit var guestBinding: LayoutClubGuestOrderBinding
    private lateinit var clubFailedBinding: LayoutOrderClubFailedBinding
    private var mapFragment: SupportMapFragment? = null
    /**
     * Order passed under "TAG_ORDER"; stays null when the extra is missing or not an OrderModel,
     * so every read of it is null-safe.
     */
    private var order: OrderModel? = null
    /**
     * Last tracker model that was received; after a failed load it is bound again with the error
     * flag so the screen keeps its last known state.
     */
    private var trackerModel: OrderTrackerModel? = null
    /**
     * Read from the "FUTURE_ORDER" extra (default false); written to preferences on every bind and
     * passed to the delivery notification.
     */
    private var futureOrder: Boolean = false
    /**
     * True only between onResume and onPause; onOrderTrackerChanged uses it to choose between the
     * view model reload and a direct network call.
     */
    private var resumed: Boolean = false
    private val viewModel: SavedAddressesViewModel by viewModels()
    private val TAG = OrderTrackerActivity::class.java.simpleName

    /**
     * Enabled from the start, so it takes every back press: while the web tracker is visible the
     * first press only closes it and restores the header, and the next press finishes the
     * activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.stepWebView?.visibility == View.VISIBLE) {
                binding.collapsingToolBarConstraint?.visibility = View.VISIBLE
                setWebViewVisible(false)
            } else {
                // Unregistering before finish stops further tracker events from reaching an
                // activity that is closing.
                EventBus.getDefault().unregister(this@OrderTrackerActivity)
                finish()
            }
        }
    }

    /**
     * Value animator used for the first half of the progress bar, started when the order is being prepared
     */
    private val expandProgressAnimator = ValueAnimator.ofInt(0, 50).apply {
        // Tied to the pulse duration so the bar fill and the step pulse run for the same time; 0
        // to 50 covers the first half of the bar.
        duration = PulseShadowContainer.PULSE_SHADOW_ANIMATION_DURATION
        addUpdateListener {
            updateExpandProgress(it)
        }
    }

    /**
     * Value animator used when preparing order changes to order is driver routing mode
     */
    private val collapseProgressAnimator =
        ValueAnimator.ofInt(50, 100).apply {
            // Runs from 50 to 100, filling the second half once the order reaches the routing
            // status.
            duration = PulseShadowContainer.PULSE_SHADOW_ANIMATION_DURATION
            addUpdateListener {
                updateCollapseProgress(it)
            }
        }

    private val orderTrackerViewModel: ProfileViewModel by viewModels()

    companion object

    private fun updateExpandProgress(it: ValueAnimator) {
        // The cast holds because both animators are built with ofInt; the animated value is
        // written straight into the bar.
        binding.progress.progress = it.animatedValue as Int
    }

    private fun updateCollapseProgress(it: ValueAnimator) {
        binding.progress.progress = it.animatedValue as Int
    }

    /**
     * Public accessor; all profile, tracker, map and loyalty calls in this activity go through
     * this view model.
     */
    fun getViewModel(): ProfileViewModel {
        return orderTrackerViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderTrackerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backCallback)
        screenTracker.trackScreen(this)

        // Must come before bindOrderDetails, which reads the name, phone and addresses from the
        // order.
        readIntentExtras()
        // Besides the toolbar, this registers the stub inflate listeners, which must exist before
        // bindTrackerModel shows the club or guest stub.
        setupToolbar()
        setupListeners()
        bindOrderDetails()

        // The guard avoids a second register, since EventBus throws when a subscriber that is
        // already registered is registered again.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }

    }

    private fun setupListeners() {
        //set phone formatter
        binding.phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        //call order summary
        binding.viewOrder.setOnClickListener {
            openOrderDetails(it)
        }
        // saved delivery address
        getOrderViewModel().getSaveAddressResult()?.observe(this) { onDeliveryAddressLoaded(it) }

        // Tapping the image group opens the live tracker web view over the collapsed header.
        binding.stepImageTrackerGroup.setOnClickListener {
            onTrackingGroupClick(it)
        }
    }

    /**
     * Renders one tracker model: picks the club or guest panel, fills the three step texts, maps
     * the list to a status and activates that step. hasError is true only when an earlier model is
     * re-shown after a failed load; it then paints the current step with the failed styling.
     */
    private fun bindTrackerModel(model: OrderTrackerModel, hasError: Boolean) {
        // Both values come from whatever the view model holds now; a null profile or missing token
        // falls to the guest panel.
        val profile = getViewModel().getProfile().getResource()?.data
        val loyaltyCard = getViewModel().getLoyaltyCardResponse().getResource()?.data

        createAppPreferences(this).setFutureOrder(futureOrder)
        //club1111
        if (profile?.loyaltyCardToken != null) {
            binding.clubLayoutStub?.show()
            binding.guestLayoutStub?.visibility = View.GONE
            val cardNumber = loyaltyCard?.cardNumber
            // A missing card number hides the field instead of showing it empty.
            if (cardNumber == null) {
                clubBinding.clubNumber.hide()
            } else {
                clubBinding.clubNumber.text = cardNumber
            }
            clubBinding.clubUserName.text = "${profile.firstName} ${profile.lastName}"
            clubBinding.clubDescr.text = order?.mClub1111Earnings?.let { AppUtils.fromHtml(it) }
            // Each bind requests the loyalty card again; the answer comes back through the
            // getLoyaltyCard observer into bindLoyaltyCard.
            getViewModel().loadLoyaltyCard(profile.loyaltyCardToken, false)
        } else {
            binding.clubLayoutStub?.visibility = View.GONE
            binding.guestLayoutStub?.show()

            // Guest panel greets with the order's name and shows the same earnings HTML, an empty
            // string when missing.
            guestBinding.clubGuestGreeting.text = getString(R.string.hi_format, order?.mName.toString())
            guestBinding.clubJoinBal.text = AppUtils.fromHtml(order?.mClub1111Earnings ?: "")
        }
        // Steps are read by position: first, second and last. With three entries last is index 2;
        // with two, the preparing and route texts come from the same entry; a null or empty list
        // sets the texts to null.
        binding.placingOrderDetail.text = model.mTracker?.firstOrNull()?.mDescription
        binding.preparingOrderDetail.text = model.mTracker?.getOrNull(1)?.mDescription
        binding.driverRoutDetail.text = model.mTracker?.lastOrNull()?.mDescription

        binding.placingOrderHeader.text = model.mTracker?.firstOrNull()?.mTitle
        binding.preparingOrderHeader.text = model.mTracker?.getOrNull(1)?.mTitle
        binding.driverRoutHeader.text = model.mTracker?.lastOrNull()?.mTitle

        // The status is derived from the whole step list; initial and placing are rendered the
        // same way.
        val status = getViewModel().getTrackerStatus(model.mTracker)

        if (status == ProfileViewModel.statusInitial || status == ProfileViewModel.statusPlacing) {
            //SHARED PREFERENCE : store status of order tracker
            createAppPreferences(this).setTrackerStatus(ProfileViewModel.statusPlacing)
            //Update order tracker UI
            showTrackerContent(model.mTracker?.firstOrNull())
            // Only the step that is current gets the error styling; earlier steps keep their
            // completed look.
            if (hasError) {
                showStepError(
                    binding.step1Image,
                    binding.placingOrderHeader,
                    binding.placingOrderDetail,
                    binding.step1Active
                )
            }
            //update indicator for step one
            showPlacingOrderStep()
        } else if (status == ProfileViewModel.statusPreparing) {
            // The stored status lets other parts of the app read which step was last shown.
            createAppPreferences(this).setTrackerStatus(ProfileViewModel.statusPreparing)
            showTrackerContent(model.mTracker?.get(1))
            //update indicator for step two
            showPreparingProgress()
            if (hasError) {
                showStepError(
                    binding.step2Image,
                    binding.preparingOrderHeader,
                    binding.preparingOrderDetail,
                    binding.step2Active
                )
            }
            // Fills the bar from 0 to 50 while the order is prepared.
            expandProgressAnimator.start()
        } else if (status == ProfileViewModel.statusRouting) {
            //update order tracker UI
            val trackerModel = model.mTracker?.lastOrNull()
            // The route step always uses the last entry of the list, whatever its count.
            showTrackerContent(trackerModel)

            // A null final flag runs neither branch; false may raise the one-time notification and
            // true shows a delivered toast.
            if (model.mIsFinalStatus == false) {
                if (!createAppPreferences(this).isDeliveryNotified()) {
                    //SHARED PREFERENCE : the notification is shown only once, the stored status marks it as shown
                    val message: String? =
                        order?.mName?.let { "$it, ${getString(R.string.order_tracker_push_notification_title)}" }
                    // The message is the order name, a comma and the title string, e.g. name N
                    // gives "N, " plus the title; without a name the fixed literal is shown.
                    ViewUtils.showOrderNotification(
                        this, message ?: "Crust Corner", futureOrder
                    )
                    createAppPreferences(this).setTrackerStatus(ProfileViewModel.statusRouting)
                }

            } else if (model.mIsFinalStatus == true) {
                Toast.makeText(this, getString(R.string.order_delivered), Toast.LENGTH_SHORT)
                    .show()
            }
            //update indicator for step three
            if (trackerModel?.mKind == "tracker") {
                showDriverRouteStep()
            } else {
                showPreparingStep()
            }
            if (hasError) {
                showStepError(
                    binding.step3Image,
                    binding.driverRoutHeader,
                    binding.driverRoutDetail,
                    binding.step3Active
                )
            }
            // Fills the bar from 50 to 100.
            collapseProgressAnimator.start()
        }
    }

    /**
     * Method used to show the placing order step as the active one
     */
    private fun showPlacingOrderStep() {
        //start pizza loading animation
        binding.pizzaLoadView.setBackgroundResource(R.drawable.pizza_load_animation)
        // The cast relies on the animation-list drawable set on the line above.
        val frameAnimation: AnimationDrawable =
            binding.pizzaLoadView.background as AnimationDrawable
        frameAnimation.start()
        binding.placingOrderHeader.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                null
            )
        )
        //reset all step indicators
        binding.step1Active.hide()
        binding.step2Active.hide()
        binding.step3Active.hide()
        //activate current step
        binding.step1Active.show()
        // Step one is the only pulsing indicator while the order is being placed.
        binding.step1Active.startPulse()
        //deactivate future steps
        binding.step2Active.hide()
        binding.step3Active.hide()
    }

    /**
     * Method used to show the preparing order step as the active one
     */
    private fun showPreparingProgress() {
        // The loading animation is only shown during the placing step.
        binding.pizzaLoadView.visibility = View.GONE
        //reset states for previous steps
        binding.placingOrderHeader.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.generic_content,
                null
            )
        )
        //update preparing step animation
        binding.preparingOrderHeader.setTextColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        // Step one turns into a completed step: still visible, pulse stopped and a check icon.
        binding.step1Active.show()
        binding.step1Active.stopPulse()
        binding.step1Image.setImageResource(R.drawable.ic_timeline_check)

        //activate preparing step indicator
        binding.step2Active.show()
        binding.step2Active.startPulse()
        //deactivate driver route step indicator
        binding.step3Active.hide()
    }

    /**
     * Method used to show the driver route step as the active one, when no live tracker is shown
     */
    private fun showPreparingStep() {
        //reset states for previous steps
        binding.preparingOrderHeader.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.generic_content,
                null
            )
        )
        binding.driverRoutHeader.setTextColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        //set completed step image
        binding.step1Image.setImageResource(R.drawable.ic_timeline_check)
        // Steps one and two are shown as completed and step three pulses, while the collapsing
        // header stays visible.
        binding.step2Active.stopPulse()
        //set completed step image
        binding.step2Image.setImageResource(R.drawable.ic_timeline_check)
        binding.step1Active.show()
        binding.step2Active.show()
        binding.step3Active.show()
        binding.step3Active.startPulse()
    }

    /**
     * Method used to show fragment with tracker content
     */
    private fun showDriverRouteStep() {
        // Unlike showPreparingStep, this hides the header and loading view and shows the tracker
        // group so the route content fills the screen.
        binding.pizzaLoadView.visibility = View.GONE
        binding.collapsingToolBarConstraint?.visibility = View.GONE
        binding.stepImageTrackerGroup.show()
        //reset states for previous steps
        binding.preparingOrderHeader.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.generic_content,
                null
            )
        )
        //set completed step image
        binding.step1Image.setImageResource(R.drawable.ic_timeline_check)
        binding.step2Active.stopPulse()
        //set completed step image
        binding.step2Image.setImageResource(R.drawable.ic_timeline_check)
        binding.driverRoutHeader.setTextColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        binding.step1Active.show()
        binding.step2Active.show()
        binding.step3Active.show()
        binding.step3Active.startPulse()
    }

    /**
     * Method used for showing the content of the given tracker step
     */
    private fun showTrackerContent(trackerModel: OrderTrackerModel.Tracker?) {
        // Image paths from the server are relative and are appended to this base, so base B and
        // image data "x.png" load B + "x.png".
        val fullPath = getViewModel().getImageBaseUrl()
        // Records whether the step area got content. It stays false for a null model or a
        // "tracker" step without a URL, which triggers the placeholder below; an unknown kind
        // counts as loaded and leaves the previous content in place.
        var loaded = false
        trackerModel?.let {
            when (it.mKind) {
                "image" -> {
                    // The map fragment sits in the same area, so it is removed first or it would
                    // cover the image.
                    removeMapFragment()
                    Picasso.get().load(fullPath + it.mImageData).placeholder(R.drawable.order_summary_placing_order_bg)
                        .into(binding.stepImageHeading)
                    loaded = true
                }

                "map" -> {
                    // For "map" the image data holds an address text; it is geocoded and the
                    // onAddressLocated callback then adds the map fragment.
                    openAddressOnMap(it.mImageData)
                    loaded = true
                }

                "tracker" -> {
                    // The web view is configured again every time tracker content is shown, then
                    // made visible before the URL loads.
                    setupWebView()
                    setWebViewVisible(true)
                    val trackingUrl = it.trackingUrl
                    if (trackingUrl != null) {
                        binding.stepWebView?.let { webView ->
                            webView.loadUrl(trackingUrl)
                            loaded = true
                        }
                    }
                }

                else -> {
                    loaded = true
                }
            }
        }
        if (!loaded) {
            removeMapFragment()
            binding.stepImageHeading.setImageResource(R.drawable.order_summary_placing_order_bg)
        }
        // The detail line follows the step title; a null model clears it.
        binding.details.text = trackerModel?.mTitle
    }

    /**
     * Method used to show placing order step error content
     */
    private fun showPlacingError() {
        // Used only when the first load fails with no earlier model and the error dialog is
        // dismissed.
        showStepError(
            binding.step1Image,
            binding.placingOrderHeader,
            binding.placingOrderDetail,
            binding.step1Active
        )
    }

    /**
     * Method used to show error state of current step with content
     */
    private fun showStepError(
        imageView: ImageView,
        title: TextView,
        detail: TextView,
        step: PulseShadowContainer
    ) {
        // SRC_IN keeps the icon's shape and replaces its colors with the failed color.
        imageView.setColorFilter(
            ContextCompat.getColor(
                imageView.context,
                R.color.order_tracker_step_failed_color
            ), PorterDuff.Mode.SRC_IN
        )
        title.text = getString(R.string.order_tracking_step_error)
        title.setTextColor(
            ContextCompat.getColor(
                title.context,
                R.color.order_tracker_step_failed_color
            )
        )
        detail.text = getString(R.string.order_tracking_step_error_sub_title)
        // Stopping the pulse keeps a failed step from looking in progress.
        step.stopPulse()
    }

    /**
     * Method used for adding map fragment in order to show customer address location on map
     */
    private fun addMapFragment(latLng: LatLng?) {
        // A new fragment is built on every call; keeping the reference lets removeMapFragment take
        // it out later.
        val fragment = SupportMapFragment()
        mapFragment = fragment
        Navigator.addFragmentWithEmptyTag(
            this@OrderTrackerActivity,
            fragment,
            supportFragmentManager,
            R.id.step_image_container,
            false,
            TransitionType.NO_ANIMATION
        )
        // getMapAsync delivers its map on the main thread, where configureMap then runs.
        runOnUiThread {
            initMapAsync(latLng)
        }
    }

    /**
     * Method used to load the async map
     */
    private fun initMapAsync(latLng: LatLng?) {
        // With no fragment nothing is configured.
        mapFragment?.getMapAsync {
            configureMap(latLng, it)
        }
    }

   private fun configureMap(latLng: LatLng?, gMap: GoogleMap) {
       //No need to display location button
        gMap.uiSettings?.apply {
            // Controls and gestures are off so the map acts as a fixed preview of the location.
            this.isMyLocationButtonEnabled = false
            this.isMapToolbarEnabled = false
            this.isIndoorLevelPickerEnabled = false
            this.setAllGesturesEnabled(false)
        }

       //default pin for pickup orders
        var markerResId = R.drawable.ic_pp_pin

       //delivery orders use the home marker
        if (getViewModel().isDelivery()) {
            // Delivery orders mark the home location; pickup orders keep the pickup pin.
            markerResId = R.drawable.ic_home_marker
        }
        // Without coordinates the map stays at its default camera with no marker.
        if (latLng != null) {
            // Zoom 21 is very close to street level; the built position only carries the target
            // and zoom into newLatLngZoom.
            val cameraPosition = CameraPosition.Builder()
                .target(latLng)
                .zoom(21f)
                .build()
            gMap.apply {
                addMarker(
                    MarkerOptions()
                        .position(cameraPosition.target)
                        .icon(BitmapDescriptorFactory.fromResource(markerResId))
                )
                moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        cameraPosition.target,
                        cameraPosition.zoom
                    )
                )
            }
        }
    }

    /**
     * The flag is observed without further handling
     */
    private fun ignoreBoolean(unused: Boolean?) {
    }

    /**
     * Fills the club panel from a loaded card, or on error hides both panels and shows the failed
     * layout; a resource with neither data nor error changes nothing.
     */
    private fun bindLoyaltyCard(resource: Resource<LoyaltyCardModel>?) {
        if (resource?.data != null) {
            // clubBinding is assigned only when the club stub inflates, so a card that arrives for
            // a guest layout is not written.
            if (::clubBinding.isInitialized) {
                clubBinding.apply {
                    // Amounts are formatted with two decimals under Locale.CANADA before the price
                    // formatting, so 12.5 becomes "12.50".
                    this.earnedVal?.text = AppUtils.formatPrice(this@OrderTrackerActivity, String.format(Locale.CANADA, "%.2f", resource.data?.mEarned))
                    this.availVal?.text = AppUtils.formatPrice(this@OrderTrackerActivity, String.format(Locale.CANADA, "%.2f", resource.data?.mAvailable))
                    // A missing percentage draws an empty chart.
                    this.pizzaChart?.percent = resource.data?.mLoyaltyPercentage?.toFloat() ?: 0f
                }
            }
        } else if (resource?.error != null) {
            if (::clubBinding.isInitialized) {
                clubBinding.pizzaChart?.percent = 0f
            }
            // The failed layout replaces both panels so the user sees one loyalty state.
            if (::binding.isInitialized) {
                binding.clubLayoutStub?.visibility = View.GONE
                binding.guestLayoutStub?.visibility = View.GONE
                binding.clubFailedLayoutStub?.show()
            }
        }
    }

    /**
     * Method used to configure the web view showing the live tracker
     */
    private fun setupWebView() {
        // Prepares the web view for the tracking page: JavaScript and DOM storage on, page scaled
        // to fit, downloads sent to handleDownload.
        val settings = binding.stepWebView.settings
        // Each colon in the order date becomes a dot, so "12:30" turns into "12.30", before it is
        // handed to ReceiptDownloader.
        val orderDate = order?.mOrderDate?.let { Regex("\\:").replace(it, ".") }
        // The page's scripts can call the ReceiptDownloader object under the name "Android".
        binding.stepWebView.addJavascriptInterface(ReceiptDownloader(this, orderDate), "Android")
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.pluginState = WebSettings.PluginState.ON
        // A plain WebViewClient keeps link navigation inside this web view rather than opening a
        // browser.
        binding.stepWebView.webViewClient = WebViewClient()
        binding.stepWebView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            handleDownload(url, userAgent, contentDisposition, mimeType, contentLength)
        }
    }

    private fun handleDownload(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long
    ) {
        // Only the URL is used: the script text that ReceiptDownloader.blobScript builds from it
        // is loaded into the same web view.
        binding.stepWebView.loadUrl(ReceiptDownloader.blobScript(url))
    }

    private fun openAddressOnMap(stringAddress: String?) {
        // A null address skips geocoding, so no map is added for this step.
        stringAddress?.let {
            getViewModel().locateAddress(
                this,
                it,
                null
            )
        }
    }

    private fun readIntentExtras() {
        // API 33 and later use the typed lookup; older versions use the untyped call with a safe
        // cast, so a wrong type yields null.
        order = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "TAG_ORDER",
                OrderModel::class.java
            )
        } else {
            val parcel = intent.getParcelableExtra<Parcelable>("TAG_ORDER")
            parcel as? OrderModel
        }
        futureOrder = intent.getBooleanExtra("FUTURE_ORDER", false)
    }

    private fun getOrderViewModel(): SavedAddressesViewModel {
        return viewModel
    }

    /**
     * Removes the fragment currently referenced; the reference itself is kept, and a null
     * reference does nothing.
     */
    private fun removeMapFragment() {
        mapFragment?.let {
            Navigator.removeFragment(
                it,
                supportFragmentManager,
                TransitionType.NO_ANIMATION
            )
        }
    }

    /**
     * Wires the view model observers and fills the static order details. Called once from
     * onCreate, after the intent extras are read.
     */
    private fun bindOrderDetails() {
        val selected = getViewModel().getSelectedAddress().value

        // An unsaved delivery address is saved first; the result comes back through the
        // getSaveAddressResult observer into onDeliveryAddressLoaded.
        if (selected != null && !selected.saved && getViewModel().isDelivery()) {
            getOrderViewModel().prepareAddressSave()
            getOrderViewModel().getSaveAddressEvent().trigger(Unit)
        }

        val delivery = getViewModel().isDelivery()

        if (delivery.not()) {
            // Pickup orders start with a different route header; bindTrackerModel later sets it
            // from the last tracker entry's title.
            binding.driverRoutHeader.text = getString(R.string.mock_order_is_ready)
        }

        // This observer drives all tracker rendering: every new resource goes through
        // handleTrackerResource.
        getViewModel().getOrderTracker().observe(this) {
            bindOrderResource(it)
        }
        // The located coordinates of a "map" step become a new map fragment.
        getViewModel().onAddressLocated {
            addMapFragment(it)
        }

        getViewModel().getUpdateFlag().observe(this) {
            ignoreBoolean(it)
        }

        getViewModel().getLoyaltyCard().observe(this) {
            bindLoyaltyCard(it)
        }

        val isDelivery = getViewModel().isDelivery()

        binding.name.text = order?.mName
        binding.phone.text = order?.mPhoneNumber
        binding.addressHeader.text =
            getString(if (isDelivery) R.string.delivery_address else R.string.pickup_address)
        // Delivery orders show the delivery address and pickup orders the pickup address, matching
        // the header above.
        binding.address.text = if (isDelivery) order?.mDeliveryAddress else order?.mPickupAddress
        binding.orderDisclaimer.text = order?.mGuaranteeText
    }

    private fun bindOrderResource(resource: Resource<*>?) {
        handleTrackerResource(this, resource)
    }

    /**
     * beginDelayedTransition animates the visibility change within the coordinator layout.
     */
    private fun setWebViewVisible(show: Boolean) {
        TransitionManager.beginDelayedTransition(binding.coordinator)
        binding.stepWebView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * On data, schedules the next poll while the status is not final and binds the model normally.
     * On error, re-binds the last good model with the error flag and keeps polling; with no
     * earlier model it shows a dialog whose retry reloads and whose dismiss marks the placing step
     * failed.
     */
    private fun handleTrackerResource(
        activity: OrderTrackerActivity,
        resource: Resource<*>?
    ) {
        if (resource?.data != null) {
            // Reads the view model's current tracker value, the same LiveData that delivered this
            // resource, to get the final flag and next poll delay.
            val d = getViewModel().getOrderTracker().value?.data as? OrderTrackerModel
            if (d?.mIsFinalStatus?.not() == true) {
                // The delay is the server's seconds until the next status, converted to Long; a
                // null delay is passed on as null.
                Scheduler.scheduleTrackerJob(activity, d.mNextStatusAvailInSec?.toLong())
            }
            // Saved before binding so a later failure can re-show this model.
            trackerModel = resource.data as? OrderTrackerModel
            bindTrackerModel(resource.data as OrderTrackerModel, false)
        } else if (resource?.error != null) {
            trackerModel?.let {
                if (it.mIsFinalStatus?.not() == true) {
                    Scheduler.scheduleTrackerJob(activity, it.mNextStatusAvailInSec?.toLong())
                }
                bindTrackerModel(it, true)
            } ?: run {
                activity.showErrorDialog(onRetry = {
                    retryLoad(activity)
                }, onDismiss = {
                    showPlacingError()
                })
            }
        }
    }

    /**
     * Retry uses the order id stored in preferences, not the order from the intent.
     */
    private fun retryLoad(activity: OrderTrackerActivity) {
        getViewModel().loadOrderTracker(
            createAppPreferences(activity).getOrderId()
        )
    }

    /**
     * After the save request loads, copies the id and saved flag of the first returned address
     * into the selected address and marks it as home delivery; the type is set even when the list
     * is empty.
     */
    private fun onDeliveryAddressLoaded(resource: Resource<*>?) {
        if (resource?.hasLoaded() == true) {
            val selected: SelectedAddress? = getViewModel().getSelectedAddress().value
            if (selected != null) {
                val savedAddresses = resource.data as SavedDeliveryAddressList?
                savedAddresses?.addresses?.firstOrNull()?.let {
                    selected.saved = it.saved
                    selected.id = it.id
                }
                selected.type = SelectedAddress.AddressType.homeDelivery
            }
            // postValue hands both flags to the main thread; they are set after any loaded result,
            // whether or not an address was selected.
            getViewModel().getAddressConfirmed().postValue(true)
            getViewModel().getAddressUpdated().postValue(true)
        }
    }

    /**
     * Opens the live tracker over the screen; the back callback and the up button close it again.
     */
    private fun onTrackingGroupClick(view: View) {
        binding.collapsingToolBarConstraint?.visibility = View.GONE
        setWebViewVisible(true)
    }

    /**
     * Handles only refresh events and needs a stored order id. While resumed the view model
     * reloads and its observer renders the result; otherwise, unless finishing, a direct Retrofit
     * call is enqueued and its callbacks render the result themselves.
     */
    @Subscribe
    fun onOrderTrackerChanged(event: OrderTrackerEvent) {
        if (event.isRefresh) {
            if (TextUtils.isEmpty(createAppPreferences(this).getOrderId())) {
                return
            }
            if (resumed) {
                getViewModel().loadOrderTracker(
                    createAppPreferences(this).getOrderId()
                )
            } else if (!isFinishing) {
                CartRepository.getInstance()
                    .orderTrackerStatusCallback(createAppPreferences(this).getOrderId()).enqueue(object :
                        Callback<OrderTrackerDataModel> {
                        override fun onResponse(
                            call: Call<OrderTrackerDataModel>,
                            response: Response<OrderTrackerDataModel>
                        ) {
                            val data = response.body()
                            data?.let {
                                // An answer that cannot be converted ends the callback without
                                // changing the screen.
                                val customTrackerModel = OrderTrackerModel.fromDataModel(it) ?: return
                                // Notification and the next poll happen only for non-final
                                // statuses; a final status is still stored and bound below.
                                if (customTrackerModel.mIsFinalStatus?.not() == true) {
                                    trackerModel = customTrackerModel
                                    val status =
                                        getViewModel().getTrackerStatus(customTrackerModel.mTracker)
                                    if (status == ProfileViewModel.statusRouting) {
                                        if (!createAppPreferences(
                                                this@OrderTrackerActivity
                                            ).isDeliveryNotified()
                                        ) {
                                            val message: String? =
                                                this@OrderTrackerActivity.order?.mName?.let { "$it " + ", " +
                                                        getString(R.string.order_tracker_push_notification_title) }
                                            // The future-order flag comes from preferences,
                                            // written there by bindTrackerModel.
                                            ViewUtils.showOrderNotification(
                                                this@OrderTrackerActivity, message ?: "Crust Corner",
                                                createAppPreferences(this@OrderTrackerActivity).isFutureOrder()
                                            )
                                            createAppPreferences(this@OrderTrackerActivity).setTrackerStatus(ProfileViewModel.statusRouting)
                                        }
                                    }
                                    Scheduler.scheduleTrackerJob(
                                        this@OrderTrackerActivity,
                                        customTrackerModel.mNextStatusAvailInSec?.toLong()
                                    )
                                }
                                trackerModel = customTrackerModel
                                bindTrackerModel(customTrackerModel, false)
                            }
                        }

                        // On failure the last model is shown with the error styling and polling
                        // continues; with no earlier model nothing changes.
                        override fun onFailure(call: Call<OrderTrackerDataModel>, t: Throwable) {
                            trackerModel?.let {
                                if (it.mIsFinalStatus?.not() == true) {
                                    Scheduler.scheduleTrackerJob(
                                        this@OrderTrackerActivity,
                                        it.mNextStatusAvailInSec?.toLong()
                                    )
                                }
                                bindTrackerModel(it, true)
                            }
                        }
                    })
            }
        }
    }

    private fun setupToolbar() {
        // The back arrow uses the delete icon and the title is cleared so the toolbar shows only
        // the icon.
        setSupportActionBar(binding.toolbar.root as Toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""

        getViewModel().getRefreshEvent().trigger(Unit)
        // These listeners are the only place the three stub bindings are assigned; reading one
        // before its stub inflates throws UninitializedPropertyAccessException.
        binding.clubLayoutStub.setOnInflateListener { _, inflated ->
            clubBinding = LayoutClubOrderBinding.bind(inflated)
        }
        binding.clubFailedLayoutStub.setOnInflateListener { _, inflated ->
            clubFailedBinding = LayoutOrderClubFailedBinding.bind(inflated)
        }
        binding.guestLayoutStub.setOnInflateListener { _, inflated ->
            guestBinding = LayoutClubGuestOrderBinding.bind(inflated)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops EventBus from delivering refresh events to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Guests go to sign-up with the order and a flag marking the tracker as the origin, under
     * request code 123; signed-in users go to club registration.
     */
    fun onRegisterClick(view: View) {
        if (UserSession.isGuest()) {
            val extras = Bundle()
            extras.putParcelable("TAG_ORDER", order)
            extras.putBoolean("TAG_BACK_TRACKER", true)
            getEventAnalyticsHelper().logEvent("Order Confirmation")

            Navigator.startActivityForResultWithExtras(
                this,
                SignUpActivity::class.java,
                extras,
                null,
                123,
                TransitionType.FROM_RIGHT
            )
        } else {
            Navigator.startActivity(
                this,
                RegisterClub1111Activity::class.java,
                TransitionType.FROM_RIGHT
            )
        }
    }

    private fun openOrderDetails(v: View) {
        // The detail screen receives the order and a flag saying it was opened from the
        // confirmation flow.
        screenTracker.trackOrderDetail(this)
        val extras = Bundle()
        extras.putParcelable("ORDER_MODEL", order)
        extras.putBoolean("ORDER_FROM_CONFIRMATION", true)
        Navigator.startActivityWithExtras(
            this,
            OrderDetailsActivity::class.java,
            extras,
            null,
            TransitionType.FROM_RIGHT
        )
    }

    override fun onPause() {
        super.onPause()
        // Cleared here so refresh events in the background use the direct network call.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * Lets outside callers know whether this screen is in the foreground.
     */
    fun isScreenResumed(): Boolean = resumed

    /**
     * The up button mirrors back: it closes the web tracker first, otherwise runs the back
     * callback; returning true marks the navigation handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (binding.stepWebView?.visibility == View.VISIBLE) {
            binding.collapsingToolBarConstraint?.visibility = View.VISIBLE
            setWebViewVisible(false)
        } else {
            backCallback.handleOnBackPressed()
        }
        return true
    }
}
