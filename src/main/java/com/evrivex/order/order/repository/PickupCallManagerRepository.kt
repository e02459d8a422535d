/*
 * Loads pickup-call orders and sends pickup-status and SMS updates, exposing each callback or Rx
 * request as a suspend function that resumes with a PickupResult. Failures are not thrown: they
 * resume with a false flag and a message. The order-list fetch filters and converts orders, then
 * stores them in an in-memory cache, which the cache getter hands out directly. The cache
 * therefore holds whatever the last successful fetch produced, and it is empty before then. Status
 * updates and the SMS batch never touch the cache.
 */
package com.evrivex.order.order.repository

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupOrderBeanBuilder
import com.evrivex.order.order.bean.PickupResult
import com.evrivex.order.utils.ResourcesUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PickupCallManagerRepository {
    /**
     * Shared mutable list. The same instance is returned by getOrderDataListFromCache and inside a
     * successful fetch result, so anything a caller adds or removes is seen by every other holder.
     */
    private val CACHE_ORDER_LIST = mutableListOf<PickupOrderBean>()

    fun getOrderDataListFromCache(): MutableList<PickupOrderBean> {
        return CACHE_ORDER_LIST
    }

    suspend fun getOrderDataListFromServer(): PickupResult<List<PickupOrderBean>> =
            suspendCoroutine { continuation ->
                val endTime = System.currentTimeMillis()
                // The query window is the twelve hours ending now. Both bounds are sent as
                // millisecond timestamps from System.currentTimeMillis, converted to strings.
                val startTime = endTime - DateUtil.TWELVE_HOURS
                val params = HashMap<String, String>()
                params["user_id"] = "0"
                params["start_time"] = "$startTime"
                params["end_time"] = "$endTime"
                params["type"] = "0"
                params["channel_type"] = "-1"
                params["search"] = ""

                SendToContentServer.sendData("order/query/list", params, object : NetCallback<ResponseProtocol<List<OrderInfoBean>>> {
                    override fun onResult(response: ResponseProtocol<List<OrderInfoBean>>) {
                        // Here only code 1 counts as success, unlike queryTable in
                        // OrderRepository, which accepts 0. Any other code resumes with false and
                        // the server's msg.
                        if (response.code != 1) {
                            continuation.resume(PickupResult(false, msg = response.msg))
                        } else {
                            // Each OrderInfoBean is wrapped in an OrderBean. Orders that
                            // PickupOrderBeanBuilder.isOrderUnable flags are dropped, and the rest
                            // are built into PickupOrderBean. Null data gives an empty list, which
                            // still empties the cache.
                            val orderList =
                                    response.data.orEmpty().map { OrderBean(it) }
                                            .filter { !PickupOrderBeanBuilder.isOrderUnable(it) }
                                            .map { PickupOrderBeanBuilder.onBuilder(orderBean = it) }
                            // The cache is replaced only on this success path. A failed fetch
                            // leaves the previous contents in place.
                            CACHE_ORDER_LIST.run {
                                clear()
                                addAll(orderList)
                            }
                            // The result carries the cache list itself, so later fetches change
                            // the list a caller already holds.
                            continuation.resume(PickupResult(true, CACHE_ORDER_LIST, response.msg ?: ""))
                        }
                    }

                    override fun onFail(e: Throwable?) {
                        continuation.resume(PickupResult(false, msg = e?.message ?: ""))
                    }

                    override fun onComplete() {

                    }

                })
            }

    /**
     * Batch pickup-status update. On code 1, the result carries the server's data, and a null
     * message falls back to the localized op_succeed_pickup_status text. Otherwise a null message
     * falls back to op_fail_pickup_status.
     */
    suspend fun updateOrderListExtPickupStatus(dataList: List<OrderPickupReqBean>): PickupResult<UpdateOrderPickupStatusResult> =
            suspendCoroutine { continuation ->
                SendToContentServer.updateOrderListExtPickupStatus(dataList, object : NetCallback<ResponseProtocol<UpdateOrderPickupStatusResult>> {
                    override fun onResult(response: ResponseProtocol<UpdateOrderPickupStatusResult>) {
                        if (response.code != 1) {
                            continuation.resume(PickupResult(false, msg = response.msg ?: ResourcesUtils.getString(R.string.op_fail_pickup_status)))
                        } else {
                            continuation.resume(PickupResult(true, response.data, response.msg
                                    ?: ResourcesUtils.getString(R.string.op_succeed_pickup_status)))
                        }
                    }

                    override fun onFail(e: Throwable) {
                        // Transport failures use the throwable's message, or fixed English text
                        // when it has none.
                        continuation.resume(PickupResult(false, msg = e.message ?: "Failed to Pickup Call"))
                    }

                    override fun onComplete() {

                    }

                })
            }

    /**
     * Single-order form of the batch update. orderId, orderNo, status and force go to the server
     * unchanged, and the result is mapped the same way as in the batch method.
     */
    suspend fun updateOrderExtPickupStatus(orderId: String, orderNo: String, status: OrderExtPickupStatus, force: Boolean): PickupResult<UpdateOrderPickupStatusResult> =
            suspendCoroutine { continuation ->
                SendToContentServer.updateOrderExtPickupStatus(orderId, orderNo, status, force, object : NetCallback<ResponseProtocol<UpdateOrderPickupStatusResult>> {
                    override fun onResult(response: ResponseProtocol<UpdateOrderPickupStatusResult>) {
                        if (response.code != 1) {
                            continuation.resume(PickupResult(false, msg = response.msg ?: ResourcesUtils.getString(R.string.op_fail_pickup_status)))
                        } else {
                            continuation.resume(PickupResult(true, response.data, response.msg
                                    ?: ResourcesUtils.getString(R.string.op_succeed_pickup_status)))
                        }
                    }

                    override fun onFail(e: Throwable) {
                        continuation.resume(PickupResult(false, msg = e.message ?: "Failed to Taken Goods"))
                    }

                    override fun onComplete() {

                    }

                })
            }

    /**
     * The request runs on the io scheduler, and its result is observed on the Android main thread,
     * so the coroutine resumes from there. onNext and onError each resume once with a
     * PickupResult.
     */
    suspend fun onPosNoticeSmsBatch(smsParamList: ArrayList<HashMap<String, String>>): PickupResult<Int> =
            suspendCoroutine { continuation ->
                RequestModel.getInstance().posNoticeSMSBatch(smsParamList).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Result<Int>> {
                            override fun onComplete() {

                            }

                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(t: Result<Int>) {
                                // A successful result with null data reports 0. Its message is
                                // always the localized op_succeed_pickup_status text, not the
                                // server's message. A failed result carries 0 and t.msg.
                                if (t.isSuccess) {
                                    continuation.resume(PickupResult(true, t.data ?: 0, ResourcesUtils.getString(R.string.op_succeed_pickup_status)))
                                } else {
                                    continuation.resume(PickupResult(false, 0, t.msg))
                                }
                            }

                            override fun onError(e: Throwable) {
                                // An Rx error resumes with false, a count of 0, and the
                                // throwable's message or fixed English text.
                                continuation.resume(PickupResult(false, 0, e.message ?: "Failed to Pickup SMS"))
                            }

                        })
            }


}
