/*
 * Shows the given text in a dialog built from DialogToastPopBinding, which closes on a timer and
 * also on a touch outside. onViewCreate fills in the text and ties the timer to the view's attach
 * state. startAutoDismiss keeps at most one pending close in autoDismissJob.
 */
package com.evrivex.order.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.evrivex.order.common.ui.dialog.BaseFDialog
import com.evrivex.order.databinding.DialogToastPopBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoMissDialogToast(context: Context,private val content:String): BaseFDialog<DialogToastPopBinding>(context) {
    private var autoDismissJob: Job? = null

    override fun createRootBinding(): DialogToastPopBinding {
        return DialogToastPopBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreate(contentView: View) {
        super.onViewCreate(contentView)
        rootBinding.tvContent.text=content
        // The dialog closes itself 2000 ms after its view is attached to a window, and leaving the
        // window cancels the pending close. The coroutine runs dismiss on the main thread.
        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                startAutoDismiss()
            }

            override fun onViewDetachedFromWindow(v: View) {
                autoDismissJob?.cancel()
            }
        })
        // A listener added after the view is attached gets no attach event for that attach, so the
        // timer is started here in that case.
        if (contentView.isAttachedToWindow) startAutoDismiss()
    }

    private fun startAutoDismiss() {
        // Cancelling first leaves a single pending dismiss when both the attach callback and this
        // check start the timer.
        autoDismissJob?.cancel()
        // Each start creates a new MainScope; only the job is kept, so cancelling it is what stops
        // the close.
        autoDismissJob = MainScope().launch {
            delay(2000)
            dismiss()
        }
    }

    override fun supportDismissOutside(): Boolean {
        return true
    }
}
