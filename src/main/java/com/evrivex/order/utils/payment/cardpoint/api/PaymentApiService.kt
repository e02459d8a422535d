package com.evrivex.order.utils.payment.cardpoint.api

import com.evrivex.order.http.RequireAuthHeader
import com.evrivex.order.http.Result
import com.evrivex.order.utils.payment.cardpoint.bean.CardPointPayEmvDTO
import com.evrivex.order.utils.payment.cardpoint.bean.PaymentResultData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 支付相关的API服务接口
 * 包含交易支付、调整小费、订单查询、作废退款和Batch交易
 */
interface PaymentApiService {

    /**
     * 执行交易支付
     * @param body 支付请求参数
     * @return 支付结果
     */
    @RequireAuthHeader
    @POST("/payment/transaction/rest/start")
    fun pay(@Body body: CardPointPayEmvDTO): Observable<Result<PaymentResultData>>

    /**
     * 调整交易小费
     * @param body 调整小费请求参数
     * @return 调整结果
     */
    @RequireAuthHeader
    @POST("/payment/transaction/rest/tip/save")
    fun adjustTip(@Body body: RequestBody): Observable<Result<PaymentResultData>>

    /**
     * Batch操作
     * @param body Batch请求参数
     * @return Batch结果
     */
    @RequireAuthHeader
    @POST("/payment/transaction/rest/capture")
    fun batch(@Body body: RequestBody): Observable<Result<PaymentResultData>>

    /**
     * 作废退款操作
     * @param body 作废退款请求参数
     * @return 作废退款结果
     */
    @RequireAuthHeader
    @POST("/payment/transaction/rest/void")
    fun voidRefund(@Body body: RequestBody): Observable<Result<PaymentResultData>>

    /**
     * 查询交易记录
     * @param clientOrderId 客户端订单ID
     * @param merchantId 商户ID
     * @return 交易记录查询结果
     */
    @RequireAuthHeader
    @GET("/payment/transaction/rest/client/order")
    fun queryOrder(
        @Query("clientOrderId") clientOrderId: String,
        @Query("merchantId") merchantId: Int
    ): Observable<Result<PaymentResultData>>


}
