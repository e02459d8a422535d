/*
 * Periodically promotes delayed dish items of saved orders once their delay time has passed,
 * writes them and their order back, and sends them on to the kitchen display. startTask loads the
 * candidate items into delayOrderQueue and, when there is work, starts one repeating coroutine
 * that calls checkOrderDelaySendTime every minute. Each pass moves due items from the queue into
 * delayOrderCache, grouped by shop and order; sendOrder then persists each group, hands it to
 * KdsModel and publishes the refreshed order detail. The isExecuting and isNeedRefreshQueue flags,
 * changed under a mutex, keep a single loop running and let later startTask calls ask for a
 * reload. The loop ends once both the queue and the cache are empty.
 */
package com.evrivex.enginelib.managers

import android.util.Log

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.PrintOrderInfoBean
import com.evrivex.enginelib.business.model.FoodStockModel
import com.evrivex.enginelib.business.model.HttpRemoteRequestModel
import com.evrivex.enginelib.business.model.KdsModel
import com.evrivex.enginelib.business.model.OrderExtPickupModel
import com.evrivex.enginelib.business.model.OrderModel
import com.evrivex.enginelib.business.model.refactor.GoodsItemProcessor
import com.evrivex.enginelib.business.model.refactor.OrderExtInfoProcessor
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.gen.SkuEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

import java.math.BigDecimal
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 延迟下单管理类单例
 * 使用协程做轮询 检查已保存 && 到达自动下单时间 -> 待下单
 * 轮询到的订单实体 -> 更新订单实体中的商品实体
 *
 * 到达自动下单时间 - 执行下单
 * 下单成功后续处理
 */
class OrderDelaySendManager private constructor() {
    companion object {
        const val TAG = "OrderDelaySendManager"

        /**
         * One minute between passes of the check loop; the same wait is used after a pass throws.
         */
        private const val CHECK_INTERVAL_MS = 60 * 1000L

        /**
         * One shared instance, created under a lock on the first getInstance call, so the queue,
         * cache and flags are shared by the whole process.
         */
        private val sInstance: OrderDelaySendManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OrderDelaySendManager()
        }

