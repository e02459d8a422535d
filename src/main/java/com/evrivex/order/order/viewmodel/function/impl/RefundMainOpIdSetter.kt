/*
 * Implements a callback that copies the current value of a shared mutable reference into
 * modifyRefundInMainOpId.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import kotlin.jvm.internal.Ref

internal class RefundMainOpIdSetter(
    private val refundItemOpId: Ref.ObjectRef<String?>
) : (ItemExtInfo) -> Unit {
    override fun invoke(it: ItemExtInfo) {
        // The value is read at invoke time, so whatever the caller stored last is used, including
        // null.
        it.modifyRefundInMainOpId = refundItemOpId.element
    }
}
