/*
 * Drives the coupon wallet: listing coupons by cursor, adding, deleting and reserving a coupon for
 * the current order. Each action pairs a trigger input with a result LiveData built by switchMap,
 * so observers get only the answer to the newest input. Add, delete and reserve clear the
 * repository's coupon cache before their request goes out. A reserve answer is also passed on: a
 * returned cart is posted to the cart LiveData, or a returned product config is stored in the
 * repository.
 */
package app.loyalty

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.metrics2.EventType
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.models.coupon.CouponListDataModel
import com.evleza.production.data.api.models.coupon.ReserveCouponResponse
import com.evleza.production.data.api.payloads.coupons.ReserveCouponPayload
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.modules.club.models.CouponListModel
import com.evleza.production.modules.club.models.CouponModel
import analytics.AnalyticsTracker

class CouponViewModel : CartViewModel() {

    /**
     * The result chain below reads couponsInput.value while the view model is constructed, so the
     * trigger exists from the start and getCouponsInput hands out the very instance that chain
     * observes.
     */
    private val couponsInput = lazy { TriggerLiveData<CouponsPayload>() }
    private var couponsResult = couponsInput.value.switchMap {
        fetchCoupons(it)
    }.map { toCouponListModel(it) }

    private val addCouponInput = lazy { TriggerLiveData<String>() }
    private val addCouponResult = addCouponInput.value.switchMap { addCouponRequest(it) }

    private val deleteCouponInput = lazy { TriggerLiveData<String>() }
    private val deleteCouponResult = deleteCouponInput.value.switchMap { deleteCouponRequest(it) }

    /**
     * A null useCached is passed on as false, so CouponsPayload(cursor, null) behaves like
     * CouponsPayload(cursor, false).
     */
    private fun fetchCoupons(payload: CouponsPayload) =
            LoyaltyClub11Repository.getInstance().getCoupons(payload.cursor, payload.useCached ?: false)

    /**
     * The error is kept as is and data is converted only when present; a null coupons list stays
     * null rather than becoming empty.
     */
    private fun toCouponListModel(resource: Resource<CouponListDataModel>): Resource<CouponListModel?> {
        return Resource<CouponListModel?>(resource.data?.let {
            CouponListModel().apply {
                coupons = it.coupons?.map { coupon -> CouponModel().apply { convert(coupon) } }
                cursor = it.cursor
            }
        }, resource.error)
    }

    private fun addCouponRequest(payload: String?): LiveData<Resource<SuccessResponse>> {
        LoyaltyClub11Repository.getInstance().clearCouponCache()
        // Empty input skips the trim; otherwise surrounding spaces are removed, e.g. " AB12 " is
        // sent as "AB12".
        return ApiController.getInstance().addCoupon((if (!TextUtils.isEmpty(payload)) payload!!.trim() else payload)!!)
    }

    private fun deleteCouponRequest(payload: String?): LiveData<Resource<SuccessResponse>> {
        LoyaltyClub11Repository.getInstance().clearCouponCache()
        return ApiController.getInstance().deleteCoupon(payload!!)
    }

    fun getCouponsInput() = couponsInput.value

    fun getDeleteCouponInput() = deleteCouponInput.value

    fun getCouponsResult2(): LiveData<Resource<CouponListModel?>>? {
        return couponsResult
    }

    fun getAddCouponInput() = addCouponInput.value

    fun getAddCouponResult() = addCouponResult

    fun getDeleteCouponResult() = deleteCouponResult

    private val reserveInput = lazy { TriggerLiveData<ReserveCouponPayload>() }
    private val reserveResult = reserveInput.value.switchMap {
        reserveCouponRequest(it)
    }.map { toReserveCouponResult(it) }

    fun getReserveInput() = reserveInput.value

    fun getReserveResult() = reserveResult

    private fun reserveCouponRequest(reserveCouponPayload: ReserveCouponPayload?) = run {
        LoyaltyClub11Repository.getInstance().clearCouponCache()
        LoyaltyClub11Repository.getInstance().reserveCoupon(reserveCouponPayload!!)
    }

    /**
     * A cart in the answer wins over a config: with both present the type is CART and the config
     * is not stored. With no data at all the result is still a NONE ReserveCoupon carrying the
     * error.
     */
    private fun toReserveCouponResult(reserveResponse: Resource<ReserveCouponResponse>): Resource<ReserveCoupon?> = reserveResponse.data?.run {
        if (cart != null) {
            cartLiveData.postValue(cart)
            Resource(ReserveCoupon(couponKey, ReserveCouponType.CART), reserveResponse.error)
        } else if (config != null) {
            LoyaltyClub11Repository.getInstance().run {
                mProducConfig.setResource(Resource(config))
            }
            Resource(ReserveCoupon(couponKey, ReserveCouponType.CONFIG), reserveResponse.error)
        } else {
            Resource(ReserveCoupon(null, ReserveCouponType.NONE), reserveResponse.error)
        }
    }
            ?: Resource<ReserveCoupon?>(ReserveCoupon(null, ReserveCouponType.NONE), reserveResponse.error)

    /**
     * While no selected address has a store id, nothing happens, not even the analytics event;
     * otherwise the event is tracked before the reserve request is triggered.
     */
    fun reserveCoupon(couponCode: String) {
        val storeId = selectedAddressData.value?.storeId
        if (storeId != null) {
            AnalyticsTracker.trackEvent(EventType.PAYMENT_INFO)
            getReserveInput().trigger(ReserveCouponPayload(couponCode, isDelivery(), storeId))
        }
    }

    data class CouponsPayload(val cursor: String? = null, val useCached: Boolean? = false)

    data class ReserveCoupon(
            val couponKey: String?,
            val type: ReserveCouponType
    )

    enum class ReserveCouponType(
            val type: String
    ) {
        NONE("none"), CART("cart"), CONFIG("config");

        /**
         * Prints the lowercase tag, e.g. CART prints as "cart".
         */
        override fun toString() = type
    }

    fun clearCouponCache2() {
        LoyaltyClub11Repository.getInstance().clearCouponCache()
    }

    // The screens apply a pending coupon under the names of other versions of this view model:
    // each input sends the code to addCoupon, each result is that call's answer.
    val couponToApply get() = getAddCouponInput()
    /**
     * Together with couponToApply and addCouponEvent, this returns the one addCouponInput trigger,
     * so a code pushed through any alias feeds the same addCouponResult stream.
     */
    fun couponCode() = getAddCouponInput()
    fun addCouponEvent() = getAddCouponInput()
    val couponResult get() = addCouponResult
    /**
     * Kotlin keeps properties and functions apart, so the couponResult property and this function
     * coexist and return the same LiveData.
     */
    fun couponResult() = addCouponResult
    fun addCouponResult() = addCouponResult

    /** After a coupon was added: the cart is fetched again, even if it held nothing before. */
    fun refreshCart() = requestCart(allowEmptyCart = true)

    /** After a coupon was added: the wallet is read again from the server. */
    fun clearCoupon() = clearCouponCache2()
    /**
     * Same effect as clearCoupon: both only clear the repository's coupon cache.
     */
    fun onCouponAdded() = clearCouponCache2()
}
