/*
 * Wraps two server lookups behind plain success and error lambdas: a dinner table by its id, and
 * an order by its parent id. Every failure path becomes a CustomException passed to the optional
 * error handler. A caller that passes no handler is never told that a request failed.
 */
package com.evrivex.order.order.repository

import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.PayCardNumManager
import com.evrivex.order.order.mvp.OrderManagerPresentImpl
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.utils.ResourcesUtils

/**
 * 订单详情数据
 *
 */
class OrderRepository {


    /**
     * Sends tableId as the "id" parameter. onSuccess runs only when the response is non-null, its
     * code is 0 and its data is non-null; every other outcome goes to onError.
     */
    fun queryTable(tableId: String, onSuccess: (DinnerTableEntity) -> Unit, onError: ((CustomException) -> Unit)? = null) {
        val param = HashMap<String, String>()
        param["id"] = tableId
        SendToContentServer.sendData("dinner/query/table/id", param, object :
                NetCallback<ResponseProtocol<DinnerTableEntity>> {

            override fun onResult(data: ResponseProtocol<DinnerTableEntity>?) {
                if (data != null) {
                    // A non-zero code is a server-side rejection, so the server's own code and msg
                    // are forwarded unchanged.
                    if (data.code != 0) {
                        onError?.let {
                            it(CustomException(data.code, data.msg))
                        }
                    } else {
                        data.data?.let {
                            onSuccess.invoke(it)
                        } ?: kotlin.run {
                            onError?.let {
                                it(CustomException(0, ""))
                            }
                        }
                    }

                } else {
                    onError?.let {
                        it(CustomException(0, ""))
                    }
                }

            }

            override fun onFail(e: Throwable?) {
                onError?.let {
                    // Transport failures keep the throwable as the exception's cause, so the
                    // handler can inspect the underlying error.
                    it(CustomException(0, e?.message, e))
                }
            }

            override fun onComplete() {

            }
        })
    }

    private fun createTable(): TableBean {
        val tableBean = TableBean()
        tableBean.isExtra = true
        tableBean.orderBean = OrderBean(OrderInfoBean()).apply {
            orderInfoBean.type = 4
        }
        tableBean.dinnerTableEntity = com.evrivex.clientlib.entity.DinnerTableEntity().apply {
            name = PayCardNumManager.getPayCardNum()
        }
        tableBean.peopleNum = 1
        return tableBean
    }

    /**
     * Each call creates a fresh OrderManagerPresentImpl and delegates to it, so no state is kept
     * between calls.
     */
    fun getOrderInfo(orderId: String, onSuccess: (OrderBean) -> Unit, onError: ((CustomException) -> Unit)? = null) {
        val orderMgr = OrderManagerPresentImpl()

        orderMgr.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean> {

            override fun onSuccess(data: OrderBean) {
                onSuccess.invoke(data)
            }

            override fun onError(msg: String) {
                onError?.let {
                    // An empty message is replaced by the localized get_order_detail_error text.
                    // onFailure below instead passes the server's code and message through as
                    // given.
                    val erro = if (TextUtils.isEmpty(msg)) ResourcesUtils.getString(R.string.get_order_detail_error) else msg
                    it(CustomException(0, erro))
                }
            }

            override fun onFailure(code: Int, msg: String) {
                onError?.let {
                    it(CustomException(code, msg))
                }
            }

            override fun onComplete() {
            }

        })
    }
}
