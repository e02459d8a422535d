package com.evrivex.order.online.control.model

/**
 * Callback for [OnlinePRModel.doAdjustTipSimple] — success channel.
 * Object expression implementing [Function1]<Any?, Unit>; the parameter is ignored.
 */
private class AdjustTipSimpleOnSuccess(
    private val onSuccess: () -> Unit
) : (Any?) -> Unit {
    /**
     * The result value is discarded; only completion is signalled.
     */
    override fun invoke(p1: Any?) {
        onSuccess()
    }
}
