/*
 * First chain step. It turns an online order id into the cloud order detail and passes it on, or
 * sends the id to the error step.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.Result
import com.evrivex.order.utils.chains.TaskChains

class GetOnlineOrderDetailsTaskChain : TaskChains() {
    override fun onNext(data: Any?) {
        // The data must be a String id. A wrong type throws here, before the try block.
        val onlineId = data as String
        AutoOnlineToPosLogUtils.printLog("开始获取oo单详情")
        AutoOnlineToPosLogUtils.printLog("开始获取 云端oo单详情")
        var result: Result<*>? = null
        try {
            result = AutoOnlineToPosModel.getOnlineOrderDetail(GlobalDataManger.getMerchantId(), onlineId)
            // Only code 200 counts as success. A null result, any other code, or an exception all
            // send the id to the error step.
            if (result != null && result.code == 200) {
                AutoOnlineToPosLogUtils.printLog("获取 云端oo单详情 成功")
                taskChainEmitter.onExecuteNextTask(result.data)
            } else {
                AutoOnlineToPosLogUtils.printLog("获取 云端oo单详情 失败")
                taskChainEmitter.onExecuteErrorTask(onlineId)
            }
        } catch (e: Exception) {
            AutoOnlineToPosLogUtils.printLog("获取 云端oo单详情 失败e")
            taskChainEmitter.onExecuteErrorTask(onlineId)
        }
    }

}
