package app.payment2

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import core.lazy.UnitObject

import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CreditCardModel
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.data.api.models.MealCardModel
import com.evleza.production.data.api.models.UniversityList
import com.evleza.production.data.api.payloads.AddCreditCardPayload
import com.evleza.production.data.api.payloads.SaveMealCardPayload
import com.evleza.production.data.api.payloads.UpdateCreditCardPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.PaymentRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.payment.models.PaymentModel

import app.ui.TriggerLiveData
import app.ui.base.CartViewModel

class PaymentViewModel : CartViewModel {
    private val addCardTrigger: TriggerLiveData
    private val addCardResult: LiveData<Resource<CreditCardModel>>
    private val updateCardTrigger: TriggerLiveData
    private val updateCardResult: LiveData<Resource<CreditCardModel>>
    private val saveMealCardTrigger: TriggerLiveData
    private val saveMealCardResult: LiveData<Resource<MealCardModel>>
    private val deleteCardTrigger: TriggerLiveData
    private val deleteCardResult: LiveData<Resource<Boolean>>
    private val removeCardTrigger: TriggerLiveData
    private val removeCardResult: LiveData<Resource<Boolean>>
    private val deleteMealCardTrigger: TriggerLiveData
    private val deleteMealCardResult: LiveData<Resource<Boolean>>
    private val setDefaultCardTrigger: TriggerLiveData
    private val setDefaultCardResult: LiveData<Resource<DefaultPaymentMethodModel>>
    private val universitiesTrigger: TriggerLiveData
    private val universitiesResult: LiveData<Resource<UniversityList>>
    private val userMealCardTrigger: TriggerLiveData
    private val userMealCardResult: LiveData<Resource<MealCardModel>?>

    /**
     * Each operation pairs a trigger with a result LiveData. switchMap starts one repository call
     * per trigger emission and detaches the previous call, so observers see only the latest call's
     * values. No call starts while the result is unobserved.
     */
    constructor() {
        addCardTrigger = TriggerLiveData()
        addCardResult = Transformations.switchMap(
            addCardTrigger
        ) { a: AddCreditCardPayload? -> addCard(a) }
        updateCardTrigger = TriggerLiveData()
        updateCardResult = Transformations.switchMap(
            updateCardTrigger
        ) { a: UpdateCreditCardPayload? -> updateCard(a) }
        saveMealCardTrigger = TriggerLiveData()
        // map runs on every emission of the save call, so the profile and cache updates repeat for
        // each emitted value that carries data.
        saveMealCardResult = Transformations.map(
            Transformations.switchMap(saveMealCardTrigger) { a: SaveMealCardPayload? ->
                saveMealCard(
                    a
                )
            }
        ) { input: Resource<MealCardModel> ->
            updateProfileMealCardOnSuccess(
                input
            )
        }
        deleteCardTrigger = TriggerLiveData()
        // deleteCard and removeCard make the same repository call. The two triggers differ only in
        // which result LiveData reports back.
        deleteCardResult =
            Transformations.switchMap(deleteCardTrigger) { a: CardIdentifier -> deleteCard(a) }
        removeCardTrigger = TriggerLiveData()
        removeCardResult =
            Transformations.switchMap(removeCardTrigger) { a: CardIdentifier -> removeCard(a) }
        deleteMealCardTrigger = TriggerLiveData()
        deleteMealCardResult = Transformations.map(
            Transformations.switchMap(deleteMealCardTrigger) { input: UnitObject ->
                deleteMealCard2(
                    input
                )
            }
        ) { input: Resource<Boolean> -> clearProfileMealCard(input) }
        setDefaultCardTrigger = TriggerLiveData()
        setDefaultCardResult = Transformations.switchMap(
            setDefaultCardTrigger
        ) { a: DefaultPaymentMethodModel? ->
            setDefaultCard(
                a
            )
        }
        universitiesTrigger = TriggerLiveData()
        universitiesResult = Transformations.switchMap(
            universitiesTrigger
        ) { input: UnitObject -> loadUniversities(input) }
        userMealCardTrigger = TriggerLiveData()
        userMealCardResult = Transformations.switchMap(
            userMealCardTrigger
        ) { input: UnitObject -> loadUserMealCard(input) }
    }

    /**
     * The trigger value is ignored. Every emission reloads the user's meal card.
     */
    private fun loadUserMealCard(input: UnitObject): LiveData<Resource<MealCardModel>?> {
        return PaymentRepository.getInstance().getUserMealCard()
    }

    private fun loadUniversities(input: UnitObject): LiveData<Resource<UniversityList>> {
        return AccountRepository.getInstance().getStoreUniversities()
    }

    /**
     * Both caches are cleared before the request starts, so reads made during the request fetch
     * fresh data. A null trigger value throws a NullPointerException here.
     */
    private fun setDefaultCard(a: DefaultPaymentMethodModel?): LiveData<Resource<DefaultPaymentMethodModel>> {
        AccountRepository.getInstance().clearProfileCache()
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance().setDefaultCreditCard(a!!)
    }

