/*
 * Builds a shop's sales statement for the time window [startTime, endTime) from the local order
 * tables, split into a sales overview, a payment overview and an unpaid overview.
 * queryStatementComprehensive first builds one bean of completed order and split-customer lists
 * and passes it to getSalesOverView and getPaymentOverView. It then derives the net cash figure
 * from their results, and finally builds a second bean of uncompleted orders for
 * getUnpaidOverView. Both the sales and the payment overview re-read payment records whose
 * creation time lies in the window, so an order created earlier but refunded inside the window
 * still counts. Every money value is carried as a String and summed through BigDecimal, with a
 * missing value read as "0".
 */
package com.evrivex.enginelib.business.model

import android.text.TextUtils
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.ComprehensiveStatementBean
import com.evrivex.enginelib.business.bean.PaymentOverViewBean
import com.evrivex.enginelib.business.bean.SalesOverViewBean
import com.evrivex.enginelib.business.bean.SingleStatementBean
import com.evrivex.enginelib.business.bean.UnpaidOverViewBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.gen.OrderEntityDao
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.TimeUtils
import java.math.BigDecimal

/**
 * 销售统计数据Model
 */
class StatementModel {

    /**
     * CHANNEL_POS and CHANNEL_KIOSK are the channel labels and map keys of the sales overview; an
     * order is Kiosk only when its userId equals "sys_kiosk", and any other userId, null included,
     * counts as POS.
     */
    companion object{
        private const val TAG = "StatementModel"
        private const val CHANNEL_POS = "POS"
        private const val CHANNEL_KIOSK = "Kiosk"
    }
   /**
    * Validates the window, gathers completed records once and feeds that one bean to both
    * overviews, then runs a separate uncompleted query for the unpaid overview. A rejected window
    * returns code 0 with a message; success returns code 1 with a ComprehensiveStatementBean. A
    * type other than 1 or 2 applies no channel filter.
    */
   fun queryStatementComprehensive(
        shopId: String,
        startTime:Long,
        endTime:Long,
        type:Int=0,//0-所有订单 1-POS 2-Kiosk
    ):ResponseProtocol<*>{
        val responseProtocol = ResponseProtocol<Any>()
        // This runs before the positivity check, so start 500 with end 100 reports the ordering
        // message. Equal start and end pass both checks, but the half-open [start, end) creation
        // filters then match nothing.
        if (startTime > endTime) {
            responseProtocol.code = 0
            responseProtocol.msg = "The start time cannot be later than the end time"
            return responseProtocol
        }
        if (startTime <= 0 || endTime <= 0) {
            responseProtocol.code = 0
            responseProtocol.msg = "Time cannot be less than or equal to 0"
            return responseProtocol
        }
        //1.查询已完成订单
        val completedOrderIterator = getCompletedOrderAndCustomerIterator(shopId, startTime, endTime, type)
        //2.统计已完成订单
        val salesOverViewBean = getSalesOverView(completedOrderIterator, shopId, startTime, endTime)
        // Both overviews only iterate and map the bean's lists and never change them, so calling
        // them in either order gives the same result; the tip total below comes from the sales
        // side only.
        val paymentOverViewBean = getPaymentOverView(completedOrderIterator, shopId, startTime, endTime)

        //总计Amount需要减去总小费
        val totalCashAmount = paymentOverViewBean.totalCashAmount
        // Total tips are the summed order tipPrice plus tipGPrice from getSalesOverView; a null
        // bean or amount counts as "0".
        val totalTipsBigDecimal = BigDecimal(CommonUtil.checkNull(salesOverViewBean.tip?.amount, "0")).add(BigDecimal(CommonUtil.checkNull(salesOverViewBean.gTip?.amount, "0")))
        totalCashAmount?.allTipsAmount = totalTipsBigDecimal.toString()

        // amount = salesAmount − refundAmount − tips. For example, sales 100, refund 10, tip 5 and
        // gTip 3 give 82. When totalCashAmount is null, the ?. assignments are skipped and nothing
        // is written.
        totalCashAmount?.amount = ((BigDecimal(CommonUtil.checkNull(totalCashAmount?.salesAmount, "0")).subtract(
            BigDecimal(CommonUtil.checkNull(totalCashAmount?.refundAmount, "0"))))
            .subtract(totalTipsBigDecimal)).toString()
        // Stores back the same object that was just edited in place, so the bean's reference does
        // not change.
        paymentOverViewBean.totalCashAmount = totalCashAmount

        //3.统计未完成订单
        val uncompletedOrderIterator = getUncompletedOrderAndCustomerIterator(shopId, startTime, endTime, type)
        // The unpaid figures come from their own query, which is not limited to completed orders
        // and may ignore the window; see getUncompletedOrderAndCustomerIterator.
        val unpaidOverViewBean = getUnpaidOverView(uncompletedOrderIterator)

        //封装结果
        val data = ComprehensiveStatementBean(salesOverViewBean, paymentOverViewBean, unpaidOverViewBean)
        responseProtocol.code = 1
        responseProtocol.data = data
        return responseProtocol
    }

