/*
 * Collects a Boolean flow and mirrors each emitted value onto the cart place-order view's loading
 * state.
 */
package com.evleza.production.modules.cart.views

import kotlinx.coroutines.flow.FlowCollector

class PlaceOrderStateCollector(private val activity: CartActivity) : FlowCollector<Boolean> {
    override suspend fun emit(isLoading: Boolean) {
        activity.binding.cartPlaceOrderView.setLoading(isLoading)
    }
}
