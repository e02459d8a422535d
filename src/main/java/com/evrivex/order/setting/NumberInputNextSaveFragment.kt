/*
 * Shows a number keyboard with Save and Next buttons. The host sets the keyboard text, its
 * listener and both button actions through the setters. Each setter uses safe calls, so a call
 * made before `initBinding` or while `_binding` is null does nothing.
 */
package com.evrivex.order.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentNumberInputBinding
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.NumberKeyboardWithClearNextView

class NumberInputNextSaveFragment : BackFragment() {
    private var _binding: FragmentNumberInputBinding? = null
    private val binding: FragmentNumberInputBinding
        get() = _binding!!

    override fun getLayoutResource() = R.layout.fragment_number_input

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentNumberInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        super.initView()
    }

    // 方法：设置键盘结果
    fun setKeyboardResult(result: String) {
        // Works only after the view exists, so a host that calls it too early must call it again
        // later.
        _binding?.keyboard?.result = result
    }

    // 方法：设置键盘监听器
    fun setKeyboardListener(listener: NumberKeyboardWithClearNextView.KeyboardListener) {
        _binding?.keyboard?.setListener(listener)
    }

    // 方法：设置保存按钮点击事件
    fun setSaveCallback(callback: () -> Unit) {
        // Each call replaces the previous Save listener, so only the last callback runs.
        _binding?.btnSave?.setOnClickListener {
            callback()
        }
    }

    // 方法：设置下一步按钮点击事件
    fun setNextCallback(callback: () -> Unit) {
        _binding?.btnNext?.setOnClickListener {
            callback()
        }
    }
}
