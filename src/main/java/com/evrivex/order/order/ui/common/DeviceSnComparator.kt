/*
 * Orders device process results by deviceSn using compareValues, where a null value sorts before
 * any non-null one.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.order.order.ui.common.AbnormalPayVoider.DeviceProcessResult

internal class DeviceSnComparator : Comparator<DeviceProcessResult> {
    override fun compare(
        o1: DeviceProcessResult,
        o2: DeviceProcessResult
    ) = compareValues(
        o1.deviceSn, o2.deviceSn
    )
}
