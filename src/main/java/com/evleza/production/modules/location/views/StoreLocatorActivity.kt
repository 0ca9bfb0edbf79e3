package com.evleza.production.modules.location.views

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.activity.viewModels
import app.location.adapters.LocationListAdapter as LocationsAdapter
import app.location.adapters.StoreListAdapter
import app.ui.AppUtils
import app.ui.hide
import app.ui.show
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.LocationDataModel
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.databinding.ActivityStoreLocatorBinding
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.location.models.LocationModel
import com.google.android.gms.maps.model.LatLng
import location.viewmodels.LocationSearchViewModel
import settings.LocationsResponse

/**
 * Store locator: the stores near the current location, or near a place picked from the search
 * suggestions, nearest first. The nearest store shows in the details sheet above the list; a store
 * tapped in either opens its details screen (request 101), where it can be saved. A saved store
 * makes this screen return RESULT_OK, so a caller's saved-store list reloads.
 */
class StoreLocatorActivity : BaseActivity(), LocationsAdapter.LocationClickListener,
    StoreListAdapter.LoadMoreListener {

    private lateinit var binding: ActivityStoreLocatorBinding
    private val viewModel: LocationSearchViewModel by viewModels()

    private lateinit var suggestionsAdapter: LocationsAdapter
    private lateinit var storesAdapter: StoreListAdapter

    /** The suggestions shown, which a tapped position refers to. */
    private var suggestions: LocationModel? = null

    /** Stops the place search still in progress, so its results no longer arrive. */
    private var stopSuggestions: (() -> Unit)? = null

    /** Stops the place lookup still in progress, so its result no longer arrives. */
    private var stopPlaceLookup: (() -> Unit)? = null

    /** Where the stores shown were searched, kept for the next page. */
    private var searchCenter: LatLng? = null

    /** Set by a new search until its first page arrives. */
    private var firstPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreLocatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, binding.storeLocatorToolbar.root)

        setupToolbar()
        setupLists()
        setupSearch()
        observeViewModel()

        binding.storeLocatorCurrent.setOnClickListener { searchAroundCurrentLocation() }
        searchAroundCurrentLocation()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.storeLocatorToolbar.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        binding.storeLocatorToolbar.toolbarTitle.text = getString(R.string.more_option_locator)
        // This screen shows a list, not a map, so there is nothing to switch to.
        binding.storeLocatorToolbar.toolbarMapSwitch.hide()
    }

    private fun setupLists() {
        suggestionsAdapter = LocationsAdapter(this, getString(R.string.location_finder_no_suggestions), null, this)
        binding.storeLocatorSuggestions.adapter = suggestionsAdapter
        binding.storeLocatorSuggestions.hide()

        storesAdapter = StoreListAdapter(this, this, false)
        binding.storeLocatorList.adapter = storesAdapter
        binding.storeLocatorSheet.hide()
    }

    private fun setupSearch() {
        val search = binding.noLocationSearch
        search.locationSearchDelete.setOnClickListener { search.locationSearchEdit.setText("") }
        search.locationSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim() ?: ""
                stopSuggestions?.invoke()
                stopSuggestions = null
                if (text.length < MIN_SEARCH_LENGTH) {
                    suggestionsAdapter.clear()
                    binding.storeLocatorSuggestions.hide()
                    binding.storeLocatorList.show()
                } else {
                    val results = viewModel.searchPlaces(text, false)
                    results.observe(this@StoreLocatorActivity) { onSuggestions(it) }
                    stopSuggestions = { results.removeObservers(this@StoreLocatorActivity) }
                }
            }
        })
    }

    private fun observeViewModel() {
        viewModel.storesResult.observe(this) { onStores(it) }
    }

    private fun searchAroundCurrentLocation() {
        binding.storeLocatorLoading.show()
        // One reading is enough: the observer goes as soon as a location or an error arrives.
        val location = viewModel.currentLocation
        location.observe(this, object : androidx.lifecycle.Observer<Resource<android.location.Location>> {
            override fun onChanged(value: Resource<android.location.Location>) {
                val current = value.data
                if (current != null) {
                    location.removeObserver(this)
                    searchStores(LatLng(current.latitude, current.longitude))
                } else if (value.error != null) {
                    location.removeObserver(this)
                    binding.storeLocatorLoading.hide()
                }
            }
        })
    }

    private fun searchStores(center: LatLng) {
        searchCenter = center
        firstPage = true
        storesAdapter.clear()
        binding.storeLocatorLoading.show()
        viewModel.storesPayloads.trigger(GetStoresPayload(center))
    }

    private fun onSuggestions(resource: Resource<LocationModel>) {
        resource.data?.let {
            suggestions = it
            suggestionsAdapter.setLocations(it)
            binding.storeLocatorList.hide()
            binding.storeLocatorSuggestions.show()
        }
    }

    private fun onStores(resource: Resource<LocationsResponse?>) {
        binding.storeLocatorLoading.hide()
        val response = resource.data ?: return
        val stores = ArrayList(response.stores?.filterNotNull() ?: emptyList())
        storesAdapter.appendStores(stores, response.cursor)
        // The sheet shows the nearest store of a new search.
        if (firstPage) {
            firstPage = false
            stores.firstOrNull()?.let { showNearest(it) } ?: binding.storeLocatorSheet.hide()
        }
    }

    private fun showNearest(store: StoreModel) {
        binding.storeLocatorDetails.bindStore(store, true, false)
        binding.storeLocatorSheet.show()
    }

    override fun onLocationClick(position: Int) {
        val placeId = suggestions?.mLocations?.getOrNull(position)?.mPlaceId ?: return
        AppUtils.hideKeyboard(this, binding.noLocationSearch.locationSearchEdit)
        binding.storeLocatorSuggestions.hide()
        binding.storeLocatorList.show()
        binding.storeLocatorLoading.show()
        stopPlaceLookup?.invoke()
        val place = viewModel.loadPlaceLocation(placeId)
        place.observe(this) { onPlace(it) }
        stopPlaceLookup = { place.removeObservers(this) }
    }

    private fun onPlace(resource: Resource<LocationDataModel.LocationPlaceModel>) {
        val place = resource.data
        if (place != null) {
            searchStores(LatLng(place.latitude, place.longitude))
        } else if (resource.error != null) {
            binding.storeLocatorLoading.hide()
        }
    }

    override fun onLoadMore(nextPageToken: String?) {
        val center = searchCenter ?: return
        if (nextPageToken != null) {
            viewModel.storesPayloads.trigger(GetStoresPayload(center, nextPageToken))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A store saved from its details screen: the caller's list must reload.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private companion object {
        const val MIN_SEARCH_LENGTH = 3
    }
}
