/*
 * Supplies payment choices and card operations to the screens as LiveData, through one shared
 * repository. For the in-app list it first loads the profile, then the saved cards through the
 * mCards cache. It then asks the Google Pay helper whether Google Pay is available and combines
 * cards, profile and settings into a PaymentModel, which mPaymentOptions caches again. Pay-at-door
 * choices are built locally and kept in mPaymentDoorOptions. clearPaymentMethodCache resets all of
 * these together. init must run before any call that reaches verifyIfHasGooglePay.
 */
package com.evleza.production.data.repos

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.evleza.production.R
import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Cache
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.data.api.models.GetCardsResponse
import com.evleza.production.data.api.models.MealCardModel
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.payloads.AddCreditCardPayload
import com.evleza.production.data.api.payloads.SaveDefaultCreditCardPayload
import com.evleza.production.data.api.payloads.SaveMealCardPayload
import com.evleza.production.data.api.payloads.UpdateCreditCardPayload
import com.evleza.production.modules.payment.models.PaymentModel

import app.ui.ViewUtils

import googlepay.GooglePayHelper

/**
 * The constructor is private, so all callers share the one object from instance and share its
 * caches.
 */
class PaymentRepository private constructor() {

    private val TAG = PaymentRepository::class.java.simpleName

    /**
     * lateinit: verifyIfHasGooglePay throws UninitializedPropertyAccessException if init has not
     * been called yet.
     */
    private lateinit var googlePayHelper : GooglePayHelper

    /**
     * Holds the last card response; hasPaymentMethodCache reports on it and
     * clearPaymentMethodCache empties it.
     */
    private var mCards: Cache<Resource<GetCardsResponse>> = Cache()

    /**
     * A second cache layer over the combined result of getPaymentMethods, used by
     * getPaymentOptions.
     */
    private val mPaymentOptions: Cache<Resource<PaymentModel>> = Cache()

    /**
     * Posted as null by clearPaymentMethodCache, so observers see the selection dropped whenever
     * the caches are reset.
     */
    val selectedPaymentModel : MutableLiveData<PaymentModel?> = MutableLiveData()

    var mPayInApp: Boolean = true

    /**
     * Starts as an empty PaymentModel, and getPaymentDoorOptions treats an empty method list as
     * "not built yet".
     */
    private var mPaymentDoorOptions = PaymentModel()

    /**
     * Must be called before getPaymentOptions or verifyIfHasGooglePay, because both depend on
     * googlePayHelper.
     */
    fun init(helper: GooglePayHelper) {
        this.googlePayHelper = helper
    }

    // Builds the payment options from the saved cards once Google Pay availability is known
    private fun getPaymentMethods(
        useCached: Boolean = false,
        gateway: String
    ): LiveData<Resource<PaymentModel>> {
        // The card request goes through mCards, so hasPaymentMethodCache and
        // clearPaymentMethodCache act on the cards cached here. It follows the profile, loaded
        // again when its cache was emptied, so the profile is held when the cards arrive.
        val getCardResourceLiveData = AccountRepository.instance.getProfile(true).switchMap {
            ViewUtils.loadWithCache(mCards, ApiController.instance.getCreditCards(gateway), useCached)
        }

        // Each new card emission runs this block again and returns a fresh LiveData, which
        // switchMap then observes in place of the previous one.
        return getCardResourceLiveData.switchMap { cardResponse ->
            val paymentResourceLiveData = MutableLiveData<Resource<PaymentModel>>()

            // A card error is passed on with null data, and the Google Pay check is skipped.
            if (cardResponse.hasError()) {
                paymentResourceLiveData.postValue(Resource(null, cardResponse.error))
            } else {
                // A value is posted only if card data and profile data are non-null. Otherwise the
                // returned LiveData never gets a value.
                verifyIfHasGooglePay({ hasGooglePay ->
                    if (cardResponse.data != null) {
                        // The profile loaded above, read from its cache.
                        val profileResource = AccountRepository.instance.getProfile(true).value

                        if (profileResource != null) {

                            if (profileResource.data != null) {
                                // Taken from settings when the result is built, so a later
                                // settings change needs a new load to show up.
                                val addTopLevelGateway = SettingsRepository.instance.isPayPalEnabled

                                // Google Pay is offered only when the device check passed and the
                                // setting is enabled; either one false leaves it out.
                                var shouldAddGPay = hasGooglePay && SettingsRepository.instance.isGPayEnabled

                                paymentResourceLiveData.postValue(
                                    Resource(
                                        PaymentModel.FACTORY.createPaymentModel(
                                            cardResponse.data,
                                            shouldAddGPay,
                                            profileResource.data,
                                            addTopLevelGateway
                                        )
                                    )
                                )
                            }
                        }
                    }
                }, {
                    // The failure message from the helper becomes the error, so a failed Google
                    // Pay check fails the whole list even when the cards loaded.
                    paymentResourceLiveData.postValue(Resource(null, ResourceError(it)))
                })
            }

            return@switchMap paymentResourceLiveData
        }
    }

    /**
     * Neither this nor the other card calls below clears mCards, so a cached card list stays stale
     * until clearPaymentMethodCache is called.
     */
    fun addCreditCard(payload: AddCreditCardPayload): LiveData<Resource<GetCardsResponse>>? {
        return ApiController.instance.addCreditCard(payload)
    }

