package com.evrivex.order.ui.view.tableshapeview2.listener

/**
 * 点击事件回调
 */
open interface IClickListener {
    /**
     * on click event
     */
    open fun onClick()
}
