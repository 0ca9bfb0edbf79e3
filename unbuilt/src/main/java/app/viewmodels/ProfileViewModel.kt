package app.viewmodels

import com.evleza.production.data.api.Cache
import com.evleza.production.data.repos.AccountRepository
import app.ui.ImageUrlProvider
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel

class ProfileViewModel : CartViewModel() {
    private val profileModel = AccountRepository.getInstance().profileModel
    val refreshTrigger = TriggerLiveData<Any>()
    val profile: Cache = AccountRepository.getInstance().mProfile
    companion object {
        val STATE_LOADING = 1

        val STATE_SUCCESS = 2

        val STATE_FAILURE = 3

        /**
         * Kept in the companion, so every instance shares it and it outlives any single view model
         * in the process.
         */
        var selectedIndex: Int = 0
    }

    val orderKey: String
        get() = ImageUrlProvider.getImageUrl("order")
}
