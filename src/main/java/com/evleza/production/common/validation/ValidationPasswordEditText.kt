/*
 * A password input widget that inflates its own layout, reads a title, hint, fixed message and
 * strength flag from XML attributes, and routes the inner EditText's listeners back into itself.
 * On each text change it notifies mListener and runs validate(). When the strength flag is on, it
 * then overwrites the error view with a length-based strength label. Losing focus also validates
 * and turns the title and underline grey, while focus turns them green. The IME done action and a
 * back key press clear hideErrorInitially, so later showError calls display their messages. A
 * show/hide button switches the field between masked and visible text.
 */
package com.evleza.production.common.validation

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources.StyleableIds
import app.ui.hide
import com.evleza.production.R
import com.evleza.production.databinding.ViewValidationPasswordEdittextBinding
import forms.Form
import validators.Validator

class ValidationPasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ValidatedField {

    /**
     * Set to the inflated inner EditText during init, so it is assigned before any caller can
     * reach the instance.
     */
    override lateinit var mField: EditText

    override val mValidators = ArrayList<Validator>()

    private val tag =
        ValidationPasswordEditText::class.java.simpleName

    private lateinit var binding: ViewValidationPasswordEdittextBinding

    override var mForm: Form? = null

    var mTitle: String? = null
    var mHint: String? = null
    /**
     * Fixed message that hideError shows in green when strength display is off; when null or
     * empty, hideError hides the error view instead.
     */
    var mPass: String? = null
    /**
     * When true, every keystroke replaces the error view's text with a strength label, and
     * hideError leaves the view alone.
     */
    var mStrengthEnabled: Boolean = false

