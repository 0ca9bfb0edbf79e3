package catalog

// The product configuration kind under the package some screens import it from.
typealias ProductKind = product.ProductKind
