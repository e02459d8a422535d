/*
 * Adapts a Places fetch-place response to a callback that takes an error and a
 * PlaceDetailsResponse. The response is not read, and the callback always receives null for both.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.PlaceDetailsResponse
import com.google.android.libraries.places.api.net.FetchPlaceResponse

/**
 * v1 版本地址详情回调
 * 不转换响应，始终以 (null, null) 回调
 */
internal class GoogleMapPresenterV1PlaceCallback(
    private val callback: (Throwable?, PlaceDetailsResponse?) -> Unit
) : (FetchPlaceResponse) -> Unit {
    
    override fun invoke(response: FetchPlaceResponse) {
        val error: Throwable? = null
        val placeDetailsResponse: PlaceDetailsResponse? = null
        
        callback(error, placeDetailsResponse)
    }
}