    fun deleteCreditCard(
        token: String,
        type: String,
        gateway: String
    ): LiveData<Resource<GetCardsResponse>> {
        return ApiController.instance.deleteCreditCard(token, type, gateway)
    }

    fun deleteMealCard(): LiveData<Resource<SuccessResponse>> {
        return ApiController.instance.deleteMealCard()
    }

    fun saveMealCard(payload: SaveMealCardPayload): LiveData<Resource<MealCardModel>> {
        return ApiController.instance.saveMealCard(payload)
    }

    fun updateCreditCard(payload: UpdateCreditCardPayload): LiveData<Resource<GetCardsResponse>>? {
        return ApiController.instance.updateCreditCard(payload)
    }

    fun setDefaultCreditCard(payload: DefaultPaymentMethodModel): LiveData<Resource<SuccessResponse>> {
        return ApiController.instance
            .setDefaultCreditCard(SaveDefaultCreditCardPayload(payload))
    }


    fun verifyIfHasGooglePay(
        onSuccess: (Boolean) -> Unit, onFailure: (String) -> Unit
    ) {
        googlePayHelper.checkGooglePay(onSuccess, onFailure)
    }

    /**
     * Always builds a new model and replaces mPaymentDoorOptions, even if one already exists. Cash
     * starts selected, and only the debit entry shows extraFee, or the fixed text when extraFee is
     * null.
     */
    fun createDoorPaymentMethods(context: Context, extraFee: String?): PaymentModel? {

        val paymentModel = PaymentModel()

        val methodCash = PaymentModel.PaymentMethod().apply {
            mId = 4
            mName = context.getString(R.string.payment_select_door_cash)
            mImgRes = R.drawable.payment_door_cash
            mSelected = true
        }

        val methodCredit = PaymentModel.PaymentMethod().apply {
            mId = 5
            mName = context.getString(R.string.payment_select_door_credit)
            mImgRes = R.drawable.payment_door_credit
        }

        val methodDebit = PaymentModel.PaymentMethod().apply {
            mId = 6
            mName = context.getString(R.string.payment_select_door_debit)
            mNumber = extraFee ?: "Extra Fee $0.25"
            mImgRes = R.drawable.payment_door_debit
        }

        val methodGiftCard = PaymentModel.PaymentMethod().apply {
            mId = 7
            mName = context.getString(R.string.payment_select_door_gift)
            mImgRes = R.drawable.payment_door_gift
        }

        paymentModel.paymentMethods.add(methodCash)
        paymentModel.paymentMethods.add(methodCredit)
        paymentModel.paymentMethods.add(methodDebit)
        paymentModel.paymentMethods.add(methodGiftCard)

        mPaymentDoorOptions = paymentModel

        return paymentModel
    }

    /**
     * Builds the list only while it is empty, so extraFee counts only on the first call. For
     * example, a call with "A" and then one with "B" both show "A" until clearPaymentMethodCache
     * empties the list.
     */
    fun getPaymentDoorOptions(context: Context, extraFee: String?): PaymentModel? {
        if (mPaymentDoorOptions.paymentMethods.isEmpty()) {
            createDoorPaymentMethods(context, extraFee)
        }

        return mPaymentDoorOptions
    }

    fun getPaymentOptions(
        useCached: Boolean = false,
        gateway: String
    ): LiveData<Resource<PaymentModel>> {
        // Kotlin evaluates the argument first, so getPaymentMethods builds its chain on every
        // call. useCached is passed to both cache layers.
        return ViewUtils.loadWithCache(mPaymentOptions, getPaymentMethods(useCached, gateway), useCached)
    }

    val userMealCard: LiveData<Resource<MealCardModel?>>
        get() {
            // The getter builds a new chain on each read. A profile error gives null data together
            // with that error, and a profile without a meal card gives null data with no error.
            return AccountRepository.instance.getProfile(true).switchMap { profileResponseResource: Resource<ProfileResponse> ->
                val getMealCardLiveData =
                    MutableLiveData<Resource<MealCardModel?>>()
                val mealCard = profileResponseResource.data?.mealCard
                getMealCardLiveData.postValue(Resource(mealCard, profileResponseResource.error))
                getMealCardLiveData
            }
        }

    /**
     * Resets the card cache, the combined options and the door options together, so the next loads
     * start fresh. postValue delivers the null selection later, on the main thread.
     */
    fun clearPaymentMethodCache() {
        mCards.resource = null
        mPaymentOptions.resource = null
        mPaymentDoorOptions = PaymentModel()
        selectedPaymentModel.postValue(null)
    }

    fun hasPaymentMethodCache(): Boolean = mCards.resource != null

    companion object {
        // Callers use both forms: instance and getInstance().
        @JvmName("sharedInstance")
        fun getInstance(): PaymentRepository = instance

        @Volatile
        private var ourInstance: PaymentRepository? = null
        val instance: PaymentRepository
            get() = ourInstance ?: synchronized(this) {
                ourInstance ?: PaymentRepository().also { ourInstance = it }
            }
    }
}
