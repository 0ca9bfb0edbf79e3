package app.location.entry

import android.app.Activity
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.AppUtils
import app.ui.DividerItemDecoration
import app.ui.base.BaseFragment
import app.location.adapters.LocationListAdapter as LocationsAdapter
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.LocationDataModel
import com.evleza.production.data.utilities.PermissionHandler
import com.evleza.production.databinding.FragmentHomeNoLocationBinding
import com.evleza.production.modules.location.models.LocationModel
import com.evleza.production.modules.location.views.CityLocationActivity
import location.viewmodels.LocationSearchViewModel
import navigation.Navigator
import navigation.TransitionType
import store.viewmodel.StoreSelectionViewModel

/**
 * Fragment shown when no location is available; it lets the user search for a location,
 * fetch the device location or pick a city.
 */
class HomeNoLocationFragment : BaseFragment(), LocationsAdapter.LocationClickListener {
//region Members
    private lateinit var binding: FragmentHomeNoLocationBinding
    private val TAG = HomeNoLocationFragment::class.java.simpleName
    /**
     * Both view models are scoped to the host activity, so the pending location and location
     * trigger reach observers outside this fragment.
     */
    private val locationViewModel by activityViewModels<LocationSearchViewModel>()
    private val searchViewModel by activityViewModels<StoreSelectionViewModel>()
    private var location: LocationModel? = null
    private var adapter: LocationsAdapter? = null
    /**
     * Member that holds internally the current selected location from the suggestions list.
     */
    private var selectedLocation: LocationModel.Location? = null

    /**
     * Place lookup currently observed for the selected location.
     */
    private var placeLookup: LiveData<Resource<LocationDataModel.LocationPlaceModel>>? = null

    /**
     * Place search currently observed for the typed text.
     */
    private var suggestionsLookup: LiveData<Resource<LocationModel>>? = null

    /**
     * Observer used to handle the locations suggested items.
     */
    private val suggestionsObserver = Observer<Resource<LocationModel>>(::onSuggestionsResource)

    /**
     * Observer used to handle the location selection.
     */
    private val selectionObserver = Observer<Resource<LocationDataModel.LocationPlaceModel>>(::onPlaceResource)
//endregion

