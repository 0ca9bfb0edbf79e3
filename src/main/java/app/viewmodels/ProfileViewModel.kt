package app.viewmodels

import com.evleza.production.data.api.Cache
import com.evleza.production.data.repos.AccountRepository
import app.ui.ImageUrlProvider
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyCardResponse
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.modules.order.models.OrderTrackerModel
import com.evleza.production.modules.order.models.OrderTrackerModel.Tracker
import com.google.android.gms.maps.model.LatLng

class ProfileViewModel : CartViewModel() {
    val profileModel = AccountRepository.getInstance().profileModel
    val refreshTrigger = TriggerLiveData<Any>()
    val profile: Cache<Resource<ProfileResponse>> = AccountRepository.getInstance().mProfile
    companion object {
        val STATE_LOADING = 1

        val STATE_SUCCESS = 2

        val STATE_FAILURE = 3

        /**
         * Kept in the companion, so every instance shares it and it outlives any single view model
         * in the process.
         */
        var selectedIndex: Int = 0

        // The order tracker's steps in order. Placing, preparing and routing take the values of the
        // loading, success and failure states.
        val statusInitial = 0
        val statusPlacing = STATE_LOADING
        val statusPreparing = STATE_SUCCESS
        val statusRouting = STATE_FAILURE

        fun defaultStep() = statusInitial
        fun firstStep() = statusPlacing
        fun secondStep() = statusPreparing
        fun lastStep() = statusRouting
        fun getFailureState() = STATE_FAILURE
    }

    val orderKey: String
        get() = ImageUrlProvider.getImageUrl("order")

    // The order tracker's view of the shared cart model, under the names its screens use.
    @JvmName("profileCache")
    fun getProfile(): Cache<Resource<ProfileResponse>> = profile

    fun getLoyaltyCardResponse(): Cache<Resource<LoyaltyCardResponse>> = LoyaltyClub11Repository.instance.mClub1111Balance

    fun getLoyaltyCard() = club1111Balance

    fun loadLoyaltyCard(token: String, useCached: Boolean) = fetchClub11Balance2(token, useCached)

    fun getTrackerStatus(updates: List<Tracker?>?): Int = resolveTrackerStep(updates)

    fun getImageBaseUrl(): String = orderKey

    fun getSelectedAddress() = selectedAddressData

    /** The tracked order, as a Resource of OrderTrackerModel; loaded while getUpdateFlag is observed. */
    fun getOrderTracker() = orderTrackerData

    fun getUpdateFlag() = orderTrackerStatusData

    fun loadOrderTracker(orderId: String) = requestOrderTracker(orderId)

    /** Each load of the tracker, as its OrderTrackerModel; observing it also runs the loads. */
    @Suppress("UNCHECKED_CAST")
    val trackerResult: LiveData<Resource<OrderTrackerModel>> =
        orderTrackerStatusData.switchMap { orderTrackerData as LiveData<Resource<OrderTrackerModel>> }

    fun getAddressConfirmed() = locationPickerReload

    fun getAddressUpdated() = accountInfoReload

    fun getRefreshEvent() = refreshTrigger

    /** Finds the address on the map; the spot reaches the onAddressLocated callbacks. */
    fun locateAddress(lifecycleOwner: LifecycleOwner, address: String, selectedAddress: SelectedAddress?) =
        geocodeAddress(lifecycleOwner, address, selectedAddress)

    fun onAddressLocated(callback: (LatLng) -> Unit) = addLatLngObserver(callback)
}
