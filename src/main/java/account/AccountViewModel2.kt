/*
 * Drives the account screens by sending requests to the shared AccountRepository instance and
 * reshaping what comes back. Profile update, password change and new-password reset each have
 * their own TriggerLiveData. A call such as updateProfile fires that trigger, switchMap swaps in
 * the repository LiveData for the request, and map turns the result into the Resource a screen
 * observes. Registration and club sign-up push into the repository's own triggers instead. Because
 * map and switchMap only run while observed, the side effects in the mapping functions happen only
 * when a screen observes the matching result.
 */
package account

import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.session.SessionManager
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.common.user.Token
import com.evleza.production.data.api.AddressComponent
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ContactNumberModel
import com.evleza.production.data.api.models.LoyaltyTokenModel
import com.evleza.production.data.api.models.SetNewPasswordResponse
import com.evleza.production.data.api.models.UpdateProfileResponse
import com.evleza.production.data.api.payloads.Address
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyCardPayload
import com.evleza.production.data.api.payloads.account.RegisterAccountClub1111Model
import com.evleza.production.data.api.payloads.account.RegisterAccountPayload
import com.evleza.production.data.api.payloads.account.SetNewPasswordPayload
import com.evleza.production.data.api.payloads.account.UpdateAccountPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.modules.account.models.AccountModel

class AccountViewModel2 : CartViewModel() {

    private val registerModel: LiveData<Resource<LoyaltyTokenModel>> = AccountRepository.instance
        .registerClub1111Model
    fun getRegisterClub1111Model2(): LiveData<Resource<LoyaltyTokenModel>> {
        return registerModel
    }

    /**
     * Cast to MutableLiveData so detachRegisterObserver and clearRegistrationState can reset it;
     * the cast throws ClassCastException at construction if the repository's registerModel is not
     * a MutableLiveData.
     */
    private val registerModelLiveData: MutableLiveData<Resource<AccountModel>> = AccountRepository.instance
        .registerModel as MutableLiveData<Resource<AccountModel>>

    /**
     * @return the registerModelLiveData
     */
    fun getRegisterModel2(): MutableLiveData<Resource<AccountModel>> {
        return registerModelLiveData
    }

    private val profileUpdateTrigger: TriggerLiveData<UpdateAccountForm> = TriggerLiveData<UpdateAccountForm>()
    /**
     * switchMap drops the previous request when updateProfile fires again, so only the newest
     * update's result reaches observers.
     */
    val profileUpdateResult: LiveData<Resource<*>> =
        profileUpdateTrigger.switchMap { updateAccountRequest(it) }.map { mapProfileUpdateResult(it) }

    private val passwordUpdateTrigger: TriggerLiveData<UpdateAccountForm> = TriggerLiveData<UpdateAccountForm>()
    /**
     * Makes the same repository updateAccount call as the profile path, but keeps the whole
     * UpdateProfileResponse and stores returned tokens instead of refreshing the profile.
     */
    val passwordUpdateResult: LiveData<Resource<*>> =
        passwordUpdateTrigger.switchMap { updateAccount(it) }.map { storeTokensFromUpdate(it) }

    private val updatePasswordModel: LiveData<Resource<UpdateProfileResponse>> = AccountRepository.instance
        .updatePasswordModel

    private fun updateAccountRequest(form: UpdateAccountForm): LiveData<Resource<UpdateProfileResponse>> {
        return AccountRepository.instance
            .updateAccount(form)
    }

    /**
     * On a loaded result the profile cache is cleared first and profileTrigger fired next, so
     * profileModel reloads after the change; the response is then reduced to its success value. An
     * error keeps that value together with the error. Any state that is neither loaded nor error
     * becomes an empty Resource, dropping its data.
     */
    private fun mapProfileUpdateResult(resource: Resource<*>): Resource<*> {
        return if (resource.hasLoaded()) {
            AccountRepository.instance.clearProfileCache()
            refreshProfile()
            Resource(
                if (resource.getData() != null) (resource.getData() as UpdateProfileResponse).success else null
            )
        } else if (resource.hasError()) {
            Resource(
                if (resource.getData() != null) (resource.getData() as UpdateProfileResponse).success else null,
                resource.getError()
            )
        } else {
            Resource()
        }
    }

    private val profileModel: LiveData<Resource<AccountModel>> = AccountRepository.instance
        .profileModel
    fun getProfileModel4(): LiveData<Resource<AccountModel>> {
        return profileModel
    }

    private fun updateAccount(form: UpdateAccountForm): LiveData<Resource<UpdateProfileResponse>> {
        return AccountRepository.instance
            .updateAccount(form)
    }

