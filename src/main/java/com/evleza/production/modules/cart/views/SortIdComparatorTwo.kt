/*
 * Sorts OrderComponent items by ascending sortId using compareValues, where a null sortId, if
 * allowed, comes first.
 */
package com.evleza.production.modules.cart.views

import com.evleza.production.data.api.models.OrderComponent

class SortIdComparatorTwo : Comparator<OrderComponent> {
    override fun compare(orderComponent1: OrderComponent, orderComponent2: OrderComponent): Int {
        return compareValues(orderComponent1.sortId, orderComponent2.sortId)
    }
}
