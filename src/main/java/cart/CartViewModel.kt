package cart

// The shared cart view model under the package some screens import it from.
typealias CartViewModel = app.ui.base.CartViewModel
