/*
 * Renders each app Detail as a row with a 240×240 QR code of its appUrl, a platform icon and a
 * label.
 */
package com.evrivex.order.attendance.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.login.model.Detail
import com.evrivex.order.utils.QRCodeUtil
import com.evrivex.order.utils.ResourcesUtils

class QrAdapter(context: Context) : BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_app_qr) {

    val ICON_APPLE = R.drawable.icon_apple
    val ICON_ANDROID = R.drawable.icon_android

    override fun convert(holder: BaseViewHolder, data: Detail) {
        // platform is a string; a null or non-numeric value gives 0, which falls to both else
        // branches.
        val type = data.platform?.toIntOrNull() ?: 0
        val qr: ImageView = holder.getView(R.id.iv_qr)
        val icon: ImageView = holder.getView(R.id.iv_icon)
        val name: TextView = holder.getView(R.id.tv_name)

        qr.setImageBitmap(
            QRCodeUtil.createQRCodeBitmap(
                data.appUrl,
                240,
                240
            )
        )
        // Resource 0 for an unknown platform leaves the icon empty; e.g. "2" shows the Apple icon.
        icon.setImageResource(
            when (type) {
                1 -> ICON_ANDROID
                2 -> ICON_APPLE
                else -> 0
            }
        )
        // Platforms 1 and 2 get fixed localized labels; any other value shows the app's own name.
        name.text = when (type) {
            1 -> ResourcesUtils.getString(R.string.app_android)
            2 -> ResourcesUtils.getString(R.string.app_ios)
            else -> data.appName
        }
    }
}
