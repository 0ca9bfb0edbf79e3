/*
 * Loads a card's transaction history. requestLoyaltyTransactions emits a payload, switchMap runs
 * the repository call for the latest one, and map converts any returned data into
 * LoyaltyTransactionsModel inside a Resource that keeps the error.
 */
package app.loyalty

import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyTransactionsPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.modules.club.models.LoyaltyTransactionsModel

class LoyaltyTransactionsViewModel: CartViewModel()
{
    /**
     * Read once from the repository singleton when the view model is created.
     */
    val profileModel = AccountRepository.getInstance().profileModel
    private val loyaltyTransactionsTrigger = TriggerLiveData<LoyaltyTransactionsPayload>()
    val loyaltyTransactions = loyaltyTransactionsTrigger.switchMap {
        LoyaltyClub11Repository.getInstance().getLoyaltyTransactions(it!!)
    }.map {
        val data = it.data
        Resource(
            if (data != null)
                LoyaltyTransactionsModel.CREATOR.fromResponse(data)
            else
                null,
            it.error
        )
    }

    fun requestLoyaltyTransactions(loyaltyCardToken: String, accountNumber: String?)
    {
        // A null accountNumber is passed into the payload unchanged.
        loyaltyTransactionsTrigger.emit(LoyaltyTransactionsPayload(loyaltyCardToken, accountNumber))
    }
}