    /**
     * Runs four order queries and one split-customer query and packs the results into a bean:
     * unsplit completed orders and completed split customers created in the window feed the counts
     * and order fields, while completed rows updated since startTime feed the payment-record
     * loops.
     */
    private fun getCompletedOrderAndCustomerIterator(
        shopId: String,
        startTime: Long,
        endTime: Long,
        channelType: Int = 0//0-所有订单 1-POS 2-Kiosk
    ): OrderAndCustomerIteratorBean {
        // orderQB selects undeleted, OriginType 0, unsplit (SplitType 0) completed orders created
        // in [startTime, endTime).
        val orderQB = EngineHelper.getInstance().daoSession.orderEntityDao.queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.OriginType.eq(0))
            .where(OrderEntityDao.Properties.SplitType.eq(0))
            .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime))
            .where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime))
            .where(OrderEntityDao.Properties.Status.eq(OrderStatusEnum.COMPLETED.status))

        // splitQB selects split parent orders created in the window in either the uncompleted or
        // completed status. Only their orderIds are used below, so an unfinished split order still
        // contributes the customers that are already completed.
        val splitQB = EngineHelper.getInstance().daoSession.orderEntityDao.queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.OriginType.eq(0))
            .where(OrderEntityDao.Properties.SplitType.notEq(0))
            .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime))
            .where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime))
            .where(OrderEntityDao.Properties.Status.`in`(OrderStatusEnum.UNCOMPLETED.status, OrderStatusEnum.COMPLETED.status))


        // splitUpdateQB selects completed unsplit orders updated at or after startTime, with no
        // upper bound and no creation-time filter. An order created before the window but refunded
        // inside it is therefore included; its payment records are later limited to the window by
        // their creation time.
        val splitUpdateQB = EngineHelper.getInstance().daoSession.orderEntityDao.queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.OriginType.eq(0))
            .where(OrderEntityDao.Properties.SplitType.eq(0))
            .where(OrderEntityDao.Properties.TerminalUpdatedAt.ge(startTime))
            .where(OrderEntityDao.Properties.Status.eq(OrderStatusEnum.COMPLETED.status))

        // customerQB selects completed split customers updated at or after startTime. It is the
        // split-customer counterpart of splitUpdateQB and likewise has no creation-time filter.
        val customerQB =  EngineHelper.getInstance().daoSession.orderSplitCustomerEntityDao.queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderSplitCustomerEntityDao.Properties.TerminalUpdatedAt.ge(startTime))
            .where(OrderSplitCustomerEntityDao.Properties.Status.eq(OrderStatusEnum.COMPLETED.status))


        //按渠道过滤订单
        when(channelType){
            // Channel 1 drops "sys_kiosk" rows and channel 2 keeps only them, on all four
            // builders. The split-customer query built from splitOrderIdList gets no user filter
            // of its own and is narrowed only through the parent orderIds.
            1->{ val cUserId = OrderEntityDao.Properties.UserId.notEq("sys_kiosk")
                 val uUserId  = OrderSplitCustomerEntityDao.Properties.UserId.notEq("sys_kiosk")
                 orderQB.where(cUserId)
                 splitQB.where(cUserId)
                 splitUpdateQB.where(cUserId)
                 customerQB.where(uUserId)
               }
            2->{ val cUserId = OrderEntityDao.Properties.UserId.eq("sys_kiosk")
                 val uUserId  = OrderSplitCustomerEntityDao.Properties.UserId.eq("sys_kiosk")
                 orderQB.where(cUserId)
                 splitQB.where(cUserId)
                 splitUpdateQB.where(cUserId)
                 customerQB.where(uUserId)
            }
        }

        //1.所有未分单已完成订单
        val orderList = orderQB.list()

        //2.分单订单下已完成的分单子单
        val splitOrderList = splitQB.list()
        // These parent orderIds are the only link from the window to split customers; a customer's
        // own creation time is not checked.
        val splitOrderIdList = mutableListOf<String>()
        splitOrderList?.forEach {
            splitOrderIdList.add(it.orderId)
        }
        // Completed customers whose parent was selected by splitQB; the window applies only
        // through the parent's creation time.
        val splitCustomerList = EngineHelper.getInstance().daoSession.orderSplitCustomerEntityDao.queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderSplitCustomerEntityDao.Properties.OrderId.`in`(splitOrderIdList))
            .where(OrderSplitCustomerEntityDao.Properties.Status.eq(OrderStatusEnum.COMPLETED.status))
            .list()

        //3.更新时间在统计开始时间之后的已完成未分单订单
        val splitUpdateOrderList:List<OrderEntity> = splitUpdateQB.list()

        //4.更新时间在统计开始时间之后的已完成分单子单
        val customerList = customerQB.list()

        // The arguments are positional. The uncompleted path passes only the first two lists,
        // which are the ones getUnpaidOverView reads.
        return OrderAndCustomerIteratorBean(orderList, splitCustomerList, splitUpdateOrderList, customerList)
    }

    /**
     * Collects open orders for the unpaid overview. When startTime falls on today, the
     * creation-time filter is dropped, so every open order of the shop appears whatever its age.
     * For a past day, only orders created in [startTime, endTime) count, and that is the only case
     * in which endTime is used.
     */
    private fun getUncompletedOrderAndCustomerIterator(
        shopId: String,
        startTime: Long,
        endTime: Long,
        channelType: Int = 0//0-所有订单 1-POS 2-Kiosk
    ):OrderAndCustomerIteratorBean{
        val isTodayTime = TimeUtils.isToday(startTime)
        val orderQB = EngineHelper.getInstance().daoSession.orderEntityDao.queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.OriginType.eq(0))
            .where(OrderEntityDao.Properties.SplitType.eq(0))
            .where(OrderEntityDao.Properties.Status.eq(OrderStatusEnum.UNCOMPLETED.status))


        val splitQB = EngineHelper.getInstance().daoSession.orderEntityDao.queryBuilder()
            .where(OrderEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderEntityDao.Properties.OriginType.eq(0))
            .where(OrderEntityDao.Properties.SplitType.notEq(0))
            .where(OrderEntityDao.Properties.Status.eq(OrderStatusEnum.UNCOMPLETED.status))

        //非今天时按创建时间过滤
        if (!isTodayTime){
            // This runs only when startTime is not today; both builders get the same half-open
            // window.
            orderQB.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime))
                .where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime))
            splitQB.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime))
                .where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime))
        }

        //按渠道过滤订单
        when(channelType){
            // The channel rule matches the completed path, but there is no split-customer builder
            // here to filter; sub-orders follow their parents' filter through the orderIds.
            1->{  val cUserId = OrderEntityDao.Properties.UserId.notEq("sys_kiosk")
                  orderQB.where(cUserId)
                  splitQB.where(cUserId) }
            2->{  val cUserId = OrderEntityDao.Properties.UserId.eq("sys_kiosk")
                  orderQB.where(cUserId)
                  splitQB.where(cUserId)
            }
        }

        //1.所有未分单未完成订单
        val orderList = orderQB.list()

        //2.分单订单下未完成的分单子单
        val splitOrderList = splitQB.list()
        val splitOrderIdList = mutableListOf<String>()
        // Filled below from the query result, so it stays empty when the query returns no rows.
        val splitCustomerList = mutableListOf<OrderSplitCustomerEntity>()
        splitOrderList?.forEach {
            splitOrderIdList.add(it.orderId)
        }

        // Uncompleted split customers whose parent split order passed the filters above; the
        // customer's own time is not checked.
        EngineHelper.getInstance().daoSession.orderSplitCustomerEntityDao.queryBuilder()
            .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
            .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderSplitCustomerEntityDao.Properties.OrderId.`in`(splitOrderIdList))
            .where(OrderSplitCustomerEntityDao.Properties.Status.eq(OrderStatusEnum.UNCOMPLETED.status))
            .list()?.forEach {
                splitCustomerList.add(it)
            }

        // getUnpaidOverView reads only orderList and splitCustomerList from this bean.
        return OrderAndCustomerIteratorBean(orderList, splitCustomerList)
    }

    /**
     * Makes two passes per source. Order rows supply subtotal, discount, tax, tips, other fees and
     * per-type and per-channel counts. Payment-record results from getCompletedOrderPaymentResult
     * add free amounts to the discount and supply card fee, refund and actual amounts. Split
     * customers are always counted as DINE_IN.
     */
    private fun getSalesOverView(
        meetIterator: OrderAndCustomerIteratorBean,
        shopId:String,
        startTime: Long,
        endTime: Long
    ): SalesOverViewBean {
        // Every total starts at zero, so with empty lists each returned bean carries the amount
        // "0".
        var subtotalOrderAmount = BigDecimal.ZERO
        var discountOrderAmount = BigDecimal.ZERO
        var taxOrderAmount = BigDecimal.ZERO
        var cardFeeOrderAmount = BigDecimal.ZERO
        var tipOrderAmount = BigDecimal.ZERO
        var gTipOrderAmount = BigDecimal.ZERO
        var otherOrderAmount = BigDecimal.ZERO
        var refundOrderAmount = BigDecimal.ZERO
        var orderAmount = BigDecimal.ZERO
        //订单类型分类统计
        val singleStatementBeanMap: MutableMap<Int, SingleStatementBean> = mutableMapOf()
        // totalSingleStatementBean gathers counts from the order loops and amount, salesAmount and
        // refundAmount from the payment loops, across all order types.
        val totalSingleStatementBean= SingleStatementBean()
        //订单渠道 channel:POS Kiosk
        val singleStatementChannelMap: MutableMap<String,SingleStatementBean> = mutableMapOf()
        val totalChannelStatement= SingleStatementBean()

        //1.顶部订单统计
        meetIterator.orderList.forEach {
            // Step 1 covers only the unsplit completed orders created in the window; a null price
            // field counts as "0".
            val p = CommonUtil.checkNull(it.totalPrice,"0")
            subtotalOrderAmount = subtotalOrderAmount.add(BigDecimal(p))
            val pd = BigDecimal(CommonUtil.checkNull(it.discountPrice,"0"))
            val pm = BigDecimal(CommonUtil.checkNull(it.pointDeductPrice,"0"))
            val pc = BigDecimal(CommonUtil.checkNull(it.actualCouponDeductPrice,"0"))
            // The order discount is discountPrice + pointDeductPrice + actualCouponDeductPrice;
            // for example 5 + 2 + 3 adds 10.
            val pba = pd.add(pm).add(pc)
            discountOrderAmount = discountOrderAmount.add(pba)
            // A tax-free order adds 0 tax even when taxPrice is set.
            val t = if(it.isFreeTax) "0" else CommonUtil.checkNull(it.taxPrice,"0")
            taxOrderAmount = taxOrderAmount.add(BigDecimal(t))
            tipOrderAmount = tipOrderAmount.add(BigDecimal(CommonUtil.checkNull(it.tipPrice,"0")))
            gTipOrderAmount = gTipOrderAmount.add(BigDecimal(CommonUtil.checkNull(it.tipGPrice,"0")))
            val pfn = BigDecimal(CommonUtil.checkNull(it.pickFee,"0"))
            val dFn = BigDecimal(CommonUtil.checkNull(it.deliveryFee,"0"))
            // The pick-up fee plus the delivery fee go to "other"; split customers have no such
            // step.
            val fn = pfn.add(dFn)
            otherOrderAmount = otherOrderAmount.add(fn)
            //分类统计
            val type = it.type
            // Per-type beans are created on first sight and keyed by the order's type, so each
            // type appears once in the list.
            val singleBean = singleStatementBeanMap[type] ?: SingleStatementBean(orderType = type)
            singleBean.num = singleBean.num + 1
            totalSingleStatementBean.num = totalSingleStatementBean.num + 1
            singleStatementBeanMap[type] = singleBean
            //渠道
            val channelName = if (it.userId == "sys_kiosk") CHANNEL_KIOSK else CHANNEL_POS
            val channelStatementBean = singleStatementChannelMap[channelName] ?: SingleStatementBean(0, 0, channelName)
            channelStatementBean.num = channelStatementBean.num + 1
            totalChannelStatement.num = totalChannelStatement.num + 1
            singleStatementChannelMap[channelName] = channelStatementBean
        }

        //2.统计有效订单的支付记录
        meetIterator.activeOrderList?.forEach {
             // With customerEntity null, the records are read by orderId with an empty CustomerId,
             // that is, whole-order records created in the window.
             val orderPaymentResultList = getCompletedOrderPaymentResult(
                shopId, orderEntity = it, customerEntity = null, startTime, endTime
            )
            // Free-method amounts join the order discounts, so they lower the net figure computed
            // below.
            discountOrderAmount = discountOrderAmount.add(orderPaymentResultList.freeAmount)
            cardFeeOrderAmount = cardFeeOrderAmount.add(orderPaymentResultList.cardFeeAmount)
            refundOrderAmount = refundOrderAmount.add(orderPaymentResultList.refundAmount)
            orderAmount = orderAmount.add(orderPaymentResultList.actualAmount)
            //分类
            val type = it.type
            // A type that appears only among the updated orders gets an entry here whose num stays
            // 0 but whose amounts grow.
            val singleBean = singleStatementBeanMap[type] ?: SingleStatementBean(orderType = type)
            val singleAmount = BigDecimal(CommonUtil.checkNull(singleBean.amount,"0"))
            val salesAmount = BigDecimal(CommonUtil.checkNull(singleBean.salesAmount,"0"))
            val refundAmount = BigDecimal(CommonUtil.checkNull(singleBean.refundAmount,"0"))
            val totalAmount = BigDecimal(CommonUtil.checkNull(totalSingleStatementBean.amount,"0"))
            val allSalesAmount = BigDecimal(CommonUtil.checkNull(totalSingleStatementBean.salesAmount,"0"))
            val allRefundAmount = BigDecimal(CommonUtil.checkNull(totalSingleStatementBean.refundAmount,"0"))

            // Per-type amount is the actual amount taken, salesAmount is refund + actual, and
            // refundAmount is the refund taken after payment; the same three values are added to
            // the total bean.
            singleBean.amount = singleAmount.add(orderPaymentResultList.actualAmount).toString()
            singleBean.salesAmount = salesAmount.add(orderPaymentResultList.salesAmount).toString()
            singleBean.refundAmount = refundAmount.add(orderPaymentResultList.refundAmount).toString()
            singleStatementBeanMap[type] = singleBean
            totalSingleStatementBean.amount = totalAmount.add(orderPaymentResultList.actualAmount).toString()
            totalSingleStatementBean.salesAmount = allSalesAmount.add(orderPaymentResultList.salesAmount).toString()
            totalSingleStatementBean.refundAmount = allRefundAmount.add(orderPaymentResultList.refundAmount).toString()

        }

        //3.分单子单统计
        meetIterator.splitCustomerList.forEach {
            val p = CommonUtil.checkNull(it.totalPrice,"0")
            subtotalOrderAmount = subtotalOrderAmount.add(BigDecimal(p))
            val pd = BigDecimal(CommonUtil.checkNull(it.discountPrice,"0"))
            val pm = BigDecimal(CommonUtil.checkNull(it.pointDeductPrice,"0"))
            val pc = BigDecimal(CommonUtil.checkNull(it.actualCouponDeductPrice,"0"))
            val pba = pd.add(pm).add(pc)
            discountOrderAmount = discountOrderAmount.add(pba)
            val t = if(it.isFreeTax) "0" else CommonUtil.checkNull(it.taxPrice,"0")
            taxOrderAmount = taxOrderAmount.add(BigDecimal(t))
            tipOrderAmount = tipOrderAmount.add(BigDecimal(CommonUtil.checkNull(it.tipPrice,"0")))
            gTipOrderAmount = gTipOrderAmount.add(BigDecimal(CommonUtil.checkNull(it.tipGPrice,"0")))
            //分类统计，分单子单按堂食统计
            val type = OrderTypeEnum.DINE_IN.type
            val singleBean = singleStatementBeanMap[type] ?: SingleStatementBean(orderType = type)
            singleBean.num = singleBean.num + 1
            totalSingleStatementBean.num = totalSingleStatementBean.num + 1
            singleStatementBeanMap[type] = singleBean

            //渠道
            val channelName = if (it.userId == "sys_kiosk") CHANNEL_KIOSK else CHANNEL_POS
            val channelStatementBean = singleStatementChannelMap[channelName] ?: SingleStatementBean(0, 0, channelName)
            channelStatementBean.num = channelStatementBean.num + 1
            totalChannelStatement.num = totalChannelStatement.num + 1

            singleStatementChannelMap[channelName] = channelStatementBean
        }

        //4.统计有效分单子单的支付记录
        meetIterator.activeSplitCustomerList?.forEach {
            // With customerEntity set, the records are read by that customer's customerId only.
            val orderPaymentResultList = getCompletedOrderPaymentResult(
                shopId, orderEntity = null, customerEntity = it, startTime, endTime
            )
            discountOrderAmount = discountOrderAmount.add(orderPaymentResultList.freeAmount)
            cardFeeOrderAmount = cardFeeOrderAmount.add(orderPaymentResultList.cardFeeAmount)
            refundOrderAmount = refundOrderAmount.add(orderPaymentResultList.refundAmount)
            orderAmount = orderAmount.add(orderPaymentResultList.actualAmount)

            // Payment amounts of split customers also go to the DINE_IN bucket, matching their
            // counts in step 3.
            val type = OrderTypeEnum.DINE_IN.type
            val singleBean = singleStatementBeanMap[type] ?: SingleStatementBean(orderType = type)
            val singleAmount = BigDecimal(CommonUtil.checkNull(singleBean.amount,"0"))
            val salesAmount = BigDecimal(CommonUtil.checkNull(singleBean.salesAmount,"0"))
            val refundAmount = BigDecimal(CommonUtil.checkNull(singleBean.refundAmount,"0"))

            val totalAmount = BigDecimal(CommonUtil.checkNull(totalSingleStatementBean.amount,"0"))
            val allSalesAmount = BigDecimal(CommonUtil.checkNull(totalSingleStatementBean.salesAmount,"0"))
            val allRefundAmount = BigDecimal(CommonUtil.checkNull(totalSingleStatementBean.refundAmount,"0"))


            singleBean.amount = singleAmount.add(orderPaymentResultList.actualAmount).toString()
            singleBean.salesAmount = salesAmount.add(orderPaymentResultList.salesAmount).toString()
            singleBean.refundAmount = refundAmount.add(orderPaymentResultList.refundAmount).toString()
            singleStatementBeanMap[type] = singleBean

            totalSingleStatementBean.amount = totalAmount.add(orderPaymentResultList.actualAmount).toString()
            totalSingleStatementBean.salesAmount = allSalesAmount.add(orderPaymentResultList.salesAmount).toString()
            totalSingleStatementBean.refundAmount = allRefundAmount.add(orderPaymentResultList.refundAmount).toString()

        }

        // net = subtotal − discount − refund; for example, subtotal 100, discount 10 and refund 5
        // give 85.
        val netOrderAmount = subtotalOrderAmount.subtract(discountOrderAmount).subtract(refundOrderAmount)
        val subtotal = SingleStatementBean(amount = subtotalOrderAmount.toString())
        val discount = SingleStatementBean(amount = discountOrderAmount.toString())
        val tax = SingleStatementBean(amount = taxOrderAmount.toString())
        val cardFee = SingleStatementBean(amount = cardFeeOrderAmount.toString())
        val tip = SingleStatementBean(amount = tipOrderAmount.toString())
        val gTip = SingleStatementBean(amount = gTipOrderAmount.toString())
        val other = SingleStatementBean(amount = otherOrderAmount.toString())
        val refund = SingleStatementBean(amount = refundOrderAmount.toString())
        val net = SingleStatementBean(amount = netOrderAmount.toString())
        val orderAmounts = SingleStatementBean(amount = orderAmount.toString())

        // Type beans are ordered by their integer type key, ascending.
        val singleStatementList = singleStatementBeanMap.toList().sortedBy { it.first }.map {
            it.second
        }

        // This holds the same sum of actual amounts that the payment loops already built up in
        // totalSingleStatementBean.amount.
        totalSingleStatementBean.amount = orderAmount.toString()
        // Channels are ordered by name, so "Kiosk" comes before "POS"; both sort keys are the
        // name, so the second key never changes the order.
        val channelStatement = singleStatementChannelMap.toList().sortedWith(compareBy<Pair<String, SingleStatementBean>>({it.first},{it.first})).map {it.second}

        return SalesOverViewBean(subtotal, discount, tax, cardFee, tip, gTip, other, refund, net, orderAmounts,
            singleStatementList,totalSingleStatementBean,channelStatement,totalChannelStatement)
    }


    /**
     * Reads the payment records, created in the window, of the same updated orders and customers
     * used by the sales payment loops. It totals them per payment-method title, and for card
     * records also per card type and per device SN; it also keeps grand totals for all methods,
     * all cards and cash.
     */
    private fun getPaymentOverView(meetIterator: OrderAndCustomerIteratorBean,
                                   shopId:String,
                                   startTime: Long,
                                   endTime: Long): PaymentOverViewBean {

        val allCardAmount = SingleStatementBean()
        val cashAmount = SingleStatementBean()
        val allPaymentMethodAmount = SingleStatementBean()
        val typeCardMap: MutableMap<String, SingleStatementBean> = mutableMapOf()
        val deviceCardMap: MutableMap<String, SingleStatementBean> = mutableMapOf()
        val payMethodMap: MutableMap<String, SingleStatementBean> = mutableMapOf()

        //1.有效订单和分单子单的ID
        val activeOrderRecords =  meetIterator.activeOrderList?.map { it.orderId }
        val activeSplitCustomerRecords = meetIterator.activeSplitCustomerList?.map { it.customerId}
        //2.统计时间段内整单的支付记录
        val orderRecordOfOrderId = EngineHelper.getInstance().daoSession.orderPayRecordEntityDao.queryBuilder()
                     .where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId))
                     .where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.ge(startTime))
                     .where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.lt(endTime))
                     .where(OrderPayRecordEntityDao.Properties.OrderId.`in`(activeOrderRecords))
                     .list()
        //3.统计时间段内分单子单的支付记录
        val orderRecordOfCustomerId = EngineHelper.getInstance().daoSession.orderPayRecordEntityDao.queryBuilder()
            .where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.ge(startTime))
            .where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.lt(endTime))
            .where(OrderPayRecordEntityDao.Properties.CustomerId.`in`(activeSplitCustomerRecords))
            .list()

        // Customer records are appended to the order-record list, so a single loop handles both.
        orderRecordOfOrderId.addAll(orderRecordOfCustomerId)
        orderRecordOfOrderId.forEach {
            // isCardType is true for PAYMENT records; every other record type is treated as a
            // refund in this loop, with no originRecordId check.
            val isCardType = it.type == PaymentRecordTypeEnum.PAYMENT.type
            val isCardPayMode = it.payMethod  == PayMethodEnum.CARD.type
            val isCashPayMode = it.payMethod  == PayMethodEnum.CASH.type
            val isFreePayMode = it.payMethod  == PayMethodEnum.FREE.type

            // Records with a null, empty or blank title share the "&_&_Other" key, which is also
            // written as their payMethodTitle.
            val paymentKey = if (it.payMethodTitle.isNullOrEmpty() || it.payMethodTitle.trim().isEmpty()) "&_&_Other" else it.payMethodTitle
            val cardTypeBean = payMethodMap[paymentKey] ?: SingleStatementBean(
                payMethod = it.payMethod,
                payMethodTitle = paymentKey,
                cardType = it.cardType,
                cardDeviceSN = it.cardDeviceSN
            )
            // cp is cardPrice for card records or cashPrice otherwise, plus the tip; for example,
            // card 20 with tip 2 gives 22.
            val ta = if (isCardPayMode) BigDecimal(CommonUtil.checkNull(it.cardPrice, "0"))
            else BigDecimal(CommonUtil.checkNull(it.cashPrice, "0"))
            val cp = ta.add(BigDecimal(CommonUtil.checkNull(it.tipPrice, "0")))

            var tempSalesAmount = BigDecimal(CommonUtil.checkNull(cardTypeBean.salesAmount, "0"))
            var tempRefundAmount = BigDecimal(CommonUtil.checkNull(cardTypeBean.refundAmount, "0"))
            var tempAmount = BigDecimal(CommonUtil.checkNull(cardTypeBean.amount, "0"))
            var allSalesAmount = BigDecimal(CommonUtil.checkNull(allPaymentMethodAmount.salesAmount, "0"))
            var allRefundAmount = BigDecimal(CommonUtil.checkNull(allPaymentMethodAmount.refundAmount, "0"))
            var allAmount = BigDecimal(CommonUtil.checkNull(allPaymentMethodAmount.amount, "0"))
            //Free金额不计入支付方式总计
            if (isCardType) {
                tempSalesAmount = tempSalesAmount.add(cp)
                tempAmount = tempAmount.add(cp)
                if (!isFreePayMode) {
                    allSalesAmount = allSalesAmount.add(cp)
                    allAmount = allAmount.add(cp)
                }
            } else {
                tempRefundAmount = tempRefundAmount.add(cp)
                tempAmount = tempAmount.subtract(cp)
                if (!isFreePayMode) {
                    allRefundAmount = allRefundAmount.add(cp)
                    allAmount = allAmount.subtract(cp)
                }
            }
            cardTypeBean.salesAmount = tempSalesAmount.toString()
            cardTypeBean.refundAmount = tempRefundAmount.toString()
            cardTypeBean.amount = tempAmount.toString()
            payMethodMap[paymentKey] = cardTypeBean
            allPaymentMethodAmount.salesAmount = allSalesAmount.toString()
            allPaymentMethodAmount.refundAmount = allRefundAmount.toString()
            allPaymentMethodAmount.amount = allAmount.toString()

            // Card records are also totalled per card type and per device SN; unlike the method
            // grand total, allCardAmount has no FREE exclusion.
            if (isCardPayMode) {
                //卡类型为空时归为Other
                val cardTypeKey = if (it.cardType.isNullOrEmpty() || it.cardType.trim()
                        .isEmpty()
                ) "Other" else it.cardType
                //CardType总计
                val cardTypeBeanCard = typeCardMap[cardTypeKey] ?: SingleStatementBean(
                    payMethod = it.payMethod,
                    payMethodTitle = paymentKey,
                    cardType = cardTypeKey,
                    cardDeviceSN = it.cardDeviceSN
                )

                var cardSalesAmount = BigDecimal(CommonUtil.checkNull(cardTypeBeanCard.salesAmount, "0"))
                var cardRefundAmount = BigDecimal(CommonUtil.checkNull(cardTypeBeanCard.refundAmount, "0"))
                val cardAmount = BigDecimal(CommonUtil.checkNull(cardTypeBeanCard.amount, "0"))
                var allCardSalesAmount = BigDecimal(CommonUtil.checkNull(allCardAmount.salesAmount, "0"))
                var allCardRefundAmount = BigDecimal(CommonUtil.checkNull(allCardAmount.refundAmount, "0"))
                val allCardTotalAmount = BigDecimal(CommonUtil.checkNull(allCardAmount.amount, "0"))
                val newCardAmount: BigDecimal
                val newAllCardAmount: BigDecimal
                if (isCardType) {
                    cardSalesAmount = cardSalesAmount.add(cp)
                    newCardAmount = cardAmount.add(cp)
                    allCardSalesAmount = allCardSalesAmount.add(cp)
                    newAllCardAmount = allCardTotalAmount.add(cp)
                } else {
                    cardRefundAmount = cardRefundAmount.add(cp)
                    newCardAmount = cardAmount.subtract(cp)
                    allCardRefundAmount = allCardRefundAmount.add(cp)
                    newAllCardAmount = allCardTotalAmount.subtract(cp)
                }
                cardTypeBeanCard.salesAmount = cardSalesAmount.toString()
                cardTypeBeanCard.refundAmount = cardRefundAmount.toString()
                cardTypeBeanCard.amount = newCardAmount.toString()
                typeCardMap[cardTypeKey] = cardTypeBeanCard
                allCardAmount.salesAmount = allCardSalesAmount.toString()
                allCardAmount.refundAmount = allCardRefundAmount.toString()
                allCardAmount.amount = newAllCardAmount.toString()

                //CardDeviceSN，为空时归为Other
                val cardDeviceSNKey =
                    if (it.cardDeviceSN.isNullOrEmpty() || it.cardDeviceSN.trim().isEmpty()) "Other" else it.cardDeviceSN
                val cardDeviceSNBean = deviceCardMap[cardDeviceSNKey] ?: SingleStatementBean(
                    payMethod = it.payMethod,
                    payMethodTitle = paymentKey,
                    cardType = it.cardType,
                    cardDeviceSN = cardDeviceSNKey
                )
                var deviceSalesAmount = BigDecimal(CommonUtil.checkNull(cardDeviceSNBean.salesAmount, "0"))
                var deviceRefundAmount = BigDecimal(CommonUtil.checkNull(cardDeviceSNBean.refundAmount, "0"))
                val deviceAmount = BigDecimal(CommonUtil.checkNull(cardDeviceSNBean.amount, "0"))
                val newDeviceAmount: BigDecimal
                if (isCardType) {
                    deviceSalesAmount = deviceSalesAmount.add(cp)
                    newDeviceAmount = deviceAmount.add(cp)
                } else {
                    deviceRefundAmount = deviceRefundAmount.add(cp)
                    newDeviceAmount = deviceAmount.subtract(cp)
                }
                cardDeviceSNBean.salesAmount = deviceSalesAmount.toString()
                cardDeviceSNBean.refundAmount = deviceRefundAmount.toString()
                cardDeviceSNBean.amount = newDeviceAmount.toString()

                deviceCardMap[cardDeviceSNKey] = cardDeviceSNBean


            } else if (isCashPayMode) {
                var cashSalesAmount = BigDecimal(CommonUtil.checkNull(cashAmount.salesAmount, "0"))
                var cashRefundAmount = BigDecimal(CommonUtil.checkNull(cashAmount.refundAmount, "0"))
                if (isCardType) {
                    cashSalesAmount = cashSalesAmount.add(cp)
                } else {
                    cashRefundAmount = cashRefundAmount.add(cp)
                }
                cashAmount.salesAmount = cashSalesAmount.toString()
                cashAmount.refundAmount = cashRefundAmount.toString()
            }
        }

        // Method beans are sorted by payMethod, then title, card type and device SN; Kotlin's
        // compareBy places null values first.
        val payMentMethod = payMethodMap.values.sortedWith(compareBy<SingleStatementBean>({ it.payMethod }, { it.payMethodTitle }, { it.cardType }, { it.cardDeviceSN }))

        val payMentMethodCard = typeCardMap.toList().sortedBy { it.first }.map {
            it.second
        }

        // Device beans are sorted by SN key. The result passes allCardAmount in two argument
        // positions, so those two fields share one object and an edit through either shows in
        // both.
        val devicePayMethodCard = deviceCardMap.toList().sortedBy { it.first }.map {
            it.second
        }

        //totalCashAmount 与 allCardAmount 为同一对象
        return PaymentOverViewBean(
            payMentMethod.toMutableList<SingleStatementBean?>(), allPaymentMethodAmount,
            payMentMethodCard.toMutableList<SingleStatementBean?>(), allCardAmount,
            devicePayMethodCard.toMutableList<SingleStatementBean?>(), allCardAmount, cashAmount
        )
    }

    /**
     * Counts and sums the open orders and split customers, putting each in a partial bucket or an
     * unpaid bucket and always in the overall bucket. The amount added is the row's full price,
     * not what is left to pay. For example, a partial order of 30 and an unpaid one of 20 give
     * partial 1/30, unpaid 1/20 and all 2/50.
     */
    private fun getUnpaidOverView(meetIterator: OrderAndCustomerIteratorBean
    ): UnpaidOverViewBean {
        val allUnpaidOrderBean = SingleStatementBean()
        val partialUnpaidOrderBean = SingleStatementBean()
        val unpaidOrderBean = SingleStatementBean()
        //区分部分支付(部分支付/部分退款)与未支付
        meetIterator.orderList.forEach {  orderEntity ->
            val isPartialPaid = orderEntity.paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.status  || orderEntity.paymentStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.status
            // PARTIAL_PAID and PARTIAL_REFUND both count as partial; every other payment status
            // falls into unpaid.
            val orderAmount = BigDecimal(CommonUtil.checkNull(orderEntity.price, "0"))
            if (isPartialPaid) {
                partialUnpaidOrderBean.num = partialUnpaidOrderBean.num + 1
                val tempAmount = BigDecimal(CommonUtil.checkNull(partialUnpaidOrderBean.amount,"0"))
                partialUnpaidOrderBean.amount = tempAmount.add(orderAmount).toString()
            } else {
                unpaidOrderBean.num = unpaidOrderBean.num + 1
                val tempAmount = BigDecimal(CommonUtil.checkNull(unpaidOrderBean.amount,"0"))
                unpaidOrderBean.amount =  tempAmount.add(orderAmount).toString()
            }

            allUnpaidOrderBean.num =  allUnpaidOrderBean.num+1
            val tempAmount = BigDecimal(CommonUtil.checkNull(allUnpaidOrderBean.amount,"0"))
            allUnpaidOrderBean.amount = tempAmount.add(orderAmount).toString()
        }

        // Split customers follow the same rules and add to the same three beans as whole orders.
        meetIterator.splitCustomerList.forEach { orderSplitEntity ->
            val isPartialPaid = orderSplitEntity.paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.status  || orderSplitEntity.paymentStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.status
            val orderAmount = BigDecimal(CommonUtil.checkNull(orderSplitEntity.price, "0"))
            if (isPartialPaid) {
                partialUnpaidOrderBean.num = partialUnpaidOrderBean.num + 1
                val tempAmount = BigDecimal(CommonUtil.checkNull(partialUnpaidOrderBean.amount,"0"))
                partialUnpaidOrderBean.amount = tempAmount.add(orderAmount).toString()
            } else {
                unpaidOrderBean.num = unpaidOrderBean.num + 1
                val tempAmount = BigDecimal(CommonUtil.checkNull(unpaidOrderBean.amount,"0"))
                unpaidOrderBean.amount =  tempAmount.add(orderAmount).toString()
            }

            allUnpaidOrderBean.num =  allUnpaidOrderBean.num+1
            val tempAmount = BigDecimal(CommonUtil.checkNull(allUnpaidOrderBean.amount,"0"))
            allUnpaidOrderBean.amount = tempAmount.add(orderAmount).toString()
        }
        return UnpaidOverViewBean(unpaidOrderBean, partialUnpaidOrderBean, allUnpaidOrderBean)
    }

    /**
     * 统计已完成的订单支付情况
     *
     * @param shopId 当前shopID
     * @param orderEntity 订单信息
     * @param customerEntity 子单信息
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 结算金额
     */
    private fun getCompletedOrderPaymentResult(
        shopId: String,
        orderEntity: OrderEntity?,
        customerEntity: OrderSplitCustomerEntity?,
        startTime: Long,
        endTime: Long): OrderRecordResult{
        // Returns an empty result when both entities are null. Otherwise it sums the window's
        // records for one order or one split customer and always marks the result completed; free
        // and card-fee totals are clamped at zero.
        val result = OrderRecordResult()
        if (orderEntity == null && customerEntity == null) {
            return result
        }
        val qb = EngineHelper.getInstance().daoSession.orderPayRecordEntityDao.queryBuilder()
            .where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.ge(startTime))
            .where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.lt(endTime))
        //分单子单按customerId查询，否则按orderId查询整单记录
        if (customerEntity != null) {
            // A split customer is matched by customerId only.
            qb.where(OrderPayRecordEntityDao.Properties.CustomerId.eq(customerEntity.customerId))
        } else {
            // A whole order takes only records with an empty CustomerId, which leaves out records
            // that belong to split customers.
            qb.where(OrderPayRecordEntityDao.Properties.OrderId.eq(orderEntity?.orderId))
                .where(OrderPayRecordEntityDao.Properties.CustomerId.eq(""))
        }
        var refundFreeAmount = BigDecimal.ZERO
        var cardFeeAmount = BigDecimal.ZERO
        // A missing payTime becomes 0, so every record with a positive creation time then counts
        // as post-payment.
        val orderPayTime = orderEntity?.payTime ?: (customerEntity?.payTime ?: 0L)
        var orderCompletedRefundPrice = BigDecimal.ZERO
        var orderCompletedPrice = BigDecimal.ZERO

        qb.list()?.forEach {
            //只统计支付记录和带原始记录的退款记录
            val orderRecord = it.type == PaymentRecordTypeEnum.PAYMENT.type
            // Only PAYMENT records and records with an originRecordId count; any other record is
            // skipped entirely.
            if (orderRecord || !TextUtils.isEmpty(it.originRecordId) ) {
                val isFreePayMode = it.payMethod == PayMethodEnum.FREE.type
                // FREE amounts are read from cashPrice; payments add and linked refunds subtract.
                if (isFreePayMode) {
                    val price = BigDecimal(CommonUtil.checkNull(it.cashPrice, "0"))
                    refundFreeAmount = if (orderRecord) {
                        refundFreeAmount.add(price)
                    } else {
                        refundFreeAmount.subtract(price)
                    }

                }
                val cardFee = BigDecimal(CommonUtil.checkNull(it.cardFee, "0"))
                // The paid value is cardPrice for card records and cashPrice otherwise, and the
                // tip is added to it.
                val payPrice = if (it.payMethod == PayMethodEnum.CARD.type)
                    it.cardPrice
                else
                    it.cashPrice
                val sumPrice = BigDecimal(CommonUtil.checkNull(payPrice, "0")).add(BigDecimal(CommonUtil.checkNull(it.tipPrice, "0")))
                //Free金额不计入实收
                if (orderRecord) {
                    // Card fees always follow the record's sign, but FREE records do not change
                    // the actual amount taken.
                    cardFeeAmount = cardFeeAmount.add(cardFee)
                    if (!isFreePayMode) {
                        orderCompletedPrice = orderCompletedPrice.add(sumPrice)
                    }
                } else {
                    cardFeeAmount = cardFeeAmount.subtract(cardFee)
                    if (!isFreePayMode) {
                        orderCompletedPrice = orderCompletedPrice.subtract(sumPrice)
                    }
                }
                //订单支付完成之后产生的记录
                if (it.terminalCreatedAt > orderPayTime) {
                    // The check is strictly later than payTime, so a record made exactly at
                    // payTime is skipped. FREE records are not excluded here.
                    orderCompletedRefundPrice = if (orderRecord) {
                        orderCompletedRefundPrice.add(sumPrice)
                    } else {
                        orderCompletedRefundPrice.subtract(sumPrice)
                    }
                }
            }
        }
        // Refunds larger than payments would make these negative, so both are clamped at zero.
        if (refundFreeAmount < BigDecimal.ZERO) {
            refundFreeAmount = BigDecimal.ZERO
        }
        if (cardFeeAmount < BigDecimal.ZERO) {
            cardFeeAmount = BigDecimal.ZERO
        }
        result.isCompleted = true
        result.refundAmount = orderCompletedRefundPrice.abs()
        result.actualAmount = orderCompletedPrice
        // salesAmount = |post-payment net| + actual. For example, paying 50 before payTime and
        // refunding 10 after it gives refund 10, actual 40 and sales 50.
        result.salesAmount = result.refundAmount.add(result.actualAmount)
        result.freeAmount = refundFreeAmount
        result.cardFeeAmount = cardFeeAmount
        return result
    }



    /**
     * 统计订单支付情况
     *
     * @param shopId 当前shopID
     * @param orderEntity 订单信息
     * @param customerEntity 子单信息
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 结算金额
     */
    private fun getOrderPaymentResult(
        shopId: String,
        orderEntity: OrderEntity?,
        customerEntity: OrderSplitCustomerEntity?,
        startTime: Long,
        endTime: Long): OrderRecordResult{
        // Like getCompletedOrderPaymentResult, but completion comes from the entity's status. FREE
        // amounts stay in the actual amount. An uncompleted entity gets an unpaid amount instead
        // of actual and refund totals.
        val result = OrderRecordResult()
        if (orderEntity == null && customerEntity == null) {
            return result
        }
        val qb = EngineHelper.getInstance().daoSession.orderPayRecordEntityDao.queryBuilder()
            .where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId))
            .where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.ge(startTime))
            .where(OrderPayRecordEntityDao.Properties.TerminalCreatedAt.lt(endTime))
        //分单子单按customerId查询，否则按orderId查询整单记录
        if (customerEntity != null) {
            qb.where(OrderPayRecordEntityDao.Properties.CustomerId.eq(customerEntity.customerId))
        } else {
            qb.where(OrderPayRecordEntityDao.Properties.OrderId.eq(orderEntity?.orderId))
                .where(OrderPayRecordEntityDao.Properties.CustomerId.eq(""))
        }
        var refundFreeAmount = BigDecimal.ZERO
        var cardFeeAmount = BigDecimal.ZERO
        val paylogs = mutableMapOf<String, BigDecimal>()
        // The order's status is used when both entities are given; a null status means not
        // completed.
        val flagStatus: Short? = when {
            (orderEntity != null) -> orderEntity.status
            (customerEntity != null) -> customerEntity.status
            else -> null
        }
        // Only the COMPLETED status selects the completed branch; every other status goes to the
        // unpaid path.
        val isCompleted = flagStatus != null && flagStatus.toInt() == OrderStatusEnum.COMPLETED.status
        val orderPayTime = orderEntity?.payTime ?: (customerEntity?.payTime ?: 0L)
        var orderCompletedRefundPrice = BigDecimal.ZERO
        var orderCompletedPrice = BigDecimal.ZERO
        qb.list()?.forEach {
            //只统计支付记录和带原始记录的退款记录
            val orderRecord = it.type == PaymentRecordTypeEnum.PAYMENT.type
            if (orderRecord || !TextUtils.isEmpty(it.originRecordId) ) {
                if (it.payMethod == PayMethodEnum.FREE.type) {
                    val price = BigDecimal(CommonUtil.checkNull(it.cashPrice, "0"))
                    refundFreeAmount = if (orderRecord) {
                        refundFreeAmount.add(price)
                    } else {
                        refundFreeAmount.subtract(price)
                    }

                }
                val cardFee = BigDecimal(CommonUtil.checkNull(it.cardFee, "0"))
                if (orderRecord) {
                    cardFeeAmount = cardFeeAmount.add(cardFee)
                } else {
                    cardFeeAmount = cardFeeAmount.subtract(cardFee)
                }
                val payPrice = if (it.payMethod == PayMethodEnum.CARD.type)
                    it.cardPrice
                else
                    it.cashPrice
                val sumPrice = BigDecimal(payPrice).add(BigDecimal(CommonUtil.checkNull(it.tipPrice, "0")))
                // Completed: actual is the net of all payments and refunds, and refund is the net
                // of records after payTime; FREE records are included in both.
                if (isCompleted) {
                    if (it.terminalCreatedAt > orderPayTime) {
                        orderCompletedRefundPrice = if (orderRecord){
                            orderCompletedRefundPrice.add(sumPrice)
                        }else {
                            orderCompletedRefundPrice.subtract(sumPrice)
                        }
                    }
                    orderCompletedPrice = if (orderRecord){
                        orderCompletedPrice.add(sumPrice)
                    }else {
                        orderCompletedPrice.subtract(sumPrice)
                    }
                } else {
                    //未完成订单按支付记录累计已付现金
                    val recordId = if (orderRecord) {
                        // A refund is keyed by its originRecordId, so it reduces the payment it
                        // refers to.
                        it.orderRecordId
                    } else {
                        it.originRecordId
                    }
                    // Per-payment net cash; for example, payment A of 60 refunded 20 leaves
                    // paylogs[A] = 40.
                    val paidAmount = paylogs[recordId] ?: BigDecimal.ZERO
                    val cashPrice = BigDecimal(it.cashPrice)
                    paylogs[recordId] = if (orderRecord) {
                        paidAmount.add(cashPrice)
                    } else {
                        paidAmount.subtract(cashPrice)
                    }
                }
            }
        }
        if (refundFreeAmount < BigDecimal.ZERO) {
            refundFreeAmount = BigDecimal.ZERO
        }
        if (cardFeeAmount < BigDecimal.ZERO) {
            cardFeeAmount = BigDecimal.ZERO
        }
        result.isCompleted = isCompleted
        result.refundAmount = orderCompletedRefundPrice.abs()
        result.actualAmount = orderCompletedPrice
        if (!isCompleted) {
            val price = orderEntity?.price ?: customerEntity?.price
            // Unpaid = price − positive paid cash; with price 100 and paylogs {A: 40} this gives
            // 60.
            result.unPaidAmount = BigDecimal(CommonUtil.checkNull(price, "0")).subtract(getPaidCash(paylogs))
        }
        // For an uncompleted entity, refund and actual stay zero, so orderAmount equals the unpaid
        // amount.
        result.orderAmount = result.refundAmount.add(result.actualAmount).add(result.unPaidAmount)
        result.freeAmount = refundFreeAmount
        result.cardFeeAmount = cardFeeAmount
        return result
    }


    /**
     * Returns zero for a null or empty map, otherwise the sum of the positive entries only.
     */
    private fun getPaidCash(paylogs: Map<String, BigDecimal>?): BigDecimal {
        if (paylogs.isNullOrEmpty()) {
            return BigDecimal.ZERO
        }
        var sum = BigDecimal.ZERO
        //只累计大于0的已付金额
        paylogs.forEach {
            // BigDecimal.compareTo returns -1, 0 or 1, so ">= 1" keeps strictly positive values;
            // {A: 40, B: -10} sums to 40.
            if (it.value.compareTo(BigDecimal.ZERO) >= 1) {
                sum = sum.add(it.value)
            }
        }
        return sum
    }
}
