/*
 * Runs the location search screens through separate trigger-driven LiveData chains: store lookup
 * by payload, the university list, building search by query, address geocoding, and place
 * autocomplete or place lookup through the repository's shared places helper. Each chain switches
 * from its trigger to a repository or helper LiveData, then maps the emitted Resource into UI
 * models and carries the error across. Following androidx switchMap rules, a chain runs only while
 * its result is observed.
 */
package location.viewmodels

import android.location.Address
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.AppUtils
import app.ui.DebouncedLiveData
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.BuildingsDataModel
import com.evleza.production.data.api.models.LocationDataModel
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.StoreListDataModel
import com.evleza.production.data.api.models.UniversityDataModel
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.data.location.GeocodeSimpleHelper
import com.evleza.production.data.location.LocationLiveData
import com.evleza.production.data.location.PlacesLiveData
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.location.models.BuildingModel
import com.evleza.production.modules.location.models.LocationModel
import com.evleza.production.modules.location.models.UniversityModel
import settings.LocationsResponse

class LocationSearchViewModel : CartViewModel() {

    /**
     * Created lazily, but storesResult's initializer reads it, so it exists as soon as the
     * ViewModel is built; geocodedAddress reads addressQueries the same way.
     */
    val storesPayloads: TriggerLiveData<GetStoresPayload> by lazy{
        createStoresPayloads()
    }

    val addressQueries: TriggerLiveData<LoadAddressPayload> by lazy{
        createAddressQueries()
    }

    /**
     * Each new payload drops the previous geocoding LiveData and follows the one for its own
     * address, looked up with that payload's lifecycle owner.
     */
    val geocodedAddress: LiveData<Resource<Address>> =
        addressQueries.switchMap{
            geocodeAddress(it!!)
        }

    val currentLocation: LocationLiveData = LocationsRepository.getInstance().location
    var pendingLocation: TriggerLiveData<LocationModel.Location> = TriggerLiveData()

    /**
     * Every searchPlaces call shares this field, so each chain already returned also sees the
     * queries posted by later calls.
     */
    private var searchQuery: DebouncedLiveData<String> = DebouncedLiveData(400)


    /**
     * A new payload replaces the store request in flight, and each result is turned into a
     * LocationsResponse by mapStores.
     */
    var storesResult = storesPayloads.switchMap{
        loadNearbyStores(it!!)
    }.map {
        mapStores(it!!)
    }

    val universityTrigger = TriggerLiveData<Unit>()
    /**
     * The Unit value only signals a reload. Results arrive as a plain list, or null when the
     * resource has no data.
     */
    val universitiesResult = universityTrigger.switchMap {
        loadUniversities(it!!)
    }.map {
        mapUniversities(it!!)
    }

    val buildingsQuery = TriggerLiveData<String>()
    val buildingsResult = buildingsQuery.switchMap {
        loadBuildings(it!!)
    }.map{
        mapBuildings(it!!)
    }



    /**
     * Each call posts the input to the shared query and returns a fresh chain. The query's
     * emissions re-select the places helper LiveData, which switches to the helper's autocomplete
     * suggestions for this call's input, and each result is converted into a LocationModel.
     */
    fun searchPlaces(input: String, isFreeform: Boolean): LiveData<Resource<LocationModel>> {
        searchQuery.postValue(input)
        return searchQuery.switchMap {
            placesSource(it!!)
        }.switchMap {
            autocompleteSuggestions(input, isFreeform, it!!)
        }.map {
            mapLocationResource(it!!)
        }
    }

    /**
     * Waits for the shared places helper and, once it emits, follows the helper's location lookup
     * for placeId; each call builds a new chain.
     */
    fun loadPlaceLocation(placeId: String): LiveData<Resource<LocationDataModel.LocationPlaceModel>> {
        return LocationsRepository.getInstance().placesLiveData.switchMap {
            locationForPlace(placeId, it!!)
        }
    }

    private fun locationForPlace(
        placeId: String,
        data: Resource<*>
    ): LiveData<Resource<LocationDataModel.LocationPlaceModel>> {
        // When the helper has no data, a one-off TriggerLiveData stands in, already holding a
        // data-less Resource with the helper's error, so observers still learn of the failure.
        return if (data.data != null) {
            val helper = data.data as PlacesLiveData.PlacesHelper?
            val livedata = helper!!.getLocationForPlace(placeId)
            livedata
        } else {
            val event = TriggerLiveData<Resource<LocationDataModel.LocationPlaceModel>>()
            val model: LocationDataModel.LocationPlaceModel? = null
            event.trigger(Resource(model, data.error))

            event
        }
    }

