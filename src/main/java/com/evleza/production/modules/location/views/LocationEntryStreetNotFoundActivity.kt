/*
 * Shows a fixed list of sample locations and lets the user narrow it by city through a spinner
 * whose first entry is a hint. onCreate registers the back callback, then runs setupViews before
 * setupFilterSpinner. setupViews fills the adapter and the shared cityNames list, and the spinner
 * listener later reads both. The toolbar back icon and the system back press both end in finish().
 * The companion helpers take the activity and reach its private members for those callbacks.
 */
package com.evleza.production.modules.location.views

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.databinding.ActivityLocationStreetNotFoundBinding
import app.location.adapters.LocationListAdapter as LocationsAdapter
import com.evleza.production.modules.location.models.LocationModel
import app.ui.DividerItemDecoration

class LocationEntryStreetNotFoundActivity : BaseActivity(), LocationsAdapter.LocationClickListener {

    /**
     * Each helper takes the activity explicitly and reads or calls its private members;
     * getLocationModel builds a new model on every call.
     */
    companion object {
        fun getBinding(activity: LocationEntryStreetNotFoundActivity): ActivityLocationStreetNotFoundBinding {
            return activity.binding
        }

        private fun onBackIconClick(activity: LocationEntryStreetNotFoundActivity, it: View?) {
            activity.backPressedCallback.handleOnBackPressed()
        }

        fun getCityNames(activity: LocationEntryStreetNotFoundActivity): ArrayList<String> {
            return activity.cityNames
        }

        fun getLocationModel(activity: LocationEntryStreetNotFoundActivity): LocationModel {
            return activity.createLocationModel()
        }
    }

