package app.account.callbacks

import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

// The callback a saved address row hands its address to when tapped.
typealias AddressCallback = (SavedDeliveryAddressModel) -> Unit
