/*
 * Lets the user pick, add or update a payment method, then reports the choice through a shared
 * selected-method LiveData and closes. onCreate reads the launch mode, asks for the door-payment
 * list or the regular one, and every list that arrives is split, filtered and sorted in
 * showPayments before it reaches the adapter. PayPal methods go through client auth, the shared
 * CacheCleaner launch and its token callback, and the token is either kept on the selected method
 * (guests) or saved as an added or updated card. After a save succeeds, pendingAutoSelect makes
 * the next list that arrives select the saved method and close the screen.
 */
package com.evleza.production.modules.payment.views

import app.payment.PaymentMethodAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.Card
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.api.payloads.AddCreditCardPayload
import com.evleza.production.data.api.payloads.UpdateCreditCardPayload
import com.evleza.production.data.utilities.resetObserver
import com.evleza.production.databinding.ActivityPaymentSelectBinding
import com.evleza.production.modules.payment.models.PaymentModel
import com.evleza.production.modules.payment.models.PaymentModel.PaymentMethod
import navigation.Navigator
import navigation.TransitionType
import paypal.CacheCleaner
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.hide
import app.ui.show
import viewmodels.DoorPaymentsParams
import app.payment2.PaymentViewModel
import app.payment2.SessionViewModel
import java.util.ArrayList

class PaymentSelectActivity : BaseActivity(), PaymentMethodAdapter.PaymentMethodClickListener {

    /**
     * Hosts the payment lists, the client-auth request and the selected-method LiveData that the
     * caller reads after this screen closes.
     */
    private val paymentViewModel: SessionViewModel by viewModels()
    /**
     * Hosts the add-card and update-card requests and the paymentsChanged flag.
     */
    private val profileViewModel: PaymentViewModel by viewModels()

    private lateinit var binding: ActivityPaymentSelectBinding
    /**
     * Set once in readIntent from the launch intent; it chooses the toolbar title, which list is
     * requested, how methods are filtered and what a tap does.
     */
    private lateinit var state: PaymentState

    private lateinit var payPalManager: CacheCleaner

    /**
     * These three observers are lateinit and are only built in createObservers, so they must exist
     * before any PayPal or card request attaches them.
     */
    private lateinit var addPaymentsObserver: Observer<Resource<*>>
    private lateinit var updatePaymentsObserver: Observer<Resource<*>>
    private lateinit var clientAuthObserver: Observer<Resource<*>>

    /**
     * False after a normal tap and true after the row action; onPayPalTokenReady reads it to
     * choose between an update request and an add request.
     */
    private var isUpdatingPayment = false

    /**
     * The method last tapped. Its id is matched again after a save, and its name, token and card
     * type fill the PayPal card payloads.
     */
    private var selectedMethod: PaymentMethod? = null

    /**
     * The last list shown. onAddClicked counts entries in it, and onActivityResult appends
     * returned cards to it.
     */
    private var paymentModel: PaymentModel? = null

    private var showUpdate = false

    /**
     * Set by a successful add or update and consumed by the next showPayments call.
     */
    private var pendingAutoSelect = false

    /**
     * Launch mode passed in the PAYMENT_SELECT_STATE extra. Only ACCOUNT opens the editor on tap.
     * LOYALTY and CREDIT_CARD_ONLY hide non-credit-card methods from the main list.
     */
    enum class PaymentState {
        INAPP,
        DOOR_RESTAURANT,
        ACCOUNT,
        LOYALTY,
        CREDIT_CARD_ONLY,
    }

