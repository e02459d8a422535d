/*
 * Centered popup that encodes content into a 300 by 300 QR code image and shows it, with an
 * optional description line below taken from the descId string resource.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import android.view.View

import androidx.annotation.StringRes

import com.evrivex.order.R
import com.evrivex.order.databinding.PopSettingQrcodeBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.QRCodeUtil
import com.evrivex.order.utils.ResourcesUtils

class TipTaxSettingPop(
    context: Context,
    private val content:String,
    private val showDes:Boolean=true,
    @StringRes
    private val descId:Int=R.string.tax_tip_setting,
) :
    BaseCenterPopupView<PopSettingQrcodeBinding>(context) {
    override fun getImplLayoutId(): Int =  R.layout.pop_setting_qrcode

    override fun onCreate() {
        super.onCreate()
        val bitmap = QRCodeUtil.createQRCodeBitmap(content,300,300);
        binding.qrcodeImageView.setImageBitmap(bitmap)

        binding.ivCloseImage.setOnClickListener { dismiss() }
        // With showDes false the description view is set to GONE, so it takes no space. By default
        // it shows the tax_tip_setting text.
        if (showDes){
            binding.contentDesTextView.visibility = View.VISIBLE
            binding.contentDesTextView.text= ResourcesUtils.getString(descId)
        }
        else binding.contentDesTextView.visibility = View.GONE
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
