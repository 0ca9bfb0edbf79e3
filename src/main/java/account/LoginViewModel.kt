/*
 * Drives sign-in, social sign-in and password reset for the account screens, and exposes the
 * cached addresses and stores plus a delivery-store lookup. Each public action pushes a payload
 * into a private TriggerLiveData. Chained switchMap and map stages then turn that payload into a
 * Resource that the screen observes through a getter. A successful sign-in stores the session
 * token first and then loads the profile, order history, stores and addresses together. It reduces
 * them to one AccountModel resource taken from the profile cache.
 */
package account

import android.text.Editable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import app.models.ItemList
import app.models.LabeledItemList
import app.session.SessionManager
import app.ui.TriggerLiveData
import app.ui.ViewUtils
import app.ui.base.CartViewModel

import com.evleza.production.common.user.Token
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.payloads.GetDeliveryStorePayload
import com.evleza.production.data.api.payloads.account.ForgotPasswordPayload
import com.evleza.production.data.api.payloads.account.SocialAuthPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.account.models.StoreModel

import java.util.ArrayList
import java.util.Comparator

open class LoginViewModel : CartViewModel() {

    private val loginTrigger = TriggerLiveData<Credentials>()
    /**
     * Because switchMap is used, a new credentials trigger drops the previous request chain, and
     * nothing runs until the LiveData is observed.
     */
    private val loginWithProfile = loginTrigger
        .switchMap { credentials -> AccountRepository.instance.loginTrigger(credentials) }
        .switchMap { resource -> loadUserData(resource.data) as MutableLiveData<ArrayList<Resource<Any>>> }
        .map { resources -> selectProfileResource(resources) }

    private val socialLoginTrigger = TriggerLiveData<SocialAuthPayload>()
    private val socialLoginWithProfile = socialLoginTrigger
        .switchMap { payload -> AccountRepository.instance.socialLoginTrigger(payload) }
        .switchMap { resource -> loadUserData(resource.data) as MutableLiveData<ArrayList<Resource<Any>>> }
        .map { resources -> selectProfileResource(resources) }

    /**
     * The token is stored before the four repository requests are created. A model without an
     * access token skips them and yields a one-element list holding an error resource, which
     * selectProfileResource then turns into an error result.
     */
    private fun loadUserData(model: AccountModel?): LiveData<*> {
        return if (model?.accessToken != null) {
            SessionManager.setToken(Token(accessToken = model.accessToken, refreshToken = model.refreshToken))

            ViewUtils.mergeSources(
                AccountRepository.instance.getProfile(),
                AccountRepository.instance.getOrderHistory(null),
                AccountRepository.instance.getUserStores(),
                AccountRepository.instance.getUserAddresses()
            )
        } else {
            MutableLiveData<ArrayList<Resource<Any>>>().also { it.value = arrayListOf(Resource(data = null, error = ResourceError())) }
        }
    }

    // Succeeds only when exactly one of the loaded resources holds the profile
    private fun selectProfileResource(list: ArrayList<*>): Resource<AccountModel> {
        // The matched list item is only a check. The returned model is built from the cached
        // profile, which is written back through updateProfileCache and then read again. When
        // there is no match or more than one, the result is a Resource with a ResourceError.
        return list.singleOrNull { (it as Resource<*>).data is ProfileResponse }?.let {
            AccountRepository.instance.updateProfileCache(
                AccountRepository.instance.getProfile(useCached = true).value
            )
            val resource = AccountRepository.instance.getProfile(useCached = true).value
            Resource<AccountModel>(data = AccountModel.CREATOR.fromProfileResponse(resource?.data), error = null)
        } ?: Resource<AccountModel>(data = null, error = ResourceError())
    }
    private val forgotPasswordTrigger = TriggerLiveData<ForgotPasswordPayload>()
    private val forgotPasswordResult = forgotPasswordTrigger
        .switchMap { payload -> AccountRepository.instance.forgotPassword(payload) }
        .map { resource ->
            when {
                // A loaded result passes on its data only. An error passes on data and error. Any
                // other state yields an empty Resource.
                resource.hasLoaded() -> Resource(data = resource.data)
                resource.hasError() -> Resource(data = resource.data, error = resource.error)
                else -> Resource()
            }
        }

    private val loginResult = loginTrigger
        .switchMap { credentials -> AccountRepository.instance.loginTrigger(credentials) }
        .map { resource ->
            when {
                // Data is checked before error, so a resource carrying both is reported as a
                // success and its token is stored.
                resource.data != null -> {
                    SessionManager.setToken(Token(accessToken = resource.data.accessToken, refreshToken = resource.data.refreshToken))
                    Resource<SuccessResponse>(data = SuccessResponse(success = true))
                }
                resource.error != null -> Resource<SuccessResponse>(data = null, error = resource.error)
                else -> Resource<SuccessResponse>()
            }
        }

