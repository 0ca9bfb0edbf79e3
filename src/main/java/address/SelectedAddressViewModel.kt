package address

import app.ui.base.CartViewModel

/**
 * The More tab's cart view model: the shared ready signal, the selected address (whose market or
 * national phone number the Call option dials), and the cart request inherited from CartViewModel.
 */
class SelectedAddressViewModel : CartViewModel() {

    val readyTrigger get() = readyEvent

    val selectedAddressLiveData get() = selectedAddressData
}
