/*
 * A ConstraintLayout compound view that inflates a title, an edit field, an underline, error text,
 * a card image and a delete button, and validates the field on every text change, on focus loss
 * and when editing ends. When the start-icon attribute is set, it strips whitespace from the text,
 * asks CardNumberParser for a type code and shows the matching card image. Without that attribute
 * it marks itself MEAL and leaves the text unformatted. For the other types, afterTextChanged
 * inserts or removes spaces so the digits group in fours, using cardNumbercount to remember the
 * previous length. Errors stay hidden until the user first presses next, done or back, which
 * clears hideErrorInitially.
 */
package com.evleza.production.common.validation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import card.CardNumberParser
import com.evleza.production.R
import com.evleza.production.databinding.ViewValidationEdittextBinding
import app.ui.hide
import app.ui.show
import forms.Form
import app.resources.StyleableIds
import validators.Validator
import java.util.Locale

class ValidationCardEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ValidatedField {


    /**
     * MEAL is set only when no start icon is configured, and it turns off space formatting; VISA,
     * MASTERCARD, AMEX and NONE come from setCardIcon.
     */
    enum class CardType {
        MEAL,
        AMEX,
        VISA,
        MASTERCARD,
        NONE
    }


    private lateinit var binding: ViewValidationEdittextBinding

    override lateinit var mField: EditText
    var mTitle: String? = null
    var mHint: String? = null
    var mHasDelete = false
    var mHasStartIcon = false

    /**
     * Length of the field text after the last formatCardNumber pass; comparing it with the current
     * length tells typing (growing) apart from deleting (shrinking).
     */
    var cardNumbercount = 0

    override val mValidators = ArrayList<Validator>()
    override var mForm: Form? = null

    private val tag = ValidationCardEditText::class.java.simpleName
    var mCardType = CardType.NONE

    /**
     * Describes whether or not to hide the error on the first time that the user validates.
     */
    var hideErrorInitially = true
        internal set


    /**
     * Runs after the property initializers declared above it, so the MEAL value set in initViews
     * is not overwritten by mCardType's NONE initializer.
     */
    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_validation_edittext, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding = ViewValidationEdittextBinding.bind(this)
        mField = binding.validationEdittextEdit

        // Attributes are read by index from StyleableIds.validationEditText, and the typed array
        // must be recycled once read.
        val a = context.obtainStyledAttributes(attrs, StyleableIds.validationEditText)

        mTitle = a.getString(4)
        mHint = a.getString(1)
        mHasDelete = a.getBoolean(0, false)
        mHasStartIcon = a.getBoolean(3, false)

        a.recycle()

        binding.validationEdittextTitle.text = mTitle
        binding.validationEdittextEdit.hint = mHint

