/*
 * Hosts the join-club sign-up form (JoinClubFragment) and submits its data through
 * AccountViewModel2. onCreate inflates the binding, sets up the toolbar, fragment and bottom
 * button, then subscribes to view-model LiveData. Two fields are filled by callbacks and read at
 * submit time. savedAddress comes from a location-picker result that is geocoded into an Address.
 * loyaltyToken comes from a registration error the user confirms. A registration result carrying a
 * token refreshes the profile and closes the activity.
 */
package com.evleza.production.modules.account.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import account.AccountViewModel2
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.LoyaltyTokenModel
import com.evleza.production.data.api.payloads.Address
import com.evleza.production.data.location.GeocodeSimpleHelper
import com.evleza.production.databinding.ActivitySignUpBinding
import com.evleza.production.modules.location.models.LocationModel
import navigation.Navigator
import navigation.TransitionType
import java.util.Locale

class RegisterClub1111Activity : BaseActivity() {

    private lateinit var binding: ActivitySignUpBinding

    private val tag7: String = RegisterClub1111Activity::class.java.simpleName
    /**
     * Created once with the activity and kept, so validation and the field getters below always
     * read the same form instance.
     */
    private val signUpFragment: JoinClubFragment = JoinClubFragment.newInstance()
    /**
     * Resolved on first getViewModel() call and scoped to this activity's ViewModelStore, so every
     * call shares one view model.
     */
    private val viewModelLazy: Lazy<AccountViewModel2> = ViewModelLazy(
        AccountViewModel2::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Set only by addressHandler after a successful geocode. It stays null, and is sent as null,
     * if no location was picked.
     */
    private var savedAddress: Address? = null
    /**
     * Set only after a registration error carrying a loyalty_token cause is confirmed. It is then
     * sent with every later submission.
     */
    private var loyaltyToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySignUpBinding.inflate(layoutInflater)

        applyWindowInsets(binding.root, binding.signUpToolbar.root)

        setContentView(binding.root)

        initData()
        initViews()
        observeData()
    }

    private fun initData() {
    }

