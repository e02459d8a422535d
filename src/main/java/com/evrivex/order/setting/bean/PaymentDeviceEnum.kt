package com.evrivex.order.setting.bean

import com.evrivex.order.R

/**
 * deviceName : Device Name
 * ipAddress : Device ip
 * type : device type
 * icon : icon
 * allowQuitPay : whether quitting a payment on the payment device is allowed
 */
enum class PaymentDeviceEnum(var deviceName: String?, var ipAddress: String?, var type: Int,
                             var icon: Int, var allowQuitPay: Boolean) {
    /**
     * Names must match PaymentDevice names exactly. ipAddress is mutable and set at runtime for
     * PAX S300.
     */
    Mock("Mock Test", "",-1, R.drawable.iv_device_setted, false),
    PAX_S300( "PAX s300","",1, R.drawable.pax300_icon, false),
    Clover( "Clover", "",2, R.drawable.clover_icon, true),
    CodePay( "CodePay T2", "",3, R.drawable.codepay_icon, false),
    /**
     * Shares type 3 with CodePay, so type alone cannot tell them apart.
     */
    CodePayHand( "CodePay P5L","",3, R.drawable.codepay_icon, false),
    IDTech("ID TECH", "",4, R.drawable.idtech_icon, true)
}
