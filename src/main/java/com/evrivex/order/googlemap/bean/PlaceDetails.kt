package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 地点详情
 */
data class PlaceDetails(
    @SerializedName("place_id") val placeId: String?,
    @SerializedName("formatted_address") val formattedAddress: String?,
    @SerializedName("address_components") val addressComponents: List<AddressComponent>?,
    val geometry: Geometry?
)
