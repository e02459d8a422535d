/*
 * Starts a discovery service under realDeviceName and keeps it in CodePayUnionSdk.mPairServer, so
 * dialog buttons can confirm or cancel through it. A pair request shows an allow/reject dialog on
 * the main thread. Allowing replaces the stored payment device with the terminal's name and IP,
 * publishes it globally, uploads merchant info, re-initialises card payment and notifies
 * DevicePairCallBack. Unpairing the stored terminal clears it everywhere. Finding the stored
 * terminal reconnects the client and saves its current IP.
 */
package com.evrivex.order.utils.payment.codepay

import android.content.Context
import com.codepay.register.sdk.client.ECRHubClient
import com.codepay.register.sdk.device.ECRHubDevice
import com.codepay.register.sdk.device.ECRHubWebSocketDiscoveryService
import com.codepay.register.sdk.listener.ECRHubPairListener
import com.codepay.register.sdk.util.ECRHubMessageData
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils

internal suspend fun startPairService(
    context: Context,
    realDeviceName: String
) {
    // Each call builds a new service and replaces any earlier mPairServer reference.
    CodePayUnionSdk.mPairServer = ECRHubWebSocketDiscoveryService(context)
    CodePayUnionSdk.mPairServer?.start(realDeviceName, object : ECRHubPairListener {
        /** 设备配对请求 */
        override fun onDevicePair(
            data: ECRHubMessageData?,
            ip: String?
        ) {
            MainThreadExecutor.runOnMainThread {
                val deviceName = data?.device_data?.device_name
                // Requests that arrive with no cached account info are dropped with no reply, so
                // neither confirmPair nor cancelPair is called.
                if (CacheModel.getAccountInfo() == null)
                    return@runOnMainThread
                val titleStr = ResourcesUtils.getString(R.string.codepay_device_pair)
                val messStr =
                    ResourcesUtils.getString(R.string.codepau_pair_request, deviceName)
                val cancelStr = ResourcesUtils.getString(R.string.codepay_pair_reject)
                val sureStr = ResourcesUtils.getString(R.string.codepay_pair_allow)
                val dialog =
                    CommonPromptPop2(
                        context,
                        titleStr,
                        messStr,
                        cancelStr,
                        sureStr,
                        true
                    ).apply {
                        // The result of confirmPair decides the outcome: a null server or a false
                        // result shows the failure toast and saves nothing.
                        callBack = {
                            if (CodePayUnionSdk.mPairServer?.confirmPair(data) == true) {
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.device_pair))
                                // The terminal's reported device name is stored as cardDeviceSN,
                                // which onServerFind and onDeviceUnpair later compare against.
                                val paymentDevice = PaymentDevice("").apply {
                                    cardDeviceSN = data?.device_data?.device_name
                                    ipAddress = ip
                                    this.deviceName =
                                        PaymentDeviceEnum.CodePayHand.deviceName.toString()
                                }
                                // Any previously stored device is deleted before saving, so the
                                // new terminal replaces it.
                                if (PaymentDevice.getPaymentDevice(context) != null) {
                                    PaymentDevice.deleteDevice(context, 0)
                                }
                                PaymentDevice.save(context, paymentDevice)

                                GlobalDataManger.shopInfoManger.updatePaymentDevice(
                                    paymentDevice
                                )
                                CodePayUnionSdk.uploadCodePayInfo(
                                    data?.biz_data?.merchant_no,
                                    data?.device_data?.device_name
                                )
                                // Re-initialises card payment with the new IP and whatever device
                                // type is now stored.
                                PayCardCommonUtils.init(
                                    context,
                                    paymentDevice.ipAddress,
                                    PayCardCommonUtils.getPaymentDeviceEnum(context),
                                    null
                                )
                                CodePayUnionSdk.DevicePairCallBack?.invoke(paymentDevice)
                            } else {
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.device_pair_fail))
                            }
                            this.dismiss()
                        }
                        // Rejecting informs the terminal through cancelPair and stores nothing.
                        cancelBack = {
                            CodePayUnionSdk.mPairServer?.cancelPair(data)
                            this.dismiss()
                        }
                    }
                XPopupExt.show(dialog, false)
            }
        }

        /** 取消配对 */
        override fun onDeviceUnpair(data: ECRHubMessageData?) {
            // While a device is stored, unpair events for another terminal are ignored; with no
            // stored device, every unpair still runs the clearing steps.
            if (PaymentDevice.getPaymentDevice(context) != null && data?.device_data?.device_name != PaymentDevice.getPaymentDevice(
                    context
                )?.cardDeviceSN
            ) {
                return
            }
            MainThreadExecutor.runOnMainThread {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.device_unpair))
                PayCardCommonUtils.deleteCardPaymentDevice()
                PaymentDevice.deleteDevice(context, 0)

                GlobalDataManger.shopInfoManger.updatePaymentDevice(null)
                CodePayUnionSdk.DevicePairCallBack?.invoke(null)
            }


        }

        /** 查找到server */
        override fun onServerFind(device: ECRHubDevice?) {
            // 检查本地有无配对过的设备
            val paymentDevice = PaymentDevice.getPaymentDevice(context)
            // With no stored device, found servers are ignored; new terminals are added only
            // through onDevicePair.
            paymentDevice ?: return
            // 收到的返回设备的设备ID，与本地保存的ID一致，则给他连接
            if (device?.terminal_sn == paymentDevice.cardDeviceSN) {
                // Connects to the freshly found address, then re-saves the device so a changed IP
                // persists.
                ECRHubClient.getInstance().connect(device?.ip_address)
                paymentDevice.ipAddress = device?.ip_address
                PaymentDevice.deleteDevice(context, 0)
                PaymentDevice.save(context, paymentDevice)
                GlobalDataManger.shopInfoManger.updatePaymentDevice(paymentDevice)
                MainThreadExecutor.runOnMainThread {
                    // Listeners get the refreshed device on the main thread, as in the unpair
                    // path.
                    CodePayUnionSdk.DevicePairCallBack?.invoke(paymentDevice)
                }
            }
        }

    })

}
