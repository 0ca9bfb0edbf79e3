package listeners

// The accessibility focus callback: true when focus moved forward (or the view is only partly shown).
typealias AddressCallback = (Boolean) -> Unit
