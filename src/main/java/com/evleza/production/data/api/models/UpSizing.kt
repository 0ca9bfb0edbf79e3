package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both message and toProductOption are non-nullable and have no defaults.
 */
data class UpSizing (
    @c_2("message")
    val message: String,

    @c_2("toProductOption")
    val toProductOption: Int
)
