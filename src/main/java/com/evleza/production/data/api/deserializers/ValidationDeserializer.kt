/*
 * Turns a JSON validation result into a Validation whose children are keyed by integer ids. Each
 * child object becomes a Child carrying its flags, message and a configurations map parsed with a
 * plain Gson instance. The top level keeps only isConfigValid and validationMsg, with null
 * configurations and an empty notConfiguredLineIds. A null element or one without "children"
 * yields null.
 */
package com.evleza.production.data.api.deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evleza.production.data.api.models.Child
import com.evleza.production.data.api.models.Configuration
import com.evleza.production.data.api.models.Validation
import java.lang.reflect.Type

class ValidationDeserializer : JsonDeserializer<Validation> {

    private val gson = Gson()

    /**
     * Keeps each key of the "configurations" object and parses its value as a Configuration; the
     * new Gson instance has no custom adapters.
     */
    private fun parseConfigurations(json: JsonObject): MutableMap<String, Configuration> {
        val configObj = json.getAsJsonObject("configurations")
        return configObj.entrySet().associateBy({ it.key }, { gson.fromJson(it.value, Configuration::class.java) }).toMutableMap()
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Validation? {
        json?.let {
            val jsonObject = it.asJsonObject
            if (jsonObject.has("children")) {
                val childrenObj = jsonObject.getAsJsonObject("children")
                // Child keys are parsed with toInt, so "3" maps to 3 and a non-numeric key throws
                // NumberFormatException.
                val children = childrenObj.entrySet().associateBy({ it.key.toInt() }, { childObj ->
                    Child (configurations = parseConfigurations(childObj.value.asJsonObject),
                        isConfigValid = childObj.value.asJsonObject["isConfigValid"].asBoolean,
                        validationMsg = childObj.value.asJsonObject["validationMsg"].asString,
                        isNotApplicable = childObj.value.asJsonObject["isNotApplicable"].asBoolean)
                }).toMutableMap()
                return Validation (configurations = null, isConfigValid = jsonObject["isConfigValid"].asBoolean,
                    validationMsg = jsonObject["validationMsg"].asString, children = children, notConfiguredLineIds = emptyList())
            } else {
                return null
            }
        } ?: kotlin.run { return null }
    }

}
