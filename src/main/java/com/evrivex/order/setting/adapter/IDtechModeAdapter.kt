/*
 * Lists IDtech mode values, writing each item's mode into the device-name text of the shared
 * pay-device list row layout. A null item sets null text.
 */
package com.evrivex.order.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.setting.bean.IDtechModeEnum

class IDtechModeAdapter : BaseQuickAdapter<IDtechModeEnum, BaseViewHolder>(R.layout.item_setting_pay_device_list) {
    override fun convert(helper: BaseViewHolder, item: IDtechModeEnum?) {
        helper.setText(R.id.tv_device_name, item?.mode)
    }
}
