/*
 * Loads online and POS card payment records in parallel and logs the arrival of each. Then,
 * holding updateMutex, it stores both lists in the model caches and publishes their combination to
 * creditCardPageDataState. Both requests start before either is awaited, so the total wait is
 * roughly the slower of the two. Because they run inside coroutineScope, a failure in one cancels
 * the other and is rethrown to the caller. The POS query swaps the staff filter for userId, where
 * "0" clears it.
 */
package com.evrivex.order.online.control.model

import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl
import com.google.gson.Gson
import java.util.HashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * 查询全部支付记录
 */
internal suspend fun OnlinePRModel.queryAllPaymentRecord(
    mvpPresent: OrderManagerCreditCardPresentImpl, userId: String
) = coroutineScope {
    // 开启两个并行coroutine，分别获取在线支付和刷卡支付数据
    val ooDeferredDeferredDeferred = async {
        getOOPaymentRecord(requestBody)
    }
    val posDeferredDeferredDeferred = async {
        queryPosCardPaymentRecord(mvpPresent, userId)
    }
    
    // Awaiting the online result first only fixes the order of the log lines; the POS request
    // keeps running meanwhile.
    val ooPaymentRecordList = ooDeferredDeferredDeferred.await()

    // The log entry names the cached account, not the userId argument used for the POS query.
    val ooAutoDeviceFlowMap = HashMap<String, Any?>().apply {
        put("userId", CacheModel.getAccountInfo().userId)
        put("userName", CacheModel.getAccountInfo().username)
        put("note", "CREDIT CARD 页面请求数据online数据")
    }
    LogReport.i(
        LogModuleEnum.ORDER.descriptionZh,
        LogModuleEnum.ORDER.descriptionEn,
        Gson().toJson(ooAutoDeviceFlowMap),
        LogModuleEnum.ORDER
    )

    val posPaymentRecordList = posDeferredDeferredDeferred.await()

    val posAutoDeviceFlowMap = HashMap<String, Any?>().apply {
        put("userId", CacheModel.getAccountInfo().userId)
        put("userName", CacheModel.getAccountInfo().username)
        put("note", "CREDIT CARD 页面请求数据station数据")
    }
    LogReport.i(
        LogModuleEnum.ORDER.descriptionZh,
        LogModuleEnum.ORDER.descriptionEn,
        Gson().toJson(posAutoDeviceFlowMap),
        LogModuleEnum.ORDER
    )

    // 在mutex锁保护下更新缓存
    updateMutex.withLock {
        // 更新缓存online数据
        this@queryAllPaymentRecord.ooPaymentListCache = ooPaymentRecordList
        // 更新缓存station数据
        this@queryAllPaymentRecord.posPaymentListCache = posPaymentRecordList

        // The cache writes and the combine happen in one locked block, so another holder of
        // updateMutex never sees one cache replaced without the other.
        creditCardPageDataState.value = combinePaymentRecordList(
            this@queryAllPaymentRecord.ooPaymentListCache, this@queryAllPaymentRecord.posPaymentListCache
        )
    }
}

/**
 * 查询POS刷卡支付记录：按当前查询条件，员工换成 [userId]（"0" 表示全部员工）
 */
internal suspend fun OnlinePRModel.queryPosCardPaymentRecord(
    mvpPresent: OrderManagerCreditCardPresentImpl, userId: String
): List<PaymentRecordCompact> =
    getPosCardPaymentRecord(mvpPresent, requestBody.copy(userId = if (userId == "0") null else userId))