    /**
     * Every path that completes a selection ends here, so closing the screen has one exit.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private fun readIntent() {

        // The extra has to be present, because a missing value or one of another type makes the
        // outer cast throw.
        state = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("PAYMENT_SELECT_STATE", PaymentState::class.java)
            } else {
                intent.getSerializableExtra("PAYMENT_SELECT_STATE") as? PaymentState
            }
            ) as PaymentState
        showUpdate = intent.getBooleanExtra("PAYMENT_SELECT_SHOW_UPDATE", false)

        payPalManager = CacheCleaner.getInstance()

        // Shared by the door-payment and regular list observers below, so both kinds of list are
        // handled the same way.
        val paymentResource = Observer<Resource<*>> {

            onPaymentsLoaded(it)

        }

        paymentViewModel.paymentsUpdates().observe(this) { onPaymentsUpdated(it) }

        // CacheCleaner comes from getInstance, so these listeners are replaced with no-ops in
        // onDestroy to stop callbacks reaching a finished activity.
        payPalManager.setOnTokenListener { nonce, deviceData ->

            onPayPalTokenReady(nonce, deviceData)

        }

        payPalManager.setOnResultCodeListener { code ->

            onPayPalCodeResult(code)

        }

        // Door mode observes only the door list. Signed-in users observe the regular list, and
        // guests get no list observer here, only a refresh.
        if (state == PaymentState.DOOR_RESTAURANT) {

            paymentViewModel.doorPayments().observe(this, paymentResource)

        } else if (!SessionManager.isGuest()) {

            paymentViewModel.payments().observe(this, paymentResource)

        } else {

            paymentViewModel.refreshPayments()

        }

    }


    /**
     * Data wins over error, and error wins over the loading state. Retry re-runs the resource
     * itself if it allows that, and the add button is enabled again so the user is not stuck.
     */
    private fun onPaymentsLoaded(payments: Resource<*>) {
        val paymentData = payments.data as PaymentModel?
        if (paymentData != null) {
            showPayments(paymentData)
        } else if (payments.error != null) {
            binding.paymentAdd.isEnabled = true
            setLoading(false, true)
            showGenericRetryDialog {
                if (payments.canRetry()) {
                    payments.retry()
                }
            }
        } else {
            //Loading
            setLoading(true, true)
        }
    }

    /**
     * Same handling as onPaymentsLoaded, except that retry calls refreshPayments instead of
     * retrying the resource.
     */
    private fun onPaymentsUpdated(payments: Resource<*>?) {
        val paymentData = payments?.data as PaymentModel?
        if (paymentData != null) {
            showPayments(paymentData)
        } else if (payments?.error != null) {
            binding.paymentAdd.isEnabled = true
            setLoading(false, true)
            showGenericRetryDialog { reloadPayments(this@PaymentSelectActivity) }
        } else {
            //Loading
            setLoading(true, true)
        }
    }

    private fun reloadPayments(activity: PaymentSelectActivity) {
        activity.paymentViewModel.refreshPayments()
    }

    /**
     * Reached from the CacheCleaner token listener after a PayPal launch. Guests never save
     * anything: the token and device data are stored on selectedMethod and handed back to the
     * caller.
     */
    private fun onPayPalTokenReady(token: String?, deviceData: String?) {
        if (SessionManager.isGuest()) {
            // keep the token on the selected method instead of saving it
            setLoading(false, false)

            selectedMethod?.let {
                it.mAddFundsConfigured = true
                it.mToken = token
                it.mDeviceData = deviceData
                paymentViewModel.selectedPaymentMethod().postValue(it)
            }

            // The method was posted above, so the screen can close right away.
            backPressedCallback.handleOnBackPressed()

        } else if (token != null) {
            // The list stays visible (listRefresh false) while the save runs under the spinner.
            setLoading(true, false)

            if (isUpdatingPayment) {
                // The observer is attached before submit so that the result cannot be missed. The
                // third payload field carries the existing method's token.
                profileViewModel.updateCardResult().observe(this@PaymentSelectActivity, updatePaymentsObserver)
                val doPayload = profileViewModel.updateCardRequest()

                doPayload.submit(
                    UpdateCreditCardPayload(
                        selectedMethod?.mName ?: "PayPal",
                        token,
                        selectedMethod?.mToken ?: "",
                        deviceData,
                        selectedMethod?.mCardType ?: Card.CARD_TYPE_PAYPAL
                    )
                )

            } else {

                // The add path falls back to the name PayPal and the PayPal card type when no
                // method was tapped.
                profileViewModel.addCardResult().observe(this@PaymentSelectActivity, addPaymentsObserver)
                val doPayload = profileViewModel.addCardRequest()

                doPayload.submit(
                    AddCreditCardPayload(
                        selectedMethod?.mName ?: "PayPal",
                        token,
                        false,
                        deviceData,
                        selectedMethod?.mCardType ?: Card.CARD_TYPE_PAYPAL
                    )
                )

            }

        } else {
            // A null token for a signed-in user just clears the spinner.
            setLoading(false, false)
        }
    }

