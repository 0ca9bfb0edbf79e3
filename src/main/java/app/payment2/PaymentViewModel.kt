/*
 * Drives the card and meal card screens. Each operation pairs a TriggerLiveData, which the screen
 * posts a payload to, with a result LiveData built by switchMap over a repository call. Most card
 * calls first clear the cached payment methods, and some also clear the profile cache, so later
 * reads fetch fresh data. Meal card save and delete add a map step that updates the cached
 * profile's meal card once a reply carries data. Further accessors expose gateway settings, the
 * session token and a shared change flag.
 */
package app.payment2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.GetCardsResponse
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.data.api.models.MealCardModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.models.UniversityDataModel
import com.evleza.production.data.api.payloads.AddCreditCardPayload
import com.evleza.production.data.api.payloads.SaveMealCardPayload
import com.evleza.production.data.api.payloads.UpdateCreditCardPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.PaymentRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.payment.models.PaymentModel

import app.ui.TriggerLiveData
import app.ui.getAppContext
import prefs.createAppPreferences
import app.ui.base.CartViewModel

class PaymentViewModel : CartViewModel {
    /**
     * Posting a payload here starts an add request; addCardResult then emits the repository's
     * responses for it.
     */
    val addCardTrigger: TriggerLiveData<AddCreditCardPayload?>
    val addCardResult: LiveData<Resource<GetCardsResponse>>
    val updateCardTrigger: TriggerLiveData<UpdateCreditCardPayload?>
    val updateCardResult: LiveData<Resource<GetCardsResponse>>
    val saveMealCardTrigger: TriggerLiveData<SaveMealCardPayload?>
    val saveMealCardResult: LiveData<Resource<MealCardModel>>
    /**
     * deleteCardTrigger and removeCardTrigger lead to the same steps: both clear the profile and
     * payment caches and call deleteCreditCard with the card's token, type and paymentGateway.
     */
    val deleteCardTrigger: TriggerLiveData<CardIdentifier>
    val deleteCardResult: LiveData<Resource<GetCardsResponse>>
    val removeCardTrigger: TriggerLiveData<CardIdentifier>
    val removeCardResult: LiveData<Resource<GetCardsResponse>>
    /**
     * Unit triggers carry no payload; posting any value reruns the request.
     */
    val deleteMealCardTrigger: TriggerLiveData<Unit>
    val deleteMealCardResult: LiveData<Resource<SuccessResponse>>
    val setDefaultCardTrigger: TriggerLiveData<DefaultPaymentMethodModel?>
    val setDefaultCardResult: LiveData<Resource<SuccessResponse>>
    val universitiesTrigger: TriggerLiveData<Unit>
    val universitiesResult: LiveData<Resource<List<UniversityDataModel>>>
    val userMealCardTrigger: TriggerLiveData<Unit>
    /**
     * The result type allows a resource whose meal card is null.
     */
    val userMealCardResult: LiveData<Resource<MealCardModel?>>

    /**
     * Each trigger is assigned before the result that wraps it, because switchMap reads the
     * trigger as the result is built; a result only runs its requests while it has an active
     * observer.
     */
    constructor() {
        addCardTrigger = TriggerLiveData()
        addCardResult = addCardTrigger.switchMap { a: AddCreditCardPayload? -> addCard(a) }
        updateCardTrigger = TriggerLiveData()
        updateCardResult = updateCardTrigger.switchMap { a: UpdateCreditCardPayload? -> updateCard(a) }
        saveMealCardTrigger = TriggerLiveData()
        // updateProfileMealCardOnSuccess runs on every resource the save request emits, so the
        // profile is updated whenever one of them carries data.
        saveMealCardResult = saveMealCardTrigger.switchMap { a: SaveMealCardPayload? ->
                saveMealCard(
                    a
                )
            }.map { input: Resource<MealCardModel> ->
            updateProfileMealCardOnSuccess(
                input
            )
        }
        deleteCardTrigger = TriggerLiveData()
        deleteCardResult =
            deleteCardTrigger.switchMap { a: CardIdentifier -> deleteCard(a) }
        removeCardTrigger = TriggerLiveData()
        removeCardResult =
            removeCardTrigger.switchMap { a: CardIdentifier -> removeCard(a) }
        deleteMealCardTrigger = TriggerLiveData()
        // The delete reply is mapped through clearProfileMealCard, which drops the profile's meal
        // card once a reply carries data.
        deleteMealCardResult = deleteMealCardTrigger.switchMap { input: Unit ->
                deleteMealCard2(
                    input
                )
            }.map { input: Resource<SuccessResponse> -> clearProfileMealCard(input) }
        setDefaultCardTrigger = TriggerLiveData()
        setDefaultCardResult = setDefaultCardTrigger.switchMap { a: DefaultPaymentMethodModel? ->
            setDefaultCard(
                a
            )
        }
        universitiesTrigger = TriggerLiveData()
        universitiesResult = universitiesTrigger.switchMap { input: Unit -> loadUniversities(input) }
        userMealCardTrigger = TriggerLiveData()
        userMealCardResult = userMealCardTrigger.switchMap { input: Unit -> loadUserMealCard(input) }
    }

    /**
     * The Unit argument is ignored; each trigger returns the repository's userMealCard LiveData.
     */
    private fun loadUserMealCard(input: Unit): LiveData<Resource<MealCardModel?>> {
        return PaymentRepository.getInstance().userMealCard
    }

