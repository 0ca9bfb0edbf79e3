/*
 * Hosts the add-or-update card screen, which holds exactly one of two card-entry fragments. The
 * fragment is chosen by the view model's gateway flag, and add versus update mode is chosen by
 * whether the launching intent carries a token. onCreate inflates the binding and installs the
 * toolbar before setupScreen attaches the fragment, so the toolbar views exist when the title and
 * icons are set. The toolbar check icon then forwards to whichever fragment field is non-null.
 * Every exit path (system back, up navigation and the toolbar back icon) ends in the same finish
 * callback.
 */
package com.evleza.production.modules.payment.views

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.databinding.ActivityAddCreditCardWebBinding
import navigation.Navigator
import navigation.TransitionType
import app.payment2.PaymentViewModel
import app.ui.ViewUtils

class PaymentAddCreditCardWebActivity : BaseActivity() {

    private val viewModel: PaymentViewModel by viewModels()
    private var addCreditCardFragment: CreditCardPaymentFragment? = null
    private var addCreditWebFragment: PaymentCreditCardWebFragment? = null
    private var token: String? = null
    lateinit var binding: ActivityAddCreditCardWebBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCreditCardWebBinding.inflate(layoutInflater)
        setSupportActionBar(binding.root, binding.addCreditWebToolbar.root)
        setContentView(binding.root)
        // Tied to this activity's lifecycle and enabled from the start, so system back always
        // finishes the screen instead of popping the hosted fragment.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        ViewUtils.setScreenSecure(this, true)

        setupScreen()
        setupToolbarListeners()
    }

    private fun setupToolbarListeners() {
        // The check icon submits whichever card-entry fragment is shown; the other one is null.
        binding.addCreditWebToolbar.paymentAddeditToolbarCheckImg.setOnClickListener {
            addCreditCardFragment?.refresh()
            addCreditWebFragment?.refresh()
        }

        binding.addCreditWebToolbar.paymentAddeditToolbarBackIcon.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        backPressedCallback.handleOnBackPressed()
        return true
    }

    /**
     * The property initializer runs during construction, so the callback already exists when
     * onCreate registers it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private fun setupScreen() {
        // The token decides the mode: a non-null value shows the update title, and a missing extra
        // (null) shows the add title.
        token = intent?.getStringExtra("INTENT_EXTRA_TOKEN")
        binding.addCreditWebToolbar.paymentAddeditToolbarTitle.text = resources.getString(
            if (token != null) {
                R.string.payment_update_payment
            } else {
                R.string.payment_add_payment
            }
        )

        binding.addCreditWebToolbar.paymentAddeditToolbarBackIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_white_24dp, null))
        // The action bar's own home and up affordances are turned off, so the toolbar back icon
        // set above is the only visible back control.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        binding.addCreditWebToolbar.paymentAddeditToolbarCheckImg.visibility = View.VISIBLE

        // getBooleanExtra falls back to false when TYPE_ADD_FUNDS is absent, so
        // HIDE_DEFAULT_PAYMENT is false unless the caller asks for it.
        val hideDefaultPayment = intent?.getBooleanExtra("TYPE_ADD_FUNDS", false) ?: false
        val args = Bundle()
        args.putBoolean("HIDE_DEFAULT_PAYMENT", hideDefaultPayment)
        args.putString("INTENT_EXTRA_TOKEN", token)

        // Only one of the two fragment fields is assigned, which keeps the other null for the
        // check-icon handler.
        if (viewModel.isGatewayBamboraEnabled) {
            addCreditWebFragment = PaymentCreditCardWebFragment.newInstance()
            addCreditWebFragment?.let {
                // This set-up call is made only in add mode, before the fragment is attached.
                if (token == null) {
                    it.getRefreshLiveData()
                }
                // The arguments are set before navigateToFragment, so the fragment has them when
                // it is attached to the container.
                it.arguments = args
                Navigator.navigateToFragment(
                    this,
                    it,
                    supportFragmentManager,
                    R.id.add_credit_web_toolbar_fragment,
                    animateTrans = false,
                    transitionType = TransitionType.FROM_RIGHT
                )
            }
        } else {
            addCreditCardFragment = CreditCardPaymentFragment.newInstance()
            addCreditCardFragment?.let {
                // As in the other branch, this call happens only when there is no token, and it
                // happens before the arguments are set and the fragment is attached.
                if (token == null) {
                    it.markProtectPending()
                }
                it.arguments = args
                Navigator.navigateToFragment(
                    this,
                    it,
                    supportFragmentManager,
                    R.id.add_credit_web_toolbar_fragment,
                    animateTrans = false,
                    transitionType = TransitionType.FROM_RIGHT
                )
            }
        }
    }
}