    private val setNewPasswordTrigger: TriggerLiveData<SetNewPasswordPayload> =
        TriggerLiveData<SetNewPasswordPayload>()
    private val setNewPasswordResult: LiveData<Resource<*>> =
        setNewPasswordTrigger.switchMap { requestNewPassword(it) }.map { mapSetNewPasswordResult(it) }

    fun getSetNewPasswordResult(): LiveData<Resource<*>> {
        return setNewPasswordResult
    }

    private fun requestNewPassword(payload: SetNewPasswordPayload): LiveData<Resource<SetNewPasswordResponse>> {
        return AccountRepository.instance
            .setNewPasswordPayload(payload)
    }

    /**
     * Works like mapProfileUpdateResult but passes on the response's status instead of success,
     * and touches no cache or session.
     */
    private fun mapSetNewPasswordResult(resource: Resource<*>): Resource<*> {
        return if (resource.hasLoaded()) {
            Resource(if (resource.getData() != null) (resource.getData() as SetNewPasswordResponse).status else null)
        } else if (resource.hasError()) {
            Resource(
                if (resource.getData() != null) (resource.getData() as SetNewPasswordResponse).status else null,
                resource.getError()
            )
        } else {
            Resource()
        }
    }

    fun submitClubRegistration(
        address: Address?,
        addressNote: List<AddressComponent>?,
        apartment: String?,
        birthDate: String?,
        language: String?,
        updatesRequired: Boolean?,
        cardRegistered: Boolean?,
        cardNumber: String?,
        cardPin: String?,
        loyaltyToken: String?
    ) {
        // cardRegistered true sends the club model flagged true with no card, whatever cardNumber
        // holds. Otherwise a card is sent only when cardNumber is non-empty and cardPin non-null,
        // and if neither holds nothing is triggered: for example, cardRegistered false, cardNumber
        // "" and cardPin "1234" sends no request. cardPin is parsed with toInt, so a non-numeric
        // pin throws NumberFormatException here.
        if (cardRegistered == true) {
            AccountRepository.instance.registerAccountClub1111Trigger.trigger(
                RegisterAccountClub1111Model(
                    address, addressNote,
                    apartment, birthDate, language, updatesRequired, true, null, loyaltyToken
                )
            )
        } else if (!TextUtils.isEmpty(cardNumber) && cardPin != null) {
            AccountRepository.instance.registerAccountClub1111Trigger.trigger(
                RegisterAccountClub1111Model(
                    address, addressNote,
                    apartment, birthDate, language, updatesRequired,
                    false,
                    LoyaltyCardPayload(
                        cardNumber!!,
                        cardPin.toInt()
                    ), loyaltyToken
                )
            )
        }
    }

    /**
     * Resets the registration result and detaches the given observer.
     *
     * @param observer - callback
     */
    fun detachRegisterObserver(observer: Observer<in Resource<AccountModel>>) {
        // The empty Resource is set before the observer is removed, so an active observer receives
        // it through setValue before being detached; setValue must run on the main thread.
        registerModelLiveData.setValue(Resource<AccountModel>())
        registerModelLiveData.removeObserver(observer)
    }

    fun submitNewPassword(password: String, payload: String) {
        val newPasswordPayload = SetNewPasswordPayload(password, payload)
        setNewPasswordTrigger.trigger(newPasswordPayload)
    }

    fun submitRegistration(
        accountModel: AccountModel,
        password: CharArray,
        address: Address? = null,
        addresses: List<AddressComponent>? = null,
        firstName: String?= null,
        lastName: String?=null,
        emailAddress: String?=null,
        marketingOptIn: Boolean? = true,
        isNewClubMember: Boolean? = false,
        loyaltyCardId: String? = null,
        loyaltyPin: Int? = null,
        langPreference: String ? = null
    ) {
        // Stays null unless the user is a new club member or has a non-empty card id and a pin,
        // and the null is then passed into charPayloadFrom. Only the card branch puts
        // langPreference into the club model.
        var clubRegistrationModel: RegisterAccountClub1111Model? = null
        if (isNewClubMember == true) {
            clubRegistrationModel = RegisterAccountClub1111Model(
                address, addresses,
                firstName, lastName, emailAddress, marketingOptIn, true, null
            )
        } else if (!TextUtils.isEmpty(loyaltyCardId) && loyaltyPin != null) {
            clubRegistrationModel = RegisterAccountClub1111Model(
                address, addresses,
                firstName, lastName, emailAddress, marketingOptIn,
                false,
                LoyaltyCardPayload(
                    loyaltyCardId!!,
                    loyaltyPin
                ), langPreference
            )
        }
        val registerAccountPayload: RegisterAccountForm = RegisterAccountPayload.charPayloadFrom(
            accountModel,
            password,
            clubRegistrationModel
        )
        AccountRepository.instance.registerAccountTrigger.emit(registerAccountPayload)
    }

