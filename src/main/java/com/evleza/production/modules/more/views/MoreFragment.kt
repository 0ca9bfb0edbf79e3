/*
 * Shows the "more" menu: once the activity-scoped SelectedAddressViewModel fires readyTrigger, it
 * builds five menu options, binds them with the account profile into a MoreMenuAdapter, and
 * handles taps through onMenuOptionClick. Both view models are shared with the hosting activity,
 * so address, cart and profile state come from outside the fragment. onViewCreated resets state
 * and waits for readyTrigger. onReady then runs initializeView before observeViewModels, once per
 * view. Address changes retitle the call option, and profile emissions rebuild the adapter and
 * recompute whether coupons are enabled from the session state.
 */
package com.evleza.production.modules.more.views

import account.AccountViewModel
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.session.SessionManager
import base.BaseActivity
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.utilities.PermissionHandler
import com.evleza.production.databinding.FragmentHomeMoreBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.views.SignInActivity
import com.evleza.production.modules.location.views.StoreLocatorActivity
import com.evleza.production.modules.more.views.MoreFragment.MoreMenuOption.MoreMenuOptionType
import menu.MoreMenuAdapter
import address.SelectedAddressViewModel
import navigation.Navigator
import navigation.TransitionType
import java.util.Locale

// MARK: - MoreFragment
class MoreFragment : BaseFragment(), MoreMenuAdapter.MoreMenuAdapterListener {

    // region COMPANION OBJECT -----------------------------------------------------------------------------------------

    companion object MoreFragmentFactory {

        // region Methods ============================================================

        fun newInstance(): MoreFragment {
            // Takes no arguments, so the fragment needs no Bundle to be created.
            return MoreFragment()
        }

        // endregion

    }

    // endregion

    // region Private Fields ------------------------------------------------------------------------------------------------

    private val tag = MoreFragment::class.java.simpleName

    private lateinit var binding: FragmentHomeMoreBinding
    /**
     * buildMenuOptions adds entries in a fixed order, so an option's index is its type id minus
     * one. setCouponEnabled (index 1) and the sign-out callback (index 4) rely on this order.
     * Every adapter built by bindAccount is given this same list, so in-place changes show up
     * after a notify.
     */
    private var options: ArrayList<MoreMenuOption> = ArrayList()

