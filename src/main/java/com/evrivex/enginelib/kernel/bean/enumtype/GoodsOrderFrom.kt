/*
 * Enumerates four order sources; their ordinals follow the declared order, from STATION at 0 to
 * KIOSK at 3.
 */
package com.evrivex.enginelib.kernel.bean.enumtype

enum class GoodsOrderFrom {
    STATION,
    ONLINE,
    QR,
    KIOSK
}
