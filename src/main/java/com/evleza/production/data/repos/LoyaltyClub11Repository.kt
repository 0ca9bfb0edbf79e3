/*
 * Serves club balance, coupon, fund, transfer and wallet data as LiveData of Resource from one
 * shared instance. Most methods hand the call straight to ApiController. Balance and coupon
 * results pass through ViewUtils.loadWithCache with a Cache holder, and the clear methods drop
 * those holders. club1111Balance is a chain: fetchClub11Balance fires loadClub1111Balance,
 * switchMap swaps in a fresh balance load, and map turns the response into a LoyaltyCardModel.
 * updateCachedBalance edits the cached balance in place and signals observers through
 * mClub11Reload.
 */
package com.evleza.production.data.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Cache
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ClubLoyalty.AddAutoFundsResponse
import com.evleza.production.data.api.models.ClubLoyalty.AddFundsSettingsResponse
import com.evleza.production.data.api.models.ClubLoyalty.GiftCardBalanceResponse
import com.evleza.production.data.api.models.ClubLoyalty.JWTWalletTokenResponse
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyCardResponse
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyTransactionsResponse
import com.evleza.production.data.api.models.ClubLoyalty.RedeemBalanceResponse
import com.evleza.production.data.api.models.ClubLoyalty.TransferBalanceResponse
import com.evleza.production.data.api.models.ClubTransactionHistoryDataModel
import com.evleza.production.data.api.models.ProductConfigResponse
import com.evleza.production.data.api.models.coupon.CouponListDataModel
import com.evleza.production.data.api.models.coupon.ReserveCouponResponse
import com.evleza.production.data.api.payloads.Loyalty.AddAutoFundsPayload
import com.evleza.production.data.api.payloads.Loyalty.AddFundsPayload
import com.evleza.production.data.api.payloads.Loyalty.JWTWalletTokenPayload
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyTransactionsPayload
import com.evleza.production.data.api.payloads.Loyalty.ReedemBalancePayload
import com.evleza.production.data.api.payloads.Loyalty.TransferBalancePayload
import com.evleza.production.data.api.payloads.coupons.ReserveCouponPayload
import com.evleza.production.modules.club.models.LoyaltyCardModel

import app.ui.TriggerLiveData
import app.ui.ViewUtils

class LoyaltyClub11Repository private constructor() {

    /**
     * One balance request fed through loadClub1111Balance. useCached defaults to false here, but
     * the switchMap reads a null value as true.
     */
    data class LoadClub11Payload(
        val token : String,
        val useCached : Boolean? = false
    )

    /**
     * Cached properties
     */
    var mClub1111Balance = Cache<Resource<LoyaltyCardResponse>>()
    var mCoupons: Cache<Resource<CouponListDataModel>>
    var mProducConfig: Cache<Resource<ProductConfigResponse>>
    /**
     * Each trigger on this source re-runs the switchMap behind club1111Balance.
     */
    private val loadClub1111Balance = TriggerLiveData<LoadClub11Payload>()

    /**
     * Drop all club 11+ cache
     */
    fun clearClub11Cache() {
        /**
         * Clears only the balance cache. Coupon and product config caches keep their resources.
         */
        mClub1111Balance.resource = null
    }

    /**
     * Drop coupon cache
     */
    fun clearCouponCache() {
        mCoupons.resource = null
    }

    /**
     * Create a club 1.1 balance observable
     */
    val club1111Balance: MutableLiveData<Resource<LoyaltyCardModel>> = loadClub1111Balance.switchMap {
        // instance is the single object, because the constructor is private. Each new payload
        // replaces the previous source, so only the latest request's result reaches observers.
        instance.getClub1111Balance(it.token, it.useCached ?: true)
    }.map { // Convert to model
        // Map to local if response is extant
        val loyaltyCardModel : LoyaltyCardModel? = if (it.data != null){
            val loyalty = it.data as LoyaltyCardResponse
            LoyaltyCardModel.fromResponse(loyalty) // Map to local
        } else {
            LoyaltyCardModel()
        }
        // Return our new observable
        Resource(
            loyaltyCardModel,
            it.error
        )
    } as MutableLiveData<Resource<LoyaltyCardModel>>

    /**
     * Fetch the club 1.1 / 1.1+ balance for the current user
     * @param token The club 11 card token
     */
    fun fetchClub11Balance(token: String, useCached : Boolean){
        loadClub1111Balance.trigger(LoadClub11Payload(token, useCached))
    }

    fun getLoyaltyTransactions(loyaltyTransactionsPayload: LoyaltyTransactionsPayload): LiveData<Resource<LoyaltyTransactionsResponse>> {
        return ApiController.getInstance().getLoyaltyTransactions(loyaltyTransactionsPayload)
    }

