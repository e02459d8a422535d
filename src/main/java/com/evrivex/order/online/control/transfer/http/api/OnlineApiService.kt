/*
 * Declares the HTTP endpoints for online orders, order edits, printing, card transactions, refunds
 * and gift cards as a Retrofit interface. Retrofit generates the implementation, and each method
 * returns an RxJava Observable that sends its request only on subscription and emits the Result
 * wrapper around the typed payload. Each subscription issues a fresh call, and disposing it
 * cancels the call in flight. @Body arguments go through the converter configured on the Retrofit
 * instance. @Query values become URL parameters, with null ones such as serverId omitted, and
 * @Path values replace the braced segment.
 */
package com.evrivex.order.online.control.transfer.http.api

import com.evrivex.common.model.SimplePaymentRecord
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.CreateGiftCardVO
import com.evrivex.order.giftcard.bean.FactorGiftDetailVO
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.giftcard.bean.GiftCardVO
import com.evrivex.order.giftcard.bean.QueryPayGiftCardByMobileDTO
import com.evrivex.order.golobal.Factor4.Factor4PayResult
import com.evrivex.order.http.Result
import com.evrivex.order.online.bean.OlOrderRefundReason
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OnlineOrderFilterParamsVO
import com.evrivex.order.online.bean.OrderCancelDetailVO
import com.evrivex.order.online.bean.OrderCancelReason
import com.evrivex.order.online.bean.OrderCardPaymentRecord
import com.evrivex.order.online.bean.OrderStatisticsInfo
import com.evrivex.order.online.bean.OrderStatisticsResult
import com.evrivex.order.online.bean.OrderTicketPrintCommandModel
import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.online.bean.VoidByTransIdReq
import com.evrivex.order.online.bean.online.setting.OnlineSettingInfoVO
import com.evrivex.order.online.control.transfer.http.request.ReqAdjustPaymentTip
import com.evrivex.order.online.control.transfer.http.request.ReqCardPaymentRecord
import com.evrivex.order.online.control.transfer.http.request.ReqChangeWaiterBody
import com.evrivex.order.online.control.transfer.http.request.ReqOrderPointRefund
import com.evrivex.order.online.control.transfer.http.request.ReqOrderRefund
import com.evrivex.order.online.control.transfer.http.request.ReqOrderStatusBody
import com.evrivex.order.online.control.transfer.http.request.ReqOrderTicketPrintCommandInfo
import com.evrivex.order.online.control.transfer.http.request.ReqPayByFactor4
import com.evrivex.order.online.control.transfer.http.request.ReqPayByGiftCard
import com.evrivex.order.online.control.transfer.http.request.ReqPayStatusBody
import com.evrivex.order.online.control.transfer.http.request.ReqPrintLogCreateBody
import com.evrivex.order.online.control.transfer.http.request.ReqPrintSchemeBody
import com.evrivex.order.online.control.transfer.http.request.ReqPrintTranTicketBody
import com.evrivex.order.online.control.transfer.http.request.ReqQROrderSendBody
import com.evrivex.order.online.control.transfer.http.request.ReqRefundByFactor4
import com.evrivex.order.online.control.transfer.http.request.ReqRefundByGiftCard
import com.evrivex.order.online.control.transfer.http.request.ReqRefundReason
import com.evrivex.order.online.control.transfer.http.request.ReqSelectListBody
import com.evrivex.order.online.control.transfer.http.request.ReqTransactionBody
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateCouponDeduction
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateCustomerInfo
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateDiscount
import com.evrivex.order.online.control.transfer.http.request.ReqUpdatePointDeduction
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateRefund
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateTip
import com.evrivex.order.online.control.transfer.http.request.ReqUploadLog
import com.evrivex.order.online.control.transfer.http.request.RequestOrderListBody
import com.evrivex.order.online.control.transfer.http.response.OrderListPage
import com.evrivex.order.online.control.transfer.http.response.OrderRefundResult
import com.evrivex.order.online.control.transfer.http.response.OrderStatusResponse
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * online order http api Service
 *
 */
interface OnlineApiService {

    //分页查询订单
    @POST("/order/list")
    fun getOrderList(@Body requestBody: RequestOrderListBody): Observable<Result<OrderListPage>>

    //第三方订单状态统计
    @POST("/online/order/total/count")
    fun getOnlineOrderStatistics(@Body requestBody: RequestOrderListBody): Observable<Result<OrderStatisticsInfo>>

    //第三方订单查询(支持状态)
    @POST("/order/list/with/statistics")
    fun getOnlineOrderStatisticsByStatus(@Body requestBody: RequestOrderListBody): Observable<Result<OrderStatisticsResult>>

    //查询第三方配置
    @GET("/online/setting")
    fun getOnlineSetting(@Query("merchantId") merchantId: String): Observable<Result<OnlineSettingInfoVO>>

    //查询订单详情
    @GET("/order/info")
    fun getOrderDetail(
        @Query("merchantId") merchantId: String, @Query("orderId") orderId: String
    ): Observable<Result<OnlineOrderDetail>>

