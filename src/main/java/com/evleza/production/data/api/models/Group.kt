/*
 * Gson model of an option group: child item ids, title, image, ordering sequence and selection
 * limits.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * The allow_multiple_items key fills allowMultipleOptions, so the annotation, not the property
 * name, ties it to JSON.
 */
data class Group(
    @SerializedName("group_image")
    val groupImage: String?,
    @SerializedName("child_items")
    val childItems: List<Int>?,
    @SerializedName("group_title")
    val groupTitle: String?,
    @SerializedName("sequence")
    val sequence: Int?,

    @SerializedName("allow_multiple_items")
    val allowMultipleOptions:Boolean?,
    @SerializedName("max_selection")
    val maxSelection:Int?,
)
