/*
 * Turns an online order into a POS order in two ways: by sending an existing order to the local
 * service and then to the online conversion API, or by rebuilding an OrderInfoBean field by field
 * from an OnlineOrderDetail. In the first path, showTableOrderFragment saves the order through
 * onDBOnlineToPosOrder and then calls getOnlineToPosOrderByNetwork. On success it stores the
 * result in GlobalDataManger for the next screen. In the second path, getPosOrderFromOnlineDetail
 * loads any existing order with the same id, maps the detail over it with onlineToPosOrder, swaps
 * in each product's own taxes and reprices the order. Item mapping builds each OrderGoodsBean and
 * then layers points, happy-hour and spend-reward data into the item's extInfo JSON, one step
 * after another.
 */
package com.evrivex.order.online.ui.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.kernel.bean.enumtype.GoodsOrderFrom
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyExt
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettleManger
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.manager.OrderTypeManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.TaxFeeVO
import com.evrivex.order.online.control.transfer.http.api.OnlineApiService
import com.evrivex.order.online.control.transfer.http.error.HttpException
import com.evrivex.order.online.control.transfer.http.response.DataCallback
import com.evrivex.order.online.ui.adapter.onlinetopos.AutoOnlineToPosModel
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.product.mvp.ProductModelImpl
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.DefaultValueTranslateUtils
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.safeFormat
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.CountDownLatch

/**
 * 在线订单转POS标准订单
 */
@Deprecated("已废弃, 请用 Qr2PosOrderManager")
object OnlineToPosOrderAdapter {

    /**
     * Fallback message used when a failure carries no message of its own.
     */
    private const val ERROR_TIP = "Online POS conversion failed"
    private const val ERROR_EMPTY_TIP = "Order id is empty"
    private const val ERROR_GOODS_NOFOUND = "The local service failed to find the item"

