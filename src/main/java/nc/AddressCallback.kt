package nc

// The callback the product script's answers are handed to (null when there is none).
typealias AddressCallback = (Any?) -> Unit
