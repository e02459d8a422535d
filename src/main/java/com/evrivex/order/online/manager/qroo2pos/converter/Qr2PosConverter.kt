/*
 * Converts QR scan orders into POS table orders on the host device, processing one task at a time
 * on a background coroutine. Tasks wait in a locked queue and executeTaskQueue drains it, while
 * failed tasks go to a retry queue that is fed back once the main queue is empty. Each task
 * fetches the online order detail and looks up the POS table, then opens the table, adds to the
 * table's existing order, or closes and reopens it, depending on the table status. Every path ends
 * in commitQrOrder, which submits locally and then notifies the cloud. Failures are thrown as
 * QrRetryTaskException carrying the cloud notification body, and retryTask uses that body to retry
 * the task or to report that it was given up.
 */
package com.evrivex.order.online.manager.qroo2pos.converter

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.log.QrOo2PosConvertLog
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.transfer.http.request.ReqQROrderSendBody
import com.evrivex.order.online.manager.qroo2pos.bean.Qr2PosConvertParam
import com.evrivex.order.online.manager.qroo2pos.model.Qr2PosModel
import com.evrivex.order.online.manager.qroo2pos.retry.QrRetryTaskException
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.event.DelaySendEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

/**
 * Callers queue work with addTask and then call executeTaskQueue; adding a task alone never starts
 * processing.
 */
class Qr2PosConverter {

    /**
     * Created on first use. The SupervisorJob keeps one drain coroutine's failure from cancelling
     * the scope, so later drains can still launch on Dispatchers.IO.
     */
    private val myScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /**
     * Every read and write of this queue in the class is wrapped in synchronized(taskQueue),
     * because addTask may be called from other threads while a drain runs.
     */
    private val taskQueue = java.util.LinkedList<Qr2PosConvertParam<*>>()   // 任务队列。 LinkedList 支持高效的插入和删除操作
    /**
     * Holds tasks that failed but are still under the retry limit. They are moved back into
     * taskQueue in one batch only when taskQueue is empty, so pending new tasks run before
     * retries.
     */
    private val retryTaskQueue = java.util.LinkedList<Qr2PosConvertParam<*>>()  // 重试任务队列
    /**
     * Acts as a single-runner guard: compareAndSet lets only one drain coroutine exist at a time,
     * and the finally block clears it.
     */
    private val isQueueExecuting = java.util.concurrent.atomic.AtomicBoolean(false)

    /**
     * Replaced with a new id before each task in the loop and reset to an empty string after a
     * drain. Every uploaded log line carries it, so all lines for one task share an id.
     */
    protected var uuidQueue = ""            // 异步队列的标记符

    /**
     * Created lazily; every network, table, local-server and log call of the converter goes
     * through this single model instance.
     */
    private val qr2PosModel: Qr2PosModel by lazy { Qr2PosModel() }

    /**添加Qr转Pos任务,工作线程 需要调用 executeTaskQueue()
     * @param taskParam Qr转Pos任务
     */
    fun addTask(taskParam: Qr2PosConvertParam<*>) {
        // Appends only; the task waits until executeTaskQueue runs or a running drain reaches it.
        synchronized(taskQueue) { taskQueue.add(taskParam) }
    }

    /**批量添加Qr转Pos任务
     * @param taskParamList Qr转Pos任务列表
     */
    private fun addTaskList(taskParamList: List<Qr2PosConvertParam<*>>) {
        // Used only to push the whole retry queue back into taskQueue during a drain.
        synchronized(taskQueue) { taskQueue.addAll(taskParamList) }
    }