    /**
     * The string is not read. Its emissions only re-select the shared helper, and the next step
     * takes the search text from searchPlaces' input instead.
     */
    private fun placesSource(data: String): LiveData<Resource<PlacesLiveData.PlacesHelper>> {
        return LocationsRepository.getInstance().placesLiveData
    }

    private fun autocompleteSuggestions(
        address: String,
        isFreeFormAddress: Boolean,
        data: Resource<*>
    ): LiveData<Resource<LocationDataModel>> {
        return if (data.data != null) {
            val helper = data.data as PlacesLiveData.PlacesHelper?
            val livedata = helper!!.getAutocompleteSuggestions(address, isFreeFormAddress)
            livedata
        } else {
            val event = TriggerLiveData<Resource<LocationDataModel>>()
            event.trigger(Resource(null, data.error))

            event
        }
    }

    private fun mapLocationResource(resource: Resource<*>): Resource<LocationModel> {
        val models: LocationDataModel? = resource.data as LocationDataModel?
        var model: LocationModel? = null

        if (models != null) {
            model = LocationModel()
            model.convert(models)
        }

        return Resource(model, resource.error)
    }

    private fun geocodeAddress(payload: LoadAddressPayload): LiveData<Resource<Address>> {
        return GeocodeSimpleHelper.getAddressFromString(
            payload.lifecycleOwner,
            payload.address
        )
    }

    data class LoadAddressPayload(
        val lifecycleOwner: LifecycleOwner,
        val address: String
    )

    private fun createAddressQueries(): TriggerLiveData<LoadAddressPayload> {
        return TriggerLiveData()
    }


    private fun loadBuildings(query: String): LiveData<Resource<List<BuildingsDataModel>>> {
        return AccountRepository.getInstance().getBuildings(query)
    }

    /**
     * A data list becomes a Resource of converted buildings and drops any item whose conversion
     * returns null, so five items with one null conversion give four. With no data, an error gives
     * a data-less error Resource, and no error gives an empty Resource().
     */
    private fun mapBuildings(res: Resource<*>): Resource<List<BuildingModel>> {
        val models = res.data as List<BuildingsDataModel?>?
        if (models != null) {
            val response: MutableList<BuildingModel> =
                ArrayList(models.size)
            for (model in models) {
                BuildingModel.CREATOR.convert(model)?.let { response.add(it) }
            }

            return Resource(response)
        }

        if (res.error != null) {
            return Resource(null, res.error)
        }

        return Resource()
    }

    private fun loadUniversities(unused: Unit): LiveData<Resource<List<UniversityDataModel>>> {
        return AccountRepository.getInstance().getStoreUniversities()
    }

    /**
     * Returns a bare list rather than a Resource, so a failed resource's error is lost and
     * observers see only null.
     */
    private fun mapUniversities(resource: Resource<*>): ArrayList<UniversityModel>? {
        val models: List<UniversityDataModel>? = resource.data as List<UniversityDataModel>?
        if (models != null) {
            val stores = ArrayList<UniversityModel>()

            for (model in models) {
                stores.add(UniversityModel.CREATOR.fromDataModel(model))
            }

            return stores
        }

        return null
    }

    private fun createStoresPayloads(): TriggerLiveData<GetStoresPayload> {
        return TriggerLiveData()
    }


    private fun loadNearbyStores(payload: GetStoresPayload): LiveData<Resource<StoreListDataModel>> {
        return LocationsRepository.getInstance().getNearbyStores(payload)
    }


    /**
     * Copies the stores, cursor, menu store id and sub label into a new LocationsResponse. Null
     * data gives a Resource with a null response and the same error.
     */
    private fun mapStores(resource: Resource<*>): Resource<LocationsResponse?> {
        val models: StoreListDataModel? = resource.data as StoreListDataModel?
        var response: LocationsResponse? = null

         if (models != null) {
            response = LocationsResponse()

            val surchargeText: String = models.surchargePickupText ?: ""
            val stores: List<StoreDataModel>? = models.stores

            val storeModels: ArrayList<StoreModel?>? = if (stores != null) {
                val tempStores: ArrayList<StoreModel?> = ArrayList(
                    stores.size
                )

                for (store in stores){
                    val model = StoreModel()
                    model.convert(store)

                    // These AppUtils values are set once per store, so after the loop they hold
                    // the surcharge text and the last store's delivery charge text; with no stores
                    // they are not touched.
                    AppUtils.setSecondaryValue(surchargeText)
                    AppUtils.setTertiaryValue(model.deliveryChargeText)

                    tempStores.add(model)
                }

                tempStores
            } else {
                null
            }

            response.stores = storeModels

            response.cursor = if(models.cursor != null){
                    models.cursor
            }else{
                null
            }

            response.storeIdForMenu = models.storeIdForMenu
            response.subLabelText = models.subLabelText

        }

        return Resource(response, resource.error)

    }
}
