package com.evrivex.order.product.adapter

/**
 * Zero becomes an empty string and any other value its digits, e.g. 0 -> "", 5 -> "5".
 */
fun Int.toZeroString(): String {
    return if (this == 0) "" else this.toString()
}
