/*
 * Returns the host activity's ViewModelStore, so ViewModels fetched through it are scoped to the
 * activity.
 */
package com.evleza.production.modules.home.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreOwnerProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
