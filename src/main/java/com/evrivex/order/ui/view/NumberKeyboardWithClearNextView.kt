/*
 * A numeric keypad view that builds a digit string in result and reports it to a KeyboardListener
 * as an amount with two decimal places, treating the digits as hundredths. init inflates the
 * layout, reads two styled attributes, wires every button to onClicked and adds a ScanView that
 * feeds scanned text and key actions into the same path. Both sources funnel into dealInputNum,
 * which appends digits, caps the value and deletes on the "-1" sentinel. Button clicks do nothing
 * until setListener has been called.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.common.ext.setVisible
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

class NumberKeyboardWithClearNextView : FrameLayout {

    private var gridLayout: GridLayout? = null

    private var listener: KeyboardListener? = null

    private var isScanEnable = true

    /**
     * Raw digits with no decimal point, for example "1234" for 12.34; an empty string means
     * nothing has been entered.
     */
    var result = ""

    constructor(context: Context) : super(context) {
        this.init(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.init(context, attrs)
    }

    fun setListener(listener: KeyboardListener?) {
        this.listener = listener
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.number_keyboard_with_clear_next, this)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ZBSPinPasswordKeyboardView
        )
        // Index 1 of the ZBSPinPasswordKeyboardView styleable, defaulting to true, decides whether
        // the scan view is visible.
        isScanEnable = typedArray.getBoolean(1, true)

        val typedArray2 = context.obtainStyledAttributes(
            attrs,
            R.styleable.NumberKeyboardWithClearNextView
        )
        // Index 0 of this view's own styleable, defaulting to true, shows or hides ll_bottom.
        val isShowButtons = typedArray2.getBoolean(0, true)
        rootView.findViewById<View>(R.id.ll_bottom).setVisible(isShowButtons)

        typedArray.recycle()
        typedArray2.recycle()
        bindView(rootView)
    }


    private fun bindView(rootView: View) {
        gridLayout = rootView.findViewById(R.id.vg_cpnp_container)
        // Each button sends its view to onClicked, which picks the action from the view id.
        rootView.findViewById<View>(R.id.btn_cpnp_7).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_7).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_8).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_9).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_4).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_5).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_6).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_1).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_2).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_3).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_0).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_back).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_c).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_clear).setOnClickListener { v ->
            onClicked(
                v
            )
        }
        rootView.findViewById<View>(R.id.btn_cpnp_next).setOnClickListener { v ->
            onClicked(
                v
            )
        }

        // Runs after inflation, so the scan view becomes the last child of this FrameLayout.
        initScanView()
    }

    fun initScanView() {
        val context = context
        val scanView = ScanView(context, null)
        scanView.visibility = if (isScanEnable) View.VISIBLE else View.GONE
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        scanView.setOnScanListener { it ->
            try {
                // A tab is forwarded to the listener; anything else must parse as an Int or it is
                // logged and dropped.
                if (it == "\t") {
                    listener?.apply {
                        tabKey()
                    }
                } else {
                    it!!.toInt()
                    // The whole scanned string is appended at once, so "12" adds two digits if the
                    // cap allows.
                    dealInputNum(it)
                }
            } catch (numberFormatException: NumberFormatException) {
                Log.e("ZBSPinPasswordKeyboardView", "scanView.setOnScanListener error", numberFormatException)
            }
        }
        scanView.setOnActionCallback {
            when (it) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                    listener?.apply {
                        enterKey()
                    }
                }
                else -> {
                    // Any key code other than the two enter codes is treated as a backspace.
                    dealInputNum("-1")
                }
            }
        }
        addView(scanView)
    }

    private fun onClicked(v: View) {
        // This early return also guarantees that the listener!! calls below find a listener.
        if (listener == null) return
        when (v.id) {
            R.id.btn_cpnp_0 -> dealInputNum("0")
            R.id.btn_cpnp_1 -> dealInputNum("1")
            R.id.btn_cpnp_2 -> dealInputNum("2")
            R.id.btn_cpnp_3 -> dealInputNum("3")
            R.id.btn_cpnp_4 -> dealInputNum("4")
            R.id.btn_cpnp_5 -> dealInputNum("5")
            R.id.btn_cpnp_6 -> dealInputNum("6")
            R.id.btn_cpnp_7 -> dealInputNum("7")
            R.id.btn_cpnp_8 -> dealInputNum("8")
            R.id.btn_cpnp_9 -> dealInputNum("9")
            R.id.btn_cpnp_back ->  dealInputNum("-1")
            R.id.btn_cpnp_c -> clearInputData()
            R.id.btn_cpnp_clear -> { listener!!.clearAll()  }
            R.id.btn_cpnp_next -> { listener!!.next() }
        }
    }

    /**
     * The string "-1" is a sentinel for backspace; any other value is digits to append.
     */
    private fun dealInputNum(s: String) {
        if (s == "-1") {
            val length = result.length
            if (length > 0) {
                result = removeLastCharacter(result)
                // 输入完删除，重置默认文字
                if (result.isEmpty()) {
                    clearInputData()
                } else {
                    callBackPrice()
                }
            } else {
                clearInputData()
            }
            return
        }
        // The candidate value is the current digits followed by s, with "0" given to
        // CommonUtil.checkNull as the fallback for an empty result. For example, "9999999" plus
        // "9" gives 99999999, which equals the cap and is accepted. One more "9" would give
        // 999999999, which is over the cap and is dropped without feedback.
        val input = BigDecimal(CommonUtil.checkNull(result, "0") + s)
        val compareValue = BigDecimal("99999999")
        if (input.compareTo(compareValue) > 0) {
            return
        }
        result += s
        callBackPrice()
    }

    /**
     * Reports an empty string rather than a formatted zero, so the listener can tell there is no
     * input from an amount of 0.00.
     */
    fun clearInputData() {
        result = ""
        listener?.apply {
            keyboardResult(result)
        }
    }

    private fun callBackPrice() {
        // The digits are read as hundredths. For example, "1234" divided by 100 gives 12.34, which
        // formatWithScale2 then turns into a string. Dividing by 100 always terminates, so
        // BigDecimal.divide cannot throw for a lack of an exact result.
        val divide = BigDecimal(CommonUtil.checkNull(result, "0")).divide(BigDecimal("100"))
        listener?.apply {
            keyboardResult(PriceStringFormat.formatWithScale2(divide.toString()))
        }
    }

    /**
     * Returns the input unchanged when it is empty.
     */
    private fun removeLastCharacter(str: String): String {
        var result = str
        if (str.isNotEmpty()) {
            result = str.substring(0, str.length - 1)
        }
        return result
    }

    interface KeyboardListener {
        /**
         * Receives either the formatted amount or an empty string after a clear.
         */
        fun keyboardResult(content: String)
        fun next();
        fun clearAll();
        fun tabKey();
        fun enterKey(); //点击enter
    }
}
