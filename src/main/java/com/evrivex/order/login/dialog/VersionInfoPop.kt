/*
 * Shows version and device details in a centered popup: shop name, mid, app version, inner IP
 * address, device name with serial number, and a help-center QR code. loadHelpUrl uses cached shop
 * settings when present. Otherwise it requests them and, when the callback receives null, re-reads
 * the cached settings on the main thread to draw the code. initData fills the text fields once
 * from the current global shop info.
 */
package com.evrivex.order.login.dialog

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.databinding.PopVersionInfoBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.InstallApkUtils
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.QRCodeUtil

class VersionInfoPop(context: Context) : BaseCenterPopupView<PopVersionInfoBinding>(context) {
    override fun onCreate() {
        super.onCreate()
        loadHelpUrl()
        initData()
        binding.closeDialog.setOnClickListener {
            this.dismiss()
        }
    }

    fun initData() {
        val appVersion = InstallApkUtils.getAppVersion(context, context.packageName)
        val shopInfo = GlobalDataManger.shopInfoManger.shopInfo

        val deviceNameAndSN =
            "${GlobalDataManger.shopInfoManger.getRealDeviceName(true)}(${DeviceUtils.getSN()})"

        binding.tvShopName.text = shopInfo?.merchantName
        binding.tvShopMid.text = shopInfo?.mid
        binding.tvCurrentVersion.text = "$appVersion"
        binding.tvDeviceIp.text = "${IpUtil.getInnerIpAddress(true)}"
        binding.tvCurrentDevices.text = deviceNameAndSN
    }

    fun loadHelpUrl() {
        val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
        if (shopSettingEntity != null) {
            updateQRCode(shopSettingEntity.helpCenterCode)
        } else {
            // Only the null callback case redraws; any other value leaves the QR image empty.
            GlobalDataManger.shopInfoManger.getShopSettings { d ->
                if (d == null) {
                    MainThreadExecutor.runOnMainThread {
                        // Re-reads the settings from the manager rather than using the callback
                        // argument.
                        val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
                        updateQRCode(shopSettingEntity?.helpCenterCode)
                    }
                }
            }
        }
    }


    fun updateQRCode(helpCenterCode: String?) {
        // Requests a 260 by 260 bitmap from the help center code.
        val qrCodeBitmap =
            QRCodeUtil.createQRCodeBitmap(helpCenterCode, 260, 260)
        // A null bitmap leaves the current image unchanged.
        if (qrCodeBitmap != null) {
            binding.ivQrCode.setImageBitmap(qrCodeBitmap)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_version_info
    }
}