    /**
     * No request is made here. The returned LiveData receives a freshly built, empty model through
     * postValue, which delivers it later on the main thread, and pageNumber is not read.
     */
    fun getClubTransHistory(pageNumber: Int): LiveData<Resource<ClubTransactionHistoryDataModel>> {

        // Create observable
        val liveData = MutableLiveData<Resource<ClubTransactionHistoryDataModel>>()

        // Model conversion placeholder
        val model = ClubTransactionHistoryDataModel()
        // Return our new observable
        liveData.postValue(Resource(
           model
        ))

        return liveData
    }

    /**
     * mClub11Reload goes false and then true around the edit, so its observers see true after the
     * new amount is set. With nothing cached, only the toggle happens. Setting value directly
     * means this must run on the main thread.
     */
    fun updateCachedBalance(amount: Double) {
        mClub11Reload.value = false

        // This changes the object held in mClub1111Balance itself, so later reads of the cache see
        // the new amount.
        var response = mClub1111Balance.resource
        if (response?.data != null) {
            response?.data!!.available = amount
        }
        mClub11Reload.value = true
    }

    var mClub11Reload: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The ApiController argument is evaluated before loadWithCache runs, whatever the value of
     * useCached.
     */
    public fun getClub1111Balance(
        loyaltyCardToken: String,
        useCached : Boolean = false
    ): LiveData<Resource<LoyaltyCardResponse>> {
        return ViewUtils.loadWithCache(
            mClub1111Balance,
            ApiController.getInstance().getClub1111Balance(loyaltyCardToken),
            useCached
        )
    }

    fun jwtWalletTokenPayload(payload: JWTWalletTokenPayload): LiveData<Resource<JWTWalletTokenResponse>>  {
        return ApiController.getInstance().jwtWalletTokenPayload(payload)
    }

    fun getAutoFunds(loyaltyCardToken : String): LiveData<Resource<AddAutoFundsResponse>> {
        return ApiController.getInstance().getAutoFunds(loyaltyCardToken)
    }

    fun addAutoFunds(addAutoFundsPayload: AddAutoFundsPayload): LiveData<Resource<AddAutoFundsResponse>> {
        return ApiController.getInstance().addAutoFunds(addAutoFundsPayload)
    }

    fun deleteAutoFundReload(): LiveData<Resource<AddAutoFundsResponse>> {
        return ApiController.getInstance().deleteAutoFundReload()
    }

    fun addFunds(addFundsPayload: AddFundsPayload): LiveData<Resource<LoyaltyCardResponse>> {
        return ApiController.getInstance().addFunds(addFundsPayload)
    }

    fun getAddFundsSettings(): LiveData<Resource<AddFundsSettingsResponse>> {
        return ApiController.getInstance().getAddFundsSettings()
    }

    fun redeemBalance(reedemBalancePayload: ReedemBalancePayload): LiveData<Resource<RedeemBalanceResponse>> {
        return ApiController.getInstance().redeemBalance(reedemBalancePayload)
    }

    fun transferBalance(transferBalancePayload: TransferBalancePayload): LiveData<Resource<TransferBalanceResponse>> {
        return ApiController.getInstance().transferBalance(transferBalancePayload)
    }

    /**
     * As with the balance, the API LiveData is built before loadWithCache decides whether to use
     * mCoupons. A null cursor is passed on unchanged.
     */
    fun getCoupons(cursor: String?, useCached: Boolean=false): LiveData<Resource<CouponListDataModel>> {
        return ViewUtils.loadWithCache(
                mCoupons,
                ApiController.getInstance().getCoupons(cursor),
                useCached
        )
    }

    /**
     * Return true if the repo has cached coupon data
     */
    fun hasCouponCache(): Boolean {
        // Returns true once a coupon resource is stored, and false again after clearCouponCache.
        return mCoupons.resource != null
    }

    fun reserveCoupon(payload: ReserveCouponPayload): LiveData<Resource<ReserveCouponResponse>>{
        return ApiController.getInstance().reserveCoupon(payload)
    }

    /**
     * Both values default to null and are passed on as they are.
     */
    fun getGiftCardBalance(
        giftCardNumber: String?=null,
        giftCardPin: Int? = null
    ): LiveData<Resource<GiftCardBalanceResponse>> {
        return ApiController.getInstance().getGiftCardBalance(giftCardNumber, giftCardPin)
    }

    /**
     * The shared instance is built lazily on first access to instance or getInstance().
     */
    companion object {
        // Callers use both forms: instance and getInstance().
        @JvmName("sharedInstance")
        fun getInstance(): LoyaltyClub11Repository = instance
        @Volatile
        private var mInstance: LoyaltyClub11Repository? = null
        val instance: LoyaltyClub11Repository
        get() {
            if (mInstance == null) {
                // The lock is the companion object, and the inner check stops a second
                // construction by a thread that waited on it.
                synchronized(this){
                    if (mInstance == null) {
                        mInstance = LoyaltyClub11Repository()
                    }
                }
            }
            return mInstance!!
        }
    }

    /**
     * The two caches have no initializer, so this block assigns them. Property initializers and
     * init blocks run in textual order, so this runs after club1111Balance and mClub11Reload are
     * set up.
     */
    init {
        mCoupons = Cache()
        mProducConfig = Cache()
    }
}
