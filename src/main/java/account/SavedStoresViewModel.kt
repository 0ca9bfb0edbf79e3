/*
 * Wraps the repository's saved-store calls for the saved-stores screen. Each change request clears
 * the saved-stores cache as soon as the repository returns its LiveData, without waiting for the
 * result, and hands that LiveData back unchanged.
 */
package account

import androidx.lifecycle.LiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.modules.account.models.StoreModel

class SavedStoresViewModel : CartViewModel() {

    fun hasCachedStores(): Boolean {
        val cachedStores = AccountRepository.getInstance().getCachedUserStores()

        // Returns false for both a missing cache and an empty one.
        return cachedStores != null && cachedStores.isNotEmpty()
    }

    fun saveStore(store: StoreModel, isDefault: Boolean?): LiveData<Resource<SuccessResponse>> {

        val response = AccountRepository.getInstance().saveUserStore(store.storeId, isDefault)
        clearStoresCache()

        return response
    }

    fun deleteStore(storeId: Long): LiveData<Resource<SuccessResponse>> {

        val response = AccountRepository.getInstance().deleteUserStore(storeId)
        clearStoresCache()

        return response
    }

    fun setDefaultStore(storeId: Long): LiveData<Resource<SuccessResponse>> {

        val response = AccountRepository.getInstance().setDefaultUserStore(storeId)
        clearStoresCache()

        return response
    }

    /** Posted when a store was saved, made default or removed, so the store pickers reload. */
    val storesChanged get() = locationPickerReload

    private fun clearStoresCache() {
        AccountRepository.getInstance().clearSavedUserStoresCache()
    }
}
