package productconfig

// The product configuration kind under the name the pizza assistant uses.
typealias ConfigKind = product.ProductKind
