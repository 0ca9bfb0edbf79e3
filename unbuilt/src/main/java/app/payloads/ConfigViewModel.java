package app.payloads;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.s_2;

import app.order.ProductOrderController;
import app.ui.base.CartViewModel;

public final class ConfigViewModel extends CartViewModel {

    private s_2 events = new s_2();

    /**
     * Every instance returns the same LiveData from the shared ProductOrderController, so all
     * observers see one product stream.
     */
    public final LiveData observeItems() {
        return ProductOrderController.INSTANCE.getProductInfoLiveData();
    }

    public final s_2 getEvents() {
        return this.events;
    }
}
