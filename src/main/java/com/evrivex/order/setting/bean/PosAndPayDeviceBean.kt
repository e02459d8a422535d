/*
 * Pairs a POS connection record with an optional payment device and their on/off flags.
 */
package com.evrivex.order.setting.bean

import com.evrivex.enginelib.business.bean.ConnectRecordBean

data class PosAndPayDeviceBean(
    var pos:ConnectRecordBean,
    var isPosOn:Boolean = false,
    var paymentDevice:PaymentDevice? = null,
    var isPayOn:Boolean? = null
    )
