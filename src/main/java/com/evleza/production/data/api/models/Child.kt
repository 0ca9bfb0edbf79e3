package com.evleza.production.data.api.models

/** The product script's verdict on one item of a combo: its configurations and whether it is valid. */
data class Child(
    val configurations: Map<String, Configuration>?,
    val isConfigValid: Boolean,
    val validationMsg: String,
    val isNotApplicable: Boolean
)
