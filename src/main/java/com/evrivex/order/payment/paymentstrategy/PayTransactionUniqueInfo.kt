package com.evrivex.order.payment.paymentstrategy

import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.DeviceUtils

/**
 * 支付交易唯一信息
 */
data class PayTransactionUniqueInfo(
    /**
     * 交易id
     */
    var transId: String,
    var payIp: String? = PaymentDevice.payDevice?.ipAddress,
    var paySn: String? = PaymentDevice.payDevice?.cardDeviceSN,
    var payName: String? = PaymentDevice.payDevice?.deviceName,
    var posSn: String = DeviceUtils.getSN(),
    var posName: String = GlobalDataManger.shopInfoManger.getRealDeviceName(true),
)
