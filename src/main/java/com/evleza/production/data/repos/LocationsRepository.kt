/*
 * A shared object for location and store lookups. It forwards city, delivery store, nearby store
 * and store detail requests to ApiController, and keeps the last known device location in
 * cachedLocation. That field is written both by the lazily created LocationLiveData callback and
 * by setLocation. The location picker list is one list object for the whole lifetime, and
 * setLocationPickerModels refills it in place.
 */
package com.evleza.production.data.repos

import android.content.Context
import android.location.Location

import androidx.lifecycle.LiveData

import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CityLocationDataModel
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.StoreListDataModel
import com.evleza.production.data.api.payloads.GetDeliveryStorePayload
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.data.location.LocationLiveData
import com.evleza.production.data.location.PlacesLiveData
import com.evleza.production.modules.location.models.LocationModel

import app.analytics3.OrderAnalytics

class LocationsRepository private constructor() {
    private val TAG = LocationsRepository::class.java.simpleName

    /**
     * Both the location callback and setLocation write this field, so it holds whichever update
     * came last.
     */
    var cachedLocation: Location? = null

    /**
     * The LocationLiveData is built on first access to location, and each location it reports is
     * stored in cachedLocation.
     */
    val location by lazy { LocationLiveData { cachedLocation = it } }
    val placesLiveData by lazy { PlacesLiveData() }

    /**
     * Stays null until init is called.
     */
    private var context: Context? = null

    companion object {
        // Callers use both forms: instance and getInstance().
        @get:JvmName("sharedInstance")
        val instance: LocationsRepository get() = getInstance()
        @Volatile
        private var ourInstance: LocationsRepository? = null

        /**
         * Same double-checked locking as the companion in CartRepository.
         */
        fun getInstance(): LocationsRepository {
            return ourInstance ?: synchronized(this) {
                ourInstance ?: LocationsRepository().also { ourInstance = it }
            }
        }
    }

    /**
     * Both fields are overwritten by each getNearbyStores call.
     */
    private var lastGetStoresLiveData: LiveData<Resource<StoreListDataModel>>? = null
    private var lastGetStoresPayload: GetStoresPayload? = null

    val cityList: LiveData<Resource<List<CityLocationDataModel.CityDataModel>>>
        /**
         * Renaming the getter avoids a JVM signature clash with the getCityList function. Each
         * read of the property calls getCityList again instead of keeping a result.
         */
        @JvmName("cityListData") get() = getCityList()

    fun getCityList(): LiveData<Resource<List<CityLocationDataModel.CityDataModel>>> {
        return ApiController.getInstance()
            .getCityList()
    }

    /**
     * The formatted address goes to analytics only when it is present, then the request is sent
     * either way.
     */
    fun getDeliveryStore(location: GetDeliveryStorePayload): LiveData<Resource<StoreDataModel>> {
        location.formattedAddress?.let {
            OrderAnalytics.logFormattedAddress(
                address = it
            )
        }

        return ApiController.getInstance()
            .getDeliveryStore(location)
    }

    /**
     * Only the position's latitude and longitude and the cursor are passed on from the payload.
     */
    fun getNearbyStores(location: GetStoresPayload): LiveData<Resource<StoreListDataModel>> {
        lastGetStoresPayload = location
        val liveData =
            ApiController.getInstance()
                .getNearbyStores(
                    location.position.latitude,
                    location.position.longitude,
                    location.cursor
                )
        lastGetStoresLiveData = liveData
        return liveData as LiveData<Resource<StoreListDataModel>>
    }

    fun getStoreDetails(storeId: Long): LiveData<Resource<StoreDataModel>> {
        return ApiController.getInstance()
            .getStoreDetails(storeId)
    }

    fun init(context: Context) {
        this.context = context
    }

    private var locationPickerModels: ArrayList<LocationModel> = ArrayList()

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change the
     * repository's list.
     */
    fun returnLocationPickerModels(): ArrayList<LocationModel> {
        return locationPickerModels
    }

    fun setLocation(location: Location) {
        cachedLocation = location
    }

    fun setLocationPickerModels(models: ArrayList<LocationModel>) {
        // The contents are copied into the existing list, so a list obtained earlier from
        // returnLocationPickerModels sees the new models. Passing that same list in keeps its
        // contents.
        val copy = ArrayList(models)
        // If models is the stored list, clearing it first would leave nothing to add back, so the
        // copy taken above is what gets added.
        locationPickerModels.clear()
        locationPickerModels.addAll(copy)
    }

}
