/*
 * Shows the second step of a transfer: the source card number with its balance, and a button that
 * opens an amount picker. newInstance packs the number and balance into arguments, and
 * onViewCreated reads them back into fields. Each amount picked is checked against that balance,
 * reported to the hosting TransferActivity and kept for getSelectedAmount.
 */
package com.evleza.production.modules.club.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.databinding.FragmentTransferStepTwoBinding
import app.dialogs.AmountPickerDialog
import java.util.Locale

class TransferStepTwoFragment: BaseFragment() {
    companion object TransferStepTwoFragmentFactory {
        private val NUMBER_KEY = "NUMBER"
        private val AMOUNT_KEY = "AMOUNT"

        fun newInstance(number: String?, amount: Double?): TransferStepTwoFragment {
            val transferStep2 = TransferStepTwoFragment()
            // Arguments are set only when both values are given; otherwise bindArguments does
            // nothing, leaving a null card and a 0.0 balance.
            if (number != null && amount != null) {
                val args = Bundle()
                args.putString(NUMBER_KEY, number)
                args.putDouble(AMOUNT_KEY, amount)
                transferStep2.arguments = args
            }
            return transferStep2
        }
    }

    private var cardNumber: String? = null
    private var amount = 0.0
    private lateinit var binding: FragmentTransferStepTwoBinding
    /**
     * Starts at 0.0, becomes the balance once arguments are bound, then holds the last picked
     * amount.
     */
    private var selectedAmount: Double? = 0.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentTransferStepTwoBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are bound first because the picker and its limit check read amount and
        // cardNumber.
        bindArguments()
        initState()
        setupAmountClick()
    }

    private fun initState() {
    }

    private fun setupAmountClick() {
        binding?.transferStep2SelectAmount?.setOnClickListener { v ->
            val dialog = AmountPickerDialog.newInstance(amount)
            dialog.show(childFragmentManager, "dialog")
            dialog.setOnAmountSelectedListener { newAmount ->
                val activity = requireActivity() as TransferActivity
                // The pick counts as valid only if it is non-zero and within the balance: with a
                // balance of 25.00, picking 30.0 passes false and 10.0 passes true. The cast
                // throws if the host is not a TransferActivity.
                activity.updateTransferInputs(
                    newAmount != 0.0 && newAmount <= amount,
                    cardNumber
                )
                binding.transferStep2SelectAmount?.text =
                    getString(R.string.dollar_string, String.format(Locale.CANADA, "%.02f", newAmount))
                selectedAmount = newAmount
            }
        }
    }

    private fun bindArguments() {
        if (arguments != null) {
            // Number 1234 with a balance of 12.5 shows as "1234 - $12.50".
            binding?.transferStep2CardNumber?.text = String.format(Locale.CANADA, "%s - $%s",
                arguments?.getString(NUMBER_KEY),
                String.format(Locale.CANADA, "%.02f",arguments?.getDouble(AMOUNT_KEY)))
            cardNumber = arguments?.getString(NUMBER_KEY)
            amount = arguments?.getDouble(AMOUNT_KEY) ?: 0.0
            selectedAmount = amount
            binding?.transferStep2SelectAmount?.text =
                getString(R.string.dollar_string, String.format(Locale.CANADA, "%.02f", amount))
        }
    }

    fun getSelectedAmount(): Double? {
        return selectedAmount
    }

}
