/*
 * Shows one store as a row. On construction it inflates a saved-store layout into itself, and
 * bindStore then fills that layout from a StoreModel and wires up the row's tap. bindStore must
 * run before any tap, because the click handler reads the lateinit store. A tap either posts the
 * store on the default EventBus in search mode, or calls an optional callback and opens the saved
 * store details screen with the store in a Bundle.
 */
package com.evleza.production.modules.location.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evleza.production.R
import com.evleza.production.databinding.LayoutSavedStoreRowBinding
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.account.views.SavedStoreDetailsActivity
import org.greenrobot.eventbus.EventBus
import navigation.Navigator
import navigation.TransitionType
import java.util.Locale

class StoreView : LinearLayout {

    private val tag = StoreView::class.java.simpleName

    private lateinit var store: StoreModel
    private lateinit var binding : LayoutSavedStoreRowBinding

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflateBinding()
    }

    /**
     * Both constructors call this, so binding is set before bindStore runs. The root is added at
     * full width and wrapped height inside this LinearLayout.
     */
    private fun inflateBinding() {
        binding = LayoutSavedStoreRowBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) )
    }

    fun bindStore(store: StoreModel, isMapDetails: Boolean, isFromSearch: Boolean, onStoreClick: ((StoreModel) -> Unit)? = null) {
        this.store = store

        binding.accountOptionOpenState.visibility = View.VISIBLE
        // Only a negative distance hides the km label, so 0f still shows, as 0.00.
        if (store.distance < 0f) {
            binding.accountOptionKm.visibility = View.GONE
        } else {
            binding.accountOptionKm.visibility = View.VISIBLE
        }

        if(store.isExpress){
            binding.accountOptionImage.setImageResource(R.drawable.account_stores_express_icon)
        }else {
            binding.accountOptionImage.setImageResource(R.drawable.account_stores_icon)
        }

        /**
         * Open state branch
         */
        if (store.isOpen) {
            binding.accountOptionOpenState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.generic_green
                )
            )

            binding.accountOptionOpenState.text = context.getString(R.string.store_locator_open)
        } else {
            binding.accountOptionOpenState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.cart_delete_bg
                )
            )

            binding.accountOptionOpenState.text = context.getString(R.string.store_locator_closed)
        }

        // A saved store shows the saved label, and when it is also the default the default text is
        // appended after a space.
        if (store.isSaved) {
            binding.accountOptionSaved.visibility = View.VISIBLE
            var savedString = context.getString(R.string.store_locator_saved)
            if (store.isDefault) {
                savedString += " " + context.getString(R.string.store_locator_saved_default)
            }
            binding.accountOptionSaved.setText(savedString)
        } else {
            binding.accountOptionSaved.visibility = View.GONE
        }

        binding.accountOptionTitle.text = store.street
        binding.accountOptionContent.text = store.city + ", " + store.province + ", " + store.postalCode

        // Locale.CANADA gives a dot as the decimal separator whatever the device locale, with two
        // places, so 3.456 becomes 3.46.
        val distCanada = String.format(Locale.CANADA, "%.2f", store.distance)
        binding.accountOptionKm.text = context.getString(R.string.distance, distCanada)

        if (isMapDetails) {
            binding.accountOptionCell.setPadding(0, 0, 0, 0)
        }

        // Each bind replaces the listener, so a tap always uses the flags and callback from the
        // latest bind.
        binding.accountOption.setOnClickListener {
            handleClick(isFromSearch, this, onStoreClick)
        }

    }

    private fun handleClick(isFromSearch: Boolean, storeView: StoreView, onStoreClick: ((StoreModel) -> Unit)?) {
        // From search, the store goes only to the EventBus. The callback is not called and no details
        // screen opens.
        if (isFromSearch) {
            EventBus.getDefault().post(storeView.store)
        } else {
            // The store goes into the Bundle under SavedStoreDetailsActivity.storeTagKey as a
            // Parcelable, and the callback runs before the details screen starts.
            val bundle = Bundle()
            bundle.putParcelable(
                SavedStoreDetailsActivity.storeTagKey,
                storeView.store
            )
            onStoreClick?.let {
                it(storeView.store)
            }
            Navigator.NavigatorInstance.startActivity(
                storeView.context, SavedStoreDetailsActivity::class.java, bundle, null,
                101,
                TransitionType.FROM_RIGHT
            )
        }
    }

}
