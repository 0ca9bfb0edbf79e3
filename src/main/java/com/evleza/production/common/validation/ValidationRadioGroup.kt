/*
 * A labelled radio group that inflates its layout, reads a title, content text and two option
 * labels from XML attributes, and puts them on the matching views. Each change of the checked
 * button first passes the new id to mListener and then runs validate(). Unlike the password field,
 * showError and hideError simply show or collapse the error text, with no initial suppression.
 */
package com.evleza.production.common.validation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.StyleableIds
import com.evleza.production.R
import com.evleza.production.databinding.ViewValidationRadiogroupBinding
import forms.Form
import validators.Validator

class ValidationRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ValidatedField {

    override lateinit var mField: RadioGroup

    override val mValidators = ArrayList<Validator>()

    private val tag =
        ValidationEditText::class.java.simpleName

    private lateinit var binding: ViewValidationRadiogroupBinding

    override var mForm: Form? = null
    var mTitle: String? = null
    var mContent: String? = null
    var mFirstOption: String? = null
    var mSecondOption: String? = null
    var mListener: OnOptionSelectedListener? = null

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        binding = ViewValidationRadiogroupBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.view_validation_radiogroup, this, true
            )
        )
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )

        mField = binding.validationRadiogroupOptions

        // Indices 3, 0, 1 and 2 are read as title, content, first option and second option, and
        // the array is recycled immediately after.
        val a = context.obtainStyledAttributes(
            attrs, StyleableIds.styleableAttrs139
        )

        mTitle = a.getString(3)
        mContent = a.getString(0)
        mFirstOption = a.getString(1)
        mSecondOption = a.getString(2)
        a.recycle()

        //Set views
        binding.validationRadiogroupTitle.text = mTitle
        binding.validationRadiogroupContent.text = mContent
        binding.validationRadiogroupFirst.text = mFirstOption
        binding.validationRadiogroupSecond.text = mSecondOption


        binding.validationRadiogroupOptions.setOnCheckedChangeListener{ radioGroup: RadioGroup, i: Int ->
                onCheckedChanged(radioGroup, i)
        }
    }

    private fun onCheckedChanged(group: RadioGroup, id: Int) {
        // id is the checked button's view id, or -1 when the group's selection is cleared, and the
        // listener sees it before validation runs.
        mListener?.onOptionSelected(id)

        validate()
    }

    override fun showError(errorMsg: String) {
        binding.validationRadiogroupError.text = errorMsg
        binding.validationRadiogroupError.visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so the layout keeps no space for the message.
     */
    override fun hideError() {
        binding.validationRadiogroupError.visibility = View.GONE
    }

    fun setChangeListener(listener: OnOptionSelectedListener){
        this.mListener = listener
    }

    /**
     * Implementations receive the raw view id of the checked button, not its position in the
     * group.
     */
    interface OnOptionSelectedListener{
        fun onOptionSelected(radioButtonId: Int)
    }
}