    private var status: Int? = 0
    /**
     * Creates this fragment with the given initial error state.
     * @param status {Int} initial error state.
     * @return {HomeNoLocationFragment}
     */
    companion object {
        /**
         * The "STATUS" key must match the one read in loadStatusArgument; setupList uses the value
         * to choose the title, content text and button state.
         */
        fun newInstance(status: Int): HomeNoLocationFragment {
            val args = Bundle()
            args.putInt("STATUS", status)
            val fragment = HomeNoLocationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun loadStatusArgument() {
        // Null when the fragment has no arguments and 0 when the key is missing; neither matches a
        // branch in setupList, so the layout defaults stay.
        status = arguments?.getInt("STATUS", 0)
    }

    //region Implementation Getters
    /**
     * Member getter implementation for the [LocationSearchViewModel].
     */
    @JvmName("locationViewModelOf")
    private fun getLocationViewModel(): LocationSearchViewModel {
        return locationViewModel
    }

    /**
     * Member getter implementation for the [StoreSelectionViewModel].
     */
    @JvmName("searchViewModelOf")
    private fun getSearchViewModel(): StoreSelectionViewModel {
        return searchViewModel
    }
    //endregion

    //region Private Helpers
    /**
     * This will handle the location fetched from the places response. This will be applied if
     * a valid location was fetched from places and the pending location update will get triggered.
     *
     * @param data {LocationDataModel.LocationPlaceModel} the data will be applied to the selected location
     * if not null.
     */
    private fun applyPlaceLocation(data: LocationDataModel.LocationPlaceModel) {
        // Does nothing when no suggestion was selected; otherwise the place coordinates are
        // written onto the selected item before it is emitted as pending.
        selectedLocation?.let {
            it.mLatitude = data.latitude
            it.mLongitude = data.longitude
            getLocationViewModel().pendingLocation.emit(it)
        }
    }

    /**
     * Adds the suggestions data to the internal suggestions list object.
     * @param data The {LocationModel} object that hold the suggestions.
     */
    private fun showSuggestions(data: LocationModel) {
        location = data
        adapter?.setLocations(data)
    }

    /**
     * Sets up the listeners for the search field focus and text changes, the clear, location and
     * manual search buttons, and the current location updates.
     */
    private fun setupSearchListeners() {
        binding.noLocationSearch.locationSearchEdit.onFocusChangeListener = View.OnFocusChangeListener(::onSearchFocusChanged)
        binding.noLocationSearch.locationSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text sends no search request; the suggestions are cleared and the turn
                // group takes the list's place.
                suggestionsLookup?.removeObserver(suggestionsObserver)
                if (TextUtils.isEmpty(s)) {
                    binding.noLocationSearch.locationSearchDelete.visibility = View.GONE
                    // The cast holds because setupList installs a LocationsAdapter before these
                    // listeners are set.
                    binding.noLocationList.adapter?.let {
                        (it as LocationsAdapter).clear()
                    }
                    binding.noLocationList.visibility = View.GONE
                    binding.noLocationTurnGroup.visibility = View.VISIBLE
                } else {
                    binding.noLocationSearch.locationSearchDelete.visibility = View.VISIBLE
                    // A search runs on every text change; the result is observed with the view
                    // lifecycle owner, so updates stop once the view is destroyed.
                    suggestionsLookup = getLocationViewModel().searchPlaces(s.toString(), true)
                    suggestionsLookup?.observe(viewLifecycleOwner, suggestionsObserver)
                    binding.noLocationList.visibility = View.VISIBLE
                    binding.noLocationTurnGroup.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.noLocationButton.setOnClickListener(::onLocationButtonClick)
        binding.noLocationSearch.locationSearchDelete.setOnClickListener(::onClearSearchClick)
        binding.manualSearchCities.setOnClickListener(::onManualSearchClick)
        searchViewModel.loadLocation().observe(viewLifecycleOwner, ::onCurrentLocationResource)
    }

    /**
     * Method that will handle the focus for the search field, and update the view according it.
     *
     * @param v {View} holding the View.
     * @param hasFocus (Boolean) updated focus.
     */
    private fun onSearchFocusChanged(v: View?, hasFocus: Boolean) {
        // Analytics are tracked only when focus is gained, while results visibility follows both
        // gaining and losing focus.
        if (hasFocus) {
            viewAnalyticsHelper.trackLocationSearch(activity as Activity)
        }
        setResultsVisible(hasFocus)
    }

    /**
     * Requests the location permission when location is enabled and the permission is missing,
     * then triggers a fetch of the current location.
     *
     * @param v {View} holding the View.
     */
    private fun onLocationButtonClick(v: View?) {
        try {
            // Permission is requested only while location services are on; the request does not
            // wait for the user's answer.
            if (AppUtils.isLocationEnabled(requireContext())) {
                if (!PermissionHandler.checkLocationPermissions(requireContext())) {
                    PermissionHandler.requestLocationPermission(requireActivity())
                }
            }
            // The trigger is emitted whether or not permission is granted, so the view model
            // receives it even while the permission prompt is still open.
            getSearchViewModel().locationTrigger.emit(Unit)
        } catch (exception: IntentSender.SendIntentException) {
            // Nothing else to do here.
        }
    }

    /**
     * Handles the clear current search and deletes all from its edit text field.
     *
     * @param v {View} holding the View.
     */
    private fun onClearSearchClick(v: View?) {
        // Setting empty text also runs the watcher's empty branch, which hides the delete button
        // and the list.
        binding.noLocationSearch.locationSearchEdit.setText("")
        binding.noLocationList.adapter?.let {
            (it as LocationsAdapter).clear()
        }
    }

    /**
     * Opens the city selection screen.
     *
     * @param v {View} holding the View.
     */
    private fun onManualSearchClick(v: View?) {
        Navigator.navigate(activity, CityLocationActivity::class.java, Bundle(), null, 109, TransitionType.FROM_BOTTOM)
    }

    /**
     * Handles the device location: when one is available it is set as the pending location,
     * otherwise the loading state is set while no error is reported.
     *
     * @param resource {Resource<Location>?} the device location resource.
     */
    private fun onCurrentLocationResource(resource: Resource<Location>?) {
        // Data becomes the pending location, a missing error means loading, and an error with no
        // data changes nothing here.
        if (resource?.data != null) {
            val location = LocationModel.Location()
            // The not-null assertion relies on the check above.
            location.mLatitude = resource.data!!.latitude
            location.mLongitude = resource.data!!.longitude
            getLocationViewModel().pendingLocation.emit(location)
        } else if (resource?.error == null) {
            // Loading state.
            setLoading(true)
        }
    }

    /**
     * Sets up the suggestions list and the texts for the initial error state.
     */
    private fun setupList() {
        binding.noLocationList.layoutManager = LinearLayoutManager(activity)
        binding.noLocationList.addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.list_divider_dropdown))
        adapter = LocationsAdapter(requireActivity(), getString(R.string.could_not_find_location), getString(R.string.location_finder_no_suggestions), this)
        binding.noLocationList.adapter = adapter
        // Statuses other than these two keep the layout's default texts and button.
        when (status) {
            8 -> {
                binding.noLocationTitle.text = getString(R.string.location_timed_out)
                // Alpha 0 hides the button but keeps its layout space; disabling it stops taps on
                // the invisible button.
                binding.noLocationButton.alpha = 0f
                binding.noLocationButton.isEnabled = false
                binding.noLocationContent.text = getString(R.string.no_location_content)
            }
            8502 -> {
                binding.noLocationTitle.text = getString(R.string.location_timed_out)
                binding.noLocationContent.text = getString(R.string.no_location_permission_content)
                // The retry text is shown only when permission is already granted; otherwise the
                // button keeps its default text.
                if (PermissionHandler.checkLocationPermissions(requireContext())) {
                    binding.noLocationButton.text = getString(R.string.generic_error_dialog_retry)
                }
            }
        }
    }

    /**
     * Handles the place fetched by [LocationSearchViewModel.loadPlaceLocation] for the selected
     * location; when it is available it is applied to the selected location, which is then set
     * as the pending location.
     *
     * @param resource {Resource<LocationDataModel.LocationPlaceModel>} the place resource once it
     * has been fetched.
     */
    private fun onPlaceResource(resource: Resource<LocationDataModel.LocationPlaceModel>) {
        // Data, error and loading are mutually exclusive here; only data changes the selected
        // location.
        if (resource.data != null) {
            setLoading(false)
            applyPlaceLocation(resource.data!!)
        } else if (resource.error != null) {
            setLoading(false)
        } else {
            setLoading(true)
        }
    }

    /**
     * Receives the loading state; this screen shows no loading indicator.
     *
     * @param loading {Boolean} if the data is loading.
     */
    private fun setLoading(loading: Boolean) {

    }

    /**
     * Callback used for the location search suggestions, when it has proper suggestions items
     * the resource will hold it and will be delivered.
     *
     * @param resource {Resource<LocationModel>} the suggestions resource holding the list of items
     * once it has been fetched.
     */
    private fun onSuggestionsResource(resource: Resource<LocationModel>) {
        if (resource.data != null) {
            setLoading(false)
            showSuggestions(resource.data!!)
        } else if (resource.error != null) {
            setLoading(false)
        } else {
            setLoading(true)
        }
    }

    /**
     * Sets the visibility for the location results.
     *
     * @param visible {Boolean} If should be visible the list of items or not.
     */
    fun setResultsVisible(visible: Boolean) {
        // The list and the turn group are always shown one at a time.
        if (visible) {
            binding.noLocationTurnGroup.visibility = View.GONE
            binding.noLocationList.visibility = View.VISIBLE
        } else {
            binding.noLocationList.visibility = View.GONE
            binding.noLocationTurnGroup.visibility = View.VISIBLE
        }
    }
//endregion

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeNoLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracked each time the view is created, including after a view is recreated.
        viewAnalyticsHelper.trackLocationNotAvailable(activity as Activity)
        // Must run before setupList, which reads status.
        loadStatusArgument()
        setupList()
        // Runs after setupList so the text watcher and clear button find the adapter installed.
        setupSearchListeners()
    }
    //endregion

    override fun onLocationClick(adapterPos: Int) {
        val location = adapter?.locations?.mLocations?.get(adapterPos)
        // Suggestions without a place id are ignored, so the selected location stays unchanged.
        location?.mPlaceId?.let { placeId ->
            selectedLocation = location
            // Observed with the fragment rather than its view lifecycle, so the place result is
            // still delivered while the view is not present.
            placeLookup?.removeObserver(selectionObserver)
            placeLookup = getLocationViewModel().loadPlaceLocation(placeId)
            placeLookup?.observe(this, selectionObserver)
        }
    }
}
