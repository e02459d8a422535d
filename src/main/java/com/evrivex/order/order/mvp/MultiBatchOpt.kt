/*
 * Runs one batch settlement across the selected payment devices and collects each device's outcome
 * into a single shared result list. execute loads the registered devices and the linked client
 * record, runs codePayOnlines under a 20-second limit, and maps devices to channels. Devices whose
 * channel equals noOnlinePosLinked get a failure entry, and the others go out in one cross
 * request. Meanwhile toMultiBatchOptDevices may run concurrently, and IDTech devices are batched
 * last. The finished list is logged and handed to saveMultiBatchResult on the main thread.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.enginelib.business.bean.ConnectRecordVO
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.enginelib.business.bean.enumtype.CrossDeviceTypeEnum
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.CloverCrossRequestBean
import com.evrivex.order.golobal.CrossDataManager
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.utils.payment.PayLoadingPop
import com.evrivex.order.utils.payment.cardpoint.IDTechPayUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * allResultList is appended to by every stage and by the callbacks. noOnlinePosLinked serves both
 * as the channel marker compared in payPosMap and as the error message stored in failure entries.
 */
internal class MultiBatchOpt(
    private val noOnlinePosLinked: String,
    private val impl: OrderManagerCreditCardPresentImpl,
    private val devices: MutableList<PaymentRecordDevice>?,
    private val allResultList: MutableList<MultiBatchResultBean>,
    private val snCountMap: MutableMap<String, Int>,
    private val requestLoading: PayLoadingPop?,
    private val callBack: (resultList:  MutableList<MultiBatchResultBean>) -> Unit
) {

    /**
     * Declared on CoroutineScope so that async starts its child in the caller's scope. Each
     * suspendCoroutine step waits for its callback to resume before the next step starts.
     */
    suspend fun CoroutineScope.execute() {
        // 获取所有添加的pos设备
        val allPayDevices = suspendCoroutine<List<PaymentDevice>> { continuation ->
            impl.getPaymentDeviceList(2) { continuation.resume(it) }}
        // pos设备(选中的设备)
        val payDevices = allPayDevices.filter { c -> devices?.any {  it.cardDeviceSn == c.cardDeviceSN  } ?: false } .toMutableList()
        // 获取pos对应的老板电脑信息
        val posDevices = suspendCoroutine<ConnectRecordVO?> { c -> getClientInfoList { _, _, vo -> c.resume(vo) } }
        // 单条码支付
        val batchAsync = withTimeoutOrNull(20 * 1000L) { codePayOnlines(devices.orEmpty()) } ?: mutableMapOf()
        // 获取pos通道映射
        val payPosMap = buildPayPosMap(payDevices, posDevices , noOnlinePosLinked)
        // Keyed by channel value, holding the device SN, so the cross request sends the channel
        // keys.
        val noPosPayChannels = mutableMapOf<String, String>()
        LogUtil.e(impl.TAG, "payDevices: " + GsonUtil.jsonToString(payDevices))
        LogUtil.e(impl.TAG, "posDevices: " + GsonUtil.jsonToString(posDevices))
        LogUtil.e(impl.TAG, "payPosMap: " + GsonUtil.jsonToString(payPosMap))
        // 没有对应的pos 通道
        payPosMap.forEach { (key, value) ->
            val key = key.substring(0, key.indexOf("_"))
            // The map key is cut at its first underscore to get the SN, for example "ABC_1"
            // becomes "ABC".
            val cardDeviceSNObj = payDevices.find { it.cardDeviceSN == key }
            // When no selected device has that SN, deviceName is null and the entry is handled by
            // the else branch.
            when(cardDeviceSNObj?.deviceName) { // 这3种不需要在这里处理
                PaymentDeviceEnum.CodePay.deviceName,PaymentDeviceEnum.CodePayHand.deviceName,PaymentDeviceEnum.IDTech.deviceName -> {}
                else -> {
                if (value != noOnlinePosLinked) {
                    noPosPayChannels[value] = key
                } else {
                    val cardResultBean = CardResultBean(cardDeviceSN = key, errorMsg = noOnlinePosLinked)
                    // 异常
                    allResultList.add(MultiBatchResultBean(false, noOnlinePosLinked, cardResultBean))
                }
               }
            }
        }

        // Started before the cross request so both run at once. It is skipped when batchAsync is
        // empty, including when the 20-second timeout returned null and fell back to an empty map.
        val syncJob=  if(batchAsync.isNotEmpty()){
            async { toMultiBatchOptDevices(devices.orEmpty()) }
        }else{
            null
        }
        if (noPosPayChannels.isNotEmpty()) {
            // Waits for the callback, whatever its outcome; each device's result joins allResultList.
            suspendCoroutine<Any?> { c ->
                CrossDataManager.sendCloverCrossRequest(CrossDeviceTypeEnum.CLOVER_BATCH,CloverCrossRequestBean(snCountMap = snCountMap),noPosPayChannels.keys.toMutableList()
                ) { s, msg, result -> ToMultiBatchOptResultCallback(impl, noPosPayChannels, allResultList, c)(s == true, msg, result) }
            }
        }
        // Awaited only after the cross request's callback has resumed, so cross-request results
        // are added first.
        if(syncJob!=null){
            val  batchAsyncResultList =syncJob.await()
            if(batchAsyncResultList!=null){
                // Each item's data is cast to CardResultBean? to build the result bean.
                allResultList.addAll(batchAsyncResultList.map { s->
                    MultiBatchResultBean(s.success,s.msg, cardResult = s.data as CardResultBean?)
                })
            }
        }

        // idTeach批量还单

        val idTeachDevices = devices?.filter { it.platformType == PaymentDeviceEnum.IDTech.type }
        // Devices are chosen by platformType, and the coroutine waits until
        // ToMultiBatchOptCardCallback resumes it.
        if(!idTeachDevices.isNullOrEmpty()){
             suspendCoroutine<Any?> { c ->
                IDTechPayUtils.toBatch(ToMultiBatchOptCardCallback(idTeachDevices, c, allResultList))
            }
        }
       // Logged only after all batch stages have finished.
       LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.USER_CLICK_BATCH,
           BatchOperationRecord(
               System.currentTimeMillis(),
                devices = devices
            )
        ))
        // Saving happens on the main dispatcher, after every stage has added its results.
        withContext(Dispatchers.Main) {
           saveMultiBatchResult(impl, allResultList, requestLoading, callBack)
        }
    }

}
