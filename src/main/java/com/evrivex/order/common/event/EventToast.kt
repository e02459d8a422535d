/*
 * Sealed set of toast requests: a string resource or literal string, each optionally long, or a
 * dialog prompt.
 */
package com.evrivex.order.common.event

/*
 * 事件 ToastMessage
 */
sealed class EventToast {
    class ToastResource(val stringRes: Int, val isLongMessage: Boolean = false) : EventToast()

    class ToastString(val toastString: String, val isLongMessage: Boolean = false) : EventToast()

    class ToastDialog(val promptMessage: String) : EventToast()

}
