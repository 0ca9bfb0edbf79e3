package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * A menu category of a store. Top sections have no parent.
 */
data class Category(
    @SerializedName("id")
    val id: Long,
    @SerializedName("parent_id")
    val parentId: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sequence")
    val sequence: Int?,
    @SerializedName("seo_title")
    val seoTitle: String?,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("ui_metadata")
    val uiMetadata: UiMetadata?
)
