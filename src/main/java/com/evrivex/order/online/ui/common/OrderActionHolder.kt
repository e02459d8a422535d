/*
 * Describes one order action button: its OrderActionType key, a label given as a resource or as
 * text, a mutable width, a throttle flag and the click handler.
 */
package com.evrivex.order.online.ui.common

import android.view.View
import com.evrivex.order.online.ui.common.OrderActionType.Companion.ACTION_NONE

class OrderActionHolder(@OrderActionType val key: String = ACTION_NONE, val textRes: Int = 0, val text: String? = null, var width: Int = 0, val throttle: Boolean = true, val action: (v: View) -> Unit)