    /**
     * The payment method cache is cleared before the update is sent. A null payload throws a
     * NullPointerException.
     */
    private fun updateCard(a: UpdateCreditCardPayload?): LiveData<Resource<CreditCardModel>> {
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance().updateCreditCard(a!!)
    }

    /**
     * The payment method cache is cleared before the add is sent. A null payload throws a
     * NullPointerException.
     */
    private fun addCard(a: AddCreditCardPayload?): LiveData<Resource<CreditCardModel>> {
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance().addCreditCard(a!!)
    }

    private fun saveMealCard(a: SaveMealCardPayload?): LiveData<Resource<MealCardModel>> {
        return PaymentRepository.getInstance().saveMealCard(a!!)
    }

    /**
     * The profile and cache are updated only when data is present. Resources that carry only an
     * error pass through untouched.
     */
    private fun updateProfileMealCardOnSuccess(it: Resource<MealCardModel>): Resource<MealCardModel> {
        if (it.getData() != null) {
            AccountRepository.getInstance().updateProfileMealCard(it.getData())
            PaymentRepository.getInstance().clearPaymentMethodCache()
        }
        return it
    }

    private fun deleteMealCard2(a: UnitObject?): LiveData<Resource<Boolean>> {
        return PaymentRepository.getInstance().deleteMealCard()
    }

    /**
     * Any non-null data clears the profile meal card, false included. Resources without data pass
     * through unchanged.
     */
    private fun clearProfileMealCard(it: Resource<Boolean>): Resource<Boolean> {
        if (it.getData() != null) {
            AccountRepository.getInstance().updateProfileMealCard(null)
            PaymentRepository.getInstance().clearPaymentMethodCache()
        }
        return it
    }

    /**
     * This makes the same request as deleteCard, clearing the profile and payment caches first.
     */
    private fun removeCard(a: CardIdentifier): LiveData<Resource<Boolean>> {
        AccountRepository.getInstance().clearProfileCache()
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance()
            .deleteCreditCard(a.getToken(), a.getType(), paymentGateway)
    }

    private fun deleteCard(a: CardIdentifier): LiveData<Resource<Boolean>> {
        AccountRepository.getInstance().clearProfileCache()
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance()
            .deleteCreditCard(a.getToken(), a.getType(), paymentGateway)
    }

    fun getAddCardResult(): LiveData<Resource<CreditCardModel>> {
        return addCardResult
    }

    fun getSaveMealCardTrigger(): TriggerLiveData {
        return saveMealCardTrigger
    }

    fun getSaveMealCardResult(): LiveData<Resource<MealCardModel>> {
        return saveMealCardResult
    }

    fun getDeleteMealCardTrigger(): TriggerLiveData {
        return deleteMealCardTrigger
    }

    fun getDeleteMealCardResult(): LiveData<Resource<Boolean>> {
        return deleteMealCardResult
    }

    fun getRemoveCardTrigger(): TriggerLiveData {
        return removeCardTrigger
    }

    fun getRemoveCardResult(): LiveData<Resource<Boolean>> {
        return removeCardResult
    }

    fun getDeleteCardTrigger(): TriggerLiveData {
        return deleteCardTrigger
    }

    fun getDeleteCardResult(): LiveData<Resource<Boolean>> {
        return deleteCardResult
    }

    fun getUniversitiesTrigger(): TriggerLiveData {
        return universitiesTrigger
    }

    fun getUniversitiesResult(): LiveData<Resource<UniversityList>> {
        return universitiesResult
    }

    fun getSetDefaultCardTrigger(): TriggerLiveData {
        return setDefaultCardTrigger
    }

    fun getSetDefaultCardResult(): LiveData<Resource<DefaultPaymentMethodModel>> {
        return setDefaultCardResult
    }

    fun getUpdateCardTrigger(): TriggerLiveData {
        return updateCardTrigger
    }

    fun getUpdateCardResult(): LiveData<Resource<CreditCardModel>> {
        return updateCardResult
    }

    // True only when exactly one payment method is marked as default
    fun hasDefaultPaymentMethod(): Boolean {
        // Reads the repository's current value without observing it. If no value is held yet, this
        // returns false.
        val paymentModelResource: Resource<PaymentModel> =
            PaymentRepository.getInstance().getPaymentOptions(true, paymentGateway).value ?: return false
        // singleOrNull yields null both when no method is default and when more than one is. Null
        // data or a null method list also gives false.
        return paymentModelResource.getData()?.paymentMethods?.singleOrNull {
            it.mDefault
        } != null
    }

    val isGatewayBamboraEnabled: Boolean
        get() = SettingsRepository.getInstance().isGateWayBamboraEnabled

    /**
     * This is the value sent through the delete and remove triggers. token and type are passed to
     * deleteCreditCard unchanged.
     */
    class CardIdentifier(private val token: String, private val type: String) {
        fun getToken(): String {
            return token
        }

        fun getType(): String {
            return type
        }
    }

    fun getAddCardTrigger(): TriggerLiveData {
        return addCardTrigger
    }
}
