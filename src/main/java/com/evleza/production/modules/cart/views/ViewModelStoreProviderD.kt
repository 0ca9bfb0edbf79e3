/*
 * Gives back the activity's ViewModelStore on invoke, keeping ViewModels obtained through it
 * scoped to that activity.
 */
package com.evleza.production.modules.cart.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProviderD(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
