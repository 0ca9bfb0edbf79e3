/*
 * A payload pushed into messageRequest's trigger goes through switchMap. It is answered from its
 * cached resource or from the product repository by template id. It then goes through map, which
 * turns the data model into the config model read from messageResource, keeping the error as it
 * is. Each new payload replaces the previous source, so only the latest request's result reaches
 * observers.
 */
package payloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.payloads.GetPersonalizedMessagePayload
import app.ui.TriggerLiveData
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.PersonalizedMessageDataModel
import com.evleza.production.data.repos.ProductRepository
import com.evleza.production.modules.config.models.ConfigPersonalizedMessageModel

/**
 * Loads the predefined messages of a personalized-message template for PersonalizedMessageActivity.
 */
class PersonalizedMessageViewModel : ViewModel() {

    private val request = TriggerLiveData<GetPersonalizedMessagePayload>()

    // A payload that carries a loaded result is answered with it instead of a new request.
    private val resource: LiveData<Resource<ConfigPersonalizedMessageModel?>> = request
        .switchMap { payload ->
            @Suppress("UNCHECKED_CAST")
            (payload.cached as Resource<PersonalizedMessageDataModel?>?)?.let { cached ->
                TriggerLiveData<Resource<PersonalizedMessageDataModel?>>().apply { trigger(cached) }
            } ?: ProductRepository.getInstance().getPersonalizedMessage(payload.templateId)
        }
        .map { Resource(it.data?.let { data -> toModel(data) }, it.error) }

    fun messageRequest(): TriggerLiveData<GetPersonalizedMessagePayload> = request

    fun messageResource(): LiveData<Resource<ConfigPersonalizedMessageModel?>> = resource

    private fun toModel(data: PersonalizedMessageDataModel): ConfigPersonalizedMessageModel {
        return ConfigPersonalizedMessageModel().apply {
            // Missing custom-message fields fall back: allowCustomMessage becomes false, the label
            // becomes empty, and the limit keeps the value a fresh ConfigPersonalizedMessageModel
            // already holds.
            allowCustomMessage = data.customMessage.allowCustomMessage ?: false
            customMessageLimit = data.customMessage.customMessageLimit ?: customMessageLimit
            customMessageLabel = data.customMessage.customMessageLabel ?: ""
            headerText = data.headerText
            // Each data message becomes one Messages entry in the same order, with its default
            // flag stored as defaultV.
            messages = ArrayList(data.messages.map { message ->
                ConfigPersonalizedMessageModel.Messages().apply {
                    defaultV = message.default
                    personalizedMessageId = message.personalizeMessageId
                    this.message = message.message
                }
            })
        }
    }
}
