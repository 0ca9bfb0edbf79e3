/*
 * Serves account data from ApiController through one lazily created instance: profile, order
 * history, universities, saved addresses and stores each sit in a Cache that is handed to
 * ViewUtils.loadWithCache with a useCached flag, and that other code can overwrite or clear. Calls
 * that keep no cache, such as password reset, buildings and store edits, return ApiController's
 * LiveData unchanged. Several flows are a TriggerLiveData chained with switchMap, so each value
 * posted to a trigger starts a new request and the derived LiveData follows only the newest one.
 * Login, social login and registration all fire profileTrigger, which makes profileModel the one
 * stream that turns auth responses, profile responses and logout into an AccountModel.
 */
package com.evleza.production.data.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import app.session.SessionManager
import com.google.android.gms.maps.model.LatLng
import app.ui.TriggerLiveData
import app.ui.ViewUtils
import com.evleza.production.common.user.Token
import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Cache
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.AuthResponse
import com.evleza.production.data.api.models.BuildingsDataModel
import com.evleza.production.data.api.models.GetOrderHistoryResponse
import com.evleza.production.data.api.models.LoyaltyTokenModel
import com.evleza.production.data.api.models.MealCardModel
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.api.models.SavedDeliveryAddressDataModel
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.SetNewPasswordResponse
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.StoreListDataModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.models.UniversityDataModel
import com.evleza.production.data.api.models.UpdateProfileResponse
import com.evleza.production.data.api.payloads.account.ForgotPasswordPayload
import com.evleza.production.data.api.payloads.account.RegisterAccountClub1111Model
import com.evleza.production.data.api.payloads.account.SetNewPasswordPayload
import com.evleza.production.data.api.payloads.account.SocialAuthPayload
import com.evleza.production.data.api.payloads.stores.SaveDefaultUserStorePayload
import com.evleza.production.data.api.payloads.stores.SaveUserStorePayload
import account.LoginViewModel
import account.AccountViewModel2
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

class AccountRepository private constructor() {

    companion object {
        // Callers use both forms: instance and getInstance().
        @get:JvmName("sharedInstance")
        val instance: AccountRepository get() = getInstance()
        /**
         * Volatile makes a write from one thread visible to the unlocked first read in getInstance
         * on other threads.
         */
        @Volatile private var ourInstance: AccountRepository? = null

        fun getInstance(): AccountRepository {
            // Double-checked locking: the read outside the lock is fast once the instance is set.
            // The second check inside the lock means that when two threads both first see null,
            // only one constructs.
            return ourInstance ?: synchronized(this) {
                ourInstance ?: AccountRepository().also { ourInstance = it }
            }
        }
    }

    /**
     * Holds the last profile Resource. It is read by cachedAccountModel, changed in place by
     * updateProfileMealCard, and also passed to loadWithCache by profileModel's refresh branch.
     */
    var mProfile = Cache<Resource<ProfileResponse>>()
    val mSelectedAddressData = MutableLiveData<SelectedAddress?>()
    /**
     * Returns the same object as mSelectedAddressData, so both names observe and post to one
     * LiveData.
     */
    val selectedAddress: MutableLiveData<SelectedAddress?> get() = mSelectedAddressData
    var mUserAddressData = MutableLiveData<Any>()
    fun getProfile(useCached: Boolean = false): LiveData<Resource<ProfileResponse>> {
        // The ApiController call is evaluated before loadWithCache runs, whatever useCached is.
        return ViewUtils.loadWithCache(mProfile, ApiController.getInstance().getProfile(), useCached)
    }

    fun updateProfileMealCard(mealCard: MealCardModel?) {
        // Changes the cached ProfileResponse in place and notifies no observer. If nothing is
        // cached or the cache holds no data, nothing happens.
        mProfile.resource?.data?.mealCard = mealCard
    }

    fun cachedAccountModel(): AccountModel? {
        // Reads .value at once, so it only sees a profile if the LiveData from getProfile(true)
        // already holds one. Otherwise null is passed to fromProfileResponse.
        return AccountModel.CREATOR.fromProfileResponse(getProfile(true).value?.data)
    }

