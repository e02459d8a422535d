/*
 * Loads credit-card payment records from two sources, the HTTP service for OO orders and the
 * presenter's time-range query for POS records, then merges them into one sorted list with summed
 * totals and publishes it to creditCardPageDataState. queryAllPaymentRecord stores the page filter
 * in requestBody, runs both fetches in parallel on viewModelScope, and writes both caches before
 * publishing. queryOOPaymentRecord, run after a batch tip adjustment, refetches only the OO list
 * and pairs it with the cached POS list. Callback-style APIs are turned into suspend calls by
 * handing a continuation to the result handlers, and queryUnBatchPaymentRecords reuses the same
 * fetch and merge over a wider window to build batch statistics.
 */
package com.evrivex.order.online.control.model

import androidx.lifecycle.viewModelScope
import com.evrivex.common.model.SimplePaymentRecord
import com.evrivex.enginelib.business.bean.BatchTodayInfoBean
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.util.time.getStartTime
import com.evrivex.order.common.util.time.TimeTools
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.callback.normalDeal
import com.evrivex.order.http.callback.silenceDeal
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.CreditCardPageData
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.online.control.transfer.http.request.ReqAdjustPaymentTip
import com.evrivex.order.online.control.transfer.http.request.ReqCardPaymentRecord
import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl
import com.evrivex.order.utils.payment.PlatformType
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Every background job here runs in viewModelScope, so pending queries are cancelled when this
 * ViewModel is cleared.
 */
class OnlinePRModel : BaseHttpModel() {

    /**
     * Only queryAllPaymentRecord takes this lock, around writing both caches and publishing the
     * merged page.
     */
    internal val updateMutex = Mutex()

    // 缓存的订单OO支付记录列表
    internal var ooPaymentListCache: List<PaymentRecordCompact> = listOf()

    // 缓存的订单POS支付记录列表
    internal var posPaymentListCache: List<PaymentRecordCompact> = listOf()

    /**
     * Holds the default CreditCardPageData until the first query completes, and after that is
     * replaced as a whole each time.
     */
    val creditCardPageDataState = MutableStateFlow<CreditCardPageData>(CreditCardPageData())

    val isQueryingCreditCardPaymentRecord = MutableStateFlow(false)
    /**
     * Counts queryAllPaymentRecord calls still in flight, so the flag clears only when the last
     * one ends: with two overlapping calls the count goes 1, 2, then 1 (flag stays true), then 0
     * (flag false).
     */
    private val creditCardQueryPendingCount = AtomicInteger(0)

    /**
     * Shared page filter: queryAllPaymentRecord rewrites it and queryOOPaymentRecord reads it, so
     * a refresh after a tip adjustment repeats the last page query; merchantId is taken once, when
     * the model is built.
     */
    internal var requestBody = ReqCardPaymentRecord(
        userId = "",
        merchantId = OnlineModule.getMerchantId()
    )

/**
     * Suspend: 查询OO单的支付凭证（异步）
     */
    suspend fun queryOOSimplePaymentRecordSuspend(startTime: Long): List<SimplePaymentRecord> =
        suspendCoroutine { continuation ->
            try {
                // The try/catch only covers exceptions thrown while the request is being set up,
                // and turns them into an empty result instead of a failed coroutine.
                launchHttp {
                    // Handlers run on the main thread because of observeOn, while the request
                    // itself runs on the IO scheduler.
                    apiService.queryOOSimplePaymentRecord(OnlineModule.getMerchantId(), startTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            QueryOoSimplePaymentRecordSuccess(continuation),
                            QueryOoSimplePaymentRecordError(continuation)
                        )
                }
            } catch (e: Exception) {
                // Resuming with an empty list lets callers go on as if no records were found.
                LogUtils.e("AutoVoidFlow", "[OnlinePRModel] queryOOSimplePaymentRecordSuspend error: ${e.message}")
                continuation.resume(emptyList())
            }
        }

    /**
     * 分步操作: 订单OO刷卡支付记录
     */
    internal suspend fun getOOPaymentRecord(req: ReqCardPaymentRecord): List<PaymentRecordCompact> =
        suspendCoroutine { ctx ->
            launchHttp {
                // Any request error resumes with an empty list and the exception is dropped, so a
                // failed OO fetch leaves the page showing only POS records.
                apiService.getCardPaymentRecord(req)
                    .subscribe(
                        OOPaymentRecordResultHandler(ctx),
                        { exception ->
                            ctx.resume(listOf())
                        }
                    )
            }
        }

