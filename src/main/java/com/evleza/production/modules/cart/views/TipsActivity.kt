/*
 * Lets the user choose a tip from preset amounts, preset percentages or a typed value, and hands
 * the choice back to the caller as an activity result. onCreate reads the incoming tip extras,
 * builds TipState rows from the view model's presets, preselects the one matching the incoming
 * value and wires the listeners. Preset clicks, manual entry and the mode toggles all write the
 * shared fields tipValue, tipIsAmount and tipManual. Confirm sends them to TipsViewModel.setTip,
 * and the tipsResult observer either finishes with RESULT_OK and the same three extras or shows a
 * retry dialog.
 */
package com.evleza.production.modules.cart.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import app.checkout.TipState
import com.evleza.production.R
import com.evleza.production.databinding.ActivityTipsBinding
import com.evleza.production.databinding.LayoutTipSelectionItemBinding
import app.ui.AppUtils
import app.ui.ItemAdapter
import app.ui.ObservableList
import app.ui.ViewUtils
import app.ui.hide
import app.ui.show
import app.checkout2.TipsViewModel

class TipsActivity : BaseActivity() {

    private val logTag = TipsActivity::class.java.simpleName

    /**
     * Enabled from the start, so every back press cancels and the caller keeps its previous tip;
     * the toolbar home button also routes here.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }


    private val tipViewModel: TipsViewModel by viewModels()

    private var tipValue = 0.0
    private var tipManual = false

    /**
     * Cleared on every edit of the manual field and set only by applyManualTip, so confirm knows
     * whether the field still has to be parsed.
     */
    private var manualEntryValid = false

    private var tipIsAmount = true

    /**
     * Read once when the activity is constructed, not on each edit.
     */
    private val featureEnabled = AppUtils.isFrench()

    /**
     * The adapter lists and amountModels/percentageModels hold the same TipState objects, so
     * flipping isSelected on a model and notifying the adapter is enough to redraw.
     */
    private val amountItems = ObservableList(mutableListOf())
    private val amountAdapter = ItemAdapter(amountItems)

    private val percentageItems = ObservableList(mutableListOf())
    private val percentageAdapter = ItemAdapter(percentageItems)

    private val amountModels = mutableListOf<TipState>()
    private val percentageModels = mutableListOf<TipState>()

