package callbacks

// The callback a script download hands its text to (null when it failed).
typealias AddressCallback = (String?) -> Unit
