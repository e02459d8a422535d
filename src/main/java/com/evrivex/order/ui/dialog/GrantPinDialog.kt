/*
 * Collects a PIN from an on-screen keyboard in a centered dialog that can't be cancelled by back
 * or an outside touch, and reports it through grantListener. Each key press adds to or trims the
 * pinCodes buffer, refreshes the indicator views pwd1 to pwd6, then calls commit, which hands the
 * PIN to the listener once the buffer reaches the length from the shop settings. The close button
 * reports null and dismisses. A full PIN does not dismiss the dialog, and callers can call
 * clearPin to start over.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.DialogGrantPinBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.ui.pop.BindingCenterPopupDialog

/**
 * Pin授权，提示对话框
 *
 */
class GrantPinDialog(context: Context) : BindingCenterPopupDialog<DialogGrantPinBinding>(context) {

    var title: String? = null

    //取消时返回null,确认时返回输入的pin
    var grantListener: ((String?) -> Unit)? = null

    private val pinCodes = StringBuilder()
    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun clearPin() {
        pinCodes.clear()
        // pinCodeLength is read again here, so the visible slots follow the current shop setting,
        // for example 4 shows pwd1 to pwd4.
        setIndicatorStyle(pinCodeLength)
        setIndicator(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
        setListener()
    }

    private fun initView() {
        binding.tvTitle.text = title
        clearPin()
    }

    /**
     * Both listeners are set once in onCreate and read grantListener when they fire, so it may be
     * assigned at any time before a click.
     */
    private fun setListener() {
        //取消
        binding.closeDialog.setOnClickListener {
            grantListener?.invoke(null)
            dismiss()
        }
        //PIN输入
        binding.kvKeyboard.setListener { text, isBackspace ->
            if (isBackspace) {
                if (pinCodes.isNotEmpty()) {
                    pinCodes.deleteCharAt(pinCodes.length - 1)
                }
            } else if (pinCodes.length < pinCodeLength) {
                pinCodes.append(text)
            }
            setIndicator(pinCodes.length)
            commit()
        }
    }

    private val pinCodeLength: Int
        get() {
            val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity
            // With no shop settings loaded, the PIN length defaults to 6.
            return shopSettingEntity?.pinCodeLength ?: 6
        }

    private fun setIndicatorStyle(length: Int) {
        binding.pwd1.visibility = if (length > 0) View.VISIBLE else View.GONE
        binding.pwd2.visibility = if (length > 1) View.VISIBLE else View.GONE
        binding.pwd3.visibility = if (length > 2) View.VISIBLE else View.GONE
        binding.pwd4.visibility = if (length > 3) View.VISIBLE else View.GONE
        binding.pwd5.visibility = if (length > 4) View.VISIBLE else View.GONE
        binding.pwd6.visibility = if (length > 5) View.VISIBLE else View.GONE
    }


    /**
     * A slot stays enabled until it is filled. With 2 digits entered, pwd1 and pwd2 are disabled
     * and pwd3 to pwd6 stay enabled.
     */
    private fun setIndicator(length: Int) {
        binding.pwd1.isEnabled = length < 1
        binding.pwd2.isEnabled = length < 2
        binding.pwd3.isEnabled = length < 3
        binding.pwd4.isEnabled = length < 4
        binding.pwd5.isEnabled = length < 5
        binding.pwd6.isEnabled = length < 6
    }

    private fun commit() {
        // pin码达到设定长度
        if (pinCodes.length < pinCodeLength) {
            return
        }
        // The listener runs without dismissing, so the caller decides whether to close or clear.
        grantListener?.invoke(pinCodes.toString())
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_grant_pin

}
