/*
 * Supplies the host activity's default ViewModel factory, and throws when called while the
 * fragment has no activity.
 */
package com.evleza.production.modules.home.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
