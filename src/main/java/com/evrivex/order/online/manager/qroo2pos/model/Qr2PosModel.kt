/*
 * Wraps the server, table and lock calls needed to turn a QR-scanned online order into a POS
 * order. Most methods are suspend functions that wrap a callback API in suspendCoroutine and
 * resume from whichever callback branch fires. Failures come back as a result object with null
 * data and a message rather than as exceptions. The two non-suspend network calls instead block
 * the calling thread with blockingFirst. Beyond the log tag and retry limit, the class keeps no
 * state between calls.
 */
package com.evrivex.order.online.manager.qroo2pos.model

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.BaseModel
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.Result
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.QrOo2PosConvertLog
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.transfer.http.api.OnlineApiService
import com.evrivex.order.online.control.transfer.http.request.ReqQROrderSendBody
import com.evrivex.order.online.manager.qroo2pos.bean.ResultData
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.RequestInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class Qr2PosModel {
    /**
     * Tag for the warning that uploadLog writes before reporting the same entry remotely.
     */
    val TAG = "QR扫码点单"

    /**
     * Retry count, 3 by default; it is a public var, so callers can change it at runtime.
     */
    var RETRY_LIMIT_NUM = 3

    //是否主控
    fun isHost(): Boolean {
        // Plain string equality: this device counts as host only when its inner IP exactly matches
        // the cached server IP.
        return IpUtil.getInnerIpAddress(true) == CacheModel.getServerIp()
    }

    //生成唯一标识
    fun createUUID(): String {
        // Random type-4 UUID in the usual 36-character hyphenated form, so two calls give
        // different ids.
        return UUID.randomUUID().toString()
    }

    fun uploadLog(logParam: QrOo2PosConvertLog<*>) {
        // The entry is serialised to JSON in the local log first, so it can still be read locally
        // if the remote upload does not happen.
        LogUtil.w(TAG, "${logParam.msg} : ${GsonUtil.jsonToString(logParam)}")
        LogReportManger.uploadOo2PosLog(logParam)
    }

    /**
     * blockingFirst holds the calling thread until the first emission and rethrows any stream
     * error, so callers must be ready for an exception as well as a result.
     */
    fun getOrderDetailByNetwork(orderId: String): Result<OnlineOrderDetail>? {
        return RetrofitWrapper.getInstance(
            AppManager.getApplication()
        ).getNetService(OnlineApiService::class.java).getOrderDetail(
            GlobalDataManger.getMerchantId(), orderId
        ).blockingFirst()
    }

    /**
     * 获取桌台信息
     */
    suspend fun getOrderTable(tableId: String?): ResultData<DinnerTableEntity> {
        // A null or empty id returns at once with a message and makes no server request.
        if (tableId.isNullOrEmpty()) return ResultData(null, "tableId is null")
        return suspendCoroutine {
            val map: MutableMap<String, String> = LinkedHashMap()
            map["id"] = tableId
            SendToContentServer.sendData("dinner/query/table/id", map, object :
                NetCallback<ResponseProtocol<DinnerTableEntity?>> {
                override fun onResult(responseProtocol: ResponseProtocol<DinnerTableEntity?>?) {
                    // Success needs both code 1 and non-null data; code 1 with null data falls to
                    // the failure branch with the server's msg, or an empty string.
                    val temp: ResultData<DinnerTableEntity> = if (responseProtocol != null && responseProtocol.code == 1 && responseProtocol.data != null) {
                        ResultData(responseProtocol.data)
                    } else {
                        ResultData(null, responseProtocol?.msg?:"")
                    }
                    // Each callback branch resumes the continuation once; resuming the same
                    // continuation again would throw IllegalStateException.
                    it.resume(temp)
                }

                override fun onFail(e: Throwable?) {
                    it.resume(ResultData(null, e?.message?:""))
                }

                // Left empty so that completion after onResult or onFail does not resume a second
                // time.
                override fun onComplete() {}
            })
        }
    }

    suspend fun openTable(tableBean: TableBean): ResultData<OrderInfoBean> {
        return suspendCoroutine {
            // The guest count falls back to 1 when the table entity or its customer number is
            // null.
            TablePresenterImpl.getInstance().openTable(
                tableBean,
                tableBean.dinnerTableEntity?.tableCustomerNumber?:1,
                object :BasePresenter.CallBack<OrderInfoBean?>{
                    override fun onSuccess(data: OrderInfoBean?) {
                        if (data != null) {
                            it.resume(ResultData(data))
                        }else {
                            // A success callback with null data is reported as a failure: table
                            // not found.
                            it.resume(ResultData(null, "桌台未找到"))
                        }
                    }

                    override fun onFail(error: String?) {
                        it.resume(ResultData(null, error))
                    }

                }
            )
        }
    }

    suspend fun closeTable(tableBean: TableBean): ResultData<Any> {
        return suspendCoroutine {
            TablePresenterImpl.getInstance().closeTable(
                listOf(tableBean),true,object :BasePresenter.CallBack<Any?>{
                    override fun onSuccess(data: Any?) {
                        // Success resumes with a default ResultData that carries no message;
                        // failure, below, carries the error text.
                        it.resume(ResultData())
                    }

                    override fun onFail(error: String?) {
                        it.resume(ResultData(msg = error))
                    }

                })
        }
    }

    suspend fun placeOrSaveOrder(
        uuidQueue: String?, tableBean: TableBean?,
        orderListBeans: List<OrderListBean>?,
        noteSB: String?, needSaveList: List<OrderInfoBean.OrderGoodsBean>?,qrOrderId: String?
    ): ResultData<OrderBean> {
        return suspendCoroutine {
            // Both the success/fail callback and the RequestInterface below resume the same
            // continuation, so only one of them may fire for a call.
            TablePresenterImpl.getInstance().placeOrSaveOrder("-1",
                uuidQueue,
                tableBean,
                orderListBeans as MutableList<OrderListBean>?,
                noteSB,
                false,
                false,
                needSaveList as MutableList<OrderInfoBean.OrderGoodsBean>?,
                object :BasePresenter.CallBack<OrderBean?>{
                    override fun onSuccess(data: OrderBean?) {
                        it.resume(ResultData(data))
                    }

                    override fun onFail(error: String?) {
                        it.resume(ResultData(null, error))
                    }
                },
                object :RequestInterface{
                    override fun request(o: Any?, e: Throwable, code: Int) {
                        // o is cast to a nullable OrderBean, so a null o gives null data together
                        // with the throwable's message.
                        it.resume(ResultData(o as OrderBean?, e.message))
                    }

                },qrOrderId)
        }
    }

    suspend fun getPosOrderByOrderId(orderId: String?): ResultData<OrderBean> {
        return suspendCoroutine {
            // Looks up the POS order by parent id; onError and onFailure both give null data with
            // the message, and onFailure's errorCode is dropped.
            SendToContentServer.getOrderInfoByParentId(
                orderId,
                object : BaseModel.Callback<OrderBean?> {
                    override fun onSuccess(data: OrderBean?) {
                        it.resume(ResultData(data))
                    }

                    override fun onError(msg: String) {
                        it.resume(ResultData(null, msg))
                    }

                    override fun onFailure(errorCode: Int, msg: String) {
                        it.resume(ResultData(null, msg))
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Returns a Pair instead of ResultData: first holds the goods-to-menu map on success, second
     * holds the error text, and the other side is null.
     */
    suspend fun getGoodsMenuIdList(goodsIdList: MutableList<String?>?): Pair<Map<String?, String?>?,String?> {
        return suspendCoroutine {
            SendToContentServer.getTopMenuIdList(goodsIdList, object : NetCallback<ResponseProtocol<MutableMap<String?, String?>?>?> {
                override fun onResult(response: ResponseProtocol<MutableMap<String?, String?>?>?) {
                    // For example, code 1 with data {"g1":"m1"} gives ({"g1":"m1"}, null), while
                    // code 0 gives (null, "getGoodsMenuIdList Fails").
                    if (response != null && response.code == 1 && response.data != null) {
                        it.resume(Pair(response.data,null))
                    }else {
                        it.resume(Pair(null , "getGoodsMenuIdList Fails"))
                    }
                }

                override fun onFail(e: Throwable?) {
                    // A thrown error with no message falls back to the same fixed failure text.
                    it.resume(Pair(null , e?.message?:"getGoodsMenuIdList Fails"))
                }

                override fun onComplete() {}
            })
        }
    }

    suspend fun checkOrderPayLock(orderId:String?):ResultData<Boolean> {
        // With no order id, the order is treated as unlocked and the lock manager is not queried.
        if (orderId.isNullOrEmpty()) return ResultData(false , null)
        return suspendCoroutine {
            // Checks the order-pay lock of type LOCK_QR_ORDER_SEND for this order and resumes with
            // the lock flag and the info string from the callback.
            LockManager.isLock(
                LockInfoBuilder.buildLockOrderPay(LockTypeEnum.LOCK_QR_ORDER_SEND, orderId),false
            ) { isLock, info ->
                it.resume(ResultData(isLock, info))
            }
        }
    }

    /**
     * 通知Qr下单结果
     */
    fun notifyQrOrderResult(req: ReqQROrderSendBody): Result<String> {
       // The schedulers only decide where the request runs and where its item is delivered.
       // blockingFirst still blocks the caller until the first response and rethrows any error.
       return RetrofitWrapper.getInstance(
            AppManager.getApplication()
        ).getNetService(
            OnlineApiService::class.java
        ).qrOrderSend(req).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).blockingFirst()
    }
}
