package com.evrivex.order.online.control.model

/**
 * Callback for [OnlinePRModel.doAdjustTipSimpleWithoutLoading] — error channel.
 * Object expression implementing [Function1]<Throwable, Unit>.
 */
private class AdjustTipSimpleWithoutLoadingOnFail(
    private val onFail: ((Throwable) -> Unit)?
) : (Throwable) -> Unit {
    /**
     * A null onFail drops the error without any report at all.
     */
    override fun invoke(it: Throwable) {
        onFail?.invoke(it)
    }
}
