/*
 * Pairs a display string with an integer value; equality compares both.
 */
package com.evrivex.order.online.bean

data class LabelValue(val label: String,val value: Int)