    private fun onPayPalCodeResult(code: CacheCleaner.PayPalResult.ResultCode) {
        setLoading(false, false)
        // Only the DEFAULT result code shows a dialog, and every code clears the spinner.
        if (code == CacheCleaner.PayPalResult.ResultCode.DEFAULT) {
            showDialog()
        }
    }

    private fun requestClientAuth() {

        setLoading(true, false)

        // The email is read from whatever profile resource is cached, and stays null if there is
        // none.
        val profileResponse = paymentViewModel.profile().resource as Resource<*>?
        var email: String? = null

        email = (profileResponse?.data as ProfileResponse?)?.email

        paymentViewModel.clientAuth().observe(this, clientAuthObserver)
        // The answer reaches onClientAuthResult, which launches PayPal with the client token.
        paymentViewModel.clientAuthRequest().trigger(email)

    }

    private fun showPayments(payments: PaymentModel) {
        binding.paymentAdd.isEnabled = true
        paymentModel = payments
        val list = ArrayList<PaymentMethod>()
        val manualList = ArrayList<PaymentMethod>()
        // Each method goes to exactly one place: the manual list, the main list or nowhere. The
        // skip test runs first, so the LOYALTY and CREDIT_CARD_ONLY filter below never touches the
        // manual list.
        for (paymentMethod in payments.payments) {

            val cardType =  paymentMethod.mCardType

            // Two cases are skipped: other methods that are not PayPal, and PayPal while
            // CacheCleaner is not ready.
            val skip =
                (paymentMethod.isOtherPaymentMethod() && !AppUtils.isPaypalCard(cardType)) ||
                    (AppUtils.isPaypalCard(cardType) && !payPalManager.isReady())

            if (skip) {
                manualList.add(paymentMethod)
                continue
            }

            if (state == PaymentState.LOYALTY || state == PaymentState.CREDIT_CARD_ONLY) {
                // methods that are not credit cards are left out entirely
                if (AppUtils.isNotCreditCard(cardType)) {
                    continue
                }
            }

            list.add(paymentMethod)
        }

        // compareValues orders false before true, so negating mDefault puts default methods first.
        val defaultFirstComparator =
            Comparator { paymentOne: PaymentMethod, paymentTwo: PaymentMethod ->
                compareValues(
                    !paymentOne.mDefault,
                    !paymentTwo.mDefault
                )
            }

        // The manual list is ordered default first, then by ascending mId. For example, a default
        // with id 7 and non-defaults with ids 3 and 1 give the order 7, 1, 3.
        val comparator = IdTieBreakComparator(defaultFirstComparator)
        val sortedManualList = manualList.sortedWith(comparator)
        // The main list sorts only default first, and sortedWith is stable, so non-default methods
        // keep their server order. The same ids in the order 3, 7 (default), 1 come out as 7, 3,
        // 1.
        val sortedPaymentList = list.sortedWith(DefaultFirstListComparator())

        val adapter =
            PaymentMethodAdapter(this, sortedPaymentList, sortedManualList, state, showUpdate)
        adapter.paymentItemClickedListener = this

        binding.paymentList.adapter = adapter

        setLoading(false, true)

        // This runs only after a successful save. The flag is cleared first, so later refreshes
        // display the list without auto-selecting.
        if (pendingAutoSelect) {
            profileViewModel.paymentsChanged().postValue(true)
            pendingAutoSelect = false

            // In ACCOUNT mode the refreshed list just stays on screen. Other modes select the
            // saved method and close.
            if (state != PaymentState.ACCOUNT) {
                // find attached payment in list
                var selectedPayment = sortedManualList.firstOrNull { it.mId == selectedMethod?.mId }

                if (selectedPayment == null) {
                    // no payment in list check payment list
                    selectedPayment = sortedPaymentList.firstOrNull {
                        selectedMethod != null && it.mId == selectedMethod!!.mId
                    }

                    selectedPayment?.mSelected = true

                } else {
                    // found payment, select
                    selectedPayment.mSelected = true
                }

                // The method posted is selectedMethod itself, not the list entry that was just
                // marked; if no method was tapped, null is posted.
                selectedMethod?.mAddFundsConfigured = true
                paymentViewModel.selectedPaymentMethod().postValue(selectedMethod)
                backPressedCallback.handleOnBackPressed()

                return
            }
        }

    }

