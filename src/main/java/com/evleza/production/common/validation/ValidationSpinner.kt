/*
 * A labelled spinner that can join a form for validation: it inflates its own layout, takes
 * entries, a hint flag and a title from XML attributes, and builds the matching adapter. Choosing
 * an item or losing focus runs ValidatedField.Defaults.validate, which checks validators in order,
 * shows the first failure's message and notifies mForm. Entries set in code go through the same
 * adapter path, so call setEntries before setSelection(String), which looks indexes up in
 * mEntries.
 */
package com.evleza.production.common.validation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.evleza.production.R
import com.evleza.production.common.views.PPTextView
import com.evleza.production.databinding.ViewValidationSpinnerBinding

import forms.Form

import validators.Validator

import app.resources.StyleableIds

/**
 * An spinner with a label on the top that supports [Validator]s
 * and can thus be added to a [Form] for validation.
 */
class ValidationSpinner @JvmOverloads constructor(
    context : Context, attrs: AttributeSet? = null,  defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), ValidatedField {

    /**
     * Receives the raw adapter position, so when a hint is used, position 0 is the hint and real
     * entries start at 1.
     */
    interface ChangeListener {
        fun onIndexSelected(position : Int)
    }

    override lateinit var mField : Spinner
    lateinit var mFieldTitle : PPTextView
    override var mForm : Form? = null
    var mTitle : String? = null
    var mEntries : Array<String>? = null
    var mHasHint : Boolean = false
    /**
     * When true, position 0 counts as a real choice and also notifies the listener and validates.
     */
    var mForceSpinnerSelection : Boolean = false
    private lateinit var binding : ViewValidationSpinnerBinding
    override val mValidators: ArrayList<Validator> = arrayListOf()
    var mListener : ChangeListener? = null

    //-----------------------------------------------------------------------------------
    //region Fields
    //------------------------------------------------------------------------------------------
    var TAG: String = ValidationSpinner::class.java.simpleName
    //--endregion

    // Adapter whose first item is a disabled, grayed-out hint.
    private class DropdownAdapter(objects : Array<String>,context: Context) : ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,objects) {

        /**
         * Greys the hint row and draws every other row black, so recycled views never keep the
         * grey of an earlier hint row.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent)
            val tv = view as TextView
            if (position == 0) tv.setTextColor(Color.GRAY)
            else tv.setTextColor(Color.BLACK)
            return view
        }

        /**
         * Makes the hint row unselectable in the open dropdown.
         */
        override fun isEnabled(pos: Int): Boolean {
            return pos != 0
        }
    }

    /**
     * Does nothing until mEntries is set; with mHasHint, entries[0] is treated as the hint, e.g.
     * ["Choose", "A", "B"] shows "Choose" greyed and disabled.
     */
    private fun setupAdapter() {
        if (mEntries == null) return
        if (mHasHint == true) {
            val adapter = DropdownAdapter(mEntries!!,context)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.validationSpinnerDropdown.adapter = adapter
        } else {
            val adapter = ArrayAdapter<String>(
                context,
                android.R.layout.simple_spinner_item,
                mEntries!!
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.validationSpinnerDropdown.adapter = adapter
        }
    }

    /**
     * Called from init, so mField, mFieldTitle and binding are set here before any other member
     * uses them.
     */
    private fun initViews(attrs: AttributeSet?) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_validation_spinner, this, true)
        binding = ViewValidationSpinnerBinding.bind(view)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        mField = binding.validationSpinnerDropdown
        mFieldTitle = binding.validationSpinnerTitle
        // obtain attributes in the context so this can be used by the xml.
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.validationSpinnerAttrs)
        // get and set the title.
        mTitle = attributes.getString(2)
        // Read before the entries, so that setupAdapter picks the hint adapter when it is set.
        mHasHint = attributes.getBoolean(1,false)
        // obtain the xml entries array so that we can setup the views array adapter accordingly.
        val entries = attributes.getTextArray(0)
        // Without XML entries no adapter is attached until setEntries is called.
        if (entries != null)
        {
            mEntries = Array(entries.count()) { i -> entries[i].toString() }
            setupAdapter()
        }
        // Recycled after every read, because the typed array must not be used once released.
        attributes.recycle()

        binding.validationSpinnerTitle.text = mTitle

        binding.validationSpinnerDropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                // Skips position 0 by default so the hint does not count as a selection; choosing
                // "B" above gives position 2, notifying the listener and then validating.
                if (position != 0 || mForceSpinnerSelection == true) {
                    mListener?.onIndexSelected(position)
                    isValid()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                isValid()
            }
        }

        // Captures this view because inside the lambda, this would not refer to the spinner.
        val obj = this
        binding.validationSpinnerDropdown.setOnFocusChangeListener { view, b ->
            onFocusChanged(obj,view, b)
        }
    }

    /**
     * Validates only when focus leaves, then resets the title and underline colour; gaining focus
     * turns both green.
     */
    private fun onFocusChanged(validationSpinner: ValidationSpinner,view : View, b: Boolean) {
        if (b == false) {
            validationSpinner.isValid()
            validationSpinner.binding.validationSpinnerTitle.setTextColor(ContextCompat.getColor(validationSpinner.context!!,R.color.location_content))
            validationSpinner.binding.validationSpinnerUnderline.setBackgroundColor(ContextCompat.getColor(validationSpinner.context!!,R.color.location_content))
        } else {
            validationSpinner.binding.validationSpinnerTitle.setTextColor(ContextCompat.getColor(validationSpinner.context!!,R.color.generic_green))
            validationSpinner.binding.validationSpinnerUnderline.setBackgroundColor(ContextCompat.getColor(validationSpinner.context!!,R.color.generic_green))
        }

    }

    fun hasValidators() : Boolean {
        return ValidatedField.Defaults.hasValidators(this)
    }

    /**
     * Property initializers and init blocks run in source order, so this must stay below the field
     * declarations, or their defaults would overwrite the values initViews read.
     */
    init {
        initViews(attrs)
    }
    //endregion

    //-----------------------------------------------------------------------------------
    //region Interface
    //------------------------------------------------------------------------------------------

    override fun showError(errorMsg: String) {
        binding.validationSpinnerError.text = errorMsg
        binding.validationSpinnerError.visibility = View.VISIBLE
    }

    /**
     * Runs validators directly; passing fromForm as true stops the valid case from calling
     * mForm.onFieldValid back, while failures still call onFieldInvalid.
     */
    override fun isValid(fromForm: Boolean) : Boolean {
        return ValidatedField.Defaults.validate(this, fromForm)
    }

    override fun hideError() {
        binding.validationSpinnerError.visibility = View.GONE
    }

    override fun addValidator(validator: Validator) : ValidatedField = ValidatedField.Defaults.addValidator(this, validator)
    fun setChangeListener(listener : ChangeListener) {
        this.mListener = listener
    }
    /**
     * Rebuilds the adapter with the current mHasHint, so include the hint as the first element
     * when it is set.
     */
    fun setEntries(entries : Array<String>) : Unit {
        mEntries = entries
        setupAdapter()
    }
    fun setSelection(index : Int) : Unit {
        binding.validationSpinnerDropdown.setSelection(index)
    }
    /**
     * A null string, absent entries or an unknown value leave the selection unchanged; with the
     * example above, "A" selects index 1.
     */
    fun setSelection(string : String?) : Unit {
        if (string == null) return
        mEntries?.let{
            val i = mEntries!!.indexOf(string)
            if (i == -1) return
            binding.validationSpinnerDropdown.setSelection(i)
        }
    }
    //endregion
}
