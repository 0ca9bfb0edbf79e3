package googlepay

// The Google Pay check under the package the payment repository imports it from.
typealias GooglePayHelper = payments.GooglePayHelper
