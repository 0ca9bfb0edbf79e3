/*
 * Three request pipelines share one shape: a private trigger is fired with a payload, switchMap
 * swaps in the repository's LiveData for that request, and map reshapes each Resource before the
 * screen observes it. Queries and cart adds need a selected store and return without doing
 * anything when there is none, because storeId is read from the address the base class holds. A
 * cart add that returns data also posts it to the base class's cartLiveData. Speech recognizer
 * errors are mapped to messages separately from the pipelines.
 */
package viewmodel

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.payloads.PizzaAssistantProductPayload
import com.evleza.production.data.api.payloads.cart.AddToCartRequestPayload
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.ProductRepository
import com.evleza.production.modules.assistant.models.PizzaAssistantProductModel
import com.evleza.production.modules.category.models.ProductConfigModel

/**
 * The pizza assistant's state: sends what the user typed or said for the selected store and
 * returns the products understood, loads the help phrases, and adds the reviewed products to the
 * cart.
 */
class AssistantViewModel : CartViewModel() {

    /**
     * Firing again replaces the request: switchMap stops forwarding the older repository result
     * once a newer query is fired.
     */
    private val queryTrigger = TriggerLiveData<PizzaAssistantProductPayload>()
    /**
     * Data and error travel together: a response with data becomes a model, and a response with
     * only an error keeps that error with null data.
     */
    val assistantResponse: LiveData<Resource<PizzaAssistantProductModel>> = queryTrigger
        .switchMap { ProductRepository.getInstance().getPizzaAssistantProducts(it) }
        .map { Resource(it.data?.let { data -> PizzaAssistantProductModel.fromResponse(data) }, it.error) }

    /** Fired to load the help phrases, again after a failure. */
    val retryTrigger = TriggerLiveData<Unit>()
    /**
     * The help list is copied into an ArrayList; a missing mHelp gives null data, not an empty
     * list.
     */
    val helpStringsResult: LiveData<Resource<ArrayList<String>>> = retryTrigger
        .switchMap { ProductRepository.getInstance().getPizzaAssistantHelp() }
        .map { Resource(it.data?.mHelp?.let { help -> ArrayList(help) }, it.error) }

    private val addToCartTrigger = TriggerLiveData<AddToCartRequestPayload>()
    val addToCartResult: LiveData<Resource<CartResponse>> = addToCartTrigger
        .switchMap { CartRepository.getInstance().addToCart(null, it) }
        .map { resource ->
            resource.data?.let { cartLiveData.postValue(it) }
            // The resource is passed on unchanged after the cart is posted, so the screen still
            // sees loading and error states.
            resource
        }

    /**
     * A missing address or store gives null, which stops submitQuery and addToCart before anything
     * is sent.
     */
    private val storeId: Long?
        get() = (selectedAddressData.value as SelectedAddress?)?.storeId

    fun submitQuery(inputText: String) {
        val store = storeId ?: return
        queryTrigger.trigger(PizzaAssistantProductPayload(inputText, store))
    }

    fun addToCart(configs: List<ProductConfigModel?>) {
        val store = storeId ?: return
        // Each line goes with its own quantity, as the assistant's answer gave it.
        val lines = configs.filterNotNull().flatMap { AddToCartRequestPayload.from(it, store, isDelivery(), it.quantity).products.orEmpty() }
        // The per-product payloads are used only for their product lines, which are merged into
        // one request so every product goes in a single call; a list of only nulls still sends a
        // request with no lines.
        addToCartTrigger.trigger(AddToCartRequestPayload.from(lines, store, isDelivery()))
    }

    /** The message for a speech recognizer error. */
    fun getErrorMessage(error: Int, context: Context): String {
        return context.getString(
            when (error) {
                SpeechRecognizer.ERROR_AUDIO -> R.string.assistant_speech_error_audio
                // All three connectivity errors share one message.
                SpeechRecognizer.ERROR_NETWORK, SpeechRecognizer.ERROR_NETWORK_TIMEOUT, SpeechRecognizer.ERROR_SERVER ->
                    R.string.assistant_speech_error_network
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> R.string.assistant_speech_error_permission
                else -> R.string.assistant_speech_error
            }
        )
    }
}
