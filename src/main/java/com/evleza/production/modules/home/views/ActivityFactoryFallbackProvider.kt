/*
 * Hands back the host activity's default ViewModel factory; requireActivity throws if the fragment
 * is not attached to one.
 */
package com.evleza.production.modules.home.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryFallbackProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
