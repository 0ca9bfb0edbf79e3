package app.payloads;

import com.evleza.production.modules.category.models.ProductModel;
import com.evleza.production.modules.config.models.ConfigSize;
import com.evleza.production.modules.config.views.BoxSelectorView;

import app.callbacks.AddressCallback;
import app.models.ConfigDescriptionModel;

/**
 * Callback that captures one size option, its description, the product, the selector and an
 * enabled flag. When invoked with a selection, it passes everything to
 * BoxSelector.handleSelection.
 */
public final class BoxSelectorCallback implements AddressCallback {
    public final ConfigSize configSize;
    public final ConfigDescriptionModel description;
    public final ProductModel product;
    public final BoxSelector boxSelector;
    public final boolean enabled;

    public BoxSelectorCallback(ConfigSize configSize, ConfigDescriptionModel configDescriptionModel, ProductModel productModel, BoxSelector boxSelector, boolean enabled) {
        this.configSize = configSize;
        this.description = configDescriptionModel;
        this.product = productModel;
        this.boxSelector = boxSelector;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a BoxSelectorView.Selection. The handler's return value is passed
        // back unchanged.
        return BoxSelector.handleSelection(this.configSize, this.description, this.product, this.boxSelector, this.enabled, (BoxSelectorView.Selection) obj);
    }
}