    /**
     * 分步操作: 订单POS刷卡支付记录
     */
    internal suspend fun getPosCardPaymentRecord(
        presenter: OrderManagerCreditCardPresentImpl,
        req: ReqCardPaymentRecord
    ): List<PaymentRecordCompact> = suspendCoroutine { ctx ->
        presenter.queryCreditCardRecordByTime(
            req.startTime,
            req.endTime,
            req.userId,
            req.batch,
            req.searchText ?: "",
            PosCardPaymentRecordHandler(ctx, req)
        )
    }

/**
     * 分步操作: 汇总显示
     */
    fun queryAllPaymentRecord(
        presenter: OrderManagerCreditCardPresentImpl,
        tipType: Int,
        start: Long,
        end: Long,
        userId: String,
        batch: Long,
        search: String
    ) {

        // copy is called with positional arguments, which follow the order of
        // ReqCardPaymentRecord's primary constructor, so reordering its properties would shift
        // these values; a userId of "0" is sent as null.
        requestBody = requestBody.copy(
            tipType,
            if (userId == "0") null else userId,
            search,
            start,
            end,
            batch
        )

        // Report entry marking the start of a page load, serialized with Gson and tagged with the
        // current account.
        val map = hashMapOf<String, String>()
        map["userId"] = CacheModel.getAccountInfo().userId
        map["userName"] = CacheModel.getAccountInfo().username
        map["note"] = "CREDIT CARD 页面请求数据开始"

        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            content = Gson().toJson(map),
            moduleEnum = LogModuleEnum.ORDER
        )

        // Both steps run before launching, so the flag is already true when this method returns.
        creditCardQueryPendingCount.incrementAndGet()
        isQueryingCreditCardPaymentRecord.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // coroutineScope makes a failure in one fetch cancel the other and reach the
                // finally block below.
                coroutineScope {
                    // OO和POS的支付记录并行查询
                    val ooDeferred = async { getOOPaymentRecord(requestBody) }
                    val posDeferred = async { getPosCardPaymentRecord(presenter, requestBody) }
                    // Both fetches are already running, so awaiting OO first does not delay POS.
                    val ooList = ooDeferred.await()
                    val posList = posDeferred.await()
                    // Both caches and the published page are updated together under the lock, so
                    // queryAllPaymentRecord calls cannot mix the OO list of one call with the POS
                    // list of another.
                    updateMutex.withLock {
                        ooPaymentListCache = ooList
                        posPaymentListCache = posList
                        val pageData = combinePaymentRecordList(ooPaymentListCache, posPaymentListCache)
                        var oldPayload: CreditCardPageData
                        // The loop retries until the swap succeeds, so pageData always replaces
                        // whatever value is current.
                        do {
                            oldPayload = creditCardPageDataState.value
                        } while (!creditCardPageDataState.compareAndSet(oldPayload, pageData))
                    }
                }
            } finally {
                // Runs on success, failure and cancellation alike, keeping the pending count
                // balanced.
                if (creditCardQueryPendingCount.decrementAndGet() == 0) {
                    isQueryingCreditCardPaymentRecord.value = false
                }
            }

        }
    }

/**
     * 查询云端OO单的支付记录
     */
    private fun queryOOPaymentRecord() {
        // Only the OO list is refetched, with the current requestBody; the POS side reuses
        // posPaymentListCache from the last full query.
        viewModelScope.launch(Dispatchers.IO) {
            ooPaymentListCache = getOOPaymentRecord(requestBody)
            val pageData = combinePaymentRecordList(ooPaymentListCache, posPaymentListCache)
            var oldPayload: CreditCardPageData
            do {
                oldPayload = creditCardPageDataState.value
            } while (!creditCardPageDataState.compareAndSet(oldPayload, pageData))
        }
    }

