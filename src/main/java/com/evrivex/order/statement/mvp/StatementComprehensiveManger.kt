/*
 * Fetches a comprehensive statement for a time range and type, flattens the response into seven
 * row lists, a per-channel list and a total order count, and serves those to readers and the
 * printer. loadData sends the request, and on success initDataWithBean runs on the main thread,
 * clears all earlier state and rebuilds every list from the sales, payment and unpaid sections
 * before the callback fires with null. The getters hand out the live lists, which are cleared and
 * refilled in place on each successful load. The print overloads put those same list references
 * into a StatementComprehensivePrintBean, so output reflects the last load that reached
 * initDataWithBean with data.
 */
package com.evrivex.order.statement.mvp

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.ComprehensiveStatementBean
import com.evrivex.enginelib.business.bean.SingleStatementBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.StatementChannelTypeEnum
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.BusinessEnumGetStringManger
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.order.utils.ResourcesUtils

class StatementComprehensiveManger {

    /**
     * Set from orderTypeList entries whose orderType matches one of four OrderTypeEnum values, and
     * reset to null on every rebuild, so a type missing from the response leaves its field null.
     */
    var deliveryChannel: SingleStatementBean? = null
    var dinnerInChannel: SingleStatementBean? = null
    var pickupChannel: SingleStatementBean? = null
    var walkInChannel: SingleStatementBean? = null
    /**
     * The numbered lists hold, in order: 1 sales overview, 2 payment methods, 3 order types, 4
     * card types, 5 card devices, 6 cash total, 7 unpaid orders; all are created once and only
     * ever cleared and refilled.
     */
    private val dataSource1: MutableList<StatementComprehensiveListModel> = mutableListOf()
    private val dataSource2: MutableList<StatementComprehensiveListModel> = mutableListOf()
    private val dataSource3: MutableList<StatementComprehensiveListModel> = mutableListOf()
    private val dataSource4: MutableList<StatementComprehensiveListModel> = mutableListOf()
    private val dataSource5: MutableList<StatementComprehensiveListModel> = mutableListOf()
    private val dataSource6: MutableList<StatementComprehensiveListModel> = mutableListOf()
    private val dataSource7: MutableList<StatementComprehensiveListModel> = mutableListOf()

    private var totalOrder:String = "0"

    /**
     * Filled from orderChannelList and returned by getChannelDataSource, but neither print
     * overload adds it to the print bean.
     */
    private val channelTypeDataSource: MutableList<StatementComprehensiveListModel> = mutableListOf()

    /**
     * 加载数据并回调
     */
    fun loadData(startTime: Long, endTime: Long,type:Int, callback: ((String?) -> Unit)?) {
        // startTime, endTime and type are passed through to the request unchanged; the callback
        // receives null on success or the failure's message.
        SendToContentServer.getComprehensiveStatement(startTime, endTime,type,
            object : NetCallback<ResponseProtocol<ComprehensiveStatementBean?>> {

                override fun onResult(response: ResponseProtocol<ComprehensiveStatementBean?>) {
                    // Rebuilding the lists and firing the success callback are both posted to the
                    // main thread, so the two happen in that order on one thread.
                    MainThreadExecutor.runOnMainThread {
                        // When response.data is null, initDataWithBean returns before clearing, so
                        // the previous lists stay in place while the callback still receives null.
                        initDataWithBean(response.data)
                        callback?.invoke(null)
                    }
                }

                // Unlike onResult, this calls back directly on the thread NetCallback uses, and
                // leaves all lists untouched.
                override fun onFail(cause: Throwable) {
                    callback?.invoke(cause.message)
                }

                override fun onComplete() {
                }
            })
    }

