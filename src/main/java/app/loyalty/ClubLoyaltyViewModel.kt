/*
 * Runs the club funds screens through pairs of triggers and results. A public method or a trigger
 * value starts a LoyaltyClub11Repository call through switchMap, and map turns the response into a
 * Resource that keeps the error and, where a model exists, converts the data with
 * CREATOR.fromResponse. The funding methods first build a payload from either Chase card fields or
 * a name and token. A block of aliases exposes the same triggers, results and methods under the
 * names the add and reload funds screen calls. A request whose result has no active observer does
 * not start until one arrives.
 */
package app.loyalty

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ChaseCardData
import com.evleza.production.data.api.payloads.Loyalty.AddAutoFundsPayload
import com.evleza.production.data.api.payloads.Loyalty.AddFundsPayload
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyPaymentData
import com.evleza.production.data.api.payloads.Loyalty.TransferBalancePayload
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.modules.club.models.AddFundsSettingsModel
import com.evleza.production.modules.club.models.AutoFundsModel
import com.evleza.production.modules.payment.models.PaymentModel

internal class ClubLoyaltyViewModel: CartViewModel()
{
    val addFundsSettingsTrigger = TriggerLiveData<Unit>()
    /**
     * The Unit value is ignored, and each trigger replaces the previous repository source, so only
     * the latest request's response reaches observers.
     */
    val addFundsSettings: LiveData<Resource<AddFundsSettingsModel?>> = addFundsSettingsTrigger.switchMap {
        LoyaltyClub11Repository.getInstance().getAddFundsSettings()
    }.map {
        // Null data still yields a Resource that carries the error with a null model, so observers
        // see failures.
        val data = it.data
        Resource(
            if (data != null)
                AddFundsSettingsModel.CREATOR.fromResponse(data)
            else
                null,
            it.error
        )
    }

    private val addFundsTrigger = TriggerLiveData<AddFundsPayload>()
    val addFundsResult = addFundsTrigger.switchMap {
        // The payload is forced non-null, so a null value reaching the trigger throws
        // NullPointerException here.
        LoyaltyClub11Repository.getInstance().addFunds(it!!)
    }.map {
        Resource(it.data, it.error)
    }

    val autoFundsTokenTrigger = TriggerLiveData<String>()
    val autoFunds = autoFundsTokenTrigger.switchMap {
        LoyaltyClub11Repository.getInstance().getAutoFunds(it!!)
    }.map {
        val data = it.data
        Resource(
            if (data != null)
                AutoFundsModel.CREATOR.fromResponse(data)
            else
                null,
            it.error
        )
    }

    private val addAutoFundsTrigger = TriggerLiveData<AddAutoFundsPayload>()
    val addAutoFundsResult = addAutoFundsTrigger.switchMap {
        LoyaltyClub11Repository.getInstance().addAutoFunds(it!!)
    }.map {
        val data = it.data
        Resource(
            if (data != null)
                AutoFundsModel.CREATOR.fromResponse(data)
            else
                null,
            it.error
        )
    }

    fun addFundsWithChaseCard(
        amount: Double,
        email: String,
        loyaltyCardToken: String,
        paymentCardData: PaymentModel.ChaseCard)
    {
        // Missing card fields become empty strings, so ChaseCardData always receives four strings.
        val chaseCardData = ChaseCardData(
            paymentCardData.pan ?: "",
            paymentCardData.cvv ?: "",
            paymentCardData.expiry ?: "",
            paymentCardData.integrity ?: ""
        )

        // The card path sends null payment data together with the card data and
        // getPaymentGateway(), while the token path below sends LoyaltyPaymentData instead.
        addFundsTrigger.trigger(AddFundsPayload(
            amount,
            email,
            loyaltyCardToken,
            null,
            chaseCardData,
            getPaymentGateway()
        ))
    }

    fun addFundsWithPaymentData(
        amount: Double,
        email: String,
        loyaltyCardToken: String,
        name: String,
        token: String
    )
    {
        addFundsTrigger.trigger(AddFundsPayload(
            amount,
            email,
            loyaltyCardToken,
            LoyaltyPaymentData(name, token)
        ))
    }

