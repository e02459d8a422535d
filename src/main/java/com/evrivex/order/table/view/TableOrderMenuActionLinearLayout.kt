/*
 * Horizontal row that lays out menu action views side by side, each sized by its weight share of
 * the row rather than by its own width.
 */
package com.evrivex.order.table.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class TableOrderMenuActionLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Per-child layout spec whose margins go to setMargins in pixels; only the left margin
     * defaults to nonzero, at 20.
     */
    data class ViewConfig(
        val view: View,
        val layoutWeight: Float,
        val topMargin: Int = 0,
        val bottomMargin: Int = 0,
        val leftMargin: Int = 20,
        val rightMargin: Int = 0
    )

    init {
        orientation = HORIZONTAL
    }

    fun addProportionalChildren(views: List<ViewConfig>) {
        for (config in views) {
            // Width 0 with a weight makes LinearLayout split the space left after margins by
            // weight. For example, weights 1 and 3 in a 440px row, with two 20px left margins,
            // give 100px and 300px.
            val params = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                weight = config.layoutWeight // 设置权重
                setMargins(config.leftMargin, config.topMargin, config.rightMargin,
                    config.bottomMargin)
            }
            addView(config.view, params)
        }
    }

    fun addProportionalChildren(vararg views: ViewConfig) {
        addProportionalChildren(views.toList())
    }

    /**
     * Existing children are cleared first, because addProportionalChildren only appends.
     */
    fun updateChildren(views: List<ViewConfig>) {
        removeAllViews()
        addProportionalChildren(views)
    }
}