    private fun setupListeners() {
        binding.paymentAdd.setOnClickListener { view -> onAddClicked(view) }
    }

    /**
     * CREDIT_CARD_ONLY goes straight to the web card form under request 101. Every other mode
     * first checks limits and then opens the add/edit screen under request 105.
     */
    private fun onAddClicked(
        @Suppress("UNUSED_PARAMETER")
        view: View,
    ) {

        if (state == PaymentState.CREDIT_CARD_ONLY) {

            Navigator.NavigatorInstance.startForResult(
                this,
                PaymentAddCreditCardWebActivity::class.java,
                101,
                TransitionType.FROM_RIGHT
            )

            return
        }

        // Ids 10, 8 and 9 are counted together against a limit of 5, and id 11 against a limit of
        // 1. With no list loaded both counts are 0.
        val mealCardCount = paymentModel?.payments?.filter {
            it.mId == 10L || it.mId == 8L || it.mId == 9L
        }?.size ?: 0

        val reachedMealCardMax = mealCardCount >= 5

        val services = paymentModel?.payments?.filter {
            it.mId == 11L
        }?.size ?: 0

        val reachedServicesMax = services >= 1

        // Both limits reached, for example five entries with ids 8–10 plus one with id 11, blocks
        // adding and shows the error dialog.
        if (reachedMealCardMax && reachedServicesMax) {
            val error = getString(R.string.account_payment_add_default_error)
            showDialog(message = error)
            return
        }

        // Five ids from 8–10 with no 11 give 8. Two with one id 11 give 11. Neither limit gives
        // -1. The first limit wins when only one applies.
        val maxReached = when {
            reachedMealCardMax -> 8
            reachedServicesMax -> 11
            else -> -1
        }

        val payment = paymentModel?.payments?.firstOrNull { payment -> payment.mDefault }

        // mark the new payment as default when no existing payment method is default
        val isDefaultPayment = payment == null

        val args = Bundle().apply {
            putLong("MAX_REACHED_TYPE", maxReached.toLong())
            putBoolean("IS_DEFAULT_PAYMENT", isDefaultPayment)
        }

        Navigator.NavigatorInstance.startForResultWithExtras(
            this,
            PaymentAddEditActivity::class.java,
            args,
            null,
            105,
            TransitionType.FROM_BOTTOM
        )

    }

