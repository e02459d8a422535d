/*
 * Custom LinearLayout that inflates a two-TextView layout into itself and shows a left and right
 * text pair, with null input shown as empty text.
 */
package com.evrivex.order.prints.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.evrivex.order.R

class LeftAndRightView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {
    private val tvLeft: TextView
    private val tvRight: TextView

    init {
        // Inflating with attachToRoot true must come before findViewById, which only finds the
        // children added here.
        LayoutInflater.from(context).inflate(R.layout.view_print_left_right, this, true)
        tvLeft = findViewById(R.id.tv_left)
        tvRight = findViewById(R.id.tv_right)
    }

    fun setLeftAndRight(leftContent: String?, rightContent: String?) {
        setLeft(leftContent)
        setRight(rightContent)
    }

    fun setLeft(content: String?) {
        tvLeft.text = content?:""
    }

    fun setRight(content: String?) {
        tvRight.text = content?:""
    }
}
