/*
 * Enum of the order actions that finished: send, pay, or send and pay.
 */
package com.evrivex.order.manager.aftersendorder.enums

enum class AfterPlacingAnOrderActionType(val type: Int) {
    SEND_ORDER(0),
    PAY_ORDER(1),
    SEND_AND_PAY_ORDER(2)
}
