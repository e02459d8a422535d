package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

//路径规划
data class DirectionsResponse(
    val routes: List<Route>?,
    val status: String,
    @SerializedName("geocoded_waypoints") val geocodedWaypoints: List<GeocodedWaypoint>?,
    @SerializedName("available_travel_modes") val availableTravelModes: List<String>?,
    @SerializedName("error_message")val errorMessage: String?
)
