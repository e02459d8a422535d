package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.GeocodingResponse
import com.evrivex.order.googlemap.bean.Location

import java.math.BigDecimal

import kotlin.jvm.internal.Ref

/**
 * On failure the caller gets whatever distance, duration and location the shared refs already
 * hold, with a generic error if none was given.
 */
internal class LocationAndDistanceCallback(
        private val callback: ((Throwable?, BigDecimal?, BigDecimal?, Location?) -> Unit)?,
        private val distance: Ref.ObjectRef<BigDecimal?>,
        private val duration: Ref.ObjectRef<BigDecimal?>,
        private val location: Ref.ObjectRef<Location?>,
        private val presenter: GoogleMapPresenter,
        private val origin: String) : (Throwable?, GeocodingResponse?) -> Unit {
    override fun invoke(e: Throwable?, response: GeocodingResponse?) {
        if (e != null || response == null) {
            callback?.invoke(e ?: Throwable("error"), distance.element, duration.element, location.element)
            return
        }

        val l = response.results?.firstOrNull()?.geometry?.location
        if (l != null) {
            location.element = l
            // The location is stored before directions are requested, so the shared ref holds it
            // when DirectionsCallback reports.
            presenter.getDirections("${l.lat},${l.lng}", origin, DirectionsCallback(callback, distance, duration, location))
        } else {
            callback?.invoke(Throwable("invalid"), distance.element, duration.element, location.element)
        }
    }
}
