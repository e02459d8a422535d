/*
 * Lists payment devices by name in the pay-device list row layout, which IDtechModeAdapter also
 * uses. A null item sets null text.
 */
package com.evrivex.order.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.setting.bean.PaymentDevice

class PayDeviceAdapter : BaseQuickAdapter<PaymentDevice, BaseViewHolder>
    (R.layout.item_setting_pay_device_list) {
    override fun convert(helper: BaseViewHolder, item: PaymentDevice?) {
        helper.setText(R.id.tv_device_name, item?.deviceName)
    }
}
