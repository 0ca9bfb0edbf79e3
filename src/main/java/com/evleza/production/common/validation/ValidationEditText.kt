/*
 * A labelled single-line input built from an inflated layout, made up of a title, an EditText, an
 * optional delete button, an underline and an error label. The input checks itself against the
 * validators in mValidators through the ValidatedField contract. initView reads the styled
 * attributes and wires the listeners. validate() then runs on every text change, on focus loss, on
 * an IME done or next action, on a back-key press and on a delete tap. showError only displays
 * messages once finishEditing has cleared hideErrorInitially. Focus changes recolour the title and
 * underline.
 */
package com.evleza.production.common.validation

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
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
import app.ui.show

import com.evleza.production.R
import com.evleza.production.common.views.PPTextView
import com.evleza.production.databinding.ViewValidationEdittextBinding

import java.util.ArrayList

import forms.Form
import validators.Validator

class ValidationEditText : ConstraintLayout, ValidatedField {
    /**
     * Callback for text changes, invoked with the new text before the field revalidates.
     */
    interface TextChangeListener {
        fun onTextChanged2(text: String)
    }

    var TAG: String = ValidationEditText::class.java.simpleName

    // Title string
    var mTitle: String? = null

    // Field hint
    var mHint: String? = null

    // Whether delete icon will show
    var mHasDelete = false

    // Text change listener
    var mListener: TextChangeListener? = null

    /**
     * When true, error messages stay hidden until the user finishes editing the field
     * (IME next/done action or back key).
     */
    var hideErrorInitially = true
        /**
         * Only finishEditing sets this, and it only sets it to false, so once errors are allowed
         * to show they stay allowed for this instance.
         */
        internal set

    // Field's Form object
    override var mForm: Form? = null

    // Field title view
    lateinit var mFieldTitle: PPTextView

    // The edit text field
    override lateinit var mField: EditText

    // The list of validators associated with this field.
    override val mValidators = ArrayList<Validator>()

    private lateinit var binding: ViewValidationEdittextBinding

    /**
     * Generates the one-, two- and three-argument constructors that Android inflation needs, and
     * each of them runs initView.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Passing this as the root with attach set to true places the inflated children inside
        // this ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_validation_edittext, this, true)
        binding = ViewValidationEdittextBinding.bind(view)

        // Full parent width with wrap-content height, set here regardless of any layout params
        // given in XML.
        setLayoutParams(LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)
        )

        mField = binding.validationEdittextEdit
        mFieldTitle = binding.validationEdittextTitle

        // Each value below has a fallback: null title and hint, no delete button, input type 1 and
        // no length limit (Int.MAX_VALUE).
        val a = context.obtainStyledAttributes(attrs, StyleableIds.styleableAttrs137)
        mTitle = a.getString(4)
        mHint = a.getString(1)
        mHasDelete = a.getBoolean(0, false)
        binding.validationEdittextEdit.inputType = a.getInt(5, 1)
        val maxLength = a.getInt(2, Int.MAX_VALUE)
        // Assigning filters replaces any filters the EditText already had with this single length
        // limit.
        binding.validationEdittextEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        // The TypedArray must be recycled once all reads are done, so every read has to come
        // before this call.
        a.recycle()

        // Set initial values
        binding.validationEdittextTitle.text = mTitle
        binding.validationEdittextEdit.hint = mHint
        // The click handler is only installed when the delete attribute is set; otherwise the
        // button keeps its layout defaults.
        if (mHasDelete) {
            binding.validationEdittextDelete.setOnClickListener { v: View? ->
                binding.validationEdittextEdit.setText(null)
                binding.validationEdittextDelete.visibility = GONE
                validate()
            }
        }
        binding.validationEdittextEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Order per change: toggle the delete button, notify mListener, then validate.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (mHasDelete) {
                    // For example, "" hides the button and "a" shows it.
                    binding.validationEdittextDelete.visibility =
                        if (TextUtils.isEmpty(s)) GONE else VISIBLE
                }
                if (mListener != null) {
                    mListener!!.onTextChanged2(s.toString())
                }
                validate()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.validationEdittextEdit.onFocusChangeListener =
            OnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (onFocusChangeListener != null) {
                    onFocusChangeListener!!.onFocusChange(v, hasFocus)
                }
                // Losing focus validates and restores the neutral colour, while gaining focus
                // highlights the title and underline in green.
                if (!hasFocus) {
                    validate()
                    binding.validationEdittextTitle.setTextColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.location_content
                        )
                    )
                    binding.validationEdittextUnderline.setBackgroundColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.location_content
                        )
                    )
                } else {
                    binding.validationEdittextTitle.setTextColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.generic_green
                        )
                    )
                    binding.validationEdittextUnderline.setBackgroundColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.generic_green
                        )
                    )
                }
            }
        binding.validationEdittextEdit.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                finishEditing()
            }
            // Returning false leaves the IME action unconsumed, so the default handling, such as
            // moving focus on next, still runs.
            false
        }
        binding.validationEdittextEdit.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                finishEditing()
            }
            // Returning false lets the back key keep its normal effect after the field has been
            // validated.
            false
        }
    }

    private fun finishEditing() {
        // Must come before validate() so that the error raised by this validation is actually
        // shown.
        hideErrorInitially = false
        validate()
    }

    fun clearText() {
        binding.validationEdittextEdit.setText("")
    }

    /**
     * Sets the text and then draws the icon over its last character. The icon is scaled to a
     * square one line high, for example 40 by 40 px when lineHeight is 40.
     */
    fun setValueWithIcon(value: String, iconResId: Int) {
        binding.validationEdittextEdit.setText(value)
        val emailLoggedIcon = ContextCompat.getDrawable(context, iconResId)
        val height = binding.validationEdittextEdit.lineHeight
        if (emailLoggedIcon != null) {
            emailLoggedIcon.setBounds(0, 0, height, height)
            val iconSpan = ImageSpan(emailLoggedIcon)
            // The span covers [length-1, length), so it replaces only the final character's glyph;
            // if the drawable is missing, the text stays without an icon.
            binding.validationEdittextEdit.text?.setSpan(iconSpan, value.length - 1, value.length, 0)
        }
    }

    fun setUnderlineVisible(shown: Boolean) {
        // INVISIBLE rather than GONE keeps the underline's space, so the layout does not shift.
        binding.validationEdittextUnderline.visibility = if (shown) VISIBLE else INVISIBLE
    }

    override fun showError(errorMsg: String) {
        // While errors are suppressed, the label is hidden, which clears any error shown earlier.
        if (!hideErrorInitially) {
            binding.validationEdittextError.text = errorMsg
            show(binding.validationEdittextError)
        } else {
            hide(binding.validationEdittextError)
        }
    }

    override fun hideError() {
        hide(binding.validationEdittextError)
    }

    fun setChangeListener(listener: TextChangeListener) {
        mListener = listener
    }

    fun setTitleEndIcon(resId: Int) {
        // The end image is made visible before its resource is set, and nothing in this class
        // hides it again.
        show(binding.validationEdittextEndImage)
        binding.validationEdittextEndImage.setImageResource(resId)
    }
}
