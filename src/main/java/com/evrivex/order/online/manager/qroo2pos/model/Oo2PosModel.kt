/*
 * Wraps the server requests used to turn an online order into a POS order. The callback-based
 * SendToContentServer requests are turned into suspend functions with suspendCoroutine. Each of
 * these returns a Pair: on success the first element holds the result and the second is null; on
 * failure the first is null and the second holds an error message. The two Retrofit requests
 * instead block the calling thread until their stream emits. Apart from TAG, no state is shared
 * between calls, so the methods can be called in any order.
 */
package com.evrivex.order.online.manager.qroo2pos.model

import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.Result
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.QrOo2PosConvertLog
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.transfer.http.api.OnlineApiService
import com.evrivex.order.utils.DefaultValueTranslateUtils
import com.evrivex.order.utils.MainThreadExecutor
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class Oo2PosModel {
    /**
     * Log tag used by getOrderTable and uploadLog.
     */
    var TAG = "Oo2Pos TAG"

    /**
     * 根据商家订单Id获取pos原始订单
     */
    suspend fun getPosOrderByOrderId(orderId: String): Pair<OrderBean?, String?> {
        // Each outcome callback resumes the continuation exactly once. onComplete does not resume
        // it, so if none of onSuccess, onError or onFailure fires, the caller stays suspended. A
        // second resume would throw.
        return suspendCoroutine { cont ->
            SendToContentServer.getOrderInfoByParentId(
                orderId,
                object : BaseModel.Callback<OrderBean> {
                    override fun onSuccess(data: OrderBean?) {
                        // A successful call with no body is reported as an error, so callers only
                        // need to check the second element.
                        if (data != null) {
                            cont.resume(Pair(data, null))
                        } else {
                            cont.resume(Pair(null, "OrderBean is null"))
                        }
                    }

                    override fun onError(msg: String) {
                        cont.resume(Pair(null, msg))
                    }

                    override fun onFailure(code: Int, msg: String) {
                        cont.resume(Pair(null, msg))
                    }

                    override fun onComplete() {

                    }
                }
            )
        }
    }

    /**
     * 向DP查询桌台信息
     */
    suspend fun getOrderTable(tableId: String): Pair<DinnerTableEntity?, String?> {
        val requestParam: LinkedHashMap<String, String> = LinkedHashMap()
        requestParam["id"] = tableId
        return suspendCoroutine { cont ->
            SendToContentServer.sendData(
                "dinner/query/table/id", requestParam,
                object : NetCallback<ResponseProtocol<DinnerTableEntity>> {
                    override fun onResult(result: ResponseProtocol<DinnerTableEntity>?) {
                        // Success needs code 1 and non-null data. For example, code 0 with data
                        // present is still a failure, and the server's msg is used when there is
                        // one.
                        if (result != null && result.code == 1 && result.data != null) {
                            cont.resume(Pair(result.data, null))
                        } else {
                            cont.resume(Pair(null, result?.msg ?: "Order Table Fails"))
                        }
                    }

                    override fun onFail(e: Throwable?) {
                        LogUtil.w(TAG, "getOrderTable error: ${e?.message ?: ""}")
                        cont.resume(Pair(null, e?.message ?: "Order Table Fails"))
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * 保存Pos订单
     */
    suspend fun posOrderSave(orderBean: OrderBean): Pair<OrderBean?, String?> {
        // For dine-in orders, the first table is set to status 3 and its name is copied into
        // numCard before sending. first() throws if tableEntityList is empty. These changes happen
        // to the caller's objects and remain even if the save fails.
        if (orderBean.isDineOrder) {
            val tableEntity = orderBean.orderInfoBean.tableEntityList.first()
            tableEntity.status = 3
            orderBean.numCard = DefaultValueTranslateUtils.getTableName(tableEntity)
        }
        return suspendCoroutine { cont ->
            SendToContentServer.sendOrder<Any>(
                orderBean,
                "-1",
                object : NetCallback<ResponseProtocol<OrderInfoBean>> {
                    override fun onResult(response: ResponseProtocol<OrderInfoBean>?) {
                        // The success path switches to the main thread before building the result.
                        // onFail resumes on whatever thread delivers it.
                        MainThreadExecutor.runOnMainThread {
                            val data = response?.data
                            if (response != null && data != null && response.code == 1) {
                                // This local shadows the parameter. It wraps the OrderInfoBean the
                                // server returns, not the order that was sent.
                                val orderBean = OrderBean(data)
                                cont.resume(Pair(orderBean, null))
                            } else {
                                // Unlike getOrderTable, the server's message is dropped here and a
                                // fixed text is returned.
                                cont.resume(Pair(null, "PosOrderSave Fails"))
                            }
                        }
                    }

                    override fun onFail(e: Throwable?) {
                        cont.resume(Pair(null, e?.message ?: "PosOrderSave Fails"))
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * 获取Online订单详情
     */
    fun getOnlineOrderDetail(orderId: String): Result<OnlineOrderDetail> {
        // blockingFirst holds the calling thread until the first emission. An error on the stream
        // is thrown from here instead of being returned as a value, so callers must catch it.
        return RetrofitWrapper.getInstance(AppManager.getApplication())
            .getNetService(OnlineApiService::class.java)
            .getOrderDetail(
                GlobalDataManger.getMerchantId(),
                orderId
            )
            .blockingFirst()
    }

    /**
     * 通知服务器，当前pos/平板订单和Online订单对应关系
     */
    fun notifyOo2PosOrderComplete(
        orderId: String,
        userId: String?,
        serverId: String?,
        serverName: String?
    ): Result<String> {
        // A null or empty userId is sent as "0". serverId and serverName are passed through
        // unchanged, including null. This call also blocks and throws like getOnlineOrderDetail.
        return RetrofitWrapper.getInstance(AppManager.getApplication())
            .getNetService(OnlineApiService::class.java)
            .getOnlineToPosOrder(
                orderId,
                if (TextUtils.isEmpty(userId)) "0" else userId!!,
                serverId,
                serverName
            )
            .blockingFirst()
    }

    /**
     * 获取商品的一级菜单id
     */
    suspend fun getGoodsMenuIdList(goodsIdList: List<String>): Pair<Map<String, String>?, String?> {
        // The map from the response is handed back exactly as received. Any failure, including a
        // non-1 code, gives a fixed message unless the request threw.
        return suspendCoroutine { cont ->
            SendToContentServer.getTopMenuIdList(
                goodsIdList,
                object : NetCallback<ResponseProtocol<Map<String, String>>> {
                    override fun onResult(response: ResponseProtocol<Map<String, String>>?) {
                        if (response != null && response.code == 1 && response.data != null) {
                            cont.resume(Pair(response.data, null))
                        } else {
                            cont.resume(Pair(null, "getGoodsMenuIdList Fails"))
                        }
                    }

                    override fun onFail(e: Throwable?) {
                        cont.resume(Pair(null, e?.message ?: "getGoodsMenuIdList Fails"))
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * 获取UUID
     */
    fun createUUID(): String {
        // A new random 36-character hyphenated string is made on every call, so repeated calls
        // never reuse an id.
        return UUID.randomUUID().toString()
    }

    /**
     * 日志上传
     */
    fun uploadLog(logParam: QrOo2PosConvertLog<*>) {
        // The log is handed to the report manager first, and then its msg is written to the local
        // log under TAG.
        LogReportManger.uploadOo2PosLog(logParam)
        LogUtil.w(TAG, "uploadOo2PosLog: ${logParam.msg}")
    }
}
