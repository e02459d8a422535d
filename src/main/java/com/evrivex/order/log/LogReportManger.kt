/*
 * Sends order, payment, print and long-connection records to LogReport, choosing the error, warn
 * or info call and a module whose Chinese and English titles go with it. Scene-based entries go
 * through uploadLog, which gets a numeric level from the scene and maps the scene to a module
 * theme. The order helpers build UploadLogEntity variants or Gson maps from order beans and report
 * them under ORDER. The print and connection helpers drop null or empty content first. The object
 * keeps no fields, and account details are read from CacheModel on each call.
 */
package com.evrivex.order.log

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import kotlin.jvm.JvmStatic

object LogReportManger {
    /**
     * Picks the severity from the scene's level: 6 goes to LogReport.e, 5 goes to LogReport.w, and
     * any other value goes to LogReport.i. For example, a scene whose needLogLevel returns 4 is
     * reported as info. Whatever the branch, the body is the entity's toJson output and the titles
     * and module come from getLogTheme.
     */
    fun uploadLog(batchLog: UploadLogEntity) {
        val level = getLogLevel(batchLog.logScene);
        val logTheme = getLogTheme(batchLog.logScene)
        when (level) {
            6 -> {
                LogReport.e(
                    logTheme.titleZh,
                    logTheme.titleEn,
                    batchLog.toJson(),
                    logTheme.module
                )
            }
            5 -> {
                LogReport.w(
                    logTheme.titleZh,
                    logTheme.titleEn,
                    batchLog.toJson(),
                    logTheme.module
                )
            }
            else -> {
                LogReport.i(
                    logTheme.titleZh,
                    logTheme.titleEn,
                    batchLog.toJson(),
                    logTheme.module
                )
            }
        }
    }

    /**
     * The level comes only from the scene itself, so changing a scene's severity means changing
     * LogScene, not this object.
     */
    private fun getLogLevel(logScene: LogScene): Int = logScene.needLogLevel()

    /**
     * Groups scenes by business flow. Each branch takes both titles and the module from the same
     * LogModuleEnum entry, so title and module always match. A scene not listed in any group falls
     * to OTHER, so a new scene must be added to a group to be reported under its own module.
     */
    private fun getLogTheme(logScene: LogScene): LogTheme {
        return when (logScene) {
            LogScene.USER_CLICK_BATCH,
            LogScene.BATCH_START,
            LogScene.BATCH_SUCCESS,
            LogScene.BATCH,
            LogScene.BATCH_FAIL,
            LogScene.RECEIVE_CMD_BATCH,
            LogScene.BATCH_RECORD_SUCCESS,
            LogScene.BATCH_RECORD_FAIL,
            LogScene.BATCH_COMPLETED -> {//日结日志
                LogTheme(
                    LogModuleEnum.BATCH.descriptionZh,
                    LogModuleEnum.BATCH.descriptionEn,
                    LogModuleEnum.BATCH
                )
            }

            // PAY_PREPARE is listed here, so uploadPayPrepareLog is filed under the PAY module.
            LogScene.PAY_START,
            LogScene.PAY_COMPLETED,
            LogScene.PAY_COMPLETED_PARTLY,
            LogScene.PAY,
            LogScene.PAY_QUERY_COMPLETED,
            LogScene.PAY_FAIL,
            LogScene.PAY_CANCEL,
            LogScene.PAY_RECORD_WRITE_FAIL,
            LogScene.PAY_RECORD_WRITE_SUCCESS,
            LogScene.CODE_PAY_MID_DIFFERENT,
            LogScene.PAY_PREPARE,
            LogScene.PAY_PROCESSING -> {//支付日志
                LogTheme(
                    LogModuleEnum.PAY.descriptionZh,
                    LogModuleEnum.PAY.descriptionEn,
                    LogModuleEnum.PAY
                )
            }

            LogScene.TIP_ADJUST_USER_CLICK,
            LogScene.TIP_ADJUST_START,
            LogScene.TIP_ADJUST_COMPLETED,
            LogScene.TIP_ADJUST,
            LogScene.TIP_ADJUST_FAIL,
            LogScene.TIP_ADJUST_RECORD_WRITE_FAIL,
            LogScene.RECEIVE_CMD_TIP_ADJUST,
            LogScene.TIP_ADJUST_RECORD_WRITE_SUCCESS,
            LogScene.TIP_ADJUST_REQUEST_PERMISSION -> {//调整小费
                LogTheme(
                    LogModuleEnum.TIP_ADJUST.descriptionZh,
                    LogModuleEnum.TIP_ADJUST.descriptionEn,
                    LogModuleEnum.TIP_ADJUST
                )
            }

            LogScene.VOID_USER_CLICK,
            LogScene.VOID_START_BANK,
            LogScene.VOID_FAIL_BANK,
            LogScene.RECEIVE_CMD_VOID,
            LogScene.VOID,
            LogScene.VOID_SUCCESS_BANK,
            LogScene.VOID_RECORD_WRITE_FAIL_BANK,
            LogScene.VOID_RECORD_WRITE_SUCCESS_BANK -> {//取消支付
                LogTheme(
                    LogModuleEnum.VOID.descriptionZh,
                    LogModuleEnum.VOID.descriptionEn,
                    LogModuleEnum.VOID
                )
            }

            // Only the single ORDER scene maps here; uploadOrderGoodsErrorLog relies on it.
            LogScene.ORDER -> {//下单日志
                LogTheme(
                    LogModuleEnum.ORDER.descriptionZh,
                    LogModuleEnum.ORDER.descriptionEn,
                    LogModuleEnum.ORDER
                )
            }

            else -> {//未匹配的日志,使用OTHER类型记录
                // Fallback for every scene not named above, so lookups never fail, only lose their
                // specific module.
                LogTheme(
                    LogModuleEnum.OTHER.descriptionZh,
                    LogModuleEnum.OTHER.descriptionEn,
                    LogModuleEnum.OTHER
                )
            }
        }
    }


