/*
 * Backs the credit-card payment screens. It queries card payment records, batch operation logs,
 * today's batch info and unbatched code-pay devices from the content server through
 * SendToContentServer callbacks. It also starts multi-device batch runs on an IO coroutine and
 * turns payment records into printed batch reports. toMultiBatchOpt hands this presenter, a shared
 * result list and the callback to MultiBatchOpt. The internal handleBatchResult appends per-device
 * results to such a list, and saveBatchResultAndCallBack writes an operation log only when at
 * least one device succeeded. For printing, prepareSummaryReportData groups records by card type
 * and by device SN, then computes percentages before appending the total rows.
 */
package com.evrivex.order.order.mvp

import android.content.Context
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.enginelib.business.bean.BatchTodayInfoBean
import com.evrivex.enginelib.business.bean.PaymentDeviceBindBean
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.enginelib.business.bean.enumtype.OperationLogTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentDeviceTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.OperationLogEntity
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.CreditCardPageData
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.order.viewmodel.CreditCardPayRecordBean
import com.evrivex.order.order.viewmodel.CreditCardPrintBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PayLoadingPop
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class OrderManagerCreditCardPresentImpl {

    /**
     * Holds the list from the most recent successful queryCreditCardRecordByTime response. It
     * stays null until one arrives and is overwritten on every success, including with null when
     * the response has no data.
     */
    var cardBean: List<OrderPayRecordEntity>? = null

    internal val TAG = "OrderManagerCreditCardPresentImpl"

    private val lock by lazy { Any() }

    /**
     * 查询信用卡记录
     */
    fun queryCreditCardRecordByTime(
        start: Long,
        end: Long = 0,
        userId: String? = null,
        batchNum: Long = 0,
        searchOrderOrWaiter: String,
        callback: (List<OrderPayRecordEntity>?, String?) -> Unit
    ) {
        // All parameters are sent as strings. With the defaults, end_time is "0", user_id is "0"
        // (a null userId maps to "0") and batch_num is "0".
        val sendParam = HashMap<String, String>()
        sendParam["start_time"] = start.toString()
        sendParam["end_time"] = end.toString()
        sendParam["user_id"] = userId?:"0"
        sendParam["search"] = searchOrderOrWaiter
        sendParam["batch_num"] = batchNum.toString()
        SendToContentServer.sendData(
            "order/query/payment/card",
            sendParam,
            object : NetCallback<ResponseProtocol<List<OrderPayRecordEntity>>> {
                override fun onFail(throwable: Throwable) {
                    // On failure the list is null and the second argument carries the throwable's
                    // message. The callback never receives both a list and an error.
                    callback(null, throwable.message)
                }

                override fun onResult(response: ResponseProtocol<List<OrderPayRecordEntity>>) {
                    // cardBean is updated before the callback runs, so the callback can already
                    // read the new value.
                    cardBean = response.data
                    callback(response.data, null)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 查询结账记录
     */
    fun queryCreditCardBatchByTime(
        start: Long,
        end: Long = 0,
        callback: (List<OperationLogEntity>?, String?) -> Unit
    ) {
        // The type is ALL_BATCH, and the two empty strings leave the other filters blank, so the
        // only narrowing is the start/end time range.
        SendToContentServer.getOperationLogList(
            OperationLogTypeEnum.ALL_BATCH.type,
            start,
            end,
            "",
            "",
            object : NetCallback<ResponseProtocol<List<OperationLogEntity>>> {
                override fun onFail(throwable: Throwable) {
                    callback(null, throwable.message)
                }

                override fun onResult(response: ResponseProtocol<List<OperationLogEntity>>) {
                    callback(response.data, null)
                }

                override fun onComplete() {
                }
            }
        )
    }

    /**
     * 多设备接口 信用卡结账
     */
    fun toMultiBatchOpt(
        context: Context,
        devices: List<PaymentRecordDevice>?=null,
        snCountMap: Map<String, Int>,
        requestLoading: PayLoadingPop? = null,
        callBack: (MutableList<MultiBatchResultBean>) -> Unit
    ) {
        // One shared list is passed into MultiBatchOpt, so the per-device results from every step
        // of a single run accumulate in it.
        val allResultList = mutableListOf<MultiBatchResultBean>()
        DeviceUtils.getSN()
        // This code string marks a device that is not online. It is what addUnlinkedResults stores
        // as the message of each such failure entry.
        val codeResultException = "no_online_pos_linked" // 设备不在线
        // 开启协程，单次调用的多设备结账逻辑
        val scope = CoroutineScope(Dispatchers.IO + CoroutineName("toMultiBatchOpt") + SupervisorJob())
        scope.launch {
            // The device list and the SN count map are copied into mutable collections, so
            // MultiBatchOpt can change its copies without touching the caller's collections. A
            // null device list stays null.
            with(MultiBatchOpt(codeResultException, this@OrderManagerCreditCardPresentImpl, devices?.toMutableList(),
                allResultList, snCountMap.toMutableMap(), requestLoading, callBack)) { execute() }
        }
    }

    /**
     * Appends one failed result per unlinked device. Each entry carries the given code as its
     * message and no card bean; a count of 0 or less appends nothing.
     */
    private fun addUnlinkedResults(
        unLinkedPaymentDeviceNum: Int,
        allResultList: MutableList<MultiBatchResultBean>,
        codeResultException: String
    ) {
        for (i in 0 until unLinkedPaymentDeviceNum) {
            allResultList.add(MultiBatchResultBean(false, codeResultException))
        }
    }

    /**
     * Turns one batch request's outcome into MultiBatchResultBean entries appended to
     * allResultList. On failure there is one entry per posSnPaySnMap entry; on success there is
     * one entry per responseData entry.
     */
    internal fun handleBatchResult(
        success:Boolean,
        posSnPaySnMap: Map<String, String>,
        allResultList: MutableList<MultiBatchResultBean>,
        msg: String?,
        responseData: Map<String, com.evrivex.enginelib.kernel.bean.ResponseProtocol<String>>?
    ) {
        // On request failure the map keys are ignored. Each value becomes the cardDeviceSN of a
        // failed entry, and the same msg is used as both the entry message and the bean's
        // errorMsg. For example, a map with two entries yields two failed entries.
        if (!success) {
            // 单次请求失败
            for ((k, v) in posSnPaySnMap) {
                val bean = CardResultBean(
                    cardDeviceSN = v,
                    errorMsg = msg,
                )
                allResultList.add(MultiBatchResultBean(false, msg, bean))
            }
        } else {
            // 单次请求成功
            // 遍历 responseData 构建每个设备的结果
            responseData?.forEach { entry ->
                val deviceId = entry.key
                val response = entry.value
                // If the body is not a parseable CardResultBean, the code falls back to a bean
                // whose cardDeviceSN is looked up by the response key. That key is treated as a
                // posSn.
                val cardBean = try{GsonUtil.fromJson<CardResultBean>(response.data, CardResultBean::class.java)}catch (e:Exception){null}
                    ?: CardResultBean(
                        cardDeviceSN = posSnPaySnMap[deviceId],
                    )
                // A device counts as successful only when its response code is exactly 1. Any
                // other code, even with a parsed bean, gives success=false with the response's own
                // msg.
                allResultList.add(MultiBatchResultBean(response.code==1, response.msg,cardBean))
            }
        }
    }


    /**
     * 保存结账记录并返回响应，仅当结账成功后记录
     */
    internal fun saveBatchResultAndCallBack(
        multiResultList: MutableList<MultiBatchResultBean>,
        callBack: ( MutableList<MultiBatchResultBean>) -> Unit
    ) {
        // The results are serialized to JSON and read back, so Gson builds new bean instances. The
        // list sent to the callback and the log therefore no longer share objects with the list
        // the caller passed in.
        val jsonStr = GsonUtil.jsonToString(multiResultList)
        val multiResultList: MutableList<MultiBatchResultBean> =
            GsonUtil.fromJson(jsonStr, object : TypeToken<MutableList<MultiBatchResultBean>>() {}.type)

        val successCount = multiResultList.count { it.success }
        // When no device succeeded, no log is saved, and the callback gets the copy right away on
        // the calling thread instead of on Main.
        if (successCount == 0) {
            callBack(multiResultList)
            return
        }
        // The log entity is filled from the cached account (shop, user id, user name, with a null
        // user name turned into an empty string) and this terminal's SN. isUpdated is set to 1
        // before the save.
        var entity = OperationLogEntity()
        entity.shopId = CacheModel.getAccountInfo().shopId
        entity.msn = DeviceUtils.getSN()
        entity.userId = CacheModel.getAccountInfo().userId
        entity.userName = CommonUtil.checkNull(CacheModel.getAccountInfo().username, "")
        entity.isUpdated = 1
        val scope =
            CoroutineScope(Dispatchers.IO + CoroutineName("toMultiBatchOpt") + SupervisorJob())
        scope.launch {
            // The record is saved through the local engine; callBack runs on Main only after the
            // save has answered, so a receiver can expect the log row to exist.
            saveBatchResultAndCallBack(multiResultList, this@OrderManagerCreditCardPresentImpl, entity) { saved ->
                scope.launch(Dispatchers.Main) {
                    callBack(saved.toMutableList())
                }
            }
        }


    }
    /**
     * Suspends until the server answers. A failure and a missing data field both resume with an
     * empty list, so the caller cannot tell "no devices" from "request failed". Only onFail or
     * onResult resume the continuation; onComplete does nothing, so it is resumed once per answer.
     */
    suspend fun getQueryUnbatchCodepayDevices():List<PaymentDeviceBindBean> = suspendCoroutine { continuation ->
        SendToContentServer.sendData("order/query/payment/devices/by_last_unbatch_codepay",
            LinkedHashMap<String, String>(),
            object : NetCallback<ResponseProtocol<List<PaymentDeviceBindBean>>> {
                override fun onFail(throwable: Throwable) {
                    continuation.resume(emptyList())
                }

                override fun onResult(response: ResponseProtocol<List<PaymentDeviceBindBean>>) {
                    continuation.resume(response.data ?: emptyList())
                }

                override fun onComplete() {
                }
            })
    }


    /**
     * 获取当天结账有关记录和今天营业额
     * @param start 起始时间
     * @param callback 回调方法
     */
    fun getTodayBatchInfo(
        start: Long,
        callback: (BatchTodayInfoBean?,String?) -> Unit
    ) {
        // Only start_time is sent; there is no end time.
        val sendParam = HashMap<String, String>()
        sendParam["start_time"] = start.toString()
        SendToContentServer.sendData(
            "order/query/payment/batch/today/info",
            sendParam,
            object : NetCallback<ResponseProtocol<BatchTodayInfoBean>> {
                override fun onFail(throwable: Throwable) {
                    callback(null, throwable.message)
                }

                override fun onResult(response: ResponseProtocol<BatchTodayInfoBean>) {
                    callback(response.data, null)
                }

                override fun onComplete() {
                }
            }
        )
    }


    //处理信用卡信息打印
    fun prepareSummaryReportData(
        cardBean: List<PaymentRecordCompact>?,
        callback: (
        MutableList<CreditCardSummaryReportCardCompanyBean>,
        MutableList<CreditCardSummaryReportCardDeviceBean>) -> Unit
    ) {
        // Two parallel summaries are built from the same records: one keyed by card type and one
        // keyed by device SN. Each row starts with number "1", the record's card price and percent
        // "0".
        val creditCardCompanyList = mutableListOf<CreditCardSummaryReportCardCompanyBean>()
        val creditCardDeviceList = mutableListOf<CreditCardSummaryReportCardDeviceBean>()
        // Example: a Visa sale of 10 and then a Visa return of 4 on the same device give a Visa
        // row with number 2 and amount 6.00, and the same numbers on the device row. VOID records
        // are skipped and count nowhere.
        cardBean?.forEach { item ->
            if (item.paymentType == PaymentRecordTypeEnum.VOID.type) {
                //如果是退单数据 不做处理
                return@forEach
            }
            //相同卡种合并
            var exportCardPurity =
                findCreditCardCompanyByName(creditCardCompanyList, item.cardType)
            if (exportCardPurity == null) {
                //不存在相同的卡 新增
                exportCardPurity = CreditCardSummaryReportCardCompanyBean(
                   item.cardType,
                    "1", getCardPayPrice(item), "0"
                )
                // A return that opens a new row starts it negative. For example, a first record
                // that is a return of 4 makes the row amount -4.00, and later sales add to that.
                if (item.isReturn()) {
                    //退单 金额正常是正数 此处变成负数
                    val preAmount = BigDecimal(CommonUtil.checkNull(exportCardPurity.amount, "0"))
                        .multiply(BigDecimal("-1"))
                    exportCardPurity.amount = PriceStringFormat.formatWithScale2(preAmount.toString())
                }
                creditCardCompanyList.add(exportCardPurity)
            } else {
                //找到了 合并数据
                addPaymentDataToCompanyBean(item, exportCardPurity)
            }
            //相同sn合并
            var exportCardPurityDevice =
                findCreditCardDeviceByName(creditCardDeviceList, item.cardDeviceSN)
            if (exportCardPurityDevice == null) {
                //不存在相同的sn 新增
                exportCardPurityDevice = CreditCardSummaryReportCardDeviceBean(
                    item.cardDeviceSN,
                    "1", getCardPayPrice(item), "0"
                )
                if (item.isReturn()) {
                    //退单 金额正常是正数 此处变成负数
                    val preAmount = BigDecimal(CommonUtil.checkNull(exportCardPurityDevice.amount, "0"))
                        .multiply(BigDecimal("-1"))
                    exportCardPurityDevice.amount =
                        PriceStringFormat.formatWithScale2(preAmount.toString())
                }
                creditCardDeviceList.add(exportCardPurityDevice)
            } else {
                //找到了 合并数据
                addPaymentDataToDeviceBean(item, exportCardPurityDevice)
            }
        }
        // A null input skips percentages and totals, so the callback gets two empty lists with no
        // total rows. An empty non-null list still gets a total row with number 0 and percent
        // "100" in each list.
        if (cardBean != null) {
            // Percentages must be computed before the total rows are appended. Otherwise
            // calPercent would treat the total row as a card or device and it would take the
            // last-row remainder.
            calPercent(creditCardCompanyList, creditCardDeviceList)
            generalTotalData(creditCardCompanyList, creditCardDeviceList)
        }
        // The callback runs synchronously before this method returns, which the print methods rely
        // on to fill the print bean before printing.
        callback.invoke(creditCardCompanyList,creditCardDeviceList)
    }

    /**
     * Sums amount and number over each list and appends one total row per list, with percent fixed
     * at "100". For example, rows of 6.00 with 2 records and 14.50 with 1 record give a total row
     * of 20.50 with 3 records. Returns count in the number, because every record increments it.
     */
    private fun generalTotalData(
        creditCardCompanyList: MutableList<CreditCardSummaryReportCardCompanyBean>,
        creditCardDeviceList: MutableList<CreditCardSummaryReportCardDeviceBean>
    ) {
        var tmpAmount = BigDecimal("0")
        var tmpNumber = 0
        creditCardCompanyList.forEach {
            tmpAmount = tmpAmount.add(BigDecimal(CommonUtil.checkNull(it.amount, "0")))
            tmpNumber += CommonUtil.checkNull(it.number, "0").toInt()
        }
        //手动生成汇总数据
        val exportCardPurity =
            CreditCardSummaryReportCardCompanyBean(
                ResourcesUtils.getString(
                    R.string.total2
                ), "" + tmpNumber, PriceStringFormat.formatWithScale2(tmpAmount.toString()), "100"
            )
        creditCardCompanyList.add(exportCardPurity)
        tmpAmount = BigDecimal("0")
        tmpNumber = 0
        creditCardDeviceList.forEach {
            tmpAmount = tmpAmount.add(BigDecimal(CommonUtil.checkNull(it.amount, "0")))
            tmpNumber += CommonUtil.checkNull(it.number, "0").toInt()
        }
        val exportCardPurityDevice =
            CreditCardSummaryReportCardDeviceBean(
                ResourcesUtils.getString(
                    R.string.total2
                ), "" + tmpNumber, PriceStringFormat.formatWithScale2(tmpAmount.toString()), "100"
            )
        creditCardDeviceList.add(exportCardPurityDevice)
    }


    /**
     * 获取卡支付需要支付的金额
     * @param item 支付记录
     * @return 卡支付需要支付的金额
     */
    private fun getCardPayPrice(item: PaymentRecordCompact): String {
        // The card price includes the tip. For example, cardAmount 12.5 and tipAmount 2 give 14.5,
        // which is then passed to formatWithScale2.
        return PriceStringFormat.formatWithScale2((item.cardAmount + item.tipAmount).toString())
    }

    /**
     * 统计百分比
     * @param creditCardCompanyList 信用卡公司信息
     */
    private fun calPercent(
        creditCardCompanyList: MutableList<CreditCardSummaryReportCardCompanyBean>,
        creditCardDeviceList: MutableList<CreditCardSummaryReportCardDeviceBean>
    ) {
        // Only positive company amounts make up the divisor, so a card type that nets negative
        // adds nothing to it. If nothing is positive, the method returns and every percent stays
        // at the "0" set when the row was built.
        var totalPrice = BigDecimal.ZERO
        creditCardCompanyList.forEach {
            val price = BigDecimal(CommonUtil.checkNull(it.amount, "0"))
            if (price > BigDecimal.ZERO) {
                totalPrice = totalPrice.plus(price)
            }
        }
        if (totalPrice == BigDecimal.ZERO) {
            return
        }

        // A single row gets "100", or "0" if its amount is negative.
        if (creditCardCompanyList.size == 1) {
            //只有一种 直接考虑负数
            val itemTemp = creditCardCompanyList[0]
            val itemPrice = BigDecimal(itemTemp.amount)
            if (itemPrice < BigDecimal.ZERO) {
                //为负数
                itemTemp.percent = "0"
            } else {
                itemTemp.percent = "100"
            }
        } else {
            // Each row except the last gets the integer part of amount*100/total. The last row
            // gets 100 minus the sum of the earlier shares, so the column adds up to 100. Example:
            // three rows of 10 (total 30) give 33, 33 and 34. Negative rows get "0" and add
            // nothing to the running share.
            var remainPercent = 0
            creditCardCompanyList.forEach {
                if (it != creditCardCompanyList.last()) {
                    //非最后一个 计算百分比 减去 小数补齐总计100%
                    val itemPrice = BigDecimal(CommonUtil.checkNull(it.amount, "0"))
                    if (itemPrice < BigDecimal.ZERO) {
                        // Because the last row takes the remainder, a negative row in last
                        // position still gets 100 minus the earlier shares, not "0".
                        it.percent = "0"
                    } else {
                        val itemPercent =
                            itemPrice.multiply(BigDecimal("100")).divideToIntegralValue(totalPrice)
                                .toInt()
                        it.percent = "" + itemPercent
                        remainPercent += itemPercent
                    }
                } else {
                    it.percent = "" + (100 - remainPercent)
                }
            }
        }


        //构建sn的百分比
        if (creditCardDeviceList.size == 1) {
            //只有一种 直接考虑负数
            val itemTemp = creditCardDeviceList[0]
            val itemPrice = BigDecimal(itemTemp.amount)
            if (itemPrice < BigDecimal.ZERO) {
                //为负数
                itemTemp.percent = "0"
            } else {
                itemTemp.percent = "100"
            }
        } else {
            var remainPercent = 0
            creditCardDeviceList.forEach {
                if (it != creditCardDeviceList.last()) {
                    //非最后一个 计算百分比 减去 小数补齐总计100%
                    val itemPrice = BigDecimal(CommonUtil.checkNull(it.amount, "0"))
                    if (itemPrice < BigDecimal.ZERO) {
                        it.percent = "0"
                    } else {
                        val itemPercent =
                            itemPrice.multiply(BigDecimal("100")).divideToIntegralValue(totalPrice)
                                .toInt()
                        it.percent = "" + itemPercent
                        remainPercent += itemPercent
                    }
                } else {
                    it.percent = "" + (100 - remainPercent)
                }
            }
        }
    }

    /**
     * 找到新的符合条件的记录添加到bean中
     * @param record 支付记录
     * @param bean 单个卡的统计记录
     */
    private fun addPaymentDataToDeviceBean(
        record: PaymentRecordCompact,
        bean: CreditCardSummaryReportCardDeviceBean
    ) {
        // A return subtracts the card price from the running amount and a sale adds it. The record
        // count goes up by one in both cases.
        val itemPrice = BigDecimal(CommonUtil.checkNull(getCardPayPrice(record), "0"))
        val tmpPrice = BigDecimal(CommonUtil.checkNull(bean.amount, "0"))
        val resultPrice = if (record.isReturn()) {
            //退单 减去
            tmpPrice.subtract(itemPrice)
        } else {
            itemPrice.add(tmpPrice)
        }
        val tmpNumber = CommonUtil.checkNull(bean.number, "0")
        bean.number = "" + (tmpNumber.toInt() + 1)
        bean.amount = PriceStringFormat.formatWithScale2(resultPrice.toString())
    }
    /**
     * 找到新的符合条件的记录添加到bean中
     * @param record 支付记录
     * @param bean 单个卡的统计记录
     */
    private fun addPaymentDataToCompanyBean(
        record: PaymentRecordCompact,
        bean: CreditCardSummaryReportCardCompanyBean
    ) {
        // Same merge as the device version, applied to a card-type row.
        val itemPrice = BigDecimal(CommonUtil.checkNull(getCardPayPrice(record), "0"))
        val tmpPrice = BigDecimal(CommonUtil.checkNull(bean.amount, "0"))
        val resultPrice = if (record.isReturn()) {
            //退单 减去
            tmpPrice.subtract(itemPrice)
        } else {
            itemPrice.add(tmpPrice)
        }
        val tmpNumber = CommonUtil.checkNull(bean.number, "0")
        bean.number = "" + (tmpNumber.toInt() + 1)
        bean.amount = PriceStringFormat.formatWithScale2(resultPrice.toString())
    }

    /**
     * 按名称查找已有的卡统计记录
     * @param name 卡名称
     * @param creditCardCompanyList 单个卡的统计记录列表
     */
    private fun findCreditCardCompanyByName(
        creditCardCompanyList: MutableList<CreditCardSummaryReportCardCompanyBean>,
        name: String?
    ): CreditCardSummaryReportCardCompanyBean? {
        // This is a linear scan that returns the first row whose name equals the key. A null card
        // type matches a row whose name is null, so records with no card type merge into one row.
        creditCardCompanyList.forEach {
            if (it.name == name) {
                return it
            }
        }
        return null
    }

    /**
     * 按名称查找已有的Sn统计记录
     * @param name Sn名称
     * @param creditCardCompanyList 单个Sn的统计记录列表
     */
    private fun findCreditCardDeviceByName(
        creditCardCompanyList: MutableList<CreditCardSummaryReportCardDeviceBean>,
        name: String?
    ): CreditCardSummaryReportCardDeviceBean? {
        creditCardCompanyList.forEach {
            if (it.name == name) {
                return it
            }
        }
        return null
    }

    /**
     * Prints only the grouped summary (totals, batch lines, card-type and device tables) without a
     * per-record list. An empty record list shows a toast and prints nothing.
     */
    fun printSummaryBatchInfo(
        creditCardPageData: CreditCardPageData,
        recordBatchs: List<OperationLogEntity>
    ) {
        val paymentRecordDataAll = creditCardPageData.paymentRecordList
        if (paymentRecordDataAll.isEmpty()) {
            ToastUtil.showToast(R.string.no_data_need_print)
            return
        }
        val creditCardPrintBean = CreditCardPrintBean()
        creditCardPrintBean.shopName = CacheModel.getAccountInfo().shopName
        creditCardPrintBean.secondTitle = ResourcesUtils.getString(R.string.batch_print_second_title)
        if (!recordBatchs.isNullOrEmpty()) {
            // 拼接结账信息
            val batchList = mutableListOf<String>()
            // A single batch gets one line with the time and user and no ordinal. With several
            // batches, each line is prefixed by getOrdinal of its position, starting at 1.
            if (recordBatchs.size == 1) {
                val batchogInfo = recordBatchs.get(0)
                val batchMsg =
                    ResourcesUtils.getString(R.string.batch_print_batch_time) + ":" + TimeUtils.getUSTime(
                        batchogInfo.createTime
                    ) + " " +
                            ResourcesUtils.getString(R.string.batch_print_batch_user) + ":" + batchogInfo.userName
                batchList.add(batchMsg)
            } else {
                var batchIndex = 1
                recordBatchs.forEach {
                    val batchMsg =
                        StringUtils.getOrdinal(batchIndex) + " " + ResourcesUtils.getString(R.string.batch_print_batch_time) + ":" + TimeUtils.getUSTime(
                            it.createTime
                        ) + " " +
                                ResourcesUtils.getString(R.string.batch_print_batch_user) + ":" + it.userName
                    batchIndex++
                    batchList.add(batchMsg)
                }
            }
            creditCardPrintBean.batchList = batchList
        }

        // 计算合计
        val totalAmount = creditCardPageData.cardPrice
        // The page's gTip value is printed as the total G tip and its tip value as the total tip.
        // A value that compares equal to zero prints the placeholder string, and compareTo means
        // "0.00" also counts as zero.
        val totalTip = creditCardPageData.gTip
        val gTip = creditCardPageData.tip
        val total = creditCardPageData.total
        creditCardPrintBean.totalAmount = PriceStringFormat.formatWithScale2(totalAmount)
        creditCardPrintBean.totalGTip =
            if (BigDecimal(totalTip).compareTo(BigDecimal.ZERO) == 0) ResourcesUtils.getString(R.string.no_data_placeholder) else PriceStringFormat.formatWithScale2(
                totalTip
            )
        creditCardPrintBean.totalTip =
            if (BigDecimal(gTip).compareTo(BigDecimal.ZERO) == 0) ResourcesUtils.getString(R.string.no_data_placeholder) else PriceStringFormat.formatWithScale2(
                gTip
            )
        creditCardPrintBean.totalPrice = PriceStringFormat.formatWithScale2(total)
        // Because the callback is synchronous, companyList and devicesList are set on the print
        // bean before printBatchInfo sends it to the printer.
        prepareSummaryReportData(paymentRecordDataAll) { companyList, deviceList ->
            creditCardPrintBean.companyList = companyList
            creditCardPrintBean.devicesList = deviceList
        }

        PrintManager.getInstance().printBatchInfo(creditCardPrintBean)
    }


    /**
     * Prints the same header, batch lines and summary tables as printSummaryBatchInfo plus one
     * line per payment record. An empty record list returns with no toast.
     */
    fun printBatchInfo(
        creditCardPageData: CreditCardPageData,
        recordBatchs: List<OperationLogEntity>
    ) {
        val paymentRecordDataAll = creditCardPageData.paymentRecordList
        if (paymentRecordDataAll.isEmpty()) {
            return
        }
        val creditCardPrintBean = CreditCardPrintBean()
        creditCardPrintBean.shopName = CacheModel.getAccountInfo().shopName
        creditCardPrintBean.secondTitle = ResourcesUtils.getString(R.string.batch_print_second_title)
        if (!recordBatchs.isNullOrEmpty()) {
            // 拼接结账信息
            val batchList = mutableListOf<String>()
            if (recordBatchs.size == 1) {
                val batchogInfo = recordBatchs.get(0)
                val batchMsg =
                    ResourcesUtils.getString(R.string.batch_print_batch_time) + ":" + TimeUtils.getUSTime(
                        batchogInfo.createTime
                    ) + " " +
                            ResourcesUtils.getString(R.string.batch_print_batch_user) + ":" + batchogInfo.userName
                batchList.add(batchMsg)
            } else {
                var batchIndex = 1
                recordBatchs.forEach {
                    val batchMsg =
                        StringUtils.getOrdinal(batchIndex) + " " + ResourcesUtils.getString(R.string.batch_print_batch_time) + ":" + TimeUtils.getUSTime(
                            it.createTime
                        ) + " " +
                                ResourcesUtils.getString(R.string.batch_print_batch_user) + ":" + it.userName
                    batchIndex++
                    batchList.add(batchMsg)
                }
            }
            creditCardPrintBean.batchList = batchList
        }
        val cardPayList = mutableListOf<CreditCardPayRecordBean>()
        paymentRecordDataAll.forEach {
            val printBean = CreditCardPayRecordBean()
            printBean.orderId = it.orderSort
            printBean.time = it.payTime
            printBean.last4 = it.cardNoLast4
            // For each record, a zero G tip or tip shows the placeholder. The G tip is printed
            // with toString and not formatWithScale2, unlike the other amounts.
            printBean.g_tip =
                if (it.gTip.compareTo(BigDecimal.ZERO) == 0) ResourcesUtils.getString(R.string.no_data_placeholder) else it.gTip.toString()
            // A return prints its card amount negated. For example, a return of 4.00 prints -4.00.
            printBean.amount =
                if (it.isReturn()) PriceStringFormat.formatWithScale2(it.cardAmount.multiply(BigDecimal("-1")).toString()) else PriceStringFormat.formatWithScale2(
                    it.cardAmount.toString()
                )
            printBean.tip =
                if (it.tipAmount.compareTo(BigDecimal.ZERO) == 0) ResourcesUtils.getString(R.string.no_data_placeholder) else PriceStringFormat.formatWithScale2(
                    it.tipAmount.toString()
                )
            // For a return, the total equals the negated card amount, so the tip is left out. A
            // sale prints the record's totalAmount.
            printBean.total =
                if (it.isReturn()) printBean.amount else PriceStringFormat.formatWithScale2(it.totalAmount.toString())
            cardPayList.add(printBean)
        }
        creditCardPrintBean.payRecordList = cardPayList
        // Here cardPrice and the two tip values are copied as given, without formatWithScale2,
        // while totalPrice is still formatted.
        creditCardPrintBean.totalAmount = creditCardPageData.cardPrice
        creditCardPrintBean.totalGTip =
            if (BigDecimal(creditCardPageData.gTip).compareTo(BigDecimal.ZERO) == 0) ResourcesUtils.getString(R.string.no_data_placeholder) else creditCardPageData.gTip
        creditCardPrintBean.totalTip =
            if (BigDecimal(creditCardPageData.tip).compareTo(BigDecimal.ZERO) == 0) ResourcesUtils.getString(R.string.no_data_placeholder) else creditCardPageData.tip
        creditCardPrintBean.totalPrice = PriceStringFormat.formatWithScale2(creditCardPageData.total)
        prepareSummaryReportData(paymentRecordDataAll) { companyList, deviceList ->
            creditCardPrintBean.companyList = companyList
            creditCardPrintBean.devicesList = deviceList
        }

        PrintManager.getInstance().printBatchInfo(creditCardPrintBean)
    }

    /**
     * The type defaults to 0. Only the device list from the shop info manager is used, and a null
     * list is passed on as an empty one, so the callback never receives null.
     */
    fun getPaymentDeviceList(type: Int=0, callback: (List<PaymentDevice>) -> Unit) {
        GlobalDataManger.shopInfoManger
            .getPaymentDeviceList(type) { _, _, deviceList ->
                callback(deviceList ?: emptyList())
            }
    }

}
