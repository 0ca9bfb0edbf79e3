package app.home.items

// The pager page model under the package some callers import it from.
typealias ListItem = pager.ListItem