        binding.validationEdittextEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int): Unit {
                if (mHasStartIcon) {
                    // Whitespace is removed so the spaces inserted by formatCardNumber never reach
                    // the parser; "4111 1111" is parsed as "41111111".
                    val cardNumber = sequence.toString().replace(Regex("\\s+"), "")
                    val cardType = CardNumberParser.parseCardType(cardNumber)
                    setCardIcon(cardType)
                }
                // Validation runs on every change, including the nested changes caused when
                // formatCardNumber calls setText.
                validate()
            }

            override fun afterTextChanged(editable: Editable?) {
                //add spaces to card number
                if (mCardType == CardType.MEAL) return
                formatCardNumber()
            }
        })
        // Losing focus validates and returns the title and underline to the neutral colour;
        // gaining focus tints them green.
        binding.validationEdittextEdit.setOnFocusChangeListener { view, hasFocus ->
            when (hasFocus) {
                false -> {
                    validate()
                    binding.validationEdittextTitle.setTextColor(
                        ContextCompat.getColor(context, R.color.generic_content)
                    )
                    binding.validationEdittextUnderline.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.generic_content)
                    )

                }
                else -> {
                    binding.validationEdittextTitle.setTextColor(
                        ContextCompat.getColor(context, R.color.generic_green)
                    )
                    binding.validationEdittextUnderline.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.generic_green)
                    )
                }
            }
        }
        // Returning false lets the default IME action still happen after validation.
        binding.validationEdittextEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) onEditingFinished()
            false
        }
        // Only ACTION_DOWN is handled, so one back press calls onEditingFinished once, and
        // returning false keeps normal back handling.
        binding.validationEdittextEdit.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) onEditingFinished()
            false
        }

        if (mHasStartIcon) {
            show(binding.validationEdittextCardImage)

        } else {
            // Without the start icon the field is treated as a meal card, which afterTextChanged
            // uses to skip space formatting.
            mCardType = CardType.MEAL
            hide(binding.validationEdittextCardImage)
        }

        // The delete listener is attached only when the attribute enables it; clearing the text
        // fires the watcher, which validates the empty field again.
        if (mHasDelete) {
            binding.validationEdittextDelete.setOnClickListener {
                binding.validationEdittextEdit.setText(null)
                binding.validationEdittextDelete.visibility = View.GONE
            }
        }
    }

    /**
     * When the text grew to length 4, 9 or 14, appends a space; when it shrank to one of those
     * lengths, drops the last character. Typing the fourth digit turns "1234" into "1234 ", while
     * backspacing "1234 " to "1234" gives "123", so deleting a space also removes the digit before
     * it. Each setText re-enters the watcher and this method; the nested call sees a length off
     * the boundaries and only records it.
     */
    private fun formatCardNumber() {
        val currentCardNumber = binding.validationEdittextEdit.text.toString()
        when {
            cardNumbercount <= currentCardNumber.length && (currentCardNumber.length == 4 || currentCardNumber.length == 9 || currentCardNumber.length == 14) -> {
                binding.validationEdittextEdit.setText(
                        String.format(Locale.CANADA, "%s ", currentCardNumber))
                binding.validationEdittextEdit.setSelection(binding.validationEdittextEdit.text.toString().length) // keep the cursor at the end
            }
            cardNumbercount >= currentCardNumber.length && (currentCardNumber.length == 4 || currentCardNumber.length == 9 || currentCardNumber.length == 14) -> {
                binding.validationEdittextEdit.setText(
                        currentCardNumber.substring(0, currentCardNumber.length - 1))
                binding.validationEdittextEdit.setSelection(binding.validationEdittextEdit.text.toString().length) // keep the cursor at the end
            }
        }
        // Recorded after any setText, so the next call compares against the formatted length.
        cardNumbercount = binding.validationEdittextEdit.text.toString().length
    }

    /**
     * Cleared before validating so that showError, from this point on, displays messages instead
     * of hiding them.
     */
    private fun onEditingFinished() {
        hideErrorInitially = false
        validate()
    }

    fun setUnderlineVisible(shouldShowUnderline: Boolean) {
        binding.validationEdittextUnderline.visibility =
            if (shouldShowUnderline) View.VISIBLE else View.INVISIBLE
    }

    /**
     * While hideErrorInitially is true, the message is dropped and the error view hidden; the text
     * is set only when it will be shown.
     */
    override fun showError(errorMsg: String) {
        if (!hideErrorInitially) {
            binding.validationEdittextError.text = errorMsg
            show(binding.validationEdittextError)
        } else hide(binding.validationEdittextError)
    }

    override fun hideError() {
        binding.validationEdittextError.visibility = View.GONE
    }

    /**
     * Maps the numeric code from CardNumberParser to a card type and image; any code other than 8,
     * 9 or 10 resets to NONE with the blank card image.
     */
    fun setCardIcon(cardType: Long) {
        when (cardType) {
            8L -> {
                mCardType = CardType.VISA
                binding.validationEdittextCardImage.setImageResource(R.drawable.payment_option_visa)
            }
            9L -> {
                mCardType = CardType.MASTERCARD
                binding.validationEdittextCardImage.setImageResource(R.drawable.payment_mc_icon)
            }
            10L -> {
                mCardType = CardType.AMEX
                binding.validationEdittextCardImage.setImageResource(R.drawable.payment_option_amex)
            }
            else -> {
                mCardType = CardType.NONE
                binding.validationEdittextCardImage.setImageResource(R.drawable.payment_blankcard)
            }
        }
        // compoundDrawablePadding is given in pixels.
        binding.validationEdittextEdit.compoundDrawablePadding = 18
    }
}
