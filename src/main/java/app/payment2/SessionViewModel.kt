package app.payment2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Cache
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.PaymentRepository
import com.evleza.production.modules.payment.models.PaymentModel
import viewmodels.DoorPaymentsParams

/**
 * What the sign-in, payment and club funds screens share for a session: the signal that a sign-in
 * or sign-up finished, and the profile then loaded afresh; the saved payment methods (cached, or
 * reloaded), those payable at the door, the one chosen, the one chosen to add club funds with; and
 * the PayPal client token asked for by email.
 */
class SessionViewModel : CartViewModel() {

    val signInSignal = TriggerLiveData<Unit>()

    val sessionResult: LiveData<Resource<ProfileResponse>> =
        signInSignal.switchMap { AccountRepository.instance.getProfile(false) }

    fun accountRefresh() = signInSignal

    fun signInState() = sessionResult

    private val paymentsTrigger = TriggerLiveData<Unit>()
    private val refreshTrigger = TriggerLiveData<Unit>()
    private val doorPaymentsTrigger = TriggerLiveData<DoorPaymentsParams>()
    private val addFundsPaymentsTrigger = TriggerLiveData<Unit>()
    private val clientAuthTrigger = TriggerLiveData<String?>()
    private var requestInProgress = false

    private val payments = paymentsTrigger.switchMap {
        PaymentRepository.instance.getPaymentOptions(true, getPaymentGateway())
    }.map {
        if (!it.isLoading) requestInProgress = false
        it
    }

    private val paymentsUpdates = refreshTrigger.switchMap {
        PaymentRepository.instance.getPaymentOptions(false, getPaymentGateway())
    }.map {
        if (!it.isLoading) requestInProgress = false
        it
    }

    private val doorPayments = doorPaymentsTrigger.map {
        requestInProgress = false
        Resource(PaymentRepository.instance.getPaymentDoorOptions(it.context, it.extraFee))
    }

    private val addFundsPayments = addFundsPaymentsTrigger.switchMap {
        PaymentRepository.instance.getPaymentOptions(false, getPaymentGateway())
    }

    private val clientAuth = clientAuthTrigger.switchMap { email ->
        CartRepository.instance.getClientAuthorization(email)
    }.map { Resource<String?>(it.data?.token, it.error) }

    /**
     * A request asked for is in progress until its methods arrive; the door methods are built once
     * and never asked for again.
     */
    fun paymentsRequest() = paymentsTrigger.also { requestInProgress = true }

    fun payments(): LiveData<Resource<PaymentModel>> = payments

    /** Loads the saved payment methods again, past the caches; the result comes to paymentsUpdates. */
    fun refreshPayments() {
        requestInProgress = true
        refreshTrigger.trigger(Unit)
    }

    fun paymentsUpdates(): LiveData<Resource<PaymentModel>> = paymentsUpdates

    fun isRequestInProgress(): Boolean = requestInProgress

    fun doorPaymentsRequest() = doorPaymentsTrigger.also { requestInProgress = true }

    fun doorPayments(): LiveData<Resource<PaymentModel>> = doorPayments

    fun selectedPaymentMethod() = selectedPaymentMethod

    fun profile(): Cache<Resource<ProfileResponse>> = AccountRepository.instance.mProfile

    fun clientAuthRequest() = clientAuthTrigger

    /** The PayPal client token, as a Resource of its text. */
    fun clientAuth(): LiveData<Resource<String?>> = clientAuth

    /**
     * The method chosen to add club funds with: the one the selection screen posts as its
     * selectedPaymentMethod(), kept for the process, as each screen has a view model of its own.
     */
    val credit get() = selectedPaymentMethod

    /**
     * Club funds are paid with the chosen method's name and token when it is a saved one; a card
     * just entered in the native form has no token yet and goes with its encrypted card data.
     */
    fun isPaymentAvailable(): Boolean = credit.value?.cardData == null

    fun loadAddFundsPayments() = addFundsPaymentsTrigger

    fun getPaymentMethod(): LiveData<Resource<PaymentModel>> = addFundsPayments

    companion object {
        private val selectedPaymentMethod = MutableLiveData<PaymentModel.PaymentMethod?>()
    }
}
