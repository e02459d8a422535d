/*
 * Defines a single no-argument callback that is invoked on a long press.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener

/**
 * 长按事件回调
 */
open interface ILongClickListener {
    open fun onLongClick()
}
