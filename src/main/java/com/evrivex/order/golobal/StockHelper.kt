/*
 * Sends cloud stock data to the content server. onCloudStockUpdate serializes the data into one
 * form parameter and passes it to sendCloudStockUpdate, which posts it to the goods/update/stock
 * endpoint. A transport failure reaches onFail, which schedules a retry on an IO coroutine three
 * seconds later with one fewer retry left, so one update makes at most three attempts. A response
 * that arrives but is not a success is only logged and is never retried.
 */
package com.evrivex.order.golobal

import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.http.SendToContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object StockHelper {

    fun onCloudStockUpdate(cloudStockData: GoodsStockData) {

        val params: HashMap<String, String> = hashMapOf()
        params["goods_stock_data"] = GsonUtil.jsonToString(cloudStockData)
        sendCloudStockUpdate(params, 2)
    }

    private fun sendCloudStockUpdate(params: HashMap<String, String>, retryCountIfFailed: Int) {
        SendToContentServer.sendData("goods/update/stock", params,
            object : NetCallback<ResponseProtocol<Any>> {
                override fun onResult(data: ResponseProtocol<Any>?) {
                    if (data?.isSuccess() == true) {
                        Log.e("StockSync", "stock sync success")
                    } else {
                        Log.e("StockSync", "stock sync failed." + data?.msg)
                    }
                }

                override fun onFail(throwable: Throwable) {
                    // The count goes 2, 1, 0; at zero the error is logged instead of scheduling
                    // another send.
                    if (retryCountIfFailed > 0) {
                        // Retry after 3 seconds with one fewer attempt left
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(3000)
                            sendCloudStockUpdate(params, retryCountIfFailed - 1)
                        }
                    } else {
                        Log.e("StockSync", "stock sync failed." + throwable.message)
                        throwable.printStackTrace()
                    }
                }

                override fun onComplete() {}

            })
    }
}
