/*
 * Shows a non-cancelable progress dialog whose title, detail text and icon come from a
 * DialogState. It starts in the order-processing state. updateState redraws the dialog and can
 * schedule an automatic dismiss after 500 ms. Every dismiss cancels any pending auto-dismiss and
 * calls dismissCallback first.
 */
package com.evrivex.order.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.evrivex.order.databinding.DialogCustomProgressBinding

class CustomProgressDialog constructor(context: Context) : Dialog(context) {
    private val binding: DialogCustomProgressBinding by lazy {
        DialogCustomProgressBinding.inflate(LayoutInflater.from(context))
    }

    private val dismissRunnable = Runnable {
        dismiss()
    }

    var dismissCallback: (() -> Unit)? = null

    init {
        // Using binding here forces the lazy inflation during construction.
        this.setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        this.setCancelable(false)
        updateState(DialogState.OrderProcessing())
    }


    override fun dismiss() {
        binding.root.removeCallbacks(dismissRunnable)
        // Runs on every dismissal, including the automatic one.
        dismissCallback?.invoke()
        super.dismiss()
    }

    fun updateState(state: DialogState, autoDismiss: Boolean = false) {
        updateUi(state)
        // Cancels any earlier auto-dismiss, so only the latest state's timer can close the dialog.
        binding.root.removeCallbacks(dismissRunnable)

        if (autoDismiss) {
            binding.root.postDelayed(dismissRunnable, 500)
        }
    }

    private fun updateUi(state: DialogState) {
        val binding = this.binding
        with(binding) {
            tvSimpleInfo.text = state.title
            // An empty or null detail keeps the text from the previous state instead of clearing
            // it.
            if (!state.detailMsg.isNullOrEmpty()) {
                tvDetailInfo.text = state.detailMsg
            }
            Glide.with(this@CustomProgressDialog.binding.root)
                .load(state.iconRes)
                .into(ivState)
        }
    }

}
