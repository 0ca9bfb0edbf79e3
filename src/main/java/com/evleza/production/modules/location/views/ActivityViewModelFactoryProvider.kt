/*
 * Returns the host activity's default view-model factory each time it is invoked; requireActivity
 * throws if the fragment is not attached.
 */
package com.evleza.production.modules.location.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
