package com.evrivex.order.online.control.model

import android.graphics.Bitmap

import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.online.state.PrintType

/**
 * getPrintInfoList returns printers through a callback rather than as a value. By default no
 * device or IP filtering is applied.
 */
interface IPrintTicketFunction {

    /**
     * 接单打印（外卖订单）
     */
    fun printAllReception(orderType: String)

    /**
     * 打印退款凭证
     * @param refundId String
     * @param posRefundType Int
     * @param manualPrint Boolean
     */
    fun printRefund(refundId: String?, posRefundType: Int, manualPrint: Boolean)

    /**
     * 打印支付凭证
     * @param paymentId String
     */
    fun printPaymentRecord(paymentId: String)

    /**
     * 打印订单交易凭证（整单）
     * @param transId 必传
     * @param signBitmap 不为null 打印签字
     * @param isPrintTransaction 打印订单
     */
    fun printTransaction(
        transId: String,
        signBitmap: Bitmap?,
        isPrintTransaction: Boolean,
        isPayEnd: Boolean
    )

    /**
     * 获取对应打印类型的机器列表
     * @param orderType 订单类型
     * @param printType 打印类型
     * @param autoFilter 是否自动过滤
     * @param autoFilterIp 根据IP过滤
     * @param orderChannel 订单来源
     * @param callback 过滤后的打印列表
     */
    fun getPrintInfoList(
        orderType: String,
        @PrintType printType: Int,
        autoFilter: Boolean = false,
        autoFilterIp: Boolean = false,
        orderChannel: String = "",
        callback: (List<PrintInfo>) -> Unit
    )

    /**
     * 闸机完成订单
     */
    fun printOrderDetail(printSchemeList: List<String>)
    /**
     * This overload is chosen when a Boolean is passed. The other overload takes an explicit list
     * of print schemes.
     */
    fun printOrderDetail(manual: Boolean)
}
