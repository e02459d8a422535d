package com.evrivex.order.online.control.model

/**
 * Callback for [OnlinePRModel.doAdjustTipSimpleWithoutLoading] — success channel.
 * Object expression implementing [Function1]<Any?, Unit>; the parameter is ignored.
 */
private class AdjustTipSimpleWithoutLoadingOnSuccess(
    private val onSuccess: () -> Unit
) : (Any?) -> Unit {
    /**
     * The result value is discarded; only completion reaches the caller.
     */
    override fun invoke(p1: Any?) {
        onSuccess()
    }
}
