/*
 * A result listener that accepts the success flag and error text and ignores both.
 */
package com.evrivex.order.printer

val SendDataResultListener = fun(isSuccess: Boolean, error: String) {
}
