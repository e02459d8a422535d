/*
 * Keeps an insertion-ordered cache of payment devices keyed by msn, and builds filtered,
 * de-duplicated lists from it. An update whose bean has an empty device name removes the entry.
 * Otherwise the bean's msn is overwritten with the key before it is stored.
 */
package com.evrivex.enginelib.business

import android.text.TextUtils
import com.evrivex.enginelib.business.bean.PaymentDeviceBean

/**
 * 管理收款设备的信息
 */
object PaymentDeviceRecord {

    //缓存的收款设备列表
    private val paymentDeviceMap = LinkedHashMap<String, PaymentDeviceBean>()

    /**
     * 更新收款设备
     * @param msn 收款设备标识
     * @param deviceBean 收款设备对象
     */
    fun updatePaymentDevice(msn : String?, deviceBean: PaymentDeviceBean?) {
        if(msn.isNullOrEmpty()) {
            return
        }
        // A null bean leaves the cache unchanged, whereas a bean with an empty name removes the
        // entry.
        if(deviceBean == null) return
        if(TextUtils.isEmpty(deviceBean.deviceName)) {
            //移除该设备对象
            paymentDeviceMap.remove(msn)
        }else {
            deviceBean.msn = msn
            paymentDeviceMap[msn] = deviceBean
        }
    }

    /**
     * 获取收款设备
     * @param type 0不过滤 1过滤Clover设备 2不按设备去重
     */
    fun getPaymentDeviceList(type : Int = 0) : List<PaymentDeviceBean> {
        val deviceList = ArrayList<PaymentDeviceBean>()
        val ip = HashSet<String?>()
        //默认读取全部收款设备
        for(payment in paymentDeviceMap.values) {
            //忽略需要排除的设备
            if(type == 1 && payment.deviceName == "Clover") continue
            //PAX S300的设备，如果未设置IP，则不展示
            if(payment.deviceName == "PAX s300" && payment.ipAddress.isNullOrEmpty()) {
                continue
            }

            // The de-duplication key is the card device serial, falling back to msn; below, a
            // non-empty IP replaces it.
            var sn = if(payment.cardDeviceSN.isNullOrEmpty()) payment.msn else payment.cardDeviceSN
            //clover设备没有SN和MSN的话要排除该设备
            if(payment.deviceName == "Clover" && sn.isNullOrEmpty()) {
                continue
            }
            //type为2时全部添加
            if(type == 2) {
                deviceList.add(payment)
                continue
            }

            if(!payment.ipAddress.isNullOrEmpty()) {
                sn = payment.ipAddress
            }
            //如果设备没有出现过就添加
            if(ip.add(sn)) {
                deviceList.add(payment)
            }
        }
        return deviceList
    }
}
