/*
 * Handles a KDS notice that some goods of an order are ready: it fetches the order by the notice's
 * order id, gathers kitchen and label print schemes, forces the order to unsplit, marks the named
 * goods for kitchen printing and hands it all to NewPrintManger. Control runs asynchronously from
 * onPrintDrawGoods through the query callback to getSchemeList and then onKdsPrint. At each stop
 * point (query error, null order, no schemes) a KdsDrawDishLog entry is logged with empty ids and
 * nothing is printed. The fetched OrderBean is changed in place before printing.
 */
package com.evrivex.order.manager

import android.text.TextUtils
import com.evrivex.enginelib.business.KdsDrawDishNotify
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.managers.KdsDrawDishLog
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.utils.ActivityManager
import java.util.HashSet

/**
 * 整单出品管理
 */
object KdsDrawGoodsPrintManager {

    /**
     * 出品指定商品
     */
    @JvmStatic
    fun onPrintDrawGoods(kdsDrawDishNotify: KdsDrawDishNotify) {

        //基于OrderId查询订单详情
        getOrderInfoBeanByOrderId(kdsDrawDishNotify.orderId) { errMsg, orderBean ->
            if (!TextUtils.isEmpty(errMsg)) {
                // A non-empty error message wins, so the order bean is not looked at in this case.
                LogReport.i(LogModuleEnum.KDS.descriptionZh, LogModuleEnum.KDS.descriptionEn, KdsDrawDishLog(orderId = "", printSchemeIds = HashSet(), serialNumbers = HashSet(), needSkipPrintSchemeIds = HashSet(), logMsg = "Goods draw: query order fails").toJsonStr())
                return@getOrderInfoBeanByOrderId
            }

            // onSuccess can pass a null bean with a null message, and that case ends here.
            if (orderBean == null) {
                LogReport.i(LogModuleEnum.KDS.descriptionZh, LogModuleEnum.KDS.descriptionEn, KdsDrawDishLog(orderId = "", printSchemeIds = HashSet(), serialNumbers = HashSet(), needSkipPrintSchemeIds = HashSet(), logMsg = "Goods draw: query order null").toJsonStr())
                return@getOrderInfoBeanByOrderId
            }

            val listScheme: List<PrintSchemeEntity> = getSchemeList(orderBean)
            // The bean and its nested orderInfoBean each carry a split type, and both get the
            // UNSPLIT ordinal; the nested field takes it as a Short.
            orderBean.splitType = OrderSplitType.UNSPLIT.ordinal

            //强制指定未拆单
            orderBean.orderInfoBean.splitType = OrderSplitType.UNSPLIT.ordinal.toShort()

            //去打印
            onKdsPrint(
                orderBean = orderBean,
                schemeList = listScheme,
                goodsList = kdsDrawDishNotify.goodsList,
                needSkipPrintSchemeList = kdsDrawDishNotify.needSkipPrintSchemeList,
                isPrinted = kdsDrawDishNotify.isPrinted
            )
        }
    }

    /**
     * 基于orderId查询订单详情
     */
    @JvmStatic
    private fun getOrderInfoBeanByOrderId(orderId: String?, callback: ((errMsg: String?, orderBean: OrderBean?) -> Unit)) {
        // Turns the BaseModel callback into a two-argument lambda: success gives (null, bean), and
        // error or failure gives (errMsg, null).
        SendToContentServer.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean> {
            override fun onSuccess(bean: OrderBean?) {
                callback.invoke(null, bean)
            }

            // Completion carries no data, so it does not reach the lambda.
            override fun onComplete() {}

            override fun onError(errMsg: String) {
                callback.invoke(errMsg, null)
            }

            // The status code is dropped and only the message is passed on.
            override fun onFailure(status: Int, errMsg: String) {
                callback.invoke(errMsg, null)
            }
        })
    }

    /**
     * 获取快照的 打印机配置, 分厨和标签还要分别获取
     */
    @JvmStatic
    private fun getSchemeList(orderBean: OrderBean): List<PrintSchemeEntity> {
        //获取 打印 厨房打印机配置
        val listKitchenScheme = NewPrintManger.getKitchenSchemeList(orderBean)
        //获取 标签打印机配置
        val listLabelScheme = NewPrintManger.getLabelSchemeList(orderBean)

        // Kitchen schemes come first, then label schemes; a null or empty list is skipped, so the
        // result may be empty, which onKdsPrint checks.
        val listScheme = mutableListOf<PrintSchemeEntity>()
        if (!listKitchenScheme.isNullOrEmpty()) {
            listScheme.addAll(listKitchenScheme)
        }
        if (!listLabelScheme.isNullOrEmpty()) {
            listScheme.addAll(listLabelScheme)
        }
        return listScheme
    }

    /**
     * kds 指定商品出餐打印
     */
    @JvmStatic
    private fun onKdsPrint(
        orderBean: OrderBean,
        schemeList: List<PrintSchemeEntity>,
        goodsList: HashSet<String>,
        needSkipPrintSchemeList: HashSet<String>?,
        isPrinted: Boolean
    ) {
        // With no scheme the order is not printed and only a log entry is written.
        if (schemeList.isNullOrEmpty()) {
            LogReport.i(LogModuleEnum.KDS.descriptionZh, LogModuleEnum.KDS.descriptionEn, KdsDrawDishLog(orderId = "", printSchemeIds = HashSet(), serialNumbers = HashSet(), needSkipPrintSchemeIds = HashSet(), logMsg = "Goods draw: schemeList is null").toJsonStr())
            return
        }

        // For each id in the notice, the first order goods whose oPId matches gets
        // needPrintKitchen set to true; ids with no match are ignored. Example: notice {"a","c"},
        // order goods a and b, so only a is flagged.
        goodsList.forEach {
            orderBean.goodsList.find { goods -> goods.oPId == it }?.needPrintKitchen = true
        }
        //打印
        NewPrintManger.printOrderInfo(
            context = ActivityManager.getInstance().currentActivity(),
            schemeList = schemeList,
            orderBean1 = orderBean,
            printBusinessDataExt = PrintBusinessDataExt.kdsDrawOrderDataExt(goodsList, needSkipPrintSchemeList, isPrinted)
        )
    }

}
