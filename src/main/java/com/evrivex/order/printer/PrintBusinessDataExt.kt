/*
 * Holds the mutable flags that describe why and how an order is printed, plus optional KDS filter
 * sets and a commitId. Companion factory methods build preset instances for each print scenario.
 * Each factory starts from a fresh object with constructor defaults, sets a few flags, and always
 * sets orderSourceType to PRINT_SCHEME_SOURCE_STATION. isGoodsSendOrder then reads an instance to
 * decide whether it counts as a send-order print. Because every factory call returns a new object,
 * a caller that changes one preset's vars does not affect later calls.
 */
package com.evrivex.order.printer

import java.util.HashSet

/**
 * 业务相关数据的拓展类
 * @property shouldPrintKitchenWithModify 默认为true
 * */
data class PrintBusinessDataExt constructor(
    var isSendOrder: Boolean = false,
    var isManualPrint: Boolean = false,
    var isPayFirstOrder: Boolean = false,
    var orderSourceType: PrintSchemeSourceEnum = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION,
    var isKitchenAddFood: Boolean = false,
    var isVoidOrder: Boolean = false,
    var returnOrderMenuPrint:Boolean? = false,
    var isVoidItem: Boolean = false,
    var isIgnoreLocalPrinterNotPrint: Boolean = false,
    // KDS 专属数据 - 过滤商品
    var drawGoodsList: HashSet<String>? = null,
    // KDS 专属数据 - 过滤提前已打印的的打印方案
    var needSkipPrintSchemeList: HashSet<String>? = null,
    var commitId: String? = null,

    // 是否是已经打印完成
    var isPrinted: Boolean = false,

    // 是否是已经退款了的无效订单
    var isRefundedOrder: Boolean = false,

    // 是否强制打印已作废的订单
    var forceVoidedOrderPrint: Boolean = false,

    // 只要添加到打印任务列表中，就记录
    var hasPrintTaskAddToPrintQueue: Boolean = false,

    // 是否在改单后打印出餐单
    var shouldPrintKitchenWithModify: Boolean = true,
) {

    /**
     * Flags a factory does not set keep their constructor defaults, so every preset here has
     * shouldPrintKitchenWithModify true, commitId null and hasPrintTaskAddToPrintQueue false.
     */
    companion object {
        /**
         * Although isSendOrder is true, isGoodsSendOrder returns false for this preset, because
         * isVoidItem is true: true and !false and !true gives false.
         */
        fun voidItemDataExt(): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = true
            printBusinessDataExt.isVoidItem = true
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        /**
         * Sets isSendOrder and isVoidOrder together, so isGoodsSendOrder excludes this preset in
         * the same way as the void-item one: true and !true gives false.
         */
        fun voidOrderDataExt(): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = true
            printBusinessDataExt.isVoidOrder = true
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        /**
         * Among the presets, this one and payFirstOrderDataExt are the only ones for which
         * isGoodsSendOrder returns true, since they set isSendOrder and neither void flag.
         */
        fun sendOrderDataExt(): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = true
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        /**
         * Differs from sendOrderDataExt only by isPayFirstOrder, so both presets pass
         * isGoodsSendOrder.
         */
        fun payFirstOrderDataExt(): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = true
            printBusinessDataExt.isPayFirstOrder = true
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        /**
         * Sets only values that already equal the defaults, so the data-class equals treats this
         * preset as equal to those from defaultOrderDataExt and payAfterOrderDataExt.
         */
        fun payOrderDataExt(): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = false
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        fun defaultOrderDataExt(): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = false
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        /**
         * 手动打印相关
         * */
        fun manualOrderDataExt(): PrintBusinessDataExt {
            // Differs from the default preset only by isManualPrint, and isGoodsSendOrder returns
            // false for it because isSendOrder is false.
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = false
            printBusinessDataExt.isManualPrint = true
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        fun manualVoidedOrderDataExt(): PrintBusinessDataExt {
            // Combines isVoidOrder with forceVoidedOrderPrint. With isSendOrder false,
            // isGoodsSendOrder is false whatever the void flags are.
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = false
            printBusinessDataExt.isManualPrint = true
            printBusinessDataExt.isVoidOrder = true
            printBusinessDataExt.forceVoidedOrderPrint = true
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        // 打印 已退款订单
        fun manualRefundedOrderDataExt(): PrintBusinessDataExt {
            // Marks a manual print of a refunded order through isRefundedOrder, and leaves every
            // void flag false.
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = false
            printBusinessDataExt.isManualPrint = true
            printBusinessDataExt.isRefundedOrder = true
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        fun payAfterOrderDataExt(): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = false
            printBusinessDataExt.isManualPrint = false
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        /**
         * Only drawGoodsList is required. needSkipPrintSchemeList stays null and isPrinted stays
         * false unless the caller passes them.
         */
        fun kdsDrawOrderDataExt(
            drawGoodsList: HashSet<String>,
            needSkipPrintSchemeList: HashSet<String>? = null,
            isPrinted: Boolean = false,
        ): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = false
            printBusinessDataExt.isManualPrint = false
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            // Stores the caller's HashSet instances directly, so later changes to those sets by
            // the caller are seen through this object.
            printBusinessDataExt.drawGoodsList = drawGoodsList
            printBusinessDataExt.needSkipPrintSchemeList = needSkipPrintSchemeList
            printBusinessDataExt.isPrinted = isPrinted

            return printBusinessDataExt
        }

        /**
         * Sets the same values as manualOrderDataExt, so under data-class equality the two presets
         * compare equal.
         */
        fun makeCashCountOptions(): PrintBusinessDataExt {
            val printBusinessDataExt = PrintBusinessDataExt()
            printBusinessDataExt.isSendOrder = false
            printBusinessDataExt.isManualPrint = true
            printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
            return printBusinessDataExt
        }

        /**
         * 是否下单出餐单的逻辑
         * */
        fun isGoodsSendOrder(params: PrintBusinessDataExt?): Boolean =
            params?.run {
                /**
                 * 作废订单和作废商品不算作下单打印项
                 * */
                isSendOrder and !isVoidOrder and !isVoidItem
            } ?: false
    }
}