    /**执行Qr转Pos任务队列
     */
    fun executeTaskQueue() {
        // On a non-host device the method returns without touching the queues, so queued tasks
        // stay there.
        if (!qr2PosModel.isHost()) return     // 只有主机端才处理 qr转pos
        // Returns early when both queues are empty, so no coroutine is launched for nothing.
        if (synchronized(taskQueue) { taskQueue.isEmpty() } && retryTaskQueue.isEmpty()) return
        // When a drain is already running, this call does nothing; that drain's finally block
        // checks the queues again, so tasks added meanwhile are still processed.
        if (isQueueExecuting.compareAndSet(false, true)) {
            myScope.launch {
                try {
                    // 处理当前任务队列
                    whileLoop@ while (true){
                        // The retry queue is refilled only after the main queue has been emptied,
                        // which is the point where retries get their next attempt.
                        if (synchronized(taskQueue) { taskQueue.isEmpty() }){
                            if ( retryTaskQueue.isEmpty()) break@whileLoop   // 正常任务和重试任务都为空
                            addTaskList(retryTaskQueue) // 将 所有的 重试任务全部添加到队列中
                            retryTaskQueue.clear()      // 清空重试队列
                        }
                        // Set before polling, so the log lines written by convertOrder and
                        // retryTask for this task carry this id.
                        uuidQueue = qr2PosModel.createUUID()
                        // Leaves the loop if another thread emptied the queue between the
                        // emptiness check and the poll.
                        val taskParam = synchronized(taskQueue) { taskQueue.poll() } ?: break@whileLoop
                        try {
                            // A QrRetryTaskException is the normal failure signal from every step
                            // below, and its request body is passed on so retryTask can report the
                            // failure to the cloud.
                            convertOrder(taskParam)
                        } catch (e: QrRetryTaskException) {
                            retryTask(taskParam, e.reqQROrderSendBody)
                        } catch (e: Exception) {
                            //qr所有未捕获异常，不重试
                            e.printStackTrace()
                            // Any other exception is logged and the task is dropped, except a
                            // socket timeout, which builds its own cloud body and goes through
                            // retryTask.
                            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, taskParam.orderId ?: "", e.message ?: "QR扫码单 流程报错", isOO = true))
                            when(e){// socket 超时异常仍然重试
                                is java.net.SocketTimeoutException -> {
                                    val reqQROrderSendBody = ReqQROrderSendBody(
                                        taskParam.orderId ?: "", "",
                                        13, 1, ("QR扫码点单超时"))
                                    retryTask(taskParam, reqQROrderSendBody)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Reached only for errors outside the per-task try, for example thrown from
                    // the logging or queue handling itself. Because the id may already be cleared,
                    // the log line may have an empty order id.
                    e.printStackTrace()
                    qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, "", e.message ?: "QR扫码单 流程异常报错", isOO = true))
                } finally {
                    // The flag is cleared before the queues are checked again, so the recursive
                    // executeTaskQueue call can win compareAndSet and launch a fresh coroutine
                    // instead of being ignored.
                    isQueueExecuting.set(false)
                    uuidQueue = ""
                    if (synchronized(taskQueue) { taskQueue.isNotEmpty() } || retryTaskQueue.isNotEmpty()) { executeTaskQueue() }// 再次检查队列
                }
            }
        }
    }

    /**协程转换OnlineOrder及其相关业务
     * @param taskParam Qr转Pos任务
     */
    private suspend fun convertOrder(taskParam: Qr2PosConvertParam<*>) {
        // Visual separator in the local log between tasks.
        LogUtil.w(qr2PosModel.TAG, "=======================================================")
        // getOnlineOrderDetail throws instead of returning null, so a failure to load the detail
        // goes through the retry path.
        val onlineOrderDetail = getOnlineOrderDetail(taskParam) ?: return
        // A detail with an empty orderId ends the task quietly, with no retry and no cloud
        // notification.
        if (onlineOrderDetail.orderId.isEmpty()) return
        val posTable = getPosTable(onlineOrderDetail) ?: return    //获取Pos 中的餐桌信息
        // For a table status outside 1 to 4, convertOrder returns without submitting anything or
        // notifying the cloud, and the task counts as finished.
        when (posTable.status) {
            1 -> {   //空台
                // receiveStatus is reported to the cloud by commitQrOrder when the order is
                // accepted.
                taskParam.receiveStatus = 11
                openTableAndSendOrder(taskParam, onlineOrderDetail, posTable) //开台
            }
            2, 3 -> {   //已开台
                // On a retry after a successful local commit, the receiveStatus chosen by the
                // earlier attempt is kept and reported again.
                if (!taskParam.isCommitLocalServer) taskParam.receiveStatus = 12
                sendOrder(taskParam, onlineOrderDetail, posTable)   // POS中, 直接下单
            }
            4 -> { // 餐桌状态为 “未清台”. 现做法为先关台. 再开台
                taskParam.receiveStatus = 11
                closeAndOpenTableAndSendOrder(taskParam, onlineOrderDetail, posTable) // 关台+开台
            }
            else   -> {   //其他状态 不处理
            }
        }
    }

