/*
 * Gathers a gift card number and PIN for the first step of a transfer and reports them to the
 * hosting TransferActivity. onViewCreated first calls setupValidation, which makes both fields
 * numeric, attaches their validators and adds them to a Form. It then calls setupListeners, which
 * registers a listener on that Form. A valid result passes both field texts to
 * TransferActivity.updateTransferInputs, and an invalid result passes false with null values. If
 * the host is not a TransferActivity, the safe casts make both outcomes do nothing.
 */
package com.evleza.production.modules.club.views

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.evleza.production.databinding.FragmentTransferStepOneBinding
import forms.Form
import validators.LengthValidator
import validators.RequiredValidator

class TransferStepOneFragment : BaseFragment() {
    private lateinit var binding: FragmentTransferStepOneBinding
    private var validator: Form = Form()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentTransferStepOneBinding.inflate(inflater, container, false)
        val view = binding.root

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Validation must be set up before the listener that reads the validated fields.
        setupValidation()
        setupListeners()
    }

    private fun setupListeners() {
        validator.setValidationListener(object : Form.ValidationListener {
            override fun onValid() {
                (activity as? TransferActivity)?.let {
                    // The values are read at the moment the form reports valid, so the activity
                    // always receives the latest text.
                    val giftCardNumber = binding.transferGiftCardNumber.mField.text.toString()
                    val pinNumber = binding.transferPinNumber.mField.text.toString()
                    it.updateTransferInputs(true, giftCardNumber, pinNumber)
                }
            }

            override fun onInvalid() {
                (activity as? TransferActivity)?.let {
                    // Clears the activity's stored inputs so an earlier valid pair is not kept
                    // after an edit breaks the form.
                    it.updateTransferInputs(false, null, null)
                }
            }
        })
    }

    private fun setupValidation() {
        // Both fields use the number keyboard; nothing else limits them to digits.
        binding.transferGiftCardNumber.mField.inputType = InputType.TYPE_CLASS_NUMBER
        binding.transferPinNumber.mField.inputType = InputType.TYPE_CLASS_NUMBER

        binding.transferGiftCardNumber
            .addValidator(RequiredValidator())
            .addValidator(LengthValidator(16, 20))

        // The PIN has no RequiredValidator, only a length check.
        binding.transferPinNumber
            .addValidator(LengthValidator(0, 3))

        validator
            .add(binding.transferGiftCardNumber)
            .add(binding.transferPinNumber)
    }

    companion object {
        fun newInstance() = TransferStepOneFragment()
    }

}
