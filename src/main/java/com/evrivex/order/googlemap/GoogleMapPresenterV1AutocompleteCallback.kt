/*
 * Adapts a Places autocomplete response to a callback that takes an error and an
 * AutocompleteResponse. The response is not read, and the callback always receives null for both
 * arguments.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.AutocompleteResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

/**
 * v1 版本自动补全回调
 * 不转换响应，始终以 (null, null) 回调
 */
internal class GoogleMapPresenterV1AutocompleteCallback(
    private val callback: (Throwable?, AutocompleteResponse?) -> Unit
) : (FindAutocompletePredictionsResponse) -> Unit {
    
    override fun invoke(response: FindAutocompletePredictionsResponse) {
        val error: Throwable? = null
        val autocompleteResponse: AutocompleteResponse? = null
        
        callback(error, autocompleteResponse)
    }
}
