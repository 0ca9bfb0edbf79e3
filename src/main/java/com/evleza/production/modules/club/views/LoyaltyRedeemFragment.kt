/*
 * Lets the user choose a loyalty amount to redeem, starting from a maximum balance passed in
 * through fragment arguments. newInstance stores that balance in a Bundle. After inflation,
 * onViewCreated reads it into both the initial and the selected amount and shows it, then makes
 * the button open an AmountPickerDialog. Each pick updates the button text and selectedAmount,
 * which the caller reads back through getSelectedAmount.
 */
package com.evleza.production.modules.club.views

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.databinding.FragmentLoyaltyRedeemBinding
import app.dialogs.AmountPickerDialog

class LoyaltyRedeemFragment: BaseFragment()
{
        // ***********************************************************************************
        // ********************************** PRIVATE PROPERTIES *****************************
        // ***********************************************************************************

    private     var initialAmount                   =      0.0

    /**
     * Value returned by getSelectedAmount; equals initialAmount until the user picks another
     * amount.
     */
    private     var selectedAmount                  =      0.0

    private lateinit var binding:                       FragmentLoyaltyRedeemBinding
    companion   object Factory
    {
        val                                         maxBalanceKey                  = "MAX_BALANCE"

        /**
         * Create a new Instance
         */
        fun                                         newInstance(maxBalance: Double) = LoyaltyRedeemFragment().apply()
                                                    {
                                                        // newInstance(50.0), for example, stores 50.0 under
                                                        // MAX_BALANCE, and readArguments reads it back once
                                                        // the view exists.
                                                        arguments = Bundle().apply{ putDouble(maxBalanceKey, maxBalance) }
                                                    }
    }

        // ***********************************************************************************
        // ******************************* SHARED FUN ****************************************
        // ***********************************************************************************

    fun                                             getSelectedAmount(): Double       = selectedAmount

        // ***********************************************************************************
        // ********************************* ACTIVITY LIFECYCLE ******************************
        // ***********************************************************************************

    override fun                                    onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding                                     = FragmentLoyaltyRedeemBinding.inflate(inflater, container, false)

        return                                      binding.root
    }

    override fun                                    onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.                                      onViewCreated(view, savedInstanceState)
                                                    viewAnalyticsHelper.trackClubRedeemBalance(context as Activity)
                                                    // Must run after onCreateView has inflated the
                                                    // binding, since showAmount writes to it.
                                                    readArguments()
                                                    setupViews()
                                                    setupListeners()
    }

        // ***********************************************************************************
        // ********************************* ACTIONS *****************************************
        // ***********************************************************************************

    private fun                                     setupViews()
    {

    }

    private fun                                     readArguments()
    {
            arguments?.let()
                {
                    // getDouble returns 0.0 when the key is absent; with no arguments at all, both
                    // amounts stay 0.0 and the button text is left unset.
                    initialAmount                   = it.getDouble(maxBalanceKey)
                    selectedAmount                  = initialAmount
                            // PRESET AMOUNT TEXT
                            showAmount(initialAmount)
                }
    }

    private fun                                     setupListeners()
    {
                // OPEN SELECT AMOUNT DIALOG
                    binding.fragmentLoyaltyRedeemSelectAmount.setOnClickListener   { AmountPickerDialog.newInstance(initialAmount).run    ()
                    {
                        // Shown through this fragment's child fragment manager, so the dialog's
                        // lifecycle is tied to this fragment.
                        show                        (this@LoyaltyRedeemFragment.childFragmentManager, "dialog")

                        // LISTEN FOR CHANGES
                            setOnAmountSelectedListener{ onAmountPicked(it)   }
                    }}
    }

    private fun                                     onAmountPicked(amount: Double)
    {
        // ASSIGN
            showAmount(                             amount)

            selectedAmount                          = amount
    }

    private fun                                     showAmount(amount: Double)
    {
        // Formats the amount with the generic_dollar string resource; a pick of 12.5 is passed as
        // that template's format argument.
        binding.fragmentLoyaltyRedeemSelectAmount.text      = getString(R.string.generic_dollar, amount)
    }
}
