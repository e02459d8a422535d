/*
 * Pairs the Chinese and English versions of one display text.
 */
package com.evrivex.order.online.state

data class MultiText(val zhText: String, val enText: String)
