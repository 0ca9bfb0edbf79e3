/*
 * Hosts the add or edit form for one saved delivery address, choosing a university, home or
 * manual-address fragment from the intent's type and taking the form's output from the view model
 * as payload. The save button validates, may show a buzzer warning, then emits payload to the add
 * or update input. Results come back through ResultObserver instances keyed 1 for update, 2 for
 * add and 3 for delete. A success stores that key in resultCode and triggers a refresh of saved
 * addresses, and the refresh result finishes the activity with the key as its result code. Guest
 * or generic-finder sessions skip saving and return the model directly with code 222.
 */
package com.evleza.production.modules.location.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.analytics3.OrderAnalytics
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.databinding.ActivityLocationAddEditBinding
import com.evleza.production.databinding.FragmentAddEditAddressBinding
import com.evleza.production.databinding.FragmentAddEditManualAddressBinding
import com.evleza.production.databinding.FragmentAddEditUniversityBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.location.views.LocationFinderActivity.FINDER_STATE as State
import account.SavedAddressesViewModel as AccountSavedAddressesViewModel
import analytics.EventTracker
import base.BaseActivity
import app.ui.base.BaseFragment
import location.viewmodels.SavedAddressesViewModel
import navigation.Navigator
import navigation.TransitionType
import app.session.SessionManager
import app.ui.ViewUtils as Utils
import app.ui.ViewUtils

class LocationAddEditActivity : BaseActivity() {
    private val logTag: String = LocationAddEditActivity::class.java.simpleName
    lateinit var binding: ActivityLocationAddEditBinding
    /**
     * Set from the required LOCATION_MODE and LOCATION_TYPE extras; readIntentExtras throws if
     * either is missing.
     */
    private lateinit var mode: Mode
    private lateinit var type: String
    private lateinit var addressModel: SavedDeliveryAddressModel
    /**
     * Filled only by addressLiveData; onSaveClicked checks isInitialized before saving, and
     * saveAddress reads it in every branch except editing a Manual address.
     */
    private lateinit var payload: SavedDeliveryAddressModel
    private lateinit var fragment: AddEditFragment
    private val addressViewModel by viewModels<SavedAddressesViewModel>()
    private val locationViewModel by viewModels<AccountSavedAddressesViewModel>()
    /**
     * Stays ADDRESS unless the intent carries a finder state; ADDRESS_GENERIC turns on
     * genericMode.
     */
    private var finderState: State = State.ADDRESS
    private var hasChanged = false
    private var addressType: String? = null
    /**
     * Holds the source key of the last successful request (1 update, 2 add, 3 delete) and becomes
     * the activity result code in finishWithResult; stays 0 until a success.
     */
    private var resultCode = 0
    private var genericMode: Boolean = false

    companion object {
        /**
         * Runs on each saved-address refresh; a null resource or one without data does nothing.
         * Note it returns the intent's addressModel, not payload, with the stored resultCode, then
         * finishes through backCallback.
         */
        private fun finishWithResult(activity: LocationAddEditActivity, result: Resource<out Any?>?) {
            if (result != null) {
                if (result.data != null) {
                    activity.locationViewModel.isSomethingBlocking().postValue(true)
                    activity.addressViewModel.addressesChanged.postValue(true)
                    val returnIntent = Intent()
                    returnIntent.putExtra("LOCATION_MODEL", activity.addressModel)
                    activity.setResult(activity.resultCode, returnIntent)
                    activity.backCallback.handleOnBackPressed()
                }
            }

        }

        /**
         * The click is ignored until the current fragment reports valid input.
         */
        private fun onSaveClicked(activity: LocationAddEditActivity, view: View) {
            if (activity.fragment.isInputValid()) {
                ViewUtils.hideKeyboard(view.context, view)
                if (!activity.genericMode) {
                    // nothing is saved until the address form has produced a payload
                    if (activity::payload.isInitialized) {
                        // The buzzer check applies only when the payload has no building key; with
                        // a key present the address saves directly.
                        if (activity.payload.buildingKey.isNullOrEmpty()) {
                            if (!activity.payload.aptNum.isNullOrEmpty()) {
                                //apartment has been specified but not buzzer
                                if (activity.payload.buzzerNum.isNullOrEmpty()) {
                                    activity.showRetryDialog(
                                        activity.getString(R.string.cart_buzzer_warning_pop),
                                        activity.getString(R.string.cart_buzzer_warning_pop_msg),
                                        null,
                                        activity.getString(R.string.specify),
                                        activity.getString(R.string.ignore),
                                        {
                                            saveAfterWarning(activity)
                                        }
                                    )
                                    // Returning here keeps the save from running before the user
                                    // answers; the dialog's action saves through the same
                                    // saveAddress path.
                                    return
                                }
                            }
                        }
                        // Reached when no warning applies, e.g. no apartment number, or apartment
                        // and buzzer both given.
                        activity.saveAddress()
                    }
                } else {
                    // Generic mode returns the intent's model untouched with result code 222
                    // instead of sending any request.
                    val returnIntent = Intent()
                    returnIntent.putExtra("LOCATION_MODEL", activity.addressModel)
                    activity.setResult(222, returnIntent)
                    activity.finish()
                }
            }
        }

        private fun saveAfterWarning(activity: LocationAddEditActivity) {
            activity.saveAddress()
        }
    }

