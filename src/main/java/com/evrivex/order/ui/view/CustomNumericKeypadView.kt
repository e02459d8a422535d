/*
 * Inflates a keypad layout into itself and wires each key to send a fixed token ("0" to "9", "00",
 * ".", "C", "BACKSPACE", "ENTER") to one optional listener. The ".", "0" and "00" views are kept
 * in fields because setKeyboardLayout rewrites their GridLayout cells and visibility. The other
 * keys are looked up by id whenever they are needed. Setup runs in a fixed order: inflate, bind
 * the click handlers, then apply the starting bottom row, where only "0" shows, across three
 * columns. setEnabled pushes the enabled state down to every key.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import com.evrivex.order.R

/**
 * 通用数字键盘组件
 */
class CustomNumericKeypadView : FrameLayout {
    
    // 回调接口：按键点击事件
    var onKeyClickListener: ((key: String) -> Unit)? = null
    
    // 动态布局变量
    private var key0View: View? = null
    private var key00View: View? = null
    private var keyDotView: View? = null
    
    /**
     * Assigned in init before any other use. inflate with attachToRoot true returns this view, so
     * lookups search the keypad's own children.
     */
    private lateinit var rootView: View
    
    constructor(context: Context) : super(context) {
        init(context)
    }
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }
    
    /**
     * Binding must come after inflation and before setKeyboardLayout, because that method reads
     * the three stored key fields.
     */
    private fun init(context: Context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_numeric_keypad, this, true)
        bindView()
        // 初始只显示跨 3 列的 0 键
        setKeyboardLayout(0, 3, 0) 
    }
    
    /**
     * The "0", "00" and "." views are stored as nullable fields and reached by safe calls. The
     * remaining keys are fetched by id on each use.
     */
    private fun bindView() {
        // 初始化动态按键引用
        key0View = rootView.findViewById(R.id.bt_key_0)
        key00View = rootView.findViewById(R.id.bt_key_00)
        keyDotView = rootView.findViewById(R.id.bt_key_dot)
        
        // 绑定按键事件
        key0View?.setOnClickListener { onKeyClick("0") }
        key00View?.setOnClickListener { onKeyClick("00") }

        // 数字键 1-9
        rootView.findViewById<Button>(R.id.bt_key_1).setOnClickListener { onKeyClick("1") }
        rootView.findViewById<Button>(R.id.bt_key_2).setOnClickListener { onKeyClick("2") }
        rootView.findViewById<Button>(R.id.bt_key_3).setOnClickListener { onKeyClick("3") }
        rootView.findViewById<Button>(R.id.bt_key_4).setOnClickListener { onKeyClick("4") }
        rootView.findViewById<Button>(R.id.bt_key_5).setOnClickListener { onKeyClick("5") }
        rootView.findViewById<Button>(R.id.bt_key_6).setOnClickListener { onKeyClick("6") }
        rootView.findViewById<Button>(R.id.bt_key_7).setOnClickListener { onKeyClick("7") }
        rootView.findViewById<Button>(R.id.bt_key_8).setOnClickListener { onKeyClick("8") }
        rootView.findViewById<Button>(R.id.bt_key_9).setOnClickListener { onKeyClick("9") }

        // 小数点键
        keyDotView?.setOnClickListener { onKeyClick(".") }

        // 功能键
        rootView.findViewById<Button>(R.id.bt_key_clear).setOnClickListener { onKeyClick("C") }
        rootView.findViewById<View>(R.id.bt_key_backspace).setOnClickListener { onKeyClick("BACKSPACE") }
        rootView.findViewById<View>(R.id.bt_key_enter).setOnClickListener { onKeyClick("ENTER") }
    }
    
    /**
     * With no listener set, key presses are silently dropped.
     */
    private fun onKeyClick(key: String) {
        onKeyClickListener?.invoke(key)
    }
    
    /**
     * A parent's enabled flag does not cascade to its children, so each key is updated one by one.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // 同步所有按键的可用状态
        key0View?.isEnabled = enabled
        key00View?.isEnabled = enabled
        keyDotView?.isEnabled = enabled
        
        rootView.findViewById<Button>(R.id.bt_key_1).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_2).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_3).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_4).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_5).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_6).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_7).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_8).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_9).isEnabled = enabled
        rootView.findViewById<Button>(R.id.bt_key_clear).isEnabled = enabled
        rootView.findViewById<View>(R.id.bt_key_backspace).isEnabled = enabled
        rootView.findViewById<View>(R.id.bt_key_enter).isEnabled = enabled
    }

    /**
     * 动态调整键盘布局
     * @param spanDot 小数点按键的列跨度 (0: 隐藏)
     * @param span0 0 按键的列跨度 (0: 隐藏)
     * @param span00 00 按键的列跨度 (0: 隐藏)
     */
    fun setKeyboardLayout(spanDot: Int = 1, span0: Int = 1, span00: Int = 1) {
        // If any of the three keys is missing or its params are not GridLayout params, the method
        // returns before changing anything.
        val dotParams = keyDotView?.layoutParams as? GridLayout.LayoutParams ?: return
        val zeroParams = key0View?.layoutParams as? GridLayout.LayoutParams ?: return
        val doubleZeroParams = key00View?.layoutParams as? GridLayout.LayoutParams ?: return

        // 1. 设置小数点 (Row 3, Col 0)
        dotParams.rowSpec = GridLayout.spec(3, 1, 1f)
        dotParams.columnSpec = GridLayout.spec(0, spanDot, 1f)

        // 2. 设置 0 (Row 3, 紧随小数点)
        zeroParams.rowSpec = GridLayout.spec(3, 1, 1f)
        // The keys are packed left to right in row 3. With (1,1,1), "." takes column 0, "0" takes
        // column 1 and "00" takes column 2. With the starting (0,3,0), "0" starts at column 0 with
        // span 3.
        zeroParams.columnSpec = GridLayout.spec(maxOf(spanDot, 0), span0, 1f)

        // 3. 设置 00 (Row 3, 紧随 0)
        val secondCol = maxOf(spanDot + span0, 0)
        doubleZeroParams.rowSpec = GridLayout.spec(3, 1, 1f)
        doubleZeroParams.columnSpec = GridLayout.spec(secondCol, span00, 1f)

        // 4. 临时关闭布局动画后应用参数
        val oldTransition = layoutTransition
        // The layout transition is switched off so the param and visibility changes do not
        // animate. The finally block restores it even if a step throws.
        try {
            layoutTransition = null
            keyDotView?.layoutParams = dotParams
            key0View?.layoutParams = zeroParams
            key00View?.layoutParams = doubleZeroParams

            // A span of 0 means GONE, so the key takes up no grid cell.
            keyDotView?.visibility = if (spanDot > 0) View.VISIBLE else View.GONE
            key0View?.visibility = if (span0 > 0) View.VISIBLE else View.GONE
            key00View?.visibility = if (span00 > 0) View.VISIBLE else View.GONE
        } finally {
            layoutTransition = oldTransition
        }
        
        // The new specs only take effect after a fresh measure and layout pass.
        requestLayout()
        invalidate()
    }
}
