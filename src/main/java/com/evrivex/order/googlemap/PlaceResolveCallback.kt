/*
 * Turns a place details response into a PlaceResolved through presenter.resolvePlace and passes
 * the error on unchanged.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.PlaceDetailsResponse

internal class PlaceResolveCallback(private val callback: ((Throwable?, GoogleMapPresenter.PlaceResolved?) -> Unit)?,
                                   private val presenter: GoogleMapPresenter) : (Throwable?, PlaceDetailsResponse?) -> Unit {
    override fun invoke(e: Throwable?, response: PlaceDetailsResponse?) {
        // Null when there is no response or it has no result.
        val resolved = response?.result?.let { presenter.resolvePlace(it) }
        callback?.invoke(e, resolved)
    }
}
