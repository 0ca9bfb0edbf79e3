/*
 * Puts a list of group suggestions under one category title, and both may be null.
 */
package com.evleza.production.data.api.models

import java.util.ArrayList

class GroupSuggestionCategoryDataModel : BaseDataModel() {

    var groupSuggestionTitle: String? = null
    var suggestionList: ArrayList<GroupSuggestionDataModel>? = null
}
