/*
 * Wraps the list of suggestion categories, which stays null until it is assigned.
 */
package com.evleza.production.data.api.models

import java.util.ArrayList

class GroupSuggestionCategoryListDataModel : BaseDataModel() {

    var categories: ArrayList<GroupSuggestionCategoryDataModel>? = null
}
