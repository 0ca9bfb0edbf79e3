/*
 * Supplies saved delivery addresses to the account screens as LiveData, and saves the delivery
 * address that was just used. Firing addressSource drives two cached reads, which differ only in
 * whether defaults are sorted first. Firing refreshSource drives an uncached read. On every
 * trigger, each chain runs the repository call, converts the data to models and optionally sorts
 * them. Call prepareAddressSave before saveAddressEvent fires, because the add request reads
 * addressToSave.
 */
package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.models.ItemList
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SavedDeliveryAddressDataModel
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import savedaddress.SavedDeliveryAddressList

class SavedAddressesViewModel : CartViewModel() {

    val addressSource = TriggerLiveData<Unit>()
    val addressLiveData = switchAddresses(addressSource, true, true)
    /**
     * Uses the same cached read as addressLiveData but keeps the repository's order, so one
     * addressSource trigger updates both.
     */
    val cachedAddressLiveData = switchAddresses(addressSource, true, false)

    private val refreshSource = TriggerLiveData<Unit>()
    /**
     * Bypasses the cache, so each refresh trigger loads the list again with defaults first.
     */
    val refreshLiveData = switchAddresses(refreshSource, false, true)

    private fun switchAddresses(
        source: TriggerLiveData<Unit>?,
        fromCache: Boolean,
        defaultFirst: Boolean
    ): LiveData<Resource<ItemList<SavedDeliveryAddressModel?>>>? {

        // Each trigger drops the previous fetch and observes a new one; the emitted Unit is passed
        // on but never used.
        return source?.switchMap { fetchAddresses(fromCache, defaultFirst, it) }
    }

    private fun fetchAddresses(
        fromCache: Boolean,
        defaultFirst: Boolean,
        unit: Unit
    ): LiveData<Resource<ItemList<SavedDeliveryAddressModel?>>> {

        return AccountRepository.getInstance().getUserAddresses(fromCache)
            .map { mapAddressResource(fromCache, defaultFirst, it) }
    }

    private fun mapAddressResource(
        fromCache: Boolean,
        defaultFirst: Boolean,
        resource: Resource<List<SavedDeliveryAddressDataModel>>
    ): Resource<ItemList<SavedDeliveryAddressModel?>> {

        resource.data?.let {

            if (fromCache) {
                // A cached read writes each resource that carries data back through
                // updateUserAddressesCache.
                AccountRepository.getInstance().updateUserAddressesCache(resource)
            }

            val addresses = it.map { SavedDeliveryAddressModel.CREATOR.fromDataModel(it) }.toMutableList()
            val listModel = ItemList(addresses)

            if (defaultFirst) {
                // sortWith on a MutableList is stable, so addresses keep their order within the
                // default and non-default groups.
                listModel.items.sortWith(DefaultFirstComparator())
            }

            return Resource(listModel)
        }

        // When there is no data, only resource.error is carried into the new Resource.
        return Resource(null, resource.error)
    }

    // The add/edit screen reloads the saved addresses under these names once one was saved.
    val refreshTrigger get() = refreshSource
    fun resetSavedAddresses() = clearAddressCache()
    fun isSomethingBlocking() = locationPickerReload

    // After an order the tracker saves the delivery address the user had not saved yet: the
    // selected address is added, then the saved addresses are reloaded with that one first.
    private var addressToSave: SavedDeliveryAddressModel? = null
    private val saveAddressEvent = TriggerLiveData<Unit>()
    /**
     * The first switchMap sends the add request for addressToSave, or for an empty model if none
     * was prepared. The second reloads the list only when the add reports hasLoaded(); otherwise
     * it emits the add's error with no list.
     */
    private val saveAddressResult: LiveData<Resource<SavedDeliveryAddressList>> = saveAddressEvent
        .switchMap { AccountRepository.getInstance().addUserAddress(addressToSave ?: SavedDeliveryAddressModel()) }
        .switchMap { added -> if (added.hasLoaded()) loadSavedAddressList() else MutableLiveData(Resource(null, added.error)) }

    fun prepareAddressSave() {
        // With no selected address this returns early and leaves any earlier addressToSave in
        // place.
        val selected = AccountRepository.getInstance().mSelectedAddressData.value ?: return
        addressToSave = SavedDeliveryAddressModel().apply {
            streetName = selected.address
            streetNumber = selected.addressNumber
            city = selected.city
            province = selected.province
            postalCode = selected.postalCode
            lat = selected.lat.toString()
            lon = selected.lng.toString()
            aptNum = selected.aptNo ?: ""
            buzzerNum = selected.buzzerNo ?: ""
            // A null isFrontDoor counts as front door; only an explicit false selects the back
            // door.
            entranceSpec = if (selected.isFrontDoor != false) SelectedAddress.FRONT_DOOR else SelectedAddress.BACK_DOOR
            type = selected.addressType ?: "Address"
            name = selected.nickName ?: ""
            buildingKey = selected.buildingKey ?: ""
            universityCode = selected.universityCode ?: ""
        }
    }

    fun getSaveAddressEvent(): TriggerLiveData<Unit> = saveAddressEvent

    fun getSaveAddressResult(): LiveData<Resource<SavedDeliveryAddressList>>? = saveAddressResult

    private fun loadSavedAddressList(): LiveData<Resource<SavedDeliveryAddressList>> =
        AccountRepository.getInstance().getUserAddresses(false).map { res ->
            val saved = addressToSave
            // sortedByDescending on a Boolean key puts true first, so addresses matching the saved
            // one on street number, street name and postal code lead. The stable sort keeps the
            // rest in order.
            val models = res.data?.mapNotNull { SavedDeliveryAddressModel.fromDataModel(it) }
                ?.sortedByDescending { it.streetNumber == saved?.streetNumber && it.streetName == saved?.streetName && it.postalCode == saved?.postalCode }
            Resource(models?.let { SavedDeliveryAddressList(it) }, res.error)
        }

    fun clearAddressCache() {
        AccountRepository.getInstance().clearSavedUserAddressesCache()
    }

    fun getCachedAddresses(): List<SavedDeliveryAddressDataModel>? {
        return AccountRepository.getInstance().getCachedUserAddresses()
    }

    internal class DefaultFirstComparator : Comparator<SavedDeliveryAddressModel?> {
        override fun compare(model1: SavedDeliveryAddressModel?, model2: SavedDeliveryAddressModel?): Int {

            // The flag is true only for a non-null, non-default model, and false sorts before
            // true. For a non-default A and a default B, compare returns 1 and B goes ahead.
            val bool1 = model1 != null && !model1.isDefault
            val bool2 = model2 != null && !model2.isDefault

            return bool1.compareTo(bool2)
        }
    }
}
