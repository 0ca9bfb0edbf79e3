/*
 * Lets the user pick a delivery address, a university (with a building in search mode) or a nearby
 * store, and returns the choice to the caller as an activity result. The intent's state and mode
 * extras decide which sections show and which result each path produces. Typing in the address
 * field starts a place search, and its LiveData fills a suggestion list. In store state a tapped
 * suggestion is resolved to coordinates and used to load a paged store list, and the chosen store
 * arrives through the EventBus. In the other states a suggestion is geocoded, completed with a
 * street number in a child screen if needed, then returned or passed to the add/edit screen, whose
 * answer onActivityResult turns into this activity's own result.
 */
package com.evleza.production.modules.location.views

import android.content.Intent
import android.location.Address
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.LocationDataModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.data.location.GeoLocationManager
import com.evleza.production.data.location.GeocodeListener
import com.evleza.production.databinding.ActivityLocationFinderBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.location.models.BuildingModel
import com.evleza.production.modules.location.models.LocationModel
import com.evleza.production.modules.location.models.UniversityModel
import base.BaseActivity
import app.ui.AppUtils
import app.ui.DelayedTask
import app.ui.DividerItemDecoration
import app.ui.ObservableList
import app.ui.hide
import app.ui.makeInvisible
import app.ui.show
import app.location.adapters.LocationListAdapter as LocationsAdapter
import app.location.adapters.StoreListAdapter
import app.session.SessionManager
import location.viewmodels.LocationSearchViewModel
import account.StoresViewModel
import account.SavedStoresViewModel
import settings.LocationsResponse
import navigation.Navigator
import navigation.TransitionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the click listener for its own suggestion list and as the load-more listener for its
 * store list, so both adapters call back into this instance.
 */