    private fun createObservers() {

        // The observers are built once and reused: each is attached right before its request and
        // detached through resetObserver once a result arrives.
        clientAuthObserver =
            Observer { result: Resource<*> -> this@PaymentSelectActivity.onClientAuthResult(result) }

        // On success, pendingAutoSelect is set before the list request fires, so the refreshed
        // list auto-selects the new method.
        addPaymentsObserver = Observer { data: Resource<*> ->
            if (data.hasLoaded()) {

                pendingAutoSelect = true

                paymentViewModel.paymentsRequest().trigger(Unit)

                val liveData = profileViewModel.addCardResult()

                if (liveData is MutableLiveData) {
                    liveData.resetObserver(this)
                }

            } else if (data.hasError()) {

                setLoading(false, false)

                val liveData = profileViewModel.addCardResult()
                if (liveData is MutableLiveData) {
                    liveData.resetObserver(this)
                }

                // The pay_profile_disabled, token_failed and token causes show their own
                // description, or the generic text when it is missing. Any other error shows the
                // default dialog.
                if (data.error?.causedBy("pay_profile_disabled") == true) {

                    val error = data.error.getCauseDescription("pay_profile_disabled")
                        ?: getString(R.string.generic_error_dialog_content)

                    showDialog(message = error)

                } else if (data.error?.causedBy("token_failed") == true) {

                    val error = data.error.getCauseDescription("token_failed")
                        ?: getString(R.string.generic_error_dialog_content)

                    showDialog(message = error)
                } else if (data.error?.causedBy("token") == true) {

                    val error = data.error.getCauseDescription("token")
                        ?: getString(R.string.generic_error_dialog_content)

                    showDialog(message = error)

                } else {
                    showDialog(onDismiss = {})
                }
            }
        }

        // Unlike the add path, paymentsChanged is also posted right away. The token cause has no
        // branch of its own here, so it falls through to the default dialog.
        updatePaymentsObserver = Observer { data: Resource<*> ->
            if (data.hasLoaded()) {

                pendingAutoSelect = true

                paymentViewModel.paymentsRequest().trigger(Unit)
                profileViewModel.paymentsChanged().postValue(true)

                val liveData = profileViewModel.updateCardResult()
                if (liveData is MutableLiveData) {
                    liveData.resetObserver(this)
                }

            } else if (data.hasError()) {

                setLoading(false, false)

                val liveData = profileViewModel.updateCardResult()
                if (liveData is MutableLiveData) {
                    liveData.resetObserver(this)
                }

                if (data.error?.causedBy("pay_profile_disabled") == true) {

                    val error = data.error.getCauseDescription("pay_profile_disabled")
                        ?: getString(R.string.generic_error_dialog_content)

                    showDialog(message = error)

                } else if (data.error?.causedBy("token_failed") == true) {

                    val error = data.error.getCauseDescription("token_failed")
                        ?: getString(R.string.generic_error_dialog_content)

                    showDialog(message = error)

                } else {

                    showDialog(onDismiss = {})

                }

            }
        }
    }

    /**
     * Data is expected to be the client token string. Setting it and launching hands control to
     * CacheCleaner, whose token listener leads to onPayPalTokenReady.
     */
    private fun onClientAuthResult(it: Resource<*>) {
        if (it.data != null) {

            payPalManager.setClientToken(it.data as String)

            payPalManager.launch(this)

            val liveData = paymentViewModel.clientAuth()

            if (liveData is MutableLiveData) {
                liveData.resetObserver(this)
            }

        } else if (it.error != null) {

            setLoading(false, false)

            val liveData = paymentViewModel.clientAuth()
            if (liveData is MutableLiveData) {
                liveData.resetObserver(this)
            }

            // Retry repeats the whole request, including the profile email lookup.
            showRetryDialog(retryFunc = { requestClientAuth() })
        }
    }

