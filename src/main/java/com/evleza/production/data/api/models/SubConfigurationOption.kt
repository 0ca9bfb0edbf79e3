/*
 * Gson model tying a list of options to a sub-configuration id, with its own id and a
 * not_available integer list.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class SubConfigurationOption(
    @SerializedName("sub_configuration_id") val subConfigurationId:String?,
    @SerializedName("id") val id:String?,
    @SerializedName("not_available") val notAvailable:List<Int>?,
    @SerializedName("options") val options:List<SubConfigurationOptionOption>?
)