/**
     * 合并OO订单的支付记录列表和POS订单的支付记录列表
     */
    internal fun combinePaymentRecordList(
        listFormOO: List<PaymentRecordCompact>,
        listFromPos: List<PaymentRecordCompact>
    ): CreditCardPageData {

        // OO records go in first, then POS; sortByDescending is stable, so records with equal
        // payTimestamp keep OO before POS.
        val paymentRecordList: ArrayList<PaymentRecordCompact> = arrayListOf()
        paymentRecordList.addAll(listFormOO)
        paymentRecordList.addAll(listFromPos)

        // 排序
        if (paymentRecordList.size > 1) {
            paymentRecordList.sortByDescending { it.payTimestamp }
        }

        // 数值统计
        var allGTip = BigDecimal.ZERO
        var allCardPrice = BigDecimal.ZERO
        var allTip = BigDecimal.ZERO
        var totalAmount = BigDecimal.ZERO

        // Voided records stay in the list but add nothing to the totals, and refunds subtract: a
        // sale of 10.00 card with a 2.00 tip plus a refund of 3.00 card gives card 7.00 and tip
        // 2.00.
        for (record in paymentRecordList) {
            if (record.isVoid()) { continue }

            if (record.isRefund()) {
                allCardPrice = allCardPrice.subtract(record.cardAmount)
                allGTip = allGTip.subtract(record.gTip)
                allTip = allTip.subtract(record.tipAmount)
                totalAmount = totalAmount.subtract(record.totalAmount)
            } else {
                allCardPrice = allCardPrice.add(record.cardAmount)
                allGTip = allGTip.add(record.gTip)
                allTip = allTip.add(record.tipAmount)
                totalAmount = totalAmount.add(record.totalAmount)
            }
        }

        // BigDecimal.toString keeps the largest scale of the summed values, so 10.00 plus 2.5
        // prints "12.50", and an empty list gives "0".
        val payload = CreditCardPageData(
            allCardPrice.toString(),
            allGTip.toString(),
            allTip.toString(),
            totalAmount.toString(),
            paymentRecordList
        )

        return payload
    }

/**
     * 调整支付凭证的小费
     */
    fun doAdjustTipForBatch(
        recorderId: String,
        newTip: String,
        onSuccess: () -> Unit,
        onFail: ((Throwable) -> Unit)? = null,
    ) {
        // The tip string is converted to cents by dollar2cents before it goes into the request.
        val userInfo = CacheModel.getAccountInfo()
        val reqAdjustPaymentTip = ReqAdjustPaymentTip(
            recorderId,
            OnlineModule.getMerchantId(),
            dollar2cents(newTip),
            userInfo.userId,
            userInfo.username
        )

        // On success the OO list is refreshed in the background and onSuccess runs right away,
        // before the refreshed page has been published.
        normalDeal(
            apiService.adjustPaymentTip(reqAdjustPaymentTip),
            dealWithFail = { ex -> onFail?.invoke(ex) },
            dealWithSuccess = {
                queryOOPaymentRecord()
                onSuccess.invoke()
            }
        )
    }

/**
     * 调整支付凭证的小费
     */
    fun doAdjustTipSimple(
        recorderId: String,
        newTip: String,
        onFail: ((Throwable) -> Unit)? = null,
        onSuccess: () -> Unit,
    ) {
        val userInfo = CacheModel.getAccountInfo()
        val reqAdjustPaymentTip = ReqAdjustPaymentTip(
            recorderId,
            OnlineModule.getMerchantId(),
            dollar2cents(newTip),
            userInfo.userId,
            userInfo.username
        )

        // Unlike doAdjustTipForBatch, success does not refresh the cached lists, so
        // creditCardPageDataState shows the old tip until the next query.
        normalDeal(
            apiService.adjustPaymentTip(reqAdjustPaymentTip),
            dealWithFail = {
                onFail?.invoke(it)
            },
            dealWithSuccess = {
                onSuccess.invoke()
            }
        )
    }

/**
     * 调整支付凭证的小费
     */
    fun doAdjustTipSimpleWithoutLoading(
        recorderId: String,
        newTip: String,
        onFail: ((Throwable) -> Unit)? = null,
        onSuccess: () -> Unit,
    ) {
        val userInfo = CacheModel.getAccountInfo()
        val reqAdjustPaymentTip = ReqAdjustPaymentTip(
            recorderId,
            OnlineModule.getMerchantId(),
            dollar2cents(newTip),
            userInfo.userId,
            userInfo.username
        )

        // Same request as doAdjustTipSimple; the only difference is that it goes through
        // silenceDeal instead of normalDeal.
        silenceDeal(
            apiService.adjustPaymentTip(reqAdjustPaymentTip),
            dealWithFail = {
                onFail?.invoke(it)
            },
            dealWithSuccess = {
                onSuccess.invoke()
            }
        )
    }