    private fun setupToolbar() {

        val toolbar = binding.paymentToolbar.root as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The empty title keeps the action bar text hidden, so only toolbarTitle shows.
        title = ""

        when (state) {
            PaymentState.INAPP -> {
                binding.paymentToolbar.toolbarTitle.text =
                    getString(R.string.payment_select_checkout_title)
            }
            PaymentState.DOOR_RESTAURANT -> {
                binding.paymentToolbar.toolbarTitle.text =
                    getString(R.string.payment_select_checkout_title)
                // Door mode has no add button area.
                binding.paymentBottom.visibility = View.GONE
            }
            PaymentState.ACCOUNT -> {
                binding.paymentToolbar.toolbarTitle.text =
                    getString(R.string.payment_select_account_title)
            }
            PaymentState.CREDIT_CARD_ONLY, PaymentState.LOYALTY -> {
                binding.paymentToolbar.toolbarTitle.text =
                    getString(R.string.payment_select_checkout_title)
            }
        }

        binding.paymentList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The request has to match the list observed in readIntent, so readIntent must run first.
        if (state == PaymentState.DOOR_RESTAURANT) {
            paymentViewModel.doorPaymentsRequest().trigger(DoorPaymentsParams(this))
        } else {
            paymentViewModel.paymentsRequest().trigger(Unit)
        }

        //Disable button until data loads
        binding.paymentAdd.isEnabled = false

        setLoading(true, true)

    }

    /**
     * listRefresh only matters while loading: it hides the list behind the spinner. When loading
     * ends, the list is always shown.
     */
    private fun setLoading(loading: Boolean, listRefresh: Boolean) {
        if (loading) {
            if (listRefresh) {
                binding.paymentList.hide()
            }
            binding.paymentLoading.root.show()
        } else {
            binding.paymentList.show()
            binding.paymentLoading.root.hide()
        }
    }

    /**
     * ACCOUNT opens the editor. Other modes return the method to the caller, but a PayPal method
     * waits for client auth if CacheCleaner is not ready.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        // used to track payment method requiring update
        selectedMethod = paymentMethod

        isUpdatingPayment = false

        if (state == PaymentState.ACCOUNT || paymentMethod == null) {
            if (paymentMethod != null && paymentMethod.mCardType != null && AppUtils.isPaypalCard(
                    paymentMethod.mCardType
                )
            ) {
                // In ACCOUNT mode an unready PayPal method gets client auth instead of the editor.
                // The PayPal launch and token then take the add path, because isUpdatingPayment
                // was reset above.
                if (!payPalManager.isReady()) {
                    requestClientAuth()
                    return
                }
            }
            val args = Bundle().apply {
                putParcelable("PAYMENT_METHOD", paymentMethod)
            }

            Navigator.NavigatorInstance.startWithExtras(
                this,
                PaymentAddEditActivity::class.java,
                args,
                null,
                TransitionType.FROM_BOTTOM
            )
        } else {
            val paypalCard =
                paymentMethod.mCardType != null && AppUtils.isPaypalCard(
                    paymentMethod.mCardType
                )

            if (!paypalCard || payPalManager.isReady()) {
                paymentMethod.mAddFundsConfigured = true
                paymentViewModel.selectedPaymentMethod().postValue(paymentMethod)
                backPressedCallback.handleOnBackPressed()
            } else {
                requestClientAuth()
            }
        }
    }

    /**
     * The row action marks an update. PayPal methods get a new token through client auth, and
     * other methods with a token open the web card form under request 102. A method without a
     * token does nothing.
     */
    override fun onPaymentMethodActionClicked(paymentMethod: PaymentMethod) {
        selectedMethod = paymentMethod
        isUpdatingPayment = true

        if (paymentMethod != null &&
            paymentMethod.mCardType != null &&
            AppUtils.isPaypalCard(paymentMethod.mCardType)
        ) {
            requestClientAuth()
            return
        }

        val token = paymentMethod?.mToken
        if (token != null) {
            val args = Bundle().apply {
                putString("INTENT_EXTRA_TOKEN", token)
            }

            Navigator.NavigatorInstance.startForResultWithExtras(
                this,
                PaymentAddCreditCardWebActivity::class.java,
                args,
                null,
                102,
                TransitionType.FROM_RIGHT
            )
        }
    }

