/*
 * Loads the user's order history page by page, and repeats or validates a past order for the store
 * of the selected address. orderHistoryTrigger drives orderHistory, which keeps a cursor between
 * pages, and validateTrigger drives validation. repeatOrder hands its payload to the shared
 * CartRepository trigger, and the result arrives in repeatOrderModel. The store id is read once
 * when the view model is built, so both requests use that store even if the selected address
 * changes later.
 */
package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.checkout.CartValidationState
import app.ui.ImageUrlProvider
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.payloads.order.RepeatOrderRequestPayload
import com.evleza.production.data.api.payloads.order.ValidateRepeatOrderRequestPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.order.models.OrderModel
import java.text.SimpleDateFormat
import java.util.Locale

class RepeatOrderViewModel : CartViewModel() {
    private val config = SettingsRepository.getInstance().config
    val orderHistoryTrigger: TriggerLiveData<Unit> = TriggerLiveData()
    /**
     * Holds the next-page cursor from the last successful load; null means the next load starts at
     * the first page, and getHasMorePages reports false.
     */
    private var cursor: String? = null
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // Each trigger loads the order history page at the current cursor and stores the next cursor.
    val orderHistory = orderHistoryTrigger.switchMap {
            AccountRepository.getInstance().getOrderHistory(cursor)
        }.map { input ->
        if (input.data != null) {
            // Storing the response cursor here lets the next trigger fetch the following page; an
            // error resets it, so getHasMorePages turns false.
            cursor = input.data!!.cursor
            Resource(input.data!!.orders.map {
                OrderModel.fromOrder(
                    ImageUrlProvider.getImageUrl("product"),
                    it
                )
            })
        } else {
            cursor = null
            Resource(null, ResourceError("Error Loading Order History"))
        }
    }
    fun getHasMorePages(): Boolean = cursor != null
    /**
     * Falls back to 0 when no address is selected yet or the selected address has no store id.
     */
    private val storeId = AccountRepository.getInstance().mSelectedAddressData.value?.storeId ?: 0L

    private val validateTrigger: TriggerLiveData<ValidateRepeatOrderRequestPayload> = TriggerLiveData()
    val validation: LiveData<Resource<CartValidationState?>> =
        validateTrigger.switchMap {
                CartRepository.getInstance().validateRepeatOrderRequest(it)
            }.map { cartDataModelResource ->
            when {
                cartDataModelResource.hasLoaded() -> Resource(cartDataModelResource.data?.let {
                    CartValidationState.fromValidateCart(
                        it
                    )
                })
                cartDataModelResource.hasError() -> Resource(null, cartDataModelResource.error)
                else -> Resource<CartValidationState?>()
            }
        }

    val repeatOrderModel = CartRepository.getInstance().repeatOrderdModel

    fun repeatOrder(orderId: String) {
        // The last argument sets removeInvalid to true for orders started here.
        val order = RepeatOrderRequestPayload(orderId, storeId.toLong(), isDelivery(), true)
        submitRepeatOrder(order)
    }

    fun submitRepeatOrder(order: RepeatOrderRequestPayload) {
        // Fires the repository trigger shared with other screens; the outcome is read from
        // repeatOrderModel.
        CartRepository.getInstance().repeatOrderTrigger.trigger(
            RepeatOrderRequestPayload(
                order.orderId,
                order.storeId,
                order.isDelivery,
                order.removeInvalid
            )
        )
    }

    fun resetCursor() {
        cursor = null
    }

    fun postCart(data: CartResponse) {
        // postValue allows this to be called off the main thread; observers of the cart receive
        // the value on their next dispatch.
        CartRepository.getInstance().mCartLiveData.postValue(data)
    }

    fun validateRepeatOrder(orderId: String) {
        val request = ValidateRepeatOrderRequestPayload(
            orderId = orderId,
            storeId = storeId.toLong(),
            isDelivery = isDelivery()
        )
        validateTrigger.trigger(request)
    }

    // The names the home and order screens use for the members above.
    val repeatOrderCart get() = repeatOrderModel
    @Suppress("UNCHECKED_CAST")
    val repeatOrderValidation get() = validation as LiveData<Resource<CartValidationState>>
    val cartStatus get() = cartResult

    fun hasMorePages(): Boolean = getHasMorePages()

    fun setCartResponse(data: CartResponse) = postCart(data)

    fun resetOrderEvent() = resetCursor()

    /** Loads the first page of the order history again; the newest order comes first. */
    fun getOrderHistory(orderId: String) {
        // Clearing the cursor before triggering makes orderHistory request the first page rather
        // than continue from the last one.
        resetCursor()
        orderHistoryTrigger.trigger(Unit)
    }

    /** Prices the cart again with the answer to the age check. */
    fun refreshCart(fromAgeVerification: Boolean = false, ageVerified: Boolean? = null) = requestCart(ageVerified = ageVerified)
}