    private fun readIntentExtras() {
        // API 33+ uses the typed getSerializableExtra overload, older versions the untyped call
        // with a safe cast; the trailing cast to Mode throws if the extra is missing or of another
        // type.
        mode = (if (Build.VERSION.SDK_INT >= 33) {
            getIntent().getSerializableExtra("LOCATION_MODE", Mode::class.java)
        } else {
            getIntent().getSerializableExtra("LOCATION_MODE") as? Mode
        }) as Mode
        type = (if (Build.VERSION.SDK_INT >= 33) {
            getIntent().getSerializableExtra("LOCATION_TYPE", String::class.java)
        } else {
            getIntent().getSerializableExtra("LOCATION_TYPE") as? String
        }) as String
        // The finder state is overwritten only when the extra exists; a present value of another
        // type would throw at the cast.
        if (getIntent().hasExtra("LOCATION_FINDER_STATE")) {
            finderState = (if (Build.VERSION.SDK_INT >= 33) {
                getIntent().getSerializableExtra("LOCATION_FINDER_STATE", State::class.java)
            } else {
                getIntent().getSerializableExtra("LOCATION_FINDER_STATE") as? State
            }) as State
        }
        addressType = getIntent().getStringExtra("LOCATION_EXTRA_ADDRESS_TYPE")
        // A missing model yields an empty SavedDeliveryAddressModel, so later code such as the
        // isDefault assignment always has an object.
        addressModel = (if (Build.VERSION.SDK_INT >= 33) {
            getIntent().getParcelableExtra("LOCATION_MODEL", SavedDeliveryAddressModel::class.java)
        } else {
            getIntent().getParcelableExtra<Parcelable>("LOCATION_MODEL") as? SavedDeliveryAddressModel
        }) ?: SavedDeliveryAddressModel()
    }

    /**
     * The save listener is attached here because its handler reads fragment, so this must run
     * after setupToolbarAndFragment.
     */
    private fun observeViewModels() {
        setupSaveListener()
        addressViewModel.addressLiveData.observe(this) {
            // Null emissions are skipped, so payload keeps its last non-null value.
            it?.let { payload = it }
        }
        // The number is the source key that ResultObserver stores in resultCode on success and
        // uses to decide on locationPickerReload.
        addressViewModel.addResult?.observe(this, ResultObserver(this, 2))
        addressViewModel.updateResult?.observe(this, ResultObserver(this, 1))
        addressViewModel.deleteResult?.observe(this, ResultObserver(this, 3))
        // ResultObserver emits this refresh after a successful add, update or delete; its result
        // closes the screen.
        locationViewModel.refreshLiveData?.observe(this) {
            finishWithResult(this, it)
        }
    }

