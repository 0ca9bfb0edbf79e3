package forms

import com.evleza.production.common.validation.ValidatedField

/**
 * The validated fields of one screen: validates them together and tells its listener whether the
 * whole form is valid, also when a single field changes.
 */
class Form {
    interface ValidationListener {
        fun onValid()

        fun onInvalid()
    }

    private val fields = ArrayList<ValidatedField>()
    private var listener: ValidationListener? = null
    private var validating = false

    fun addField(field: ValidatedField): Form {
        field.mForm = this
        fields.add(field)
        return this
    }

    fun setValidationListener(listener: ValidationListener) {
        this.listener = listener
    }

    /**
     * Validates every field, each showing or hiding its error unless showErrors is false, then
     * tells the listener once.
     */
    fun validate(showErrors: Boolean = true): Boolean {
        validating = true
        val valid = if (showErrors) fields.map { it.isValid(true) }.all { it } else fields.all(::passes)
        validating = false
        if (valid) listener?.onValid() else listener?.onInvalid()
        return valid
    }

    /** Drops every field, so that the screen can add another set. */
    fun reset() {
        fields.forEach { it.mForm = null }
        fields.clear()
    }

    /** A field became valid on its own: the form is valid when all the others pass too. */
    fun onFieldValid(field: ValidatedField, fromForm: Boolean) {
        if (fromForm || validating) return
        if (fields.all(::passes)) listener?.onValid() else listener?.onInvalid()
    }

    fun onFieldInvalid() {
        if (!validating) listener?.onInvalid()
    }

    private fun passes(field: ValidatedField) = field.mValidators.all { it.isValid(field.mField) }

    // The names other screens use for adding fields, listening and validating.
    fun add(field: ValidatedField): Form = addField(field)
    fun addInput(field: ValidatedField): Form = addField(field)
    fun addComponent(field: ValidatedField): Form = addField(field)
    fun build() = Unit
    fun setListener(listener: ValidationListener) = setValidationListener(listener)
    fun addValidationListener(listener: ValidationListener) = setValidationListener(listener)
    fun isValid(): Boolean = validate()
    fun makeForm(): Boolean = validate()
}
