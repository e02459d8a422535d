/*
 * Shows a label with up and down sort arrows and steps through sort rules on each tap. The label
 * text and color come from the view's styled attributes when it is inflated. A click moves
 * sortRule on with getNext, repaints the arrows and then calls the listener. Callers can also set
 * the rule from outside with updateSortIcon(SortRule), which repaints without calling the
 * listener.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.state.SortRule

class WidgetSortLabel @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?=null
):LinearLayout(context,attributeSet) {
    private val layout:LinearLayout
    private val labelView:TextView
    private val btnSort:LinearLayout
    private val ivUp:ImageView
    private val ivDown:ImageView
    /**
     * Defaults to a no-op, so the click handler can call it before any listener has been set.
     */
    private var onSortChangeListener :(SortRule) ->Unit = {}
    private var sortRule = SortRule.NORMAL
    private  val defaultLabelColor = Color.parseColor("#FF9B9B9B")
    private  val colorTint = Color.parseColor("#FF2E8EFF")

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_sort_text,this,true)
        val typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.WidgetSortLabel)
        // index 0: label text, index 1: label color
        val labelText = typedArray.getString(0)
        // Falls back to defaultLabelColor when the attribute is not given in XML.
        val labelColor = typedArray.getColor(1,defaultLabelColor)
        typedArray.recycle()

        layout = findViewById(R.id.ll_container)

        labelView = findViewById(R.id.tv_label)
        btnSort = findViewById(R.id.btn_sort)
        ivUp = findViewById(R.id.iv_up)
        ivDown = findViewById(R.id.iv_down)

        labelView.text = labelText
        labelView.setTextColor(labelColor)
        // The whole view takes the click, not just btnSort. The rule is changed before the icons
        // are repainted and before the listener runs, so the listener always receives the new
        // rule.
        this.setOnClickListener {
            sortRule =sortRule.getNext()
            updateSortIcon()
            onSortChangeListener(sortRule)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Maps the view's textAlignment onto the inner container's gravity on every measure pass.
        // For example, TEXT_ALIGNMENT_VIEW_END gives Gravity.END, and any value not listed centers
        // the content.
        val alignment = when(textAlignment){
            TEXT_ALIGNMENT_TEXT_END -> Gravity.END
            TEXT_ALIGNMENT_TEXT_START -> Gravity.START
            TEXT_ALIGNMENT_VIEW_END -> Gravity.END
            TEXT_ALIGNMENT_VIEW_START -> Gravity.START
            else -> Gravity.CENTER
        }
        layout.gravity = alignment
    }

    /**
     * Sets the rule from outside without calling onSortChangeListener, so syncing the arrows to a
     * known rule does not report a change.
     */
    fun updateSortIcon(sortBy: SortRule){
        sortRule = sortBy
        updateSortIcon()
    }

    private fun updateSortIcon(){
        LocalLog.d("AAAAA", "updateSortIcon: $sortRule")
        // Only the arrow that matches the rule gets colorTint. Color 0 is fully transparent, so
        // the other arrow stays as drawn. With NORMAL, neither arrow is tinted.
        ivUp.setColorFilter(if(sortRule == SortRule.ASCEND) colorTint else 0 )
        ivDown.setColorFilter(if(sortRule == SortRule.DESCEND) colorTint else 0)
    }

    fun setOnSortChangeListener(listener: (SortRule) -> Unit){
        this.onSortChangeListener = listener
    }

    companion object {
        private const val TAG = "WidgetSortLabel"
    }
}
