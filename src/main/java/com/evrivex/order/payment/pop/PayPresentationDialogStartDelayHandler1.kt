/*
 * A countdown tick posted every 1000 ms on the dialog's delayHandler. It logs and reports the
 * shared counter, decrements it, and reposts itself while the value before the decrement is at
 * least zero.
 */
package com.evrivex.order.payment.pop

import android.util.Log
import kotlin.jvm.internal.Ref

private class PayPresentationDialogStartDelayHandler1(
    private val ticking: Ref.IntRef,
    private val dialog: PayPresentationDialog,
    private val callback: (Int) -> Unit
) : Runnable {
    override fun run() {
        Log.d("presentation", ticking.element.toString())

        // Starting from 0, it reports 0 and reposts. On the next run it sees -1, calls
        // stopDelayHandler, reports -1 and does not repost.
        if (ticking.element < 0) {
            dialog.stopDelayHandler()
        }

        callback(ticking.element)
        // reschedule based on the value before the countdown step
        val element = ticking.element--

        if (element >= 0) {
            dialog.delayHandler.postDelayed(this, 1000)
        }
    }
}
