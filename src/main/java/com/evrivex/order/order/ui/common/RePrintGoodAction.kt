/*
 * Reprints the chosen goods of an order, using a manual-print config that is marked as printed and
 * ignores local printers that do not print. Without a split, a copy of the order has its goods
 * narrowed to the selection. With a split, a copy takes the split, and the split's goods list is
 * narrowed instead. In both cases the divider marks are reset against the full list, the reprinted
 * goods are logged, and printing goes to the current activity.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.OrderManager
import com.evrivex.order.order.dialog.OrderGoodReprintPrintDialog
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt

class RePrintGoodAction(
    private val orderSplit: OrderSplitCustomerEntity?,
    private val order: OrderBean
) : (List<PrintSchemeEntity>, List<OrderGoodReprintPrintDialog.OrderListBeanReprint>) -> Unit{
    override fun invoke(
        schemeList: List<PrintSchemeEntity>,
        goodListSelected: List<OrderGoodReprintPrintDialog.OrderListBeanReprint>
    ) {
        val config = PrintBusinessDataExt.manualOrderDataExt()
        config.isPrinted = true
        config.isIgnoreLocalPrinterNotPrint = true
        if (orderSplit == null) {
            val newCopyOrder = OrderManager.copy(order)
            newCopyOrder.goodsList =
                PosOrderActionsCreator.getSeletectedList(newCopyOrder.goodsList, goodListSelected)
            //重打明细时，如果分单，需要重置菜品分割线
            PosOrderActionsCreator.resetDivider(newCopyOrder.goodsList, order.goodsList)
            //上报重打印的菜品信息做日志保存
            PosOrderActionsCreator.reportLog(newCopyOrder.orderId, newCopyOrder.goodsList)
            NewPrintManger.printOrderInfo(
                ActivtyInstance.getInstance().current(),
                schemeList,
                newCopyOrder,
                config
            )
        } else {
            val copyOrder = OrderManager.copy(order)
            copyOrder.customerEntity = orderSplit
            NewPrintManger.recordManualPrintTag(copyOrder)
            // The three size logs trace the split list before narrowing, after narrowing, and
            // after restoring.
            LogUtils.log("1size=" + orderSplit.goodsList.size + ", " + copyOrder.customerEntity.goodsList.size)
            // 防止原来的数据被修改 保留一份原来的数据
            val originGoodsList = ArrayList<OrderInfoBean.OrderGoodsBean>()
            originGoodsList.addAll(orderSplit.goodsList)
            // Because the copy holds orderSplit itself, this replaces orderSplit's own list. With
            // 5 split goods and 2 chosen, 2size logs 2, 2, and the restore below puts the 5 back.
            copyOrder.customerEntity.goodsList =
                PosOrderActionsCreator.getSeletectedSplitList(orderSplit.goodsList, goodListSelected)
            LogUtils.log("2size=" + orderSplit.goodsList.size + ", " + copyOrder.customerEntity.goodsList.size)
            //重打明细时，如果分单，需要重置菜品分割线
            PosOrderActionsCreator.resetDivider(copyOrder.customerEntity.goodsList, originGoodsList)
            //上报重打印的菜品信息做日志保存
            PosOrderActionsCreator.reportLog(copyOrder.orderId, copyOrder.customerEntity.goodsList)
            NewPrintManger.printOrderInfo(
                ActivtyInstance.getInstance().current(),
                schemeList,
                copyOrder,
                config
            )
            //用完之后重新还原
            orderSplit.goodsList = originGoodsList
            LogUtils.log("3size=" + orderSplit.goodsList.size)
        }
    }
}
