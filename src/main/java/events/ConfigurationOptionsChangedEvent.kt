package events

import com.evleza.production.modules.config.models.Configuration

/**
 * Posted on the EventBus when the options of the configuration shown in a detail list change.
 */
data class ConfigurationOptionsChangedEvent(val options: ArrayList<Configuration.Option>?)
