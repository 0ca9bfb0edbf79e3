package com.evleza.production.common.validation

import android.view.View

import forms.Form

import validators.Validator

/**
 * A field that supports validation.
 */
interface ValidatedField {

    val mField: View
    val mValidators : ArrayList<Validator>
    var mForm: Form?

    /**
     * Default implementations of the field's operations.
     */
    abstract class Defaults {
        // A companion object lets implementers delegate without an instance, e.g.
        // ValidatedField.Defaults.validate(this, fromForm).
        companion object {
            /**
             * Duplicates aren't checked; a validator added twice runs twice. The field is returned
             * so calls can be chained.
             */
            fun addValidator(validatedField : ValidatedField, validator: Validator) : ValidatedField {
                validatedField.mValidators.add(validator)
                return validatedField
            }

            fun hasValidators(validatedField: ValidatedField) : Boolean {
                return validatedField.mValidators.isNotEmpty()
            }

            /**
             * Validators run in insertion order and stop at the first failure, which supplies the
             * message. An empty list is always valid. With fromForm true, onFieldValid is
             * suppressed while the form drives validation, but onFieldInvalid is still sent.
             */
            fun validate(validatedField : ValidatedField,fromForm: Boolean) : Boolean {
                val mValidator = validatedField.mValidators.
                        firstOrNull {v ->
                    !v.isValid(validatedField.mField)
                }
                return if (mValidator != null) {
                    validatedField.showError(mValidator.getErrorMessage(validatedField.mField))
                    validatedField.mForm?.onFieldInvalid()
                    false
                } else {
                    validatedField.hideError()
                    if (fromForm == false) validatedField.mForm?.onFieldValid(validatedField,false)
                    true
                }
            }

            /**
             * Removes one occurrence; an absent validator leaves the list unchanged.
             */
            fun removeValidator(validatedField : ValidatedField,validator: Validator)  : ValidatedField {
                if (validatedField.mValidators.contains(validator))
                    validatedField.mValidators.remove(validator)
                return validatedField
            }
        }

    }

    /**
     * Validates the field with its validators and returns whether it's valid.
     */
    fun isValid(fromForm: Boolean = false): Boolean = Defaults.validate(this, fromForm)

    fun validate(): Boolean = isValid()

    /**
     * Displays the error message for the field.
     */
    fun showError(errorMsg: String)

    /**
     * Hides the error message and only displays the field.
     */
    fun hideError()

    /**
     * Adds a [Validator] for the field and returns the field.
     */
    fun addValidator(validator: Validator): ValidatedField = Defaults.addValidator(this, validator)

    // The names other screens use for adding a validator.
    fun addRule(validator: Validator): ValidatedField = addValidator(validator)
    fun withValidator(validator: Validator): ValidatedField = addValidator(validator)

    /** Whether the user can change the field's value. */
    fun setEditable(editable: Boolean) {
        mField.isEnabled = editable
    }
}