    private fun setupToolbarAndFragment() {
        // Reads finderState, so readIntentExtras must already have run.
        genericMode = SessionManager.isGuest() || finderState == State.ADDRESS_GENERIC
        setSupportActionBar(binding.locationToolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        title = ""

        if (mode == Mode.ADD) {
            viewAnalyticsHelper.trackAddAddressForm(this)
            binding.locationToolbar.toolbarTitle.text = Utils.pick(genericMode, getString(R.string.add_address), getString(R.string.location_add_title))
        } else {
            viewAnalyticsHelper.trackEditAddress(this)
            binding.locationToolbar.toolbarTitle.text = getString(R.string.location_edit_title)
        }

        // Any type other than University or Home, including Manual, gets the manual form.
        fragment = when (type) {
            "University" -> {
                UniversityAddressFragment.newInstance(mode, addressModel, type, addressType)
            }

            "Home" -> {
                if (mode == Mode.ADD) {
                    // the first home address becomes the default one
                    if (locationViewModel.getCachedAddresses()?.firstOrNull {
                            it.defaultAddress == true
                        } == null)
                        addressModel.isDefault = true
                }
                AddEditAddressFragment2.newInstance(
                    mode, addressModel, type,
                    addressType
                )
            }

            else -> {
                ManualAddressFragment.newInstance(mode, addressModel, type, addressType)
            }
        }
        // The save icon starts grey until updateSaveIcon(true) is called.
        updateSaveIcon(false)
        // The cast throws unless the chosen fragment extends BaseFragment as well as implementing
        // AddEditFragment.
        Navigator.showFragment(
            this,
            fragment as BaseFragment,
            supportFragmentManager,
            R.id.location_fragment_container,
            false,
            TransitionType.NO_ANIMATION
        )
    }

    /**
     * In ADD mode payload must be initialized; onSaveClicked calls this only after checking that.
     */
    private fun saveAddress() {
        hasChanged = true
        if (mode == Mode.EDIT) {
            // Editing a Manual address sends no request; the intent's model goes back with
            // RESULT_OK.
            if (type == "Manual") {
                //nothing has to be done besides setting back result OK
                val returnIntent = Intent()
                returnIntent.putExtra("LOCATION_MODEL", addressModel)
                setResult(RESULT_OK, returnIntent)
                finish()
            } else {
                setLoaderVisible(true)
                // The update outcome arrives at the updateResult observer, source 1.
                addressViewModel.addressTrigger.emit(payload)
            }
        } else {
            setLoaderVisible(true)
            // The formatted address is logged only when both location and its display string are
            // non-null.
            payload.location?.locationStringToDisplay?.apply {
                OrderAnalytics.logFormattedAddress(this)
            }
            // The add outcome arrives at the addResult observer, source 2.
            addressViewModel.addInput.emit(payload)
        }
    }

    private fun setupSaveListener() {
        binding.locationToolbar.toolbarSave.setOnClickListener {
            onSaveClicked(this, it)
        }
    }

    /**
     * Null unless the current fragment is AddEditAddressFragment2; since fragment is lateinit,
     * reading this before setupToolbarAndFragment throws, as with the other binding getters.
     */
    val addressFragmentBinding: FragmentAddEditAddressBinding?
        get() = if (fragment is AddEditAddressFragment2) (fragment as AddEditAddressFragment2).binding else null

    /**
     * true shows the white check and false the grey one; only the drawable changes, not whether
     * the button is enabled.
     */
    fun updateSaveIcon(isFilled: Boolean) {
        if (isFilled)
            binding.locationToolbar.toolbarSave.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_check_white))
        else
            binding.locationToolbar.toolbarSave.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_check_grey))
    }

    fun isGenericMode(): Boolean {
        return genericMode
    }

    val manualAddressBinding: FragmentAddEditManualAddressBinding?
        get() = if (fragment is ManualAddressFragment) (fragment as ManualAddressFragment).binding else null

    fun setLoaderVisible(visible: Boolean) {
        if (visible) {
            binding.loaderLayout.root.visibility = View.VISIBLE
        } else {
            binding.loaderLayout.root.visibility = View.GONE
        }
    }

    /**
     * The delete dialog's confirmation: this deletes the given model, not payload. The outcome
     * arrives through the deleteResult observer (source 3).
     */
    fun submitAddress(addressModel: SavedDeliveryAddressModel) {
        setLoaderVisible(true)
        hasChanged = true
        addressViewModel.deleteInput.emit(addressModel)
    }

    val universityBinding: FragmentAddEditUniversityBinding?
        get() = if (fragment is UniversityAddressFragment) (fragment as UniversityAddressFragment).binding else null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 112 with RESULT_OK is handled; a null intent or missing model leaves
        // the form unchanged.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            val savedAddressModel = data?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelableExtra("LOCATION_SAVED_ADDRESS_MODEL", SavedDeliveryAddressModel::class.java)
                } else {
                    it.getParcelableExtra<Parcelable>("LOCATION_SAVED_ADDRESS_MODEL") as? SavedDeliveryAddressModel
                }
            }
            savedAddressModel?.let {
                if (type == "Home" || type == "University") {
                    // The chosen address is handed on with an empty building key, and the fragment
                    // is cast to AddEditAddressFragment for both Home and University types.
                    savedAddressModel.buildingKey = ""
                    (fragment as AddEditAddressFragment).applySelectedAddress(savedAddressModel, type)
                } else {
                    // This return leaves onActivityResult for every other type without touching
                    // the form.
                    return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationAddEditBinding.inflate(layoutInflater)
        val root: FrameLayout = binding.root
        applyWindowInsets(root, binding.locationToolbar.root)
        setContentView(binding.root)
        // Back presses and the toolbar home arrow both end in backCallback, which only finishes.
        onBackPressedDispatcher.addCallback(this, backCallback)
        // Order matters: extras feed the fragment choice, and the fragment must exist before the
        // save listener can be used.
        readIntentExtras()
        setupToolbarAndFragment()
        observeViewModels()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The home arrow closes the screen, yet super is still called and its return value passed
        // on.
        if (menuItem.itemId == android.R.id.home) {
            backCallback.handleOnBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    enum class Mode {
        ADD, EDIT
    }

    interface AddEditFragment {
        fun isInputValid(): Boolean
    }

    /**
     * Created during construction, so it exists before onCreate registers it; it sets no result
     * itself, leaving whatever setResult call came earlier in place.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Inner so it can reach the activity's view models, resultCode and type directly; the activity
     * parameter is used only for the retry dialog.
     */
    inner class ResultObserver(activity: BaseActivity, source: Int) : Observer<Any> {
        private val activity: BaseActivity
        private val source: Int

        // re-reads the result source that failed so the request runs again
        private fun dispatchAfterError(
            resultObserver: ResultObserver,
            activity: LocationAddEditActivity
        ) {
            when (resultObserver.source) {
                1 -> activity.addressViewModel.updateResult
                2 -> activity.addressViewModel.addResult
                3 -> activity.addressViewModel.deleteResult
            }
        }

        fun handleResource(result: Resource<SuccessResponse>) {
            // A resource with data counts as success, one with an error as failure, and anything
            // else as still loading.
            if (result.data != null) {
                //success
                resultCode = source
                locationViewModel.resetSavedAddresses()
                locationViewModel.refreshTrigger.emit(Unit)
                // E.g. a successful delete or update of a Home address posts true, of other types
                // false; a successful add posts nothing.
                if (source == 3 || source == 1) {
                    locationViewModel.locationPickerReload.postValue(type == "Home")
                }
            } else {
                if (result.error != null) {
                    setLoaderVisible(false)
                    binding.locationToolbar.toolbarSave.isEnabled = true
                    // The save button is re-enabled before the dialog, and the dialog's action
                    // calls dispatchAfterError with this observer's source key.
                    activity.showGenericRetryDialog {
                        dispatchAfterError(this@ResultObserver, this@LocationAddEditActivity)
                    }
                    return
                }
                // Neither data nor error, e.g. a loading state, keeps the loader shown.
                setLoaderVisible(true)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onChanged(value: Any) {
            handleResource(value as Resource<SuccessResponse>)
        }

        init {
            this.activity = activity
            this.source = source
        }
    }
}
