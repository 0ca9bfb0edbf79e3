/*
 * Holds help text lines parsed by Gson; the list may be null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class PizzaAssistantHelpResponse(

    @field:SerializedName("help")
    var mHelp: List<String>?
)