    fun addAutoFundsWithChaseCard(
        isEnabled: Boolean,
        type: String,
        frequence: String,
        amount: Double,
        threshold: Double,
        email: String,
        loyaltyCardToken: String,
        paymentCardData: PaymentModel.ChaseCard)
    {
        val chaseCardData = ChaseCardData(
            paymentCardData.pan ?: "",
            paymentCardData.cvv ?: "",
            paymentCardData.expiry ?: "",
            paymentCardData.integrity ?: ""
        )

        // The payload takes threshold before amount, the reverse of this method's parameters:
        // amount 25.0 and threshold 10.0 give AddAutoFundsPayload(isEnabled, type, frequence,
        // 10.0, 25.0, ...).
        addAutoFundsTrigger.trigger(AddAutoFundsPayload(
            isEnabled,
            type,
            frequence,
            threshold,
            amount,
            email,
            loyaltyCardToken,
            null,
            chaseCardData,
            getPaymentGateway()
        ))
    }

    fun addAutoFundsWithPaymentData(
        isEnabled: Boolean,
        type: String,
        frequence: String,
        amount: Double,
        threshold: Double,
        email: String,
        loyaltyCardToken: String,
        name: String,
        token: String
    )
    {
        addAutoFundsTrigger.trigger(AddAutoFundsPayload(
            isEnabled,
            type,
            frequence,
            threshold,
            amount,
            email,
            loyaltyCardToken,
            LoyaltyPaymentData(name, token)
        ))
    }

    val deleteAutoFundsTrigger = TriggerLiveData<Boolean>()
    val deleteAutoFundsResult = deleteAutoFundsTrigger.switchMap {
        LoyaltyClub11Repository.getInstance().deleteAutoFundReload()
    }.map {
        // Success is reduced to whether the response had data: any data gives true, and no data
        // gives false alongside the error.
        Resource(it.data != null, it.error)
    }

    // The add and reload funds screen uses these names of another version. Its auto-reload calls
    // give the threshold before the amount.
    val loadAddFundsSettings get() = addFundsSettingsTrigger
    /**
     * This is the auto funds token trigger, so a token pushed here fetches auto funds and the
     * result arrives on autoFunds.
     */
    val loadAvailableBalance get() = autoFundsTokenTrigger
    val saveAutoFundsResult get() = addAutoFundsResult
    val removeAutoFunds get() = deleteAutoFundsTrigger
    val removeAutoFundsResult get() = deleteAutoFundsResult
    /**
     * Forwards the new available amount to CartViewModel's updateClubBalance.
     */
    fun updateAvailableBalance(available: Double) = updateClubBalance(available)

    fun addFundsWithBambora(amount: Double, email: String, loyaltyCardToken: String, name: String, token: String) =
        addFundsWithPaymentData(amount, email, loyaltyCardToken, name, token)

    fun addFundsWithCard(amount: Double, email: String, loyaltyCardToken: String, card: PaymentModel.ChaseCard) =
        addFundsWithChaseCard(amount, email, loyaltyCardToken, card)

    /**
     * The parameters arrive threshold first and are swapped when forwarded: threshold 10.0 and
     * amount 25.0 become amount 25.0 and threshold 10.0, which the target writes back into the
     * payload as threshold 10.0 and amount 25.0.
     */
    fun setupAutoFundsWithBambora(isEnabled: Boolean, type: String, frequency: String, threshold: Double, amount: Double,
                                  email: String, loyaltyCardToken: String, name: String, token: String) =
        addAutoFundsWithPaymentData(isEnabled, type, frequency, amount, threshold, email, loyaltyCardToken, name, token)

    /**
     * Uses the same reordering as the Bambora variant and ends in the card payload.
     */
    fun setupAutoFundsWithCard(isEnabled: Boolean, type: String, frequency: String, threshold: Double, amount: Double,
                               email: String, loyaltyCardToken: String, card: PaymentModel.ChaseCard) =
        addAutoFundsWithChaseCard(isEnabled, type, frequency, amount, threshold, email, loyaltyCardToken, card)

    private val transferBalanceTrigger = TriggerLiveData<TransferBalancePayload>()
    private val transferBalanceResult = transferBalanceTrigger.switchMap {
        LoyaltyClub11Repository.getInstance().transferBalance(it!!)
    }.map {
        Resource(it.data, it.error)
    }
}