    //查询订单取消记录
    @POST("/order/online/order/cancel/reason/detail")
    fun getOrderCancelDetail(@Query("orderId") orderId: String): Observable<Result<OrderCancelDetailVO>>

    //更改订单状态
    @POST("/order/status")
    fun changeOrderStatus(@Body req: ReqOrderStatusBody): Observable<Result<OrderStatusResponse>>

    //更改订单服务员
    @POST("/online/server")
    fun changeOrderWaiter(@Body req: ReqChangeWaiterBody): Observable<Result<Any>>

    //更改订单客户
    @POST("/order/discount/user")
    fun updateCustomerInfo(@Body req: ReqUpdateCustomerInfo): Observable<Result<OnlineOrderDetail>>

    //更改订单优惠
    @POST("/order/discount/whole")
    fun updateOrderDiscount(@Body req: ReqUpdateDiscount): Observable<Result<OnlineOrderDetail>>

    //更改订单优惠券抵扣
    @POST("/order/discount/coupon")
    fun updateOrderCouponDeduction(@Body req: ReqUpdateCouponDeduction): Observable<Result<OnlineOrderDetail>>

    //订单积分抵扣
    @POST("/order/discount/point")
    fun updateOrderPointDeduction(@Body req: ReqUpdatePointDeduction): Observable<Result<OnlineOrderDetail>>

    //更改订单小费
    @POST("/order/discount/tip")
    fun updateOrderTip(@Body req: ReqUpdateTip): Observable<Result<OnlineOrderDetail>>

    //更改订单备注
    @POST("/order/note/{orderId}")
    fun changeOrderNote(@Path("orderId") orderId: String, @Query("note") note: String): Observable<Result<Any>>

    //更改订单餐品备注
    @POST("/order/note/Meal/{orderMealId}")
    fun changeOrderMealNote(@Path("orderMealId") orderMealId: String, @Query("note") note: String): Observable<Result<Any>>

    //更改订单支付状态
    @PUT("/order/pay/status")
    fun changePayStatus(@Body req: ReqPayStatusBody): Observable<Result<Any>>


    //打印
    @POST("/printing/list")
    fun getPrintScheme(@Body req: ReqPrintSchemeBody): Observable<Result<List<PrintInfo>>>

    //打印
    @POST("/printing/log/create")
    fun printingLogCreate(@Body req: ReqPrintLogCreateBody): Observable<Result<Any>>

    //交易记录
    @POST("/payment/setting/pos/transaction/listp")
    fun getCardPaymentRecord(@Body req: ReqCardPaymentRecord): Observable<Result<List<OrderCardPaymentRecord>>>

    //门店代收交易打印小票
    @POST("/online/ticket/print")
    fun getTransTicketPrintText(@Body req: ReqPrintTranTicketBody): Observable<Result<List<OrderTicketPrintCommandModel>>>

    //门店-退款
    @POST("/order/online/order/pos/refund")
    fun refund(@Body req: ReqOrderRefund): Observable<Result<OrderRefundResult>>

    //门店-标记已退款
    @PUT("/third/order/refund")
    fun markRefund(@Body req: ReqOrderRefund): Observable<Result<Any>>

    //调整小费
    @POST("/payment/setting/update/transaction/tip")
    fun adjustPaymentTip(@Body req: ReqAdjustPaymentTip): Observable<Result<Any>>

    //factor4礼品卡充值
    @POST("/factor/gift/recharge")
    fun factor4CardRecharge(@Body body: CreateGiftCardModel): Observable<Result<Factor4PayResult>>

    //搜索可用礼品卡
    @POST("/gift/pay/search/mobile")
    fun queryPayGiftCardsByMobile(@Body body: QueryPayGiftCardByMobileDTO): Observable<Result<List<GiftCardVO>>>

    //礼品卡充值
    @POST("/gift/recharge")
    fun giftCardRecharge(@Body body: CreateGiftCardModel): Observable<Result<CreateGiftCardVO>>

    //pos-完成交易
    @POST("order/online/order/pos/transaction")
    fun postOrderTransaction(@Body req: ReqTransactionBody): Observable<Result<Long>>

    //退款原因列表
    @GET("/order/online/order/cancel/reason/list")
    fun getCancelReasonList(@Query("merchantId") merchantId: String): Observable<Result<List<OlOrderRefundReason>>>

    //在线订单转堂食
    @GET("/order/discount/online/mod")
    fun getOnlineToPosOrder(
        @Query("orderId") orderId: String, @Query("userId") userId: String, @Query("serverId") serverId: String?, @Query("serverName") serverName: String?
    ): Observable<Result<String>>

    //merge-qr
    @POST("/order/pos/merge/qr")
    fun qrOrderSend(@Body req: ReqQROrderSendBody): Observable<Result<String>>

    //退款原因列表(全部)
    @POST("/quick/tabs/list")
    fun getRefundReasonList(@Body req: ReqRefundReason): Observable<Result<List<OlOrderRefundReason>>>

