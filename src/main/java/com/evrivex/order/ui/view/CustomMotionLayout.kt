/*
 * MotionLayout that lets an outside handler decide touch handling.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

class CustomMotionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    var customTouchListener: ((View, MotionEvent) -> Boolean?)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A non-null result from customTouchListener is returned as is; null or no listener falls
        // back to MotionLayout's own touch handling.
        return customTouchListener?.invoke(this, event)
            ?: super.onTouchEvent(event)
    }

}
