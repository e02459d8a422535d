/*
 * Inflates a layout holding three text views into this LinearLayout and fills them with an en
 * label, a zh label and an info text, each with its own size passed to setTextAndPrintSize.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.common.ext.loadView
import com.evrivex.order.common.ext.setTextAndPrintSize

class BilingualInfoView(context: Context, attributeSet: AttributeSet? = null): LinearLayout(context, attributeSet) {

    private val labelEnView:TextView
    private val labelZhView:TextView
    private val infoView:TextView

    init {
        // Inflation has to run first, because the three lookups below search this view's children
        // for their ids.
        context.loadView(R.layout.widget_bilingual_info, this, true)
        labelEnView = findViewById(R.id.tv_label_en)
        labelZhView = findViewById(R.id.tv_label_zh)
        infoView = findViewById(R.id.tv_info)
    }

    fun setInfo(enSize:Float, zhSize:Float, infoSize:Float, enLabel:String, zhLabel:String, info:String) {
        // An empty label is set to GONE so it takes no space. Visibility is recomputed on every
        // call, so a later non-empty label shows again.
        labelEnView.visibility = if (enLabel.length == 0) View.GONE else View.VISIBLE
        labelZhView.visibility = if (zhLabel.length == 0) View.GONE else View.VISIBLE

        labelEnView.setTextAndPrintSize(enLabel, enSize)
        labelZhView.setTextAndPrintSize(zhLabel, zhSize)
        infoView.setTextAndPrintSize(info, infoSize)
    }
}