    /**
     * This is a plain class, so two instances with the same values are not equal, and the password
     * stays in a CharArray.
     */
    class Credentials(val username: String, val pwd: CharArray)

    fun login(username: String, password: Editable) {
        /**
         * The password is copied character by character into a CharArray sized to its length,
         * without building a String. An empty field gives an empty array.
         */
        val chars = CharArray(password.length)
        password.getChars(0, chars.size, chars, 0)
        loginTrigger.trigger(Credentials(username = username, pwd = chars))
    }

    fun login(username: String, password: String) {
        loginTrigger.trigger(Credentials(username = username, pwd = password.toCharArray()))
    }

    fun socialLogin(accessToken: String, platform: String) {
        socialLoginTrigger.trigger(SocialAuthPayload(accessToken, platform))
    }

    fun isFacebookDisplayed(): Boolean {
        return SettingsRepository.instance.isFacebookDisplay
    }
    fun isGoogleDisplayed(): Boolean {
        return SettingsRepository.instance.isGoogleDisplay
    }
    fun forgotPassword(email: String) {
        forgotPasswordTrigger.trigger(ForgotPasswordPayload(username = email))
    }
    fun getSavedAddresses(): ItemList<SavedDeliveryAddressModel?>? {
        // This returns null when no addresses are cached. Otherwise the cached addresses are
        // converted and put in default-first order.
        return AccountRepository.instance.getCachedUserAddresses()?.let { addresses ->
            ItemList(
                ArrayList(
                    addresses.map(SavedDeliveryAddressModel.CREATOR::fromDataModel)
                        .sortedWith(DefaultAddressFirstComparator())
                )
            )
        }
    }

    fun getSavedStores(): LabeledItemList? {
        return AccountRepository.instance.getCachedUserStores()?.run {
            LabeledItemList(map { StoreModel.CREATOR.fromDataModel(it, true) }, null)
        }
    }

    /**
     * The key is whether isDefault is exactly false, and false sorts before true, so default
     * addresses come first. For example, the list [B not default, A default] gets keys [true,
     * false] and sorts to [A, B]. A null model gets key false and sorts with the defaults.
     * sortedWith is stable, so ties keep their cached order.
     */
    class DefaultAddressFirstComparator : Comparator<SavedDeliveryAddressModel?> {
        override
        fun compare(o1: SavedDeliveryAddressModel?, o2: SavedDeliveryAddressModel?) =
            compareValues(o1?.isDefault == false, o2?.isDefault == false)
    }

    private val deliveryStoreTrigger = TriggerLiveData<SelectedAddress>()
    /**
     * Each address pushed into the trigger is turned into a GetDeliveryStorePayload. A newer
     * address replaces the lookup already in flight.
     */
    private val deliveryStore =
        deliveryStoreTrigger.switchMap { address -> LocationsRepository.instance.getDeliveryStore(GetDeliveryStorePayload.from(address)) }

    fun getLoginWithProfile(): LiveData<Resource<AccountModel>> {
        return loginWithProfile
    }

    fun getSocialLoginWithProfile(): LiveData<Resource<AccountModel>> {
        return socialLoginWithProfile
    }

    fun getForgotPasswordResult(): LiveData<Resource<SuccessResponse>> {
        return forgotPasswordResult
    }

    fun getLoginResult(): LiveData<Resource<SuccessResponse>> {
        return loginResult
    }

    fun getDeliveryStoreTrigger(): TriggerLiveData<SelectedAddress> {
        return deliveryStoreTrigger
    }

    fun getDeliveryStore(): LiveData<Resource<StoreDataModel>> {
        return deliveryStore
    }

    // The sign-in and sign-up screens read these under the names of another version of this view
    // model.
    val loadingState = MutableLiveData<Boolean>()
    /**
     * The getter returns the same deliveryStore instance on every access.
     */
    val ignoredResults get() = deliveryStore
    /**
     * isDelivery, selectedAddressData, accountInfoReload and productsReload are not declared here
     * and come from CartViewModel.
     */
    fun isDeliverySelected() = isDelivery()
    fun savedAddresses() = getSavedAddresses()
    fun savedStores() = getSavedStores()
    fun selectedAddress() = selectedAddressData
    fun storeLookupRequest() = deliveryStoreTrigger
    fun storeLookupResult() = getDeliveryStore()
    fun loggedInState() = accountInfoReload
    /**
     * postValue can be called from any thread. Several posts made before the main thread runs
     * deliver only the last value.
     */
    fun reloadStoreData(needToUpdateDate: Boolean) = productsReload.postValue(needToUpdateDate)
}