/**
     * 线程中查询今日待完成批次的所有支付记录信息
     */
    fun queryUnBatchPaymentRecords(
        presenter: OrderManagerCreditCardPresentImpl,
        callback: (BatchTodayInfoBean) -> Unit
    ) {
        val shopSetting: MerchantSettingEntity? = GlobalDataManger.shopInfoManger.shopSettingEntity
        // With no shop setting loaded the window starts at 0, so every record before the next day
        // is included. The window goes into a copy, so the page's requestBody, which a later
        // queryOOPaymentRecord uses, keeps the page's window.
        val lastAllBatchTime: Long = shopSetting?.allBatchTime ?: 0L
        // 查询小于明天的
        val batchRequest = requestBody.copy(
            startTime = lastAllBatchTime,
            endTime = TimeTools.getNextDayTime()
        )
        // Both fetches use batchRequest and run in parallel, like the page query, but without the
        // pending counter or updateMutex.
        viewModelScope.launch(Dispatchers.IO) {
            val deferredOO: Deferred<List<PaymentRecordCompact>> =
                this.async { getOOPaymentRecord(batchRequest) }
            val deferredPOS: Deferred<List<PaymentRecordCompact>> =
                this.async {
                    getPosCardPaymentRecord(presenter, batchRequest)
                }
            val listOO: List<PaymentRecordCompact> = deferredOO.await()
            val listPOS: List<PaymentRecordCompact> = deferredPOS.await()
            // 用来计算已经过期的单子
            val now = Calendar.getInstance()
            // Records whose payTimestamp is earlier than the value returned by now.getStartTime()
            // are counted as old.
            val todayStartTime = now.getStartTime()
            // The statistics below go over the merged, newest-first list, which still includes
            // voided and refunded records, since only the totals skip voids.
            val paymentRecord = combinePaymentRecordList(listOO, listPOS)
            // 今日之前的支付记录数量
            var oldDateCount = 0
            // 订单数量
            val orderIdLists = HashSet<String>()
            // 没有加小费的数量
            var withoutTip = 0
            // 不要重复添加相同的序列号，可能出现在pax和code单
            val deviceIdSet = HashSet<String>()
            // 支付渠道的设备sn和终端sn
            val listDevice = mutableListOf<PaymentRecordDevice>()
            // 每台pax设备的支付记录数量
            val paxDeviceMap = LinkedHashMap<String, Int>()
            for (record in paymentRecord.paymentRecordList) {
                // A set is used so that an order with several payments counts once.
                orderIdLists.add(record.orderId)
                if (record.payTimestamp < todayStartTime) {
                    oldDateCount++
                }
                // Any record with a zero or negative tip counts here, refunds included.
                if (record.tipAmount <= BigDecimal.ZERO) {
                    withoutTip++
                }
                // The list is newest first, so each serial number's entry comes from its most
                // recent record.
                if (!deviceIdSet.contains(record.cardDeviceSN)) {
                    deviceIdSet.add(record.cardDeviceSN)
                    listDevice.add(
                        PaymentRecordDevice(
                            record.cardDeviceSN,
                            record.paymentPlatformType,
                            record.originReceiveData
                        )
                    )
                } else {
                    // For CODE_PAY duplicates, a stored entry whose data lacks "terminal_sn" takes
                    // the data of a later record that has it, so the device keeps the terminal
                    // serial when any of its records carries one.
                    if (record.paymentPlatformType == PlatformType.CODE_PAY.value) {
                        val device = listDevice.find { it.cardDeviceSn == record.cardDeviceSN }
                        if (device != null && device.originReceiveData != null &&
                            !device.originReceiveData!!.contains("terminal_sn") &&
                            record.originReceiveData != null &&
                            record.originReceiveData!!.contains("terminal_sn")
                        ) {
                            device.originReceiveData = record.originReceiveData
                        }
                    }
                }
                // Only PAX records are counted per device; the LinkedHashMap keeps serial numbers
                // in first-seen (newest-first) order.
                when (record.paymentPlatformType) {
                    PlatformType.PAX.value -> {
                        paxDeviceMap[record.cardDeviceSN] =
                            paxDeviceMap.getOrDefault(record.cardDeviceSN, 0) + 1
                    }
                }
            }

            // The callback is built and invoked on the main thread, with the two counts wrapped in
            // Ref.IntRef as buildBatchTodayInfo takes them.
            withContext(Dispatchers.Main) {
                buildBatchTodayInfo(
                    callback,
                    Ref.IntRef().apply { element = oldDateCount },
                    paymentRecord,
                    lastAllBatchTime,
                    Ref.IntRef().apply { element = withoutTip },
                    orderIdLists,
                    paxDeviceMap,
                    listDevice
                )
            }
        }
    }
}
