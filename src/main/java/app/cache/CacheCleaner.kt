package app.cache

// The PayPal checkout under the package some callers import it from.
typealias CacheCleaner = paypal.CacheCleaner
