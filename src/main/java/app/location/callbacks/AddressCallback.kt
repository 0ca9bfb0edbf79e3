package app.location.callbacks

import com.evleza.production.modules.account.models.StoreModel

// The callback a store row hands its store to when tapped.
typealias AddressCallback = (StoreModel) -> Unit