    fun updateProfile(accountModel: AccountModel) {
        val updateAccountPayload: UpdateAccountForm = UpdateAccountPayload.charPayloadFrom(accountModel)
        profileUpdateTrigger.trigger(updateAccountPayload)
    }

    fun updatePassword(
        accountModel: AccountModel,
        password: Editable,
        currentPwd: Editable
    ) {
        // The Editable contents are copied into new CharArrays with getChars, so no password
        // String is created here on the way to UpdateAccountPayload.
        val password1 = CharArray(password.length)
        password.getChars(0, password.length, password1, 0)
        val currentPwd1 = CharArray(currentPwd.length)
        currentPwd.getChars(0, currentPwd.length, currentPwd1, 0)
        val updateAccountPayload: UpdateAccountForm = UpdateAccountPayload.charPayloadFrom(
            accountModel, password1,
            currentPwd1
        )
        passwordUpdateTrigger.trigger(updateAccountPayload)
    }

    /**
     * On a loaded result with a non-null accessToken, the session token is replaced by a Token
     * built from that access token and the response's refreshToken. Without an accessToken the
     * session is left as it is. The full response is passed on for loaded and error states, while
     * any other state becomes an empty Resource.
     */
    private fun storeTokensFromUpdate(resource: Resource<*>): Resource<*> {
        return if (resource.hasLoaded()) {
            (resource.getData() as UpdateProfileResponse?)?.accessToken?.let { accessToken ->
                SessionManager.setToken(
                    Token(
                        accessToken,
                        (resource.getData() as UpdateProfileResponse).refreshToken
                    )
                )
            }
            Resource(resource.getData())
        } else if (resource.hasError()) {
            Resource(resource.getData(), resource.getError())
        } else {
            Resource()
        }
    }

    fun clearProfileCache3() {
        AccountRepository.instance.clearProfileCache()
    }

    fun getCachedAccount(): AccountModel? {
        return AccountRepository.instance.cachedAccountModel()
    }

    // The sign-up and club screens read these under the names of another version of this view
    // model.
    @get:JvmName("profileModel4Data")
    val profileModel4 get() = getProfileModel4()
    @get:JvmName("registerClub1111Model2Data")
    val registerClub1111Model2 get() = getRegisterClub1111Model2()
    @get:JvmName("cachedAccountData")
    val cachedAccount get() = getCachedAccount()
    fun clearCachedAccount() = clearProfileCache3()
    fun registrationResult() = getRegisterModel2()
    fun removeRegistrationObserver(observer: Observer<in Resource<AccountModel>>) = detachRegisterObserver(observer)
    /**
     * Resets the registration result like detachRegisterObserver but leaves every observer
     * attached.
     */
    fun clearRegistrationState() = registerModelLiveData.setValue(Resource<AccountModel>())
    fun accountUpdates() = profileUpdateResult
    /**
     * Both the property and the function return the inherited accountInfoReload, so either call
     * style reads the same LiveData.
     */
    val loggedInState get() = accountInfoReload
    fun loggedInState() = accountInfoReload

    /** The club card of the signed-in account, loaded by loadLoyaltyCardByToken. */
    val loyaltyCardLiveData get() = club1111Balance
    fun loadLoyaltyCardByToken(token: String, useCached: Boolean) =
        LoyaltyClub11Repository.instance.fetchClub11Balance(token, useCached)

    /**
     * mapProfileUpdateResult calls this after each loaded profile update, firing profileTrigger
     * with a default ProfilePayload.
     */
    fun refreshProfile() {
        AccountRepository.instance.profileTrigger
            .trigger(AccountRepository.ProfilePayload())
    }

    class RegisterAccountForm(
        val accountId: String?,
        val lastName: String,
        val addresses: List<*>?,
        val contactNumber: ContactNumberModel,
        val loyaltyCardId: Int?,
        val langPreference: String,
        val marketingOptIn: Boolean,
        val firstName: String,
        val smsOptIn: Boolean,
        val emailAddress: String?,
        val middleName: String?,
        val password: CharArray,
        val nickname: String?,
        val subscribed: Boolean?,
        val clubRegistrationModel: RegisterAccountClub1111Model?
    )

    class UpdateAccountForm(
        val accountId: String?,
        val lastName: String?,
        val firstName: String?,
        val email: String?,
        val phone: String?,
        val contactNumber: ContactNumberModel?,
        val marketingOptIn: Boolean?,
        val smsOptIn: Boolean?,
        val langPreference: String?,
        val password: CharArray?,
        val currentPassword: CharArray?
    )
}
