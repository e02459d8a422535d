/*
 * Builds and sends print jobs for an order, choosing which printer schemes apply and which
 * business-data preset goes with each print. Most public methods first set flags on goods
 * (needPrintKitchen) or on the order. They then gather scheme entities through
 * addPrintSchemeListByType and pass the current activity, schemes, order bean and preset to
 * NewPrintManger.printOrderInfo or printOrderTradeReceiptInfo. The flags are written on the beans
 * before the print call, so they are already set when that call receives them. Split-order
 * reprints instead print a cloned bean whose customerEntity is replaced for each split.
 */
package com.evrivex.order.order.viewmodel.function.impl

import android.app.Activity
import android.text.TextUtils
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.order.viewmodel.function.IOrderPrintFunction
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.printer.PrintSchemeTypeEnum

/**
 * Takes the order as a getter, not a stored bean, so each print and each scheme lookup reads
 * whatever bean getOrderBean returns at the moment it is called.
 */
class OrderPrintFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val onError: (Throwable) -> Unit,
) : IOrderPrintFunction {
    /**
     * Prints the trade receipt for one payment record with the payOrderDataExt preset; isCustomer
     * is passed through unchanged to choose the receipt variant.
     */
    override fun printTradeReceipt(record: PaymentRecordEntity, isCustomer: Boolean) {
        NewPrintManger.printOrderTradeReceiptInfo(
            ActivtyInstance.getInstance().current(),
            getPrintSchemeList(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT),
            getOrderBean.invoke(),
            record,
            PrintBusinessDataExt.payOrderDataExt(),
            isCustomer,
        )
    }

    /**
     * Same as printTradeReceipt but uses the manual preset and fixes isCustomer to false;
     * onAllTasksAdded is forwarded so the caller learns when the jobs have been queued.
     */
    override fun printTradeReceiptManual(record: PaymentRecordEntity, onAllTasksAdded: (() -> Unit)?) {
        NewPrintManger.printOrderTradeReceiptInfo(
            ActivtyInstance.getInstance().current(),
            getPrintSchemeList(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT),
            getOrderBean.invoke(),
            record,
            PrintBusinessDataExt.manualOrderDataExt(),
            false,
            onAllTasksAdded = onAllTasksAdded,
        )
    }

    override fun printOrderPayFirst(orderBean: OrderBean) {
        // The pay-first check reads the getter's bean, while the status and goods come from the
        // orderBean argument; when the order is not pay-first, nothing is printed.
        if (getOrderBean.invoke().isPayFirstThanOrder) {
            //先付后吃
            if (orderBean.orderInfoStatus != OrderStatusFilter.SUCCESS) {
                //支付失败，则不打印
                return
            }
            // Every item in the argument's list is flagged, so none is skipped by a kitchen flag
            // when the packer, kitchen and label schemes print.
            for (goods in orderBean.orderInfoBean.list) {
                goods.needPrintKitchen = true
            }
            NewPrintManger.printOrderInfo(
                ActivtyInstance.getInstance().current(),
                getPrintSchemeList(
                    listOf(
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER,
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN,
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL,
                    ),
                ),
                orderBean,
                PrintBusinessDataExt.payFirstOrderDataExt(),
            )
        }
    }

    override fun printOrder(receiptGetMethod: ReceiptGetMethod?) {
        // The scheme list is built once and used by both branches; only the business-data preset
        // differs between them.
        val printSchemeList = getPrintSchemeList(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER)
        if (!getOrderBean.invoke().isPayFirstThanOrder) {
            //非先付后吃，按普通订单打印
            NewPrintManger.printOrderInfo(
                ActivtyInstance.getInstance().current(),
                printSchemeList,
                getOrderBean.invoke(),
                PrintBusinessDataExt.payOrderDataExt(),
                receiptGetMethod = receiptGetMethod,
            )
        } else {
            NewPrintManger.printOrderInfo(
                ActivtyInstance.getInstance().current(),
                printSchemeList,
                getOrderBean.invoke(),
                PrintBusinessDataExt.payFirstOrderDataExt(),
                receiptGetMethod = receiptGetMethod,
            )
        }
    }

    override fun printOrderManual() {
        //手动重打印
        getOrderBean.invoke().orderInfoBean.printingType = 1
        // printingType is set to 1 first, so the bean passed to recordManualPrintTag and then to
        // printOrderInfo already carries it.
        NewPrintManger.recordManualPrintTag(getOrderBean.invoke())
        NewPrintManger.printOrderInfo(
            ActivtyInstance.getInstance().current(),
            getPrintSchemeList(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER),
            getOrderBean.invoke(),
            PrintBusinessDataExt.manualOrderDataExt(),
        )
    }

    /**
     * 拆单 手动重打印
     * type: 0 为未完成订单，1为已完成或已作废
     */
    override fun printSplitOrderManual(customerEntityList: List<OrderSplitCustomerEntity>, type: Int) {
        val orderBean = getOrderBean.invoke()
        // Each split is printed through cloneOrderBean, whose customerEntity is overwritten on
        // every pass; the getter's bean only receives printingType and the manual tag.
        val cloneOrderBean = DeepCloneUtils.clone(orderBean, OrderBean::class.java)
        //手动重打印
        getOrderBean.invoke().orderInfoBean.printingType = 1
        NewPrintManger.recordManualPrintTag(getOrderBean.invoke())
        // One print per split entry; an empty list prints nothing, but printingType and the manual
        // tag have already been set.
        for(spiltOrder in customerEntityList){
            cloneOrderBean.customerEntity = spiltOrder
            // type 0 always uses the plain manual preset; any other type picks the preset from the
            // split's own status.
            if (type == 0) {
                NewPrintManger.printOrderInfo(
                    ActivtyInstance.getInstance().current(),
                    getPrintSchemeList(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER),
                    cloneOrderBean,
                    PrintBusinessDataExt.manualOrderDataExt(),
                )
            } else {
                // Example: a split whose status equals CANCELED gets the voided preset; COMPLETED
                // with isAllRefunded gets the refunded preset; COMPLETED without it, or any other
                // status, gets the plain manual preset.
                val printBusinessDataExt=if (cloneOrderBean.customerEntity.status==OrderStatusEnum.CANCELED.status.toShort()){
                    PrintBusinessDataExt.manualVoidedOrderDataExt()
                }else if (cloneOrderBean.customerEntity.status==OrderStatusEnum.COMPLETED.status.toShort()){
                    if (cloneOrderBean.customerEntity.isAllRefunded){
                        //拼接上已经退款的已完成订单
                        PrintBusinessDataExt.manualRefundedOrderDataExt()
                    }else{
                        PrintBusinessDataExt.manualOrderDataExt()//普通重打印拆单已完成订单
                    }
                }else{
                    PrintBusinessDataExt.manualOrderDataExt()
                }
                NewPrintManger.printOrderInfo(
                    ActivtyInstance.getInstance().current(),
                    getPrintSchemeList(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER),
                    cloneOrderBean,
                    printBusinessDataExt,
                )
            }
        }
    }

    override fun printBackGoods(backOrderGoods: OrderInfoBean.OrderGoodsBean, hasOrderList: List<String>) {
        val businessDataExt = PrintBusinessDataExt.voidItemDataExt()
        // At most one item is flagged, because both branches break. Example: goods [A, B, C],
        // backOrderGoods B, hasOrderList [A, B]: A is listed and not B, so the loop continues; B
        // matches and is flagged; C is never checked.
        for (goods in getOrderBean.invoke().goodsList) {
            if (TextUtils.equals(goods.oPId, backOrderGoods.oPId)) {
                //是退款的商品
                goods.needPrintKitchen = true
                break
            } else {
                //不是退款商品
                if (!hasOrderList.contains(goods.oPId)) {
                    //是新加的商品
                    goods.needPrintKitchen = true
                    break
                }
            }
        }
        // After the flagging, the order, packer and kitchen schemes are printed with the void-item
        // preset.
        NewPrintManger.printOrderInfo(
            ActivtyInstance.getInstance().current(),
            getPrintSchemeList(
                listOf(
                    PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER,
                    PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER,
                    PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN,
                ),
            ),
            getOrderBean.invoke(),
            businessDataExt,
        )
    }

    /**
     * Three paths: directSuccess prints everything with the pay-first preset. orderState 3 or 4
     * prints everything with the send-order preset after filtering delayed goods. Otherwise only
     * the order scheme prints, and only when tableState is 4.
     */
    override fun printPlaceOrders(
        goodsList: List<OrderInfoBean.OrderGoodsBean>,
        directSuccess: Boolean,
        isAddFood: Boolean,
        commitId: String,
        shouldPrintKitchen: Boolean,
        onAddPrintTaskCompleted: (() -> Unit)?,
    ) {
        val orderBean = getOrderBean.invoke()
        // Read once and copied into whichever preset is built, so all branches carry the same
        // value.
        val shouldPrintKitchenWithModify=orderBean.extInfo.shouldPrintKitchenWithModify
        if (directSuccess) {
            // On this path the kitchen flag follows shouldProcessPrintKitchen alone; delay fields
            // are ignored.
            for (goods in goodsList) {
                goods.needPrintKitchen = goods.shouldProcessPrintKitchen
            }
            var businessDataExt = PrintBusinessDataExt.payFirstOrderDataExt()
            businessDataExt.commitId = commitId
            businessDataExt.isKitchenAddFood = isAddFood
            businessDataExt.shouldPrintKitchenWithModify=shouldPrintKitchenWithModify
            NewPrintManger.printOrderInfo(
                ActivtyInstance.getInstance().current(),
                getPrintSchemeList(
                    listOf(
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER,
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER,
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN,
                        PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL,
                    ),
                ),
                orderBean,
                businessDataExt,
                onAllTasksAdded = { onAddPrintTaskCompleted?.invoke() },
            )
        } else {
            //普通下单
            if (orderBean.orderState == 4 || orderBean.orderState == 3) {
                //厨房只打印未延迟发送的商品
                for (goods in goodsList) {
                    // Example: shouldProcessPrintKitchen true, isDelayNow false, delaySendTime 0
                    // gives true; the same item with delaySendTime 300, or with isDelayNow true,
                    // gives false.
                    goods.needPrintKitchen = goods.shouldProcessPrintKitchen && !goods.isDelayNow && goods.delaySendTime <= 0
                }
                // Same scheme set as the directSuccess path; only the preset and the delay filter
                // differ.
                var businessDataExt = PrintBusinessDataExt.sendOrderDataExt()
                businessDataExt.commitId = commitId
                businessDataExt.isKitchenAddFood = isAddFood
                businessDataExt.shouldPrintKitchenWithModify=shouldPrintKitchenWithModify
                NewPrintManger.printOrderInfo(
                    ActivtyInstance.getInstance().current(),
                    getPrintSchemeList(
                        listOf(
                            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER,
                            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER,
                            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN,
                            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL,
                        ),
                    ),
                    orderBean,
                    businessDataExt,
                    onAllTasksAdded = { onAddPrintTaskCompleted?.invoke() },
                )
            } else {
                // For any other tableState nothing is printed and onAddPrintTaskCompleted is never
                // invoked, so callers waiting on it get no callback.
                if (orderBean.tableState == 4) {
                    // splitType is reset to 0 on the order info before printing, and goods kitchen
                    // flags are left as they are.
                    orderBean.orderInfoBean.splitType= 0
                    NewPrintManger.printOrderInfo(
                        ActivtyInstance.getInstance().current(),
                        getPrintSchemeList(listOf(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER)),
                        orderBean,
                        PrintBusinessDataExt.sendOrderDataExt().apply {
                            // Unlike the other two branches, isKitchenAddFood is not set on this
                            // preset.
                            this.commitId = commitId
                            this.shouldPrintKitchenWithModify=shouldPrintKitchenWithModify
                        },
                        onAllTasksAdded = { onAddPrintTaskCompleted?.invoke() },
                    )
                }
            }
        }
    }

    override fun printPlaceOrder(
        orderListBeans: List<OrderListBean>,
        directSuccess: Boolean,
        isAddFood: Boolean,
        commitId: String,
        shouldPrintKitchen: Boolean,
        onAddPrintTaskCompleted: (() -> Unit)?,
    ) {
        // Unwraps each OrderListBean to its goods bean and delegates with all other arguments
        // unchanged.
        val goodsList = orderListBeans.map { it.orderGoodsBean }
        printPlaceOrders(goodsList, directSuccess, isAddFood, commitId, shouldPrintKitchen, onAddPrintTaskCompleted)
    }

    override fun printVoidOrder(refundedGoodsList: List<String>) {
        // Flags every item whose oPId is listed; other items keep whatever needPrintKitchen value
        // they already had.
        for (goods in getOrderBean.invoke().goodsList) {
            if (refundedGoodsList.contains(goods.oPId)) {
                goods.needPrintKitchen = true
            }
        }
        NewPrintManger.printOrderInfo(
            ActivtyInstance.getInstance().current(),
            getPrintSchemeList(
                listOf(
                    PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER,
                    PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER,
                    PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN,
                ),
            ),
            getOrderBean.invoke(),
            PrintBusinessDataExt.voidOrderDataExt(),
        )
    }

    /**
     * Result order follows the input order. Example: [ORDER, KITCHEN] yields all order schemes
     * followed by all kitchen schemes.
     */
    private fun getPrintSchemeList(schemeTypeList: List<PrintSchemeTypeEnum>): List<PrintSchemeEntity> {
        val printSchemeList = mutableListOf<PrintSchemeEntity>()
        for (printSchemeType in schemeTypeList) {
            addPrintSchemeListByType(printSchemeType, printSchemeList)
        }
        return printSchemeList
    }

    /**
     * Single-type form of the list builder; it shares addPrintSchemeListByType with the list form.
     */
    private fun getPrintSchemeList(schemeType: PrintSchemeTypeEnum): List<PrintSchemeEntity> {
        val printSchemeList = mutableListOf<PrintSchemeEntity>()
        addPrintSchemeListByType(schemeType, printSchemeList)
        return printSchemeList
    }

    /**
     * Appends to the caller's list rather than returning one. Enum values without a branch fall to
     * the empty else branch and add nothing.
     */
    private fun addPrintSchemeListByType(schemeType: PrintSchemeTypeEnum, printSchemeList: MutableList<PrintSchemeEntity>) {
        // Fetched once per type, so every lookup below uses the bean current at the time of this
        // call.
        val orderBean = getOrderBean.invoke()
        when (schemeType) {
            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER -> {
                //订单小票
                printSchemeList.addAll(NewPrintManger.getOrderSchemeList(orderBean))
            }
            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN -> {
                //厨房小票
                printSchemeList.addAll(NewPrintManger.getKitchenSchemeList(orderBean))
            }
            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL -> {
                //标签小票
                printSchemeList.addAll(NewPrintManger.getLabelSchemeList(orderBean))
            }
            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT -> {
                //支付小票
                printSchemeList.addAll(NewPrintManger.getTradeReceiptSchemeList(orderBean))
            }
            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER-> {
                //打包小票
                printSchemeList.addAll(NewPrintManger.getPackerSchemeList(orderBean))
            }
            else -> {}
        }
    }
}