    //更新第三方支付状态
    @PUT("/third/order/pay/status")
    fun updateThirdOrderPayStatus(@Body req: ReqRefundReason): Observable<Result<Any>>

    //pos-未完成数量
    @GET("/meal/unpublished/count")
    fun queryUnPublishMealCount(@Query("merchantId") merchantId: String): Observable<Result<Int>>

    //查询支持的过滤参数
    @POST("/third/select/info")
    fun getSelectInfo(@Body req: ReqSelectListBody): Observable<Result<List<OnlineOrderFilterParamsVO>>>

    //查询简单的交易记录
    @GET("/payment/setting/record/brief")
    fun queryOOSimplePaymentRecord(
        @Query("shopId") userId: String, @Query("startTime") startTime: Long
    ): Observable<Result<List<SimplePaymentRecord>>>

    //在线订单打印小票
    @POST("/online/order/ticket/print")
    fun onlineOrderTicketPrint(@Body req: ReqOrderTicketPrintCommandInfo): Observable<Result<List<OrderTicketPrintCommandModel>>>

    //取消原因列表
    @POST("/order/online/order/cancel/reason/list")
    fun queryCancelReasonList(@Query("merchantId") merchantId: String): Observable<Result<List<OrderCancelReason>>>

    //处理用户积分订单积分
    @POST("/order/point/refund")
    fun pointRefund(@Body req: ReqOrderPointRefund): Observable<Result<String>>

    //factor4根据卡号查询卡详细信息
    @GET("/factor/gift/search")
    fun searchFactor4CardByCardNum(@Query("cardNum") cardNum: String, @Query("merchantId") merchantId: String): Observable<Result<FactorGiftDetailVO>>

    //factor4卡支付
    @POST("/factor/gift/to/pay")
    fun payByFactor4(@Body req: ReqPayByFactor4): Observable<Result<Factor4PayResult>>

    //factor4卡退款
    @POST("/factor/gift/to/refund")
    fun refundByFactor4(@Body req: ReqRefundByFactor4): Observable<Result<Factor4PayResult>>


    /**
     * Looks up a plain gift card by number. It has the same cardNum and merchantId query shape as
     * searchFactor4CardByCardNum, but it calls /gift/search and yields GiftCardSearchVO instead of
     * FactorGiftDetailVO. Being a GET, it sends both values in the URL query string rather than in
     * a body. The leading slash makes Retrofit resolve the path from the host root, replacing any
     * path segment in the base URL.
     */
    @GET("/gift/search")
    fun searchGiftCardByCardNum(@Query("cardNum") cardNum: String, @Query("merchantId") merchantId: String): Observable<Result<GiftCardSearchVO>>

    /**
     * Pays with a plain gift card by posting ReqPayByGiftCard. The response uses the
     * ResPayOrRefundByGiftCard model shared with refundByGiftCard, while payByFactor4 is the
     * separate factor4 route returning Factor4PayResult. Because the Observable is typed on the
     * body, a non-2xx HTTP status reaches the subscriber through onError as an HttpException
     * rather than as an emitted Result.
     */
    @POST("/gift/to/pay")
    fun payByGiftCard(@Body req: ReqPayByGiftCard): Observable<Result<ResPayOrRefundByGiftCard>>

    /**
     * Refunds to a plain gift card by posting ReqRefundByGiftCard and parses the same
     * ResPayOrRefundByGiftCard model as payByGiftCard; refundByFactor4 handles factor4 cards.
     * Timeouts and dropped connections also arrive through onError. In those cases the stream
     * alone cannot show whether the server applied the refund before the failure.
     */
    @POST("/gift/to/refund")
    fun refundByGiftCard(@Body req: ReqRefundByGiftCard): Observable<Result<ResPayOrRefundByGiftCard>>

    /**
     * Posts ReqUpdateRefund to /online/order/refund/update. It is distinct from markRefund, which
     * PUTs a ReqOrderRefund to /third/order/refund, and from refund, which posts to the POS refund
     * route. The payload is declared as Any, so no typed model is bound to the response. Callers
     * can act only on the Result wrapper and on whether the call succeeded or failed.
     */
    @POST("/online/order/refund/update")
    fun updateMarkRefund(@Body req: ReqUpdateRefund): Observable<Result<Any>>

    /**
     * Unlike every other path here except postOrderTransaction's, "common/app/log" has no leading
     * slash. Retrofit therefore appends it to the base URL's path instead of resolving it from the
     * host root. Changing either of these two to a slash-prefixed form alters the requested URL
     * whenever the base URL carries a path.
     */
    @POST("common/app/log")
    fun uploadLog(@Body req: ReqUploadLog): Observable<Result<Any>>

    /**
     * Posts VoidByTransIdReq to /order/pos/payment/void, and the Any payload means only the
     * success or failure of the call is usable. Retrofit issues a new request on every
     * subscription, so resubscribing, for example through a retry operator, sends the void again.
     */
    @POST("/order/pos/payment/void")
    fun voidPaymentByTransId(@Body req: VoidByTransIdReq) : Observable<Result<Any>>
}
