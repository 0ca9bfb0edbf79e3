/*
 * Returns the host activity's default view-model factory on every call, so view models are built
 * by the activity's factory and not the fragment's.
 */
package com.evleza.production.modules.location.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
