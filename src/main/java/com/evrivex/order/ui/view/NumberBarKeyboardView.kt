/*
 * A numeric keypad whose buttons are the direct children of the inflated layout. Each button's
 * lowercased tag selects its action: "del" removes the last character, "." is appended only once,
 * and tags accepted by RegexUtil.number are appended while under maxSize. After every click,
 * onChangeListener receives getValue(), which pads a trailing dot with "0".
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.evrivex.order.databinding.KeyboardNumBarInputBinding
import com.evrivex.order.utils.RegexUtil

class NumberBarKeyboardView : LinearLayout{


    constructor(context: Context,attrs:AttributeSet?): super(context,attrs)


    public interface OnChangeListener {
        fun onChange(input: String)
    }

    var binding: KeyboardNumBarInputBinding? = null
        private set
    private var maxSize:Int = 0
    private val innerValue: StringBuilder by lazy { StringBuilder() }



    var onChangeListener: OnChangeListener? = null

    private var value: String? = null

    fun getValue(): String {
        var inputString = innerValue.toString()
        // 以小数点结尾时补 0
        if (inputString.lastOrNull() == '.') {
            // For example, innerValue "12." is reported as "12.0", while the buffer itself keeps
            // "12.".
            inputString += "0"
        }
        return inputString

    }
    fun setValue(value: String?) {
        innerValue.clear()
        if (value != null) {
            innerValue.append(value)
        }
        this.value = value
    }

    /**
     * The first attach inflates the layout; each attach resets the value to "".
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (binding == null) initBinding()
        initData()
        initAction()
    }


    private fun initBinding() {
        binding = KeyboardNumBarInputBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initData() {
        setValue("")
    }

    private fun initAction() {
        binding?.root?.children?.forEach {
            // This runs on every attach; setOnClickListener replaces the earlier listener, so
            // buttons are not wired twice.
            it.setOnClickListener { onDeepClick(it) }
        }
    }


    fun showDot(show: Boolean) {
        // Before the first attach, binding is null and this call has no effect.
        binding?.btnCpnpDot?.visibility = if (show) VISIBLE else GONE

    }

    fun clear() {
        setValue("")
        onChangeListener?.onChange(getValue() ?: "")
    }

    fun setMaxsize(inpuMaxSize:Int) {
        maxSize = inpuMaxSize
    }

    private fun onDeepClick(v: View) {

        (v.tag?.toString()?.lowercase())?.let { tag ->
            when (tag) {
                "del" -> if (innerValue.isNotEmpty()) innerValue.deleteCharAt(innerValue.length - 1)
                "." -> {
                    if (innerValue.indexOf(tag) < 0) {
                        innerValue.append(tag)
                    }

                }

                else -> {
                    if (RegexUtil.number(tag)) {

                        // A maxSize of 0 means no length limit, and the limit applies only to
                        // digits.
                        if (maxSize ==0) {
                            innerValue.append(tag)
                        }else if (innerValue.length < maxSize) {
                            innerValue.append(tag)
                        }
                    }
                }
            }
        }
        // This also runs for a view with no tag, so the listener can receive an unchanged value.
        onChangeListener?.onChange(getValue() ?: "")
    }
}
