package analytics

// The trackers' base under the package some of them import it from.
typealias BaseTracker = analytics.base.BaseTracker
