/*
 * Supplies the activity's default ViewModelProvider.Factory, fetched from the activity whenever it
 * is invoked.
 */
package com.evleza.production.modules.location.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProducerSecond(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
