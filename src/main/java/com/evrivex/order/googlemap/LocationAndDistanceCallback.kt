/*
 * Chains two presenter requests into one lookup: the geocoding stage stores the destination
 * location, and the nested directions stage turns the first route leg into miles and minutes. The
 * three Ref holders are state shared by both stages, so every exit hands the callback whatever
 * they hold at that moment.
 */
package com.evrivex.order.googlemap

import com.evrivex.common.model.enums.MathRoundOffType
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.googlemap.bean.DirectionsResponse
import com.evrivex.order.googlemap.bean.GeocodingResponse
import com.evrivex.order.googlemap.bean.Location
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref

/**
 * Geocodes the destination, then asks for directions from the origin.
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
        // A transport error or a missing response ends the chain; the refs are passed as they
        // stand, possibly null.
        if (e != null || response == null) {
            callback?.invoke(e ?: Throwable("error"), distance.element, duration.element, location.element)
            return
        }

        // Only the first geocoding result is used.
        val l = response.results?.firstOrNull()?.geometry?.location
        if (l != null) {
            location.element = l
            // The location is stored first so it still reaches the callback if directions fail;
            // this names the nested private class, and the point goes as a "lat,lng" string ahead
            // of origin.
            presenter.getDirections("${l.lat},${l.lng}", origin, DirectionsCallback(callback, distance, duration, location))
        } else {
            callback?.invoke(Throwable("invalid"), distance.element, duration.element, location.element)
        }
    }

    /**
     * Calls back exactly once per response, passing the error through unchanged, even when no
     * route was found.
     */
    private class DirectionsCallback(
        private val callback: Function4<Throwable?, BigDecimal?, BigDecimal?, Location?, Unit>?,
        private val distance: Ref.ObjectRef<BigDecimal?>,
        private val duration: Ref.ObjectRef<BigDecimal?>,
        private val location: Ref.ObjectRef<Location?>
    ) : Function2<Throwable?, DirectionsResponse?, Unit> {
        override fun invoke(error: Throwable?, response: DirectionsResponse?) {
            // With no route or leg, the refs keep their earlier values. Example: 5000 metres over
            // 1609.34 is about 3.1068, kept to 2 decimals; 125 seconds over 60 is 2.08, rounded up
            // to 3 minutes.
            response?.routes?.firstOrNull()?.legs?.firstOrNull()?.let { leg ->
                // 單位：英里
                distance.element = MathUtils.divide(
                    BigDecimal(leg.distance.value),
                    BigDecimal("1609.34"),
                    2,
                    MathRoundOffType.MATH_TYPE_UP
                )
                // 單位：分
                duration.element =
                    BigDecimal(leg.duration.value).divide(BigDecimal(60), 0, RoundingMode.UP)
            }
            callback?.invoke(error, distance.element, duration.element, location.element)
        }
    }
}
