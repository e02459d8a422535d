/*
 * Adapts a three-argument callback taking Any? to the CardResultBean-typed function type by
 * forwarding every argument unchanged.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean

internal class ConnectStatusCallback(
    private val callBack: ((Boolean, String?, Any?) -> Unit)
) : (Boolean, String?, CardResultBean?) -> Unit {
    override fun invoke(success: Boolean, result: String?, cardResultBean: CardResultBean?) {
        callBack.invoke(success, result, cardResultBean)
    }
}
