/*
 * Asks for a PIN in a centered popup with up to six slot views and an on-screen keypad. The number
 * of visible slots follows pinCode's length, or 4 when pinCode is null. Each key event rebuilds
 * content1. Once content1 reaches that length it is checked: a match calls confirmBlock with true
 * and dismisses, and a mismatch shows a toast, shakes the slots and starts over. Typed digits are
 * shown by disabling slots from the first onward. confirmBlock is only ever called with true.
 */
package com.evrivex.order.setting.dialog

import android.content.Context
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.PinVerifyDialogBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.ViewShakeAnimation

class PinVerifyDialog(private val pinCode: String?, context: Context) : BaseCenterPopupView<PinVerifyDialogBinding>(context) {

    /**
     * Slot count and the length that triggers a check; it stays 4 when pinCode is null.
     */
    private var shopPinCodeLength: Int = 4
    /**
     * Digits typed so far. It is reset to empty after a wrong entry.
     */
    private var content1 = ""

    var confirmBlock: ((verifySuccess: Boolean) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()

        if(pinCode != null ) {
            shopPinCodeLength = pinCode.length
        }

        showPinCodeLength(shopPinCodeLength)

        binding.closeDialog.setOnClickListener {
            this.dismiss()
        }

        // changeContent must update content1 before the length test below reads it.
        binding.keyboard.setListener { content, isDelete ->
            changeContent(isDelete, content, content1)

            // With pinCode "1234", the fourth digit makes content1 "1234", which matches. When
            // pinCode is null, any four digits count as wrong.
            if( content1.length >= shopPinCodeLength ) {
                if( content1 != pinCode ) {
                    ToastUtil.showToast(R.string.pin_code_error)
                    ViewShakeAnimation.shakeViewUpDown(binding.pwdContainer)
                    clearPinCodeUIStatus()
                    content1 = ""
                } else {
                    confirmBlock?.invoke(true)
                    this.dismiss()
                }
            } else {
                // Below the target length, the slots are only redrawn to show progress.
                setPinCodeUiStatus(content1)
            }
        }
    }

    /**
     * Counts down from the length, disabling one slot per character. For "12", number 2 disables
     * pwd1 and 1 disables pwd2, then 0 stops. Input longer than six still marks only six slots.
     */
    private fun setPinCodeUiStatus( content: String ) {
        clearPinCodeUIStatus()

        var number = content.length
        if (number > 0) binding.pwd1.isEnabled = false
        number--
        if (number > 0) binding.pwd2.isEnabled = false
        number--
        if (number > 0) binding.pwd3.isEnabled = false
        number--
        if (number > 0) binding.pwd4.isEnabled = false
        number--
        if (number > 0) binding.pwd5.isEnabled = false
        number--
        if (number > 0) binding.pwd6.isEnabled = false
    }

    private fun clearPinCodeUIStatus() {
        binding.pwd1.isEnabled = true
        binding.pwd2.isEnabled = true
        binding.pwd3.isEnabled = true
        binding.pwd4.isEnabled = true
        binding.pwd5.isEnabled = true
        binding.pwd6.isEnabled = true
    }

    /**
     * Uses the same countdown as setPinCodeUiStatus, so length 4 shows pwd1 through pwd4. Lengths
     * above six still show only the six slots.
     */
    private fun showPinCodeLength( length: Int ) {
        hidePinCodeUIStatus()

        var number = length
        if (number > 0) binding.pwd1.visibility = View.VISIBLE
        number--
        if (number > 0) binding.pwd2.visibility = View.VISIBLE
        number--
        if (number > 0) binding.pwd3.visibility = View.VISIBLE
        number--
        if (number > 0) binding.pwd4.visibility = View.VISIBLE
        number--
        if (number > 0) binding.pwd5.visibility = View.VISIBLE
        number--
        if (number > 0) binding.pwd6.visibility = View.VISIBLE
    }

    private fun hidePinCodeUIStatus() {
        binding.pwd1.visibility = View.GONE
        binding.pwd2.visibility = View.GONE
        binding.pwd3.visibility = View.GONE
        binding.pwd4.visibility = View.GONE
        binding.pwd5.visibility = View.GONE
        binding.pwd6.visibility = View.GONE
    }

    /**
     * A delete on empty input returns early and leaves content1 unchanged. Otherwise the last
     * character is dropped, or the key text is appended.
     */
    private fun changeContent(delete: Boolean, content: String, changeContent: String) {
        content1 = if (delete) {
            if (changeContent.isEmpty()) {
                return
            }
            changeContent.substring(0, changeContent.length - 1)
        } else {
            changeContent + content
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pin_verify_dialog

}
