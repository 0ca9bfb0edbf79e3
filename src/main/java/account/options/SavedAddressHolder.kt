/*
 * Fills one saved-address row from a SavedDeliveryAddressModel and reports taps through the
 * AddressCallback. bind sets a fixed delivery icon and a label taken from the name or the type,
 * with a default marker added. It also sets a title from SessionManager without the city, and a
 * line with city, province and postal code.
 */
package account.options

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.callbacks.AddressCallback
import app.session.SessionManager
import com.evleza.production.R
import com.evleza.production.databinding.LayoutSavedStoreRowBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

class SavedAddressHolder(private val binding: LayoutSavedStoreRowBinding,
                         private val onClick: AddressCallback)
    : RecyclerView.ViewHolder(binding.root) {

    private fun notifyAddressClicked(model: SavedDeliveryAddressModel, view: View) {
        // Passes only the model to the callback; the tapped view is ignored.
        onClick.invoke(model)
    }
    fun bind(model: SavedDeliveryAddressModel) {

        with(binding) {
            accountOptionImage.setImageResource(R.drawable.account_delivery_icon)
            // Fall back to the address type when no name was given
            val name = if (model.name.isNotEmpty()) model.name else model.type
            // For example, an empty name with type "Home" on the default address shows "Home"
            // followed by a space and the default string.
            accountOptionSaved.text = if (model.isDefault) "$name ${root.context.getString(R.string.store_locator_saved_default)}" else name
            accountOptionTitle.text = SessionManager.formatAddressTitle(model =  model, includeCity = false)
            accountOptionContent.text = "${model.city}, ${model.province}, ${model.postalCode}"
            // The listener captures this model, so rebinding the holder makes taps report the new
            // address.
            accountOption.setOnClickListener { view -> notifyAddressClicked(model, view) }


        }
    }
}