    //上传Print日志
    fun uploadPrintLog(content: String?) {
        // TextUtils.isEmpty is true for both null and "", so the content!! below cannot throw. A
        // string of only spaces still gets reported.
        if (TextUtils.isEmpty(content)) return
        LogReport.i(
            LogModuleEnum.PRINT.descriptionZh,
            LogModuleEnum.PRINT.descriptionEn,
            content!!,
            LogModuleEnum.PRINT
        )
    }

    //上传Print日志
    fun uploadPrintWarnLog(content: String?) {
        // Same guard as the info variant; only the LogReport call differs (warn).
        if (TextUtils.isEmpty(content)) return
        LogReport.w(
            LogModuleEnum.PRINT.descriptionZh,
            LogModuleEnum.PRINT.descriptionEn,
            content!!,
            LogModuleEnum.PRINT
        )
    }

    //上传Print日志
    fun uploadPrintErrorLog(content: String?) {
        // Same guard; reported with LogReport.e under PRINT.
        if (TextUtils.isEmpty(content)) return
        LogReport.e(
            LogModuleEnum.PRINT.descriptionZh,
            LogModuleEnum.PRINT.descriptionEn,
            content!!,
            LogModuleEnum.PRINT
        )
    }

    //上传Print日志
    fun uploadPrintCrashLog(content: String?) {
        // Uses the same error call and PRINT module as uploadPrintErrorLog, so the two produce
        // reports with the same level, titles and module.
        if (TextUtils.isEmpty(content)) return
        LogReport.e(
            LogModuleEnum.PRINT.descriptionZh,
            LogModuleEnum.PRINT.descriptionEn,
            content!!,
            LogModuleEnum.PRINT
        )
    }


    //上传长连接相关日志
    fun uploadLongConnectLog(content: String?) {
        // Connection records use the CONNECT module; empty or null content is dropped before the
        // non-null assertion.
        if (TextUtils.isEmpty(content)) return
        LogReport.i(
            LogModuleEnum.CONNECT.descriptionZh,
            LogModuleEnum.CONNECT.descriptionEn,
            content!!,
            LogModuleEnum.CONNECT
        )
    }

    //上传长连接相关日志
    fun uploadLongConnectWarnLog(content: String?) {
        // Warn-level counterpart with the same null/empty guard.
        if (TextUtils.isEmpty(content)) return
        LogReport.w(
            LogModuleEnum.CONNECT.descriptionZh,
            LogModuleEnum.CONNECT.descriptionEn,
            content!!,
            LogModuleEnum.CONNECT
        )
    }

