/*
 * A pizza group-order calculator view that switches between three layouts (default, calculate,
 * done) according to CalculatorState. Inflation and listener setup are deferred: the constructor
 * only calls scheduleInit, which hands initViews to DelayedTask with 750L. The default button
 * moves to MAIN, and the OK button moves to DONE only when both input fields validate. Each text
 * change re-validates silently to keep the running total current. The recalculate button returns
 * to MAIN and clears every input and derived value.
 */
package com.evleza.production.modules.category.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.DelayedTask
import app.ui.hide
import app.ui.show
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.databinding.ViewCalculatorViewBinding
import forms.Form
import validators.InputValidator
import kotlin.math.ceil

class GroupCalculatorView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Assigned only in initViews, so any method that reads it before initViews has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewCalculatorViewBinding

    private var numberOfSlices: Int = 0
    private var numberOfPeople: Int = 0
    /**
     * Starts at DEFAULT, so the first updateLayoutVisibility call shows the default layout.
     */
    private var state = CalculatorState.DEFAULT
    /**
     * Summary text built in validateAndUpdate from the string resource and shown as the
     * done-layout title.
     */
    private var selectionInfo: String = ""

    private var sliceLabel = ""

    private val validator: Form = Form()

    init {
        scheduleInit()
    }

    /**
     * Shows exactly one of the three layouts and hides the other two; DEFAULT falls through to the
     * else branch.
     */
    private fun updateLayoutVisibility() {
        when (state) {
            CalculatorState.MAIN -> {
                binding.defaultLayout.hide()
                binding.calculateLayout.show()
                binding.doneLayout.hide()
            }

            CalculatorState.DONE -> {
                binding.defaultLayout.hide()
                binding.calculateLayout.hide()
                binding.doneLayout.show()
            }

            else -> {
                binding.defaultLayout.show()
                binding.calculateLayout.hide()
                binding.doneLayout.hide()
            }
        }
    }

    private fun initViews() {
        // Returns early on a repeat call, so views are not inflated twice and listeners are not
        // bound twice.
        if (this::binding.isInitialized) return

        // Inflates with attachToRoot true, which adds the layout as a child of this view before it
        // is wrapped in the binding.
        binding =
            ViewCalculatorViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_calculator_view, this, true))
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        sliceLabel = context.getString(R.string.group_ordering_large_copy)

        binding.calculateNoOf.addValidator(InputValidator())
        binding.calculateSlices.addValidator(InputValidator())

        // Form.validate then checks both fields together.
        validator.addField(binding.calculateNoOf)
            .addField(binding.calculateSlices)

        binding.calculateTotalPizzas.setUnderlineVisible(false)
        // The total field only displays results, so its input is disabled.
        binding.calculateTotalPizzas.mField.isEnabled = false

        binding.calculateTotalPizzas.setValueWithIcon("0 $sliceLabel  ", R.drawable.ic_slice)

        binding.calculateNoOf.setTitleEndIcon(R.drawable.ic_group_people)
        binding.calculateSlices.setTitleEndIcon(R.drawable.ic_group_person)

        updateLayoutVisibility()
        bindListeners()
    }

    private fun resetCalculator() {
        binding.calculateNoOf.clearText()
        binding.calculateSlices.clearText()
        binding.calculateTotalPizzas.setValueWithIcon("0 $sliceLabel  ", R.drawable.ic_slice)

        numberOfSlices = 0
        numberOfPeople = 0
        selectionInfo = ""
    }

    private fun validateAndUpdate(isReset: Boolean): Boolean {
        // OK clicks pass true and show errors, while text-change callbacks pass false and validate
        // without showing errors.
        return if (validator.validate(showErrors = isReset)) {
            numberOfPeople = binding.calculateNoOf.mField.text.toString().toInt()
            numberOfSlices = binding.calculateSlices.mField.text.toString().toInt()
            // Number of pizzas needed, at least one
            var total = ceil(numberOfPeople.toDouble() * numberOfSlices / 10).toInt()
            // Example: 7 people at 3 slices each gives ceil(21 / 10.0) = 3 pizzas, and 0 people
            // gives 0, which is raised to 1.
            if (total <= 0) {
                total = 1
            }

            context?.getString(R.string.group_ordering_selection_info)?.let {
                // The format arguments are people, slices and total, with total already turned
                // into a String.
                selectionInfo = String.format(it, numberOfPeople, numberOfSlices, total.toString())
            }

            binding.doneCalculatorTitle.text = selectionInfo
            binding.calculateTotalPizzas.setValueWithIcon("$total $sliceLabel  ", R.drawable.ic_slice)
            true
        } else {
            false
        }
    }

    fun bindListeners() {

        binding.defaultCalculateButton.setOnClickListener {

            state = CalculatorState.MAIN
            updateLayoutVisibility()
        }

        binding.calculateOkButton.setOnClickListener {
            if (validateAndUpdate(true)) {
                state = CalculatorState.DONE
                updateLayoutVisibility()
            }
        }

        binding.calculateNoOf.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                validateAndUpdate(false)
            }
        })

        binding.calculateSlices.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                validateAndUpdate(false)
            }
        })

        binding.doneRecalculateButton.setOnClickListener {
            state = CalculatorState.MAIN
            updateLayoutVisibility()
            // Set on both fields before resetCalculator clears them.
            binding.calculateNoOf.hideErrorInitially = true
            binding.calculateSlices.hideErrorInitially = true

            resetCalculator()
        }
    }

    fun scheduleInit() {
        orientation = VERTICAL
        DelayedTask({ initViews() }, 750L)
    }

    enum class CalculatorState {
        DEFAULT,
        MAIN,
        DONE;
    }
}