    /**
     * The signed-in user's profile: the cached one, else the one loaded last (the Club tab's
     * profile observer empties the cache after each load).
     */
    fun currentAccountModel(): AccountModel? = cachedAccountModel() ?: profileModel.value?.data

    fun updateUserAddressCache(uahr: SelectedAddress?) {
        uahr?.let { address ->
            val updatedModel = userAddresses.resource?.data?.find { it.id?.toLong() == address.id }
            updatedModel?.let { item ->
                item.securityCode = address.buzzerNo
                item.apartmentNumber = address.aptNo
                // Only an explicit false gives "Back Door". A null isFrontDoor, like true, gives
                // "Front Door".
                item.entranceSpecs = if (address.isFrontDoor == false) "Back Door" else "Front Door"
                // postValue delivers on the main thread, and if several posts land before
                // delivery, observers get only the last item.
                mUpdatedUserAddressLiveData.postValue(item)
            }
        }
    }

    fun clearProfileCache() {
        mProfile.resource = null
    }

    fun updateProfileCache(profile: Resource<ProfileResponse>?) {
        mProfile.resource = profile
    }

    /**
     * In profileModel, logout is checked first, then accountFromLoginResp. With both left at their
     * defaults, the profile is loaded from the server.
     */
    data class ProfilePayload(val logout: Boolean = false, val accountFromLoginResp: AuthResponse? = null)

    var mOrderHistory = Cache<Resource<GetOrderHistoryResponse>>()
    /**
     * Every cursor goes through the same mOrderHistory cache. The cursor only reaches the API
     * call.
     */
    fun getOrderHistory(cursor: String?, useCached: Boolean=false): LiveData<Resource<GetOrderHistoryResponse>> {
        return ViewUtils.loadWithCache(mOrderHistory, ApiController.getInstance().getOrderHistory(cursor), useCached)
    }

    fun loginTrigger(payload: LoginViewModel.Credentials): LiveData<Resource<AccountModel>> {
        // map runs mapAccountModel, and with it the profileTrigger side effect, only while the
        // returned LiveData has an active observer.
        return ApiController.getInstance().login(payload).map { mapAccountModel(it) }
    }

    private val mStoreUniversities = Cache<Resource<List<UniversityDataModel>>>()

    fun getStoreUniversities(useCached: Boolean = false): LiveData<Resource<List<UniversityDataModel>>> {
        return ViewUtils.loadWithCache(mStoreUniversities, ApiController.getInstance().getStoreUniversities(), useCached)
    }

    fun getBuildings(universityCode: String): LiveData<Resource<List<BuildingsDataModel>>> {
        return ApiController.getInstance().getBuildings(universityCode)
    }

    // Refreshes the profile from the login response when one came back
    private fun mapAccountModel(it: Resource<AuthResponse>): Resource<AccountModel> {
        if (it.data != null) {
            // getInstance() is this same singleton. A successful login feeds its AuthResponse to
            // profileModel without a profile request, while a failed one (data null) triggers
            // nothing.
            getInstance().profileTrigger.trigger(ProfilePayload(false, it.data))
        }
        return Resource(AccountModel.CREATOR.fromAuthResponse(it.data), it.error)
    }

    fun forgotPassword(payload: ForgotPasswordPayload): LiveData<Resource<SuccessResponse>> {
        return ApiController.getInstance().forgotPassword(payload)
    }

    fun setNewPasswordPayload(payload: SetNewPasswordPayload): LiveData<Resource<SetNewPasswordResponse>> {
        return ApiController.getInstance().setNewPassword(payload)
    }

    fun socialLoginTrigger(payload: SocialAuthPayload): LiveData<Resource<AccountModel>> {
        return ApiController.getInstance().socialLogin(payload).map { mapAccountModel(it) }
    }

