/*
 * Looks up entries in the shop's order-type list from GlobalDataManger: channel ids by numeric
 * order type, and the menu bound to a channel id. Menu lookups run on one shared coroutine scope
 * that is created on first use and reused. The list is scanned on Dispatchers.Default and the
 * callback is then delivered on the main dispatcher. release clears curOrderId and cancels that
 * scope.
 */
package com.evrivex.order.manager

import android.text.TextUtils
import android.util.Log
import com.evrivex.order.golobal.GlobalDataManger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OrderTypeManager {

    /**
     * 当前订单id
     */
    @JvmStatic
    var curOrderId = ""

    @JvmStatic
    fun release() {
        curOrderId = ""
        // Cancelling here stops any lookup still running before its callback fires. The next
        // getChooseMenuIdAndName call then builds a new scope.
        scope?.cancel()
        scope = null
    }

    /** 获取DineIn订单类型 */
    @JvmStatic
    fun  getDineInOrderType() : String{
        val list = GlobalDataManger.getShopInfoManger().shopOrderTypeList
        var orderType = ""
        list?.forEach {
            // No break, so if several entries have type 2 or 13, the last one's id is returned. A
            // null list or no match gives "".
            if (it.orderType == 2 || it.orderType == 13) {
                orderType = it.id
            }
        }
        return orderType
    }

    /**
     * 根据自定义订单类型获取订单ID
     * orderType 自定义订单类型
     * result 订单ID
     */
    @JvmStatic
    fun getChannelIdByOrderType(orderType : Int) : String {
        val resultOrderType = GlobalDataManger.getShopInfoManger().shopOrderTypeList
        var channelId = ""
        if (resultOrderType != null) {
            for (appOrderTypeBean in resultOrderType) {
                // The last entry with a matching type wins.
                if (appOrderTypeBean.orderType == orderType) {
                    channelId = appOrderTypeBean.id
                }
            }
        }
        return channelId
    }

    private var coroutineExceptionHandler: CoroutineExceptionHandler? = null

    /**
     * Created lazily in getChooseMenuIdAndName and kept until release.
     */
    private var scope: CoroutineScope? = null

    /**
     * MENU页面默认位置：匹配此订单类型绑定的菜单ID
     */
    fun getChooseMenuIdAndName(
        channelId: String,
        callbackBlock: (ChooseOrderType) -> Unit
    ) {
        val chooseOrderType = ChooseOrderType(channelId)
        //使用id作为匹配唯一性
        if (TextUtils.isEmpty(channelId)) {
            // Here, and for an empty list, the callback runs synchronously with no menu fields
            // set.
            callbackBlock(chooseOrderType)
            return
        }
        val result = GlobalDataManger.getShopInfoManger().shopOrderTypeList
        if (result.isNullOrEmpty()) {
            callbackBlock(chooseOrderType)
            return
        }
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, ex ->
            Log.e("OrderTypeManager", "getMenuPosition: ${ex.message}")
            // On failure the caller still gets its callback, carrying whatever fields were set
            // before the error.
            callbackBlock(chooseOrderType)
        }.also { coroutineExceptionHandler = it }
        //创建协程作用域，注意异常捕获的使用
        val scope = scope ?: (CoroutineScope(Job() + Dispatchers.Main + coroutineExceptionHandler))
        scope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.Default) {
                val orderTypes = GlobalDataManger.getShopInfoManger().shopOrderTypeList
                orderTypes?.forEach {
                    // Ids are unique here, so at most one entry should match.
                    if (it.id == channelId) {
                        chooseOrderType.chooseMenuId = it.chooseMenuId
                        chooseOrderType.chooseMenuName = it.chooseMenuName
                    }
                }
            }
            // This runs on the scope's Main dispatcher after the scan has finished.
            callbackBlock(chooseOrderType)
        }.also { this.scope = (scope) }
    }
}
