/*
 * A numeric keypad built from the same weight-input layout. It forwards each key press to
 * backListener as a string code through a single click handler. Setting enable flips every key's
 * enabled state at once, and showDot shows or hides the decimal key. The keys and the dot
 * reference are found once in init, and later calls rely on them being set.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.evrivex.order.R

class WeightNumKeyboardView : FrameLayout {

    /**
     * Called with the code of each pressed key. Nothing happens when it is null.
     */
    var backListener: ((content: String) -> Unit)? = null
    lateinit var btn_cpnp_dot: Button
    /**
     * The inflated root; setChildrenEnable searches it for each key every time it runs.
     */
    lateinit var mRootVoew: View

    /**
     * Only a real change reaches the keys. Setting the same value returns at once, so the initial
     * true is never written to the keys directly.
     */
    var enable: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            setChildrenEnable()
        }

    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The keys must exist before the enable setter touches them
        init()
        // Reads the first NumberKeyboardView attribute with true as its fallback. False disables
        // all twelve keys, while true leaves them untouched because the setter sees no change.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberKeyboardView)
        enable = attributes.getBoolean(0, true)
        // After recycling, this typed array must not be read again.
        attributes.recycle()
    }

    /**
     * All twelve keys are wired to onViewClicked, which branches on the view id.
     */
    private fun bindView(rootView: View) {
        rootView.findViewById<Button>(R.id.btn_cpnp_7).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_8).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_9).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_4).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_5).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_6).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_1).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_2).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_3).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_dot).setOnClickListener(this::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_0).setOnClickListener(this::onViewClicked)
        rootView.findViewById<ImageView>(R.id.btn_cpnp_del).setOnClickListener(this::onViewClicked)
    }

    private fun init() {
        // The layout is attached to this view, and the returned root is this view itself.
        mRootVoew = LayoutInflater.from(context).inflate(R.layout.keyboard_input_weight, this, true)
        bindView(mRootVoew)
        btn_cpnp_dot = mRootVoew.findViewById(R.id.btn_cpnp_dot)
    }

    private fun setChildrenEnable() {
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_7).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_8).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_9).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_4).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_5).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_6).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_1).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_2).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_3).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_dot).isEnabled = enable
        mRootVoew.findViewById<Button>(R.id.btn_cpnp_0).isEnabled = enable
        mRootVoew.findViewById<ImageView>(R.id.btn_cpnp_del).isEnabled = enable
    }


    /**
     * Digits report their tag; delete reports "-2", the dot reports "-1".
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_cpnp_0, R.id.btn_cpnp_1, R.id.btn_cpnp_2,
            R.id.btn_cpnp_3, R.id.btn_cpnp_4, R.id.btn_cpnp_5,
            R.id.btn_cpnp_6, R.id.btn_cpnp_7, R.id.btn_cpnp_8,
            R.id.btn_cpnp_9 -> {
                // A digit key's code is its tag as text. For example, tag 3 gives "3".
                backListener?.invoke(view.tag.toString())
            }
            R.id.btn_cpnp_del -> {
                backListener?.invoke("-2")
            }
            R.id.btn_cpnp_dot -> {
                backListener?.invoke("-1")
            }
        }
    }


    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun showDot(show: Boolean) {
        // Visibility other than VISIBLE reads as hidden. Asking to hide an INVISIBLE key exits
        // here without changing it.
        val cur = btn_cpnp_dot.visibility == View.VISIBLE
        if (cur == show) return
        if (show) {
            btn_cpnp_dot.visibility = View.VISIBLE
        } else {
            // GONE collapses the key's space rather than leaving a gap.
            btn_cpnp_dot.visibility = View.GONE
        }
    }
}
