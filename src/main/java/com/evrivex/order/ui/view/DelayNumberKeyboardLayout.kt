/*
 * Wraps an inner number keyboard and a text display. Each result from the keyboard is first
 * written to tvContent and then passed, with its BigDecimal value, to the outer inputCallBack.
 * Taps on the back area go to onBackClick. updateNumber and clearInputData just delegate to the
 * inner keyboard.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrivex.order.databinding.LayoutDelayNumberkeyboardBinding
import java.math.BigDecimal

class DelayNumberKeyboardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated and attached during property initialization, which runs before the
     * init block that uses it.
     */
    private val _binding: LayoutDelayNumberkeyboardBinding =
        LayoutDelayNumberkeyboardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // 隐藏键盘中清除键或 0 键的占位
        _binding.keyboardView.isHideClearOr0Weight = true
        initAction()
    }

    private fun initAction() {
        _binding.llBack.setOnClickListener { onBackClick?.invoke() }
        // The display updates even when no outer callback is set.
        _binding.keyboardView.inputCallBack = { result, num ->
            _binding.tvContent.setText(result)
            inputCallBack?.invoke(result, num)
        }
    }

    fun updateNumber(num: String) {
        _binding.keyboardView.updateNumber(num)
    }

    fun clearInputData() {
        _binding.keyboardView.clearInputData()
    }

    /**
     * Both callbacks are read on each event, so they can be assigned any time after construction.
     */
    var inputCallBack: ((String,BigDecimal) -> Unit)? = null
    var onBackClick: (() -> Unit)? = null
}
