/*
 * Gives the activity-level ViewModelStore; calling it on a detached fragment throws.
 */
package com.evleza.production.modules.home.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
