/*
 * Holds an order's tracking state parsed by Gson: the tracker entries, whether the status is
 * final, and the seconds until the next status is available.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class OrderTrackerDataModel(

    @field:SerializedName("is_final_status")
    val isFinalStatus: Boolean,

    @field:SerializedName("next_status_avail_in_sec")
    val nextStatusAvailInSec: Int,

    @field:SerializedName("tracker")
    val tracker: List<TrackerDataModel>
)
