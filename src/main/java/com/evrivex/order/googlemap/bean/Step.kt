package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

// 路段中的一步
data class Step(
    val distance: TextValue,
    val duration: TextValue,
    @SerializedName("html_instructions")
    val htmlInstructions: String?,
    @SerializedName("travel_mode")
    val travelMode: String?,
    @SerializedName("transit_details")
    val transitDetails: TransitDetails?,
)
