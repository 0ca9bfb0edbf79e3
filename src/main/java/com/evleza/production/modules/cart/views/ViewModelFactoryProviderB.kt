/*
 * Returns the activity's default ViewModelProvider.Factory, fetched anew on each invoke instead of
 * stored at construction.
 */
package com.evleza.production.modules.cart.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProviderB(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
