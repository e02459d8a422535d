package com.evrivex.order.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.evrivex.order.common.ui.dialog.BaseFDialog
import com.evrivex.order.databinding.DialogToastPopBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoMissDialogToast(context: Context,private val content:String): BaseFDialog<DialogToastPopBinding>(context) {
    override fun createRootBinding(): DialogToastPopBinding {
        return DialogToastPopBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreate(contentView: View) {
        super.onViewCreate(contentView)
        rootBinding.tvContent.text=content
        // The dialog closes itself 2000 ms after its view is created. The coroutine runs dismiss
        // on the main thread.
        MainScope().launch {
            delay(2000)
            dismiss()
        }
    }

    /**
     * A tap outside also dismisses it before the timer fires.
     */
    override fun supportDismissOutside(): Boolean {
        return true
    }
}
