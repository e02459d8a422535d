/*
 * Builds a row of an empty icon followed by a text label styled with the front_24sp size and the
 * txt_color_label color. Neither child is kept in a field, so nothing in this class sets the icon
 * or the text afterwards.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrivex.order.R

class WidgetCheckText @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    init {
        addView(getIconView())
        addView(getTextView())
    }

    private fun getTextView(): TextView {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.front_24sp))
        textView.setTextColor(context.resources.getColor(R.color.txt_color_label))
        return textView
    }

    private fun getIconView(): ImageView {
        return ImageView(context)
    }
}
