/*
 * Provides a numeric keypad view that inflates a keyboard layout into itself, sends every key
 * click through one handler, and reports each press to a single callback as a string code. Digit
 * keys report their view tag as text, the dot key reports "-1" and the delete key reports "-2". An
 * enable flag, set in code or from the first styleable attribute at inflation, switches all twelve
 * keys on or off together, and the dot key can be shown or hidden. init has to run before enable
 * is applied, because both the flag and showDot work on views that inflation creates.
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

class NumberKeyboardView : FrameLayout {

    /**
     * Defaults to true, so with no attribute the keys keep whatever enabled state the layout gives
     * them; the setter returns early when the value is unchanged, which skips the twelve view
     * lookups.
     */
    var enable = true
        set(value) {
            if (field == value) return
            field = value
            setChildrenEnable()
        }

    /**
     * Looks up every key by id on each call instead of caching, so it only works after init has
     * inflated the layout; the delete key is an ImageView, not a Button.
     */
    private fun setChildrenEnable() {
        val rootView: View = this
        rootView.findViewById<Button>(R.id.btn_cpnp_7).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_8).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_9).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_4).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_5).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_6).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_1).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_2).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_3).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_dot).isEnabled = enable
        rootView.findViewById<Button>(R.id.btn_cpnp_0).isEnabled = enable
        rootView.findViewById<ImageView>(R.id.btn_cpnp_del).isEnabled = enable
    }

    lateinit var btn_cpnp_dot: Button
    /**
     * When no listener is set, key presses are dropped without any effect.
     */
    var backListener: ((String) -> Unit)? = null//0-9 -1点 -2删除按钮

    private fun bindView(rootView: View) {
        rootView.findViewById<Button>(R.id.btn_cpnp_7).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_8).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_9).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_4).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_5).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_6).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_1).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_2).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_3).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_dot).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<Button>(R.id.btn_cpnp_0).setOnClickListener(this@NumberKeyboardView::onViewClicked)
        rootView.findViewById<ImageView>(R.id.btn_cpnp_del).setOnClickListener(this@NumberKeyboardView::onViewClicked)

    }

    /**
     * Any view id not matched here is ignored, so clicks from other children send nothing.
     */
    fun onViewClicked(view: View) {

        when (view.id) {
            R.id.btn_cpnp_0, R.id.btn_cpnp_1, R.id.btn_cpnp_2, R.id.btn_cpnp_3, R.id.btn_cpnp_4, R.id.btn_cpnp_5, R.id.btn_cpnp_6, R.id.btn_cpnp_7, R.id.btn_cpnp_8, R.id.btn_cpnp_9 -> backListener?.invoke(
                view.tag.toString()
            )
            R.id.btn_cpnp_del -> backListener?.invoke("-2")
            R.id.btn_cpnp_dot -> backListener?.invoke("-1")

        }
    }

    /**
     * Reads no attributes, so enable stays at its default and the setter never runs.
     */
    constructor(context: Context) : super(context) {
        this.init()
    }

    /**
     * Builds the keys, then applies the enable attribute to them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.init()
        val array = context.obtainStyledAttributes(attrs, R.styleable.NumberKeyboardView)
        this.enable = array.getBoolean(0, true)
        // The attribute array is recycled right after its one read and must not be used again.
        array.recycle()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // The keys must exist before the enable state is applied to them
        this.init()
        val array = context.obtainStyledAttributes(attrs, R.styleable.NumberKeyboardView)
        // index 0: enable attribute
        this.enable = array.getBoolean(0, true)
        array.recycle()
    }

    private fun init() {
        // attachToRoot is true, so the returned root is this FrameLayout and later lookups search
        // the inflated children.
        val rootView = LayoutInflater.from(context).inflate(R.layout.keyboard_num_input, this, true)
        bindView(rootView)
        // Cached for showDot; lateinit is safe here only because every constructor calls init
        // first.
        btn_cpnp_dot = rootView.findViewById(R.id.btn_cpnp_dot)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    fun showDot(show: Boolean) {
        // INVISIBLE counts as not shown, so showDot(false) on an INVISIBLE dot passes this check
        // and sets it GONE, while showDot(true) on a VISIBLE dot returns with no change.
        if (btn_cpnp_dot.visibility.let { it == View.VISIBLE } == show) return
        btn_cpnp_dot.visibility = if (show) View.VISIBLE else View.GONE
    }

}