    private lateinit var binding: ActivityTipsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTipsBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.tipsToolbar.root)
        val view = binding.root
        setContentView(view)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // readTipArguments must run before populateTipOptions, because preselection compares
        // presets against tipValue, tipIsAmount and tipManual.
        readTipArguments()
        setupToolbar()
        populateTipOptions()
        setupListeners()
        observeResult()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            backPressedCallback.handleOnBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    private fun populateTipOptions() {
        tipViewModel.getTipsAmounts()?.forEach {
            // A preset is preselected only for an amount tip that is not manual and equals it
            // exactly, e.g. an incoming tip_value 5.0 marks preset 5.
            amountModels.add(
                TipState(
                    ViewUtils.formatCurrency(getString(R.string.home_toolbar_checkout, ViewUtils.formatPrice(it.toDouble()))),
                    (tipIsAmount && !tipManual && tipValue == it.toDouble())
                )
            )
        }
        // Percentages are compared after truncation to Int, so an incoming 15.7 still marks the 15
        // % preset.
        tipViewModel.getTipsPercentages()?.forEach {
            percentageModels.add(
                TipState(
                    (it.toInt().toString() + " %"),
                    (!tipIsAmount && !tipManual && tipValue.toInt() == it.toInt())
                )
            )
        }
        // setAmountMode clears the manual field, so the previous manual value is written back only
        // after it runs.
        if (tipIsAmount) {
            setAmountMode(true)
            if (tipManual) {
                binding.tipEnterManualAmount.setText(ViewUtils.formatCurrency(ViewUtils.formatPrice(tipValue)))
            }
        } else {
            setAmountMode(false)
            if (tipManual) {
                binding.tipEnterManualAmount.setText((ViewUtils.formatPrice(tipValue)) + " %")
            }
        }

        amountAdapter.register(TipState::class, R.layout.layout_tip_selection_item){
            view, model ->

            val layoutTipSelectionItemBinding = LayoutTipSelectionItemBinding.bind(view)
            layoutTipSelectionItemBinding.tipImage.setImageResource(R.drawable.icon_tip_amount)
            layoutTipSelectionItemBinding.tipContent.text = AppUtils.formatAmount(model.tipAmount)

            if(model.isSelected){
                layoutTipSelectionItemBinding.tipSelected.show()
            }
            else{
                layoutTipSelectionItemBinding.tipSelected.hide()
            }

            // A click toggles, so clicking the selected row deselects it and applyTipFromModel
            // then sets tipValue to 0.0.
            view.setOnClickListener{
                model.isSelected = !model.isSelected
                amountModels.filter { it != model }.forEach { it.isSelected = false }
                // The label is currency-formatted, so everything but digits, dots and commas is
                // stripped before parsing, e.g. a label "5,00 €" becomes "5,00", then 5.0.
                applyTipFromModel(model, "[^\\d.,]")
                tipIsAmount = true
                amountAdapter.notifyDataSetChanged()
            }
        }

        percentageAdapter.register(TipState::class, R.layout.layout_tip_selection_item){
            view, model ->

            val layoutTipSelectionItemBinding = LayoutTipSelectionItemBinding.bind(view)
            layoutTipSelectionItemBinding.tipImage.setImageResource(R.drawable.icon_tip_percentage)
            layoutTipSelectionItemBinding.tipContent.text = model.tipAmount

            if(model.isSelected){
                layoutTipSelectionItemBinding.tipSelected.show()
            }
            else{
                layoutTipSelectionItemBinding.tipSelected.hide()
            }

            view.setOnClickListener{
                model.isSelected = !model.isSelected
                percentageModels.filter { it != model }.forEach { it.isSelected = false }
                // Percentage labels look like "15 %", which this pattern reduces to "15", giving
                // 15.0.
                applyTipFromModel(model, "[^\\d.]")
                tipIsAmount = false
                percentageAdapter.notifyDataSetChanged()
            }
        }

        // Rows are added only after both binders are registered.
        amountItems.addAll(amountModels.toMutableList<Any>())

        percentageItems.addAll(percentageModels.toMutableList<Any>())

        binding.tipsConfirmCta.text = getString(R.string.tip_confirm_cta)
    }

    private fun readTipArguments() {
        // Missing extras leave the defaults: 0.0, amount mode, not manual.
        intent?.extras?.apply {
            tipValue = getDouble("tip_value", 0.0)
            tipIsAmount = getBoolean("tip_type", true)
            tipManual = getBoolean("tip_manual", false)
        }
    }

    private fun setupListeners() {
        // Returning false lets the keyboard still handle the Done action after the typed tip is
        // applied.
        binding.tipEnterManualAmount.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                applyManualTip()
            }
            false
        }
        // The back key while the field has focus applies the typed value; returning false lets the
        // key continue to the back handling.
        binding.tipEnterManualAmount.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                applyManualTip()
            }
            false
        }
        binding.tipEnterManualAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                manualEntryValid = false
            }

            // Replacing the text calls afterTextChanged again, but the new text has no dot, so the
            // replacement stops after one pass.
            override fun afterTextChanged(s: Editable?) {
                // Show a comma as the decimal separator when the feature is on
                if (s != null && featureEnabled) {
                    if (s.toString().contains('.')) {
                        s.replace(0, s.length, SpannableStringBuilder(s.toString().replace('.', ',')))
                    }
                }
            }
        })
        binding.tipDollarAmountText.setOnClickListener { selectDollarMode() }
        binding.tipPercentageText.setOnClickListener { selectPercentageMode() }
        binding.tipDollarAmountCheckbox.setOnClickListener { selectDollarMode() }
        binding.tipPercentageCheckbox.setOnClickListener { selectPercentageMode() }
        // If the field was edited since it was last parsed, it is parsed first. Invalid or empty
        // text is cleared and leaves tipValue as it was, so a chosen preset still goes through.
        binding.tipsConfirmCta.setListener {
            logTag
            "Values: $tipValue ${this.tipIsAmount} $tipManual"
            if (!manualEntryValid) {
                applyManualTip()
            }
            binding.tipsConfirmCta.loading = true
            tipViewModel.setTip(if (tipIsAmount) "amount" else "percentage", tipValue)
        }
    }

    /**
     * Resends the current state without reparsing the field.
     */
    private fun retryConfirm() {
        binding.tipsConfirmCta.loading = true
        tipViewModel.setTip(if (tipIsAmount) "amount" else "percentage", tipValue)
    }

    private fun observeResult() {
        // Data wins over error; the result reuses the keys read in readTipArguments, so the caller
        // can reopen this screen in the same state.
        tipViewModel.tipsResult.observe(this) { tipResponse ->
            tipResponse.data?.apply {
                binding.tipsConfirmCta.loading = false
                val result = Intent().apply {
                    putExtra("tip_manual", tipManual)
                    putExtra("tip_type", tipIsAmount)
                    putExtra("tip_value", tipValue)
                }
                setResult(RESULT_OK, result)
                finish()
            } ?: tipResponse.error?.apply {
                binding.tipsConfirmCta.loading = false
                showErrorDialog(onRetry = { retryConfirm() })
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar((binding.tipsToolbar.root as Toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        }
        binding.tipsToolbar.toolbarTitle.text = getString(R.string.tips_toolbar_title)
        title = ""

        binding.tipNestedScrollView.setNestedScrollingEnabled(false);
        // Both lists are attached to their adapters here, before populateTipOptions fills them.
        binding.tipsAmountRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.tipsPercentageRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.tipsAmountRecyclerView.adapter = amountAdapter
        binding.tipsPercentageRecyclerView.adapter = percentageAdapter
    }

    /**
     * Rejects null, empty, a lone separator, and more than one dot or comma. After applyManualTip
     * turns commas into dots, "1.2,3" becomes "1.2.3" and fails on two dots.
     */
    private fun isValidTipInput(tip: String?): Boolean {
        return (tip != null
                && !TextUtils.isEmpty(tip)
                && tip != "."
                && tip != ","
                && tip.filter { it == '.' }.length <= 1
                && tip.filter { it == ',' }.length <= 1)
    }

    private fun applyManualTip() {
        // "12,50 %" becomes "12,50" and then "12.50", which parses to 12.5.
        val text = binding.tipEnterManualAmount.text?.replace(Regex("[^\\d.,]"), "")?.replace(',', '.')
        if (!isValidTipInput(text)) {
            binding.tipEnterManualAmount.text?.clear()
            return
        }
        // A valid manual value overrides any preset, so both lists are deselected.
        tipManual = true
        tipValue = text?.toDouble() ?: 0.0
        amountModels.forEach { it.isSelected = false }
        percentageModels.forEach { it.isSelected = false }
        manualEntryValid = true

        amountAdapter.notifyDataSetChanged()
        percentageAdapter.notifyDataSetChanged()
    }

    /**
     * Only the value is zeroed; tipManual is left unchanged.
     */
    private fun clearAmountSelection() {
        amountModels.forEach { it.isSelected = false }
        tipValue = 0.0
    }

    private fun clearPercentageSelection() {
        percentageModels.forEach { it.isSelected = false }
        tipValue = 0.0
    }

    /**
     * Keeps the two checkboxes exclusive and shows only the matching list. Clearing the field
     * fires onTextChanged, so manualEntryValid drops to false.
     */
    private fun setAmountMode(isAmount: Boolean) {
        if (isAmount) {
            binding.tipDollarAmountCheckbox.isChecked = true
            binding.tipPercentageCheckbox.isChecked = false
            binding.tipsAmountRecyclerView.show()
            binding.tipsPercentageRecyclerView.hide()
            tipIsAmount = true
        } else {
            binding.tipDollarAmountCheckbox.isChecked = false
            binding.tipPercentageCheckbox.isChecked = true
            binding.tipsPercentageRecyclerView.show()
            binding.tipsAmountRecyclerView.hide()
            tipIsAmount = false
        }
        binding.tipEnterManualAmount.text?.clear()
    }

    /**
     * Switching mode drops the other list's selection and zeroes tipValue; the selection in the
     * list being shown is kept.
     */
    private fun selectDollarMode() {
        clearPercentageSelection()
        setAmountMode(true)
    }

    private fun selectPercentageMode() {
        clearAmountSelection()
        setAmountMode(false)
    }

    /**
     * A deselected row yields 0.0. Clearing the field also resets manualEntryValid, so confirm
     * later parses the empty field, rejects it and keeps this value.
     */
    private fun applyTipFromModel(model: TipState, regex: String) {
        tipValue = when (model.isSelected) {
            true -> {
                model.tipAmount.replace(Regex(regex), "").replace(',', '.').toDouble()
            }
            false -> {
                0.0
            }
        }
        tipManual = false
        binding.tipEnterManualAmount.text?.clear()
    }

}
