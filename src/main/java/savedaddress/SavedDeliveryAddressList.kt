package savedaddress

import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

/**
 * The user's saved delivery addresses, as the address save made after an order returns them.
 */
class SavedDeliveryAddressList(val addresses: List<SavedDeliveryAddressModel>)
