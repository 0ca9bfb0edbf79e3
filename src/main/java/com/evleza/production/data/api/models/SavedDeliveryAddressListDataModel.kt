/*
 * Declares no properties of its own, so everything it has comes from BaseDataModel.
 */
package com.evleza.production.data.api.models

class SavedDeliveryAddressListDataModel : BaseDataModel()
