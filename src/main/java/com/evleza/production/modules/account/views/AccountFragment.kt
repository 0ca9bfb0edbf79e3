/*
 * Shows the signed-in account's profile and a list of account options, and sends each option tap
 * to another screen or to sign-in. Nothing is set up until the shared view model's ready event
 * first fires for the current view. Then the list is laid out from the current account value and
 * the view model's LiveData sources are observed. updateAccountView rebuilds the options adapter
 * and switches the logged-in and logged-out groups, so mAdapter exists only after it has run once.
 * Results of started screens come back through onActivityResult by request code, which refreshes
 * the profile or options, shows a dialog or switches the home tab.
 */
package com.evleza.production.modules.account.views

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.session.SessionManager
import base.BaseActivity
import app.ui.base.BaseFragment
import account.AccountViewModel
import account.options.AccountOptionsAdapter
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.FragmentHomeAccountBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.location.views.LocationFinderActivity
import com.evleza.production.modules.location.views.StoreLocatorActivity
import com.evleza.production.modules.payment.views.PaymentSelectActivity
import navigation.Navigator
import navigation.TransitionType
import java.util.Locale
import app.ui.AppUtils

/**
 * Implements both listener interfaces so that taps on the profile picture and on option rows call
 * back into this fragment.
 */
class AccountFragment : BaseFragment(), AccountProfilePicView.ProfilePicListener,
    AccountOptionsAdapter.OptionClickListener {
    
    private val logTag = AccountFragment::class.java.simpleName
    /**
     * Set once the ready event is first handled, so the list setup and observer registration
     * happen only once per fragment view.
     */
    private var isInitialized = false
    
    private lateinit var binding : FragmentHomeAccountBinding
    
    /**
     * Scoped to the host activity, so the same AccountViewModel instance is shared with that
     * activity and any of its fragments that also use activityViewModels.
     */
    private val viewModel : AccountViewModel by activityViewModels()
    /**
     * Assigned only in updateAccountView. refreshAdapterOnReset, updateLoggedInState and the
     * location result branch read it, so updateAccountView must have run first.
     */
    lateinit var mAdapter : AccountOptionsAdapter
    
    /**
     * Returns with no change when the fragment has no context. Otherwise it builds a fresh adapter
     * on every call. A null or guest account skips the profile fields and only switches to the
     * logged-out state.
     */
    private fun updateAccountView(account : AccountModel?) {
        val context = context ?: return
        // Replaces any earlier adapter. The third argument is true only when the session is not a
        // guest one.
        mAdapter = AccountOptionsAdapter(this.activity,
                        viewModel.getAccountOptions(context),
                                !SessionManager.isGuest(),
                                    this)
        binding.accountOptionList.adapter = mAdapter
                
        if (account != null && !account.mIsGuest) {
            binding.accountPic.setAccount(account)
            // For first name "Ann" and last name "Lee" this shows "Ann Lee".
            binding.accountName.text = "${account.mFirstName} ${account.mLastName}"
            
            // Format phone number to display
            val phoneNumber =
                if (!TextUtils.isEmpty(account.mPhone))
                    // Formats using the "CA" country code, or keeps the number as is when it can
                    // not be formatted; an empty or null phone shows as an empty string.
                    PhoneNumberUtils.formatNumber(account.mPhone, Locale.CANADA.country) ?: account.mPhone
                else ""
            
            // Shorten long emails
            val email =
                if (account.mEmail != null && account.mEmail!!.length > 35)
                    // Only emails longer than 35 characters are shortened: a 36-character address
                    // goes through shortenEmail, while a 35-character one is shown unchanged.
                    AppUtils.shortenEmail(account.mEmail!!, true).toString()
                else
                    account.mEmail
            
            // Show email and phone number together
            binding.accountContact.text = 
                if (!account.mPhoneExtension.isNullOrEmpty())
                    // Uses the format with an extension only when mPhoneExtension is non-empty;
                    // otherwise it uses the two-argument email-and-phone format.
                    getString(
                        R.string.account_contact_detail_with_extension,
                        email,
                        phoneNumber,
                        account.mPhoneExtension
                    )
                else
                    getString(R.string.account_contact_detail, email, phoneNumber)
            // Uses the full, unshortened email, so screen readers read the whole address even when
            // the visible text is shortened.
            binding.accountContact.contentDescription = getString(
                R.string.accessibility_account_contact,
                account.mEmail,
                phoneNumber
            )            
            
            // Runs after the adapter is assigned above, because updateLoggedInState reads
            // mAdapter.
            updateLoggedInState(true)
        } else {
            updateLoggedInState(false)
        }
    }

    /**
     * Called once per view from the ready event. Each observer is bound to viewLifecycleOwner, so
     * it is removed when the view is destroyed. LiveData delivers a source's latest value to a
     * newly active observer.
     */
    private fun observeViewModel() {
        binding.accountSignup.setOnClickListener { onSignUpClick(it) }
        binding.accountSignin.setOnClickListener { onSignInClick(it) }
        binding.accountPic.setListener(this)

        viewModel.getAccountResource().observe(viewLifecycleOwner) { handleAccountResource(it) }
        // The status resource is observed, but its values are ignored.
        viewModel.getStatusResource().observe(viewLifecycleOwner) { onResourceNoop(it) }
        viewModel.getRefreshOptions().observe(viewLifecycleOwner) { refreshAdapterOnReset(it) }
    }
    
    private fun onSignUpClick(view : View) {
        eventAnalyticsHelper.trackSignUpStart("Account")
        // Request code 2 matches the sign-up branch of onActivityResult.
        Navigator.startForResult(context,
                    SignUpActivity::class.java,
                    2,
                    TransitionType.FROM_RIGHT)
    }
    
    private fun onSignInClick(view : View) {
        openSignIn()
    }    
    
    /**
     * Data takes precedence over an error. A resource holding both data and an error still updates
     * the view. A null resource, or one with neither, reaches setLoading(true), which has no
     * effect here.
     */
    private fun handleAccountResource(resource: Resource<AccountModel>?) {
        val data = resource?.data
        when {
            data != null -> updateAccountView(data)
            resource?.error != null -> setLoading(false)
            else -> setLoading(true)
        }
    }

    private fun onResourceNoop(resource: Resource<*>?) {
        // No action needed for this LiveData source.
    }

    private fun refreshAdapterOnReset(shouldReset: Boolean?) {
        // Only an explicit true reloads the options. Posting false afterwards makes the next
        // delivery a no-op, so the reset is not repeated.
        if (shouldReset == true) {
            val context = requireContext()
            mAdapter.setOptions(viewModel.getAccountOptions(context))
            viewModel.getRefreshOptions().postValue(false)
        }
    }

    private fun setupList() {
        // Set up the account options list
        binding.accountOptionList.layoutManager = LinearLayoutManager(context,
                                                                      LinearLayoutManager.VERTICAL,
                                                                      false)
        // Reads the current value once instead of waiting for the observer. A not-yet-loaded
        // resource gives null, which shows the logged-out state.
        val accountResource = viewModel.getAccountResource().value
        val accountModel = accountResource?.data
        updateAccountView(accountModel)
    }
    
    /**
     * Order matters: the session is signed out before the host's view model observers are
     * initialised again. Only then are the list, app bar and tab reset for the guest profile.
     */
    private fun signOut() {
        // Clears the tokens and the account caches, so the guest profile is loaded.
        SessionManager.signOut(context, false)
        (activity as? BaseActivity)?.initViewModelObservers()
        
        // Scroll to top
        binding.accountOptionList.scrollToPosition(0)
        
        // Reset the app bar
        binding.groupAppbar.setExpanded(true, true)
        
        // Switch to the account tab
        (activity as? HomeActivity)?.selectTab(HomeActivity.HomeTab.ACCOUNT)
    }
    
    /**
     * Shared by the sign-in button and by every guest tap on a guarded option. Request code 1
     * matches the sign-in branch of onActivityResult.
     */
    private fun openSignIn() {
        eventAnalyticsHelper.trackSignInStart("Account")
        Navigator.startForResult(context,
                    SignInActivity::class.java,
                    1,
                    TransitionType.FROM_BOTTOM)        
    }
    
    private fun setLoading(isLoading : Boolean) {
        // Loading state is not shown on this screen.
    }

    /**
     * The two groups are always opposite in visibility. The sign-out flag is set on the adapter
     * before the options are reloaded from the view model.
     */
    private fun updateLoggedInState(isLoggedIn: Boolean) {
        binding.accountLoggedInGroup.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        binding.accountLoggedOutGroup.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
        mAdapter.setShowSignOut(isLoggedIn)
        context?.let { mAdapter.setOptions(viewModel.getAccountOptions(it)) }
    }

    override fun onProfilePicClick() {
        eventAnalyticsHelper.trackEditProfile()
        
        val bundle = Bundle ()
        // Passes the view model's current account under "PROFILE_ACCOUNT". Request code 104 shares
        // its result branch with order history, which switches to the ORDER tab on RESULT_OK.
        bundle.putParcelable("PROFILE_ACCOUNT", viewModel.getAccountModel())
        Navigator.startWithBundleForResult(context,
                                      EditProfileActivity::class.java,
                                        bundle,
                                            null,
                                            104,
                                            TransitionType.FROM_RIGHT)
    }

    /**
     * Four option types (order history, payment method, saved stores, delivery addresses) need a
     * non-guest session; a guest is sent to sign-in instead. Sign-out asks for confirmation first.
     * Unknown ids are ignored.
     */
    override fun onItemSelected(id: Int) {
        when (id) {
            AccountViewModel.AccountOption.AccountOptionType.ORDER_HISTORY.id ->
                if (!SessionManager.isGuest())
                {
                    Navigator.startForResult(context,
                                OrderHistoryActivity::class.java,
                                103,
                                TransitionType.FROM_RIGHT) 

                } else {
                    openSignIn()
                }
                
            AccountViewModel.AccountOption.AccountOptionType.PAYMENT_METHOD.id ->
                if (!SessionManager.isGuest())
                {
                    // Casts the context to Activity for the analytics call.
                    viewAnalyticsHelper.trackPaymentMethods(context as Activity)
                    
                    val bundle = Bundle()
                    bundle.putSerializable("PAYMENT_SELECT_STATE", PaymentSelectActivity.PaymentState.ACCOUNT)
                    bundle.putBoolean("PAYMENT_SELECT_SHOW_UPDATE", true)
                    Navigator.startWithBundle(context,
                                PaymentSelectActivity::class.java,
                                bundle,
                                null,
                                TransitionType.FROM_RIGHT)
                } else {
                    openSignIn()
                }

            AccountViewModel.AccountOption.AccountOptionType.SAVED_STORES.id ->
                if (!SessionManager.isGuest())
                {
                    // Reads the current value without observing it. If stores are not loaded, the
                    // value is null and the count is 0, which opens the store locator instead of
                    // the list.
                    val stores = viewModel.getSavedStores().value
                    val storesCount = stores?.data?.size ?: 0
                    if (storesCount > 0) {
                        val bundle = Bundle()
                        bundle.putSerializable("STORE_LIST_ACTIVITY_STATE", StoreListActivity.Origin.ACCOUNT)
                        Navigator.startWithBundle(context,
                                    StoreListActivity::class.java,
                                    bundle,
                                    null,
                                    TransitionType.FROM_RIGHT)
                    } else {
                        Navigator.start(context,
                                     StoreLocatorActivity::class.java,
                                     TransitionType.FROM_BOTTOM)
                    }
                } else {
                    openSignIn()
                }

            AccountViewModel.AccountOption.AccountOptionType.DELIVERY_ADDRESSES.id ->
                if (!SessionManager.isGuest())
                {                    
                    // A null or empty address list counts as 0. That opens the location finder in
                    // ADD mode for an address, with request code 111, handled together with code
                    // 3.
                    val savedAddresses = viewModel.getSavedDeliveryAddresses().value
                    val count = savedAddresses?.data?.size ?: 0
                    if (count > 0) {
                        Navigator.start(context,
                                    SavedDeliveryAddressListActivity::class.java,
                                    TransitionType.FROM_RIGHT)
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("MODE", LocationFinderActivity.FINDER_MODE.ADD)
                        bundle.putSerializable("STATE", LocationFinderActivity.FINDER_STATE.ADDRESS)
                        Navigator.startWithBundleForResult(context,
                                     LocationFinderActivity::class.java,
                                     bundle,
                                     null,
                                     111,
                                     TransitionType.FROM_BOTTOM)
                    }
                } else {
                    openSignIn()
                }
                
            AccountViewModel.AccountOption.AccountOptionType.SIGNOUT.id -> {               
                // Only the "yes" button is given an action, so sign-out runs only after the user
                // confirms.
                GenericDialogFragment.Builder(requireContext())
                                .setTitle(R.string.dialog_account_signout_title)
                                .setMessage(R.string.dialog_account_signout_content)
                                .setLeftButton(R.string.no)
                                .setRightButton(R.string.yes) {
                                    signOut()
                                }
                                .build()
                                .showIfNotNull(activity?.supportFragmentManager, "dialog")
            }
                
            else ->
                return
        }
    }
    
    // Handles results of activities started from this screen
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes: 1 sign-in, 2 sign-up, 3 and 111 location, 103 order history, 104 edit profile.
        when (requestCode) {
            // The result code is not checked. The view updates only when the intent carries an
            // AccountModel under "RESULT_SIGN_IN_DATA".
            1 -> {
                if (data != null) {
                    // Handle login success
                    val model =
                        if (Build.VERSION.SDK_INT >= 33)
                            // API 33 and above use the typed overload. Older versions read an
                            // untyped Parcelable and safe-cast it, so a value of another type
                            // gives null and leaves the view unchanged.
                            data.getParcelableExtra("RESULT_SIGN_IN_DATA",
                                AccountModel::class.java)
                        else
                            data.getParcelableExtra<Parcelable>("RESULT_SIGN_IN_DATA")
                            as? AccountModel
                    
                    if (model != null) {
                        updateAccountView(model)
                    }
                }
            }
            
            2 -> {
                // Handle signup success
                if (resultCode == Activity.RESULT_OK) {
                    viewAnalyticsHelper.trackSignUpComplete(context as Activity)
                    
                    GenericDialogFragment.Builder(requireContext())
                        .setTitle(R.string.dialog_account_signup_complete_title)
                        .setMessage(R.string.dialog_account_signup_complete_content)
                        .setSingleButton(R.string.okay)
                        .build()
                        .showIfNotNull(activity?.supportFragmentManager, "dialog")
                }
            }
            
            // The returned address is used only as a presence check. When it is present, the
            // options are reloaded from the view model.
            3, 111 -> {
                // Refresh the options after a location was returned
                if (data != null) {
                    val model =
                        if (Build.VERSION.SDK_INT >= 33)
                            data.getParcelableExtra("LOCATION_MODEL",
                                     SavedDeliveryAddressModel::class.java)
                        else
                            data.getParcelableExtra<Parcelable>("LOCATION_MODEL")
                            as? SavedDeliveryAddressModel
                    
                    if (model != null) {                        
                        context?.let { mAdapter.setOptions(viewModel.getAccountOptions(it)) }
                    }
                }
            }
            
            // On RESULT_OK, both order history (103) and edit profile (104) switch the home screen
            // to the ORDER tab.
            103,
            104 ->
                if (resultCode == Activity.RESULT_OK) {
                    val activity = requireActivity() as HomeActivity
                    (activity as HomeActivity).selectTab(HomeActivity.HomeTab.ORDER)
                }
        }
    }    
    
    // Fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) : View {
        
        // The root is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        binding = FragmentHomeAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view. Resetting the flag lets a newly created view
        // set up its list and observers again.
        isInitialized = false
        // The ready event may be delivered more than once per view. The flag keeps setup and
        // observer registration to the first delivery.
        viewModel.getReadyEvent().observe(viewLifecycleOwner, {
            if (!isInitialized) {
                isInitialized = true
                setupList()
                observeViewModel()
            }
        })
    }
    
    companion object {
        fun newInstance() = AccountFragment()
    }
}
