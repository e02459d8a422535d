/*
 * Resolves every geocoding result through the presenter, drops those that resolve to null and
 * passes the list, with the unchanged error, to the optional callback.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.GeocodingResponse

internal class GeocodingResolvesSecondCallback(
    private val callback: Function2<Throwable?, MutableList<GoogleMapPresenter.PlaceResolved>?, Unit>?,
    private val presenter: GoogleMapPresenter
) : Function2<Throwable?, GeocodingResponse?, Unit> {
    override fun invoke(p1: Throwable?, response: GeocodingResponse?) {
        // A null response or result list yields null, not an empty list.
        val resolves = response?.results?.mapNotNullTo(mutableListOf()) { presenter.resolveGeocoding(it) }
        callback?.invoke(p1, resolves)
    }
}