        fun getInstance(): OrderDelaySendManager = sInstance
    }

    // 缓存
    internal val delayOrderCache: MutableMap<String, OrderDelaySend> = mutableMapOf()

    // 待检查列表
    internal val delayOrderQueue: LinkedList<OrderItemEntity> = LinkedList()

    /**
     * Background scope on the IO dispatcher; the SupervisorJob keeps a failing child from
     * cancelling the scope, and the handler only logs exceptions that escape a coroutine.
     */
    private val scope by lazy {
        val parentScope = Dispatchers.IO + SupervisorJob()
        CoroutineScope(parentScope + CoroutineExceptionHandler { _, throwable ->
            Log.e(TAG, "Unhandled exception: ${throwable.message}", throwable)
        })
    }

    // 替换时取消旧的检查任务
    private var checkJob: Job? = null
        set(value) {
            // Assigning a new job cancels the one it replaces, and assigning null in stopTask also
            // cancels whatever job is held, so at most one loop is kept here.
            field?.cancel()
            field = value
        }

    /**
     * Stays true from the moment startTask claims the work until the loop drains or stopTask runs;
     * while it is true, further startTask calls only set isNeedRefreshQueue.
     */
    @Volatile
    internal var isExecuting = false

    // 是否实时刷新列表 - 状态同步
    @Volatile
    internal var isNeedRefreshQueue = false

    private val orderModel by lazy { OrderModel() }
    /**
     * Guards the changes to isExecuting and isNeedRefreshQueue; it is not held while orders are
     * checked or sent.
     */
    private val mutex = Mutex()

    /**
     * 开始对延迟订单进行检查
     * 检查是否符合下单条件 && 距离下单时间
     */
    fun startTask() {
        // Fast path without the lock: if a run is already in progress, this request becomes a
        // queue reload on the next pass instead of a second loop.
        Log.d(TAG, "===========")
        Log.d(TAG, "startTask")

        // 先检查是否已经在执行，如果是则提前退出
        if (isExecuting) {
            isNeedRefreshQueue = true
            return
        }

        // Two callers can both pass the unlocked check, so the flag is read again under the mutex;
        // only the first to get the lock sets isExecuting, and the other turns into a refresh
        // request.
        scope.launch {
            // 使用互斥锁保护关键区域
            mutex.withLock {
                // 再次检查（双重检查模式）
                if (isExecuting) {
                    Log.d(TAG, "正在执行")
                    isNeedRefreshQueue = true
                    return@launch
                }
                isExecuting = true
                Log.d(TAG, "isExecuting")
            }
            try {
                // The queue is rebuilt from the database before deciding whether a loop is needed;
                // the cache is not cleared, so groups left from a failed send also keep the loop
                // alive.
                getDelayOrderItemList()
                Log.d(TAG, "Queue : ${delayOrderQueue.size}")
                Log.d(TAG, "Cache : ${delayOrderCache.size}")

                if (delayOrderQueue.isNotEmpty() || delayOrderCache.isNotEmpty()) {
                    // A loop is started only if none is active; otherwise this launch just returns
                    // and leaves isExecuting true for the running loop to reset.
                    if (checkJob == null || checkJob?.isActive == false) {
                        checkJob = scope.launch {
                            while (isActive) {
                                try {
                                    checkOrderDelaySendTime()
                                    // With nothing left to promote or send, the flags are cleared
                                    // under the lock so the next startTask can begin a fresh run.
                                    if (delayOrderQueue.isEmpty() && delayOrderCache.isEmpty()) {
                                        mutex.withLock {
                                            isExecuting = false
                                            isNeedRefreshQueue = false
                                        }
                                        return@launch
                                    }
                                    delay(CHECK_INTERVAL_MS)
                                } catch (e: CancellationException) {
                                    // Cancellation is rethrown so that cancel() from the setter or
                                    // stopTask really ends the loop; any other error is logged,
                                    // and the loop tries again after the normal interval.
                                    throw e
                                } catch (e: Exception) {
                                    Log.e(TAG, "检查延迟下单时发生错误: ${e.message}", e)
                                    delay(CHECK_INTERVAL_MS)
                                }
                            }
                        }
                    }
                    // isExecuting is left true here; from now on the loop owns the run.
                    return@launch
                }

                // 退出时都重置状态
                mutex.withLock {
                    // Nothing was pending after the load, so the run ends at once and the flags
                    // are cleared for the next caller.
                    isExecuting = false
                    isNeedRefreshQueue = false
                }
                Log.d(TAG, "stopTask")
                Log.d(TAG, "===========")
            } catch (e: Exception) {
                // A failure while loading also releases the flags; otherwise every later startTask
                // would only set isNeedRefreshQueue and never launch.
                Log.e(TAG, "启动任务时发生错误: ${e.message}", e)
                mutex.withLock {
                    isExecuting = false
                    isNeedRefreshQueue = false
                }
            }
        }
    }

    /**
     * 停止对延迟订单的检查
     * 取消所有检查任务
     */
    private suspend fun stopTask() = withContext(Dispatchers.IO) {
        // The pending refresh request is read and every flag is cleared in one locked step, so a
        // startTask that arrived during the drain is not lost: it is replayed after the lock is
        // released.
        val restart = mutex.withLock {
            val pending = isNeedRefreshQueue
            checkJob?.cancel()
            checkJob = null
            isExecuting = false
            isNeedRefreshQueue = false
            Log.d(TAG, "stopTask")
            Log.d(TAG, "===========")
            pending
        }
        if (restart) {
            startTask()
        }
    }

    /**
     * 获取所有待检查订单
     */
    private suspend fun getDelayOrderItemList() = withContext(Dispatchers.IO) {
        // The queue is rebuilt from scratch; only items with dishType 0 are added, and an oPId
        // already queued is skipped. Due time is not checked here, because checkDelayOrder decides
        // that.
        delayOrderQueue.clear()
        val orderInEntityList = orderModel.queryOrderItemEntityList()
        orderInEntityList.forEach {
            val findOrder = delayOrderQueue.find { order ->
                order.oPId == it.oPId
            }
            if (findOrder == null && it.dishType.toInt() == 0) {
                delayOrderQueue.add(it)
            }
        }
    }

    /**
     * 检查待检测的订单
     */
    internal suspend fun checkOrderDelaySendTime() = withContext(Dispatchers.IO) {
        // A refresh request from startTask is used up here, so items saved after the loop began
        // are picked up on this pass instead of waiting for a new run.
        if (isNeedRefreshQueue) {
            isNeedRefreshQueue = false
            getDelayOrderItemList()
            Log.d(TAG, "refresh Queue :  ${delayOrderQueue.size}")
        }

        Log.d(TAG, "check num : ${delayOrderQueue.size}")

        // Due items are moved into the cache first and sent in the same pass, so an item goes out
        // at most one interval after its delay time.
        checkDelayOrder()

        Log.d(TAG, "Send Cache num : ${delayOrderCache.size}")

        sendOrder()

        Log.d(TAG, "Queue : ${delayOrderQueue.size}")
        Log.d(TAG, "Cache : ${delayOrderCache.size}")
        // When the queue and cache are both empty, the run ends through stopTask; otherwise the
        // loop sleeps and runs another pass.
        if (delayOrderQueue.isEmpty() && delayOrderCache.isEmpty()) {
            stopTask()
        } else {
            Log.d(TAG, "wait next")
            Log.d(TAG, "===========")
        }
    }

    /**
     * 检查延迟下单
     * 当前时间 >= 待下单时间
     * 更新订单实体对应的商品实体
     */
    private suspend fun checkDelayOrder() = withContext(Dispatchers.IO) {
        val iterator = delayOrderQueue.iterator()
        val currentTime = CommonUtil.createTime()
        while (iterator.hasNext()) {
            val orderInEntity = iterator.next()
            Log.d(TAG, "checkDelayOrder start")
            // An item is due when delaySendTime is above 0 and the wall clock in milliseconds has
            // reached it; for example, 5000 against a current 6000 is due, and 0 is never due. If
            // its order row is missing, the item stays queued and is tested again on the next
            // pass.
            if (orderInEntity.delaySendTime > 0 && System.currentTimeMillis() >= orderInEntity.delaySendTime) {
                Log.d(TAG, "checkDelayOrder find")

                val orderEntity = orderModel.queryOrderEntity(orderInEntity.shopId, orderInEntity.orderId)
                if (orderEntity != null) {
                    // Clearing saveStatus and delaySendTime turns the item into an ordinary sent
                    // item once it is written; both item timestamps are set to the promotion time.
                    orderInEntity.saveStatus = 0
                    orderInEntity.delaySendTime = 0
                    // 状态修改时间
                    orderInEntity.terminalUpdatedAt = currentTime
                    orderInEntity.terminalCreatedAt = currentTime
                    // If the ext info cannot be read or serialized, the item still goes out
                    // without the isDelayed mark.
                    try {
                        val orderInExtInfoJson = orderInEntity.extInfoJson
                        orderInExtInfoJson.isDelayed = true
                        orderInEntity.extInfo = GsonUtil.jsonToString(orderInExtInfoJson)
                    } catch (e: Exception) {
                    }
                    // 订单相关时间
                    orderEntity.terminalUpdatedAt = currentTime

                    // Items are grouped per order under shopId + "_" + orderId; for example, shop
                    // "A" with order "7" gives "A_7". A later due item of the same order joins
                    // that group and reuses the order entity that was loaded first.
                    val delayOrder = delayOrderCache[orderInEntity.shopId + "_" + orderInEntity.orderId] ?: OrderDelaySend(
                        shopId = orderInEntity.shopId,
                        orderId = orderInEntity.orderId,
                        orderEntity = orderEntity
                    )
                    delayOrder.orderInEntityList.add(orderInEntity)
                    delayOrderCache[orderInEntity.shopId + "_" + orderInEntity.orderId] = delayOrder

                    // The item leaves the queue only after it sits in the cache, so it is not
                    // tested again while its send is pending.
                    iterator.remove()

                    Log.d(TAG, "checkDelayOrder replace success")
                }
            }
        }
    }

    /**
     * 下单
     */
    private suspend fun sendOrder() = withContext(Dispatchers.IO) {
        Log.d(TAG, "sendOrder - start")
        if (delayOrderCache.isNotEmpty()) {
            var shopId = ""
            val iterator = delayOrderCache.iterator()
            while (iterator.hasNext()) {
                val delayOrderSend = iterator.next().value
                if (delayOrderSend != null) {
                    val orderEntity = delayOrderSend.orderEntity

                    if (shopId.isEmpty()) {
                        shopId = orderEntity.shopId
                    }

                    var orderInUpdateSuccess = false

                    // 更新成功的商品列表
                    val orderInEntityList = mutableListOf<OrderItemEntity>()
                    val orderAttrItemEntityList = mutableListOf<OrderAttrItemEntity>()

                    val localOrderInList = delayOrderSend.orderInEntityList
                    val orderInListIterator = localOrderInList.iterator()
                    while (orderInListIterator.hasNext()) {
                        val orderInEntity = orderInListIterator.next()
                        // Each item is written on its own; saved items move into the local lists
                        // together with their attribute rows and leave the group, while an item
                        // that failed stays for the next pass.
                        val updateSuccess = orderModel.updateOrderItemEntity(orderInEntity)
                        if (updateSuccess) {
                            orderInUpdateSuccess = true
                            orderInEntityList.add(orderInEntity)
                            // 同步相关属性
                            val orderAttrItemEntityListTemp = orderModel.queryOrderItemAttrEntityList(orderInEntity.oPId)
                            orderAttrItemEntityList.addAll(orderAttrItemEntityListTemp)
                            orderInListIterator.remove()
                        }
                    }

                    // The order is written only if at least one item was saved in this pass;
                    // otherwise the whole group waits for the next pass.
                    if (orderInUpdateSuccess) {
                        // Ext info is processed before the order row is written, and the pickup
                        // model it returns is saved only if that write succeeds.
                        val orderExtPickupModel = OrderExtInfoProcessor().processOrderExtInfo(
                            orderEntity,
                            false,
                            false
                        )
                        val orderUpdateSuccess = orderModel.updateOrderEntity(orderEntity)
                        if (orderUpdateSuccess) {
                            if (orderExtPickupModel != null) {
                                OrderExtPickupModel.model.save(orderExtPickupModel)
                            }

                            // The detail is read after the writes, then the saved items and
                            // attributes go to the kitchen display before listeners are notified.
                            val orderInfoBean = orderModel.getDetailOrderInfo(orderEntity.shopId, orderEntity.orderId)

                            // 有下单的商品 送出厨房
                            KdsModel.model.initOrderProcessing(orderEntity, true, orderInEntityList, orderAttrItemEntityList)

                            Log.d(TAG, "sendOrder - successes")
                            notifyResult(orderInfoBean)

                            // The group leaves the cache only after the order write has succeeded
                            // and the kitchen and listeners have been told.
                            iterator.remove()
                        } else {
                            // If the order write fails, the items saved in this pass are put back
                            // into the group, so the next pass writes them and the order again.
                            localOrderInList.addAll(orderInEntityList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds count units and the given weight to the running SaleInfo for skuId; a weight that is
     * null or not a number counts as zero.
     */
    private fun getSkuSaleMap(map: MutableMap<String, GoodsItemProcessor.SaleInfo>?, skuId: String, count: Long, goodsWeight: String?) {
        val saleInfoMap = map ?: HashMap()
        // 商品Sku售卖量
        val saleInfo = saleInfoMap[skuId] ?: GoodsItemProcessor.SaleInfo()
        saleInfoMap[skuId] = saleInfo.plus(GoodsItemProcessor.SaleInfo(count, goodsWeight?.toBigDecimalOrNull() ?: BigDecimal.ZERO))
    }

    /**
     * Loads the SKU rows for the map's keys in one query; a SKU whose status is not 3 only has its
     * sales raised, while a status 3 SKU changes only if its stock covers the amount, and then its
     * stock is reduced and a server stock record is built.
     */
    private fun dealGoodSkuStock(needSendOrderSkuIds: HashMap<String, GoodsItemProcessor.SaleInfo>, shopId: String) {
        val skuList = EngineHelper.getInstance().getDaoSession()
            .getSkuEntityDao()
            .queryBuilder()
            .where(SkuEntityDao.Properties.SkuId.`in`(needSendOrderSkuIds.keys))
            .list()
        val needUpdateGoodsIds = mutableSetOf<String>()
        val currTime = CommonUtil.createTime()
        if (skuList != null && skuList.isNotEmpty()) {
            // 更新 - 服务器库存
            val foodStockModels: MutableList<FoodStockModel> = mutableListOf()
            skuList.forEach { sku ->
                if (needSendOrderSkuIds.containsKey(sku.skuId)) {
                    val orderBuySkuInfo = needSendOrderSkuIds[sku.skuId] ?: GoodsItemProcessor.SaleInfo()
                    // With repertoryNumType 1, the amount is the summed weight (for example, 1.5);
                    // otherwise it is the unit count (for example, 3).
                    val orderBuyNum = if (sku.repertoryNumType == 1) {
                        orderBuySkuInfo.weight
                    } else {
                        BigDecimal.valueOf(orderBuySkuInfo.quality)
                    }
                    if (sku.status.toInt() != 3) {
                        sku.sales += orderBuySkuInfo.quality
                        sku.isUpdated = 1
                        sku.terminalUpdatedAt = currTime
                    } else if (sku.status.toInt() == 3 &&
                        sku.fetchStockNum() >= orderBuyNum
                    ) {
                        // 售卖量
                        sku.sales += orderBuySkuInfo.quality
                        // 售卖 - 当前库存
                        val calcStockNum = sku.fetchStockNum() - orderBuyNum
                        // For example, a stock of 5 and an amount of 2 leave 3; a stock of 1 with
                        // an amount of 2 fails the check above, so that SKU keeps its stock and
                        // sales.
                        sku.modifyStockNum(calcStockNum)
                        if (sku.fetchStockNum() < BigDecimal.ZERO) {
                            sku.modifyStockNum(0L)
                        }
                        needUpdateGoodsIds.add(sku.goodsId)
                        OrderModel().generalServerFoodStock(shopId, sku.goodsId, sku.skuId, sku, foodStockModels)
                        sku.isUpdated = 1
                        sku.terminalUpdatedAt = currTime
                    }
                }
            }
            // All loaded SKUs are written back in one transaction, including those that neither
            // branch changed.
            EngineHelper.getInstance().getDaoSession()
                .getSkuEntityDao()
                .insertOrReplaceInTx(skuList)

            // 更新 服务器库存数据
            if (foodStockModels.isNotEmpty()) {
                // The server and goods-list listeners are told only when at least one status 3 SKU
                // was reduced.
                HttpRemoteRequestModel.updateFoodStock(foodStockModels)
                val needUpdateGoods = OrderModel().queryGoodsByGoodsId(needUpdateGoodsIds)
                if (!needUpdateGoods.isNullOrEmpty()) {
                    DataMapper.getInstance().changeAll(Constant.INT_GOODS_LIST, needUpdateGoods)
                }
            }
        }
    }

    private fun notifyResult(orderInfoBean: OrderInfoBean?) {
        Log.d(TAG, "notifyResult - start")
        // Without a detail bean there is nothing to publish.
        if (orderInfoBean == null) {
            return
        }
        val printOrderInfoBean = PrintOrderInfoBean()
        printOrderInfoBean.type = 4
        printOrderInfoBean.orderInfoBean = orderInfoBean

        val openMap = HashMap<String, Any?>()
        openMap["延迟菜通知下单"] = "延迟菜通知下单"
        openMap["orderId"] = orderInfoBean.orderId
        openMap["orderNo"] = orderInfoBean.orderNo
        // Records the delayed send in the log report, with the order id and order number as JSON.
        LogReport.i(
            LogModuleEnum.OTHER.descriptionZh,
            LogModuleEnum.OTHER.descriptionEn,
            GsonUtil.jsonToString(openMap),
            LogModuleEnum.OTHER
        )

        // Pushes the detail to the detail and flush channels, signals an order change with no
        // payload, and tells the kitchen display model which order changed.
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_DETAIL, printOrderInfoBean)
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_FLUSH, printOrderInfoBean)
        DataMapper.getInstance().changeAll(Constant.INT_ORDER_CHANGE, null)
        KdsModel.model.notifyChange(orderInfoBean.orderId)
        Log.d(TAG, "notifyResult - success")
    }
}