    val registerAccountClub1111Trigger = TriggerLiveData<RegisterAccountClub1111Model>()
    /**
     * model!! throws if null is posted to the trigger. The map step rebuilds each Resource from
     * its data and error.
     */
    val registerClub1111Model: LiveData<Resource<LoyaltyTokenModel>> = registerAccountClub1111Trigger.switchMap { model ->
        ApiController.getInstance().registerExistingAccountWithClub1111(model!!)
    }.map {
        Resource(it.data, it.error)
    }

    val registerAccountTrigger = TriggerLiveData<AccountViewModel2.RegisterAccountForm>()
    val registerModel: LiveData<Resource<AccountModel>> = registerAccountTrigger.switchMap { form ->
        ApiController.getInstance().registerAccount(form!!)
    }.map {
        // Tokens are stored before profileTrigger fires, so a profile request started from here
        // runs with the new session.
        it.data?.let { resp -> SessionManager.setToken(Token(resp.accessToken, resp.refreshToken)) }
        // This fires even when registration failed. With data null, ProfilePayload(false, null)
        // takes profileModel's else branch and loads the profile from the server. The lambda only
        // runs on an emission, after construction has set up profileTrigger below.
        profileTrigger.trigger(ProfilePayload(false, it.data))
        Resource(AccountModel.CREATOR.fromAuthResponse(it.data), it.error)
    }

    val updatePasswordTrigger = TriggerLiveData<AccountViewModel2.UpdateAccountForm>()
    /**
     * Uses the same endpoint as updateAccount at the end of this class, but through a trigger, so
     * observers follow only the latest form.
     */
    val updatePasswordModel: LiveData<Resource<UpdateProfileResponse>> = updatePasswordTrigger.switchMap { form ->
        ApiController.getInstance().updateAccount(form!!)
    }

    val profileTrigger = TriggerLiveData<ProfilePayload>()
    @Suppress("UNCHECKED_CAST")
    val profileModel: LiveData<Resource<AccountModel>> = profileTrigger.switchMap {
        // The three sources carry different data types, so each is treated as Resource<Any> and
        // sorted by runtime type in the map step below.
        when {
            it.logout -> {
                MutableLiveData<Resource<Any>>().apply { postValue(Resource(AccountModel.CREATOR.createGuest())) }
            }
            it.accountFromLoginResp != null -> {
                MutableLiveData<Resource<Any>>().apply { postValue(Resource(it.accountFromLoginResp)) }
            }
            else -> {
                // getProfile(false) already wraps mProfile in loadWithCache, and its result is
                // wrapped again here with useCached set to true.
                ViewUtils.loadWithCache(mProfile, getProfile(false), true) as LiveData<Resource<Any>>
            }
        }
    }.map {
        // Example: a failed profile load with null data matches neither type and becomes
        // Resource(null, error). The guest model from logout also takes the else branch as an
        // AccountModel.
        when (it.data) {
            is AuthResponse -> {
                Resource(AccountModel.CREATOR.fromAuthResponse(it.data), it.error)
            }
            is ProfileResponse -> {
                Resource(AccountModel.CREATOR.fromProfileResponse(it.data), it.error)
            }
            else -> {
                Resource(it.data as AccountModel?, it.error)
            }
        }
    }

    private var userAddresses = Cache<Resource<List<SavedDeliveryAddressDataModel>>>()
    fun getUserAddresses(useCached: Boolean = false): LiveData<Resource<List<SavedDeliveryAddressDataModel>>> {
        return ViewUtils.loadWithCache(userAddresses, ApiController.getInstance().getUserAddresses(), useCached)
    }

    val updateUserAddressTrigger = TriggerLiveData<SavedDeliveryAddressModel>()
    /**
     * Converts the model with buildSavedDeliveryAddressModel, as addUserAddress and
     * updateUserAddress below do. deleteUserAddress, by contrast, passes the model unconverted.
     */
    val updateUserAddress: LiveData<Resource<SuccessResponse>> = updateUserAddressTrigger.switchMap { model ->
        ApiController.getInstance().updateUserAddress(SavedDeliveryAddressDataModel.buildSavedDeliveryAddressModel(model!!))
    }

