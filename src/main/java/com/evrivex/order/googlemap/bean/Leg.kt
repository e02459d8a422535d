/*
 * Gson model for one route leg holding distance, duration, start and end points and steps, with
 * snake_case JSON keys mapped through SerializedName.
 */
package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * Only trafficSpeedEntry and viaWaypoint are declared nullable; trafficSpeedEntry keeps its
 * elements untyped as List<Any>.
 */
data class Leg(
    val distance: TextValue,
    val duration: TextValue,
    @SerializedName("end_address")
    val endAddress: String,
    @SerializedName("end_location")
    val endLocation: Location,
    @SerializedName("start_address")
    val startAddress: String,
    @SerializedName("start_location")
    val startLocation: Location,
    val steps: List<Step>,
    @SerializedName("traffic_speed_entry")
    val trafficSpeedEntry: List<Any>?,
    @SerializedName("via_waypoint")
    val viaWaypoint: List<ViaWaypoint>?
)
