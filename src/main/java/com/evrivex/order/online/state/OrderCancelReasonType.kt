/*
 * Two integer codes for cancel reason types: REASON_CONST is 1 and REASON_CUSTOM is 2.
 */
package com.evrivex.order.online.state

object OrderCancelReasonType {

    const val REASON_CONST = 1

    const val REASON_CUSTOM = 2
}
