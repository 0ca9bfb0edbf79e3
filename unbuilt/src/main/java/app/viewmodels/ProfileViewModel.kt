package app.viewmodels

import com.evleza.production.data.api.Cache
import com.evleza.production.data.repos.AccountRepository
import app.ui.ImageUrlProvider
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel

class ProfileViewModel : CartViewModel() {
    private val profileModel = AccountRepository.getInstance().profileModel
    val refreshTrigger = TriggerLiveData<Any>()
    val profile: Cache<*> = AccountRepository.getInstance().mProfile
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
}