    //上传长连接相关日志
    fun uploadLongConnectErrorLog(content: String?) {
        // Error-level counterpart with the same null/empty guard.
        if (TextUtils.isEmpty(content)) return
        LogReport.e(
            LogModuleEnum.CONNECT.descriptionZh,
            LogModuleEnum.CONNECT.descriptionEn,
            content!!,
            LogModuleEnum.CONNECT
        )
    }

    //支付方式相关日志
    fun uploadPayLog(payLog: UploadLogEntity.PaymentLog) = uploadLog(payLog)

    /**
     * OnlineOrderDetail 或 OrderBean 转Pos 订单日志
     */
    @JvmStatic
    fun uploadOo2PosLog(logParam: QrOo2PosConvertLog<*>): String {
        // isOO chooses how data is read. If data is not the expected type, the cast gives null
        // and goods becomes an empty list rather than throwing.
        val goods = if (logParam.isOO) {
            val detail = logParam.data as? OnlineOrderDetail
            detail?.orderMealInfoVOList?.map {
                // Online details already give quantity without conversion, and every good gets a
                // fixed saveStatus of "0" and an empty local id, so only mealName, quantity and
                // orderMealId vary.
                UploadLogEntity.OrderGood(it.mealName, it.quantity, "0", it.orderMealId, "")
            } ?: emptyList()
        } else {
            // A safe cast, so a data value that is not an OrderBean yields null here and an empty
            // goods list below.
            val orderInfoBean = (logParam.data as? OrderBean)?.orderInfoBean
            orderInfoBean?.list?.map { orderGoods ->
                UploadLogEntity.OrderGood(
                    orderGoods.name,
                    orderGoods.quantity.toInt(),
                    "${orderGoods.saveStatus}",
                    orderGoods.oPId,
                    orderGoods.localOPid
                )
            } ?: emptyList()
        }

        // The second slot is left null; uploadQrCodeOrderLog uses that slot for the QR order id.
        val orderLog = UploadLogEntity.OrderLog(logParam.orderId, null, goods, logParam.msg, logParam.uuid)

        val json = orderLog.toJson()

        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            json,
            LogModuleEnum.ORDER
        )

