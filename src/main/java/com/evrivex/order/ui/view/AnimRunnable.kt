package com.evrivex.order.ui.view

/**
 * Advances the highlighted point of [CirclePointAnimView] and reschedules itself.
 */
internal class AnimRunnable(private val view: CirclePointAnimView) : Runnable {

    override fun run() {
        view.index += 1
        view.invalidate()
        // Reposts every during ms until stopAnim clears the handler.
        view.handle.postDelayed(this, view.during.toLong())
    }
}
