/*
 * Popup form of the area-name dialog built on BaseCenterPopupView, using the same layout and
 * binding. The title, name, hint and confirm label must be set before onCreate, which copies them
 * into the views. Confirm passes the text to the constructor callback and then closes the popup.
 * Every dismiss first restores full-screen mode on activityOut's window when one was assigned.
 */
package com.evrivex.order.tablemanager.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.InputType
import com.evrivex.order.R
import com.evrivex.order.databinding.DialogAddAreaBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.EditTextMaxLengthTextWatcher
import com.evrivex.order.utils.SettingUtils

@SuppressLint("ViewConstructor")
class AddTableAreaPop(
    context: Context,
    private val itemClick: (String) -> Unit
) : BaseCenterPopupView<DialogAddAreaBinding>(context) {

    private var title: String? = null
    private var name: String? = null
    private var hint: String? = null
    private var confirmName: String? = null

    /**
     * When this is null, dismiss skips the full-screen restore.
     */
    var activityOut: Activity? = null

    override fun onCreate() {
        super.onCreate()
        binding.areaTitle.text = title
        binding.areaNode.setText(name)
        binding.areaNode.setSelection(name?.length ?: 0)

        hint?.let {
            binding.areaNode.hint = hint
        }

        binding.areaNode.addTextChangedListener(EditTextMaxLengthTextWatcher(binding.areaNode, 30, 15))

        confirmName?.let {
            binding.btnConfirm.text = confirmName
            binding.areaNode.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.areaClose.setOnClickListener {
            dismiss()
        }
        // The callback is invoked before dismiss, and the text is passed untrimmed.
        binding.btnConfirm.setOnClickListener {
            val trim = binding.areaNode.text.toString()
            itemClick.invoke(trim)
            dismiss()
        }
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setHint(hint: String) {
        this.hint = hint
    }

    fun setConfirmName(name: String) {
        this.confirmName = name
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_area
    }

    /**
     * Full screen is restored before the popup is torn down by super.dismiss.
     */
    override fun dismiss() {
        activityOut?.let {
            SettingUtils.setFullScreen(it.window)
        }
        super.dismiss()
    }
}
