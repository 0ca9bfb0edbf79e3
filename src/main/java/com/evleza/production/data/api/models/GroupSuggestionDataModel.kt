/*
 * Describes one group suggestion by its picture URI, name, description and products, and every
 * field starts null.
 */
package com.evleza.production.data.api.models

import java.util.ArrayList

class GroupSuggestionDataModel() : BaseDataModel() {

    var groupSuggestionPictureUri: String? = null

    var groupSuggestionName: String? = null

    var groupSuggestionDescription: String? = null

    var productList: ArrayList<ProductDataModel>? = null
}
