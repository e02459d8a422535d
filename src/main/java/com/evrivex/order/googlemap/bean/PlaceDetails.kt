package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

// 地点详情主体
data class PlaceDetails(
    @SerializedName("address_components")
    val addressComponents: List<AddressComponent>?,
    @SerializedName("formatted_address")
    val formattedAddress: String?,
    val geometry: Geometry?,
    @SerializedName("place_id")
    val placeId: String?,
)
