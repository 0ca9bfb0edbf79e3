package validators

// The names some screens use for the rules above.
typealias PhoneValidator = PhoneNumberValidator
typealias CurrentPasswordValidator = RequiredValidator
typealias NewPasswordValidator = PasswordValidator
typealias RepeatPasswordValidator = MatchFieldValidator
typealias LengthRange = LengthValidator
typealias SelectionValidator = RadioGroupValidator
typealias RequiredOptionValidator = RadioGroupValidator
