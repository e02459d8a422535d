/*
 * Stores the configured payment device as a Gson-encoded JSON list in the private "MyPrefs"
 * SharedPreferences, under the string-set key pay_device_list. Every public companion helper reads
 * through getPaymentDevices, which decodes each stored string, flattens the results and renames
 * legacy entries. save writes only when nothing is stored yet and stamps the account's user id,
 * shop id and icon. save, deleteDevice and setCurrentPaymentDevice keep payDevice pointing at the
 * last stored device, and device kinds are resolved by exact name match against PaymentDeviceEnum.
 */
package com.evrivex.order.setting.bean

import android.content.Context
import android.text.TextUtils
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.IpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PaymentDevice(var deviceName: String,
                        var ipAddress: String? = null,
                        var userID: String? = null,
                        var shopId: String? = null,
                        var icon: Int? = null,
                        var cardDeviceSN: String? = "",
                        var msn: String? = "",
                        var idtechMode: Int? = null) {

       /**
        * Three-argument form for callers that know only the name, address and card serial number;
        * it sets userID and msn to empty strings and leaves shopId, icon and idtechMode null.
        */
       constructor(deviceName: String, ipAddress: String?, cardDeviceSN: String?):
               this(deviceName, ipAddress, "", null, null, cardDeviceSN, "", null)

       companion object {
           private const val PREFS_NAME = "MyPrefs"

           val defaultPaymentDevices: Array<PaymentDevice> = arrayOf(
                   PaymentDevice(PaymentDeviceEnum.PAX_S300.deviceName.toString()),
                   PaymentDevice(PaymentDeviceEnum.Clover.deviceName.toString()),
                   PaymentDevice(PaymentDeviceEnum.CodePayHand.deviceName.toString())
               )

           private fun savePaymentDevices(context: Context, devices: List<PaymentDevice?>) {
               val sharedPreferences =
                       context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
               val editor = sharedPreferences.edit()
               val gson = Gson()
               val json = gson.toJson(devices)
               // The whole list is one JSON array held as the only member of the set, so each save
               // replaces everything stored before; an empty list is written as "[]".
               editor.putStringSet("pay_device_list", setOf(json))
               editor.apply()
           }

           private fun getPaymentDevices(context: Context): List<PaymentDevice> {
               val sharedPreferences =
                       context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
               val gson = Gson()
               var isChangeDevice = false
               val list =
                       sharedPreferences.getStringSet("pay_device_list", null)?.toList() ?: emptyList()
               // Each set member is parsed as a JSON array and the results are concatenated, so
               // one stored string holding two devices yields a two-element list.
               var paymentDevices: List<PaymentDevice> = list.map { b ->
                   val type =
                           object : TypeToken<List<PaymentDevice>>() {}.type
                   gson.fromJson<List<PaymentDevice>>(b, type)
               }.flatten()
               if (paymentDevices.isNotEmpty()) {
                   paymentDevices.forEach {deviceItem->
                       // Devices stored under the legacy "CodePay" name are renamed to the current CodePay device name
                       if (deviceItem.deviceName.compareTo("CodePay", true) == 0) {
                           deviceItem.deviceName = PaymentDeviceEnum.CodePay.deviceName.toString()
                           isChangeDevice = true
                       }
                   }
                   if (isChangeDevice) {
                       // Writes back only when a rename happened, so later reads find the current
                       // name and skip the rewrite.
                       savePaymentDevices(context, paymentDevices)
                   }
               }
               return paymentDevices
           }


           fun getCurrentUserPaymentDevices(context: Context): List<PaymentDevice> {
               val devices = getPaymentDevices(context)
               return devices
           }

           fun save(context: Context, paymentDevice: PaymentDevice) {
               val originDevices = getCurrentUserPaymentDevices(context) as MutableList<PaymentDevice>
                       // Currently only one payment device can be saved at a time
                       if (originDevices.isNotEmpty()) return

               // A PAX s300 also needs a non-empty address that IpUtil.isIp accepts, while any
               // other device needs only a non-empty name; invalid input returns without saving
               // anything.
               if (paymentDevice.deviceName == PaymentDeviceEnum.PAX_S300.deviceName) {
                   if (TextUtils.isEmpty(paymentDevice.deviceName) ||
                           TextUtils.isEmpty(paymentDevice.ipAddress) || !IpUtil.isIp(paymentDevice.ipAddress)) return
               } else {
                   if (TextUtils.isEmpty(paymentDevice.deviceName)) return
               }

               paymentDevice.userID = CacheModel.getAccountInfo().userId
               paymentDevice.shopId = CacheModel.getAccountInfo().shopId
               paymentDevice.icon = getDeviceIcon(paymentDevice.deviceName)

               originDevices.add(paymentDevice)
               // The list was empty before the add, so payDevice becomes the new device and
               // exactly one entry is stored.
               payDevice = originDevices.lastOrNull()
               payDevice?.let {
                   savePaymentDevices(context, mutableListOf(it))
               }
           }

           fun getDeviceIcon(deviceName: String?): Int {
               val paymentDeviceEnum = PaymentDeviceEnum.values().firstOrNull { it.deviceName == deviceName }
               // Exact, case-sensitive name match: "PAX s300" gives pax300_icon, while an unknown
               // name falls back to iv_device_setted.
               return paymentDeviceEnum?.icon ?: R.drawable.iv_device_setted
           }

           /**
            * Delete by index
            */
           fun deleteDevice(context: Context, index: Int) {
               val originDevices = getCurrentUserPaymentDevices(context) as MutableList<PaymentDevice>
               // Out-of-range indices, including any index when nothing is stored, are ignored.
               if (index < 0 || index >= originDevices.size) return

               originDevices.removeAt(index)
               payDevice = originDevices.lastOrNull()
               savePaymentDevices(context, originDevices)
           }

           var payDevice: PaymentDevice? = null

           fun setCurrentPaymentDevice(context: Context) {
               val paymentDevices = getCurrentUserPaymentDevices(context)
               // With nothing stored this returns before assigning, so payDevice keeps its earlier
               // value.
               payDevice = paymentDevices.lastOrNull() ?: return
               if (payDevice?.deviceName == PaymentDeviceEnum.PAX_S300.deviceName) {
                   // The address is copied into the enum constant itself, so every reader of
                   // PAX_S300.ipAddress sees it.
                   PaymentDeviceEnum.PAX_S300.ipAddress = payDevice?.ipAddress
               }
           }

           fun getPaymentDevice(context: Context): PaymentDevice? {
               val list = getCurrentUserPaymentDevices(context)
               // Returns the first stored entry, whereas payDevice tracks the last; with one
               // stored device both are the same.
               return if (list.isEmpty()) null else list[0]
           }
       }

       var isOnline = false
       val paymentDeviceType: PaymentDeviceEnum?
           get() {
               for (item in PaymentDeviceEnum.values()) {
                   if (item.deviceName == deviceName) {
                       return item
                   }
               }
               return null
           }

    }