    private fun loadUniversities(input: Unit): LiveData<Resource<List<UniversityDataModel>>> {
        return AccountRepository.getInstance().getStoreUniversities()
    }

    /**
     * Clears both caches before the request, so the profile and payment methods are refetched
     * afterwards; a null payload throws NullPointerException at a!!.
     */
    private fun setDefaultCard(a: DefaultPaymentMethodModel?): LiveData<Resource<SuccessResponse>> {
        AccountRepository.getInstance().clearProfileCache()
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance().setDefaultCreditCard(a!!)
    }

    /**
     * Only the payment method cache is cleared here, not the profile cache; a null payload throws
     * at a!!.
     */
    private fun updateCard(a: UpdateCreditCardPayload?): LiveData<Resource<GetCardsResponse>>? {
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance().updateCreditCard(a!!)
    }

    /**
     * Same steps as updateCard, for a new card.
     */
    private fun addCard(a: AddCreditCardPayload?): LiveData<Resource<GetCardsResponse>>? {
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance().addCreditCard(a!!)
    }

    /**
     * Leaves the caches alone; the map step in the constructor clears them once the save returns
     * data.
     */
    private fun saveMealCard(a: SaveMealCardPayload?): LiveData<Resource<MealCardModel>> {
        return PaymentRepository.getInstance().saveMealCard(a!!)
    }

    /**
     * Success is judged by non-null data alone: a resource with both data and an error still
     * updates the profile, while one with null data passes through untouched.
     */
    private fun updateProfileMealCardOnSuccess(it: Resource<MealCardModel>): Resource<MealCardModel> {
        if (it.getData() != null) {
            AccountRepository.getInstance().updateProfileMealCard(it.getData())
            PaymentRepository.getInstance().clearPaymentMethodCache()
        }
        return it
    }

    /**
     * Ignores its argument, as the delete request takes no payload.
     */
    private fun deleteMealCard2(a: Unit?): LiveData<Resource<SuccessResponse>> {
        return PaymentRepository.getInstance().deleteMealCard()
    }

    /**
     * Passing null to updateProfileMealCard removes the meal card from the cached profile; this
     * happens only when the delete reply has data.
     */
    private fun clearProfileMealCard(it: Resource<SuccessResponse>): Resource<SuccessResponse> {
        if (it.getData() != null) {
            AccountRepository.getInstance().updateProfileMealCard(null)
            PaymentRepository.getInstance().clearPaymentMethodCache()
        }
        return it
    }

    /**
     * paymentGateway is read at call time, so the card is deleted through whichever gateway is
     * current at that moment.
     */
    private fun removeCard(a: CardIdentifier): LiveData<Resource<GetCardsResponse>> {
        AccountRepository.getInstance().clearProfileCache()
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance()
            .deleteCreditCard(a.getToken(), a.getType(), paymentGateway)
    }

    private fun deleteCard(a: CardIdentifier): LiveData<Resource<GetCardsResponse>> {
        AccountRepository.getInstance().clearProfileCache()
        PaymentRepository.getInstance().clearPaymentMethodCache()
        return PaymentRepository.getInstance()
            .deleteCreditCard(a.getToken(), a.getType(), paymentGateway)
    }

    // True only when exactly one payment method is marked as default
    fun hasDefaultPaymentMethod(): Boolean {
        // Reads the current value of getPaymentOptions(true, paymentGateway) without waiting; if
        // nothing has loaded yet, the answer is false.
        val paymentModelResource: Resource<PaymentModel> =
            PaymentRepository.getInstance().getPaymentOptions(true, paymentGateway).value ?: return false
        // singleOrNull yields null both for no default and for several, so two methods marked
        // default give false.
        return paymentModelResource.getData()?.paymentMethods?.singleOrNull {
            it.mDefault
        } != null
    }

    /**
     * Read from SettingsRepository on every access, so it follows the setting as it changes.
     */
    val isGatewayBamboraEnabled: Boolean
        get() = SettingsRepository.getInstance().isGateWayBamboraEnabled

    /** The web card form tokenizes for the Bambora gateway; the native form encrypts for Chase. */
    fun isWebCreditCardEnabled() = isGatewayBamboraEnabled

    /** The app session token the API requests carry, sent along with a new or changed card. */
    fun getSessionToken() = createAppPreferences(getAppContext()).sessionToken

    // The screens post here when a card was saved or removed, each under the name it uses.
    val cardsUpdated = MutableLiveData<Boolean>()
    /**
     * cardsChanged and paymentsChanged both return the cardsUpdated object, so a value posted
     * under any of the three names reaches observers of all three.
     */
    val cardsChanged get() = cardsUpdated
    fun paymentsChanged() = cardsUpdated

    // The card requests and their results under the function names the payment list uses.
    fun addCardRequest() = addCardTrigger
    fun updateCardRequest() = updateCardTrigger
    /**
     * Calling addCardResult() returns the same LiveData as reading the addCardResult property.
     */
    fun addCardResult() = addCardResult
    fun updateCardResult() = updateCardResult

    /**
     * Pairs a card's token and type, the two values deleteCreditCard takes to identify the card to
     * remove.
     */
    class CardIdentifier(private val token: String, private val type: String) {
        fun getToken(): String {
            return token
        }

        fun getType(): String {
            return type
        }
    }

}
