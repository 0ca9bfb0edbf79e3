/*
 * Hosts one payment add or edit screen at a time in the add_edit_payment_fragment container and
 * keeps the custom toolbar's title, back icon and check icon in step with it. onCreate reads the
 * intent extras before it chooses the first fragment, because the add menu needs the max-reached
 * value and the default-payment flag. The first fragment is picked from an optional PAYMENT_METHOD
 * extra and its mId, and later back stack changes switch the toolbar through the same
 * applyToolbarMode. The fragment registered through updateCurrentFragment is the shared state that
 * the toolbar check icon acts on by calling refresh.
 */
package com.evleza.production.modules.payment.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.base.BaseViewModel
import app.ui.base.BaseActivity
import app.ui.hide
import app.ui.ifElse
import app.ui.show
import com.evleza.production.R
import com.evleza.production.databinding.ActivityAddEditPaymentBinding
import com.evleza.production.modules.payment.models.PaymentModel
import navigation.Navigator
import navigation.TransitionType

class PaymentAddEditActivity : BaseActivity() {
    private val tag = PaymentAddEditActivity::class.java.simpleName
    private var currentFragment: BaseViewModel? = null
    /**
     * Stays -1 when the intent has no extras; if extras exist but lack the key, Bundle.getLong
     * gives 0. It is passed to the add menu fragment's setErrorFlagById.
     */
    private var maxReachedType: Long = -1
    /**
     * Set from IS_DEFAULT_PAYMENT; when true, the add menu fragment gets setDefaultPayment before
     * it is attached.
     */
    private var isDefaultPayment = false
    lateinit var binding: ActivityAddEditPaymentBinding
    /**
     * Enabled from creation, so each system back press finishes the activity; the toolbar back
     * icon and the up action route here as well, so all three exits behave the same.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditPaymentBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.addEditPaymentToolbar.root)

        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Keep payment details out of screenshots and the recent apps preview
        window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE)
        // Must run before showInitialFragment, which reads maxReachedType and isDefaultPayment.
        readIntentExtras()
        prepareState()
        showInitialFragment()
        registerListeners()

    }

    override fun onSupportNavigateUp(): Boolean {
        backPressedCallback.handleOnBackPressed()
        return true
    }


    private fun prepareState() {

    }

    /**
     * Returns early without touching the defaults when the intent carries no extras bundle.
     */
    private fun readIntentExtras() {
        val extras = intent.extras ?: return
        maxReachedType = extras.getLong("MAX_REACHED_TYPE")
        isDefaultPayment = extras.getBoolean("IS_DEFAULT_PAYMENT")

    }

    private fun registerListeners() {
        // Entry 0 is the oldest back stack entry, not the newest, so the toolbar follows the entry
        // added first. For example, if entries are named by class simpleName, pushing
        // AddMealFragment and then CreditCardPaymentFragment keeps ADDMEAL. Names that match no
        // listed class leave the toolbar unchanged, and an empty stack returns it to ADDMENU.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0)
                applyToolbarMode(ToolbarMode.ADDMENU)
            else {
                when (supportFragmentManager.getBackStackEntryAt(0).name) {
                    AddMealFragment::class.java.simpleName -> applyToolbarMode(ToolbarMode.ADDMEAL)
                    CreditCardPaymentFragment::class.java.simpleName,
                    PaymentCreditCardWebFragment::class.java.simpleName -> applyToolbarMode(ToolbarMode.ADDCC)
                    PaymentEditOthercardFragment::class.java.simpleName -> applyToolbarMode(ToolbarMode.EDITCC)
                }
            }
        }

