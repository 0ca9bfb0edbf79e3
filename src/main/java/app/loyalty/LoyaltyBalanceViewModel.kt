/*
 * Lets the member check a gift card's balance, redeem part of it into the current cart, and move
 * balance onto the club card. Each action pairs a trigger input with a result built by switchMap
 * over a repository call and then map to a screen-ready Resource, so a newer input replaces the
 * pending answer. Redeeming also pushes the returned cart into CartRepository's cart LiveData. The
 * store id and profile are read once, when the view model is built.
 */
package app.loyalty

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ClubLoyalty.GiftCardBalanceResponse
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyCardResponse
import com.evleza.production.data.api.models.ClubLoyalty.RedeemBalanceResponse
import com.evleza.production.data.api.models.ClubLoyalty.TransferBalanceResponse
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyCardPayload
import com.evleza.production.data.api.payloads.Loyalty.ReedemBalancePayload
import com.evleza.production.data.api.payloads.Loyalty.TransferBalancePayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.modules.club.models.GiftCardModel

class LoyaltyBalanceViewModel : CartViewModel() {

    /**
     * These are created with the view model, so the getters return the same triggers the result
     * chains observe.
     */
    private val cardInput = TriggerLiveData<LoyaltyCardPayload>()
    private val redeemInput = TriggerLiveData<ReedemBalancePayload>()
    private val transferInput = TriggerLiveData<TransferBalancePayload>()

    // Each result emits a new MutableLiveData holding the converted gift card resource
    private val cardBalance = cardInput.switchMap {
        // switchMap drops the pending answer of an earlier lookup once a new card payload arrives.
        fetchGiftCardBalance(it)
    }.map { toGiftCardResource(it) }

    private val redeemResult = redeemInput.switchMap {
        redeemBalance(it)
    }.map { toRedeemBalanceResult(it) }

    private val transferResult = transferInput.switchMap {
        transferBalance(it)
    }.map { toTransferBalanceResult(it) }

    /**
     * This is read once at construction from the selected address. A later address change does not
     * update it, and it is null if no address was selected then.
     */
    val storeId = AccountRepository.getInstance().mSelectedAddressData.value?.storeId
    val profile = AccountRepository.getInstance().getProfile(true)

    private fun fetchGiftCardBalance(loyaltyCardPayload: LoyaltyCardPayload) =
            LoyaltyClub11Repository.getInstance().getGiftCardBalance(
                    loyaltyCardPayload.loyaltyCardNumber,
                    loyaltyCardPayload.loyaltyCardPin
            )

    /**
     * On each emission the converted card is wrapped in a fresh MutableLiveData. When data is
     * present the error is not copied; when data is absent the Resource carries only the error.
     */
    private fun toGiftCardResource(resource: Resource<GiftCardBalanceResponse>): MutableLiveData<Resource<GiftCardModel>> {
        val liveData = MutableLiveData<Resource<GiftCardModel>>()
        resource.data?.also {
            val model = GiftCardModel().apply { convert(it) }
            liveData.value = Resource<GiftCardModel>(model)
        } ?: run {
            liveData.value = Resource<GiftCardModel>(null, resource.error)
        }
        return liveData
    }

    private fun redeemBalance(reedemBalancePayload: ReedemBalancePayload?) =
            LoyaltyClub11Repository.getInstance().redeemBalance(reedemBalancePayload!!)

    /**
     * The cart is posted before the price is computed, even when the response holds none. The
     * price prefers the order summary's loyalty amount: with loyalty 12.5 the result is 12.5. With
     * that null and products [regular, gift card at 20.0], the first club or gift card line gives
     * 20.0.
     */
    private fun toRedeemBalanceResult(resource: Resource<RedeemBalanceResponse>): Resource<Double?> {

        CartRepository.getInstance().mCartLiveData.postValue(resource.data?.cart)
        val price = resource.data?.cart?.orderSummary?.loyalty?.amount
                ?: resource.data?.cart?.productList?.first { it.isClub11 || it.isGiftCard }?.price
        return Resource<Double?>(price, resource.error)
    }

    private fun transferBalance(payload: TransferBalancePayload?) =
            LoyaltyClub11Repository.getInstance().transferBalance(payload!!)

    /**
     * Only the new balance is kept from the response; it is null when data is missing, and the
     * error is passed through.
     */
    private fun toTransferBalanceResult(resource: Resource<TransferBalanceResponse>): Resource<Double?> {
        return Resource<Double?>(resource.data?.balance, resource.error)
    }

    fun getCardInput() = cardInput

    fun getCardBalance(): LiveData<MutableLiveData<Resource<GiftCardModel>>> = cardBalance

    /**
     * The storeId argument goes into the payload; the storeId field read at construction is not
     * used here.
     */
    fun requestRedeem(cardBalanceToken: String, amount: Double, isDelivery: Boolean, storeId: Long) {
        redeemInput.trigger(ReedemBalancePayload(cardBalanceToken, amount, isDelivery, storeId))
    }

    fun getRedeemResult(): LiveData<Resource<Double?>> = redeemResult

    /**
     * TransferBalancePayload takes the amount first and the loyalty card token last, the reverse
     * of this method's parameter order.
     */
    fun requestTransfer(loyaltyCardToken: String, cardBalanceToken: String, amount: Double) {
        transferInput.trigger(TransferBalancePayload(amount, cardBalanceToken, loyaltyCardToken))
    }

    fun getTransferResult(): LiveData<Resource<Double?>> = transferResult

    // The redeem and transfer screen reads these under the names of another version.
    /** The member's club card, loaded (from the cache when it can) for the profile's card token. */
    fun getLoyaltyCard(): LiveData<Resource<LoyaltyCardResponse>> = profile.switchMap {
        // Each profile emission starts a new balance lookup with that profile's loyalty card
        // token, and switchMap drops the previous one.
        LoyaltyClub11Repository.getInstance().getClub1111Balance(it.data?.loyaltyCardToken ?: "", true)
    }
    /**
     * Returns the clubBalance inherited from CartViewModel, a source separate from the
     * getLoyaltyCard chain above.
     */
    fun getLoyaltyCardResource() = clubBalance
    /**
     * This is the same LiveData object as the profile field, fetched once at construction.
     */
    fun getProfile3() = profile
    /** A redeem is sent with the order type, as the payload's delivery flag. */
    val isSecured get() = isDelivery()
    /**
     * Delegates to the inherited updateClubBalance with the amount unchanged.
     */
    fun updateBalance(amount: Double) = updateClubBalance(amount)
}
