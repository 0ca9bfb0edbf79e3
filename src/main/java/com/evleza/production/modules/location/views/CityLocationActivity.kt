/*
 * Lets the user pick a city from a searchable list grouped under first-letter headers, and returns
 * the choice to the caller as an activity result. onCreate sets up the toolbar, search field and
 * back handling, then fires the view model's city trigger. The observed result reaches bindCities,
 * which sorts the cities, keeps that header-free list in cityArray as the base for searching, and
 * gives the adapter a copy with headers inserted. Each search edit refilters cityArray and
 * replaces the adapter's list.
 */
package com.evleza.production.modules.location.views

import app.location.adapters.CityListAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.ActivityCityLocationBinding
import com.evleza.production.modules.location.models.CityLocationModel
import java.util.Collections
import location.viewmodels.CityListViewModel

class CityLocationActivity : BaseActivity(), CityListAdapter.CityClickListener {

    companion object {
        // Intent extra key for the selected city
        val cityDataTag = "TAG_CITY_DATA"
    }

    private var cityModel: CityLocationModel? = null
    private lateinit var cityArray: ArrayList<CityLocationModel.City>
    private lateinit var binding: ActivityCityLocationBinding
    private lateinit var adapter: CityListAdapter
    private val viewModel: CityListViewModel by viewModels()
    /**
     * Created enabled, so the system back gesture and the toolbar's home button both just finish
     * the screen.
     */
    private val backPressedCallback = BackPressedCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCityLocationBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.cityLocationToolbar.root)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        viewAnalyticsHelper.setEcommerceAnalyticsHelper(this)

        setupToolbar()
        setupSearch()
        loadCities()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            backPressedCallback.handleOnBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCityClick(pos: Int) {
        val intent = Intent()

        // The position is used as an index into cityModel.cities; if cityModel is null the extra
        // is stored as null.
        val city = cityModel?.cities?.get(pos)
        intent.putExtra(cityDataTag, city)

        setResult(RESULT_OK, intent)
        finish()
    }

    private fun loadCities() {
        // The view model answers through getCityList2, which setupSearch observes, so that
        // observer must be registered in the same onCreate pass.
        viewModel.cityTrigger.setValue(Unit)
    }

    // Inserts a header entry before each group of cities sharing the same first letter
    private fun addSectionHeaders(sortedArray: ArrayList<CityLocationModel.City>): ArrayList<CityLocationModel.City> {
        // Requires a non-empty, sorted list, because sortedArray[0] is read unguarded. Example:
        // Adana, Ankara, Bursa becomes header A, Adana, Ankara, header B, Bursa.
        val sectionSorted = ArrayList<CityLocationModel.City>()
        val header = CityLocationModel.City()
        header.mTitle = sortedArray[0].mTitle?.get(0)?.toString()
        header.mType = CityLocationModel.City.ItemType.HEADER
        sectionSorted.add(header)

        var index = 0

        // Each city is compared with its successor, so a header is added right after the last city
        // of a letter group and before the next group.
        while (index < sortedArray.size - 1) {
            val cityModel = CityLocationModel.City()
            if (sortedArray[index].mTitle?.get(0) == sortedArray[index + 1].mTitle?.get(0)) {
                sortedArray[index].mType = CityLocationModel.City.ItemType.CITY
                sectionSorted.add(sortedArray[index])
            } else {
                sectionSorted.add(sortedArray[index])
                cityModel.mTitle = sortedArray[index + 1].mTitle?.get(0).toString()
                cityModel.mType = CityLocationModel.City.ItemType.HEADER
                sectionSorted.add(cityModel)
            }
            index++
        }

        // The loop stops before the last element, which has no successor, so it is appended here.
        sortedArray[index].mType = CityLocationModel.City.ItemType.CITY
        sectionSorted.add(sortedArray[index])

        return sectionSorted
    }

    @SuppressLint("DefaultLocale")
    private fun filterCities(text: String, list: ArrayList<CityLocationModel.City>) {
        // Reassigned on every search so cityModel.cities refers to the header-free sorted list
        // again.
        cityModel?.cities = cityArray
        var tempList: ArrayList<CityLocationModel.City> = ArrayList()
        for (city in list) {
            // Case-insensitive substring match on the title, so an empty query keeps every city.
            if (city.mTitle.toString().contains(text, ignoreCase = true)) {
                tempList.add(city)
            }
        }

        // Headers are added only to a non-empty result, because addSectionHeaders would fail on an
        // empty list.
        if (!tempList.isNullOrEmpty()) {
            tempList = addSectionHeaders(sortCities(tempList))
            adapter.updateCities(tempList)
        } else {
            adapter.updateCities(tempList)
        }
    }

    private fun bindCities(cities: CityLocationModel) {
        cityModel = cities
        // Refers to the same list object that sortCities sorts in place on the next line.
        // cityArray therefore stays sorted but header-free, while cities.cities is replaced by the
        // new sectioned list.
        cityArray = cities.cities
        cities.cities = addSectionHeaders(sortCities(cities.cities))
        adapter = CityListAdapter(this, cities, this)
        binding.cityRecycler.adapter = adapter
        binding.cityRecycler.layoutManager = LinearLayoutManager(this)
    }

    private fun setupSearch() {
        binding.searchCityLocation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                // Text can change before data arrives. Both lateinit fields are only assigned in
                // bindCities, so this check prevents reading them uninitialised.
                if (this@CityLocationActivity::adapter.isInitialized) {
                    filterCities(p0.toString(), cityArray)
                }
            }
        })

        viewModel.getCityList2().observe(this) { result ->
            handleCitiesResult2(result)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.cityLocationToolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
        title = ""
    }

    private fun handleCitiesResult2(result: Resource<*>?) {
        when {
            // Data takes precedence over error; a result with neither (or null) is treated as
            // still loading.
            result?.data != null -> {
                bindCities(result.data as CityLocationModel)
                showLoading(false)
            }
            result?.error != null -> {
                showErrorDialog(
                    getString(R.string.generic_error_dialog_title),
                    getString(R.string.generic_error_dialog_content),
                    { viewModel.cityTrigger.emit(Unit) })
                showLoading(false)
            }
            else -> showLoading(true)
        }
    }

    // No loading indicator is shown on this screen
    private fun showLoading(isShown: Boolean) {
    }

    private fun sortCities(cities: ArrayList<CityLocationModel.City>): ArrayList<CityLocationModel.City> {
        // Sorts the caller's list in place and returns that same list rather than a copy.
        Collections.sort(cities, CityTitleComparator())
        return cities
    }

    class CityTitleComparator : Comparator<CityLocationModel.City> {
        override fun compare(p0: CityLocationModel.City?, p1: CityLocationModel.City?): Int {
            // Compares the title strings ignoring case, so "ankara" and "Ankara" fall into the
            // same letter group order.
            return p0?.mTitle.toString().compareTo(p1?.mTitle.toString(), true)
        }
    }

    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
}
