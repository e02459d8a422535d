/*
 * Full-screen dialog that collects a signature. Confirm passes the drawn bitmap to onConfirm, skip
 * calls onSkip, and both then dismiss the dialog.
 */
package com.evrivex.order.presentation

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.SecondDisplaySignaturePopBinding
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastHorizontalUtils

class SignaturePop(context: Context, val onConfirm: (Bitmap) -> Unit, val onSkip: () -> Unit) :
    BaseDialog<SecondDisplaySignaturePopBinding>(context, R.style.common_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreen()
        // Clearing erases the drawing and keeps the dialog open.
        binding.clearSignatureContainer.setOnClickListener { binding.signatureView.clear() }
        binding.signatureViewContainerConfirm.setOnClickListener {
            // An empty signature only shows a failure toast, so the dialog stays open.
            if (binding.signatureView.isSignatureEmpty){
               ToastHorizontalUtils.showToastFails(context,ResourcesUtils.getString(R.string.please_sign_here2))
            }else{
                onConfirm(binding.signatureView.getSignatureBitmap())
                dismiss()
            }
        }
        binding.skipPrintContainer.setOnClickListener {
            // onSkip runs before dismiss, while the dialog is still showing.
            onSkip()
            dismiss()
        }
    }

    override fun setDialogFrame() {
    }
}
