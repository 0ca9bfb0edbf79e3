/*
 * Holds a configuration check result that Gson reads from camelCase JSON keys.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Gson turns the string keys of the children JSON object into Int keys.
 */
data class Validation(
    @SerializedName("configurations")
    val configurations: Map<String, Configuration>?,
    @SerializedName("isConfigValid")
    val isConfigValid: Boolean,
    @SerializedName("validationMsg")
    val validationMsg: String,
    @SerializedName("children")
    val children: Map<Int, Child>?,
    @SerializedName("notConfiguredLineIds")
    val notConfiguredLineIds: List<Int>
)
