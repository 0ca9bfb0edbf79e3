/*
 * Swaps the arguments so stores with defaultStore true sort first; a null flag counts as false.
 */
package com.evleza.production.modules.location.views

import com.evleza.production.data.api.models.StoreDataModel

class StoreDefaultComparator : Comparator<StoreDataModel> {
    override fun compare(s1: StoreDataModel, s2: StoreDataModel): Int {
        return compareValues(s2.defaultStore == true, s1.defaultStore == true)
    }
}