    var mListener: ValidationEditText.TextChangeListener? = null

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        // Inflating with attachToRoot true adds the layout's views under this ConstraintLayout
        // before they are bound.
        binding = ViewValidationPasswordEdittextBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.view_validation_password_edittext, this, true
            )
        )
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )

        mField = binding.validationPasswordEdittextEdit

        // Indices 3, 0, 1 and 2 are read as title, hint, fixed message and strength flag, and the
        // array is recycled straight after, so it must not be read later.
        val a = context.obtainStyledAttributes(
            attrs, StyleableIds.styleableAttrs138
        )

        mTitle = a.getString(3)
        mHint = a.getString(0)
        mPass = a.getString(1)
        mStrengthEnabled = a.getBoolean(2, false)
        a.recycle()

        //Set views
        binding.validationPasswordEdittextTitle.text = mTitle
        binding.validationPasswordEdittextEdit.hint = mHint

        binding.validationPasswordEdittextShow.setOnClickListener { togglePasswordVisibility(it) }

        binding.validationPasswordEdittextEdit.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Receives the whole current text, not just the changed range, before validation
                // runs.
                mListener?.onTextChanged2(p0.toString())

                validate()

                // This block runs after validate(), so its text and colour replace whatever
                // validate() put on the error view.
                if(mStrengthEnabled){
                    binding.validationPasswordEdittextError.visibility = View.VISIBLE

                    // Only length counts: "secret12" (8 characters) falls in 8..12 and gets the
                    // weak label, 7 or fewer get the short label in the delete colour, and 13 or
                    // more get the strong label in green.
                    when(p0.toString().length){
                        in 0..7 ->{
                            binding.validationPasswordEdittextError.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.cart_delete_bg
                                )
                            )
                            binding.validationPasswordEdittextError.text = context.getString(R.string.sign_up_password_short)
                        }
                        in 8..12 ->{
                            binding.validationPasswordEdittextError.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.sign_up_password_weak
                                )
                            )
                            binding.validationPasswordEdittextError.text = context.getString(R.string.sign_up_password_weak)
                        }
                        else ->{
                            binding.validationPasswordEdittextError.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.generic_green
                                )
                            )
                            binding.validationPasswordEdittextError.text = context.getString(R.string.sign_up_password_strong)
                        }
                    }
                }
            }
        })
        binding.validationPasswordEdittextEdit.setOnFocusChangeListener { view, isFocused ->
            onFocusChanged(view, isFocused)
        }

        binding.validationPasswordEdittextEdit.setOnEditorActionListener { view: TextView, id: Int, event: KeyEvent? ->
            onEditorAction(view, id, event)
        }

        binding.validationPasswordEdittextEdit.setOnKeyListener { view, code, keyEvent ->
            onBackKey(view, code, keyEvent)
        }
    }

    private fun togglePasswordVisibility(view: View) {
        // TYPE_CLASS_TEXT and the variation flags use separate bits, so adding them equals OR-ing
        // them. Any input type other than exactly visible-password, including the one the layout
        // starts with, takes the else branch and reveals the text.
        if (binding.validationPasswordEdittextEdit.inputType == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD +
                InputType.TYPE_CLASS_TEXT)) {
            binding.validationPasswordEdittextEdit.inputType =
                (InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT)
            binding.validationPasswordEdittextEdit.setFont(0)
            // Moves the cursor back to the end of the text after the input type change.
            binding.validationPasswordEdittextEdit.setSelection(
                binding.validationPasswordEdittextEdit.text.toString().length
            )
            // The button label names the action the next tap will perform.
            binding.validationPasswordEdittextShow.text = context.getString(R.string.sign_in_password_show)
        } else {
            binding.validationPasswordEdittextEdit.inputType = (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + InputType.TYPE_CLASS_TEXT)
            binding.validationPasswordEdittextEdit.setFont(0)
            binding.validationPasswordEdittextEdit.setSelection(
                binding.validationPasswordEdittextEdit.text.toString().length
            )
            binding.validationPasswordEdittextShow.text = context.getString(R.string.sign_in_password_hide)
        }
    }

    private fun onFocusChanged(view: View, isFocused: Boolean) {
        // Validation runs only when focus leaves the field; gaining focus just switches the title
        // and underline to green.
        if(!isFocused){
            validate()

            binding.validationPasswordEdittextTitle.setTextColor(ContextCompat.getColor(
                context,
                R.color.location_content))

            binding.validationPasswordEdittextUnderline.setBackgroundColor(ContextCompat.getColor(
                context,
                R.color.location_content))
        }else{
            binding.validationPasswordEdittextTitle.setTextColor(ContextCompat.getColor(
                context,
                R.color.generic_green))

            binding.validationPasswordEdittextUnderline.setBackgroundColor(ContextCompat.getColor(
                context,
                R.color.generic_green))
        }
    }

    /**
     * Starts true, so showError hides messages until the user presses done or back; the setter is
     * internal, so only code in this module can change it.
     */
    var hideErrorInitially = true
        internal set

    private fun onEditorAction(view: TextView, id: Int, event: KeyEvent?): Boolean {
        // Only the done action clears the suppression; returning false lets the editor still run
        // its default handling of the action.
        if (id == EditorInfo.IME_ACTION_DONE) {
            dismissErrors()

        }
        return false
    }

    private fun onBackKey(view: View, code: Int, event: KeyEvent): Boolean {
        // Checking ACTION_DOWN makes one back press act once rather than also on key up; returning
        // false lets the back key keep propagating.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (code) {
                KeyEvent.KEYCODE_BACK -> {
                    dismissErrors()
                }
            }
        }

        return false
    }

    private fun dismissErrors() {
        // The flag is cleared before validate(), so this validation pass can already show an
        // error.
        hideErrorInitially = false
        validate()
    }

    override fun showError(errorMsg: String) {
        // While hideErrorInitially is true, a failed validation hides the error view instead of
        // showing the message.
        if (!hideErrorInitially) {
            binding.validationPasswordEdittextError.text = errorMsg
            binding.validationPasswordEdittextError.visibility = View.VISIBLE
            binding.validationPasswordEdittextError.setTextColor(ContextCompat.getColor(
                context,
                R.color.cart_delete_bg))
        } else {
            binding.validationPasswordEdittextError.hide()
        }
    }

    override fun hideError() {
        // With strength display enabled this does nothing, leaving the strength label in place.
        if(!mStrengthEnabled){
            if(TextUtils.isEmpty(mPass)){
                binding.validationPasswordEdittextError.visibility = View.GONE
            }else{
                binding.validationPasswordEdittextError.visibility = View.VISIBLE

                binding.validationPasswordEdittextError.setTextColor(ContextCompat.getColor(
                    context,
                    R.color.generic_green))

                binding.validationPasswordEdittextError.text = mPass
            }
        }
    }

    fun setChangeListener(listener: ValidationEditText.TextChangeListener){
        this.mListener = listener
    }
}
