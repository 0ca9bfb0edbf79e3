package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.evleza.production.R
import com.evleza.production.databinding.ViewAmountDialogBinding
import app.ui.AppUtils
import java.math.BigDecimal
import java.text.DecimalFormat

class AmountPickerDialog : DialogFragment() {

    /** Attributes */
    private var amount = 0.00
    /**
     * Cent cap that applies only while the dollar picker sits at its maximum.
     */
    private var maxCents = 0
    private lateinit var binding: ViewAmountDialogBinding
    private var amountSelectedListener: ((Double) -> Unit)? = null

    companion object {
        /**
         * The maximum goes into the arguments bundle, which the fragment framework keeps across
         * recreation.
         */
        fun newInstance(maxValue: Double): AmountPickerDialog {
            val dialog = AmountPickerDialog()
            val bundle = Bundle()
            bundle.putDouble("MAX_VALUE", maxValue)
            dialog.arguments = bundle
            return dialog
        }
    }

    /** Listeners */
    private fun onDollarPickerChanged(picker: NumberPicker, oldValue: Int, newValue: Int) {
        // Clearing the labels first keeps the picker from pairing an old label array, possibly
        // shorter than the new range, with changed bounds.
        binding.centPicker.displayedValues = null
        // With a maximum of 12.34, picking 11 allows cents 0..99, while picking 12 allows only
        // 0..34.
        if (newValue < binding.dollarPicker.maxValue) {
            binding.centPicker.maxValue = 99
        } else {
            binding.centPicker.maxValue = maxCents
        }
        binding.centPicker.minValue = 0
        binding.centPicker.displayedValues = AppUtils.buildCentsArray(binding.centPicker.maxValue)
    }

    private fun onDoneClicked(view: View) {
        amountSelectedListener?.invoke(
            AppUtils.toDollars(
                points = binding.dollarPicker.value,
                cents = binding.centPicker.value
            )
        )
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /** Setup functions */
    private fun setupPickers() {

        binding.dollarPicker.minValue = 0
        binding.centPicker.minValue = 0

        // Set amount values from string
        val formatter = DecimalFormat(getString(R.string.dollar_cent_decimal_formatter))
        // Some locales format the decimal separator as a comma, and replacing it with a dot gives
        // a string the BigDecimal constructor can parse.
        val inputAmount = formatter.format(arguments
            ?.getDouble("MAX_VALUE")
            ?: 0.00)
            .replace(",", ".")

        val d = BigDecimal(inputAmount)
        // For 12.34 the remainder is 0.34 and the whole number 12.00, which gives 12 dollars and
        // 34 cents after moving the point two places right. intValueExact throws on a fraction or
        // an Int overflow.
        val remainder = d.remainder(BigDecimal.ONE)
        val wholeNumber = d.subtract(remainder)

        // Set max values of pickers
        binding.dollarPicker.maxValue = wholeNumber.intValueExact()
        binding.dollarPicker.value = wholeNumber.intValueExact()
        maxCents = remainder.movePointRight(2).intValueExact()
        binding.centPicker.maxValue = maxCents
        binding.centPicker.value = maxCents
        binding.dollarPicker.displayedValues =
            AppUtils.buildDollarLabels(binding.dollarPicker.maxValue)
        binding.centPicker.displayedValues =
            AppUtils.buildCentsArray(binding.centPicker.maxValue)
    }

    private fun setupListeners() {

        binding.dollarPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onDollarPickerChanged(picker, oldVal, newVal)
        }

        binding.dollarDone.setOnClickListener { view -> onDoneClicked(view) }

        binding.dollarCancel.setOnClickListener { view -> onCancelClicked(view) }

    }

    /** Mutators */
    fun setOnAmountSelectedListener(listener: ((Double) -> Unit)?) {
        amountSelectedListener = listener
    }

    /** Overrides */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature has to be requested before the dialog's content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ViewAmountDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        val layoutParams = dialogWindow?.attributes
        // This runs in onStart, once the dialog has its window, so the picker can span the screen
        // width.
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amount = arguments?.getDouble("MAX_VALUE") ?: 0.00
        setupPickers()
        setupListeners()
    }
}
