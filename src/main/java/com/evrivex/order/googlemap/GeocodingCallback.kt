/*
 * Passes a geocoding result to the optional callback first, then, when the response is non-null,
 * to the presenter's onGeocoding event; errors go only to the callback.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.GeocodingResponse

internal class GeocodingCallback(
    private val callback: Function2<Throwable?, GeocodingResponse?, Unit>?,
    private val presenter: GoogleMapPresenter
) : Function2<Throwable?, GeocodingResponse?, Unit> {
    override fun invoke(p1: Throwable?, response: GeocodingResponse?) {
        callback?.invoke(p1, response)
        response?.let { presenter.events?.onGeocoding(it) }
    }
}
