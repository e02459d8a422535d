/*
 * Shows the given text in a dialog that closes itself two seconds after appearing, or when tapped
 * outside. onViewCreate sets the text and ties the close timer to the content view's window
 * attachment. startAutoDismiss cancels any earlier timer before launching a new one, so at most
 * one close is pending.
 */
package com.evrivex.order.giftcard.dialog

import android.content.Context
import android.view.View

import com.evrivex.order.common.ui.dialog.BaseFDialog
import com.evrivex.order.databinding.DialogGiftcardCreateSuccessBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoMissSuccessDialog(context: Context, private val content: String) :
    BaseFDialog<DialogGiftcardCreateSuccessBinding>(context) {
    /**
     * The pending close; stays null until the first attach.
     */
    private var autoDismissJob: Job? = null

    override fun createRootBinding(): DialogGiftcardCreateSuccessBinding {
        return DialogGiftcardCreateSuccessBinding.inflate(layoutInflater)
    }

    override fun onViewCreate(contentView: View) {
        super.onViewCreate(contentView)
        rootBinding.tvContent.text = content
        // Closes itself two seconds after it is attached to a window; leaving the window cancels
        // the pending close.
        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                startAutoDismiss()
            }

            override fun onViewDetachedFromWindow(v: View) {
                autoDismissJob?.cancel()
            }
        })
        // Attach callbacks don't fire for an attachment that already happened, so the timer is
        // started here directly.
        if (contentView.isAttachedToWindow) startAutoDismiss()
    }

    private fun startAutoDismiss() {
        autoDismissJob?.cancel()
        // MainScope runs on the main dispatcher, so dismiss is called on the UI thread.
        autoDismissJob = MainScope().launch {
            delay(2 * 1000L)
            dismiss()
        }
    }

    override fun supportDismissOutside(): Boolean {
        return true
    }
}