    /**
     * callback 返回的 Bundle 中 orderType：0 桌台订单，1 普通订单
     */
    fun showTableOrderFragment(fragment: BaseFragment, orderInfoBean: OrderInfoBean, callback: (Bundle) -> Unit) {
        // The bean is built before the id check, but nothing is sent until the id and the table
        // checks below pass.
        val orderBean = OrderBean(orderInfoBean)
        if (TextUtils.isEmpty(orderInfoBean.orderId)) {
            ToastUtil.showToast(ERROR_EMPTY_TIP)
            return
        }
        // A dine-in order must already carry at least one table; onDBOnlineToPosOrder reads the
        // first entry without a null check and depends on this guard.
        if (orderBean.isDineOrder) {
            val dinnerTableEntity = orderBean.orderInfoBean?.tableEntityList?.firstOrNull()
            if (dinnerTableEntity == null) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.order_error))
                return
            }
        }
        fragment.showLoading()
        // 日志跟踪整个流程
        val logId = UUID.randomUUID().toString()
        // One random logId is passed to every log call in this flow, so all of its before, after
        // and error entries can be grouped later.
        LogReportManger.uploadOrderGoodsLog(orderBean.orderInfoBean, "online2pos before getByNetwork", logId)
        // 存POS服务
        onDBOnlineToPosOrder(fragment, orderBean) { newOrderBean ->
            LogReportManger.uploadOrderGoodsLog(orderBean.orderInfoBean, "online2pos after onDBOnlineToPosOrder", logId)
            // 查询合作方网络数据
            LogReportManger.uploadOrderGoodsLog(orderBean.orderInfoBean, "online2pos after getByNetwork", logId)
            // Runs only after the local service has accepted the order. Note the argument order:
            // memberCardId is passed as the userId parameter, and the bean's userId and username
            // are passed as the server id and name.
            getOnlineToPosOrderByNetwork(orderInfoBean.orderId, orderInfoBean.memberCardId, orderInfoBean.userId, orderInfoBean.username, object : DataCallback<String> {
                override fun onSuccess(data: String) {
                    // The order-change notice is sent only after the online API confirms the
                    // conversion.
                    SendToContentServer.sendOrderChangeNotify<Any>(orderInfoBean.orderId, null)
                    val bundle = Bundle()
                    // The result is routed by the order's type. A dine-in order with tables is
                    // shared as a TableBean, with Bundle orderType "0". Every other case is shared
                    // as a plain OrderBean, with orderType "1".
                    if (orderInfoBean.type == OrderTypeEnum.DINE_IN.type) {
                        if (orderInfoBean.tableEntityList.isNullOrEmpty()) {
                            GlobalDataManger.orderBean = newOrderBean
                            bundle.putString("orderType", "1")
                        } else {
                            // 桌号订单
                            val tableBean = TableBean().apply {
                                this.orderBean = newOrderBean
                                // Only the first table in the list is attached, even if the order
                                // lists several.
                                dinnerTableEntity = orderInfoBean.tableEntityList[0]
                            }
                            GlobalDataManger.tableBean = tableBean
                            bundle.putString("orderType", "0")
                        }
                    } else {
                        // 非堂食订单
                        GlobalDataManger.orderBean = newOrderBean
                        bundle.putString("orderType", "1")
                    }
                    // The order control model is created before the callback runs, so the screen
                    // the caller opens can find it.
                    PosOrderModule.getOrCreateOrderControlModel(fragment.requireContext(), fragment.requireActivity(), newOrderBean)
                    callback.invoke(bundle)
                }

                // Failures come back off the UI path, so the log, loading state and toast are all
                // moved onto the UI thread.
                override fun onFailed(t: Throwable) {
                    fragment.activity?.runOnUiThread {
                        LogReportManger.uploadOrderGoodsErrorLog(t.message ?: ERROR_TIP, logId)
                        fragment.hideLoading()
                        ToastUtil.showToast(t.message ?: ERROR_TIP)
                    }
                }
            })
        }
    }

    /**
     * 根据在线订单规格转为标准订单
     */
    fun getPosOrderFromOnlineDetail(onlineOrderDetail: OnlineOrderDetail, callback: ((Exception?, OrderInfoBean?) -> Unit)?) {
        // The lookup's error message is ignored; a missing order simply means mapping starts from
        // an empty OrderInfoBean.
        getOrderInfoBeanByOrderId(onlineOrderDetail.orderId) { _, orderBean ->
            var orderInfoBean: OrderInfoBean? = null
            if (orderBean != null) {
                orderInfoBean = orderBean.orderInfoBean
            }
            // Reusing the stored bean lets getAttr find note attributes that already exist on
            // items with the same oPId, and keep them instead of creating new ones.
            val posOrderInfoBean = if (orderInfoBean != null) {
                onlineToPosOrder(orderInfoBean, onlineOrderDetail)
            } else {
                onlineToPosOrder(OrderInfoBean(), onlineOrderDetail)
            }
            // Goods ids are de-duplicated, so one product query covers every line of the same
            // item.
            getPosGoodsList(posOrderInfoBean.list.map { it.goodsId }.distinct()) { e, productList ->
                if (null != productList) {
                    posOrderInfoBean.list.forEach { goods ->
                        productList.firstOrNull { it.productId == goods.goodsId }?.let { product ->
                            goods.changeTaxVOS = null
                            try {
                                goods.changeTaxVOS = GsonUtil.fromJson<List<OrderGoodsTaxEntity>>(product.goodsTaxs, object : TypeToken<List<OrderGoodsTaxEntity>>() {}.type)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
                // Pricing runs even when the product query failed; in that case the error is
                // passed on with the repriced bean, and each item keeps the tax list built from
                // the order's taxFeeVOList.
                OrderCalculator.updateOrderPrice(posOrderInfoBean)
                callback?.invoke(e, posOrderInfoBean)
            }
        }
    }

    ///////////////////////////////////// 在线订单网络转换 //////////////////////////////////////////////
    fun getPosOrderFormOnlineList(orderId: String, callbackLisnter: BaseModel.Callback<OrderBean>) {
        // Queries the local service by order id.
        val params = HashMap<String, String>()
        params["id"] = orderId
        SendToContentServer.sendData("order/query/id", params, object : NetCallback<ResponseProtocol<OrderInfoBean>> {
            override fun onResult(response: ResponseProtocol<OrderInfoBean>) {
                // Only code 1 with data counts as success. Any other answer shows a toast, and
                // onSuccess and onError are both skipped.
                if (response.code == 1 && response.data != null) {
                    callbackLisnter.onSuccess(OrderBean(response.data))
                } else {
                    MainThreadExecutor.runOnMainThread {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.no_order_need_sync))
                    }
                }
            }

            override fun onFail(e: Throwable?) {
                val msg = e?.message
                // A failure without a message is reported as ERROR_TIP.
                callbackLisnter.onError(msg ?: ERROR_TIP)
            }

            override fun onComplete() {
                // onComplete is forwarded, so the caller can end its loading state however the
                // call ended.
                callbackLisnter.onComplete()
            }
        })
    }

    ///////////////////////////////////// 查询POS Goods //////////////////////////////////////////////
    private fun getPosGoodsList(goodsIdList: List<String>?, callback: ((Exception?, List<OrderProductBean<Any>>?) -> Unit)?) {
        // An empty id list answers (null, null) at once without a query, and callers treat that
        // the same as "no products found".
        if (goodsIdList?.isEmpty() == true) {
            callback?.invoke(null, null)
            return
        }
        ProductModelImpl.getInstance().queryProduct(goodsIdList?.distinct()?.toTypedArray(), object : BaseModel.Callback<List<OrderProductBean<Any>>> {
            override fun onSuccess(data: List<OrderProductBean<Any>>?) {
                // A successful query may still pass null data; getPosOrderFromOnlineDetail then
                // leaves the goods' taxes as they are.
                callback?.invoke(null, data)
            }

            override fun onError(msg: String?) {
                callback?.invoke(Exception(msg), null)
            }

            override fun onFailure(code: Int, msg: String?) {
                // When the message is null, the numeric code becomes the exception message.
                callback?.invoke(Exception(msg ?: code.toString()), null)
            }

            override fun onComplete() {
            }
        })
    }

    ///////////////////////////////////// ONLINE -> POS //////////////////////////////////////////////
    fun onlineToPosOrder(orderInfoBean: OrderInfoBean, onlineOrderDetail: OnlineOrderDetail): OrderInfoBean {
        // Overwrites the given bean in place and returns the same instance, so a bean loaded from
        // the store keeps every field not set here.
        orderInfoBean.originType = 1
        orderInfoBean.msn = DeviceUtils.getSN()
        orderInfoBean.orderId = onlineOrderDetail.orderId
        orderInfoBean.orderNo = onlineOrderDetail.orderSort
        orderInfoBean.orderNoShow = onlineOrderDetail.orderSn
        orderInfoBean.shopId = onlineOrderDetail.merchantId.toString()
        orderInfoBean.createTime = onlineOrderDetail.createTime
        orderInfoBean.isChange = false
        orderInfoBean.note = onlineOrderDetail.note
        orderInfoBean.privateNote = ""
        // Order status and pay status come from fixed helper values, not from the online detail.
        orderInfoBean.status = getPosOrderStatus(onlineOrderDetail.orderStatus, onlineOrderDetail.payStatus).toShort()
        orderInfoBean.payStatus = getPosOrderPayStatus(onlineOrderDetail.orderStatus, onlineOrderDetail.payStatus).toShort()
        orderInfoBean.paymentStatus = getPosOrderPayStatus(onlineOrderDetail.orderStatus, onlineOrderDetail.payStatus)
        orderInfoBean.payMethod = 0
        orderInfoBean.payMethodTitle = ""
        // Orders from the online-ordering source are attributed to the fixed "sys_online"/"Online"
        // operator; all others to the account logged in on this device.
        orderInfoBean.userId = if (onlineOrderDetail.isOOOrder) "sys_online" else CacheModel.getAccountInfo().userId
        orderInfoBean.username = if (onlineOrderDetail.isOOOrder) "Online" else CacheModel.getAccountInfo().username
        orderInfoBean.clientName = onlineOrderDetail.username
        orderInfoBean.clientPhoneNum = onlineOrderDetail.mobile
        orderInfoBean.memberEmail = ""
        orderInfoBean.memberCardNumber = onlineOrderDetail.bindMemberMobile
        orderInfoBean.memberCardId = onlineOrderDetail.userId
        // The member id is taken from the online detail's userId, not from the bean that was
        // passed in.
        LogUtil.w("ooToPos 在线单会员ID ", orderInfoBean.memberCardId)
        orderInfoBean.backUserId = ""
        orderInfoBean.backUsername = ""
        orderInfoBean.backNote = ""
        // Money fields in the online detail are passed through cents2dollar before they are stored
        // on the POS bean.
        orderInfoBean.taxPrice = cents2dollar(onlineOrderDetail.taxFee)
        orderInfoBean.tipGPrice = cents2dollar(onlineOrderDetail.allTipAmount)
        orderInfoBean.tipGPercentage = "-1"
        orderInfoBean.onlineTipPercent = onlineOrderDetail.tipPercent.toString()
        orderInfoBean.convFee = cents2dollar(onlineOrderDetail.convFee)
        orderInfoBean.discountPrice = cents2dollar(onlineOrderDetail.orderDiscount)
        orderInfoBean.discountMethod = onlineOrderDetail.orderDiscountType.toShort()
        orderInfoBean.discountMethodTitle = ""
        orderInfoBean.discountPercentage = CommonUtil.checkNull(onlineOrderDetail.orderDiscountPercent, "0") //折扣百分比
        orderInfoBean.couponDeductPrice = cents2dollar(onlineOrderDetail.couponDiscountPrice)
        orderInfoBean.couponCode = onlineOrderDetail.couponCode //优惠券码
        // The actual coupon deduction is set equal to the coupon amount.
        orderInfoBean.actualCouponDeductPrice = orderInfoBean.couponDeductPrice
        // The total adds meal and modifier amounts before conversion; for example, 1000 + 250 is
        // converted as 1250.
        orderInfoBean.totalPrice = cents2dollar(onlineOrderDetail.mealAmount + onlineOrderDetail.modifierAmount)
        orderInfoBean.price = cents2dollar(onlineOrderDetail.subTotal)
        orderInfoBean.swipeZeroPrice = ""
        orderInfoBean.clientAddress = onlineOrderDetail.address
        orderInfoBean.deliveryFee = cents2dollar(onlineOrderDetail.deliveryFee)
        orderInfoBean.pickFee = cents2dollar(onlineOrderDetail.boxFee)
        orderInfoBean.deliveryRange = orderInfoBean.deliveryRange
        orderInfoBean.deliveryTime = orderInfoBean.deliveryTime //最晚送达时间
        // Must run before the new list is assigned, because getAttr reads the bean's existing
        // items to reuse note attributes.
        orderInfoBean.list = getOrderGoodsBeanList(orderInfoBean, 1, onlineOrderDetail)
        orderInfoBean.cardNum = onlineOrderDetail.ticketNum //桌号等信息
        // The online type code is mapped first, because the channel id and the table handling
        // below both branch on the mapped value.
        orderInfoBean.type = getPosOrderType(onlineOrderDetail.orderType)
        // Mapped type 2 takes the dine-in channel; any other type asks OrderTypeManager for the
        // channel that matches it.
        orderInfoBean.channelId = if (orderInfoBean.type == 2) {
            OrderTypeManager.getDineInOrderType()
        } else {
            OrderTypeManager.getChannelIdByOrderType(orderInfoBean.type)
        }
        if (orderInfoBean.type == 2) {
            onlineOrderDetail.dinnerTableEntity?.let { online ->
                // The caller prices and hands on the bean as soon as this returns, so the lookup's
                // answer is awaited here. Callers run this off the main thread.
                val tableAnswered = CountDownLatch(1)
                // If the lookup fails, the callback still fires with null, so the latch is
                // released and tableEntityList keeps its earlier value.
                queryTable(online.tableId) {
                    it?.let { orderInfoBean.tableEntityList = listOf(it) }
                    tableAnswered.countDown()
                }
                tableAnswered.await()
                // The guest count is copied even when the table lookup returned nothing.
                orderInfoBean.customerNumber = online.tableCustomerNumber
            }
        } else {
            // Non-dine-in orders drop any table that a reused bean may have carried.
            orderInfoBean.tableEntityList = null
        }
        if (onlineOrderDetail.serviceFeeOrderVOList != null) {
            // Service fees are stored as a JSON string and left unchanged when the detail has
            // none.
            orderInfoBean.serviceFeeList = GsonUtil.jsonToString(onlineOrderDetail.serviceFeeOrderVOList)
        }
        orderInfoBean.consumeAmount = onlineOrderDetail.consumeAmount?.let { cents2dollar(it) }
        orderInfoBean.pointsAmount = onlineOrderDetail.pointsAmount?.let { cents2dollar(it) }
        // The last argument is true only for online order type "4".
        AutoOnlineToPosModel.processOrderExtInForSource(orderInfoBean, null, false, onlineOrderDetail.orderType == "4")
        // 预约单：把 estimatesTime 写入 extInfo 的 readyTime
        if (onlineOrderDetail.isAppointed == "1") {
            // Builds on the extInfo written by the source-processing step just before, so the
            // fields already set there are kept, and then adds readyTime.
            orderInfoBean.extInfo = getOrderExtInfo(orderInfoBean.extInfo).apply {
                readyTime = onlineOrderDetail.estimatesTime
            }.let {
                GsonUtil.jsonToString(it)
            }
        }
        return orderInfoBean
    }

    /**
     * Never returns null: a null, empty or unparseable string gives a fresh default OrderExtInfo.
     */
    fun getOrderExtInfo(extInfo: String?): OrderEntity.OrderExtInfo {
        return try {
            var orderExtInfo = GsonUtil.fromJson(extInfo, OrderEntity.OrderExtInfo::class.java)
            if (orderExtInfo == null) {
                orderExtInfo = OrderEntity.OrderExtInfo()
            }
            orderExtInfo
        } catch (e: Exception) {
            OrderEntity.OrderExtInfo()
        }
    }

    /**
     * Returns 4 whatever the online statuses are.
     */
    private fun getPosOrderStatus(orderStatus: String, orderPayStatus: String): Int {
        return 4
    }

    /**
     * Maps online order-type codes to POS types, and several codes share one POS type; for
     * example, both "3" and "4" become PICK_UP. Any code not listed maps to 1.
     */
    private fun getPosOrderType(onlineOrderType: String): Int {
        return when (onlineOrderType) {
            "1", "14" -> OrderTypeEnum.DINE_IN.type //堂食
            "3", "4" -> OrderTypeEnum.PICK_UP.type //自取
            "5" -> OrderTypeEnum.WALK_IN.type
            "2", "13" -> OrderTypeEnum.DELIVERY.type //配送
            "12" -> OrderTypeEnum.WALK_IN.type
            "7" -> OrderTypeEnum.DINE_IN.type
            else -> 1
        }
    }

    /**
     * Returns 1 whatever the online statuses are; onlineToPosOrder uses this value for both
     * payStatus and paymentStatus.
     */
    private fun getPosOrderPayStatus(orderStatus: String, orderPayStatus: String): Int {
        return 1
    }

    /**
     * Answers the table, or null when the lookup fails or finds none, so the callback runs once in
     * every case.
     */
    private fun queryTable(tableId: String, callback: (DinnerTableEntity?) -> Unit) {
        // Asks the local service for the table with this id.
        val params = LinkedHashMap<String, String>()
        params["id"] = tableId
        SendToContentServer.sendData("dinner/query/table/id", params, object : NetCallback<ResponseProtocol<DinnerTableEntity>> {
            override fun onResult(responseProtocol: ResponseProtocol<DinnerTableEntity>?) {
                // A null response or a code other than 1 is answered as null, the same as "not
                // found".
                callback(responseProtocol?.takeIf { it.code == 1 }?.data)
            }

            override fun onFail(e: Throwable?) {
                callback(null)
            }

            override fun onComplete() {
            }
        })
    }

    ///////////////////////////////////////// ONLINE OrderInfoBean  /////////////////////////////
    /**
     * @param [funType] 0：产生新订单业务功能，1：同步在线业务功能
     */
    fun getOrderGoodsBeanList(orderInfoBean: OrderInfoBean, funType: Int = 0, onlineOrderDetail: OnlineOrderDetail): ArrayList<OrderInfoBean.OrderGoodsBean> {
        // Each online meal becomes one POS goods line, in the same order. Fields are set in an
        // order that matters: attributes before plusPrice, and plusPrice and
        // singleItemDiscountPrice before the happy-hour step that reads them.
        GsonUtil.jsonToString(onlineOrderDetail)
        val list = ArrayList<OrderInfoBean.OrderGoodsBean>()
        for (ooGoods in onlineOrderDetail.orderMealInfoVOList) {
            val goodBean = OrderInfoBean.OrderGoodsBean()

            // Sync mode (funType 1) keeps the online meal id as oPId, so later lookups can match
            // the line again; new-order mode leaves it empty.
            if (funType == 1) {
                goodBean.oPId = ooGoods.orderMealId
            } else {
                goodBean.oPId = ""
            }
            goodBean.modifyExt {
                // orderFrom is stored as the enum's ordinal in string form: QR for funType 0 and
                // ONLINE for any other value.
                it.orderFrom = if (funType == 0) GoodsOrderFrom.QR.ordinal.toString() else GoodsOrderFrom.ONLINE.ordinal.toString()
            }
            // name uses the translation keyed by the language id for "en", and enName the one for
            // "zh-hans"; each falls back to mealName when the id or the translation is missing.
            goodBean.name = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("en")?.let { ooGoods.mealNameLanguages[it] }
                    ?: ooGoods.mealName
            goodBean.enName = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("zh-hans")?.let { ooGoods.mealNameLanguages[it] }
                    ?: ooGoods.mealName
            goodBean.attrEntityList = getAttr(orderInfoBean, ooGoods)
            goodBean.orderId = ooGoods.orderId.toString()
            goodBean.shopId = OnlineModule.getMerchantId()
            goodBean.goodsId = ooGoods.mealId
            goodBean.topMenuId = ooGoods.menuId.toString()
            goodBean.goodsWeight = "0.0"
            goodBean.quantity = ooGoods.quantity.toLong()
            goodBean.needPrintKitchen = false
            goodBean.kitchenName = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("en")?.let { ooGoods.mealKitchenNameLanguages[it] }
                    ?: ooGoods.mealKitchenName
            goodBean.kitchenEnName = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("zh-hans")?.let { ooGoods.mealKitchenNameLanguages[it] }
                    ?: ooGoods.mealKitchenName
            goodBean.subOpId = ""
            goodBean.saveStatus = 0
            goodBean.type = 1
            goodBean.dishType = ooGoods.dishType
            goodBean.menuType = ooGoods.menuType
            goodBean.time = onlineOrderDetail.createTime
            goodBean.skuCnName = ""
            goodBean.skuId = ooGoods.specificationId.toString()
            goodBean.skuName = ooGoods.specificationName
            goodBean.weightCnName = ""
            goodBean.weightEnable = 0
            goodBean.weightUnit = ""
            goodBean.weightUnitId = 0
            goodBean.price = cents2dollar(ooGoods.unitPrice) // 单价
            // sumPrice adds the modifier amount to the line total, while realPayPrice below uses
            // the line total alone.
            goodBean.sumPrice = cents2dollar(ooGoods.totalAmount + ooGoods.modifierAmount) // 总价
            goodBean.originalSumPrice = cents2dollar(ooGoods.unitPrice)  //原价
            goodBean.realPayPrice = cents2dollar(ooGoods.totalAmount)
            goodBean.sumTaxPrice = cents2dollar(ooGoods.taxFee)
            // Every line gets its own copy of the order-level tax list;
            // getPosOrderFromOnlineDetail may later replace it with the product's own taxes.
            goodBean.changeTaxVOS = getFeeVOList(onlineOrderDetail.taxFeeVOList)
            goodBean.taxPrice = cents2dollar(ooGoods.taxFee)
            // Computed from the attribute list set above, so it includes the prices of the
            // modifiers just mapped.
            goodBean.plusPrice = SettleManger.getAttrAmount(goodBean).toString()
            goodBean.discountPrice = "0"
            goodBean.singleItemDiscountPrice = "0"
            goodBean.modifyPriceReason = ""
            goodBean.foodDiscountPrice = CommonUtil.checkNull(ooGoods.foodDiscountPrice, "0.00")
            //食品折扣百分比
            goodBean.foodDiscountPercent = CommonUtil.checkNull(ooGoods.foodDiscountPercent, "0")
            //食品折扣打印原因
            goodBean.foodDiscountPrintReason = ""
            //食品折扣原因
            goodBean.foodDiscountReason = ooGoods.foodDiscountReason ?: ""
            // These steps each read the item's current extInfo JSON, add their own fields and
            // write it back, so the operator name set first is kept by the later steps.
            setMealSendOperator(goodBean)
            setMealPoints(goodBean, ooGoods)
            setMealHappyHour(goodBean, ooGoods)
            setMealSpendGet(goodBean, ooGoods)
            list.add(goodBean)
        }
        return list
    }

    // 在 extInfo 中记录送单操作员为 Online
    private fun setMealSendOperator(orderGoodsBean: OrderInfoBean.OrderGoodsBean) {
        // An empty extInfo starts a fresh ItemExtInfo; otherwise the existing JSON is parsed and
        // extended.
        val itemExtInfo =
                if (TextUtils.isEmpty(orderGoodsBean.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
        itemExtInfo.mealSendOperatorName = "Online"
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    // 积分商品：在 extInfo 中记录 pointsMealId 和 points
    private fun setMealPoints(orderGoodsBean: OrderInfoBean.OrderGoodsBean, ooGoods: OrderMealInfoVO) {
        // 仅处理 paymentCurrency=2 且 pointToMealId>=1 的商品
        if (ooGoods.paymentCurrency != 2) return
        // Items bought with points (paymentCurrency 2) that have no linked meal id are left
        // without points data.
        if (ooGoods.pointToMealId < 1) return
        val itemExtInfo = try {
            if (TextUtils.isEmpty(orderGoodsBean.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
        } catch (e: Throwable) {
            OrderItemEntity.ItemExtInfo()
        }
        itemExtInfo.pointsMealId = ooGoods.pointToMealId
        itemExtInfo.points = ooGoods.point
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    // 快乐时光商品：在 extInfo 中记录 happyHourId,happyHourSceneType,happyHourDiscountPercent 并计算食品折扣
    private fun setMealHappyHour(orderGoodsBean: OrderInfoBean.OrderGoodsBean, ooGoods: OrderMealInfoVO) {
        // 快乐时光按折扣前的原价计算折扣
        if ((ooGoods.happyHourSettingId ?: 0L) < 1L) {
            return
        }
        val itemExtInfo = try {
            if (TextUtils.isEmpty(orderGoodsBean.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
        } catch (e: Throwable) {
            OrderItemEntity.ItemExtInfo()
        }
        // plusPrice is the attribute total set earlier, with null treated as "0".
        val attrPriceTotal = BigDecimal(CommonUtil.checkNull(orderGoodsBean.plusPrice, "0"))
        val fixedPrice = BigDecimal(orderGoodsBean.singleItemDiscountPrice.safeFormat())
        // The online pre-discount unit price is in cents, so 1250 becomes 12.5, and a missing
        // value becomes 0.
        val priceBeforeHappyHour = BigDecimal(ooGoods.priceBeforeHappyHour ?: 0).divide(BigDecimal("100")) // 快乐时光折扣前的单价
        // If the fixed single-item price is higher than the pre-discount price, nothing is
        // discounted. Otherwise, for example, with price 12.5, fixed 0, attributes 1.5 and
        // quantity 2, the discount base is (12.5 − 0 + 1.5) × 2 = 28.0.
        val sumDiscountPrice = if (fixedPrice > priceBeforeHappyHour) {
            BigDecimal.ZERO
        } else {
            if (orderGoodsBean.isWeight) {
                // Weighed items multiply only the unit difference by the weight, and add the
                // attribute total once.
                priceBeforeHappyHour.subtract(fixedPrice).multiply(BigDecimal(CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0"))).add(attrPriceTotal)
            } else {
                priceBeforeHappyHour.subtract(fixedPrice).add(attrPriceTotal).multiply(BigDecimal(orderGoodsBean.quantity))
            }
        }
        itemExtInfo.happyHourId = ooGoods.happyHourSettingId
        itemExtInfo.happyHourSceneType = ooGoods.happyHourSceneType ?: 0
        itemExtInfo.happyHourDiscountPercent = ooGoods.happyHourDiscountRate
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
        // The pre-discount unit price replaces originalSumPrice, so the discount shows against the
        // price before happy hour.
        orderGoodsBean.originalSumPrice = priceBeforeHappyHour.toString()
        // A missing discount rate is passed as "0".
        orderGoodsBean.foodDiscountPrice = GoodsCalculator.calFoodDiscountPrice(sumDiscountPrice, ooGoods.happyHourDiscountRate ?: "0").toString()
        //食品折扣百分比
        orderGoodsBean.foodDiscountPercent = CommonUtil.checkNull(ooGoods.happyHourDiscountRate, "0")
        //食品折扣打印原因
        orderGoodsBean.foodDiscountPrintReason = "0"
        //食品折扣原因
        orderGoodsBean.foodDiscountReason = "Happy Hour"
        // Item prices are recomputed after every discount field has been set, since the
        // calculation depends on them.
        GoodsCalculator.calGoodsPrice(orderGoodsBean)
    }

    // 满赠商品：在 extInfo 中记录 spendFreeId,spendFreeCrowd,spendFreeMinimumAmount
    private fun setMealSpendGet(orderGoodsBean: OrderInfoBean.OrderGoodsBean, ooGoods: OrderMealInfoVO) {
        // A null reward id counts as 0, and such items get no spend-reward data.
        if ((ooGoods.spendRewardId ?: 0) < 1) {
            return
        }
        val itemExtInfo = try {
            if (TextUtils.isEmpty(orderGoodsBean.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
        } catch (e: Throwable) {
            OrderItemEntity.ItemExtInfo()
        }
        itemExtInfo.spendFreeId = ooGoods.spendRewardId?.toLong()
        itemExtInfo.spendFreeCrowd = ooGoods.spendRewardCrowd
        itemExtInfo.spendFreeMinimumAmount = ooGoods.minimumSpendAmount?.toLong()
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    // 商品备注作为 attrId 为 "-1" 的属性，再追加加料属性
    private fun getAttr(orderInfoBean: OrderInfoBean?, orderMealInfoVO: OrderMealInfoVO): List<AttrEntity> {
        // The note, if any, becomes the first attribute, followed by one attribute per modifier.
        val list = ArrayList<AttrEntity>()
        if (!TextUtils.isEmpty(orderMealInfoVO.note)) {
            // An existing note attribute (attrId "-1") on the stored line with the same oPId is
            // reused and updated in place, so its identity and other fields are kept.
            val attr = orderInfoBean?.list?.find { it.oPId == orderMealInfoVO.orderMealId }?.attrEntityList?.find { it.attrId == "-1" }
            if (attr != null) {
                list.add(attr)
                attr.name = orderMealInfoVO.note
                attr.num = 1L
                attr.tagType = 1
                attr.attrId = "-1"
            } else {
                list.add(AttrEntity("-1", orderMealInfoVO.note).apply {
                    num = 1L
                    tagType = 1
                    attrId = "-1"
                })
            }
        }

        // Each modifier becomes an attribute whose attrId is the modifier option id.
        orderMealInfoVO.orderModifierInfoVOList?.forEach { modifierInfoVO ->
            list.add(AttrEntity("", modifierInfoVO.modifierName).apply {
                actionType = 0
                // For example, order 88 and modifier row 5 give the item id "88-5".
                itemId = modifierInfoVO.orderId.toString() + "-" + modifierInfoVO.orderMealModifierId
                attrId = modifierInfoVO.modifierOptionId.toString()
                cnName = ""
                kitchenCnName = ""
                kitchenName = modifierInfoVO.modifierOptionKitchenName
                name = GlobalDataManger.getShopInfoManger().getLanguageIdByCode("en")?.let { modifierInfoVO.modifierOptionNameLanguages[it] }
                        ?: modifierInfoVO.modifierName
                // Stored per unit of the meal using whole-number division; 6 modifiers on a meal
                // of quantity 3 give 2.
                num = modifierInfoVO.quantity.toLong() / orderMealInfoVO.quantity
                originPrice = cents2dollar(modifierInfoVO.unitAmount)
                price = cents2dollar(modifierInfoVO.unitAmount)
                sequence = 0L
                shopId = CacheModel.getAccountInfo().shopId
                status = 0
                stockNum = 0L
                tagId = ""
                tagType = 0
            })
        }
        return list
    }

    /**
     * Returns an empty list when there are no taxes, never null.
     */
    private fun getFeeVOList(taxFeeVOList: List<TaxFeeVO>?): MutableList<OrderGoodsTaxEntity> {
        var taxList: MutableList<OrderGoodsTaxEntity> = ArrayList()
        taxFeeVOList?.forEach {
            taxList.add(OrderGoodsTaxEntity().apply {
                taxId = it.taxId.toLong()
                taxPrice = "0"
                name = it.taxName
                displayName = it.displayName
                nameKey = it.nameKey
                isDiy = it.isDiy ?: 0
                remark = ""
                type = 1
                // A rate that does not parse becomes 0.0; for example, "8.875" gives 8.875 and
                // "abc" gives 0.0. The same rate is used for every order type.
                rate = it.rate.toDoubleOrNull() ?: 0.0
                rateDinein = it.rate.toDoubleOrNull() ?: 0.0
                ratePickup = it.rate.toDoubleOrNull() ?: 0.0
                rateDelivery = it.rate.toDoubleOrNull() ?: 0.0
            })
        }
        return taxList
    }

    /**
     * 本地数据库数据转换
     */
    private fun onDBOnlineToPosOrder(fragment: BaseFragment, orderBean: OrderBean, callBack: (OrderBean) -> Unit) {
        // The first table is marked with status 3 and its display name is used as the card number
        // before sending, so the saved order carries both.
        if (orderBean.isDineOrder) {
            var table = orderBean.orderInfoBean.tableEntityList.first()
            table.status = 3
            orderBean.numCard = DefaultValueTranslateUtils.getTableName(table)
        }
        SendToContentServer.sendOrder<Any>(orderBean, object : NetCallback<ResponseProtocol<OrderInfoBean>> {
            override fun onResult(response: ResponseProtocol<OrderInfoBean>?) {
                // Every outcome is handled on the main thread. callBack runs only when the reply
                // has data and code 1; any other reply just shows a toast, and the flow stops
                // there.
                MainThreadExecutor.runOnMainThread {
                    if (response != null) {
                        if (response.data != null && response.code == 1) {
                            callBack.invoke(OrderBean(response.data))
                        } else {
                            ToastUtil.showToast(response.msg)
                        }
                    } else {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.order_error))
                    }
                }
            }

            // A failure without a message shows no toast; loading is still hidden in onComplete.
            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    e?.message?.let {
                        ToastUtil.showToast(it)
                    }
                }
            }

            // Hides the loading shown by showTableOrderFragment, however the send ended.
            override fun onComplete() {
                MainThreadExecutor.runOnMainThread {
                    fragment.hideLoading()
                }
            }
        })
    }

    /**
     * Returns either an error message with a null bean, or null with the bean. A successful call
     * that returns no data gives (null, null).
     */
    fun getOrderInfoBeanByOrderId(orderId: String, callback: (String?, OrderBean?) -> Unit) {
        SendToContentServer.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean> {
            override fun onSuccess(data: OrderBean?) {
                callback.invoke(null, data)
            }

            override fun onError(msg: String) {
                callback.invoke(msg, null)
            }

            override fun onFailure(code: Int, msg: String) {
                callback.invoke(msg, null)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Fetches the detail on the IO scheduler and reports back on the main thread. A reply that is
     * not successful becomes an HttpError carrying its code and message.
     */
    private fun getOnlineDetails(shopId: String, orderId: String, callback: DataCallback<OnlineOrderDetail>) {
        RetrofitWrapper.getInstance(AppManager.getApplication())
                .getNetService(OnlineApiService::class.java)
                .getOrderDetail(shopId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it.isSuccess) {
                                callback.onSuccess(it.data)
                            } else {
                                callback.onFailed(HttpException.HttpError(it.code, it.msg))
                            }
                        },
                        {
                            callback.onFailed(it)
                        })
    }

    /**
     * 调用在线服务接口，将在线单转为 POS 单
     */
    private fun getOnlineToPosOrderByNetwork(orderId: String, userId: String?, serverId: String?, serverName: String?, callback: DataCallback<String>) {
        // Sends "0" when no member id is given; the result is delivered on the main thread, and a
        // reply that is not successful becomes an HttpError.
        LogUtil.w("Network 在线单会员ID ", "userId = $userId")
        RetrofitWrapper.getInstance(AppManager.getApplication())
                .getNetService(OnlineApiService::class.java)
                .getOnlineToPosOrder(orderId, if (userId.isNullOrEmpty()) "0" else userId, serverId, serverName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it.isSuccess) {
                                callback.onSuccess(it.data)
                            } else {
                                callback.onFailed(HttpException.HttpError(it.code, it.msg))
                            }
                        },
                        {
                            callback.onFailed(it)
                        })
    }
}
