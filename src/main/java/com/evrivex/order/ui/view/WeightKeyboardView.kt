/*
 * A weight-entry keypad that inflates its twelve keys (ten digits, dot and delete) into itself. It
 * sends every tap through onViewClicked, which passes a string code to backListener. The enable
 * flag turns all keys on or off together, and showDot toggles the decimal key. The lateinit fields
 * are only filled by init, so showDot and setChildrenEnable depend on init having run in the
 * constructor.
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

class WeightKeyboardView : FrameLayout {

    /**
     * Receives each key code as a string. Taps are ignored while it is null.
     */
    var backListener: ((content: String) -> Unit)? = null
    lateinit var btn_cpnp_dot: Button
    /**
     * Holds the inflated root, from which the keys are looked up again on every enable change.
     */
    lateinit var mRootVoew: View

    /**
     * A change pushes the new value to every key. Assigning the current value is a no-op, so the
     * default true is never applied to the keys by itself.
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
        // The first entry of the NumberKeyboardView styleable is read, defaulting to true. A false
        // value disables every key through the setter. A true value returns early because the
        // field already holds true.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberKeyboardView)
        enable = attributes.getBoolean(0, true)
        // The typed array goes back to the framework here, so no attribute reads may follow.
        attributes.recycle()
    }

    /**
     * Every key shares one handler, which tells the keys apart by view id.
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
        // Passing this with attach set to true adds the layout as a child, and inflate returns
        // this frame layout as the root.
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
                // Digit keys report whatever their tag holds. For example, a tag of 7 is sent as
                // "7".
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
     * Only calls the superclass and releases nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun showDot(show: Boolean) {
        // Only VISIBLE counts as shown. An INVISIBLE key asked to hide therefore returns early and
        // stays INVISIBLE.
        val cur = btn_cpnp_dot.visibility == View.VISIBLE
        if (cur == show) return
        if (show) {
            btn_cpnp_dot.visibility = View.VISIBLE
        } else {
            // GONE also frees the key's space in the layout.
            btn_cpnp_dot.visibility = View.GONE
        }
    }
}
