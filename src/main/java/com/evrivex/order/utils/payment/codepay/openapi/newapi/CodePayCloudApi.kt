package com.evrivex.order.utils.payment.codepay.openapi.newapi

import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestBatchClose
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestCancelPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestGetOpenBatch
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestGetOpenBatchTransactionList
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestRecallTransaction
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestRefundPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestTipAdjustment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultBatchClose
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultCancelPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultGetOpenBatch
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultGetOpenBatchTransactionList
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultRecallTransaction
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultRefundPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultTipAdjustment

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * CodePay Cloud API接口
 * 基于Retrofit + Kotlin协程
 */
interface CodePayCloudApi {

    /**
     * 交易撤销
     */
    @POST("api/payments/cancel")
    suspend fun cancelPayment(
        @Body body: RequestCancelPayment
    ): CodePayCloudResponse<ResultCancelPayment>

    /**
     * 交易调整（小费调整）
     */
    @POST("api/payments/tip-adjustment")
    suspend fun tipAdjustment(
        @Body body: RequestTipAdjustment
    ): CodePayCloudResponse<ResultTipAdjustment>

    /**
     * 交易退货/退款
     */
    @POST("api/payments/refund")
    suspend fun refundPayment(
        @Body body: RequestRefundPayment
    ): CodePayCloudResponse<ResultRefundPayment>

    /**
     * 交易查询
     */
    @POST("api/payments/recall")
    suspend fun recallTransaction(
        @Body body: RequestRecallTransaction
    ): CodePayCloudResponse<ResultRecallTransaction>

    /**
     * 批次结算
     */
    @POST("api/payments/batch-close")
    suspend fun closeBatch(
        @Body body: RequestBatchClose
    ): CodePayCloudResponse<ResultBatchClose>

    /**
     * 获取未结算批次信息
     */
    @POST("api/payments/get-open-batch")
    suspend fun getOpenBatch(
        @Body body: RequestGetOpenBatch
    ): CodePayCloudResponse<ResultGetOpenBatch>

    /**
     * 获取未结算批次交易明细
     */
    @POST("api/payments/get-unsettled-list")
    suspend fun getOpenBatchTransactionList(
        @Body body: RequestGetOpenBatchTransactionList
    ): CodePayCloudResponse<ResultGetOpenBatchTransactionList>
}
