/*
 * Wraps an optional caller callback so the caller gets every result or error first, and then
 * presenter.events hears onPlace only for non-null responses.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.PlaceDetailsResponse

internal class PlaceDetailsCallback(private val callback: ((Throwable?, PlaceDetailsResponse?) -> Unit)?,
                                   private val presenter: GoogleMapPresenter) : (Throwable?, PlaceDetailsResponse?) -> Unit {
    override fun invoke(e: Throwable?, response: PlaceDetailsResponse?) {
        callback?.invoke(e, response)
        if (response != null) presenter.events?.onPlace(response)
    }
}
