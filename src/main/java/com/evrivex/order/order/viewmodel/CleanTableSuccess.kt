/*
 * Runs onSuccess directly; despite being suspend, it never suspends or switches threads.
 */
package com.evrivex.order.order.viewmodel

suspend fun cleanTableSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
