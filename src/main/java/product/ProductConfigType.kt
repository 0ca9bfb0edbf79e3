package product

// The product configuration kind under the name the checkout uses.
typealias ProductConfigType = ProductKind
