/*
 * Scale reading whose equality ignores mode, matching the unit exactly and the weight within
 * 0.001.
 */
package com.evrivex.order.peripherals.scales

import java.util.Objects
import kotlin.math.abs

class WeighingResult(val mode: Mode, val weight: Double, val unit: String) {

    enum class Mode {
        UNSTABLE, STABLE
    }

    override fun hashCode(): Int {
        return Objects.hash(weight, unit)
    }

    override fun equals(obj: Any?): Boolean {
        // Example: weights 1.2000 and 1.2005 with equal units match, since 0.0005 < 0.001.
        return if (obj !is WeighingResult)
            false
        else
            abs(this.weight - obj.weight) < 0.001 && unit == obj.unit
    }
}
