package j9

// The messaging tracker under the package some callers import it from.
typealias AnalyticsTracker = tracking.AnalyticsTracker
