/*
 * A no-argument action that resets the image display configuration's clean state each time it
 * runs.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.presentation.ImageDisplayConfig

object ImageCleanStateReset : () -> Unit {
    override fun invoke() {
        ImageDisplayConfig.resetCleanState()
    }
}