class LocationFinderActivity : BaseActivity(), LocationsAdapter.LocationClickListener,
    StoreListAdapter.LoadMoreListener {

    private val TAG = LocationFinderActivity::class.java.simpleName
    private lateinit var binding: ActivityLocationFinderBinding

    /**
     * Which kind of place is being found; it picks the visible sections in updateUiForState and
     * the result path. The university checkbox switches between ADDRESS and UNIVERSITY at runtime.
     */
    enum class FINDER_STATE {
        ADDRESS, STORE, UNIVERSITY, ADDRESS_GENERIC
    }

    private var selectedUniversity: UniversityModel? = null
    /**
     * Read from the intent in readIntentExtras before setupViews, because updateUiForState, onStop
     * and the listeners read it, and reading a lateinit property before assignment throws.
     */
    lateinit var mState: FINDER_STATE
    /**
     * Forwarded unchanged to LocationAddEditActivity under LOCATION_EXTRA_ADDRESS_TYPE on the
     * university and address add paths.
     */
    var addressType: String? = null
        private set
    /**
     * When true, a store picked from the list is saved through storeViewModel before the screen
     * closes; when false it is returned directly under RESULT_STORE.
     */
    private var addStore = false

    /**
     * SEARCH returns the pick with result code 222, ADD opens LocationAddEditActivity, and EDIT
     * returns a SavedDeliveryAddressModel with RESULT_OK.
     */
    enum class FINDER_MODE {
        SEARCH, ADD, EDIT
    }

    /**
     * The ADD default is replaced in readIntentExtras on every launch.
     */
    var mode = FINDER_MODE.ADD
        private set
    private val finderViewModel: LocationSearchViewModel by viewModels()
    private val storeViewModel: SavedStoresViewModel by viewModels()
    private val locationViewModel: StoresViewModel by viewModels()
    /**
     * The latest suggestion response; positions reported by the suggestion adapter index into its
     * mLocations, so it must match what the adapter shows.
     */
    private var locationModel: LocationModel? = null
    private var locationsAdapter: LocationsAdapter? = null
    private var storesAdapter: StoreListAdapter? = null
    /**
     * Cursor of the last store page, handed to the store adapter together with that page.
     */
    private var nextCursor: String? = null
    /**
     * Set only in onPlaceResolved; onLoadMore needs it to repeat the store query at the same
     * coordinates for the next page.
     */
    private var selectedPlace: LocationDataModel.LocationPlaceModel? = null

    // Observers
    private val searchResults = ObservableList(mutableListOf<Any>())

    // Universities and buildings
    private var universities: MutableList<UniversityModel> = mutableListOf()
    /**
     * Holds the buildings without a placeholder, while the dropdown entries start with one, so
     * dropdown position p maps to buildings[p - 1].
     */
    private var buildings: List<BuildingModel> = mutableListOf()

    /**
     * Builds the screen in a fixed order: layout and insets, content view, back handling and
     * screen tracking. Intent extras are read before views and listeners are set up, because both
     * read mState and mode.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLocationFinderBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.locationFinderToolbar.root)
        val manualButtonLayoutParam =
            binding.manualAddressButton.layoutParams as ConstraintLayout.LayoutParams

        // The bottom margin starts at zero and is later set from the window insets in applyInsets.
        manualButtonLayoutParam.setMargins(0, 0, 0, 0)

        binding.manualAddressButton.layoutParams = manualButtonLayoutParam


        // Subtracted from the combined navigation-bar and keyboard inset in applyInsets, so the
        // button is not lifted by that extra amount.
        val margin =
            resources.getDimensionPixelSize(R.dimen.margin_medium)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view: View, insets: WindowInsetsCompat ->
          return@setOnApplyWindowInsetsListener applyInsets(margin, view, insets)
        }

        setContentView(binding.root)
        // Registering with this activity as owner ties the callback to its lifecycle; both the
        // system back key and the toolbar home button go through it.
        onBackPressedDispatcher.addCallback(this, backCallback)
        viewAnalyticsHelper.trackScreen(this)

        readIntentExtras()

        setupViews()

        setupListeners()

        // Register us with the event bus
        val bus = EventBus.getDefault()
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun onDestroy() {
        // After this, onStoreSelected no longer receives StoreModel events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Home is the toolbar's up button, so it behaves like the system back key.
        if (menuItem.itemId == android.R.id.home) {
            backCallback.handleOnBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Resets the search UI when the screen leaves view. It hides the loader and list, empties the
     * query, brings back the university section where the state allows it, and empties the
     * suggestion adapter.
     */
    override fun onStop() {
        binding.locationFinderLoading.visibility = View.GONE
        binding.locationFinderList.visibility = View.GONE
        binding.locationFinderAddress.mField.setText("")
        if (mState != FINDER_STATE.STORE && mState != FINDER_STATE.ADDRESS_GENERIC) {
            binding.locationFinderUniversitySection.visibility = View.VISIBLE
        }
        // The cast assumes the list's adapter is the LocationsAdapter set in setupViews; clear
        // runs only when there are items.
        if (binding.locationFinderList.adapter != null && (binding.locationFinderList.adapter as LocationsAdapter).itemCount != 0) {
            (binding.locationFinderList.adapter as LocationsAdapter).clear()
        }
        super.onStop()
    }

    /**
     * Back press is synonymous to toolbar back press
     */
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        // If the store results are showing, back returns to the suggestion list and address field
        // with the close icon and address title. Otherwise it closes the activity without setting
        // a result here.
        override fun handleOnBackPressed() {
            // What the back button should do will differ depending on which section you are on.
            if (binding.storeFinderList.visibility == View.VISIBLE) {
                show(binding.locationFinderList)
                hide(binding.storeFinderList)
                show(binding.locationFinderAddress)
                show(binding.locationFinderAddressSection)
                hide(binding.locationNotFoundView.root)
                binding.locationFinderAddress.requestFocus()

                supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
                binding.locationFinderToolbar.toolbarTitle.text =
                    getString(R.string.location_finder_title_address)
            } else {
                this@LocationFinderActivity.finish()
            }
        }
    }

    /* =========================================================================================
     * PRIVATE
     * ========================================================================================= */

    private fun setupViews() {
        // Runs after readIntentExtras, so the state and mode from the intent are applied before
        // the toolbar and lists are wired.
        updateUiForState()

        val toolbar = binding.locationFinderToolbar.root as Toolbar
        setSupportActionBar(toolbar)

        // ActionBar
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        // Clears the activity title so only the custom toolbarTitle text is shown.
        title = ""

        // List views
        binding.locationFinderList.setLayoutManager(LinearLayoutManager(this))
        binding.locationFinderList.addItemDecoration(
            DividerItemDecoration(
                this, R.drawable.list_divider_dropdown
            )
        )
        // Adapters
        locationsAdapter = LocationsAdapter(
            this, getString(R.string.location_finder_no_suggestions), null, this
        )

        // The suggestion adapter gets the no-suggestions text and this activity as click listener;
        // taps come back through onLocationClick with the row position.
        binding.locationFinderList.setAdapter(locationsAdapter)

        binding.storeFinderList.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))

        // This activity is passed in as the load-more listener, so paging requests arrive in
        // onLoadMore.
        storesAdapter = StoreListAdapter(this, this, true)

        binding.storeFinderList.setAdapter(storesAdapter)

        // In store state the manual button acts as search-anyway: onManualAddressClicked then
        // searches stores near the typed text instead of opening manual entry.
        if (mState == FINDER_STATE.STORE) {
            binding.manualAddressButton.setText(getString(R.string.location_finder_Search_anyway))
        } else {
            binding.manualAddressButton.setText(getString(R.string.manual_address_enter_manually_button))
        }
    }

    /**
     * Applies mState and mode to the toolbar title and sections. In ADD mode the add title is set
     * first, and only STORE and ADDRESS_GENERIC overwrite it. In SEARCH and EDIT the ADDRESS and
     * UNIVERSITY branches set the address title. Called once at start and again each time the
     * university checkbox flips.
     */
    private fun updateUiForState() {
        if (mode == FINDER_MODE.ADD) {
            binding.locationFinderToolbar.toolbarTitle.text = getString(R.string.location_add_title)
        }
        when (mState) {
            FINDER_STATE.ADDRESS -> {
                if (mode != FINDER_MODE.ADD) {
                    binding.locationFinderToolbar.toolbarTitle.text =
                        getString(R.string.location_finder_title_address)
                }
                binding.locationFinderAddress.mFieldTitle.text =
                    getString(R.string.location_finder_subtitle_address)
                // Once setupListeners has run, a change of checked value here fires
                // onUniversityCheckedChanged, which sets the same state again. An unchanged value
                // fires nothing, so the two methods do not loop.
                binding.locationFinderUniversityCheck.isChecked = false
                // INVISIBLE rather than GONE keeps the hidden view's space, so views laid out
                // against it keep their positions when the dropdown and address field swap.
                binding.locationFinderDropdown.visibility = View.INVISIBLE
                binding.locationFinderAddress.visibility = View.VISIBLE
            }

            FINDER_STATE.STORE -> {
                binding.locationFinderToolbar.toolbarTitle.text =
                    getString(R.string.location_finder_title_store)
                binding.locationFinderAddress.mFieldTitle.text =
                    getString(R.string.location_finder_subtitle_location)
                // Store search has no university option, so the whole section is removed from the
                // layout.
                binding.locationFinderUniversitySection.visibility = View.GONE
            }

            FINDER_STATE.UNIVERSITY -> {
                if (mode != FINDER_MODE.ADD) {
                    binding.locationFinderToolbar.toolbarTitle.text =
                        getString(R.string.location_finder_title_address)
                }
                binding.locationFinderDropdown.mFieldTitle.text =
                    getString(R.string.location_finder_subtitle_university)
                binding.locationFinderUniversityCheck.isChecked = true
                binding.locationFinderDropdown.visibility = View.VISIBLE
                binding.locationFinderAddress.visibility = View.INVISIBLE
            }

            FINDER_STATE.ADDRESS_GENERIC -> {
                binding.locationFinderToolbar.toolbarTitle.text =
                    getString(R.string.location_finder_title_address)
                binding.locationFinderUniversitySection.visibility = View.GONE
            }
        }
    }

    /**
     * A single observer instance, so the text listener can detach it from an older search LiveData
     * before attaching it to a new one.
     */
    private val resultsObserver = Observer<Resource<LocationModel>> { onLocationsLoaded(it) }
    private var searchData: LiveData<Resource<LocationModel>>? = null
    /**
     * The place lookup currently observed; it is replaced on each suggestion tap in store state.
     */
    private var placeData: LiveData<Resource<LocationDataModel.LocationPlaceModel>>? = null

    private fun setupListeners() {
        // Flipping the checkbox switches between ADDRESS and UNIVERSITY and reapplies the UI.
        binding.locationFinderUniversityCheck.setOnCheckedChangeListener { compoundButton: CompoundButton?, checked: Boolean ->
            onUniversityCheckedChanged(
                compoundButton!!, checked
            )
        }
        binding.locationFinderAddress.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(editText: String) {
                // An empty query drops the current search so late results are not shown, hides
                // every search view and empties the suggestions. A non-empty query starts a fresh
                // search.
                if (TextUtils.isEmpty(editText)) {
                    searchData?.removeObserver(resultsObserver)
                    searchData = null
                    hide(binding.locationFinderLoading)
                    hide(binding.locationFinderList)
                    hide(binding.locationNotFoundView.root)
                    hide(binding.manualAddressButton)

                    if (mState != FINDER_STATE.STORE && mState != FINDER_STATE.ADDRESS_GENERIC) {
                        binding.locationFinderUniversitySection.visibility = View.VISIBLE
                    }

                    if (binding.locationFinderList.adapter != null) {
                        if ((binding.locationFinderList.adapter as LocationsAdapter).itemCount != 0) {
                            (binding.locationFinderList.adapter as LocationsAdapter).clear()
                        }
                    }
                } else {
                    // The second argument is false only in STORE state, so the view model can tell
                    // store searches from address searches.
                    val data = finderViewModel.searchPlaces(
                        editText, mState !== FINDER_STATE.STORE
                    )
                    // One shared observer receives results from the latest search LiveData only;
                    // the previous search stops being observed.
                    searchData?.removeObserver(resultsObserver)
                    searchData = data
                    data.observe(this@LocationFinderActivity, resultsObserver)
                    // The university section stays hidden while a query is typed; it comes back
                    // only when the field is emptied or in onStop.
                    binding.locationFinderUniversitySection.visibility = View.GONE
                }
            }
        })

        // Focus drives only analytics: entering the field records either a store search or an
        // address search.
        binding.locationFinderAddress.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            onAddressFocusChanged(
                view, hasFocus
            )
        }

        binding.locationFinderDropdown.setChangeListener(object : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(position: Int) {
                // Index 0 is the placeholder that populateUniversities inserts, so it is ignored.
                // The universities list holds that placeholder too, so position indexes it
                // directly; for example, position 3 selects universities[3], the third real
                // university.
                if (position != 0) {

                    when (mode) {
                        FINDER_MODE.SEARCH -> {
                            show(binding.locationFinderLoading)
                            // Kept so the building listener can attach the chosen building key to
                            // it before returning it.
                            selectedUniversity = universities[position]
                            val code = selectedUniversity?.code
                            if (code != null) {
                                // Starts the building load; the answer arrives in
                                // onBuildingsLoaded, which fills the building dropdown.
                                finderViewModel.buildingsQuery.trigger(code)
                            }

                        }

                        FINDER_MODE.ADD -> {
                            // The university name becomes the street name and its code becomes the
                            // university code of a new address model.
                            val addressModel = SavedDeliveryAddressModel().apply {
                                streetName = universities[position].name.toString()
                                universityCode = universities[position].code.toString()
                            }
                            val extras = Bundle().apply {
                                putSerializable(
                                    "LOCATION_TYPE",
                                    "University"
                                )
                                putSerializable(
                                    "LOCATION_MODE",
                                    LocationAddEditActivity.Mode.ADD
                                )
                                putParcelable(
                                    "LOCATION_MODEL", addressModel
                                )
                                putString(
                                    "LOCATION_EXTRA_ADDRESS_TYPE",
                                    addressType
                                )
                            }
                            // The add screen's answer returns in onActivityResult under
                            // RESULT_ADD_EDIT_LOCATION.
                            Navigator.startForResult(
                                this@LocationFinderActivity,
                                LocationAddEditActivity::class.java,
                                extras, null, RESULT_ADD_EDIT_LOCATION,
                                TransitionType.FROM_BOTTOM
                            )
                            // Reset the dropdown to its placeholder entry
                            DelayedTask({ binding.locationFinderDropdown.setSelection(0) })
                        }

                        FINDER_MODE.EDIT -> {
                            val addressModel = SavedDeliveryAddressModel().apply {
                                streetName = universities[position].name.toString()
                                universityCode = universities[position].code.toString()
                            }
                            // EDIT returns the university as a saved-address model straight to the
                            // caller with RESULT_OK, without opening the add/edit screen.
                            val data = Intent().apply {
                                putExtra("LOCATION_SAVED_ADDRESS_MODEL", addressModel)
                            }
                            setResult(RESULT_OK, data)
                            finish()
                        }

                        else -> finish()
                    }
                }
            }
        })

        binding.locationBuildingDropdown.setChangeListener(object : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(position: Int) {
                // Index 0 is the select-building prompt. With buildings [A, B], the entries are
                // [prompt, A, B], so position 2 picks buildings[1], which is B.
                if (position != 0) {
                    val key = buildings[position - 1].mBuildingKey
                    // The building key is written into the selected university, and the whole
                    // university is returned under RESULT_UNVERSITY with result code 222.
                    selectedUniversity?.mBuildingKey = key
                    val extras = Intent().apply {
                        putExtra(
                            "RESULT_UNVERSITY",
                            selectedUniversity
                        )
                    }
                    setResult(222, extras)
                    finish()
                }
            }
        })

        // In store state this searches stores near the typed text; otherwise it opens manual
        // address entry.
        binding.manualAddressButton.setOnClickListener { v: View? ->
            onManualAddressClicked(v!!)
        }

        // These streams drive the flows. Geocoded text feeds the store search, university and
        // building results fill the dropdowns, pendingLocation carries a finished address,
        // storesResult fills the store list, and the location LiveData ends the screen once it has
        // loaded.
        finderViewModel.geocodedAddress.observe(this) { addressResource ->
            onAddressResolved(
                addressResource
            )
        }

        finderViewModel.universitiesResult.observe(this) { universitiesResult ->
            onUniversitiesLoaded(
                universitiesResult
            )
        }

        finderViewModel.buildingsResult.observe(this) { buildingsResult ->
            onBuildingsLoaded(
                buildingsResult
            )
        }

        finderViewModel.pendingLocation.observe(this) { locationWrapper ->
            onLocationResult(
                locationWrapper
            )
        }

        finderViewModel.storesResult.observe(this) { searchResults ->
            handleSearchResults(
                searchResults
            )
        }

        locationViewModel.getLocationLiveData().observe(this) { storeDetail ->
            handleFinderResult(
                storeDetail
            )
        }

    }

    /**
     * Final step of the address path, fed by pendingLocation. SEARCH returns the location itself
     * under RESULT with code 222. Other modes copy it into a SavedDeliveryAddressModel with an
     * empty apartment number, then either open the add screen (ADD) or return it with RESULT_OK
     * (EDIT).
     */
    private fun onLocationResult(it: LocationModel.Location) {
        AppUtils.hideKeyboard(this, binding.locationFinderAddress.mField)
        if (mode == FINDER_MODE.SEARCH) {
            setResult(
                222,
                Intent().putExtra("RESULT", it)
            )
            finish()
        } else {
            binding.manualAddressButton.makeInvisible()
            val addressModel = SavedDeliveryAddressModel().apply {
                streetName = it.mStreetAddress ?: ""
                city = it.mCity.toString()
                postalCode = it.mPostalCode.toString()
                province = it.mProvinceCode.toString()
                streetNumber = it.mStreetNumber.toString()
                aptNum = ""
                type = it.mType.toString()
                location = it
            }

            // Incomplete Address warning
            if (addressModel.streetNumber.isEmpty() || addressModel.streetName.isEmpty() || addressModel.city.isEmpty() || addressModel.province.isEmpty()) {
                // The activity stays open after the dialog, so the user can pick another
                // suggestion or type a new query.
                showErrorDialog(message = getString(R.string.address_incomplete))
                return
            }

            if (mode == FINDER_MODE.ADD) {
                val extras = Bundle().apply {
                    putSerializable(
                        "LOCATION_TYPE",
                        "Home"
                    )
                    putSerializable(
                        "LOCATION_MODE",
                        LocationAddEditActivity.Mode.ADD
                    )
                    putParcelable(
                        "LOCATION_MODEL", addressModel
                    )
                    putString(
                        "LOCATION_EXTRA_ADDRESS_TYPE",
                        addressType
                    )
                }
                Navigator.startForResult(
                    this,
                    LocationAddEditActivity::class.java,
                    extras, null, RESULT_ADD_EDIT_LOCATION,
                    TransitionType.FROM_BOTTOM
                )
            } else {
                val data = Intent().apply {
                    putExtra("LOCATION_SAVED_ADDRESS_MODEL", addressModel)
                }
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * Retry action for a failed store reload: shows the loader and fires the same user-stores
     * trigger that onStoreSubmitted fires.
     */
    private fun showLoadingAndRetry() {
        show(binding.locationFinderLoading)
        locationViewModel.getUserStoresTrigger().trigger(false)
    }

    /**
     * Reacts to the location LiveData. Once it has loaded, it posts reload flags for the location
     * picker and account info, then closes with RESULT_OK. On error it offers a retry. A null or
     * still-loading resource changes nothing.
     */
    private fun handleFinderResult(storeDetail: Resource<*>?) {
        if (storeDetail != null && storeDetail.hasLoaded()) {
            locationViewModel.locationPickerReload.postValue(true)
            locationViewModel.accountInfoReload.postValue(true)
            setResult(RESULT_OK)
            finish()
        } else if (storeDetail != null && storeDetail.hasError()) {
            hide(binding.locationFinderLoading)
            showGenericRetryDialog { showLoadingAndRetry() }
        }
    }

    /**
     * Shows one page of stores found near a place. Success hides the suggestions and address
     * field, shows the store list, saves the page cursor, and refills both searchResults and the
     * adapter with this response's non-null stores. An error empties the store list and stretches
     * it below the action bar. Both cases set the back arrow and results title, and backCallback
     * undoes this view swap.
     */
    private fun handleSearchResults(searchResults: Resource<LocationsResponse?>?) {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        binding.locationFinderToolbar.toolbarTitle.text = getString(R.string.results)
        if (searchResults?.data != null) {
            viewAnalyticsHelper.trackStoreResults(this)
            hide(binding.locationFinderLoading)
            hide(binding.locationFinderList)
            show(binding.storeFinderList)
            hide(binding.locationFinderAddress)
            nextCursor = searchResults.data?.cursor
            this@LocationFinderActivity.searchResults.clear()
            this@LocationFinderActivity.searchResults.addAll(
                ArrayList<Any>(
                    searchResults.data?.stores?.filterNotNull() ?: emptyList()
                )
            )
            storesAdapter?.clear()
            storesAdapter?.appendStores(
                ArrayList(searchResults.data?.stores?.filterNotNull() ?: emptyList()),
                nextCursor
            )
        } else if (searchResults?.error != null) {
            AppUtils.hideKeyboard(this, binding.locationFinderAddress)
            hide(binding.locationFinderLoading)
            hide(binding.locationFinderList)
            show(binding.storeFinderList)
            hide(binding.locationFinderAddress)
            hide(binding.manualAddressButton)
            hide(binding.locationFinderAddressSection)
            hide(binding.locationNotFoundView.root)

            // -1 is MATCH_PARENT for width and height; the top margin is the action bar height, or
            // 0 if there is no action bar.
            val layoutParams = ConstraintLayout.LayoutParams(-1, -1)
            layoutParams.topMargin = supportActionBar?.height ?: 0
            binding.storeFinderList.setLayoutParams(layoutParams)

            storesAdapter?.clear()
        }
    }

    /**
     * Handles the geocoded text from the search-anyway action. A found address triggers a store
     * query at its coordinates, and an error hides the loader and shows a dialog. A resource with
     * neither data nor error is treated as still loading and ignored.
     */
    private fun onAddressResolved(addressResource: Resource<Address>?) {
        val address = addressResource?.data
        if (address == null) {
            if (addressResource?.hasError() == true) {
                hide(binding.locationFinderLoading)
                showErrorDialog()
            }
            return
        }
        val payload = GetStoresPayload(
            LatLng(
                address.latitude,
                address.longitude)
        )
        // The stores come back through storesResult into handleSearchResults.
        finderViewModel.storesPayloads.trigger(payload)
    }

    private fun onUniversitiesLoaded(universities: ArrayList<UniversityModel>?) {
        if (universities != null) {
            populateUniversities(universities)
        }
    }

    /**
     * The buildings field is replaced before the entries are set, so the building listener's
     * indexes match what is shown; the prompt is added only to the entries, at index 0.
     */
    private fun onBuildingsLoaded(buildings: Resource<List<BuildingModel>>?) {
        if (buildings?.data != null) {
            binding.locationBuildingDropdown.apply {
                hide(binding.locationFinderLoading)
                show(this)
                this@LocationFinderActivity.buildings = buildings.data!!
                setEntries(buildings.data!!.map { it.mBuildingName.orEmpty() }
                    .toMutableList()
                    .apply { add(0, getString(R.string.location_select_building)) }.toTypedArray()
                )
            }
        } else if (buildings?.error != null) {
            hide(binding.locationFinderLoading)
            showErrorDialog()
        }
    }

    /**
     * Keeps the manual address button above the navigation bar and keyboard. The root view is
     * padded for the keyboard only when there is no navigation bar inset.
     */
    private fun applyInsets(margin: Int, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        // For example, navBar.bottom 48, ime.bottom 0 and margin 16 give a bottom margin of 32.
        // With both insets at 0 the margin is kept at 0.
        val bottomInsets = (navBar.bottom + ime.bottom - margin).coerceAtLeast(0)

        val params = binding.manualAddressButton.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = bottomInsets
        binding.manualAddressButton.layoutParams = params

        // For example, ime.bottom 300 with navBar.bottom 0 pads the root bottom by 300. Any
        // navigation bar inset sets this padding to 0, leaving only the button margin.
        v.setPadding(
            v.paddingLeft, v.paddingTop, v.paddingRight,
            if (navBar.bottom > 0) 0 else ime.bottom
        )
        // Returned unconsumed, so child views still receive the same insets.
        return insets
    }

    private fun readIntentExtras() {
        // Both state and mode extras are required, because the cast to a non-null enum fails if
        // they are absent or of another type. API 33 and above use the typed getSerializableExtra;
        // older versions use a safe cast.
        mState = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_STATE, FINDER_STATE::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_STATE) as? FINDER_STATE
        }) as FINDER_STATE

        mode = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_MODE, FINDER_MODE::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_MODE) as? FINDER_MODE
        }) as FINDER_MODE

        // Null when the caller passes no address type; it is forwarded as-is.
        addressType = intent.getStringExtra(EXTRA_ADDRESS_TYPE)

        // A missing extra means false, so a chosen store is returned without saving.
        addStore = intent.getBooleanExtra(EXTRA_ADD_STORE, false)

        // University load
        finderViewModel.universityTrigger.trigger(Unit)
    }

    private fun onAddressFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (mState === FINDER_STATE.STORE) {
                viewAnalyticsHelper.trackStoreSearch(this)
            } else {
                viewAnalyticsHelper.trackAddressSearch(this)
            }
        }
    }

    /**
     * Checking selects UNIVERSITY and hides the keyboard and the manual button; unchecking returns
     * to ADDRESS. Either way the UI is reapplied for the new state.
     */
    private fun onUniversityCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            mState = FINDER_STATE.UNIVERSITY
            AppUtils.hideKeyboard(this@LocationFinderActivity, binding.locationFinderAddress.mField)
            binding.manualAddressButton.makeInvisible()
        } else {
            mState = FINDER_STATE.ADDRESS
        }
        updateUiForState()
    }

    /**
     * Outside store state, opens LocationAddEditActivity with an empty address tagged with the
     * current finder state. EDIT mode uses request code 223 and the add/edit screen's EDIT mode;
     * every other mode uses RESULT_ADD_EDIT_LOCATION and ADD. Inside the apply block, this is the
     * Bundle, so the bundle being built is passed as the extras.
     */
    private fun onManualAddressClicked(view: View) {
        if (mState !== FINDER_STATE.STORE) {
            val extras = Bundle().apply {
                val addressModel = SavedDeliveryAddressModel()

                putSerializable(
                    "LOCATION_TYPE",
                    "Manual"
                )
                val locationAddEditMode =
                    if (mode == FINDER_MODE.EDIT) LocationAddEditActivity.Mode.EDIT else LocationAddEditActivity.Mode.ADD
                val editCode =
                    if (mode == FINDER_MODE.EDIT) 223 else RESULT_ADD_EDIT_LOCATION
                putSerializable(
                    "LOCATION_MODE",
                    locationAddEditMode
                )
                putSerializable(
                    "LOCATION_FINDER_STATE",
                    mState
                )
                putParcelable(
                    "LOCATION_MODEL",
                    addressModel
                )
                Navigator.startForResult(
                    this@LocationFinderActivity, LocationAddEditActivity::class.java, this, null,
                    editCode, TransitionType.FROM_BOTTOM
                )
            }
        } else {
            // Store state geocodes the typed text instead; the answer arrives in
            // onAddressResolved.
            finderViewModel.addressQueries.trigger(
                LocationSearchViewModel.LoadAddressPayload(
                    this,
                    binding.locationFinderAddress.mField.text.toString()
                )
            )
        }
    }

    /**
     * Receives the store tapped in the store list through the default EventBus while the activity
     * is registered, from onCreate to onDestroy. Each call observes a fresh save LiveData, whose
     * outcome goes to onStoreSubmitted.
     */
    @Subscribe
    fun onStoreSelected(store: StoreModel) {
        if (addStore) {
            show(binding.locationFinderLoading)
            storeViewModel.saveStore(store, true)
                .observe(this) {
                    onStoreSubmitted(
                        store,
                        it
                    )
                }
        } else {
            val extras = Intent().apply {
                putExtra("RESULT_STORE", store)
            }
            setResult(RESULT_OK, extras)
            finish()
        }
    }

    /**
     * A successful save fires the user-stores trigger with false and leaves the loader visible. A
     * failure hides the loader and offers a retry with the same store.
     */
    private fun onStoreSubmitted(store: StoreModel, resource: Resource<SuccessResponse>?) {
        if (resource?.data != null) {
            locationViewModel.getUserStoresTrigger().trigger(false)
        } else if (resource?.error != null) {
            hide(binding.locationFinderLoading)
            showGenericRetryDialog { retryStoreSubmit(store) }
        }
    }

    /**
     * Shows the loader and calls saveStore again with the same store.
     */
    private fun retryStoreSubmit(store: StoreModel) {
        show(binding.locationFinderLoading)
        storeViewModel.saveStore(store, true)
    }

    /**
     * Address path for a tapped suggestion: the location at pos in the latest response is
     * geocoded. Nothing happens if there is no response or it has no locations.
     */
    private fun onLocationSelected(pos: Int) {
        locationModel?.let {
            if (!it.mLocations.isNullOrEmpty()) {
                locationModel?.mLocations?.get(pos)?.let {
                    geocodeLocation(it)
                }
            }
        }
    }

    /**
     * Maps one search emission to the UI. Data updates the suggestions before showLoading(false),
     * which then reads the new locationModel. An error keeps the previous suggestions. Anything
     * else counts as loading and shows the spinner.
     */
    private fun onLocationsLoaded(locationsLoadResult: Resource<LocationModel>) {
        if (locationsLoadResult.data != null) {
            showSuggestions(locationsLoadResult.data!!)
            showLoading(false)
        } else if (locationsLoadResult.error != null) {
            showLoading(false)
        } else {
            showLoading(true)
        }
    }

    /**
     * Store path after a suggestion tap. It saves the resolved place for paging and queries stores
     * at its coordinates. On error it hides the loader, and the retry runs onLocationClick again
     * for the same position.
     */
    private fun onPlaceResolved(
        pos: Int,
        locationPlaceResult: Resource<LocationDataModel.LocationPlaceModel>?
    ) {
        if (locationPlaceResult?.data != null) {
            selectedPlace = locationPlaceResult.data
            val payload = GetStoresPayload(
                LatLng(
                    locationPlaceResult.data!!.latitude, locationPlaceResult.data!!.longitude
                )
            )
            finderViewModel.storesPayloads.trigger(payload)
        } else if (locationPlaceResult?.error != null) {
            binding.locationFinderLoading.visibility = View.GONE
            showGenericRetryDialog { retryPlaceSearch(pos) }
        }
    }

    private fun retryPlaceSearch(pos: Int) {
        onLocationClick(pos)
    }

    /**
     * Entry point for suggestion taps. Store state resolves the tapped place id, or an empty
     * string when it is missing, into coordinates. It first drops observers on the previous
     * lookup, so only the latest answer reaches onPlaceResolved. Other states take the geocoding
     * address path.
     */
    override fun onLocationClick(position: Int) {
        AppUtils.hideKeyboard(applicationContext, binding.locationFinderAddress)
        binding.locationFinderLoading.visibility = View.VISIBLE
        if (mState === FINDER_STATE.STORE) {
            locationModel?.let {
                if (!it.mLocations.isNullOrEmpty()) {
                    placeData?.removeObservers(this)
                    placeData = finderViewModel.loadPlaceLocation(it.mLocations[position].mPlaceId ?: "")
                    placeData?.observe(this) { onPlaceResolved(position, it) }
                }
            }
        } else {
            onLocationSelected(position)
        }
    }

    /**
     * Asks for the next store page at selectedPlace, using the cursor from the adapter. A null
     * cursor or no resolved place means there is nothing to load.
     */
    override fun onLoadMore(cursor: String?) {
        if (cursor != null && selectedPlace != null) {
            val payload = GetStoresPayload(
                LatLng(
                    selectedPlace!!.latitude, selectedPlace!!.longitude
                ), cursor
            )
            finderViewModel.storesPayloads.trigger(payload)
        }
    }

    /**
     * Appends the loaded universities, then puts a placeholder first. With two universities the
     * list becomes [placeholder, U1, U2], and the dropdown entries use the same order, which the
     * dropdown listener relies on. Every name must be non-null, or the map throws.
     */
    private fun populateUniversities(universities: List<UniversityModel>) {
        for (model in universities) {
            this.universities.add(model)
        }

        this.universities.add(0, UniversityModel().apply {
            name = getString(R.string.location_finder_university_drop)
        })

        binding.locationFinderDropdown.setEntries(this.universities.map { it.name!! }.toTypedArray())
    }

    /**
     * true shows only the spinner and hides the list, university section and not-found view. false
     * hides the spinner and, if the query is not empty, shows either the list or the not-found
     * view plus the manual button, depending on whether locationModel has locations.
     */
    private fun showLoading(includeUniversity: Boolean) {
        if (includeUniversity) {
            binding.locationFinderLoading.visibility = View.VISIBLE
            binding.locationFinderList.visibility = View.GONE
            binding.locationFinderUniversitySection.visibility = View.GONE
            binding.locationNotFoundView.root.visibility = View.GONE
        } else {
            binding.locationFinderLoading.visibility = View.GONE
            // An empty field means the text listener has already hidden the search views, so
            // nothing is shown.
            if (TextUtils.isEmpty(binding.locationFinderAddress.mField?.text.toString())) {
                return
            }
            if (locationModel?.mLocations.isNullOrEmpty()) {
                // No results
                binding.locationFinderList.visibility = View.GONE
                binding.locationNotFoundView.root.visibility = View.VISIBLE
                show(binding.manualAddressButton)
            } else {
                binding.locationFinderList.visibility = View.VISIBLE
                binding.locationNotFoundView.root.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the response as the source for tap positions and hands it to the adapter. A non-empty
     * list hides the manual address button, which showLoading shows again for an empty one.
     */
    private fun showSuggestions(suggestions: LocationModel) {
        locationModel = suggestions
        locationsAdapter?.setLocations(suggestions)
        if (!suggestions.mLocations.isNullOrEmpty()) {
            hide(binding.manualAddressButton)
        }
    }

    /**
     * Geocodes the suggestion's content text through GeoLocationManager. The first address found
     * is converted into the location and marked as a SEARCH category. A street name without a
     * number goes to street-number entry; anything else is emitted through pendingLocation to
     * onLocationResult. A location without content is not geocoded.
     */
    private fun geocodeLocation(location: LocationModel.Location) {
        val locationManager = GeoLocationManager.getInstance()
        val content = location.mContent
        if (content != null) {
            locationManager.getAddressSuggestionsFromAddress(
                content,
                object : GeocodeListener {
                    override fun onGeocodeError(error: Int) {
                        runOnUiThread { showGeocodeError() }
                    }

                    override fun onGeocodeAddressResult(results: List<Address>) {
                        // Only the loader hide is posted to the UI thread; the conversion and
                        // emission run on the thread that delivers this callback. An empty result
                        // list hides the loader and does nothing else.
                        runOnUiThread { hideGeocodeLoader() }
                        val mAddress = results.firstOrNull()
                        if (mAddress != null) {
                            location.convert(mAddress)

                            location.mCategoryType = LocationModel.Location.CategoryType.SEARCH
                            // A street without a number needs the number entered by the user
                            if (!TextUtils.isEmpty(location.mStreetAddress) && TextUtils.isEmpty(location.mStreetNumber)) {
                                startStreetNumberEntry(location)
                            } else {
                                finderViewModel.pendingLocation.emit(location)
                            }
                        }
                    }

                    // This lookup uses only the error and address callbacks; the others are left
                    // empty.
                    override fun onGeocodeLocationResult(result: LatLng) {

                    }

                    override fun onPlaceSuggestionsResult(result: FindAutocompletePredictionsResponse) {

                    }

                    override fun onPlaceResult(result: Place) {

                    }

                }, this
            )
        }
    }

    /**
     * Opens the street-number screen with the location under LocationData; the completed location
     * returns in onActivityResult under RESULT_ENTER_STREET_NUMBER.
     */
    fun startStreetNumberEntry(data: LocationModel.Location) {
        val extras = Bundle().apply {
            putParcelable(
                "LocationData", data
            )
        }
        Navigator.startForResult(
            this@LocationFinderActivity, LocationEnterStreetNumberActivity::class.java, extras, null,
            RESULT_ENTER_STREET_NUMBER, TransitionType.FROM_BOTTOM
        )
    }

    private fun showGeocodeError() {
        hide(binding.locationFinderLoading)
        showErrorDialog()
    }

    private fun hideGeocodeLoader() {
        hide(binding.locationFinderLoading)
    }

    /**
     * Routes child results. Street-number entry either re-geocodes the location or emits it.
     * Add/edit under 222 becomes this activity's result. Manual edit under 223 is returned as
     * LOCATION_SAVED_ADDRESS_MODEL with RESULT_OK. Results without data or the expected parcelable
     * are ignored, and the activity stays open.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_ENTER_STREET_NUMBER) {
            if (data != null) {
                val location = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(
                        "LocationData",
                        LocationModel.Location::class.java
                    )
                } else {
                    data.getParcelableExtra<Parcelable?>(
                        "LocationData"
                    ) as? LocationModel.Location
                }
                if (location != null) {
                    // A location still lacking a postal code is geocoded again with its entered
                    // street number; if the number is still empty after conversion, street-number
                    // entry opens again.
                    if (TextUtils.isEmpty(location.mPostalCode)) {
                        show(binding.locationFinderLoading)
                        geocodeLocation(location)
                    } else {
                        finderViewModel.pendingLocation.emit(location)
                    }
                }
            }
        } else if (requestCode == RESULT_ADD_EDIT_LOCATION) {
            if (data != null) {
                val addressModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("LOCATION_MODEL", SavedDeliveryAddressModel::class.java)
                } else {
                    data.getParcelableExtra<Parcelable>("LOCATION_MODEL") as? SavedDeliveryAddressModel
                }
                if (addressModel != null) {
                    val isUserSignedOut = SessionManager.isSignedOut()
                    // Signed-out users and the generic address flow get a MANUAL Location under
                    // result code 222. Anyone else gets the raw address model under code 3.
                    if (isUserSignedOut || mState == FINDER_STATE.ADDRESS_GENERIC) {
                        val location = LocationModel.Location().apply {
                            this.convert(addressModel)
                            this.mCategoryType = LocationModel.Location.CategoryType.MANUAL
                        }
                        val extras = Intent().apply {
                            putExtra("RESULT", location)
                        }
                        setResult(222, extras)
                        finish()
                    } else {
                        val extras = Intent().apply {
                            putExtra("LOCATION_MODEL", addressModel)
                        }
                        setResult(3, extras)
                        finish()
                    }
                }
            }
        } else if (requestCode == 223) {
            if (data != null) {
                val addressModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("LOCATION_MODEL", SavedDeliveryAddressModel::class.java)
                } else {
                    data.getParcelableExtra<Parcelable>("LOCATION_MODEL") as? SavedDeliveryAddressModel
                }
                if (addressModel != null) {
                    val extras = Intent().apply {
                        putExtra("LOCATION_SAVED_ADDRESS_MODEL", addressModel)
                    }
                    setResult(RESULT_OK, extras)
                    finish()
                }
            }
        }
    }

    /**
     * Intent keys and request codes. EXTRA_STATE is internal and the rest are private.
     * RESULT_ADD_EDIT_LOCATION has the same value, 222, as the result code this activity returns
     * on its SEARCH, building and MANUAL paths.
     */
    companion object {

        internal const val EXTRA_STATE = "STATE"
        private const val EXTRA_MODE = "MODE"
        private const val EXTRA_ADDRESS_TYPE = "FINDER_EXTRA_ADDRESS_TYPE"
        private const val EXTRA_ADD_STORE = "FINDER_EXTRA_ADD_STORE"
        /**
         * Request code for street-number entry, matched in onActivityResult.
         */
        private const val RESULT_ENTER_STREET_NUMBER = 101
        private const val RESULT_ADD_EDIT_LOCATION = 222

    }
}
