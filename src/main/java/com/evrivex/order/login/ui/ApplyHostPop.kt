/*
 * Shows a centered popup that turns the given path into a QR code image and closes when its close
 * icon is tapped.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.evrivex.order.R
import com.evrivex.order.utils.QRCodeUtil
import com.lxj.xpopup.core.CenterPopupView

class ApplyHostPop(context: Context, val path: String) :
    CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // 初始化 ImageView
        val imageView = findViewById<ImageView>(R.id.iv_code)
        // The path is the only content encoded, drawn into a 300 by 300 bitmap each time the popup
        // is created.
        val bitmap: Bitmap = QRCodeUtil.createQRCodeBitmap(path, 300, 300)
        imageView.setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { v ->
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_host_apply
    }
}
