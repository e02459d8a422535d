package com.evrivex.order.online.manager.qroo2pos.converter

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosResult
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * OO转POS-仅执行一个任务的转换器
 */
class Oo2PosOneConverter: BaseOo2PosConverter() {
    /**
     * SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val oo2PosScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /**
     * 执行单个任务
     */
    fun executeTaskOne(task: Oo2PosTask?, resultBlock: (Oo2PosResult) -> Unit) {
        if (task == null) return

        // If a task is already running, this call is ignored and resultBlock is never invoked.
        if (isExecuting.compareAndSet(false, true)) {
            this.taskResultBlock = resultBlock
            oo2PosScope.launch {
                try {
                   converterOrder(task)
                } catch (e: Exception) {
                    e.printStackTrace()
                    taskResultBlock?.invoke(Oo2PosResult(false, errorMsg = e.message))
                } finally {
                    // Reset in finally so a finished or failed task always frees the converter for
                    // the next call; the flag is freed last, so a task started right after it keeps
                    // its own callback and log id.
                    _uuidLog = null
                    taskResultBlock = null
                    isExecuting.set(false)
                }
            }
        }
    }

    /**
     * 获取引用该OO订单的POS订单
     */
    fun getPosOrderByOoId(orderId: String?, resultBlock: (OrderBean?, String?) -> Unit) {
        // An empty id is reported at once on the caller's thread; other results arrive on an IO
        // thread.
        if (orderId.isNullOrEmpty()) {
            resultBlock(null, "orderId is empty")
            return
        }
        oo2PosScope.launch {
            try {
                val result = oo2PosModel.getPosOrderByOrderId(orderId)
                resultBlock(result.first, result.second)
            } catch (e: Exception) {
                e.printStackTrace()
                resultBlock(null, e.message)
            }
        }
    }
}
