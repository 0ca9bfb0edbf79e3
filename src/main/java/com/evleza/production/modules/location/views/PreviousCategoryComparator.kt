/*
 * Puts locations whose category is PREVIOUS last in an ascending sort, because compareValues ranks
 * false before true; any two non-PREVIOUS locations compare as equal.
 */
package com.evleza.production.modules.location.views

import com.evleza.production.modules.location.models.LocationModel

class PreviousCategoryComparator : Comparator<LocationModel.Location> {
    override fun compare(lhs: LocationModel.Location, rhs: LocationModel.Location): Int {
        return compareValues(
            lhs.mCategoryType == LocationModel.Location.CategoryType.PREVIOUS,
            rhs.mCategoryType == LocationModel.Location.CategoryType.PREVIOUS,
        )
    }
}