        // Takes the same path as system back, so tapping the icon finishes the activity.
        binding.addEditPaymentToolbar.paymentAddeditToolbarBackIcon.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }

    }

    private fun showInitialFragment() {

        // API 33 and later use the typed getParcelableExtra; older versions use the untyped call
        // with a safe cast, which yields null for any other Parcelable type.
        val defaultPayment =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("PAYMENT_METHOD", PaymentModel.PaymentMethod::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("PAYMENT_METHOD") as? PaymentModel.PaymentMethod
            }
        // No payment passed means add mode, so the menu fragment is configured with the error flag
        // and the optional default setting before it is attached.
        if (defaultPayment == null) {
            PaymentAddMenuFragment.newInstance().apply {
                setErrorFlagById(maxReachedType)
                if (isDefaultPayment) setDefaultPayment()
            }.apply {
                Navigator.replaceFragment(
                    this@PaymentAddEditActivity,
                    this,
                    supportFragmentManager,
                    R.id.add_edit_payment_fragment,
                    false,
                    "PaymentAddMenuFragment",
                    TransitionType.NO_ANIMATION
                )
                updateCurrentFragment(this)
                applyToolbarMode(ToolbarMode.ADDMENU)
            }
        } else{
            // Picks the edit screen by mId: 1 and 13 share the other-card editor, 11 opens the
            // meal card editor, and any other id opens the credit card editor. For example, mId 13
            // shows the other-card editor with the EDITCC toolbar but skips the analytics log,
            // which only id 1 triggers.
            when(defaultPayment.mId){
                1L, 13L -> {
                    if (defaultPayment.mId  == 1L)
                        viewAnalyticsHelper.logEditOtherCardView(this)
                    PaymentEditOthercardFragment.newInstance().apply {
                        // The other-card editor receives the payment through fragment arguments
                        // under the same PAYMENT_METHOD key, while the meal and credit card
                        // editors take it through newInstance.
                        arguments = Bundle().apply {
                            putParcelable("PAYMENT_METHOD", defaultPayment)
                        }
                    }.apply {
                        Navigator.replaceFragment(
                            this@PaymentAddEditActivity,
                            this,
                            supportFragmentManager,
                            R.id.add_edit_payment_fragment,
                            false,
                            "PaymentEditOtherCardFragment",
                            TransitionType.NO_ANIMATION
                        )
                        updateCurrentFragment(this)
                        applyToolbarMode(ToolbarMode.EDITCC)
                    }
                }
                11L -> {
                    PaymentEditMealcardFragment.newInstance(defaultPayment).apply {
                        Navigator.replaceFragment(
                            this@PaymentAddEditActivity,
                            this,
                            supportFragmentManager,
                            R.id.add_edit_payment_fragment,
                            false,
                            "PaymentEditMealCardFragment",
                            TransitionType.NO_ANIMATION
                        )
                        updateCurrentFragment(this)
                        applyToolbarMode(ToolbarMode.EDITMEAL)
                    }
                }
                else ->{
                    PaymentEditCreditCardFragment.newInstance(defaultPayment).apply {
                        Navigator.replaceFragment(
                            this@PaymentAddEditActivity,
                            this,
                            supportFragmentManager,
                            R.id.add_edit_payment_fragment,
                            false,
                            "PaymentEditCreditCardFragment",
                            TransitionType.NO_ANIMATION
                        )
                        updateCurrentFragment(this)
                        applyToolbarMode(ToolbarMode.EDITCC)
                    }
                }
            }
        }
    }

    /**
     * Each mode logs its own analytics view event and sets the title. Only ADDMENU, ADDCC and
     * ADDMEAL replace the back icon, so the edit modes keep whichever icon the layout or an
     * earlier mode set. The check icon is hidden in ADDMENU and shown in every other mode.
     */
    private fun applyToolbarMode(type: PaymentAddEditActivity.ToolbarMode) {
        when (type) {
            ToolbarMode.ADDMENU -> {
                viewAnalyticsHelper.logSelectPaymentMethodView(this)
                binding.addEditPaymentToolbar.paymentAddeditToolbarTitle.text =
                    resources.getString(R.string.payment_select_method)
                binding.addEditPaymentToolbar.paymentAddeditToolbarBackIcon.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.input_delete_icon_white,
                        null
                    )
                )

                // setSupportActionBar is called only in this branch; in other modes the
                // supportActionBar calls act only if an action bar was installed earlier, and
                // otherwise do nothing.
                setSupportActionBar(binding.addEditPaymentToolbar.root as Toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setDisplayShowHomeEnabled(false)
                binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.visibility =
                    View.GONE
            }
            ToolbarMode.ADDCC -> {
                viewAnalyticsHelper.logAddPaymentView(this)
                binding.addEditPaymentToolbar.paymentAddeditToolbarTitle.text =
                    resources.getString(R.string.payment_add_payment)
                binding.addEditPaymentToolbar.paymentAddeditToolbarBackIcon.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.ic_arrow_back_white_24dp,
                        null
                    )
                )
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setDisplayShowHomeEnabled(false)
                binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.visibility =
                    View.VISIBLE
            }
            ToolbarMode.ADDMEAL -> {
                viewAnalyticsHelper.logAddMealView(this)
                binding.addEditPaymentToolbar.paymentAddeditToolbarTitle.text =
                    resources.getString(R.string.payment_add_meal)
                binding.addEditPaymentToolbar.paymentAddeditToolbarBackIcon.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.ic_arrow_back_white_24dp,
                        null
                    )
                )
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setDisplayShowHomeEnabled(false)
                binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.visibility =
                    View.VISIBLE
            }
            ToolbarMode.EDITCC -> {
                viewAnalyticsHelper.logEditPaymentView(this)
                binding.addEditPaymentToolbar.paymentAddeditToolbarTitle.text =
                    resources.getString(R.string.payment_edit_payment)
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setDisplayShowHomeEnabled(false)
                binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.visibility =
                    View.VISIBLE
            }
            ToolbarMode.EDITMEAL -> {
                viewAnalyticsHelper.logEditMealView(this)
                binding.addEditPaymentToolbar.paymentAddeditToolbarTitle.text =
                    resources.getString(R.string.payment_edit_meal)
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setDisplayShowHomeEnabled(false)
                binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.visibility =
                    View.VISIBLE
            }
        }
        // Set again on every mode change; currentFragment is read at click time, so a click with
        // nothing registered does nothing.
        binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.setOnClickListener {
            currentFragment?.refresh()
        }
    }

    fun showProgress(show: Boolean) {
        if (show)
            binding.addEditPaymentToolbar.toolbarAddeditSaveProgress.show()
        else
            binding.addEditPaymentToolbar.toolbarAddeditSaveProgress.hide()
    }

    /**
     * The check icon refreshes whatever was registered last. showInitialFragment registers the
     * first fragment, and nothing in this class changes it when the back stack changes.
     */
    fun updateCurrentFragment(fragment: BaseViewModel) {
        currentFragment = fragment
    }

    /**
     * One value for each applyToolbarMode branch.
     */
    enum class ToolbarMode {
        ADDMENU, ADDCC, ADDMEAL, EDITCC, EDITMEAL
    }

    companion object


}
