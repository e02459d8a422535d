/*
 * Passes a directions result unchanged to the optional callback first, then, only when a response
 * exists, to the presenter's events; errors reach only the callback.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.DirectionsResponse

internal class DirectionsCallback(
    private val callback: Function2<Throwable?, DirectionsResponse?, Unit>?,
    private val presenter: GoogleMapPresenter
) : Function2<Throwable?, DirectionsResponse?, Unit> {
    override fun invoke(p1: Throwable?, response: DirectionsResponse?) {
        callback?.invoke(p1, response)
        response?.let { presenter.events?.onDirections(it) }
    }
}