    @Suppress("ComplexMethod", "LongMethod", "NestedBlockDepth")
    private fun initDataWithBean(bean: ComprehensiveStatementBean?) {
        // The null check comes before any clearing, so a missing bean keeps the earlier results
        // rather than emptying them.
        if (bean == null) return
        // Clearing in place, instead of assigning new lists, keeps the same instances that the
        // getters have already returned and that print beans point to.
        dataSource1.clear()
        dataSource2.clear()
        dataSource3.clear()
        dataSource4.clear()
        dataSource5.clear()
        dataSource6.clear()
        dataSource7.clear()
        channelTypeDataSource.clear()
        // Counts and channel fields are reset together with the lists so nothing from an earlier
        // range survives when the new response omits a section.
        totalOrder = "0"
        dinnerInChannel = null
        pickupChannel = null
        walkInChannel = null
        deliveryChannel = null
        bean.salesOverViewBean?.let { sales ->
            sales.subtotal?.let {
                // Each sales row is added only when its field is non-null, so dataSource1 follows
                // this block order with gaps: total sales, discounts, refunds, net sales, tax,
                // other fee, card fee, tips, gratuity, amount collected.
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.total_sales),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.total_sales)
                    )
                )
            }
            // The discount and refund rows pass showNominal = false. All other rows leave
            // showNominal at the model's default.
            sales.discount?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_discounts),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_discounts),
                        showNominal = false
                    )
                )
            }
            sales.refundAmount?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_refunds),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_refunds),
                        showNominal = false
                    )
                )
            }
            sales.netSales?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_net_sales),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_net_sales)
                    )
                )
            }
            sales.tax?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_taxs),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_taxs)
                    )
                )
            }
            sales.otherFee?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.cost),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.cost)
                    )
                )
            }
            sales.cardFee?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_credit_fee),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_credit_fee)
                    )
                )
            }
            sales.tip?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_tips),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_tips)
                    )
                )
            }

            sales.gTip?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_gratuity),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_gratuity)
                    )
                )
            }
            sales.actualAmount?.let {
                dataSource1.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_amount_collected_1),
                        number = "${it.num}",
                        amount = it.amount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_amount_collected_1)
                    )
                )
            }

            // Every entry both sets at most one channel field and adds one row to dataSource3; an
            // entry of any other type still gets a row, and if two entries share a type the later
            // one wins the field.
            sales.orderTypeList?.forEach {
                if (it.orderType == OrderTypeEnum.DINE_IN.type) {
                    dinnerInChannel = it
                } else if (it.orderType == OrderTypeEnum.PICK_UP.type) {
                    pickupChannel = it
                } else if (it.orderType == OrderTypeEnum.WALK_IN.type) {
                    walkInChannel = it
                } else if (it.orderType == OrderTypeEnum.DELIVERY.type) {
                    deliveryChannel = it
                }
                // The display name comes from the order type code; no printName is passed here,
                // unlike the fixed rows.
                dataSource3.add(StatementComprehensiveListModel(
                    name = BusinessEnumGetStringManger.getOrderTypeName(it.orderType),
                    number = "${it.num}",
                    amount = it.amount,
                    saleAmount = it.salesAmount,
                    refundAmount = it.refundAmount
                ))
            }

            // The total row is appended after all per-type rows, so it is always last in
            // dataSource3 when present.
            sales.totalOrderType?.let {
                dataSource3.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_amount_collected),
                        number = "${it.num}",
                        amount = it.amount,
                        saleAmount = it.salesAmount,
                        refundAmount = it.refundAmount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_amount_collected)
                    )
                )
            }

            // Channel names are used exactly as the response gives them, without a string resource
            // lookup.
            sales.orderChannelList?.forEach {
                channelTypeDataSource.add(StatementComprehensiveListModel(
                    name = it.orderChannelName,
                    number = "${it.num}",
                    amount = it.amount,
                    saleAmount = it.salesAmount,
                    refundAmount = it.refundAmount
                ))
            }

            // totalOrder is assigned only when totalOrderChannel is present. Otherwise it stays
            // at the "0" set when this load cleared the lists.
            sales.totalOrderChannel?.let {
                // For example, a totalOrderChannel with num 42 makes getAllOrderNumber return
                // "42".
                totalOrder = "${it.num}"
            }
        }

        // freeModels is local to one rebuild, so held-back rows never carry over between loads.
        bean.paymentOverViewBean?.let { payment ->
            val freeModels: MutableList<StatementComprehensiveListModel> = mutableListOf()
            // Null entries are dropped before mapping; the name and the printName come from the
            // same title, with the second call passing true.
            payment.methodNamePaymentList?.filterNotNull()?.forEach {
                val model = StatementComprehensiveListModel(
                    name = PayMethodTitleUtils.getCustomMethodTitle(it.payMethodTitle),
                    number = "${it.num}",
                    amount = it.amount,
                    saleAmount = it.salesAmount,
                    refundAmount = it.refundAmount,
                    printName = PayMethodTitleUtils.getCustomMethodTitle(it.payMethodTitle, true)
                )
                // Free-of-charge methods are held back so they are added after the total row, in
                // the order they arrive.
                if (DefaultPayMethod.FREE.list.contains(it.payMethodTitle)) {
                    // 固定免单为最后一项
                    freeModels.add(model)
                } else {
                    // Example: methods arriving as Cash, Free, Card give dataSource2 = Cash, Card,
                    // total row, Free.
                    dataSource2.add(model)
                }
            }

            // This total sits between the regular methods and the free ones; when it is absent,
            // the free rows directly follow the regular ones.
            payment.totalMethodNameAmount?.let {
                dataSource2.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_amount_collected),
                        number = "${it.num}",
                        amount = it.amount,
                        saleAmount = it.salesAmount,
                        refundAmount = it.refundAmount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_amount_collected)
                    )
                )
            }
            // 固定免单为最后一项
            dataSource2.addAll(freeModels)

            // Card type rows use the cardType text as the name, with the amount-collected total
            // appended last when present.
            payment.cardTypePaymentList?.filterNotNull()?.forEach {
                dataSource4.add(StatementComprehensiveListModel(
                    name = it.cardType,
                    number = "${it.num}",
                    amount = it.amount,
                    saleAmount = it.salesAmount,
                    refundAmount = it.refundAmount
                ))
            }
            // The card-type total reuses the amount-collected label, while the device, cash and
            // unpaid totals use the statement_total label.
            payment.totalCardTypeAmount?.let {
                dataSource4.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_amount_collected),
                        number = "${it.num}",
                        amount = it.amount,
                        saleAmount = it.salesAmount,
                        refundAmount = it.refundAmount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_amount_collected)
                    )
                )
            }

            // Device rows are named by the device serial value from the response.
            payment.cardDevicePaymentList?.filterNotNull()?.forEach {
                dataSource5.add(StatementComprehensiveListModel(
                    name = it.cardDeviceSN,
                    number = "${it.num}",
                    amount = it.amount,
                    saleAmount = it.salesAmount,
                    refundAmount = it.refundAmount
                ))
            }

            // Appended after all device rows, so it is last in dataSource5 when present.
            payment.totalCardDeviceAmount?.let {
                dataSource5.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_total),
                        number = "${it.num}",
                        amount = it.amount,
                        saleAmount = it.salesAmount,
                        refundAmount = it.refundAmount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_total)
                    )
                )
            }

            // The cash section has only this total row; it is the only row that sets
            // cashTipAmount, taken from allTipsAmount.
            payment.totalCashAmount?.let {
                dataSource6.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_total),
                        number = "${it.num}",
                        amount = it.amount,
                        saleAmount = it.salesAmount,
                        refundAmount = it.refundAmount,
                        cashTipAmount = it.allTipsAmount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_total)
                    )
                )
            }
        }

        // Rows are added in the order unpaid, partially paid, total, each only when its bean is
        // non-null.
        bean.unpaidOverViewBean?.let { unpaid ->
            unpaid.unpaidBean?.let {
                dataSource7.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_uppaid),
                        number = "${it.num}",
                        amount = it.amount,
                        saleAmount = it.salesAmount,
                        refundAmount = it.refundAmount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_uppaid)
                    )
                )
            }
            unpaid.partialPaidBean?.let {
                dataSource7.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_partical_paid),
                        number = "${it.num}",
                        amount = it.amount,
                        saleAmount = it.salesAmount,
                        refundAmount = it.refundAmount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_partical_paid)
                    )
                )
            }
            unpaid.totalBean?.let {
                dataSource7.add(
                    StatementComprehensiveListModel(
                        name = ResourcesUtils.getString(R.string.statement_total),
                        number = "${it.num}",
                        amount = it.amount,
                        saleAmount = it.salesAmount,
                        refundAmount = it.refundAmount,
                        printName = ResourcesUtils.getPrintString(R.string.statement_total)
                    )
                )
            }
        }
    }

    /**
     * These getters return the backing mutable lists typed as List, so a caller holding one sees
     * it emptied and refilled on the next successful load; before any load they are empty.
     */
    fun getMainDataSource(): List<StatementComprehensiveListModel> {
        return dataSource1
    }

    /**
     * Order-type rows, with the amount-collected total last when present.
     */
    fun getDinnerTypeDataSource(): List<StatementComprehensiveListModel> {
        return dataSource3
    }

    /**
     * Payment methods with free-of-charge methods placed after the total row.
     */
    fun getPayTypeDataSource(): List<StatementComprehensiveListModel> {
        return dataSource2
    }

    fun getCreditCardDataSource(): List<StatementComprehensiveListModel> {
        return dataSource4
    }

    fun getPayDevicesDataSource(): List<StatementComprehensiveListModel> {
        return dataSource5
    }

    fun getCashDataSource(): List<StatementComprehensiveListModel> {
        return dataSource6
    }

    fun getUnpaidDataSource(): List<StatementComprehensiveListModel> {
        return dataSource7
    }

    /**
     * Returns "0" until a load whose sales section carries totalOrderChannel.
     */
    fun getAllOrderNumber(): String{
        return totalOrder
    }

    /**
     * Holds one row per orderChannelList entry with no total row.
     */
    fun getChannelDataSource(): List<StatementComprehensiveListModel> {
        return channelTypeDataSource
    }

    /**
     * 打印
     */
    fun print(startTime: Long,
              endTime: Long,channelTypeEnum: StatementChannelTypeEnum) {
        // This overload sets only lists 1, 2, 4 and 6; lists 3, 5 and 7 keep whatever the new
        // StatementComprehensivePrintBean starts with.
        val bean = StatementComprehensivePrintBean()
        // The shop name comes from the cached account info at print time, not from the statement
        // response.
        bean.shopName = CacheModel.getAccountInfo().shopName
        bean.secondTitle = ResourcesUtils.getPrintString(R.string.comprehensive_report)
        bean.dataSource1 = dataSource1
        bean.dataSource2 = dataSource2
        bean.dataSource4 = dataSource4
        bean.dataSource6 = dataSource6
        bean.channelTypeEnum = channelTypeEnum

        // startTime and endTime go straight to the printer; they are not checked against the range
        // used by the last loadData.
        PrintManager.instance.printStatementComprehensive(bean, startTime, endTime)
    }

    /**
     * Each flagN decides whether dataSourceN is copied into the bean; a false flag leaves that
     * field at the bean's initial value, and the channel list is never included.
     */
    fun print(startTime: Long,
              endTime: Long,
              channelTypeEnum: StatementChannelTypeEnum,
              flag1: Boolean,
              flag2: Boolean,
              flag3: Boolean,
              flag4: Boolean,
              flag5: Boolean,
              flag6: Boolean,
              flag7: Boolean) {
        // A fresh bean per call, so the flags of one print never affect another.
        val bean = StatementComprehensivePrintBean()
        bean.shopName = CacheModel.getAccountInfo().shopName
        bean.secondTitle = ResourcesUtils.getPrintString(R.string.comprehensive_report)
        if (flag1) {
            bean.dataSource1 = dataSource1
        }
        if (flag2) {
            bean.dataSource2 = dataSource2
        }
        if (flag3) {
            bean.dataSource3 = dataSource3
        }
        if (flag4) {
            bean.dataSource4 = dataSource4
        }
        if (flag5) {
            bean.dataSource5 = dataSource5
        }
        if (flag6) {
            bean.dataSource6 = dataSource6
        }
        if (flag7) {
            bean.dataSource7 = dataSource7
        }
        // The channel type is set whatever the flags are, matching the other overload.
        bean.channelTypeEnum = channelTypeEnum
        // Same printer call as the other overload; only the set of list fields filled in differs.
        PrintManager.instance.printStatementComprehensive(bean, startTime, endTime)
    }
}