    fun addUserAddress(savedDeliveryAddressModel: SavedDeliveryAddressModel): LiveData<Resource<SuccessResponse>> {
        return ApiController.getInstance().addUserAddress(SavedDeliveryAddressDataModel.buildSavedDeliveryAddressModel(savedDeliveryAddressModel))
    }

    fun updateUserAddress(savedDeliveryAddressModel: SavedDeliveryAddressModel): LiveData<Resource<SuccessResponse>> {
        return ApiController.getInstance().updateUserAddress(SavedDeliveryAddressDataModel.buildSavedDeliveryAddressModel(savedDeliveryAddressModel))
    }
    fun deleteUserAddress(savedDeliveryAddressModel: SavedDeliveryAddressModel): LiveData<Resource<SuccessResponse>> {
        return ApiController.getInstance().deleteUserAddress(savedDeliveryAddressModel)
    }

    fun updateUserAddressesCache(updatedModel: Resource<out List<SavedDeliveryAddressDataModel>>?) {
        // The cast narrows the out-projected list type so that it fits the cache's declared type.
        userAddresses.resource = updatedModel as Resource<List<SavedDeliveryAddressDataModel>>?
    }
    fun clearSavedUserAddressesCache() {
        userAddresses.resource = null
    }
    val cachedUserAddresses: List<SavedDeliveryAddressDataModel>?
        @JvmName("cachedUserAddressList") get() = getCachedUserAddresses()

    fun getCachedUserAddresses(): List<SavedDeliveryAddressDataModel>? {
        return userAddresses.resource?.data
    }

    val mUpdatedUserAddressLiveData = MutableLiveData<SavedDeliveryAddressDataModel>()

    private var userStores = Cache<Resource<List<StoreDataModel>>>()
    fun getUserStores(useCached: Boolean = false): LiveData<Resource<List<StoreDataModel>>> {
        return ViewUtils.loadWithCache(userStores, ApiController.getInstance().getUserStores(), useCached)
    }

    fun hasSavedUserStoresCache(): Boolean {
        // False when nothing is cached or the cached list is empty. True when the cache holds a
        // non-empty list, and also when it holds data null, as after an error.
        return userStores.resource != null && !(userStores.resource?.data != null && userStores.resource?.data?.size == 0)
    }

    fun clearSavedUserStoresCache() {
        userStores.resource = null
    }

    val cachedUserStores: List<StoreDataModel>?
        @JvmName("cachedUserStoreList") get() = getCachedUserStores()

    fun getCachedUserStores(): List<StoreDataModel>? {
        return userStores.resource?.data
    }

    fun getStoreDetail(storeId: Long): LiveData<Resource<StoreListDataModel>> {
        return ApiController.getInstance().getStoreDetail(storeId)
    }

    fun saveUserStore(id: Long, isDefault: Boolean? = null): LiveData<Resource<SuccessResponse>> {
        // When isDefault is left out, the payload carries null for it.
        return ApiController.getInstance().saveUserStore(SaveUserStorePayload(id, isDefault))
    }

    fun setDefaultUserStore(id: Long): LiveData<Resource<SuccessResponse>> {
        return ApiController.getInstance().setDefaultUserStore(SaveDefaultUserStorePayload(id))
    }

    fun deleteUserStore(id: Long): LiveData<Resource<SuccessResponse>> {
        return ApiController.getInstance().deleteUserStore(id)
    }

    val mLatlngObservers = arrayListOf<(LatLng) -> Unit>()

    var mLocationPickerReload = MutableLiveData<Any>()
    var mAccountInfoReload = MutableLiveData<Any>()

    fun updateAccount(form: AccountViewModel2.UpdateAccountForm): LiveData<Resource<UpdateProfileResponse>> {
        // Each call gets its own LiveData, unlike updatePasswordModel, which is shared and
        // switches to each new form.
        return ApiController.getInstance().updateAccount(form)
    }
}
