/*
 * Pairs an Int text value with an optional click action that takes a View.
 */
package com.evrivex.order.table.dialog

import android.view.View

class ButtonHolder(val text: Int) {
    var action: ((View) -> Unit)? = null
}
