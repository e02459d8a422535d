package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

// 地理编码结果主体
data class GeocodingResult(
    @SerializedName("address_components")
    val addressComponents: List<AddressComponent>?,
    @SerializedName("formatted_address")
    val formattedAddress: String?,
    val geometry: Geometry?,
    @SerializedName("place_id")
    val placeId: String?,
    val types: List<String>?,
    @SerializedName("partial_match")
    val partialMatch: Boolean?,
    @SerializedName("postcode_localities")
    val postcodeLocalities: List<String>?,

)
