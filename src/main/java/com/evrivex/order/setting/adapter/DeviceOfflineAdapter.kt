/*
 * Shows each connection record as an offline device: an offline icon, the status text and the
 * record's IP. A loopback address is replaced by the address from IpUtil.getInnerIpAddress.
 */
package com.evrivex.order.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.business.bean.ConnectRecordBean
import com.evrivex.order.R
import com.evrivex.order.utils.IpUtil

class DeviceOfflineAdapter : BaseQuickAdapter<ConnectRecordBean,
    BaseViewHolder>(R.layout.item_device_online) {

    override fun convert(helper: BaseViewHolder, item: ConnectRecordBean?) {
        // 设置离线状态
        helper.setImageResource(R.id.iv_status, R.drawable.ic_offline)
            .setText(R.id.tv_ip, getIpShow(item?.ip))
            .setText(R.id.tv_status, R.string.device_is_offline)
    }

    private fun getIpShow(ip: String?): String? {
        // Any other value, null included, is shown exactly as stored.
        return if (ip == "127.0.0.1") {
            IpUtil.getInnerIpAddress(true)
        } else {
            ip
        }
    }
}
