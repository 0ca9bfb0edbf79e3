/*
 * Shows saved delivery addresses, with each row built by SavedAddressHolder using the shared click
 * callback. The list starts empty. getAddresses hands out the live backing list, so callers fill
 * it in place and must notify the adapter themselves.
 */
package account.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.callbacks.AddressCallback
import com.evleza.production.databinding.LayoutSavedStoreRowBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

class SavedAddressAdapter(private val onClick: AddressCallback): RecyclerView.Adapter<SavedAddressHolder>() {

    private lateinit var binding: LayoutSavedStoreRowBinding
    private val addresses = ArrayList<SavedDeliveryAddressModel>()

    override fun getItemCount(): Int = addresses.size
    /**
     * Returns the backing list itself, so changes made through it change what the adapter shows.
     */
    fun getAddresses(): ArrayList<SavedDeliveryAddressModel> {
        return addresses
    }

    private fun bindAddress(holder: SavedAddressHolder, position: Int) {
        val address = addresses[position]
        holder.bind(address)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedAddressHolder {
        // Each holder gets its own binding; the field only holds the most recently inflated one.
        binding = LayoutSavedStoreRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SavedAddressHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: SavedAddressHolder, position: Int) {
        bindAddress(holder, position)
    }
}
