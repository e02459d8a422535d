/*
 * Sends cross-device requests through SendToContentServer and sends back replies to requests
 * received from other devices. Each request wraps its content as JSON in a CrossDeviceDataBean
 * keyed by a fresh id from CommonUtil.createId. Network results are moved to the main thread
 * before the caller's callback runs. That callback receives a success flag, the server message and
 * the per-device response map. The object keeps no state between calls, so requests may be issued
 * in any order.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.enginelib.business.bean.CrossDeviceDataBean
import com.evrivex.enginelib.business.bean.MsnHolderBean
import com.evrivex.enginelib.business.bean.enumtype.CrossDeviceTypeEnum
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.CloverCrossRequestBean
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor

object CrossDataManager {
    /**
     * The timeout passed to the server is derived from content.snCountMap. senderSn comes from
     * this device, and executeSnList names the target devices.
     */
    fun sendCloverCrossRequest(typeEnum: CrossDeviceTypeEnum, content: CloverCrossRequestBean?, executeSnList: List<String>, callBack: (Boolean?, errorMsg: String?, responseResult: Map<String, ResponseProtocol<String>>?) -> Unit) {
        val generatedKey = CommonUtil.createId()
        val requestData = CrossDeviceDataBean(typeEnum.type, generatedKey)
        requestData.senderSn = DeviceUtils.getSN()
        requestData.executeSnList = executeSnList
        requestData.requestContent = GsonUtil.jsonToString(content)
        // 取各设备计数中的最大值，无数据时为 -1
        val timeoutSec = content?.snCountMap?.values?.maxOrNull() ?: -1
        LogUtil.e("CROSS_TEST", "send Cross: " + GsonUtil.jsonToString(requestData))
        SendToContentServer.requestCrossCommunication(requestData, timeoutSec, object : NetCallback<com.evrivex.clientlib.ResponseProtocol<CrossDeviceDataBean>> {
            override fun onResult(data: com.evrivex.clientlib.ResponseProtocol<CrossDeviceDataBean>?) {
                LogUtil.d("CROSS_TEST", "cross Result: " + GsonUtil.jsonToString(data))
                // Result handling is posted through MainThreadExecutor, so callBack runs on the
                // main thread rather than on the network callback's thread.
                MainThreadExecutor.runOnMainThread {
                    var responseResult: Map<String, ResponseProtocol<String>>? = null
                    // A null response counts as failure, and errorMsg is then null too;
                    // responseResult stays null unless data.data is present.
                    val isSuccess = data != null && data.isSuccess
                    val errorMsg: String? = data?.msg
                    if (data != null && data.data != null) {
                        responseResult = data.data!!.responseResult
                    }
                    callBack.invoke(isSuccess, errorMsg, responseResult)
                }
            }

            // A thrown error reports false with the exception message and no response map.
            override fun onFail(e: Throwable) {
                LogUtil.d("CROSS_TEST", "cross Fail: " + e.message)
                MainThreadExecutor.runOnMainThread {
                    callBack.invoke(false, e.message, null)
                }
            }

            // Only logs; callBack is invoked from onResult or onFail, not here.
            override fun onComplete() {
                LogUtil.d("CROSS_TEST", "cross onComplete")
            }
        })
    }

    fun responseClover(receiveCross: CrossDeviceDataBean, responseData: ResponseProtocol<String>) {
        // The reply is built on the object returned by cloneHeader, so executeResponse is written
        // there rather than onto receiveCross.
        val responseCross: CrossDeviceDataBean = receiveCross.cloneHeader()
        responseCross.executeResponse = responseData
        LogUtil.d("CROSS_TEST", "response cross data: " + GsonUtil.jsonToString(responseCross))
        SendToContentServer.responseCrossCommunication(responseCross)
    }

    /**
     * Unlike sendCloverCrossRequest, the type is fixed to ENTER_TABLE_OR_ORDER, senderSn and
     * executeSnList are left unset, and the overload without a timeout is used.
     */
    fun getLockOrder(content: MsnHolderBean?, callBack: (Boolean?, String?, Map<String, ResponseProtocol<String>>?) -> Unit) {
        val generatedKey = CommonUtil.createId()
        val requestData: CrossDeviceDataBean = CrossDeviceDataBean(CrossDeviceTypeEnum.ENTER_TABLE_OR_ORDER.type, generatedKey)
        requestData.requestContent = GsonUtil.jsonToString(content)
        LogUtil.d("CROSS_TEST", "send Cross: " + GsonUtil.jsonToString(requestData))
        SendToContentServer.requestCrossCommunication(requestData, object : NetCallback<com.evrivex.clientlib.ResponseProtocol<CrossDeviceDataBean>> {
            override fun onResult(data: com.evrivex.clientlib.ResponseProtocol<CrossDeviceDataBean>?) {
                LogUtil.d("CROSS_TEST", "cross Result: " + GsonUtil.jsonToString(data))
                MainThreadExecutor.runOnMainThread {
                    var responseResult: Map<String, ResponseProtocol<String>>? = null
                    val isSuccess = data != null && data.isSuccess
                    val errorMsg: String? = data?.msg
                    if (data != null && data.data != null) {
                        responseResult = data.data!!.responseResult
                    }
                    callBack.invoke(isSuccess, errorMsg, responseResult)
                }
            }

            override fun onFail(e: Throwable) {
                LogUtil.d("CROSS_TEST", "cross Fail: " + e.message)
                MainThreadExecutor.runOnMainThread {
                    callBack.invoke(false, e.message, null)
                }
            }

            override fun onComplete() {
                LogUtil.d("CROSS_TEST", "cross onComplete")
            }
        })
    }

    fun responseLockOrder(receiveCross: CrossDeviceDataBean, responseData: ResponseProtocol<String>) {
        // No clone is made here: executeResponse is set on receiveCross itself, so the caller's
        // bean is changed before it is sent back.
        val responseCross: CrossDeviceDataBean = receiveCross
        responseCross.executeResponse = responseData
        LogUtil.d("CROSS_TEST", "response cross data: " + GsonUtil.jsonToString(responseCross))
        SendToContentServer.responseCrossCommunication(responseCross)
    }
}
