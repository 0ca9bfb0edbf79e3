/*
 * Keeps one order in progress in memory: a config, an optional combo, a quantity and product info
 * that observers read through LiveData. startOrder must run first; it stores the config and asks
 * the bridge to set up the product, keeping the combo only when that succeeds. The quantity and
 * product info calls return at once, without calling their callbacks, while no config is set. A
 * non-null product info reply is written into the LiveData before the caller's callback runs, and
 * clear drops only the config and combo, leaving quantity and product info as they were.
 */
package app.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evleza.production.data.api.models.BaseJsResponseModel
import com.evleza.production.data.api.models.GetProductInfoJsResponse
import com.evleza.production.modules.category.models.ProductCombo
import com.evleza.production.modules.category.models.ProductConfigModel
import app.ui.JsBridge

object ProductOrderController {

    /**
     * Looked up through getOrCreate on every access instead of being held by this object.
     */
    private val repository: JsBridge
        get() = JsBridge.getOrCreate()

    private var currentConfig: ProductConfigModel? = null
    private var currentCombo: ProductCombo? = null

    private var selectedProductInfo: MutableLiveData<GetProductInfoJsResponse>? = MutableLiveData()
        private set
    private var productInfo: MutableLiveData<GetProductInfoJsResponse>? = MutableLiveData()
        private set

    private var quantity = 1

    /**
     * With no config the bridge is not called and the callback gets null, which startOrder treats
     * as a failure.
     */
    private fun ensureProductInitialized(callback: (BaseJsResponseModel?) -> Unit) {
        currentConfig?.let { config ->
            repository.initProduct(config.jsData) { callback.invoke(it) }
        } ?: callback.invoke(null)
    }

    /**
     * Callers catch this exception and return without invoking their callbacks.
     */
    private fun requireConfig() {
        if (currentConfig == null)
            throw IllegalStateException(
                    "Start a new order before interacting with this Controller")
    }

    fun getSelectedProductInfo(): GetProductInfoJsResponse? {
        return selectedProductInfo?.value
    }

    fun getCurrentCombo() = currentCombo

    fun getCombo() = getCurrentCombo()

    fun isCombo() = hasCombo()

    // A snapshot of the product info, taken before a second configuration step opens so that
    // leaving that step can restore it.
    private var savedProductInfo: GetProductInfoJsResponse? = null

    fun saveProductInfo(response: GetProductInfoJsResponse?) {
        savedProductInfo = response
    }

    fun getSavedProductInfo(): GetProductInfoJsResponse? = savedProductInfo

    /**
     * Passes the given config to the bridge instead of currentConfig, but currentConfig must still
     * be set or nothing happens.
     */
    fun refreshProductInfo(id: Long?, config: ProductConfigModel?, forceRefresh: Boolean, response: (GetProductInfoJsResponse?) -> Unit) {
        getProductInfo(config, id, forceRefresh, response)
    }

    fun getProductInfo(): GetProductInfoJsResponse? {
        return productInfo?.value
    }

    fun getQuantity(): Int {
        return quantity
    }

    fun getProductInfoLiveData(): LiveData<GetProductInfoJsResponse>? {
        return productInfo
    }

    fun hasCombo(): Boolean {
        return currentCombo != null
    }

    fun clear() {
        currentConfig = null
        currentCombo = null
    }

    fun setSelectedProductInfo(response: GetProductInfoJsResponse?) {
        this.selectedProductInfo?.value = response
    }

    fun setProductInfo(response: GetProductInfoJsResponse?) {
        this.productInfo?.value = response
    }

    fun setQuantity(quantity: Int) {
        this.quantity = quantity
    }

    fun startOrder(config: ProductConfigModel?, combo: ProductCombo?, callback: (BaseJsResponseModel?) -> Unit) {
        // The config is stored before the init result is known, so it stays set even when
        // initialisation fails.
        currentConfig = config

        ensureProductInitialized { given ->
            val initResponse = given as BaseJsResponseModel?
            if (initResponse?.errorCode != 0) {
                callback.invoke(null)
            } else {
                // A null combo leaves any combo from an earlier order in place.
                combo?.let { currentCombo = it }
                callback.invoke(initResponse)
            }
        }
    }

    fun updateQuantity(id: Long?, forceRefresh: Boolean, quantity: Int, response: (GetProductInfoJsResponse?) -> Unit) {
        try {
            requireConfig()
        } catch (e: IllegalStateException) {
            return
        }

        // Not null here, because requireConfig returned without throwing.
        currentConfig!!.quantity = quantity

        // The bridge reads this field, not the config's quantity, when it fetches product info.
        this.quantity = quantity

        getProductInfo(id, forceRefresh, response)
    }

    /**
     * The quantity sent is the controller's own field, even when the given model holds a different
     * one.
     */
    fun getProductInfo(model: ProductConfigModel?, id: Long?, forceRefresh: Boolean, response: (GetProductInfoJsResponse?) -> Unit) {
        try {
            requireConfig()
        } catch (e: IllegalStateException) {
            return
        }
        repository.getProductInfo(
                model,
                id,
                forceRefresh,
                quantity,
                { given ->
                    val result = given as GetProductInfoJsResponse?
                    result?.let { this.productInfo?.value = it }
                    response.invoke(result)
                })
    }

    /**
     * Same as the model overload, but it always fetches with currentConfig.
     */
    fun getProductInfo(id: Long?, forceRefresh: Boolean, response: (GetProductInfoJsResponse?) -> Unit) {
        try {
            requireConfig()
        } catch (e: IllegalStateException) {
            return
        }
        repository.getProductInfo(
                currentConfig,
                id,
                forceRefresh,
                quantity,
                { given ->
                    val result = given as GetProductInfoJsResponse?
                    result?.let { this.productInfo?.value = it }
                    response.invoke(result)
                })
    }
}
