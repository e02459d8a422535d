package com.evrivex.order.googlemap

import com.evrivex.common.model.enums.MathRoundOffType
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.googlemap.bean.DirectionsResponse
import com.evrivex.order.googlemap.bean.Location
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref

private class LocationAndDistanceCallback(
    private val callback: Function4<Throwable?, BigDecimal?, BigDecimal?, Location?, Unit>?,
    private val distance: Ref.ObjectRef<BigDecimal?>,
    private val duration: Ref.ObjectRef<BigDecimal?>,
    private val location: Ref.ObjectRef<Location?>
) : Function2<Throwable?, DirectionsResponse?, Unit> {
    override fun invoke(error: Throwable?, response: DirectionsResponse?) {
        // Only the first leg of the first route counts; without one, the refs keep their earlier
        // values.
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
        // Always runs, even on error, with whatever the refs hold; this class never sets location.
        callback?.invoke(error, distance.element, duration.element, location.element)
    }
}
