/*
 * Runs add, update and delete requests for saved delivery addresses, plus a building search, each
 * as a trigger-driven LiveData chain. Posting an address to addInput, updateInput or deleteInput
 * makes the matching result field switch to that action's repository call and normalise the
 * returned Resource. Each result follows only the latest request posted to its own trigger.
 */
package location.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.BuildingsDataModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.location.models.BuildingModel

/*
    Destination for user Add / Edit / Remove delivery addresses.
 */

class SavedAddressesViewModel : CartViewModel() {

    /** The address the open form holds while it validates, null while it does not. */
    val addressesTrigger = TriggerLiveData<SavedDeliveryAddressModel?>()

    // The add/edit screen reads these under the names of another version: the form's address, the
    // update request for an edited one, and the signal that the saved addresses changed.
    val addressLiveData get() = addressesTrigger
    val addressTrigger get() = updateInput
    val addressesChanged get() = locationPickerReload

    /**
     * Each input must be declared before its result field, because buildAddressResult reads it
     * during construction. The aliases above are getters, so they can refer to fields declared
     * later.
     */
    val updateInput = TriggerLiveData<SavedDeliveryAddressModel>()
    val updateResult = buildAddressResult(updateInput, UPDATE)

    val deleteInput = TriggerLiveData<SavedDeliveryAddressModel>()
    val deleteResult = buildAddressResult(deleteInput, DELETE)

    val addInput = TriggerLiveData<SavedDeliveryAddressModel>()
    val addResult = buildAddressResult(addInput, ADD)

    val buildingsQuery = TriggerLiveData<String>()
    val buildingsResult = buildingsQuery.switchMap {
        loadBuildings(it!!)
    }.map{
        mapBuildings(it!!)
    }


    private fun loadBuildings(query: String): LiveData<Resource<List<BuildingsDataModel>>> {
        return AccountRepository.getInstance().getBuildings(query)
    }

    /**
     * Null conversions stay in the list as null entries, so the output is as long as the input.
     * With no data the result is null, and any error is dropped.
     */
    private fun mapBuildings(res: Resource<*>): List<BuildingModel?>? {
        val models = res.data as List<BuildingsDataModel?>?
        if (models != null) {
            val response: MutableList<BuildingModel?> =
                ArrayList(models.size)
            for (model in models) {
                response.add(BuildingModel.CREATOR.convert(model))
            }

            return response
        }

        return null
    }

    /**
     * These are the action codes given to buildAddressResult. Only UPDATE and ADD are matched by
     * value, so DELETE's number never changes dispatch.
     */
    companion object {
        private const val DELETE = 2
        private const val UPDATE = 1
        private const val ADD = 3
    }


    private fun buildAddressResult(
        trigger: TriggerLiveData<SavedDeliveryAddressModel>,
        action: Int
    ): LiveData<Resource<SuccessResponse>> {
        return trigger.switchMap {
            performAddressAction(action, it!!)
        }.map {
            mapAddressResource(it!!)
        }
    }

    // Any action other than UPDATE or ADD deletes the address.
    private fun performAddressAction(
        address_action: Int,
        payload: SavedDeliveryAddressModel
    ): LiveData<Resource<SuccessResponse>> {
        return when (address_action) {
            UPDATE -> AccountRepository.getInstance().updateUserAddress(payload)
            ADD -> AccountRepository.getInstance().addUserAddress(payload)
            else -> AccountRepository.getInstance().deleteUserAddress(payload)
        }
    }


    /**
     * A resource for which hasLoaded is true passes through unchanged. Otherwise an error becomes
     * a data-less Resource carrying it, and anything else becomes an empty Resource().
     */
    private fun mapAddressResource(res: Resource<SuccessResponse>): Resource<SuccessResponse> {
        var response: Resource<SuccessResponse>

        if (res.hasLoaded()) {
            response = res
        } else if (res.hasError()) {
            response = Resource(null, res.error)
        } else {
            response = Resource()
        }

        return response
    }
}
