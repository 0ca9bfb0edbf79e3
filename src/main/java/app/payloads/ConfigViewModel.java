/*
 * View model for the product configuration screen. It exposes product info as LiveData held by the
 * shared ProductOrderController singleton, plus its own mutable stream of product models. It
 * passes the address check through from CartViewModel.
 */
package app.payloads;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evleza.production.data.api.models.GetProductInfoJsResponse;
import com.evleza.production.modules.category.models.ProductModel;

import app.order.ProductOrderController;
import app.ui.base.CartViewModel;

public final class ConfigViewModel extends CartViewModel {

    private MutableLiveData<ProductModel> events = new MutableLiveData<>();

    /**
     * Returns the controller's shared LiveData, so every observer sees the same product info
     * stream.
     */
    public final LiveData<GetProductInfoJsResponse> observeItems() {
        return ProductOrderController.INSTANCE.getProductInfoLiveData();
    }

    public final MutableLiveData<ProductModel> getEvents() {
        return this.events;
    }

    /** Whether the selected address is in Ontario, where prices show their calories. */
    public final boolean isOntario() {
        // Delegates to the inherited CartViewModel check.
        return isOntarioAddress();
    }
}
