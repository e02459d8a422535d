/*
 * Orders predictions by ascending distance, treating a missing distance as Integer.MAX_VALUE so
 * those sort last.
 */
package com.evrivex.order.googlemap

import com.evrivex.order.googlemap.bean.Prediction

internal class PredictionDistanceComparator : Comparator<Prediction> {
    override fun compare(o1: Prediction, o2: Prediction): Int {
        return (o1.distanceMeters ?: Integer.MAX_VALUE)
            .compareTo((o2.distanceMeters ?: Integer.MAX_VALUE))
    }
}
