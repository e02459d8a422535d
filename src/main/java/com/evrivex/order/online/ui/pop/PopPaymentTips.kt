/*
 * Defines an attach-style popup view with no behaviour of its own.
 */
package com.evrivex.order.online.ui.pop

import android.content.Context

import com.lxj.xpopup.core.AttachPopupView

class PopPaymentTips(context: Context) : AttachPopupView(context)
