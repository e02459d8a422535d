/*
 * Supplies fixed sample data. getPrintTask reads the bundled assets orderInfo.json and
 * printInfo.json into strings and wraps them in a PrintTask, while getRefundList builds two
 * hard-coded refunds in memory. getPrintTask opens the assets through AppManager.getApplication(),
 * so it needs a live application before it is called.
 */
package com.evrivex.order.online.control.repository

import com.evrivex.order.app.AppManager
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.bean.PrintTask
import com.evrivex.order.online.state.OnlineOrderRefundStatus

import java.io.ByteArrayOutputStream

object MockRepository {

    private const val TAG = "MockRepository"

    private const val isDev = true
    private const val printType = 2
    private const val printMethod = 3
    private const val copies = 1

    fun getPrintTask(): PrintTask {
        val baos1 = ByteArrayOutputStream()
        val context1 = AppManager.getApplication()
        // assets.open throws IOException when the asset is absent, and that exception propagates
        // out of getPrintTask; otherwise copyTo pulls the whole file into memory.
        val inputStream1 = context1.assets.open("orderInfo.json")
        inputStream1.copyTo(baos1)
        inputStream1.close()

        val baos2 = ByteArrayOutputStream()
        val context2 = AppManager.getApplication()
        val inputStream2 = context2.assets.open("printInfo.json")
        inputStream2.copyTo(baos2)
        inputStream2.close()


        // Logs both files in full, so large assets produce equally large log entries.
        LocalLog.d(TAG, "orderInfo: $baos1")
        LocalLog.d(TAG, "printInfo: $baos2")

        // ByteArrayOutputStream.toString() decodes the bytes with the platform default charset.
        // The strings are passed to PrintTask positionally, orderInfo first.
        val orderInfo = baos1.toString()
        val printInfo = baos2.toString()
        return PrintTask(orderInfo, printInfo)
    }


    /**
     * Returns two fixed refunds stamped with the current time: a full refund of amount 100 and a
     * partial one of 200.
     */
    fun getRefundList(): List<OrderRefundVO> {
        val list = mutableListOf<OrderRefundVO>()
        // time fills the first field while the second field reads the clock again, so the two
        // values can differ by a millisecond.
        val time = System.currentTimeMillis()
        val refund = OrderRefundVO(
            time, System.currentTimeMillis(), refundAmount = 100,
            refundId = "111",
            refundReason = "不好吃",
            orderId = "asdasdasdasdas",
            refundStatus = OnlineOrderRefundStatus.REFUND_FULL.status, refundType = 1,
            payType = 0, payMethodTitle = "other",
            refundSn = "0001", respText = ""
        )
        list.add(refund)

        val refund2 = OrderRefundVO(
            System.currentTimeMillis(), System.currentTimeMillis(), refundAmount = 200,
            refundId = "222",
            refundReason = "量太少",
            orderId = "hasdjasdas",
            refundStatus = OnlineOrderRefundStatus.REFUND_PARTIAL.status, refundType = 2,
            payType = 0, payMethodTitle = "other",
            refundSn = "0001", respText = ""
        )
        list.add(refund2)
        return list
    }
}