    /**
     * Scoped to the activity through requireActivity(), so readyTrigger and
     * selectedAddressLiveData are the instances other screens of that activity use.
     */
    private val locationViewModel: SelectedAddressViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = {requireActivity().defaultViewModelCreationExtras},
        factoryProducer = {requireActivity().defaultViewModelProviderFactory}
    )
    /**
     * Activity-scoped as well, so profile reflects whatever that activity has loaded or cleared,
     * including after sign-out.
     */
    private val accountViewModel: AccountViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = {requireActivity().defaultViewModelCreationExtras},
        factoryProducer = {requireActivity().defaultViewModelProviderFactory}
    )

    /**
     * Assigned only in bindAccount and kept so the same model instance is handed to each new
     * adapter.
     */
    private lateinit var mAccountModel: com.evleza.production.modules.account.models.AccountModel

    /**
     * Makes onReady initialize only once per view, even if readyTrigger emits again. It is reset
     * in onViewCreated so a recreated view initializes again.
     */
    private var dataLoaded = false

    // endregion

    // region Public Fields -------------------------------------------------------------------------------------------------

    lateinit var mAdapter: MoreMenuAdapter
    /**
     * lateinit: formatPhoneNumber reads it, so resolvePhoneNumber must assign it first. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mPhoneNumber: String

    // endregion

    // region Overridden Methods --------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned root itself.
        binding = FragmentHomeMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    // endregion

    // region Private Methods -----------------------------------------------------------------------------------------------

    private fun buildMenuOptions() {
        // Appends without clearing, so a second call on the same list would duplicate all five
        // entries. onViewCreated clears the list before initialization can run.
        val ctx = requireContext()

        var icon: Drawable?
        var title: String
        var option: MoreMenuOption

        // Restaurant Locator
        icon = ContextCompat.getDrawable(ctx, R.drawable.more_menu_locator_icon)
        title = getString(R.string.more_option_locator)
        option = MoreMenuOption(icon, title, MoreMenuOptionType.RESTAURANT_LOCATOR)
        options.add(option)

        // Coupon Scanner
        icon = ContextCompat.getDrawable(ctx, R.drawable.more_menu_coupon_icon)
        title = getString(R.string.more_option_coupon)
        option = MoreMenuOption(icon, title, MoreMenuOptionType.COUPON_SCANNER)
        options.add(option)

        // Feedback
        icon = ContextCompat.getDrawable(ctx, R.drawable.more_menu_feedback_icon)
        title = getString(R.string.more_option_feedback)
        option = MoreMenuOption(icon, title, MoreMenuOptionType.FEEDBACK)
        options.add(option)

        // Settings
        icon = ContextCompat.getDrawable(ctx, R.drawable.more_menu_settings_icon)
        title = getString(R.string.more_option_settings)
        option = MoreMenuOption(icon, title, MoreMenuOptionType.SETTINGS)
        options.add(option)

        // Call Restaurant
        icon = ContextCompat.getDrawable(ctx, R.drawable.more_menu_call_icon)
        // If formatting yields null, the unformatted string resource is shown instead.
        val number = formatPhoneNumber() ?: getString(R.string.more_call_phone_number)
        // The format resource receives the number as its argument, e.g. a title like "Call
        // <number>".
        title = getString(R.string.more_option_call, number)
        option = MoreMenuOption(icon, title, MoreMenuOptionType.CALL)
        options.add(option)

    }

    /**
     * Builds the screen background; initializeView assigns the result to the fragment's root view.
     */
    private fun createBackgroundGradient(): GradientDrawable {
        val ctx = requireContext()

        val c1 = ContextCompat.getColor(ctx, R.color.more_background_gradient_1)
        val c2 = ContextCompat.getColor(ctx, R.color.more_background_gradient_2)
        // Rebuilding each color from red, green and blue alone drops any alpha in the color
        // resources, so both gradient stops are fully opaque.
        val colors = intArrayOf(
            Color.rgb(Color.red(c1),
                Color.green(c1),
                Color.blue(c1)),
            Color.rgb(Color.red(c2),
                Color.green(c2),
                Color.blue(c2))
            )
        return GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
    }

    private fun formatPhoneNumber() : String? {
        // Formats with the country code of Locale.CANADA ("CA") whatever the device locale is.
        // PhoneNumberUtils.formatNumber returns null when it cannot format the input.
        return PhoneNumberUtils.formatNumber( mPhoneNumber, Locale.CANADA.country )
    }

    /**
     * Runs from initializeView and on every profile emission. Each call makes a new adapter and
     * reapplies the coupon enabled state.
     */
    private fun bindAccount(account: AccountModel) {
        mAccountModel = account
        mAdapter = MoreMenuAdapter(requireContext(), options, mAccountModel, this)
        binding.moreOptionsList.adapter = mAdapter

        // The coupon option is enabled only when SessionManager.isSignedOut() returns false. That
        // is the same state in which the header tap offers sign-out and the coupon tap opens the
        // scanner.
        setCouponEnabled(!SessionManager.isSignedOut())
    }

    // endregion

    // region Protected Methods ---------------------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A retained fragment instance can get a new view, so the guard and the list must be reset
        // here, or a second view would stay empty or get duplicate options.
        dataLoaded = false
        options.clear()
        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed.
        locationViewModel.readyTrigger.observe(viewLifecycleOwner) { onReady(it) }

    }

    /**
     * The Unit value only signals readiness and is not read.
     */
    private fun onReady(it: Unit) {
        if (!dataLoaded) {
            dataLoaded = true
            initializeView()
            observeViewModels()
        }
    }

    // endregion

    // region Methods =============================================================

    private fun observeViewModels() {
        // LiveData hands a newly added observer its current value, so bindAccount may run again
        // right after initializeView has bound the fallback model.
        accountViewModel.profile.observe(viewLifecycleOwner) { resource: Resource<AccountModel>? ->
            handleAccountResource(
                resource
            )
        }
        locationViewModel.selectedAddressLiveData.observe(viewLifecycleOwner) { selectedAddress: SelectedAddress? ->
            handleAddressChanged(
                selectedAddress
            )
        }
        accountViewModel.accountResources.observe(viewLifecycleOwner) { resource: Resource<AccountModel> ->
            ignoreResource(
                resource
            )
        }
    }

    private fun handleAccountResource(resource: Resource<AccountModel>?) {
        if (resource?.data != null) {
            bindAccount(resource.data)
        } else {
            resource?.error
        }
    }

    private fun handleAddressChanged(address: SelectedAddress?) {
        // Reads the view model's current address again rather than the argument, then updates the
        // CALL option's title in place.
        mPhoneNumber = resolvePhoneNumber()
        val callOption = options.firstOrNull { it.type == MoreMenuOptionType.CALL }
        callOption?.title = getString(R.string.more_option_call, formatPhoneNumber() ?: getString(R.string.more_call_phone_number))
        // For the list built by buildMenuOptions, CALL is at index 4. If no CALL option exists,
        // indexOf(null) returns -1 and no refresh happens.
        val pos = options.indexOf(callOption)
        if (pos != -1) {
            binding.moreOptionsList.adapter?.notifyItemRangeChanged(pos, options.size)
        }
    }

    private fun ignoreResource(resource: Resource<AccountModel>?) {

    }

    private fun initializeView() {
        // Must come before buildMenuOptions, because the CALL title calls formatPhoneNumber, which
        // reads mPhoneNumber.
        mPhoneNumber = resolvePhoneNumber()

        // Set background drawable
        view?.background = createBackgroundGradient()

        // Set and build list
        binding.moreOptionsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        buildMenuOptions()

        // Set adapter
        val data = accountViewModel.profile.value?.data ?: com.evleza.production.modules.account.models.AccountModel()
        bindAccount(data)
    }

    /**
     * Priority is the market number, then the national menu number, then the string resource. For
     * example, an address with an empty market number and a non-empty national number yields the
     * national number. With no selected address, the resource is used.
     */
    private fun resolvePhoneNumber(): String {
        val selectedAddress = locationViewModel.selectedAddressLiveData.value
        if (selectedAddress != null) {
            if (!TextUtils.isEmpty(selectedAddress.marketPhoneNumber)) {
                return selectedAddress.marketPhoneNumber ?: getString(R.string.more_call_phone_number)
            }
            if (!TextUtils.isEmpty(selectedAddress.nationalMenuPhoneNumber)) {
                return selectedAddress.nationalMenuPhoneNumber ?: getString(R.string.more_call_phone_number)
            }
        }
        return getString(R.string.more_call_phone_number)
    }

    private fun setCouponEnabled(enabled: Boolean) {
        // COUPON_SCANNER.id is 2, so this is index 1, which buildMenuOptions fills with the coupon
        // option. mAdapter must already exist, so this may only run after bindAccount.
        options[MoreMenuOptionType.COUPON_SCANNER.id - 1].enabled = enabled
        mAdapter.notifyDataSetChanged()
    }

    // endregion

    // region Public Methods ------------------------------------------------------------------------------------------------

    fun openCouponScanner() {
        // Without the camera permission the scanner is not opened. PermissionHandler is asked to
        // request the permission, with this fragment passed in.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            eventAnalyticsHelper.trackCouponScanner("More")
            // Opened for a result with request code 101, sliding in from the bottom.
            Navigator.navigateForResult(context, CouponScannerActivity::class.java, 101, TransitionType.FROM_BOTTOM)
        } else {
            PermissionHandler.requestCameraPermission(requireActivity(), this)
        }
    }

    /**
     * The clicked id is compared with each enum id in turn. An id that matches none does nothing.
     */
    override fun onMenuOptionClick(id: Int) {
        when {
            id == MoreMenuOptionType.HEADER.id -> {
                // Signed-in users get a sign-out confirmation. Signed-out users are sent to
                // sign-in instead.
                if (!SessionManager.isSignedOut()) {
                    GenericDialogFragment.Builder(requireContext())
                        .setTitle(R.string.dialog_account_signout_title)
                        .setContent(R.string.dialog_account_signout_content)
                        .setLeftButton(R.string.no)
                        .setRightButton(R.string.yes) {
                            // Clears the tokens and the account caches, so the guest profile is loaded.
                            SessionManager.signOut(context, false)
                            (activity as? BaseActivity)?.initViewModelObservers()
                            // Index 4 is the CALL slot, replaced with a new option whose title
                            // uses the current formatted number and whose enabled flag defaults to
                            // true.
                            options[4] = MoreMenuOption(
                                ContextCompat.getDrawable(requireContext(), R.drawable.more_menu_call_icon),
                                getString(R.string.more_option_call, formatPhoneNumber() ?: getString(R.string.more_call_phone_number)),
                                MoreMenuOptionType.CALL)
                            locationViewModel.requestCart()
                            // Disables coupons to match the now signed-out session, the same state
                            // bindAccount derives from isSignedOut().
                            setCouponEnabled(false)
                        }
                        .build()
                        .showIfNotNull(activity?.supportFragmentManager, "dialog")
                } else {
                    eventAnalyticsHelper.trackNavigation("More")
                    Navigator.navigate(context, SignInActivity::class.java, TransitionType.FROM_BOTTOM)
                }
            }
            id == MoreMenuOptionType.RESTAURANT_LOCATOR.id -> {
                Navigator.navigate(context, StoreLocatorActivity::class.java, TransitionType.FROM_RIGHT)
            }
            id == MoreMenuOptionType.COUPON_SCANNER.id -> {
                // Taps on the coupon option are ignored while signed out.
                if (SessionManager.isSignedOut()) {

                } else {
                    openCouponScanner()
                }
            }
            id == MoreMenuOptionType.FEEDBACK.id -> {
                eventAnalyticsHelper.trackFeedback()
                activity?.let {
                    val email = resources.getString(R.string.feedback_to)
                    val subject = resources.getString(R.string.feedback_subject)
                    // The body is built from the app version, then device manufacturer and model,
                    // then the SDK level, one per line. A null versionName is formatted by %s as
                    // the text "null".
                    var body: String = getString(R.string.feedback_version) + String.format(
                        Locale.CANADA,
                        " %s\n",
                        it.packageManager?.getPackageInfo(
                            it.packageName,
                            0
                        )?.versionName)
                    body += String.format(Locale.CANADA, "%s %s\n", Build.MANUFACTURER, Build.MODEL)
                    body += String.format(Locale.CANADA, "%s %s\n", getString(R.string.feedback_sdk),
                        Build.VERSION.SDK_INT.toString())
                    // Recipient, subject and body go into the query of a mailto URI that is opened
                    // with ACTION_VIEW.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:?subject=$subject&body=$body&to=$email"))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app can handle the mail intent.
                    }
                }
            }
            id == MoreMenuOptionType.SETTINGS.id -> {
                val bundle = Bundle()
                // Settings receives the negation of isSignedOut(), the same flag that enables the
                // coupon option.
                bundle.putBoolean(SettingsActivity.loggedInExtraKey, !SessionManager.isSignedOut())
                Navigator.navigateWithBundle(context, SettingsActivity::class.java, bundle, null, TransitionType.FROM_RIGHT)
            }
            id == MoreMenuOptionType.CALL.id -> {
                // The dialog shows the formatted number, but the dialed number comes from
                // resolvePhoneNumber.
                val number = formatPhoneNumber() ?: getString(R.string.more_call_phone_number)
                GenericDialogFragment.Builder(requireContext())
                    .setContent(number)
                    .setLeftButton(R.string.cancel)
                    .setRightButton(R.string.more_call) {
                            // Removes parentheses, whitespace and hyphens, e.g. "(800) 555-0100"
                            // becomes "8005550100".
                            val sanitizedNumber = resolvePhoneNumber()
                                .replace("[()\\s-]+".toRegex(), "")
                            eventAnalyticsHelper.trackCallTap(sanitizedNumber)
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call-phone permission is needed.
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$sanitizedNumber"));
                            startActivity(intent);
                        }.build()
                    .showIfNotNull(activity?.supportFragmentManager, "dialog")
            }
        }
    }

    // endregion

    // region INNER CLASSES =========================================================================================

    data class MoreMenuOption(
        var img: Drawable?,
        var title: String,
        val type: MoreMenuOptionType,
        var enabled: Boolean = true,
    ) {

        /**
         * HEADER (0) has no entry in the options list. Ids 1 to 5 match list indices 0 to 4 in
         * build order.
         */
        enum class MoreMenuOptionType(val id: Int) {

            HEADER(0),
            RESTAURANT_LOCATOR(1),
            COUPON_SCANNER(2),
            FEEDBACK(3),
            SETTINGS(4),
            CALL(5),

        }

    }

    // endregion

}
// endregion