    //<editor-fold desc="Lifecycle">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaymentSelectBinding.inflate(layoutInflater)
        applyInsets(
            binding.root,
            binding.paymentToolbar.root
        )

        setContentView(binding.root)

        // The callback is registered before any selection can call handleOnBackPressed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Order matters: readIntent sets state and the list observers that setupToolbar uses to
        // pick and trigger the request.
        readIntent()

        setupToolbar()

        setupListeners()

        // Created last; the observers are only needed once the user taps a method.
        createObservers()

    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Only intent is replaced; state and showUpdate keep the values read in onCreate.
        intent = newIntent
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Requests 101 and 102 come from the web card form. The returned card is appended to the
        // cached model, creating the model and its list if needed, and the list is redrawn.
        if (resultCode == Activity.RESULT_OK &&
            (
                requestCode == 101 ||
                    requestCode == 102
                )
        ) {
            if (data != null) {
                val paymentData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("INTENT_RESULT_CARD_DATA", PaymentMethod::class.java)
                } else {
                    data.getParcelableExtra<Parcelable>("INTENT_RESULT_CARD_DATA") as? PaymentMethod
                }

                if (paymentData != null) {
                    if (paymentModel == null) {
                        paymentModel = PaymentModel()
                    }

                    if (paymentModel?.payments == null) {
                        paymentModel?.payments = ArrayList()
                    }

                    paymentModel?.payments?.add(paymentData)
                    paymentModel?.let { showPayments(it) }
                }
            }
        } else if (resultCode == Activity.RESULT_OK &&
            requestCode == 105
        ) {
            val extras = data?.extras
            if (extras != null) {
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("PAYMENT_METHOD", PaymentMethod::class.java)
                } else {
                    extras.getParcelable<Parcelable>("PAYMENT_METHOD") as? PaymentMethod
                }

                if (result != null) {
                    result.mAddFundsConfigured = true
                    paymentViewModel.selectedPaymentMethod().postValue(result)
                    backPressedCallback.handleOnBackPressed()
                    return
                }
            }
            backPressedCallback.handleOnBackPressed()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // super still runs after finish, so the framework also sees the item.
            finish()
        }

        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        payPalManager.handleResume(this)
        // The list is reloaded whenever the screen resumes, but isRequestInProgress avoids a
        // second request when one is already running, for example the request setupToolbar fires
        // on first launch.
        if (!SessionManager.isGuest() && state != PaymentState.DOOR_RESTAURANT &&
            !paymentViewModel.isRequestInProgress()
        ) {
            setLoading(true, true)
            paymentViewModel.paymentsRequest().trigger(Unit)
        }
    }

    override fun onDestroy() {
        // The shared CacheCleaner outlives this screen, so no-op listeners replace the ones that
        // point back into it.
        payPalManager.setOnTokenListener { _, _ -> }
        payPalManager.setOnResultCodeListener { _ -> }
        super.onDestroy()
    }

    //</editor-fold>

    private class DefaultFirstListComparator : Comparator<PaymentMethod> {
        override fun compare(m1: PaymentMethod, m2: PaymentMethod): Int {
            return compareValues(!m1.mDefault, !m2.mDefault)
        }
    }

    private class IdTieBreakComparator(
        private val defaultFirstComparator: Comparator<PaymentMethod>
    ) : Comparator<PaymentMethod> {
        /**
         * Ties in the wrapped comparator are broken by ascending mId, so methods in the same
         * default group get a fixed order.
         */
        override fun compare(foregroundPayment: PaymentMethod, backgroundPayment: PaymentMethod): Int {
            val first = defaultFirstComparator.compare(foregroundPayment, backgroundPayment)
            return if (first == 0) {
                compareValues(foregroundPayment.mId, backgroundPayment.mId)
            } else {
                first
            }
        }
    }

    companion object {
        private val TAG = PaymentSelectActivity::class.java.simpleName
    }
}
