/*
 * Serves store lists and store details to the store screens through four TriggerLiveData inputs,
 * each turned by switchMap into a repository LiveData and by map into a screen model. A Boolean
 * refresh flag yields the user's stores as a LabeledItemList, and a GetStoresPayload yields nearby
 * stores as a LocationsResponse. A store id yields one StoreModel, and a Unit signal re-reads the
 * location after permissions or settings change. applySavedStoreFlags marks a single store as
 * saved or default from the cached user stores.
 */
package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import app.models.LabeledItemList
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.StoreListDataModel
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.modules.account.models.StoreModel
import settings.LocationsResponse

class StoresViewModel : CartViewModel() {

    /**
     * Although declared lazy, these triggers are created during construction, because the result
     * properties below read them in their initializers.
     */
    private val storesByPayloadTrigger by lazy {
        TriggerLiveData<GetStoresPayload>()
    }

    private val locationTrigger by lazy {
        TriggerLiveData<Boolean>()
    }

    private val userStoresTrigger by lazy {
        TriggerLiveData<Long>()
    }

    private var nearbyStoresResult =
        storesByPayloadTrigger.switchMap {
                nearbyStores(it)
            }.map {
            toStoreListResult(it)
        }

    private var userStoresResult =
        locationTrigger.switchMap {
                userStores(it)
            }.map { resource ->
            toLabeledItemList(resource)
        }

    private var storeDetailResult =
        userStoresTrigger.switchMap {
                storeDetail(it)
            }.map { resource ->
            toStoreModel(resource)
        }

    private var nearbyStoresTrigger: TriggerLiveData<Unit> = TriggerLiveData<Unit>()

    private val storeDetailLiveData = nearbyStoresTrigger.switchMap { refreshLocation() }

    private fun refreshLocation() = run {
        // The location source is told that permissions or settings changed before the same
        // location LiveData is handed back, and each Unit on nearbyStoresTrigger repeats this.
        LocationsRepository.instance.location
            .permissionsOrSettingsChanged()
        LocationsRepository.instance.location
    }

    /**
     * When data is present, each StoreDataModel becomes a StoreModel via fromDataModel with true,
     * and the resource's error is not carried along. When data is null, only the error is kept.
     */
    private fun toLabeledItemList(resource: Resource<*>): Resource<LabeledItemList> {
        return if (resource.getData() != null) {
            val list = (resource.getData() as Iterable<StoreDataModel>).map {
                StoreModel.CREATOR.fromDataModel(it, true)
            }
            Resource(LabeledItemList(list, null))
        } else {
            Resource(null, resource.getError())
        }
    }

    private fun userStores(forceRefresh: Boolean) = AccountRepository.instance.getUserStores(forceRefresh)

    private fun storeDetail(storeId: Long): LiveData<Resource<StoreListDataModel>> {
        return AccountRepository.instance.getStoreDetail(storeId)
    }

    /**
     * Returns null when the response or its store list is null, and a blank StoreModel for an
     * empty list. Otherwise it converts only the first store, with its distance hidden, so a list
     * of three stores yields a model of the first.
     */
    private fun toStoreModel(resource: Resource<StoreListDataModel>): StoreModel? {
        return resource.getData()?.stores?.let { models ->
            when {
                models.isNotEmpty() -> StoreModel().apply {
                    convert(models[0], hideDistance = true)
                }
                else -> StoreModel()
            }
        }
    }

    private fun nearbyStores(payload: GetStoresPayload): LiveData<Resource<StoreListDataModel>> {
        return LocationsRepository.instance.getNearbyStores(payload)
    }

    private fun toStoreListResult(resource: Resource<StoreListDataModel>): Resource<LocationsResponse?> {
        // A missing surchargePickupText becomes an empty string. The error is passed on whether or
        // not data is present, and null data gives a null LocationsResponse.
        return Resource(if (resource.getData() != null) {
            val pickupSurcharge = resource.getData()!!.surchargePickupText ?: ""
            LocationsResponse().apply {
                stores = resource.getData()!!.stores?.map{ storeData->
                    StoreModel().apply {
                        convert(storeData)
                        AppUtils.setSecondaryValue(pickupSurcharge)
                        AppUtils.setTertiaryValue(deliveryChargeText)
                    }
                }
                cursor = if (resource.getData()!!.cursor != null) {
                    resource.getData()!!.cursor
                } else {
                    resource.getData()!!.cursor
                }
                storeIdForMenu = resource.getData()!!.storeIdForMenu
                subLabelText = resource.getData()!!.subLabelText
            }
        } else {
            null
        }, resource.getError())
    }

    fun hasSavedUserStoresCache2(): Boolean {
        return AccountRepository.instance.hasSavedUserStoresCache()
    }

    fun getCachedUserStores2(): List<StoreDataModel>? {
        return AccountRepository.instance.getCachedUserStores()
    }

    /**
     * Cache Check to access data saved
     *
     * @param store
     */
    fun applySavedStoreFlags(store: StoreModel) {
        //Check for Guest condition
        if (SessionManager.isGuest()) {
            // For guests, isSaved and isDefault keep whatever values they already had.
            return
        }

        //Load Cached data If Exist
        val cachedUserStores: List<StoreDataModel> = AccountRepository.instance.getCachedUserStores() ?: emptyList()
        // The first cached store with the same storeId marks this one saved, with isDefault from
        // defaultStore, or false when that is null. No match, including an empty or absent cache,
        // sets both flags to false.
        cachedUserStores.stream().filter { saved -> saved.storeId == store.storeId }.findFirst().ifPresentOrElse(
            { storeDataModel ->
                store.isSaved = true
                store.isDefault = (
                    if (storeDataModel.defaultStore != null) storeDataModel.defaultStore!! else false
                )
            },
            {
                store.isSaved = false
                store.isDefault = false
            })
    }

    /**
     * The getters pair up as follows: getUserStoresTrigger feeds getLocationLiveData,
     * getStoreDetailTrigger feeds getNearbyStoresResult, getStoresPayloadTrigger feeds
     * getUserStoresResult, and getNearbyStoresTrigger feeds getStoreDetailLiveData.
     */
    @JvmName("userStoresTriggerOf")
    fun getUserStoresTrigger()= locationTrigger
    fun getStoreDetailTrigger()= userStoresTrigger
    fun getStoresPayloadTrigger()= storesByPayloadTrigger
    fun getStoreDetailLiveData()= storeDetailLiveData
    fun getLocationLiveData()= userStoresResult
    fun getNearbyStoresTrigger()  = nearbyStoresTrigger
    fun getNearbyStoresResult()=storeDetailResult
    fun getUserStoresResult()  = nearbyStoresResult

}
