/*
 * Implements a horizontal keypad of ten digit keys (0 to 9) plus an "X" clear key, and reports the
 * number typed so far through onNumberChangeListener. Keys are created once in init, and each
 * key's tag holds its label so that the single onClick can read what was pressed. Digits
 * accumulate in numberStr until "X" or clearNumber resets it. Visibility is driven by scaleX
 * animators around a right-edge pivot: show and hide animate, and hideImmediately collapses
 * without an animation.
 */
package com.evrivex.order.common.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evrivex.order.R
import com.evrivex.order.databinding.ItemInputNumberBinding

/**
 * 固定输入用的类似数字键盘
 */
class WidgetInputNumber(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet), View.OnClickListener {

    /**
     * Key labels in display order, "0" to "9" followed by "X"; each one becomes one child key.
     */
    private val dataList = ArrayList<String>()
    /**
     * Receives the parsed number after every key press, or 0 after "X".
     */
    var onNumberChangeListener: ((Int) -> Unit)? = null

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Expands horizontally from 0 to full width and makes the view visible as soon as the
     * animation starts, so growth is seen from the first frame.
     */
    private val showAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f).apply {
        duration = animatorDuration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                visibility = VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

        })
    }

    /**
     * Collapses to zero width and only sets GONE when the animation ends, so the shrink stays
     * visible while it runs.
     */
    private val hideAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f).apply {
        duration = animatorDuration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                visibility = GONE
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

        })
    }

    /**
     * Digits typed since the last clear. It is only reset by "X" or clearNumber.
     */
    private var numberStr = ""

    init {
        for (i in 0 until 10) {
            dataList.add(i.toString())
        }
        dataList.add("X")

        for (value in dataList) {
            addView(createItem(value))
        }

        dividerDrawable = ColorDrawable().apply { setBounds(0, 0, 10, 10) }

        // Consume clicks on the keypad background
        setOnClickListener {

        }

        // Starts hidden; callers reveal it with show.
        visibility = GONE
    }

    /**
     * 创建按钮
     */
    private fun createItem(number: String): View {
        val view = ItemInputNumberBinding.inflate(layoutInflater)
        view.root.apply {
            // Zero width with weight 1 makes all eleven keys share the row width equally.
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1f
                val margin = context.resources.getDimensionPixelSize(R.dimen.front_5px)
                setMargins(margin, margin, margin, margin)
            }
        }
        // The tag carries the key label that onClick reads back.
        view.root.tag = number
        view.root.setOnClickListener(this)
        with(view) {
            tvNumber.text = number
        }
        return view.root
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val value = v.tag as String
        // "X" (compared case-insensitively) empties the buffer and reports 0.
        if (value.equals("X", true)) {
            numberStr = ""
            onNumberChangeListener?.invoke(0)
        } else {
            numberStr += value
            // Caps the result to seven digits: after typing 12345678 the buffer length is 8, so
            // 9999999 is reported. A leading zero is dropped by parsing, so typing "0" then "5"
            // reports 5.
            val realNumber: Int = if (numberStr.length > 7) {
                Integer.parseInt(MAX_COUNT)
            } else {
                Integer.parseInt(numberStr)
            }
            onNumberChangeListener?.invoke(realNumber)
        }
    }

    /**
     * 立即隐藏
     */
    fun hideImmediately() {
        // Uses a zero-duration animator instead of setting visibility directly, so scaleX also
        // ends at 0 and a later show grows from a collapsed state.
        ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f).apply {
            duration = 0L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    visibility = GONE
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

            })
        }.start()
    }

    fun show() {
        // A pivot on the right edge makes the keypad grow from and shrink toward its right side.
        pivotX = width.toFloat()
        // Cancels a running hide so that its end callback cannot set GONE after show has begun.
        hideAnimator.cancel()
        post {
            showAnimator.start()
        }
    }

    fun hide() {
        pivotX = width.toFloat()
        hideAnimator.start()
    }

    fun clearNumber() {
        // Clears only the buffer; the listener is not notified.
        numberStr = ""
    }

    companion object {
        private const val animatorDuration = 300L
        private const val MAX_COUNT = "9999999"
    }
}
