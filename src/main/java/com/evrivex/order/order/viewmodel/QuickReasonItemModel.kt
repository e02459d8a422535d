/*
 * Holds one selectable quick reason as a string resource id and a selected flag.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.R

data class QuickReasonItemModel(val name: Int = R.string.server_issus, var selected: Boolean = false)
