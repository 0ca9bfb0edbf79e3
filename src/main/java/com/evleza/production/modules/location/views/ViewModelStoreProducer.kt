/*
 * Returns the activity's ViewModelStore on each call, so ViewModels resolved through it are kept
 * in that activity's store.
 */
package com.evleza.production.modules.location.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
