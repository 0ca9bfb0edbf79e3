/*
 * Shows the add/edit address form by inflating its binding in onCreateView. The companion factory
 * builds the fragment and packs the mode, address model, location type and optional address type
 * into its arguments bundle under fixed string keys. It must be used in place of the constructor
 * so those values are present before the fragment is attached.
 */
package com.evleza.production.modules.location.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evleza.production.databinding.FragmentAddEditAddressBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

class AddEditAddressFragment2 : AddEditAddressFragment(), LocationAddEditActivity.AddEditFragment {

    /**
     * Assigned in onCreateView, so any access before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAddEditAddressBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAddEditAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {

        fun newInstance(mode: LocationAddEditActivity.Mode, model : SavedDeliveryAddressModel, locationType : String, addressType: String?) : AddEditAddressFragment2 {
            val bundle = Bundle()

            bundle.putSerializable("LOCATION_MODE", mode)
            bundle.putParcelable("LOCATION_MODEL", model)
            bundle.putString("LOCATION_TYPE", locationType)
            // addressType may be null, and putString then stores null under that key.
            bundle.putString("LOCATION_EXTRA_ADDRESS_TYPE", addressType)

            val fragment = AddEditAddressFragment2()
            fragment.arguments = bundle

            return fragment
        }

    }

}