    private fun initViews() {
        val toolbar = binding.signUpToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""
        binding.signUpToolbar.toolbarTitle.setText(getString(R.string.sign_up_title))

        // The form is not added to the back stack, so Back leaves the activity rather than popping
        // an empty container.
        Navigator.replaceFragment(
            activity = this@RegisterClub1111Activity,
            targetFragment = signUpFragment,
            fragmentManager = supportFragmentManager,
            container = R.id.sign_up_fragment_container,
            addToBackStack = false,
            type = TransitionType.FROM_RIGHT
        )

        with(binding.signUpBottomSteps) {
            visibility = View.GONE
        }
        with(binding.signUpBottomRegister) {
            visibility = View.GONE
        }
        with(binding.signUpBottomSkip) {
            visibility = View.GONE
        }
        // Continue starts disabled. setContinueEnabled, at the end of the class, is the only shown
        // way to turn it on.
        with(binding.signUpBottomContinue) {
            setText(getString(R.string.account_signup))
            visibility = View.VISIBLE
            isEnabled = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111 / 222: location picker request and its success result
        if (requestCode == 111 && resultCode == 222) {
            data?.let { it ->
                val location = if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelableExtra("RESULT", LocationModel.Location::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra("RESULT") as? LocationModel.Location
                }
                val addressString = location?.locationStringToDisplay
                // The display text is geocoded, and each emission of the returned LiveData goes to
                // addressHandler along with the original text.
                addressString?.let { address ->
                    GeocodeSimpleHelper.getAddressFromString(
                        this@RegisterClub1111Activity,
                        address
                    )
                        .observe(this) { addressHandler(address, it) }
                }
            }
        }
    }

    private fun addressHandler(address: String, resource: Resource<*>?) {
        // Emissions without data, such as loading or failure states, leave savedAddress unchanged.
        if (resource?.data != null) {
            val dataAddress = resource.data as android.location.Address?
            if (dataAddress != null) {
                savedAddress = Address(
                    dataAddress!!.adminArea,
                    dataAddress!!.locality,
                    dataAddress!!.postalCode,
                    dataAddress!!.thoroughfare,
                    dataAddress!!.subThoroughfare,
                    dataAddress!!.subLocality
                )
                // The form shows the picked display text, not the geocoded parts stored above.
                signUpFragment.setAddressText(address)
            }
        }
    }

    private fun observeData() {
        getViewModel().getRegisterClub1111Model2().observe(this) { handleLoyaltyResult(it) }
        getViewModel().getProfileModel4().observe(this) { ignoreResource(it) }

        binding.signUpBottomContinue.setListener { onContinueClicked(it) }
    }

    private fun handleLoyaltyResult(resource: Resource<*>?) {
        // A resource with neither data nor error matches no branch below, for example the empty
        // Resource set at the end of the error branch.
        val token = resource?.data as LoyaltyTokenModel?
        when {
            token != null -> {
                binding.signUpBottomContinue.setLoading(false)
                // The profile cache is cleared before the refresh is requested, and only then is
                // the activity closed.
                getViewModel().clearProfileCache3()
                getViewModel().refreshProfile()
                finish()
            }
            resource?.error != null -> {
                binding.signUpBottomContinue.setLoading(false)
                // A cause under the key loyalty_token is treated as a token. Pressing OK stores it
                // and hides the address fields, so the next Continue resubmits with it.
                val cardError = resource.error?.getCauseDescription("loyalty_token")
                if (cardError != null) {
                    showAlertDialog(
                        title = getString(R.string.generic_error_dialog_title),
                        message = getString(R.string.error_club_11_11_not_registered),
                        positiveText = getString(R.string.ok),
                        callback = { saveTokenAndProceed(cardError) }
                    )
                } else {
                    showAlertDialog(
                        message = getString(R.string.sign_up_error_club_registration)
                    )
                }
                (getViewModel().getRegisterClub1111Model2() as? MutableLiveData)?.setValue(Resource<LoyaltyTokenModel>())
            }
        }
    }

    private fun saveTokenAndProceed(token: String) {
        loyaltyToken = token
        signUpFragment.hideAddressFields()
    }

    private fun onContinueClicked(view: View) {
        // An invalid form opens a retry dialog instead of submitting, and the retry runs
        // validation again.
        if (signUpFragment.validate()) {
            submitRegistration(loyaltyToken)
        } else {
            showGenericRetryDialog { retryRegistration() }
        }
    }

    private fun retryRegistration() {
        // This path submits only once the form validates, with the stored token.
        if (signUpFragment.validate()) {
            submitRegistration(loyaltyToken)
        }
    }

    /**
     * The parameter shadows the field of the same name. Both callers pass the field's current
     * value.
     */
    private fun submitRegistration(loyaltyToken: String?) {
        // Loading is switched off only in handleLoyaltyResult, when a token or an error arrives.
        binding.signUpBottomContinue.setLoading(true)
        getViewModel().submitClubRegistration(
            address = savedAddress,
            addressNote = null,
            apartment = signUpFragment.getApartment(),
            birthDate = signUpFragment.getBirthday(),
            language = Locale.getDefault().language.lowercase(Locale.getDefault()),
            updatesRequired = true,
            cardRegistered = signUpFragment.isCardAvailable(),
            cardNumber = signUpFragment.getCardNumber(),
            cardPin = signUpFragment.getPin(),
            loyaltyToken = loyaltyToken
        )
    }

    private fun ignoreResource(resource: Resource<*>?) {
    }

    private fun getViewModel(): AccountViewModel2 {
        return viewModelLazy.value
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The Up arrow closes the activity. The superclass result is still returned, not true.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    fun setContinueEnabled(enable: Boolean) {
        binding.signUpBottomContinue.setEnabled(enable)
    }
}
