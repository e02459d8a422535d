package com.evrivex.order.online.control.model

/**
 * Callback for [OnlinePRModel.doAdjustTipForBatch] — error channel.
 * Object expression implementing [Function1]<Throwable, Unit>.
 */
private class AdjustTipForBatchOnFail(
    private val onFail: ((Throwable) -> Unit)?
) : (Throwable) -> Unit {
    /**
     * A null onFail drops the error without any report.
     */
    override fun invoke(it: Throwable) {
        onFail?.invoke(it)
    }
}