    private lateinit var binding: ActivityLocationStreetNotFoundBinding
    /**
     * Index 0 holds the spinner hint and indexes from 1 hold the distinct city names, so it lines
     * up one for one with the spinner's selected index.
     */
    private val cityNames: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLocationStreetNotFoundBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.noStreetToolbar.root)
        setContentView(binding.root)
        // Tying the callback to this lifecycle owner removes it automatically when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        viewAnalyticsHelper.trackScreen(this@LocationEntryStreetNotFoundActivity)

        setUpDefaults()
        setupViews()
        setupFilterSpinner()
    }

    /**
     * The back pressed callback.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // Enabled from construction, so a back press always closes the screen; as a property
        // initialiser it already exists when onCreate registers it.
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private fun setUpDefaults() {
    }

    private fun setupViews() {
        binding.noStreetToolbar.paymentAddeditToolbarTitle.text =
            resources.getString(R.string.manual_address_no_str_bar_title)
        val backIcon = binding.noStreetToolbar.paymentAddeditToolbarBackIcon
        backIcon.visibility = View.VISIBLE
        binding.noStreetToolbar.paymentAddeditToolbarBackIcon.setOnClickListener {
            onBackIconClick(
                this, it
            )
        }
        binding.noStreetToolbar.paymentAddeditToolbarCheckImg.visibility = View.GONE
        val paymentsAddEditToolbar = binding.noStreetToolbar.getRoot() as Toolbar
        setSupportActionBar(paymentsAddEditToolbar)
        setTitle("")

        binding.noStreetTitle.text = resources.getString(R.string.manual_address_no_str_title)
        binding.noStreetDetail.text = resources.getString(R.string.manual_address_no_str_detail)

        val locationListAdapter = LocationsAdapter(this)
        binding.locationCityFinderList.adapter = locationListAdapter
        binding.locationCityFinderList.layoutManager = LinearLayoutManager(this)
        binding.locationCityFinderList.addItemDecoration(
            DividerItemDecoration(
                this,
                R.drawable.list_divider_dropdown
            )
        )

        locationListAdapter.setLocations(createLocationModel())

        // The HashSet drops repeated cities: the five samples give Collinwood, Orillia and
        // Woodstock, so cityNames ends with four entries, hint first. HashSet order is not
        // defined, so spinner order may differ from list order.
        var citySet = HashSet<String>()
        cityNames.add(resources.getString(R.string.manual_address_no_str_spinner_hint))
        // The city key is the text before the first comma of mContent, e.g. "Orillia, Ontario"
        // gives "Orillia"; a null mContent throws.
        locationListAdapter.locations?.mLocations?.forEach { location ->
            citySet.add(location.mContent!!.split(",")[0])
        }
        citySet.forEach { cityName ->
            cityNames.add(cityName)
        }
        // The seed array is exactly cityNames.size long, so toArray copies the names into it and
        // every index placeholder string is overwritten.
        binding.locationNoStrFilterSpinner.setEntries(cityNames.toArray(Array(cityNames.size) { index -> index.toString() }))
    }

    override fun onLocationClick(position: Int) {
    }

    // Hard-coded sample locations shown in the list and used for the city filter.
    private fun createLocationModel(): LocationModel {
        // Each call builds a fresh model with new Location objects, so the spinner filter can
        // rebuild the full list from it.
        val model = LocationModel()
        val location1 = LocationModel.Location()
        location1.mType = LocationModel.Location.LocationType.SUGGESTION_COMPLETE
        location1.mTitle = "Vacation Inn Resort"
        location1.mContent = "Collinwood, Ontario"
        val location2 = LocationModel.Location()
        location2.mType = LocationModel.Location.LocationType.SUGGESTION_COMPLETE
        location2.mTitle = "Carey Lane"
        location2.mContent = "Orillia, Ontario"
        val location3 = LocationModel.Location()
        location3.mType = LocationModel.Location.LocationType.SUGGESTION_COMPLETE
        location3.mTitle = "Royal Canadian Legion"
        location3.mContent = "Orillia, Ontario"
        val location4 = LocationModel.Location()
        location4.mType = LocationModel.Location.LocationType.SUGGESTION_COMPLETE
        location4.mTitle = "Cambridge Street"
        location4.mContent = "Woodstock, Ontario"
        val location5 = LocationModel.Location()
        location5.mType = LocationModel.Location.LocationType.SUGGESTION_COMPLETE
        location5.mTitle = "Cardinal Drive"
        location5.mContent = "Woodstock, Ontario"
        model.mLocations.add(location1)
        model.mLocations.add(location2)
        model.mLocations.add(location3)
        model.mLocations.add(location4)
        model.mLocations.add(location5)
        return model
    }

    private fun setupFilterSpinner() {
        binding.locationNoStrFilterSpinner.setChangeListener(object : ValidationSpinner.ChangeListener {
            // If the adapter's locations is null, the safe calls skip both the reset and the
            // filter.
            override fun onIndexSelected(selectedItem: Int) {
                // Index 0 is the hint and restores the full list. Any other index first resets to
                // a fresh full list and then filters it. So picking Woodstock after Orillia
                // filters all five samples rather than the two Orillia rows, and yields Cambridge
                // Street and Cardinal Drive. notifyDataSetChanged then redraws the list.
                if (selectedItem != 0) {
                    (binding.locationCityFinderList.adapter as LocationsAdapter).locations?.mLocations =
                        getLocationModel(this@LocationEntryStreetNotFoundActivity).mLocations;
                    (binding.locationCityFinderList.adapter as LocationsAdapter).locations?.mLocations =
                        (binding.locationCityFinderList.adapter as LocationsAdapter).locations?.mLocations?.filter { location ->
                            location.mContent!!.split(",")[0] == getCityNames(this@LocationEntryStreetNotFoundActivity)[selectedItem]
                        } as ArrayList<LocationModel.Location>
                    (binding.locationCityFinderList.adapter as LocationsAdapter).notifyDataSetChanged()
                } else {
                    (binding.locationCityFinderList.adapter as LocationsAdapter).locations?.mLocations =
                        getLocationModel(this@LocationEntryStreetNotFoundActivity).mLocations
                    (binding.locationCityFinderList.adapter as LocationsAdapter).notifyDataSetChanged()
                }
            }
        })
    }
}
