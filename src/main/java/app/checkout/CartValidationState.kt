/*
 * Holds the outcome of a cart validation reply as flat mutable fields for checkout screens to
 * read. fromValidateCart starts from defaults (valid, store "ok", no error, no alert). When the
 * reply is non-null, it maps the reply's error code to the store status, alert and contactless
 * flags, copies the error text, builds HTML for invalid items and copies store details. A null
 * reply returns those defaults unchanged. As a side effect, it also writes the delivery charge
 * text through AppUtils.setTertiaryValue.
 */
package app.checkout

import android.text.TextUtils
import app.ui.AppUtils
import com.evleza.production.data.api.models.ValidateCartDataModel
import com.evleza.production.modules.account.models.StoreModel

/**
 * Cart Validation State
 */
class CartValidationState {
    // Cart validation state
    var isProductsValid: Boolean = true
    var valid: Boolean? = true
    
    // Store state
    var storeStatus: String = "ok"  // "ok", "closed", "not_available"
    var previousStoreId: Long? = 0L
    var store: StoreModel? = null
    var storeOpen: Boolean? = false
    
    // Error state
    var errorCode: String? = null
    var errorMessage: String? = null
    var errorTitle: String? = ""
    var invalidItemsHtml: String? = null
    var isShowAlert: Boolean = false
    
    // Contactless state
    var contactlessUnavailable: Boolean? = false
    
    companion object {
        /**
         * Create CartValidationState from ValidateCartDataModel
         */
        fun fromValidateCart(cartData: ValidateCartDataModel?): CartValidationState {
            val state = CartValidationState()
            
            cartData?.let { data ->
                // Store Status Handling
                state.storeStatus = when (data.error?.errorCode) {
                    "store_closed", "beer_store_closed" -> "closed"
                    "store_not_available" -> "not_available"
                    else -> "ok"
                }
                
                // Show alert for specific error codes
                state.isShowAlert = data.error?.errorCode?.let { code ->
                    code == "food_required" || code == "invalid_items" ||
                    code == "price_changed" || code == "delivery_charges" ||
                    code == "alcohol_age_verification"
                } ?: false
                
                // Extract error information
                data.error?.let { error ->
                    state.errorCode = error.errorCode
                    state.errorMessage = error.errorMessage
                    // errorTitle takes the reply's value even when that is null, replacing the
                    // default empty string.
                    state.errorTitle = error.errorTitle
                }
                
                // Store metadata
                state.previousStoreId = data.previousStoreId
                
                // Contactless unavailability check
                state.contactlessUnavailable = data.error?.errorCode == "contactless_store_not_available"
                
                // Create HTML for invalid items
                if (state.isShowAlert || data.is_valid == false) {
                    // Only products with a non-empty invalidReason are listed, each appended as a
                    // bold "name<br/>(reason)" block, so two such products give two blocks and
                    // none leaves invalidItemsHtml null. isProductsValid is recomputed only in
                    // this branch and otherwise stays true.
                    val invalidProducts = data.products.filter { !TextUtils.isEmpty(it.invalidReason) }
                    invalidProducts.forEach { product ->
                        state.invalidItemsHtml = (state.invalidItemsHtml ?: "") + "<b>${product.name}<br/>(${product.invalidReason})</b><br/>"
                    }
                    
                    // Products are valid if at least one product is valid
                    state.isProductsValid = data.products.any { it.isValid }
                }
                
                // Store information
                data.store?.let { storeData ->
                    state.store = StoreModel.CREATOR.fromDataModel(storeData, true)
                    // A null delivery charge text becomes an empty string, both here and in
                    // AppUtils.
                    state.store?.deliveryChargeText = data.deliveryChargeText ?: "" // Delivery charge text
                    // storeOpen is set only when the reply carries a store; otherwise it keeps its
                    // false default.
                    state.storeOpen = storeData.isOpen
                    AppUtils.setTertiaryValue(data.deliveryChargeText ?: "")
                }
                
                // Overall validation flag
                state.valid = data.is_valid ?: true
            }
            
            return state
        }
    }
}
