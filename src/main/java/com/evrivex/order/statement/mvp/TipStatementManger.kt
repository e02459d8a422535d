/*
 * Fetches tip history from the content server for a time window and flattens it into dataSource as
 * one TipStatementModel per user, each carrying that user's tips and their sum. filterType chooses
 * the window for getTipsDataWithUserIds and the label from getFilterName, and startTime and
 * endTime keep the last window computed. On success, each fetch clears and refills dataSource
 * before the caller's block runs with null. On failure, the error goes to the block and dataSource
 * is left untouched.
 */
package com.evrivex.order.statement.mvp

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.TipHistoryVO
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.DateFilter
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import java.math.BigDecimal
import java.util.ArrayList

class TipStatementManger {

    /*************************************************************
     * 筛选
     */

    // 筛选类型
    var filterType: Int = 0

    /**
     * These are set by getTipsDataWithUserIds, and any filterType other than 0, 1 or 2 leaves the
     * previous values in place.
     */
    var startTime: Long = 0
    var endTime: Long = 0

    // 筛选文字
    fun getFilterName(): String {
        // Values outside 0 to 2 give an empty label.
        return when (filterType) {
            0 -> {
                ResourcesUtils.getPrintString(R.string.today)
            }
            1 -> {
                ResourcesUtils.getPrintString(R.string.Yesterday)
            }
            2 -> {
                ResourcesUtils.getPrintString(R.string.to_week)
            }
            else -> {
                ""
            }
        }
    }

    /*************************************************************
     * 数据源
     */

    var dataSource: MutableList<MultiItemEntity> = ArrayList()

    /**
     * 获取当前用户小费列表
     */
    fun getCurrentUserTips(block: (e: Throwable?) -> Unit) {
        // Passes a null id list, so the request carries no user ids and uses the window chosen by
        // filterType.
        getTipsDataWithUserIds(null, block)
    }

    /**
     * 获取员工小费列表
     */
    fun getUserTips(userId: String, block: (e: Throwable?) -> Unit) {
        // Always uses the window from the start of DateFilter.WEEK to now, whatever filterType is,
        // and does not update the startTime and endTime fields.
        val startTime = TimeUtils.getDayZero(DateFilter.WEEK.time)
        val endTime = System.currentTimeMillis()
        SendToContentServer.getTipHistoryList(userId, startTime, endTime, object :
            NetCallback<ResponseProtocol<List<TipHistoryVO>>> {
            override fun onResult(data: ResponseProtocol<List<TipHistoryVO>>?) {
                LogUtil.d("TipStatementManger", "getTipList: ${GsonUtil.jsonToString(data)}")
                initDataSource(data?.data)
                block(null)
            }

            override fun onFail(e: Throwable?) {
                block(e)
            }

            override fun onComplete() {
            }

        })
    }

    fun getTipsDataWithUserIds(userIds: List<String>?, block: (e: Throwable?) -> Unit) {
        when (filterType) {
            0 -> {
                startTime = TimeUtils.getDayZero(DateFilter.DAY.time)
                endTime = TimeUtils.getDayLater(DateFilter.DAY.time)
            }
            1 -> {
                startTime = TimeUtils.getDayZero(DateFilter.YESTERDAY.time)
                endTime = TimeUtils.getDayLater(DateFilter.YESTERDAY.time)
            }
            2 -> {
                startTime = TimeUtils.getDayZero(DateFilter.WEEK.time)
                // The week window ends at TimeUtils.getDayLater(0), rather than at a DateFilter
                // value as the two day windows do.
                endTime = TimeUtils.getDayLater(0)
            }
        }
        SendToContentServer.getTipListByUsersAndTime(userIds, startTime, endTime, object :
            NetCallback<ResponseProtocol<List<TipHistoryVO>>> {
            override fun onResult(data: ResponseProtocol<List<TipHistoryVO>>?) {
                LogUtil.d("TipStatementManger", "getTipList: ${GsonUtil.jsonToString(data)}")
                initDataSource(data?.data)
                block(null)
            }

            override fun onFail(e: Throwable?) {
                block(e)
            }

            override fun onComplete() {
            }

        })
    }

    private fun initDataSource(data: List<TipHistoryVO>?) {
        // Clearing first means an empty or null response leaves dataSource empty rather than
        // holding the previous results.
        dataSource.clear()
        data?.forEach { listData ->
            val tipModel = TipStatementModel()
            tipModel.type = 0
            tipModel.subItems = listData.tipList
            tipModel.username = listData.userName
            tipModel.headImg = listData.userIcon
            tipModel.mobile = listData.userMobile
            dataSource.add(tipModel)
            // Sums with BigDecimal starting from zero, so a user with no tips gets a total of "0".
            var tipSum = BigDecimal.ZERO
            listData.tipList.forEach {
                val tipDecimal = BigDecimal(it.tipPrice)
                tipSum = tipSum.add(tipDecimal)
            }
            // The model was already added above, and the total set here still shows in dataSource
            // because the list holds that same object.
            tipModel.totalTips = tipSum.toString()
        }
    }
}
