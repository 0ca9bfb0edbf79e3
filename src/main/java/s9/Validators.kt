package s9

// The field rules under the package a screen imports them from.
typealias RequiredValidator = validators.RequiredValidator
typealias SpinnerValidationRule = validators.SpinnerValidationRule
