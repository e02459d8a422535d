/*
 * Shows shop details in a centered popup: merchant name, mid, manager account, device name with
 * inner IP address, and the last menu update time. The update time is first drawn from cached shop
 * info. A shop settings request then runs, and when its callback receives null, the time is
 * redrawn on the UI thread. The redraw uses the later of the cached meal time and the settings'
 * menu time.
 */
package com.evrivex.order.login.dialog

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.databinding.PopShopInfoBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.payment.POSLinkThreadPool

class ShopInfoPop(context: Context) : BaseCenterPopupView<PopShopInfoBinding>(context) {
    override fun onCreate() {
        super.onCreate()
        binding.closeDialog.setOnClickListener {
            this.dismiss()
        }
        val shopInfo = GlobalDataManger.shopInfoManger.shopInfo

        binding.tvShopName.text = shopInfo?.merchantName
        binding.tvShopCode.text = shopInfo?.mid
        val ownerAccount = shopInfo?.ownerAccount
        // Shows the username, or falls back to the mobile number when the username is null or
        // empty.
        var shopMicMobile =
            if (ownerAccount?.username.isNullOrEmpty()) ownerAccount?.mobile else ownerAccount?.username

        binding.tvShopManager.text = shopMicMobile
        val remoteDeviceName = StringBuilder()
            .append(DeviceUtils.getDeviceName(context))
            .append(" ")
            .append(IpUtil.getInnerIpAddress(true))
            .toString()
        binding.tvShopRemoteName.text = remoteDeviceName

        // Missing shop info or time gives 0, which showShopMenuUpdateTime treats as no known time.
        val mealMenuTime: Long = shopInfo?.mealUpdateTime ?: 0
        showShopMenuUpdateTime(mealMenuTime)
        GlobalDataManger.shopInfoManger.getShopSettings { d ->
            if (d == null) {
                POSLinkThreadPool.getInstance().runUIThread {
                    showShopMenuUpdateTime(mealMenuTime)
                }
            }
        }
    }

    private fun showShopMenuUpdateTime(preTime: Long) {
        // The settings callback may arrive after the popup is closed; nothing is written then.
        if (isDismiss) {
            return
        }
        val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
        val menuUpdateTime = shopSettingEntity?.menuUpdateTime ?: 0L
        // For example, a settings time of 1000 and a cached time of 900 give 1000; if both are 0,
        // the label keeps its layout text.
        val lastMenuTime: Long = maxOf(menuUpdateTime, preTime)
        if (lastMenuTime > 0) {
            binding.tvShopUpdateAt.text = TimeUtils.getUSTime(lastMenuTime)
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_shop_info
    }
}
