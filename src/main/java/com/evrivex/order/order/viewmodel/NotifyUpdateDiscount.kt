/*
 * Invokes the given callback once, synchronously, with no arguments and no other work.
 */
package com.evrivex.order.order.viewmodel

fun notifyUpdateDiscount(onSuccess: () -> Unit) {
    onSuccess()
}