        // Returns exactly the string that was reported, so a caller can reuse it without
        // serialising again.
        return json
    }

    /**
     * 上传本地点单的点单日志
     */
    @JvmStatic
    fun uploadOrderGoodsLog(orderInfoBean: OrderInfoBean?, tag: String, uuid: String) {
        // If the bean or its list is null, goods stays null rather than becoming an empty list as
        // in uploadOo2PosLog.
        val goods = orderInfoBean?.list?.map { orderGoods ->
            UploadLogEntity.OrderGood(
                orderGoods.name,
                orderGoods.quantity.toInt(),
                "${orderGoods.saveStatus}",
                orderGoods.oPId,
                orderGoods.localOPid
            )
        }

        // With a null bean the order id is also null, so the record still goes out carrying only
        // the tag and uuid.
        val orderLog = UploadLogEntity.OrderLog(orderInfoBean?.orderId, null, goods, tag, uuid)
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            orderLog.toJson(),
            LogModuleEnum.ORDER
        )
    }

    /**
     * 上传订单详情的日志
     */
    fun uploadOrderInfoLog(
        orderInfoBean: OrderInfoBean?,
        tag: String,
        uuid: String,
        extra: Map<String, String>? = null
    ) {
        // toExplain is called only on a non-null bean; otherwise the detail is null. extra
        // defaults to null when callers omit it.
        val orderInfoLog = UploadLogEntity.OrderDetailLog(
            uuid,
            tag,
            orderInfoBean?.toExplain(),
            extra
        )
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            orderInfoLog.toJson(), LogModuleEnum.ORDER
        )
    }

    /**
     * 上传点单异常日志
     */
    @JvmStatic
    fun uploadOrderGoodsErrorLog(tag: String?, uuid: String) {
        // tag.toString() on a null tag gives the text "null", so the map never holds a null value.
        // Going through uploadLog, the level and the ORDER theme both come from LogScene.ORDER.
        uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.ORDER,
                hashMapOf("tag" to tag.toString(), "uuid" to uuid)
            )
        )
    }

    /**
     * 上传扫码点单的点单日志
     */
    @JvmStatic
    fun uploadQrCodeOrderLog(
        tag: String,
        qrOrderId: String?,
        posOrderId: String?,
        onlineOrderDetail: OnlineOrderDetail?
    ) {
        // Every good gets the fixed strings "QrCodeOrder" and "localOpid" as its ids and "0" as
        // status; only name and quantity come from the detail.
        val goods = onlineOrderDetail?.orderMealInfoVOList?.map { orderMealInfoVO ->
            UploadLogEntity.OrderGood(
                orderMealInfoVO.mealName,
                orderMealInfoVO.quantity,
                "0",
                "QrCodeOrder",
                "localOpid"
            )
        }

        // The POS id goes in the first slot and the QR id in the second, and no uuid is passed.
        val orderLog =
            UploadLogEntity.OrderLog(posOrderId, qrOrderId, goods, tag)
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            orderLog.toJson(),
            LogModuleEnum.ORDER
        )
    }

    /**
     * Writes into the caller's map, so the caller sees these keys afterwards, and any existing
     * entries with the same keys are overwritten.
     */
    @JvmStatic
    fun uploadPayPrepareLog(details: java.util.HashMap<String, Any>, orderBean: OrderBean) {
        // Null ids are stored as "" so the payload always has both keys.
        details["orderId"] = orderBean.orderId ?: ""
        details["orderNo"] = orderBean.orderNo ?: ""

        details["actualCouponDeductPrice"] = orderBean.actualCouponDeductPrice
        details["couponDeductPrice"] = orderBean.couponDeductPrice
        details["actualPrice"] = orderBean.actualPrice
        // The key name tipGPrice holds the bean's gTipPrice, and tipPrice below holds tipPrice;
        // both tip figures are logged side by side.
        details["tipGPrice"] = orderBean.gTipPrice
        details["tipPrice"] = orderBean.tipPrice
        details["taxPrice"] = orderBean.taxPrice
        details["price"] = orderBean.price
        details["discountPrice"] = orderBean.discountPrice
        details["totalPrice"] = orderBean.totalPrice

        // Reported through uploadLog, so PAY_PREPARE decides the level and maps to the PAY theme.
        uploadLog(UploadLogEntity.PaymentLog(LogScene.PAY_PREPARE, details))
    }

    @JvmStatic
    fun uploadChangePrintModify(
        isEnable: Boolean,
        orderListBean: OrderListBean,
        attrEntity: AttrEntity? = null
    ) {
        // attrId is null when no attrEntity is given, and the user fields are null when there is
        // no account info. getAccountInfo is read twice, once for each field. isEnable is stored
        // as text.
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            GsonUtil.jsonToString(
                mapOf(
                    "action" to "菜品修改打印",
                    "isEnable" to "$isEnable",
                    "orderId" to orderListBean.orderGoodsBean.orderId,
                    "opId" to orderListBean.orderGoodsBean.oPId,
                    "localOpId" to orderListBean.orderGoodsBean.localOPid,
                    "attrId" to attrEntity?.itemId,
                    "userId" to CacheModel.getAccountInfo()?.userId,
                    "userName" to CacheModel.getAccountInfo()?.username
                )
            ), LogModuleEnum.ORDER
        )
    }

    @JvmStatic
    fun uploadNoPrintWithModify(orderBean: OrderBean, schemeEntity: PrintSchemeEntity) {
        // orderIdIfNullLocalOrderId lets records for orders that have only a local id still carry
        // an identifier, and the action text marks this as the no-print case of a modify print.
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            GsonUtil.jsonToString(
                mapOf(
                    "action" to "菜品修改打印 - 不打印",
                    "orderId" to orderBean.orderIdIfNullLocalOrderId,
                    "userId" to CacheModel.getAccountInfo()?.userId,
                    "userName" to CacheModel.getAccountInfo()?.username,
                    "printSchemeId" to schemeEntity.id,
                    "printSchemeType" to schemeEntity.type,
                )
            ), LogModuleEnum.ORDER
        )
    }


}
