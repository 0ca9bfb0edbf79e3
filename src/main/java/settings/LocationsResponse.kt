package settings

import com.evleza.production.modules.account.models.StoreModel

/** One page of store search results as the screens show them, with the next page's cursor. */
class LocationsResponse {
    var stores: List<StoreModel?>? = null
    var cursor: String? = null
    var storeIdForMenu: Long? = null
    var subLabelText: String? = null
}
