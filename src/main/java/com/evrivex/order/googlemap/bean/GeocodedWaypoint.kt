/*
 * Gson model for one geocoded waypoint; only geocoderStatus is non-nullable, other fields may be
 * absent.
 */
package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

data class GeocodedWaypoint(
    @SerializedName("geocoder_status")
    val geocoderStatus: String,
    @SerializedName("partial_match")
    val partialMatch: Boolean?,
    val place_id: String?,
    val types: List<String>?
)
