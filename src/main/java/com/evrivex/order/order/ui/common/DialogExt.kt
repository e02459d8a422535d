/*
 * Dismisses a dialog only while it is showing, and swallows any thrown exception.
 */
package com.evrivex.order.order.ui.common

import android.app.Dialog

internal fun Dialog.safeDismiss() {
    runCatching {
        if (isShowing) dismiss()
    }
}