    /**重试任务
     * @param taskParam Qr转Pos任务
     * @param reqQROrderSendBody 通知云端的请求内容
     */
    private fun retryTask(taskParam: Qr2PosConvertParam<*>, reqQROrderSendBody: ReqQROrderSendBody) {
        var msg = ""
        // Each failure below RETRY_LIMIT_NUM raises retryCount by one and requeues the task. The
        // first failure after retryCount reaches the limit gives the task up. For example, with a
        // limit of 3 and a count starting at 0, a task gets four attempts in total.
        if (taskParam.retryCount < qr2PosModel.RETRY_LIMIT_NUM) {
            taskParam.retryCount++
            retryTaskQueue.offer(taskParam) //工作线程 需要 executeTaskQueue() 才能生效
            msg = "QR扫码点单失败, 正在重试 : ${taskParam.retryCount} "
        } else {
            msg = "QR扫码点单失败, 已达最大重拾次数 : ${qr2PosModel.RETRY_LIMIT_NUM}"

            // Puts the full cloud request body into the log message so the reported failure can be
            // traced.
            msg += " || ${GsonUtil.jsonToString(reqQROrderSendBody)}"// 日志添加请求内容

            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, taskParam.orderId ?: "", "QR扫码点单失败, 已达最大重拾次数  放弃本次qr: 开始", isOO = true))
            // The cloud is told of the final failure once. Whether that call succeeds or not, the
            // outcome is only logged and the task is not requeued.
            val notifyQrOrderCloudResult = qr2PosModel.notifyQrOrderResult(reqQROrderSendBody)
            if (notifyQrOrderCloudResult.isSuccess) {
                qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, taskParam.orderId ?: "", "QR扫码点单失败, 已达最大重拾次数  放弃本次qr: 成功", isOO = true))
            } else {
                qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, taskParam.orderId ?: "", "QR扫码点单失败, 已达最大重拾次数  放弃本次qr: 失败", isOO = true))
            }
        }
        // Written on both branches, carrying the retry message or the give-up message together
        // with the request body.
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, taskParam.orderId ?: "", msg, isOO = true))
        LogUtil.w("QR扫码点单", "===================================")
    }

    /** 获取在线订单Online详情
     * @param  taskParam Qr转Pos任务
     * @return OnlineOrderDetail 在线订单Online详情信息
     */
    private fun getOnlineOrderDetail(taskParam: Qr2PosConvertParam<*>): OnlineOrderDetail? {
        var errorMsg = ""
        var onlineOrderDetail: OnlineOrderDetail? = null
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, taskParam.orderId ?: "", "获取 OnlineOrderDetail : 开始", isOO = true))
        // When the task already carries an OnlineOrderDetail, it is used as is and no network
        // request is made; otherwise the detail is fetched by orderId.
        if (taskParam.data !is OnlineOrderDetail) {
            val orderId: String = taskParam.orderId ?: ""
            if (TextUtils.isEmpty(orderId)) {
                errorMsg = "orderId 为空"
            } else {
                val resultBean = qr2PosModel.getOrderDetailByNetwork(orderId)
                // Only response code 200 counts as success; a null result or any other code leaves
                // the detail null and records the server message.
                if (resultBean?.code == 200) {
                    onlineOrderDetail = resultBean.data as OnlineOrderDetail?
                } else {
                    errorMsg = "云接口getOrderDetail 请求失败: "+(resultBean?.msg ?: "")
                }
            }
        } else {
            onlineOrderDetail = taskParam.data as OnlineOrderDetail?
        }
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, taskParam.orderId ?: "", "获取 OnlineOrderDetail : "+(if (onlineOrderDetail == null) "失败" else "成功")+" "+errorMsg, isOO = true, data = onlineOrderDetail))
        if (onlineOrderDetail == null) {
            val failMsg = "获取 OnlineOrderDetail 失败 : $errorMsg"
            // The missing detail becomes a retryable failure, and the cloud body carries the same
            // message that is logged.
            throw QrRetryTaskException(failMsg, ReqQROrderSendBody(taskParam.orderId ?: "", "", 13, 2, failMsg))
        }
        return onlineOrderDetail
    }

    /**根据在线订单Online详情 获取Pos中的餐桌信息
     * @param onlineOrderDetail Online订单详情
     */
    private suspend fun getPosTable(onlineOrderDetail: OnlineOrderDetail): DinnerTableEntity? {
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "获取 桌台 : 开始", isOO = true, data = onlineOrderDetail))
        // A detail without table info passes a null tableId on to getOrderTable.
        val posTableId: String? = onlineOrderDetail.dinnerTableEntity?.tableId
        val resultBean = qr2PosModel.getOrderTable(posTableId)
        val posTable: DinnerTableEntity? = resultBean.data as DinnerTableEntity?
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "获取 桌台 : "+(if (posTable == null) "失败" else "成功")+" "+(resultBean.msg ?: ""), isOO = true, data = onlineOrderDetail))
        // A missing POS table is retryable, for example when the table record is not yet available
        // on this device.
        if (posTable == null) {
            val errorMsg = "获取 桌台 失败 : " + (resultBean.msg ?: "")
            throw QrRetryTaskException(errorMsg, ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2, errorMsg))
        }
        return posTable
    }

    private suspend fun openTableAndSendOrder(taskParam: Qr2PosConvertParam<*>, onlineOrderDetail: OnlineOrderDetail, posTable: DinnerTableEntity) {
        //开台
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "执行开台: 开始", isOO = true))
        // createOrder builds a fresh order for the table and also writes the online customer count
        // into posTable.
        val tableBean = createOrder(posTable, onlineOrderDetail)    // 根据 PosTable 生成 OrderBean
        val resultBean =  qr2PosModel.openTable(tableBean)
        val orderInfo  =  resultBean.data as OrderInfoBean?
        val networkMsg = resultBean.msg
        // Any non-empty message is treated as a failure even when order data came back, and so is
        // missing data with no message.
        if (networkMsg.isNullOrEmpty().not() || orderInfo == null) {
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, resultBean.msg ?: "开台失败", isOO = true))
            throw QrRetryTaskException("执行开台失败 : ${resultBean.msg}", ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2,  "执行开台失败 : ${resultBean.msg}"))
        }
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "开台: 成功, QR订单数据转入桌台单 : 开始", isOO = true))
        // The opened order is wrapped so commitQrOrder can append the QR items to it.
        val orderBean = OrderBean(orderInfo)
        commitQrOrder(taskParam, onlineOrderDetail, orderBean, posTable)
    }

    private suspend fun sendOrder(taskParam: Qr2PosConvertParam<*>, onlineOrderDetail: OnlineOrderDetail, posTable: DinnerTableEntity) {
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "已开台, 桌台单 获取: 开始", isOO = true))
        // The table's current order is loaded through the orderId stored on the POS table.
        val table = qr2PosModel.getPosOrderByOrderId(posTable.orderId)
        if (table.msg.isNullOrEmpty().not() ||table.data==null) {
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "桌台单 获取: 失败, " + table.msg, isOO = true))
            throw QrRetryTaskException("桌台单 获取失败 : ${table.msg}", ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2, "桌台单 获取失败 : ${table.msg}"))
        }
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "检查订单支付锁: 开始", isOO = true))
        // The pay-lock result matters only on a first submit; on a retry after a successful local
        // commit, both checks below are skipped.
        val lockTable = qr2PosModel.checkOrderPayLock(table.data.orderId)
        if (!taskParam.isCommitLocalServer && lockTable.msg.isNullOrEmpty().not()){
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "检查订单支付锁: 失败, " + lockTable.msg, isOO = true))
            throw QrRetryTaskException("检查订单支付锁失败 : ${lockTable.msg}", ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2, "检查订单支付锁失败 : ${lockTable.msg}"))
        }
        // The && binds tighter than ||, so this reads lock == true || (status != 1 && status !=
        // 4). For example, paymentStatus 4 without a lock passes, while paymentStatus 2 is refused
        // and retried.
        if (!taskParam.isCommitLocalServer && (lockTable.data == true||table.data.orderInfoBean.paymentStatus!=1&&table.data.orderInfoBean.paymentStatus!=4)){
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "桌台单 存在支付记录 或 正在支付中, QR不可以转入桌台单", isOO = true))
            throw QrRetryTaskException("桌台单 存在支付记录 或 正在支付中, QR不可以转入桌台单",ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2, "桌台单 存在支付记录 或 正在支付中, QR不可以转入桌台单"))
        }
        // Marks the existing order with the same originType value that createOrder gives new QR
        // orders.
        table.data.orderInfoBean.originType=2
        commitQrOrder(taskParam, onlineOrderDetail, table.data, posTable)
    }

    private suspend fun closeAndOpenTableAndSendOrder(taskParam: Qr2PosConvertParam<*>, onlineOrderDetail: OnlineOrderDetail, posTable: DinnerTableEntity) {
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "已开台, 桌台单 获取: 开始", isOO = true))
        // Loads the order that is still open on the table so it can be closed before a new one is
        // opened.
        val table = qr2PosModel.getPosOrderByOrderId(posTable.orderId)
        if (table.msg.isNullOrEmpty().not()) {
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "桌台单 获取: 失败, " + table.msg, isOO = true))
            throw QrRetryTaskException("桌台单 获取失败 : ${table.msg}", ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2, "桌台单 获取失败 : ${table.msg}"))
        }
        // closeTable receives the table together with its current order.
        val tableBean = TableBean()
        tableBean.dinnerTableEntity = posTable
        tableBean.orderBean = table.data
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "存在未清台的订单 关台: 开始}", isOO = true))

        // Any message from closing counts as failure and stops the flow before a new table is
        // opened.
        val closeTable = qr2PosModel.closeTable(tableBean)
        if (closeTable.msg.isNullOrEmpty().not()) {
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "存在未清台的订单  关台: 失败, " + closeTable.msg, isOO = true))
            throw QrRetryTaskException("存在未清台的订单  关台失败 : ${closeTable.msg}", ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2, "存在未清台的订单  关台失败 : ${closeTable.msg}"))
        }
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "存在未清台的订单  关台: 成功, 新开台: 开始", isOO = true))
        // Builds a new order exactly as openTableAndSendOrder does once the old order is closed.
        val newTableBean = createOrder(posTable, onlineOrderDetail)
        val openTable = qr2PosModel.openTable(newTableBean) //开台
        if (openTable.msg.isNullOrEmpty().not() || openTable.data==null) {
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "新开台失败 : ${openTable.msg}", isOO = true))
            throw QrRetryTaskException("新开台失败 : ${openTable.msg}", ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2,  "新开台失败 : ${openTable.msg}"))
        }
        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "开台: 成功, QR订单数据转入桌台单 : 开始", isOO = true))
        // Wraps the newly opened order for the same commit path used by the other two table
        // states.
        val orderBean = OrderBean(openTable.data as OrderInfoBean?)
        commitQrOrder(taskParam, onlineOrderDetail, orderBean, posTable)
    }

    /**根据在线订单Online详情 和 餐桌信息 生成新的 TableBean
     * @param posTable Pos中的餐桌信息
     * @param onlineOrderDetail Online订单详情
     */
    private fun createOrder(posTable: DinnerTableEntity?, onlineOrderDetail: OnlineOrderDetail?): TableBean {
        // Starts with an empty orderId and the system user markers; the OrderBean that is stored
        // comes from OrderPresenterImpl.createOrder.
        val orderBean = OrderInfoBean()
        orderBean.orderId = ""
        orderBean.originType = 2
        orderBean.userId = "sys_online" //设置下单用户标志
        orderBean.username = "Online"
        // A null detail or customerSize falls back to 1, both here and for the table below.
        orderBean.customerNumber = onlineOrderDetail?.customerSize ?: 1
        val createdOrder = OrderPresenterImpl.getInstance().createOrder(OrderBean(orderBean), null) // 生成新的 OrderBean
        val tableBean = TableBean()
        tableBean.dinnerTableEntity = posTable
        // Changes the caller's posTable object itself, not a copy.
        posTable?.tableCustomerNumber = onlineOrderDetail?.customerSize ?: 1
        tableBean.orderBean = createdOrder
        return tableBean
    }

    /**生成本地提交的数据内容
     * @param onlineOrderDetail Online订单详情
     * @param  orderBean 订单Pos Bean
     * @param  posDinnerTableEntity Pos中的餐桌信息
     * @param  resultBlock 扫码单内容转换结果回调
     */
    private suspend fun editTableOrder(onlineOrderDetail: OnlineOrderDetail,
                                           orderBean: OrderBean,
                                           posDinnerTableEntity: DinnerTableEntity,
                                           resultBlock: suspend (tableBean: TableBean, orderListBeans: List<OrderListBean>, lastGoodsNote: String, goodsBeans: List<OrderGoodsBean>) -> Unit) {
        // Existing items are copied first so the new QR items are appended after them in one list.
        val orderListBeans = ArrayList<OrderListBean>()
        // A one-element array serves as a mutable holder for the running maximum sortPrimary while
        // the items are built.
        val currentMaxSortPrimary = IntArray(1)
        val goodsBeans = ArrayList<OrderGoodsBean>()
        for (orderGoodsBean in orderBean.orderInfoBean.list) {
            val item = OrderListBean()
            item.orderGoodsBean = orderGoodsBean
            currentMaxSortPrimary[0] = currentMaxSortPrimary[0].coerceAtLeast(item.orderGoodsBean.sortPrimary)
            // Existing items with saveStatus 1 are also collected separately and passed on as
            // goodsBeans.
            if (orderGoodsBean.saveStatus == 1) {
                goodsBeans.add(orderGoodsBean)
            }
            orderListBeans.add(item)
        }
        // Converts the online order's goods into POS item beans for this order.
        val newOrderGoodsBeans = Oo2PosOrderBeanConverter.getOrderGoodsBeanList(orderBean.orderInfoBean, 0, onlineOrderDetail)
        val createTime = CommonUtil.createTime()
        // New items start 10000 above the highest existing sortPrimary and step by 10000. For
        // example, a maximum of 25000 gives new items 35000, 45000 and so on; an order with no
        // items starts at 10000.
        currentMaxSortPrimary[0] += 10000
        val currentTableBean = posDinnerTableEntity
        for (newOrderGoodsBean in newOrderGoodsBeans) {
            val item = OrderListBean()
            newOrderGoodsBean.time = createTime
            // Mobiles of four or more characters are masked to their last four, so 5550123 becomes
            // QR***0123; shorter mobiles are used whole, and a null mobile gives QR***.
            if (onlineOrderDetail.mobile?.length ?: 0 >= 4) {
                onlineOrderDetail.mobile?.let {
                    val lastFourDigits: String = it.substring(it.length - 4, it.length)
                    setMealSendOperator(newOrderGoodsBean, "QR***$lastFourDigits")
                }
            } else {
                setMealSendOperator(newOrderGoodsBean, "QR***${onlineOrderDetail.mobile ?: ""}")
            }
            item.orderGoodsBean = newOrderGoodsBean
            newOrderGoodsBean.sortPrimary = currentMaxSortPrimary[0]
            newOrderGoodsBean.sortSecondary = 1000
            currentMaxSortPrimary[0] = currentMaxSortPrimary[0] + 10000
            orderListBeans.add(item)
        }
        // The order's updateTime equals the time stamped on each new item.
        orderBean.orderInfoBean.updateTime = createTime
        // The table order's note and the online note are joined with "; " only when both are
        // non-empty. For example, "no ice" and "fast" become "no ice; fast".
        val lastGoodsNote: StringBuilder = StringBuilder("")
        if (!TextUtils.isEmpty(orderBean.note)) lastGoodsNote.append(orderBean.note)
        if (!TextUtils.isEmpty(orderBean.note) && !TextUtils.isEmpty(onlineOrderDetail.note)) lastGoodsNote.append("; ")
        if (!TextUtils.isEmpty(onlineOrderDetail.note)) lastGoodsNote.append(onlineOrderDetail.note)
        // Client name, phone, member card and customer count from the online order overwrite those
        // on the POS order.
        orderBean.orderInfoBean.clientName = onlineOrderDetail.username
        orderBean.orderInfoBean.clientPhoneNum = onlineOrderDetail.mobile
        orderBean.orderInfoBean.memberCardNumber = onlineOrderDetail.bindMemberMobile
        orderBean.orderInfoBean.customerNumber = onlineOrderDetail.customerSize
        currentTableBean.tableCustomerNumber = onlineOrderDetail.customerSize
        currentTableBean.peopleNumber = onlineOrderDetail.dinnerTableEntity?.peopleNumber ?: 1
        val tableBean2: TableBean = TableBean()
        tableBean2.dinnerTableEntity = currentTableBean
        tableBean2.orderBean = orderBean
        // The callback receives the combined table, the full item list, the merged note and the
        // saved items, and runs inside this suspend call.
        resultBlock(tableBean2, orderListBeans, lastGoodsNote.toString(), goodsBeans)
    }

    /**Online中获送餐的信息扩展到OrderGoodsBean
     * @param orderGoodsBean 点餐的商品信息实体
     * @param operatorName 送餐人姓名
     */
    private fun setMealSendOperator(orderGoodsBean: OrderGoodsBean, operatorName: String) {
        // Existing extInfo JSON is parsed first so its other fields survive; only the meal send
        // operator name is replaced before it is written back.
        val itemExtInfo: OrderItemEntity.ItemExtInfo = if (TextUtils.isEmpty(orderGoodsBean.extInfo)) {
            OrderItemEntity.ItemExtInfo()
        } else {
            GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
        }
        itemExtInfo.mealSendOperatorName = operatorName
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    /**根据在线订单详情，更新orderBean，保存到数据库，提交云端等业务
     * @param taskParam Qr转Pos任务
     * @param  orderBean 订单Pos Bean
     * @param  posDinnerTableEntity Pos中的餐桌信息
     * @param onlineOrderDetail Online订单详情
     */
    private suspend fun commitQrOrder(taskParam: Qr2PosConvertParam<*>,
                                  onlineOrderDetail: OnlineOrderDetail,
                                  orderBean: OrderBean,
                                  posDinnerTableEntity: DinnerTableEntity){
        // When an earlier attempt already submitted locally, only the cloud notification is
        // repeated, so a retry does not create a second local order.
        if(taskParam.isCommitLocalServer){// 已提交过 LocalServer, 只通知云端结果
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 已提交过LocalServer, 不再重复提交, 通知 云端结果 : 开始", isOO = true))
            val notifyQrOrderCloudResult = qr2PosModel.notifyQrOrderResult(ReqQROrderSendBody(onlineOrderDetail.orderId, orderBean.orderId ?: "", taskParam.receiveStatus, 2, ""))
            if (notifyQrOrderCloudResult.code == 200) {//////////////////////////////// 提交云端成功
                qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 成功 通知 云端成功 : 成功 , receiveStatus= " + taskParam.receiveStatus, isOO = true))
                val delaySendEvent = DelaySendEvent()
                delaySendEvent.orderBean = orderBean
                // The event is posted on the event bus scope of the activity current at that
                // moment.
                EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(delaySendEvent)
                return
            }
            qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 成功 通知 云端成功 : 失败", isOO = true))
            // A failed notification is retried with receiveStatus 13 in the body, not the task's
            // own receiveStatus.
            val reqQROrderSendBody = ReqQROrderSendBody(onlineOrderDetail.orderId, orderBean.orderId ?: "", 13, 2, "")
            throw QrRetryTaskException("qr扫码单 提交云端失败", reqQROrderSendBody)
        } else {// 转换后提交到 LocalServer
            editTableOrder(onlineOrderDetail, orderBean, posDinnerTableEntity) { tableBean, orderListBeans, lastGoodsNote, goodsBeans ->
                val goodsMealIds = onlineOrderDetail.orderMealInfoVOList.map { it.mealId }
                if (goodsMealIds.isNotEmpty()) {
                    qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单  获取商品菜单ID列表: 开始", isOO = false))
                    val (goodsMenuIdList, errorMsgGoodsMenuIdList) = qr2PosModel.getGoodsMenuIdList(goodsMealIds.toMutableList())
                    LogUtil.w(qr2PosModel.TAG, " " + GsonUtil.jsonToString(goodsMenuIdList) + ", \n errorMsgGoodsMenuIdList: " + errorMsgGoodsMenuIdList)
                    // A null or empty map from the lookup is retryable, and
                    // errorMsgGoodsMenuIdList is logged with it.
                    if (goodsMenuIdList == null || goodsMenuIdList.isEmpty()) {
                        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 将pos商品菜单ID 赋给 Goods : 失败, " + errorMsgGoodsMenuIdList, isOO = false))
                        val reqQROrderSendBody = ReqQROrderSendBody(onlineOrderDetail.orderId, orderBean.orderId ?: "", 13, 2, "")
                        throw QrRetryTaskException("将pos商品菜单ID 赋给 Goods", reqQROrderSendBody)
                    }
                    // Each key is matched against goodsId, and only the first matching list item
                    // and the first matching saved item receive the menu id.
                    for ((key, value) in goodsMenuIdList) {
                        val firstOrNull = orderListBeans.firstOrNull { it.orderGoodsBean.goodsId == key }
                        firstOrNull?.orderGoodsBean?.topMenuId = value
                        firstOrNull?.orderProductBean?.menuId = value
                        goodsBeans.firstOrNull { it.goodsId == key }?.topMenuId = value
                    }
                    qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 将pos商品菜单ID 赋给 Goods : 成功", isOO = false))
                }
                qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 QR订单数据转入桌台单 : 成功, 数据提交到 LocalServer: 开始", isOO = true))
                // An empty message in the result means the local submit succeeded.
                val  placeOrdrResult  = qr2PosModel.placeOrSaveOrder(uuidQueue, tableBean, orderListBeans, lastGoodsNote, goodsBeans, onlineOrderDetail.orderId)
                val  networkResultMsg = placeOrdrResult.msg
                if (networkResultMsg.isNullOrEmpty()) {
                    // Set before the cloud call, so if notification fails the retry only
                    // re-notifies and does not resubmit.
                    taskParam.isCommitLocalServer = true  //提交到本地服务器一次
                    qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "数据提交到 LocalServer: 成功", isOO = true))
                    qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 成功 通知 云端成功 : 开始", isOO = true))
                    // Reports the orderId returned by the local submit, or an empty string when
                    // the result has no data.
                    val notifyQrOrderCloudResult = qr2PosModel.notifyQrOrderResult(ReqQROrderSendBody(onlineOrderDetail.orderId, placeOrdrResult.data?.orderId ?: "", taskParam.receiveStatus, 2, ""))//发送给云端 Qr订单 提交成功标志
                    if (notifyQrOrderCloudResult.code == 200) {//////////////////////////////// 提交云端成功
                        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 成功 通知 云端成功 : 成功, receiveStatus= " + taskParam.receiveStatus, isOO = true))
                        val delaySendEvent = DelaySendEvent()
                        // The event carries the order returned by the local submit, not the
                        // orderBean that was passed in.
                        delaySendEvent.orderBean = placeOrdrResult.data as OrderBean?
                        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(delaySendEvent)
                    } else {//////////////////////////////// 提交云端失败
                        qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "qr扫码单 成功 通知 云端成功 : 失败", isOO = true))
                        val reqQROrderSendBody = ReqQROrderSendBody(onlineOrderDetail.orderId, orderBean.orderId?:"", 13, 2, "")
                        throw QrRetryTaskException("qr扫码单 提交云端失败", reqQROrderSendBody)
                    }
                } else {
                    qr2PosModel.uploadLog(QrOo2PosConvertLog<Any>(uuidQueue, onlineOrderDetail.orderId, "数据提交到 LocalServer: " + placeOrdrResult.msg, isOO = true))
                    // The local server's message is passed on both as the exception text and in
                    // the cloud body.
                    val reqQROrderSendBody = ReqQROrderSendBody(onlineOrderDetail.orderId, "", 13, 2, placeOrdrResult.msg)
                    throw QrRetryTaskException(placeOrdrResult.msg, reqQROrderSendBody)
                }
            }
        }
    }
}
