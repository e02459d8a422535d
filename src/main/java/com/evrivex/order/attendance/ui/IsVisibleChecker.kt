/*
 * Returns true only for VISIBLE; INVISIBLE and GONE both give false.
 */
package com.evrivex.order.attendance.ui

import android.view.View

internal object IsVisibleChecker : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        return v.visibility == View.VISIBLE
    }
}
