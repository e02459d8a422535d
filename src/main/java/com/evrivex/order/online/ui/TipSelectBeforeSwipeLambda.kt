/*
 * Reads from PosDataConfig whether the tip is chosen before the card is swiped.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.data.PosDataConfig

internal object TipSelectBeforeSwipeLambda : Function0<Boolean> {
    override fun invoke(): Boolean {
        return PosDataConfig.isTipSelectBeforeSwipe()
    }
}
