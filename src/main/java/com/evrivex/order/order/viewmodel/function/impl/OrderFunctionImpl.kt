/*
 * Applies edits to the order that getOrderBean returns, and re-reads that bean on nearly every
 * call instead of keeping it. An edit changes the bean in memory first, then recomputes prices
 * with GoodsCalculator and OrderCalculator. After that it either only notifies the view through
 * onUpdate or persists the order with OrderSettingHelper.saveOrder. On success the saved order is
 * merged back with mergeNewOrderBean; many failure paths put back values captured before the edit.
 * Transfers, table cleaning and order switching call SendToContentServer callbacks directly. The
 * isBusy flag keeps pay, commit and auto-commit submissions from overlapping, and onProgress
 * reports DOING and DONE around several of the saves.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import kotlin.jvm.internal.Ref
import android.text.TextUtils
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.bean.order.OrderListBeanExt.shouldCloneForModify
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderGoodsHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.user.UserManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoExtBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.PreCommitGoodsStatus
import com.evrivex.order.bean.order.OrderGoodsBeanExt.applyOrderedModify
import com.evrivex.order.bean.order.OrderGoodsBeanExt.ext
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isModified
import com.evrivex.order.common.log.LocalLog
import java.math.BigDecimal
import android.annotation.SuppressLint
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.common.data.cache.SPOrderTools
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.log.toExplain
import com.evrivex.order.order.util.getLeftGoodsCount
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.utils.safeFormat
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.shouldUpdateModelsForSkuAutoOpen
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.updateModels
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isRefundOrFullModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyExt
import com.evrivex.order.order.state.CopyResult
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.cal.GoodsCalculator.calGoodsPrice
import com.evrivex.order.table.adapter.CartSelectedType
import java.util.ArrayList
import com.evrivex.clientlib.entity.EntityInfoBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.revertOrderedModify
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.order.OrderGoodsBeanExt.numAfterModified
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.order.bean.order.FoodDiscountEditInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.bean.OrderBean2OpenModelWrapper
import com.evrivex.order.bean.TipBean
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.common.state.order.OrderCheckResult
import com.evrivex.order.payment.model.CouponRedeemModel
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.common.utils.PriceStringFormat

/**
 * 订单核心功能实现类
 *
 * Applies add, plus, subtract and delete to the order held by getOrderBean(), keeping
 * orderListBeanList and orderInfoBean.list in step. It reports failures through onError and list
 * changes through onUpdate.
 *
 * Carries out edits to an open order, such as coupons, tips, notes, plate numbers,
 * delivery, members, items and service fees, and reports progress and errors back
 * through the given callbacks.
 */
class OrderFunctionImpl(
    private val model: OrderControlModel,
    private val getOrderBean: () -> OrderBean,
    val cartSelectedContext: CartSelectedContext,
    private val scope: CoroutineScope,
    val onUpdate: (OrderUpdateType) -> Unit,
    val onProgress: (OrderActionState) -> Unit,
    val onError: (Throwable) -> Unit
) : IOrderFunction {
    /**
     * Shared presenter instance from getInstance. It supplies the product and delay checks used
     * before paying or committing, and holds the sku manager that checkEnterModifyPage fills for
     * the modify page.
     */
    private val orderPresenter = OrderPresenterImpl.getInstance()

    /**
     * Refers to the OrderCalculator object itself; the price updates below call
     * OrderCalculator.updateOrderPrice directly, so this field and those calls reach the same
     * object.
     */
    internal val orderCalculator: OrderCalculator = OrderCalculator

    /**
     * 防抖标记
     */
    internal val isBusy = AtomicBoolean(false)

    /**
     * 当前请求的UUID
     */
    internal lateinit var curRequestUuid: String

    companion object {
        private const val TAG = "OrderFunctionImpl"
    }

    /**
     * Rebuilds the display lines from orderInfoBean.list. It first sets the waiter from the
     * order's userId, then either clears the lines for an order without goods or converts the
     * goods to OrderListBeans on a background thread. A missing orderInfoBean is reported through
     * onError and nothing else changes.
     */
    override fun loadTemporaryInfo() {
        val bean = getOrderBean()
        if (bean.orderInfoBean == null) {
            onError(CustomException(message = "订单信息为空"))
            return
        }
        // 服务员信息
        updateWaiter(queryUserInfo(bean.userId))
        // 已点商品
        val orderGoodsList = bean.orderInfoBean!!.list
        // Null and empty goods lists take the same path: the display list is emptied at once and a
        // ListData update is sent, so no conversion thread starts and curRequestUuid is not
        // assigned.
        if (orderGoodsList.isNullOrEmpty()) {
            bean.orderListBeanList.clear()
            onUpdate(OrderUpdateType.ListData())
            return
        }

        // Each conversion gets a fresh id, stored in curRequestUuid before the thread starts. Both
        // handlers receive this id together with this instance, whose curRequestUuid always holds
        // the id of the newest call.
        val mCurListUUID: String = UUID.randomUUID().toString()
        curRequestUuid = mCurListUUID
        // The conversion runs on a plain Thread rather than in scope, so cancelling the coroutine
        // scope does not stop it.
        Thread {
            OrderGoodsHelper.orderGoodBean2ListBean(
                orderGoodsList,
                LoadTemporaryInfoErrorHandler(
                    mCurListUUID,
                    this
                ),
                LoadTemporaryInfoListHandler(
                    mCurListUUID,
                    this,
                    bean,
                    orderGoodsList
                )
            )
        }.start()
    }

    /**
     * Resolves the waiter for a userId. Null or blank gives null, and updateWaiter then falls back
     * to the logged-in account. The literal sys_online gives a built entry named Online. Any other
     * id gives the first match by accountId in UserManager.shopUserList, or null when no user
     * matches.
     */
    private fun queryUserInfo(userId: String?): ShopUserEntity? {
        if (userId.isNullOrBlank()) return null
        if (userId == "sys_online") {
            return ShopUserEntity().apply {
                this.accountId = "sys_online"
                this.userName = "Online"
            }
        }
        return UserManager.shopUserList.firstOrNull { user ->
            user.accountId == userId
        }
    }

    /**
     * Empties only the display lines. orderInfoBean.list keeps its goods and no onUpdate is sent,
     * so the view changes only when a later call updates it.
     */
    override fun clearTemporaryInfo() {
        getOrderBean().orderListBeanList.clear()
    }

    /**
     * Appends the given goods to the current order through addGoodsToOrder. The success path is
     * wrapped in CopyOrderMessageHandler with the bean and the caller's optional onSuccess, and no
     * error handler is passed.
     */
    override fun copyOrder(
        appendGoodsList: List<OrderInfoBean.OrderGoodsBean>, onSuccess: ((String) -> Unit)?
    ) {
        val bean: OrderBean = getOrderBean()
        addGoodsToOrder(
            bean,appendGoodsList, onSuccess = CopyOrderMessageHandler(
                bean,
                this,
                onSuccess
            )
        )
    }

    /**
     * Drops the product presenter's pending order, then rebuilds the display lines from whatever
     * getOrderBean now returns.
     */
    override fun redirectOrder(orderInfoBean: OrderInfoBean) {
        ProductPresenterImpl.getInstance().clearOrder()
        loadTemporaryInfo()
    }

    /**
     * Delegates to the presenter with the live display list and returns its count unchanged.
     */
    override fun checkDelayGoods(): Int {
        val bean = getOrderBean()
        return orderPresenter.checkDelay(bean.orderListBeanList)
    }

    /**
     * Prepares the modify page for one cart line and returns true only when every gate passes: the
     * line has a product, a sku id, a non-empty tag list and a sku whose own tag list is
     * non-empty. On success it hands the line or its copy, the product and the sku to the
     * presenter's sku manager.
     */
    override fun checkEnterModifyPage(orderListBean: OrderListBean, skuEntity: SkuEntity?): Boolean {
        // 判断是否已经选择了Product
        if (!orderListBean.isProductExist) {
            return false
        }
        // A line without a skuId cannot be matched against the product's skuList below, so it
        // never opens the modify page.
        if (TextUtils.isEmpty(orderListBean.orderGoodsBean.skuId)) {
            return false
        }
        val productBean: ProductBean = orderListBean.orderProductBean as ProductBean
        productBean.setMenuId(orderListBean.orderGoodsBean?.topMenuId)
       // Tags come from the passed sku when there is one; otherwise they are rebuilt from the
       // product's tag list. A null or empty result ends the check with false.
       val tagList = if (skuEntity != null) {
            skuEntity.tagEntityList
        } else {
             ProductPresenterImpl.getInstance().formatTagToProduct(productBean.tagList)
        }
        if (tagList == null || tagList.isEmpty()) {
            return false
        }
        var checkSku = skuEntity
        // Without a passed sku, the product's skuList is searched for the line's skuId; the first
        // match wins, and no match leaves checkSku null, which returns false below. The cast
        // throws ClassCastException when productBean.productBean is not a GoodsEntity.
        if (checkSku == null) {
            val skuList = (productBean.productBean as GoodsEntity).skuList
            for (sku: SkuEntity in skuList) {
                if (TextUtils.equals(sku.skuId, orderListBean.orderGoodsBean.skuId)) {
                    checkSku = sku
                    break
                }
            }
        }
        if (checkSku == null || checkSku.tagEntityList.isNullOrEmpty()) {
            return false
        }
        var orderListBeanClone: OrderListBean? = orderListBean
        // When the line asks to be cloned, the manager receives a new OrderListBean copied from it
        // whose product is deep-cloned, so the manager's product is a separate object. Otherwise
        // the manager holds the cart line itself.
        if (orderListBean.shouldCloneForModify(true)) {
            orderListBeanClone = OrderListBean().apply {
                copy(orderListBean)
                this.orderProductBean = orderProductBean?.deepClone()
            }
        }
        val orderSelectProductSkuManger = orderPresenter.orderSelectProductSkuManger
        orderSelectProductSkuManger.orderListBean = orderListBeanClone
        orderSelectProductSkuManger.productBean = productBean
        orderSelectProductSkuManger.skuEntity = checkSku
        // Reached only on the success path; every false return above leaves this flag and the sku
        // manager's fields as they were.
        ProductPresenterImpl.getInstance().needGetProductData = false
        return true
    }

    override fun checkProduct(): Boolean {
        val bean = getOrderBean()
        return orderPresenter.checkProduct(bean.orderListBeanList)
    }

    /**
     * Returns false, after a toast, at the first non-refunded weighed line whose weight is below
     * 0.000001; refunded lines are skipped. A weight string that fails to parse counts as 0.0, so
     * "" or "abc" fails the check just like "0".
     */
    override fun checkGoodsWeight(): Boolean {
        val orderListBeanList: MutableList<OrderListBean> = getOrderBean().orderListBeanList
        for (bean: OrderListBean in orderListBeanList) {
            if (bean.isRefund) continue
            if (bean.orderGoodsBean.isWeight) {
                var weight = 0.0
                try{
                    weight = bean.orderGoodsBean.goodsWeight.toDouble()
                }catch (e: Exception){

                }
                if (weight < 0.000001) {
                    postEvent(
                        EventToast.ToastResource(R.string.tip_bill_with_weight_zero)
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * Saves the order as the first payment step. It does nothing while isBusy is set; otherwise it
     * checks the products, marks the first table and every goods line, gives a brand-new order a
     * client id, and saves. Success merges the saved order, recalculates and uploads
     * abnormal-operation data. Failure goes to OrderFunctionImplToPayFirst3 together with a JSON
     * snapshot taken on entry.
     */
    override fun toPayFirst(onError: () -> Unit, onSuccess: () -> Unit) {
        // 防抖检查
        if (!isBusy.compareAndSet(false, true)) {
            return
        }

        GlobalDataManger.isEnterPaying = true

        val orderBean: OrderBean = getOrderBean()
        // Serialised before any field below changes, so the error handler gets the order exactly
        // as it was on entry.
        val oldOrderJson: String = GsonUtil.jsonToString(orderBean.orderInfoBean)
        // isBusy has already been claimed at this point, so this early exit must release it before
        // reporting. Otherwise every later pay, commit and auto-commit call would be dropped.
        if (!checkProduct()){
            isBusy.set(false)
            onError.invoke()
            return
        }
        //设置桌位为占用
        orderBean.orderInfoBean.tableEntityList?.getOrNull(0)?.status = 4
        orderBean.setFoodSaveStatus(FoodStatusEnum.FOOD_SAVED)
        // A client id is created only when neither an order id nor a clientOrderId exists; an
        // order that has either keeps its identity.
        if (TextUtils.isEmpty(orderBean.orderId) && TextUtils.isEmpty(orderBean.orderInfoBean.clientOrderId)) {
            orderBean.orderInfoBean.clientOrderId = CommonUtil.createId()
        }
        orderBean.orderInfoBean.paymentSequence = 1
        orderBean.orderState = 4
        // Every goods line, whether ordered or not, gets the current account's username as
        // mealSendOperatorName. A line without extInfo starts from an empty ItemExtInfo, and a
        // null list is skipped.
        orderBean.orderInfoBean?.list?.forEach {  orderGoods ->
            val accountInfo = CacheModel.getAccountInfo()
            val ext = if (TextUtils.isEmpty(orderGoods.extInfo)) {
                OrderItemEntity.ItemExtInfo()
            } else {
                GsonUtil.fromJson(orderGoods.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            }
            ext.mealSendOperatorName = accountInfo.username
            orderGoods.extInfo = GsonUtil.jsonToString(ext)
        }

        OrderSettingHelper.saveOrder(
            orderBean,
            onError = OrderFunctionImplToPayFirst3(
                oldOrderJson,
                orderBean,
                this,
                onError
            )
        ){ targetOrderInfoBean: OrderInfoBean ->
            isBusy.set(false)
            // isBusy is released before the merge and callbacks, so a caller reacting in onUpdate
            // or onSuccess can start another submission.
            OrderSettingHelper.mergeNewOrderBean(orderBean, targetOrderInfoBean)
            onUpdate(OrderUpdateType.AllData(reCalculate = true))
            onSuccess()
            LogUtils.log("toPayFirst 操作后开始入库")
            AbnormalOperateHelper.sendData2LocalServer(orderBean.orderId)
        }
    }

    /**
     * Sends pending goods and can settle payment. It first works out which lines changed, and
     * rejects the call when nothing needs sending or the product check fails. Then, holding
     * isBusy, it marks the committed lines ordered, applies pending modifications and saves.
     * onSuccess receives the committed lines plus those whose modification was applied, whether
     * settlement ran, and whether some lines stayed out of the commit.
     */
    override fun commitOrder(
        toPay: Boolean,
        commitUuid: String?,
        onFailed: () -> Unit,
        onSuccess: (List<OrderListBean>, Boolean, Boolean) -> Unit,
    ) {
        // A call made while another submission runs returns without any callback; neither onFailed
        // nor onError fires.
        if (isBusy.get()) return
        val orderBean = getOrderBean()
        if (orderBean.orderInfoBean == null) {
            onError.invoke(CustomException(message = "订单信息为空"))
            onFailed.invoke()
            return
        }
        // Read before any change. It decides below whether sendOrderTimes and lastStationSendTime
        // are updated.
        val hasOrdering = ExtMerchantAyceConfig
            .isEnable(GlobalDataManger.shopInfoManger.ayceConfig, orderBean.orderInfoBean)

        // Becomes true once some line is brand new, meaning it has no oPId yet, is not refunded
        // and does not modify an ordered line. Only such lines move lastStationSendTime;
        // modifications of ordered goods do not.
        var isNewOrdered: Boolean = false
        // Set once any goods line still has to be sent
        var isNeedCommit = false
        // One pass both classifies and filters. Lines with saveStatus 0 stay out of
        // commitOrderList. isNeedCommit still counts unsent lines (no oPId) and modified lines
        // even when their saveStatus is 0.
        val commitOrderList = orderBean.orderListBeanList.mapNotNull {
            val tempOriginalOrder: OrderItemEntity.ItemExtInfo? = it.orderGoodsBean.ext()
            if (!isNewOrdered && it.orderGoodsBean.oPId.isNullOrEmpty()
                && it.orderGoodsBean.isRefund().not()
                && tempOriginalOrder?.modifyOriginOrderedId.isNullOrEmpty()
            ) {
                isNewOrdered = true
            }
            // A delayed line whose send time has not come is forced to saveStatus 0 here, which
            // keeps it out of commitOrderList. So a pending line with delaySendTime set and
            // isDelayNow() false is not committed by this call.
            if (it.orderGoodsBean.delaySendTime > 0 && !it.orderGoodsBean.isDelayNow()) {
                it.orderGoodsBean.saveStatus = 0
            }
            if (it.orderGoodsBean.saveStatus != 0 || it.orderGoodsBean.oPId.isNullOrEmpty() ||
                it.orderGoodsBean.isModified(tempOriginalOrder)
            ) isNeedCommit = true
            if (it.orderGoodsBean.saveStatus != 0) it else null
        }
        // Nothing is pending, unsent or modified, so the call fails with a message and onFailed,
        // and isBusy is not touched.
        if (!isNeedCommit) {
            onError(CustomException(message = "无可下单菜品"))
            onFailed.invoke()
            return
        }
        // Counts committed lines only. isLocalRefund is true whenever some display line stays out
        // of the commit: with 5 lines of which 3 are committed, 3 < 5 gives true.
        val weightModifyCount = commitOrderList.size
        val isLocalRefund =
            weightModifyCount < orderBean.orderListBeanList.size

        // The product check covers only lines not yet ordered and weighed lines whose temporary
        // stock is not zero. Other ordered lines are not checked again.
        val enablePreCheckProduct = orderBean.orderListBeanList
            .mapNotNull {
                if (it.isOrdered.not() || (it.orderGoodsBean.isWeight &&
                            it.tempModifiedStock.fetchStockNum() != BigDecimal.ZERO)
                ) it else null
            }.let { orderPresenter.checkProduct(it) }
        if (enablePreCheckProduct.not()) {
            onError(CustomException(message = "无法下单，请检查菜品"))
            onFailed.invoke()
            return
        }
        // Settlement runs only when the caller asks to pay and checkPlatformAutoComplete accepts
        // the order. Otherwise the order is set to uncompleted with paymentSequence 0 below.
        val enablePaymentSettlement =
            OrderSettingHelper.checkPlatformAutoComplete(orderBean.orderInfoBean!!) && toPay
        LocalLog.d("OrderFunctionImpl", "placeOrder: ${AppManager.getGson().toJson(orderBean)}")
        // isBusy is claimed only after every rejection above. If another submission claimed it in
        // between, this call does nothing.
        if (isBusy.compareAndSet(false, true)) {
            // JSON snapshot of the order ext, taken before sendOrderTimes changes; the error
            // handler reads it back.
            val orderInfoExtJson =
                GsonUtil.jsonToString(orderBean.orderInfoBean.ext)
            val orderInfoExtBean = orderBean.orderInfoBean.ext ?: OrderInfoExtBean()
            // Keyed by position in commitOrderList, so the error handler can give each committed
            // line its earlier state back through PreCommitGoodsStatus.restore.
            val preCommitGoodsStatus =
                mutableMapOf<Int, PreCommitGoodsStatus>()
            // Each snapshot is taken before saveStatus is set to the ordered value, which is what
            // lets the rollback return the line to its pending state.
            commitOrderList.forEachIndexed { index, orderListBean ->
                preCommitGoodsStatus[index] = PreCommitGoodsStatus(orderListBean.orderGoodsBean)
                orderListBean.orderGoodsBean.saveStatus =
                    FoodStatusEnum.FOOD_ORDERED.type
                setMealOperator(orderListBean.orderGoodsBean)
            }
            // applyOrderedModify runs on every display line. Each line for which onModifyQuality
            // fires is collected, and these lines are reported to onSuccess after the committed
            // lines.
            val extendItemList = arrayListOf<OrderListBean>()
            orderBean.orderListBeanList.forEach { listBean ->
                listBean.orderGoodsBean.applyOrderedModify(
                    orderBean.orderInfoBean,
                    onModifyQuality = { _, _ ->
                        // An ordered line whose pending modification is applied now is sent together with the commit
                        extendItemList.add(listBean)
                    }
                )
            }
            if (enablePaymentSettlement) {
                OrderSettingHelper.createDirectSuccessPaymentRecord(orderBean)
            } else {
                orderBean.orderInfoBean.apply {
                    status = OrderStatusEnum.UNCOMPLETED.status.toShort()
                    paymentSequence = 0
                }
            }
            if (orderBean.orderInfoBean.splitType
                == OrderSplitType.AMOUNT.ordinal.toShort()
            ) {
                orderBean.orderInfoBean.customerList?.filter {
                    !it.isFixedAmount
                } ?: listOf()
            }
            // The print-kitchen-with-modify setting is copied from the shop config into the
            // order's extInfo on every commit, so the saved order carries the value in force at
            // commit time.
            val extInfo = orderBean.extInfo
            extInfo.shouldPrintKitchenWithModify =
                GlobalDataManger.shopInfoManger.shopConfig.shouldPrintKitchenWithModify
            orderBean.extInfo = extInfo
            // Only when the ExtMerchantAyceConfig check passed: each commit adds one to
            // sendOrderTimes, so 2 becomes 3. lastStationSendTime is refreshed only when the
            // commit contains a brand-new line.
            if (hasOrdering) {
                orderInfoExtBean.let {
                    it.sendOrderTimes += 1
                    if (isNewOrdered) it.lastStationSendTime = CommonUtil.createTime()
                }
            }
            orderBean.orderInfoBean.ext = orderInfoExtBean
            // Failure path. It releases isBusy and restores the order ext from the JSON snapshot
            // when one was taken. It then returns every committed line to its pre-commit state and
            // reports through onError and onFailed.
            val saveOrderErrorHandler: (Throwable) -> Unit = {
                isBusy.set(false)
                if (!orderInfoExtJson.isNullOrEmpty()) {
                    orderBean.orderInfoBean.ext =
                        GsonUtil.fromJson(
                            orderInfoExtJson,
                            OrderInfoExtBean::class.java
                        )
                }
                preCommitGoodsStatus.forEach { (position, status) ->
                    status.restore(commitOrderList[position].orderGoodsBean)
                }
                onError(it)
                onFailed()
            }
            // Success path. It releases isBusy, merges the engine's order and refreshes
            // everything. It then hands the committed and modification-applied lines to onSuccess
            // and uploads abnormal-operation data for the returned order id.
            val saveOrderSuccessHandler: (OrderInfoBean) -> Unit =
                { newTemp ->
                    isBusy.set(false)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, newTemp)
                    onUpdate(OrderUpdateType.AllData(true, true))
                    onSuccess(commitOrderList + extendItemList, enablePaymentSettlement, isLocalRefund)
                    LogUtils.log("提交订单，上报异常数据")
                    AbnormalOperateHelper.sendData2LocalServer(newTemp.orderId)
                }
            // commitUuid is passed to the save unchanged and may be null.
            OrderSettingHelper.saveOrder(
                orderBean,
                saveOrderErrorHandler,
                commitUuid,
                saveOrderSuccessHandler
            )
        }
    }

    /**
     * Stamps the current account's username as the line's mealSendOperatorName. Existing extInfo
     * JSON is parsed, or an empty ItemExtInfo is used, and the JSON is written back so the other
     * ext fields are kept.
     */
    private fun setMealOperator(orderGoodsBean: OrderInfoBean.OrderGoodsBean) {
        val accountInfo = CacheModel.getAccountInfo()
        val itemExtInfo =
            if(!TextUtils.isEmpty(orderGoodsBean.extInfo)){
                GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            } else {
                OrderItemEntity.ItemExtInfo()
            }
        itemExtInfo.apply {
            mealSendOperatorName = accountInfo.username
        }
        orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
    }

    /**
     * Saves without sending. An order that has no order number and is not dine-in is stored
     * through cacheOrder. Any other order marks its not-yet-ordered lines saved (or ordered when
     * they carry a delay), sets the order status and is saved through OrderSettingHelper.
     * onProgress is set to DOING on entry.
     */
    override fun saveOrder(
        originalOrderType: Int,
        onFailed: (() -> Unit)?,
        onSuccess: () -> Unit
    ) {
        val orderBean = getOrderBean()
        onProgress(OrderActionState.DOING)
        // Builds the rollback for the second branch. It reports through onError and onFailed, then
        // writes each remembered saveStatus back into unOrderedList, walking from the last index
        // down to 0.
        fun saveOrderErrorHandler(
            weightModifyCount: Int,
            unOrderedList: List<OrderListBean>,
            preSaveStatus: MutableList<Int>,
            onFailed: (() -> Unit)?,
        ): (throwable: Throwable) -> Unit = {
            isBusy.set(false)
            onProgress(OrderActionState.DONE)
            onError(it)
            onFailed?.invoke()
            for (i in weightModifyCount - 1 downTo 0) {
                unOrderedList[i].orderGoodsBean.saveStatus =
                    preSaveStatus[i]
            }
            Unit
        }
        // An order with no order number that is not dine-in is kept as a draft through cacheOrder;
        // onFailed is not used on this path.
        if (orderBean.orderNo.isNullOrEmpty() && orderBean.isDineOrder().not()) {
            cacheOrder {
                onUpdate.invoke(OrderUpdateType.AllData(saveOrder = true))
                onSuccess.invoke()
            }
        } else {
            // Every line not already ordered, saved ones included, is captured here. Its old
            // status goes into status at the same index before the status is overwritten.
            val unOrderedList = orderBean.orderListBeanList.mapNotNull {
                if (it.orderGoodsBean.saveStatus != FoodStatusEnum.FOOD_ORDERED.type) it else null
            }
            val weightModifyCount = unOrderedList.size
            val status = mutableListOf<Int>()
            // A line with a positive delaySendTime is marked ordered even though this is a save;
            // every other captured line becomes saved.
            unOrderedList.forEachIndexed { index, orderListBean ->
                status.add(index, orderListBean.orderGoodsBean.saveStatus)
                orderListBean.orderGoodsBean.saveStatus =
                    (if (orderListBean.orderGoodsBean.delaySendTime > 0) FoodStatusEnum.FOOD_ORDERED
                    else FoodStatusEnum.FOOD_SAVED).type
            }
            orderBean.orderInfoBean.apply {
                // Cancelled and completed orders keep their status. Otherwise an order with goods
                // becomes uncompleted, an empty dine-in order becomes table-opened, and an empty
                // order of any other kind keeps its status.
                if (this.status != OrderStatusEnum.CANCELED.status.toShort() && this.status != OrderStatusEnum.COMPLETED.status.toShort()) {
                    this.status =
                        when {
                            list.isNullOrEmpty().not() -> OrderStatusEnum.UNCOMPLETED.status.toShort()
                            orderBean.isDineOrder() -> OrderStatusEnum.TABLE_OPENED.status.toShort()
                            else -> this.status
                        }
                }
            }

            val saveOrderErrorHandlerTemp =
                saveOrderErrorHandler(weightModifyCount, unOrderedList, status, onFailed)
            // Success releases isBusy, merges the saved order, refreshes everything with saveOrder
            // set, then calls onSuccess.
            val saveOrderSuccessHandler: (OrderInfoBean) -> Unit =
                {
                    isBusy.set(false)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, it)
                    onUpdate.invoke(OrderUpdateType.AllData(saveOrder = true))
                    onSuccess()
                }
            OrderSettingHelper.saveOrder(
                orderBean,
                saveOrderErrorHandlerTemp,
                onSuccess = saveOrderSuccessHandler,
            )
        }
    }

    /** 自动提交订单 **/
    @SuppressLint("CheckResult")
    override fun checkAutoCommitOrder(onFailed:()->Unit, onSuccess:()->Unit) {
        // Saves the order as it stands when checkout triggers an automatic commit, guarded by
        // isBusy; a call made while busy does nothing and calls neither callback. Success merges
        // the order, recalculates and uploads abnormal-operation data for the new order id.
        val curOrderBean = getOrderBean()
        if (isBusy.compareAndSet(false, true)) {
            OrderSettingHelper.saveOrder(orderBean = curOrderBean, onError = { throwable ->
                isBusy.set(false)
                onError(throwable)
                onFailed()
            }, onSuccess = { newBean ->
                isBusy.set(false)
                OrderSettingHelper.mergeNewOrderBean(curOrderBean, newBean)
                onUpdate(OrderUpdateType.AllData(reCalculate = true))
                onSuccess()
                LogUtils.log("结账触发自动提交订单，上报异常数据")
                AbnormalOperateHelper.sendData2LocalServer(newBean.orderId)
            })
        }
    }

    /**
     * 订单转移菜品
     */
    override fun transferGoods(goods: List<OrderInfoBean.OrderGoodsBean>, toOrderId: String?, onFailed: (Int, String) -> Unit, onSuccess: (OrderInfoBean) -> Unit) {
        // Moves goods to another order on the server. With no target id, a fresh order is built
        // here and sent with the request; with an id, the goods go to that existing order. The
        // returned order matching the source id is merged into the current bean, and the first
        // returned order with another id goes to onSuccess.
        val oldBean = getOrderBean()
        if (toOrderId.isNullOrEmpty()) {
            /** 新建一个订单 **/
            val newOrderBean = OrderBean(createNewOrder(true))
            // The new order gets happy-hour pricing. A dine-in order without a table also gets its
            // gratuity set up for its customer number, which createNewOrder sets to 1.
            newOrderBean.applyHappyHour(true)
            if (newOrderBean.orderTypeEnum == ChannelMethod.DineinNoTable) {
                OrderBeanCalTools.initOrderGTip(newOrderBean, newOrderBean.orderInfoBean.customerNumber)
            }
            doTransferGoods(goods, null, newOrderBean.orderInfoBean, onFailed, { tuples ->
                // 更新源订单, 回调目标订单
                tuples.firstOrNull { it.orderId == oldBean.orderInfoBean.orderId }?.let {
                    // When the response has no order with the source id, the current bean stays as
                    // it was and no update is sent.
                    OrderSettingHelper.mergeNewOrderBean(oldBean, it)
                    onUpdate(OrderUpdateType.AllData(true, true))
                }
                tuples.firstOrNull { it.orderId != oldBean.orderInfoBean.orderId }?.let(onSuccess)
            })
        } else {
            doTransferGoods(goods, toOrderId, null, onFailed, { tuples ->
                // 更新源订单, 回调目标订单
                tuples.firstOrNull { it.orderId == oldBean.orderInfoBean.orderId }?.let {
                    OrderSettingHelper.mergeNewOrderBean(oldBean, it)
                    onUpdate(OrderUpdateType.AllData(true, true))
                }
                tuples.firstOrNull { it.orderId != oldBean.orderInfoBean.orderId }?.let(onSuccess)
            })
        }
    }

    /**
     * 清台操作
     */
    @SuppressLint("CheckResult")
    override fun cleanTableOrderIfNoGood(orderId: String, targetOrderId: String, isStay: Boolean, onSuccess: () -> Unit) {
        // Asks the server to clean up orderId against targetOrderId, sending isStay as "1" or "0".
        // Only code 1 changes anything: the first table gets status 2 when staying or 1 otherwise,
        // the view recalculates and onSuccess runs. Other codes call no callback, and transport
        // failures go to onError.
        SendToContentServer.cleanTableOrderIfNoGood(orderId, targetOrderId, if (isStay) "1" else "0", object : NetCallback<ResponseProtocol<Any>> {
            override fun onResult(data: ResponseProtocol<Any>) {
                if (data.code == 1) {
                    getOrderBean().apply {
                        tableEntityList?.getOrNull(0)?.status = if (isStay) 2 else 1
                    }
                    onUpdate(OrderUpdateType.NoListData(reCalculate = true))
                    onSuccess()
                }
            }

            override fun onFail(e: Throwable) {
                onError(e)
            }

            override fun onComplete() {
            }

        })
    }

    /** 记录转菜日志 **/
    private fun uploadTransferLog(toOrderId: String?, result: Boolean, goods: List<OrderInfoBean.OrderGoodsBean>) {
        // Uploads one TRANSFER_GOODS log per attempt. The source order id is read from the first
        // goods line only, so an empty list logs an empty source. A missing target, username or
        // user id is logged as an empty string.
        val accountInfo = CacheModel.getAccountInfo()
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.TRANSFER_GOODS, hashMapOf(
                    "toOrderId" to (toOrderId ?: ""),
                    "sourceOrderId" to (goods.firstOrNull()?.orderId ?: ""),
                    "goodsList" to GsonUtil.jsonToString(goods.map {
                        it.toExplain()
                    }),
                    "result" to result.toString(),
                    "waiter" to (accountInfo?.username ?: ""),
                    "waiterId" to (accountInfo?.userId ?: "")
                )
            )
        )
    }

    /** 请求转菜 **/
    private fun doTransferGoods(goods: List<OrderInfoBean.OrderGoodsBean>, toOrderId: String?, newTargetOrder: OrderInfoBean?, onFailed: (Int, String) -> Unit, onSuccess: (List<OrderInfoBean>) -> Unit) {
        // Sends the oPIds of the goods, with either a target order id or a new order to create.
        // Success needs code 1 and a non-null data list. Every other outcome logs a failed
        // transfer and calls onFailed with the server code and message; a transport error passes 0
        // and the exception message and also goes to onError.
        SendToContentServer.transferGoods(goods.map { it.oPId }, toOrderId, newTargetOrder, object : NetCallback<ResponseProtocol<List<OrderInfoBean>>> {
            override fun onResult(data: ResponseProtocol<List<OrderInfoBean>>) {
                if (data.data != null && data.code == 1) {
                    uploadTransferLog(toOrderId, true, goods)
                    onSuccess(data.data)
                } else {
                    uploadTransferLog(toOrderId, false, goods)
                    onFailed(data.code, data.msg)
                }
            }

            override fun onFail(e: Throwable) {
                uploadTransferLog(toOrderId, false, goods)
                onFailed(0, e.message ?: "")
                onError(e)
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * 创建空订单,用于转菜操作
     */
    private fun createNewOrder(isOrdered: Boolean): OrderInfoBean {
        // Builds a blank order to receive a transfer. It clears UserManager's user info first. It
        // copies the current order type, except that dine-in becomes dine-in without a table, and
        // fills in the shop, waiter, device serial and one customer. With isOrdered true the
        // status is uncompleted.
        UserManager.clearUserInfo()
        val accountInfo = CacheModel.getAccountInfo()
        val type = getOrderBean().type.run {
            if (this == OrderTypeEnum.DINE_IN) OrderTypeEnum.DINE_IN_NOTABLE else this
        }
        val orderInfoBean = OrderInfoBean()
        orderInfoBean.shopId = CacheModel.getAccountInfo().shopId
        orderInfoBean.channelType = 0
        orderInfoBean.type = type.type
        if (orderInfoBean.channelType == 1) {
            orderInfoBean.typeName = type.name
        }
        orderInfoBean.tableEntityList = ArrayList()
        orderInfoBean.customerNumber = 1
        orderInfoBean.userId = accountInfo.userId
        orderInfoBean.username = accountInfo.username
        orderInfoBean.msn = DeviceUtils.getSN()
        if (isOrdered) orderInfoBean.status = OrderStatusEnum.UNCOMPLETED.status.toShort()
        return orderInfoBean
    }

    /**
     * 进事务服务暂存订单
     */
    private fun cacheOrder(onSuccess: () -> Unit) {
        // Stores the order as a draft through the info-center save. clientOrderId is filled only
        // when empty, preferring orderId, then localOrderId, then a new id, so repeated saves of
        // one draft keep the same client id.
        val orderBean = getOrderBean()
        if (TextUtils.isEmpty(orderBean.orderInfoBean.clientOrderId)) {
            orderBean.orderInfoBean.clientOrderId = if (!orderBean.orderInfoBean.orderId.isNullOrEmpty()) {
                orderBean.orderInfoBean.orderId
            } else if (!orderBean.orderInfoBean.localOrderId.isNullOrEmpty()) {
                orderBean.orderInfoBean.localOrderId
            } else {
                CommonUtil.createId()
            }
        }
        // The entry carries the whole orderInfoBean as JSON, plus shop, device, user and
        // clientOrderId, under the SAVE_ORDER type.
        val saveOrderBean = InfoCenterEntity().apply {
            data = AppManager.getGson().toJson(orderBean.orderInfoBean)
            type = InfoCenterTypeEnum.SAVE_ORDER.type
            shopId = CacheModel.getAccountInfo().shopId
            msn = DeviceUtils.getSN()
            userId = CacheModel.getAccountInfo().userId
            userName = CommonUtil.checkNull(CacheModel.getAccountInfo().username, "")
            clientOrderId = orderBean.orderInfoBean.clientOrderId
        }
        // The engine answers the saved entry's id (as CentralManager reads it).
        SendToContentServer.saveOrder(saveOrderBean, CacheOrderCallback(onSuccess, saveOrderBean, this))
    }

    /**
     * Puts back the order stored by SPOrderTools, and resets the customer, display lines and
     * customer name. The view is refreshed only when a stored order exists, but onSuccess runs
     * either way; with nothing stored, the bean is left with a null orderInfoBean.
     */
    override fun restoreLocalOrder(onSuccess: (() -> Unit)?) {
        val context = AppManager.getApplication()
        val oldOrder = SPOrderTools.getOriginalOrder(context)
        val curOrderBean = getOrderBean()
        curOrderBean.orderInfoBean = oldOrder
        curOrderBean.customerEntity = null
        curOrderBean.orderListBeanList.clear()
        curOrderBean.customerName = ""
        if (oldOrder != null) onUpdate(OrderUpdateType.AllData(true, true))
        onSuccess?.invoke()
    }

    /** 订单作废 **/
    @SuppressLint("CheckResult")
    override fun voidOrder(reason: String, onSuccess: (List<String>) -> Unit){
        // Voids the whole order. It marks the bean cancelled with the reason and fills operator
        // data for offline orders. It drops refunded and free lines, turns every remaining line
        // into a refund stamped with the current account, and logs the void with the goods count
        // read before any removal. Then it saves.
        val curBean = getOrderBean()
        onProgress(OrderActionState.DOING)
        curBean.apply {
            setMSN(DeviceUtils.getSN())
            orderState = OrderStatusEnum.CANCELED.status
            backNote = reason
            shopId = CacheModel.getAccountInfo().shopId
            // An offline order takes operator and userId from the logged-in account.
            // supplyUserInfo may then replace each of them with a stored earlier value when that
            // value is non-empty.
            if (!isOnline) {
                // 补充用户信息
                val account = CacheModel.getAccountInfo()
                operator = account.username
                userId = account.userId
                UserManager.supplyUserInfo { oldOperateName, oldId ->
                    if(!oldOperateName.isNullOrEmpty()) {
                        operator = oldOperateName
                    }
                    if(!oldId.isNullOrEmpty()) {
                        userId = oldId
                    }
                }
            }
        }
        //将已退的菜记录下来,防止失败之后需要恢复
        val refundList = HashMap<String,Int>()
        //退菜前左侧数据
        val leftGoodsCount=curBean.getLeftGoodsCount()
        LogUtils.log("leftGoodsCount=$leftGoodsCount")
        // Refund, free and combo-free lines are removed from the display list by state and from
        // orderInfoBean.list by dishType, so neither list keeps them. leftGoodsCount was read
        // before this step.
        curBean.orderListBeanList.removeIf { it.state == DishType.REFUND.ordinal || it.state == DishType.FREE.ordinal || it.state == DishType.COMBO_FREE.ordinal }
        curBean.orderInfoBean.list.removeIf { it.dishType == DishType.REFUND.ordinal || it.dishType == DishType.FREE.ordinal || it.dishType == DishType.COMBO_FREE.ordinal }
        // Each remaining line's previous dishType is recorded in refundList under its oPId before
        // it is overwritten; the failure handler reads it from there. The line's extInfo then
        // records its own oPId as mealVoidOpId, with the operator name and time.
        curBean.orderInfoBean.list.forEach {
            if (it.dishType != DishType.REFUND.ordinal) {
                refundList[it.oPId] = it.dishType
                it.dishType = DishType.REFUND.ordinal
                val account = CacheModel.getAccountInfo()
                //原订单id信息
                val extInfo =
                    if (TextUtils.isEmpty(it.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(it.extInfo, OrderItemEntity.ItemExtInfo::class.java)
                extInfo.mealVoidOpId = it.oPId
                extInfo.mealVoidOperatorName = account.username
                extInfo.mealVoidOperatorTime = CommonUtil.createTime()
                it.extInfo = GsonUtil.jsonToString(extInfo)
            }
        }
        // 保存异常数据
        AbnormalOperateHelper.saveAbnormalOperateTYPE_OPERATOR_INFO_ORDER_VOID(curBean, leftGoodsCount)

        // On a server error each line's dishType is restored from refundList and the void's
        // operator and note are cleared; on success the engine's order is merged in.
        OrderSettingHelper.saveOrder(
            orderBean = curBean,
            onError = VoidOrderFailureHandler(curBean, refundList),
            onSuccess = VoidOrderSuccessHandler(curBean, this, onSuccess, refundList)
        )
    }

    /** 清台 **/
    override fun cleanTable(notOrdered: Boolean, onSuccess: () -> Unit) {
        // Frees the table of the current order. Nothing is sent when the order has no table.
        // Otherwise the first table is marked with status 4, user info is cleared and the
        // table-status request is posted.
        val curBean = getOrderBean()
        //先变成对应的状态
        curBean.orderInfoBean.tableEntityList?.getOrNull(0)?.status = 4
        curBean.orderInfoBean.tableEntityList?.getOrNull(0)?.also { t ->
            //请求清台接口
            t.status = 4
            // table_id is sent as a JSON array holding the single table id, matching num "1".
            // no_order is "1" when notOrdered is true and "0" otherwise.
            val tableIds: ArrayList<String?>? = arrayListOf(t.tableId)
            val params = HashMap<String, String?>().apply {
                put("table_id", AppManager.getGson().toJson(tableIds))
                put("num", "1")
                put("no_order", if (!notOrdered) "0" else "1")
            }
            UserManager.clearUserInfo()
            SendToContentServer.sendData("dinner/modify/table/status", params, object : NetCallback<ResponseProtocol<Any>> {
                // onSuccess runs only for code 1; any other code is reported through onError.
                override fun onResult(data: ResponseProtocol<Any>) {
                    if (data.code == 1) {
                        onSuccess()
                    } else {
                        onError(CustomException(data.code, data.msg ?: ""))
                    }
                }

                override fun onFail(e: Throwable) {
                    onError(e)
                }

                override fun onComplete() {

                }

            })
        }
    }

    /**
     * Prepares split bills. An order not split by amount gets split-by-food orders generated, and
     * both beans switch to goods splitting. An amount split has its unlocked shares rebalanced. A
     * rebalance that changed prices is saved, with the customer list put back on failure;
     * otherwise the view just receives the current customer list.
     */
    override fun splitOrder() {
        val orderBean = getOrderBean()
        val splitByFoodOrderToList = orderBean.orderInfoBean
        if (splitByFoodOrderToList == null) {
            onError(CustomException(message = "订单信息为空"))
            return
        }
        var needProcessGoodsList = false
        if (splitByFoodOrderToList.splitType != OrderSplitType.AMOUNT.ordinal.toShort()) {
            //非按金额分单时，按商品生成分单
            splitByFoodOrderToList.generateSplitByFoodOrders()
            orderBean.splitType = OrderSplitType.GOODS.ordinal
            orderBean.orderInfoBean.splitType =
                OrderSplitType.GOODS.ordinal.toShort()
        } else {
            needProcessGoodsList = updateSplitOrderPriceIfNeeded(orderBean)
        }

        if (needProcessGoodsList) {
            onProgress(OrderActionState.DOING)
            // Copy of the list as it stands after rebalancing. A failed save puts this list back
            // and refreshes without recalculating.
            val oldList =
                orderBean.orderInfoBean.customerList?.toList() ?: emptyList()

            OrderSettingHelper.saveOrder(
                orderBean = orderBean,
                onError = {
                    onError(it)
                    orderBean.orderInfoBean.customerList = oldList
                    onUpdate(
                        OrderUpdateType.AllData(
                            reCalculate = false
                        )
                    )
                },
                onSuccess = { response ->
                    onProgress(OrderActionState.DONE)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, response)
                    onUpdate(
                        OrderUpdateType.AllData(
                            reCalculate = true
                        )
                    )
                }
            )
        }else {
            onUpdate(
                OrderUpdateType.SplitOrderListData(
                    pendingSplitOrders = orderBean.orderInfoBean.customerList
                )
            )
        }
    }

    /**
     *分单，按金额均分处理的逻辑
     * 返回是否需要进行提交保存
     * */
    private fun updateSplitOrderPriceIfNeeded(orderBean: OrderBean): Boolean {
        // Rebalances an amount split so the shares add up to the order price. Fixed or
        // non-editable shares are locked. Only when the sum of all shares differs from the order
        // price are the unlocked shares reset to equal parts per merged customer, with the last
        // one absorbing rounding. Returns true when a rebalance was needed; an empty list or a
        // matching sum gives false.
        val splitByAmountOrderBeanList =
            orderBean.orderInfoBean.customerList ?: emptyList()
        val isSplitByAmountOrderBeanListEmpty = splitByAmountOrderBeanList.isEmpty()
        if (isSplitByAmountOrderBeanListEmpty) {
            return false
        }
        // Price strings pass through safeFormat before BigDecimal. compareTo is used below, so 100
        // and 100.00 count as equal.
        val amount = orderBean.orderInfoBean.price.safeFormat()
        val orderAmount = BigDecimal(amount)
        var actualAmount = BigDecimal.ZERO
        var lockedAmount = BigDecimal.ZERO// 锁定单的总金额
        var unLockedCustomerNum = 0
        val unLockedCustomerList = mutableListOf<OrderSplitCustomerEntity>()
        for (entity in splitByAmountOrderBeanList) {
            val price = entity.totalPrice.safeFormat()
            val b = BigDecimal(price)
            actualAmount = actualAmount.add(b)
            if (entity.isFixedAmount || !entity.isEditable()) {
                lockedAmount = lockedAmount.add(b)
            } else {
                unLockedCustomerNum += entity.mergeNum
                unLockedCustomerList.add(entity)
            }
        }
        var needProcess = false
        //首先判断实际分单总额和订单总金额是否相等，只有不等才需要需要对非锁定单重新平均处理
        val compareTo = actualAmount.compareTo(orderAmount)
        // Worked example: order 100.00, one locked share of 30.00, and unlocked B (mergeNum 1) and
        // C (mergeNum 2). The rest, 70.00, over 3 customers gives 23.33 each. B gets 23.33, and C,
        // as the last, gets 70.00 − 23.33 × 1 = 46.67, so the shares total 100.00.
        if (compareTo != 0) {
            needProcess = true
            //需要增加或者减少非锁定单的总额
            val unLockedRestPrice = orderAmount.subtract(lockedAmount)
            val size = unLockedCustomerList.size
            // When every share is locked, needProcess is still true but no price changes, so the
            // caller saves the shares as they are.
            if (size > 0) {
                //计算平均金额
                val price = unLockedRestPrice.divide(
                    BigDecimal(unLockedCustomerNum),
                    2,
                    BigDecimal.ROUND_HALF_UP
                )
                //最后一个减去多余的余额
                val lastAmount = unLockedRestPrice.subtract(
                    price
                        .multiply(BigDecimal(unLockedCustomerNum - unLockedCustomerList[size - 1].mergeNum))
                )
                // Every share but the last gets the average price × mergeNum. The last gets the
                // remainder, so rounding the average HALF_UP never leaves the total off from the
                // order price.
                unLockedCustomerList.forEachIndexed { index, customer ->
                    if (index == size - 1) {
                        customer.apply {
                            totalPrice = lastAmount.toString()
                        }
                    } else {
                        val averageCustomerPrice = price
                            .multiply(BigDecimal(customer.mergeNum))
                        customer.apply {
                            totalPrice = averageCustomerPrice.toString()
                        }
                    }

                    // price is set equal to totalPrice for each rewritten share.
                    customer.price = customer.totalPrice
                }
            }
        }
        return needProcess
    }

    /**
     * Sets delaySendTime on the given lines and saves when at least one of them is accepted. When
     * none is accepted, it sends a ListData update with an empty position array and skips the
     * save.
     */
    override fun delayCommit(delayTime: Long, vararg orderListBeans: OrderListBean) {
        onProgress(OrderActionState.DOING)
        val orderBean = getOrderBean()
        // A line is accepted only if it is found in the current display list and that list entry
        // reports isCanSaveDelay(); only accepted lines' indices are reported to the view.
        val filteredBeans = orderListBeans
            .filter { bean ->
                val index = orderBean.orderListBeanList.indexOf(bean)
                index >= 0 && orderBean.orderListBeanList[index].isCanSaveDelay()
            }
        val successIndices = filteredBeans.map { bean -> orderBean.orderListBeanList.indexOf(bean) }
        orderListBeans.forEach {
            it.orderGoodsBean.delaySendTime = delayTime
        }
        if (filteredBeans.isNotEmpty()) {
            OrderSettingHelper.saveOrder(
                orderBean = orderBean,
                onError = { onError(it) },
                onSuccess = { response ->
                    onProgress(OrderActionState.DONE)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, response)
                    onUpdate(OrderUpdateType.ListData(multiPosition = successIndices.toTypedArray()))
                }
            )
        } else {
            onUpdate(OrderUpdateType.ListData(multiPosition = successIndices.toTypedArray()))
        }
    }

    /**
     * Filters and saves like delayCommit, but does not assign delaySendTime; the lines are saved
     * with whatever delay they already carry.
     */
    override fun delayBatchCommit(vararg orderListBeans: OrderListBean) {
        onProgress(OrderActionState.DOING)
        val orderBean = getOrderBean()
        val filteredBeans = orderListBeans
            .filter { bean ->
                val index = orderBean.orderListBeanList.indexOf(bean)
                index >= 0 && orderBean.orderListBeanList[index].isCanSaveDelay()
            }
        val successIndices = filteredBeans.map { bean -> orderBean.orderListBeanList.indexOf(bean) }
        if (filteredBeans.isNotEmpty()) {
            OrderSettingHelper.saveOrder(
                orderBean = orderBean,
                onError = { onError(it) },
                onSuccess = { response ->
                    onProgress(OrderActionState.DONE)
                    OrderSettingHelper.mergeNewOrderBean(orderBean, response)
                    onUpdate(OrderUpdateType.ListData(multiPosition = successIndices.toTypedArray()))
                }
            )
        } else {
            onUpdate(OrderUpdateType.ListData(multiPosition = successIndices.toTypedArray()))
        }
    }

    /**
     * Returns the live display list itself, not a copy, so a caller that changes it changes the
     * order's lines. Without an orderInfoBean it reports an error and returns an empty list.
     */
    override fun getGoodsList(): List<OrderListBean> {
        val orderBean = getOrderBean()
        val orderInfoBean = orderBean.orderInfoBean
        if (orderInfoBean == null) {
            onError(CustomException(message = "订单信息为空"))
            return emptyList()
        }
        return orderBean.orderListBeanList
    }

    /**
     * Adds a copy of a cart line with num units and returns the new line. It returns null when the
     * order is missing, cannot change, or the copy fails. In modify mode the copy is linked to the
     * ordered line it changes and keeps the source's attribute selection. The view is told about
     * the new position and its neighbours, and outside multi-select the new line becomes selected.
     */
    override fun addGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        isModify: Boolean,
        fromMenuAddForSkuAutoOpen: Boolean
    ): OrderListBean? {
        val orderBean = getOrderBean()
        // The offset is read and cleared before any check, so even a rejected call uses it up.
        // After a successful add it is added to the source line's quantity.
        val modifyInput = orderListBean.modifyInputGoodsOffset
        orderListBean.modifyInputGoodsOffset = null
        
        if (orderBean.orderInfoBean == null) {
            onError(CustomException(message = "订单信息为空"))
            return null
        }
        if (!orderBean.orderCanChange()) {
            onError(CustomException(message = orderBean.orderCanNotChangeToastMsg))
            return null
        }
        if (orderBean.orderInfoBean!!.list == null) {
            orderBean.orderInfoBean!!.list = ArrayList()
        }
        // The loop below clears every attribute and sub-attribute selection in every line. For the
        // source line it remembers the index of the attribute that was cached or, with nothing
        // cached, selected; the last match wins. These indexes are applied by position to the
        // copy's own typeList further down.
        var cachedAttr = orderListBean.modifyShouldSelectAttr
        var cachedSubAttr = orderListBean.modifyShouldSelectSubAttr
        var cachedSelectedAttrIndex = -1
        var cachedSelectedSubAttrIndex = -1
        orderBean.orderListBeanList.forEach { orderListBeanItem ->
            for ((attrIndex, attr) in orderListBeanItem.typeList.withIndex()) {
                if (orderListBeanItem === orderListBean && (attr === cachedAttr || (cachedAttr == null && attr.selected))
                ) {
                    cachedAttr = attr
                    cachedSelectedAttrIndex = attrIndex
                }
                attr.selected = false
                if (attr.attrEntityList != null) {
                    for ((subAttrIndex, subAttr) in attr.attrEntityList.withIndex()) {
                        if (orderListBeanItem === orderListBean
                            && (subAttr === cachedSubAttr
                                    || (cachedSubAttr == null && subAttr.selected)
                                    )
                        ) {
                            cachedSelectedSubAttrIndex = subAttrIndex
                            cachedSubAttr = subAttr
                        }
                        subAttr.selected = false
                    }
                }
            }
        }
        // Only CopyResult.Success and CopyResult.Failed are handled; any other result returns null
        // without an error.
        val result = OrderGoodsHelper.addOrderListBean(orderListBean, num)
        if (result is CopyResult.Success<*>) {
            val newListBean = result.data as OrderListBean
            val bean = newListBean.orderGoodsBean
            val orderGoodsBeanExt = newListBean.extInfoJson
            // The added copy does not keep the points-redeem markers
            if (newListBean.isPointsRedeem()) {
                orderGoodsBeanExt.pointsMealId = null
                orderGoodsBeanExt.points = null
                // Write the cleared markers back into the goods' ExtInfo
                newListBean.orderGoodsBean?.extInfo = GsonUtil.jsonToString(orderGoodsBeanExt)
                // Reapply the product's matching sku
                newListBean.orderProductBean?.productBean?.let { productBean ->
                    if (productBean is GoodsEntity) {
                        productBean.skuList.firstOrNull { sku -> 
                            sku.skuId == bean.skuId 
                        }?.let { sku ->
                            newListBean.setSku(sku, num, bean.goodsWeight)
                        }
                    }
                }
            }
            // Both stay null outside modify mode, which makes the new line selected as an item
            // rather than as an attribute.
            var selectedAttr: AttrEntity? = null
            var selectedSubAttr: AttrEntity? = null
            if (isModify) {
                val dstExtBean = newListBean.orderGoodsBean.ext()
                val srcBean = orderListBean.orderGoodsBean
                // The copy is linked to the source's unique id in the main order only when the
                // source is refunded or fully modified, judged against the copy's ext. Deleting
                // the copy later finds the source through this id.
                if (srcBean.isRefundOrFullModified(dstExtBean)) {
                    newListBean.orderGoodsBean.modifyExt(dstExtBean) { ext ->
                        ext.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
                    }
                }
                // Index -1, or an index past the end of the copy's list, yields null through
                // getOrNull, so a selection that did not exist on the source selects nothing.
                selectedAttr = newListBean.typeList?.getOrNull(cachedSelectedAttrIndex)?.also {
                    it.selected = true
                }
                selectedSubAttr = selectedAttr?.attrEntityList
                    ?.getOrNull(cachedSelectedSubAttrIndex)
                    ?.also {
                        it.selected = true
                    }
            }

            calGoodsPrice(newListBean.orderGoodsBean)
            // The highest selected cart position, or -1 with no selection, is the anchor for the
            // insert.
            val maxIndex = cartSelectedContext.cartSelectedInfo.positions.maxOrNull() ?: -1
            val insertPosition = OrderGoodsSortHelper.insertGoods(
                goodsList = orderBean.orderInfoBean!!.list,
                goods = newListBean.orderGoodsBean,
                selectedPosition = maxIndex,
                isSelectedDivider = cartSelectedContext.cartSelectedInfo.type == CartSelectedType.DIVIDER
            )
            // Modifier models are rebuilt from the original bean of a modification when there is
            // one, and from the source line otherwise.
            if (newListBean.shouldForceShowModifier || isModify || shouldUpdateModelsForSkuAutoOpen(newListBean)
            ) {
                newListBean.updateModels(reuseFrom = orderListBean.modifyOriginBean ?: orderListBean)
            }
            // The computed index is clamped to 0..size, so add cannot throw when the index is past
            // the end of the display list.
            orderBean.orderListBeanList.add(
                insertPosition.coerceIn(0, orderBean.orderListBeanList.size),
                newListBean
            )

            // For example, an offset of -1 lowers the source line's quantity by one after the copy
            // is added, and its price is recalculated.
            if (modifyInput != null && modifyInput != 0) {
                orderListBean.orderGoodsBean.quantity += modifyInput.toLong()
                calGoodsPrice(orderListBean.orderGoodsBean)
            }
            // Example: inserting at 0 in a 3-line list gives candidate positions -1, 0 and 1;
            // filtering to 0 until 3 leaves [0, 1].
            onUpdate(
                OrderUpdateType.ListData(
                    position = insertPosition,
                    multiPosition = listOf(insertPosition - 1, insertPosition, insertPosition + 1)
                        .filter { it in 0 until orderBean.orderListBeanList.size }
                        .distinct()
                        .toTypedArray(),
                    isAdd = true
                )
            )
            if (model.isMultiSelect.value != true) {
                // Sku auto-open alignment applies only to fresh adds from the menu, never to
                // copies made in modify mode.
                val shouldAlignTop = fromMenuAddForSkuAutoOpen && !isModify
                if (selectedAttr != null) {
                    cartSelectedContext.toggleItemSelection(
                        insertPosition,
                        CartSelectedType.ATTR,
                        attrEntity = selectedAttr,
                        subAttrEntity = selectedSubAttr,
                        applySkuAutoOpenModifierIfConfigured = shouldAlignTop
                    )
                } else {
                    cartSelectedContext.toggleItemSelection(
                        insertPosition,
                        CartSelectedType.ITEM,
                        applySkuAutoOpenModifierIfConfigured = shouldAlignTop
                    )
                }
            }
            return newListBean
        }
        if (result is CopyResult.Failed) {
            onError(CustomException(message = result.message))
        }
        return null
    }

    /**
     * Removes num units from a line. When num is at least the line's count, the line is deleted
     * instead; count 2 minus 2, for example, goes through deleteGoodsItem. Otherwise the count
     * drops, the price is recalculated and num units are returned to the product presenter.
     */
    override fun subtractGoodsItem(orderListBean: OrderListBean, num: Int) {
        val orderBean = getOrderBean()

        if (orderBean.orderInfoBean == null) {
            onError(CustomException(message = "订单信息为空"))
            return
        }

        if (orderListBean.num <= num) {
            deleteGoodsItem(orderListBean)
            return
        }
        val position: Int = orderBean.orderListBeanList.indexOf(orderListBean)
        orderListBean.num = orderListBean.num - num
        calGoodsPrice(orderListBean.orderGoodsBean)
        ProductPresenterImpl.getInstance().deleteOrder(orderListBean.orderProductBean, num)
        onUpdate.invoke(OrderUpdateType.ListData(position = position))
    }

    /**
     * Adds num units to a line already in the list. Zero does nothing. When isCanSell refuses the
     * extra quantity, a not-in-stock toast is shown and nothing changes.
     */
    override fun plusGoodsItem(orderListBean: OrderListBean, num: Int) {
        val position: Int = getOrderBean().orderListBeanList.indexOf(orderListBean)
        if (position < 0) {
            onError(CustomException(message = "商品不存在"))
            return
        }
        if (num == 0) return
        if (!ProductPresenterImpl.getInstance()
                .isCanSell(orderListBean, BigDecimal.valueOf(num.toLong()))
        ) {  //超过上限
            postEvent(EventToast.ToastResource(R.string.not_in_stock))
            return
        }
        orderListBean.num = orderListBean.num + num
        calGoodsPrice(orderListBean.orderGoodsBean)
        ProductPresenterImpl.getInstance().addOrder(orderListBean.orderProductBean, num)
        onUpdate.invoke(OrderUpdateType.ListData(position = position))
    }

    /**
     * Removes a line from both lists, returns its stock and keeps the layout consistent. A divider
     * the line carried moves to the previous goods, and an ordered line that this one was
     * modifying loses its link. The view gets the removed position plus any divider position, and
     * the selection moves to the next line or is cleared.
     */
    override fun deleteGoodsItem(orderListBean: OrderListBean) {
        val orderBean = getOrderBean()
        if (orderBean.orderInfoBean == null) {
            onError(CustomException(message = "订单信息为空"))
            return
        }
        //删除商品主动删除异常操作
        AbnormalOperateHelper.deleteOperatorByGoods(orderListBean.orderGoodsBean)
        
        val position: Int = orderBean.orderListBeanList.indexOf(orderListBean)
        val num = orderListBean.num
        // The line's whole count is returned to the product presenter before the line is removed.
        ProductPresenterImpl.getInstance().deleteOrder(orderListBean.orderProductBean, num)
        orderBean.orderListBeanList.remove(orderListBean)
        orderBean.orderInfoBean!!.list.remove(orderListBean.orderGoodsBean)
        // position comes from orderListBeanList but is used as an index into orderInfoBean.list,
        // relying on both lists holding the same goods in the same order. For the first line,
        // position 0, there is no previous goods and the divider is not moved.
        val dividerAdjacentPosition =
            if (orderListBean.orderGoodsBean.isWithDivider) position - 1 else -1
        val dividerItemOffsets = mutableSetOf<Int>()
        val attrMarginOffsets = mutableSetOf<Int>()
        if (dividerAdjacentPosition > -1) {
            orderBean.orderInfoBean!!.list.getOrNull(dividerAdjacentPosition)?.let {
                if (!it.isWithDivider) {
                    dividerItemOffsets += dividerAdjacentPosition
                    it.isWithDivider = true
                }
            }
        }
        // If this line was a modification, the ordered line it came from is found by unique id. An
        // abnormal operation of type 1 is saved for that line, and its own modifyOriginOrderedId
        // is cleared.
        orderListBean.orderGoodsBean.modifyOriginOrderedId
            ?.let { origin ->
                val originIndex =
                    orderBean.orderListBeanList.indexOfFirst { it.orderGoodsBean.goodsUniqueIdInMainOrder() == origin }
                if (originIndex > -1) {
                    val originItem = orderBean.orderListBeanList[originIndex]
                    AbnormalOperateHelper.saveOperator(
                        1,
                        orderBean.orderInfoBean,
                        originItem.orderGoodsBean
                    )
                    originItem.orderGoodsBean.modifyOriginOrderedId = null
                }
            }
        onUpdate.invoke(
            OrderUpdateType.ListData(
                position = position,
                isDelete = true,
                multiPosition = (dividerItemOffsets + attrMarginOffsets).takeUnless {
                    it.isEmpty()
                }?.toTypedArray()
            )
        )
        // The next selection is computed on the list after removal, starting from the removed
        // position.
        val nextSelectedIndex =
            OrderGoodsSortHelper.computeNextSelectedIndex(orderBean.orderListBeanList, position)
        if (nextSelectedIndex >= 0) {
            cartSelectedContext.toggleItemSelection(nextSelectedIndex, CartSelectedType.ITEM)
        } else {
            cartSelectedContext.clearSelectedCartItems()
        }
    }

    /**
     * 删除所有未下单的商品
     */
    override fun deleteAllUnOrderedGoodsItem() {
        // Strips every goods line not yet ordered from both lists and returns its stock unless it
        // is a refund; ordered lines have their pending modifications reverted. Single-order
        // extras are then removed from orderInfoBean.list, the view recalculates, and the
        // selection is cleared when its first position no longer exists.
        getOrderBean().apply {
            // 空判断
            if (orderInfoBean == null) {
                onError(CustomException(message = "订单信息为空"))
                return
            }
            // Tracks the last kept, ordered line, so a divider on a removed line moves to the
            // nearest earlier ordered line. With no such line, the divider is dropped.
            var prevOrderListBean: OrderListBean? = null
            // 删除所有未下单的点单详情
            val orderListBeanIterator = orderListBeanList.iterator()
            while (orderListBeanIterator.hasNext()) {
                val orderListBean = orderListBeanIterator.next()
                if (!orderListBean.orderGoodsBean.isOrdered()) {
                    orderListBeanIterator.remove()
                    orderInfoBean!!.list.remove(orderListBean.orderGoodsBean)
                    // 退菜的菜品不需要删除
                    if (!orderListBean.isRefund()) {
                        ProductPresenterImpl.getInstance().deleteOrder(
                            orderListBean.orderProductBean,
                            orderListBean.num
                        )
                    }
                    // 转移分割线
                    if (orderListBean.orderGoodsBean.isWithDivider()) {
                        prevOrderListBean?.orderGoodsBean?.isWithDivider = true
                    }
                } else {
                    orderListBean.orderGoodsBean.revertOrderedModify(orderInfoBean)
                    prevOrderListBean = orderListBean
                }
            }
            // 额外信息
            orderInfoBean!!.list.removeIf {
                it is EntityInfoBean && it.isOrderSingleExtra
            }
            onUpdate(OrderUpdateType.ListData(reCalculate = true))
            // 选择信息的第一个position对应的点单不存在时，清除选择信息
            val targetPosition = (cartSelectedContext.cartSelectedInfo)
                .positions.firstOrNull()
            // Example: a selection at position 4 is cleared after the list shrinks to 3 lines,
            // while a selection at 1 stays.
            if (targetPosition != null) {
                val isTargetExist = targetPosition >= 0 && targetPosition < orderListBeanList.size
                if (!isTargetExist) {
                    cartSelectedContext.clearSelectedCartItems()
                }
            }
        }
    }

    /**
     * 增加选中的特殊标签数量
     * @param orderListBean [OrderListBean]
     * @param num 特殊标签数量[Int]
     */
    override fun addSpecialTag(orderListBean: OrderListBean, num: Int, callback: (Boolean)-> Unit) {
        // Adds num to the selected attribute of a line, or to its selected sub-attribute when
        // there is one. Modifier attributes go through incrementAttr, which may refuse and end
        // with callback(false); others just add to num. The line price is recalculated, a toast
        // warns when the line has a food discount, and callback(true) follows the update.
        val position = getOrderBean().orderListBeanList.indexOf(orderListBean)
        if (orderListBean.orderProductBean?: kotlin.run { callback(false); return } == null) return
        // 选中的加料，或者选中的加料的子加料
        val selectedAttrEntity = orderListBean.selectedAttrEntity().run {
            orderListBean.selectedSubAttrEntity(this) ?: this
        }
        // 增加数量
        if (selectedAttrEntity.isModifier()) {
            if (!with(OrderListBeanExt.Modifier) { orderListBean.incrementAttr(selectedAttrEntity, num) }) {
                callback(false)
                return
            }
        } else {
            selectedAttrEntity.num += num
        }
        // 更新总价
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        // 有折扣的菜品修改后需要吐司
        if (orderListBean.hasFoodDiscount()) {
            postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
        }
        // 回调
        onUpdate(OrderUpdateType.ListData(position = position, reCalculate = true))
        callback(true)
    }

    /**
     * 减少选中的特殊标签数量
     * @param orderListBean [OrderListBean]
     * @param num 特殊标签数量[Int]
     */
    override fun subtractSpecialTag(
        orderListBean: OrderListBean,
        num: Int,
        callback: (Boolean) -> Unit
    ) {
        //检查是否有必要的对象
        val position = getOrderBean().orderListBeanList.indexOf(orderListBean)
        // Removes num from the selected attribute, or from its selected sub-attribute when there
        // is one. callback(false) is sent when the line has no product, no attribute list or
        // nothing selected.
        if (orderListBean.orderProductBean == null) {
            callback(false)
            return
        }
        var selectedAttrEntityList: MutableList<AttrEntity> =
            orderListBean.orderGoodsBean?.attrEntityList ?: kotlin.run { callback(false); return }
        //找到要删除的选中项，
        val parentSelectedIndex = selectedAttrEntityList.indexOfFirst { it.selected }
            .takeIf { it >= 0 }
            ?: kotlin.run { callback(false); return }
        val parentAttrEntity = selectedAttrEntityList[parentSelectedIndex]
        var attrEntity = parentAttrEntity
        var selectedIndex = parentSelectedIndex
        //判断加料下面是否有选中的子加料
        val selectedAttrEntityListSelectedSubIndex = parentAttrEntity.attrEntityList?.indexOfFirst {
            it.selected
        }?.takeIf { it >= 0 }
        // From here on, selectedAttrEntityList and selectedIndex point into the sub-attribute list
        // when a sub-attribute is selected, so removal and the next-selection search work on that
        // inner list.
        if (selectedAttrEntityListSelectedSubIndex != null) {
            //加料下面有选中的子加料，就直接使用该选中的子加料，用作删除计算
            selectedAttrEntityList = parentAttrEntity.attrEntityList!!
            attrEntity = selectedAttrEntityList[selectedAttrEntityListSelectedSubIndex]
            selectedIndex = selectedAttrEntityListSelectedSubIndex
        }
        //删除和选中位置修改
        attrEntity.num = (attrEntity.num - num).coerceAtLeast(0L)
        // The count is clamped at 0, so taking 3 from 2 leaves 0 and removes the attribute:
        // modifiers through deleteAttr, others by index.
        if (attrEntity.num <= 0) {
            // 先删除
            when {
                attrEntity.isModifier() -> with(OrderListBeanExt.Modifier) { orderListBean.deleteAttr(attrEntity) }
                else -> selectedAttrEntityList.removeAt(selectedIndex)
            }
            // 查找下一个选中项
            val nextSelectedIndex = OrderGoodsSortHelper.computeNextSelectedIndex(selectedAttrEntityList, selectedIndex)
            // 再选中
            when {
                // Selection after a removal falls back in this order: the next entry in the same
                // list, then the parent attribute when a sub-attribute was removed, then the goods
                // line itself.
                nextSelectedIndex >= 0 -> {
                    if (selectedAttrEntityListSelectedSubIndex != null/*子加料被选中*/) {
                        // 选中父加料下的下一个子加料
                        cartSelectedContext.toggleItemSelection(position, CartSelectedType.ATTR, parentAttrEntity, selectedAttrEntityList[nextSelectedIndex])
                    } else {
                        // 选中下一个加料
                        cartSelectedContext.toggleItemSelection(position, CartSelectedType.ATTR, selectedAttrEntityList[nextSelectedIndex])
                    }
                }
                // 子加料没有下一个选中项
                selectedAttrEntityListSelectedSubIndex != null -> {
                    //选中加料
                    cartSelectedContext.toggleItemSelection(position, CartSelectedType.ATTR, parentAttrEntity)
                }
                // 不能选中加料，选中基础项
                else -> {
                    //选中商品
                    cartSelectedContext.toggleItemSelection(position, CartSelectedType.ITEM)
                }
            }
        }
        // 更新总价
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        // 有折扣的菜品修改后需要吐司
        if (orderListBean.hasFoodDiscount()) {
            postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
        }
        // 回调
        onUpdate(OrderUpdateType.ListData(position = position, reCalculate = true))
        callback(true)
    }

    /**
     * Recalculates the line price after a modifier change made elsewhere, warns when the line has
     * a food discount, and refreshes the whole list with recalculation.
     */
    override fun updateOrderModify(orderListBean: OrderListBean, attrEntity: AttrEntity, addOrUpdate: Int) {
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        // 有折扣的菜品修改后需要吐司
        if (orderListBean.hasFoodDiscount()) {
            postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
        }
        onUpdate(OrderUpdateType.AllData(true))
    }

    override fun refundGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        reason: String,
        isModify: Boolean,
        onSuccess: (OrderInfoBean.OrderGoodsBean) -> Unit
    ) {
        // Refunds num units of a line. A full refund flags the line itself; a partial one shrinks
        // the line and inserts a separate refund line of num units. In modify mode the change is
        // only recorded and nothing is saved. Otherwise an abnormal operation is logged and the
        // order is saved, with rollback on failure.
        val state = getOrderBean()
        var refundOrderListBean = orderListBean
        val isRefundAll = orderListBean.num == num// 退菜数量等于商品总数
        val isRefundAllInModify = orderListBean.orderGoodsBean.numAfterModified() == num// 退菜数量等于修改后的商品总数
        var refundedItemId: OrderInfoBean.OrderGoodsBean = orderListBean.orderGoodsBean
        //去除已选择的属性和做法
        orderListBean.typeList.forEach { bean ->
            bean.selected = false
            bean.attrEntityList?.forEach {
                it.selected = false
            }
        }
        // Example: refunding 5 from a line of 5 is a full refund, and so is refunding 3 in modify
        // mode when numAfterModified() is 3. Refunding 2 of 5 takes the partial path.
        if (isRefundAll || (isModify && isRefundAllInModify)) {
            if (isModify) {
                // Modify mode only records the source id in the ext; the line keeps its dishType
                // and count.
                orderListBean.orderGoodsBean.modifyExt(block = RefundGoodsItemOriginIdSetter(orderListBean))
            } else {
                // A full refund outside modify mode changes the line in place, so
                // refundOrderListBean stays the same object and no new line is inserted.
                orderListBean.orderGoodsBean.dishType = 1
                orderListBean.orderGoodsBean.quitDishReason = reason//退菜原因
                orderListBean.setMealVoidOperator()
            }
        } else {
            if (isModify) {
                // Partial refund in modify mode: RefundGoodsItemNumAdder applies num to the line's
                // ext, and the line's count is not changed.
                orderListBean.orderGoodsBean.modifyExt(block = RefundGoodsItemNumAdder(num))
            } else {
                orderListBean.num -= num//退掉就可以了
                // 数量等于修改后的商品总数，把修改取消
                if (isRefundAllInModify) {
                    // When the refunded amount equals the modified total, the pending modification
                    // is reset through RefundGoodsOriginReset.
                    orderListBean.orderGoodsBean.modifyExt(block = RefundGoodsOriginReset(false, orderListBean.orderGoodsBean))
                }
            }
            // The refund copy carries num units. In modify mode it also gets saveStatus -1 and a
            // link to the source. In both modes dishType is set to 1, with the reason.
            val refundOrder = OrderGoodsHelper.copyRefundOrderListBean(orderListBean, num)
            refundOrderListBean = refundOrder
            if (isModify) {
                refundOrder.orderGoodsBean.saveStatus = -1
                refundOrder.orderGoodsBean.modifyExt(block = RefundGoodsItemOriginIdOnlySetter(orderListBean))
            }
            refundOrder.orderGoodsBean.dishType = 1
            refundOrder.orderGoodsBean.quitDishReason = reason//退菜原因
            val refundOrderItemId = refundOrder.orderGoodsBean
            if (refundOrderItemId != null) {//扩展字段带上退菜人的信息
                val accountInfo: AccountInfo = CacheModel.getAccountInfo()
                val extInfo =
                    if (TextUtils.isEmpty(refundOrderItemId.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(
                        refundOrderItemId.extInfo, OrderItemEntity.ItemExtInfo::class.java
                    )
                // mealVoidOpId records the source line's oPId, not the copy's, which ties the
                // refund line back to the goods it came from.
                val itemId = orderListBean.orderGoodsBean.oPId
                extInfo.mealVoidOpId = itemId
                extInfo.mealVoidOperatorName = accountInfo.username
                extInfo.mealVoidOperatorTime = CommonUtil.createTime()
                refundOrderItemId.extInfo = GsonUtil.jsonToString(extInfo)
            }
            GoodsCalculator.calGoodsPrice(refundOrderListBean.orderGoodsBean)
            GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
            val clickPosition = cartSelectedContext.cartSelectedInfo.positions.maxOrNull()
                ?: -1
            // The refund line is placed next to the highest selected position, or from -1 with
            // none, and the index is clamped to the display list's bounds.
            val position = OrderGoodsSortHelper.insertGoods(
                state.orderInfoBean!!.list,
                refundOrderListBean.orderGoodsBean,
                clickPosition
            ).coerceIn(0, state.orderListBeanList.size)
            state.orderListBeanList.add(position, refundOrderListBean)
            refundedItemId = refundOrderListBean.orderGoodsBean
        }
        // The order total is recomputed before either branch, so both the modify-mode callback and
        // the save see updated prices.
        OrderCalculator.updateOrderPrice(state.orderInfoBean)
        // Modify mode launches the update and onSuccess on GlobalScope, so they run asynchronously
        // on its default dispatcher and are not tied to any lifecycle.
        if (isModify) {
            GlobalScope.launch(block = {
                onUpdate(OrderUpdateType.ListData(reCalculate = true))
                onSuccess(refundedItemId)// 修改模式下不在此处调用AbnormalOperate
            })
        } else {
            // The operation log is written before the save. A failed save puts the refunded
            // quantity back; a saved one is merged and reports the refunded item to onSuccess.
            AbnormalOperateHelper.saveOperator(1, state.orderInfoBean, refundOrderListBean.orderGoodsBean)
            onProgress(OrderActionState.DOING)
            OrderSettingHelper.saveOrder(state, RefundGoodsItemErrorHandler(isRefundAll, orderListBean, num, state, this)) {
                // The success handler receives the refunded goods through a Ref holding
                // refundedItemId, which is the refund line after a partial refund and the line
                // itself after a full one.
                RefundGoodsItemSuccessHandler(state, this, Ref.ObjectRef<OrderInfoBean.OrderGoodsBean>().also { ref -> ref.element = refundedItemId }, onSuccess)(it)
            }
        }

    }

    /**
     * 修改sku、商品属性、附加属性、数量、价格等信息
     */
    override fun updateSkuAndAttr(orderListBean: OrderListBean, skuEntity: SkuEntity, attrEntityList: List<AttrEntity>?, discount: String, num: Int, isTogo: Int) {
        // Finds the line's position by unique id, then applies a new sku, attributes, discount,
        // quantity and to-go flag to the passed line. It recalculates the price and refreshes that
        // position; an unknown line is reported as not found.
        val state = getOrderBean()
        val position = state.orderListBeanList.indexOfFirst {
            it.orderGoodsBean.goodsUniqueIdInMainOrder() == orderListBean.orderGoodsBean
                .goodsUniqueIdInMainOrder()
        }
        if (position < 0) {
            onError(CustomException(message = "商品不存在"))
            return
        }
        orderListBean.setSku(skuEntity, num, orderListBean.orderGoodsBean.goodsWeight)
        ProductPresenterImpl.getInstance().deleteOrder(
            orderListBean.orderProductBean,
            num
        )
        if (attrEntityList != null && !attrEntityList.isNullOrEmpty()) {
            // In the new modifier mode, only special requirements and attributes listed under one
            // of the line's modTags are kept, and a modTag with a null attrList keeps every
            // attribute. A null or empty attrEntityList gives an empty list in either mode.
            orderListBean.typeList = if (!OrderListBeanExt.Modifier.enableNewMode()) {
                attrEntityList
            } else {
                // 保留特殊要求，以及属于某个做法标签的属性
                attrEntityList.filter { attr ->
                    attr.isSpecialRequirement() || orderListBean.modTags.any { modify ->
                        modify.attrList?.any {
                            it.attrId == attr.attrId
                        } ?: true
                    }
                }
            }
        } else {
            orderListBean.typeList = arrayListOf()
        }
        // A line whose modifiers no longer fully match gets shouldForceShowModifier. Unordered
        // lines also have hasShownModifierForThisLine reset, and flagModShown is zeroed for every
        // line.
        if (
            OrderListBeanExt.Modifier.enableNewMode() &&
            with(OrderListBeanExt.Modifier) { orderListBean.checkHasFullMatched() }.not()
        ) {
            orderListBean.shouldForceShowModifier = true
        }
        if (!orderListBean.isOrdered()) orderListBean.hasShownModifierForThisLine = false
        orderListBean.flagModShown = 0
        // An empty discount string leaves the current discount price as it was.
        if (!TextUtils.isEmpty(discount)) {
            orderListBean.setDiscountPrice(discount)
        }
        val att = orderListBean.orderGoodsBean.attrEntityList
        OrderGoodsSortHelper.initAttrSortIndexIfNeeded(att)
        orderListBean.setTogo(isTogo)
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        onUpdate(OrderUpdateType.ListData(position = position, reCalculate = true))
    }

    /**
     * 即时编辑商品价格
     */
    override fun editGoodsPrice(orderListBean: OrderListBean, price: String, onSuccess: () -> Unit) {
        // Sets a manual price and recalculates. It logs the change as an abnormal operation with
        // the unit price before and after, then calls onSuccess before the view update.
        val state = getOrderBean()
        val index = state.orderListBeanList.indexOf(orderListBean)
        orderListBean.setModifyPrice(price)
        // Unit price is sumPrice divided by quantity as a Double. For example, sumPrice 12.00 over
        // quantity 3 gives 4.0 before the recalculation, and the same division after it gives the
        // new price.
        val oldPrice = orderListBean.orderGoodsBean.sumPrice.toDouble() / orderListBean.orderGoodsBean.quantity//修改前的原价
        GoodsCalculator.calGoodsPrice(orderListBean.orderGoodsBean)
        val newPrice = orderListBean.orderGoodsBean.sumPrice.toDouble() / orderListBean.orderGoodsBean.quantity//计算后的原价

        //编辑商品价格,直接生成操作日志
        AbnormalOperateHelper.saveAbnormalOperateTYPE_OPERATOR_INFO_EDIT_GOODS_PRICE(orderListBean, state.orderInfoBean, oldPrice.toString(), newPrice.toString())
        onSuccess()
        onUpdate(OrderUpdateType.ListData(position = index, reCalculate = true))
    }

    /**
     * 更新称重商品重量
     */
    override fun updateGoodsWeight(listBean: OrderListBean, weight: String, amount: String, weightNo: String?) {
        // Writes the measured weight and amount to a line and recalculates its price. A non-null
        // weightNo is stored in extInfo, keeping the other ext fields; null leaves extInfo
        // untouched.
        val state = getOrderBean()
        val index = state.orderListBeanList.indexOf(listBean)
        listBean.updateGoodsWeight(weight, amount)
        weightNo?.let {
            val extInfo =
                if (TextUtils.isEmpty(listBean.orderGoodsBean.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson(
                    listBean.orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java
                )
            extInfo.weightNo = it
            listBean.orderGoodsBean.extInfo = GsonUtil.jsonToString(extInfo)
        }
        GoodsCalculator.calGoodsPrice(listBean.orderGoodsBean)
        onUpdate(OrderUpdateType.ListData(position = index, reCalculate = true))
    }

    //修改商品折扣
    override fun updateGoodsDiscount(editInfos: List<FoodDiscountEditInfo>, onSuccess: () -> Unit) {
        // Applies per-line discounts in a flow that runs on Dispatchers.IO and is launched in
        // scope. A line is split one unit at a time when only some of its units get the discount.
        // If no edited line is ordered, only the view refreshes; otherwise abnormal data is
        // uploaded and the order is saved. onSuccess runs on emit, DONE on completion, and errors
        // reach onError as CustomException.
        onProgress(OrderActionState.DOING)
        flow {
            delay(200)
            val orderBean = getOrderBean()
            val hasOrdered = editInfos.any { it.orderListBean.isOrdered }
            // refreshGoodsDiscount runs in the view model's scope, and join() suspends this flow
            // until it finishes, so the edits below see the refreshed discounts.
            model.viewModelScope.launch {
                getOrderBean().refreshGoodsDiscount()
            }.join()
            //记录之前的值，用于设置原价bean的值的判断
            var originDataJson: String? = null
            // The JSON snapshot is taken only when some edited line is already ordered. Only that
            // path saves, and it passes the snapshot to resetOriginData.
            if (hasOrdered) {
                originDataJson = GsonUtil.jsonToString(orderBean.orderInfoBean)
            }
            // Built once from the granted user; resetGrantedInfo is called with it before each
            // saveOperator call below.
            val grantedBean = ShopUserEntity().also {
                it.accountId = CacheModel.userIdGranted
                it.userName = CacheModel.userNameGranted
            }
            editInfos.forEach { editInfo ->
                val index = orderBean.orderListBeanList.indexOf(editInfo.orderListBean)
                if (index >= 0) {
                    // Unparsable or null percentages count as 0.
                    val beanDiscount = editInfo.percentage?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    val orderItemBeanDiscount =
                        editInfo.orderListBean.orderGoodsBean.foodDiscountPercent.toBigDecimalOrNull()
                            ?: BigDecimal.ZERO
                    // isEqual is true only when both the new and the current discount are 0. Equal
                    // non-zero discounts still go through the split path.
                    val isEqual =
                        (beanDiscount.compareTo(BigDecimal.ZERO) == 0 && beanDiscount.compareTo(
                            orderItemBeanDiscount
                        ) == 0) // 如果都为 0，则返回 true
                    val oldCount = editInfo.orderListBean.num//原数量
                    //当前的新份数
                    val currentCount =
                        editInfo.count.coerceAtMost(maximumValue = oldCount)
                    var tempCount = currentCount//临时存储修改的次数
                    //目标份数小于当前份数时，拆分数据；
                    //最后一份的折扣变化不用拆
                    tempCount = tempCount.coerceAtMost(oldCount - 1)//最后一份直接
                    if (!isEqual) {
                        while (tempCount > 0) {
                            tempCount--
                            //要设置的折扣
                            val currentDiscount = editInfo.percentage
                            // splitToNew(1) makes a one-unit line from the original. The new line
                            // is priced, placed with insertGoods near the original's index, and
                            // added to the display list at the clamped result.
                            val orderListBeanNew = with(OrderListBeanExt) { editInfo.orderListBean.splitToNew(1) }
                            //添加折扣
                            orderListBeanNew.setFoodDiscountPercent(
                                currentDiscount,
                                editInfo.reason,
                                if (editInfo.printFlag == true) "1" else "0"
                            )
                            GoodsCalculator.calGoodsPrice(orderListBeanNew.orderGoodsBean)
                            val listGoodsSort = orderBean.orderInfoBean!!.list
                            //执行修改折扣的商品排序规则
                            var currentIndex =
                                OrderGoodsSortHelper.insertGoods(
                                    listGoodsSort,
                                    orderListBeanNew.orderGoodsBean,
                                    index
                                )
                            currentIndex = currentIndex.coerceIn(0, orderBean.orderListBeanList.size)
                            orderBean.orderListBeanList.add(currentIndex, orderListBeanNew)
                            CacheModel.resetGrantedInfo(grantedBean)
                            //2-2者保存修改折扣的操作
                            AbnormalOperateHelper.saveOperator(
                                2,
                                orderBean.orderInfoBean,
                                orderListBeanNew.orderGoodsBean,
                                false
                            )
                        }
                    }
                    // Runs instead of splitting when both discounts are 0, and after splitting
                    // when every unit was requested; the original line then takes the discount
                    // directly.
                    if (isEqual || currentCount == oldCount) {//折扣为0也不用拆了，直接更新
                        editInfo.orderListBean.setFoodDiscountPercent(
                            editInfo.percentage,
                            editInfo.reason,
                            if (editInfo.printFlag == true) "1" else "0"
                        )
                        CacheModel.resetGrantedInfo(grantedBean)
                        //2-2者保存修改折扣的操作
                        AbnormalOperateHelper.saveOperator(
                            2,
                            orderBean.orderInfoBean,
                            editInfo.orderListBean.orderGoodsBean,
                            false
                        )
                    }
                    GoodsCalculator.calGoodsPrice(editInfo.orderListBean.orderGoodsBean)
                }
            }
            // The order total is recomputed once, after all edits.
            OrderCalculator.updateOrderPrice(orderBean)
            // Without ordered lines nothing is saved: the view recalculates and the flow emits, so
            // onSuccess and DONE follow.
            if (!hasOrdered) {
                onUpdate(
                    OrderUpdateType.ListData(
                        reCalculate = true
                    )
                )
                emit(0)
                return@flow
            }
            //保存数据
            AbnormalOperateHelper.sendData2LocalServer(
                orderId = orderBean.orderId
            )
            // The save reports through callbacks, so this deferred suspends the flow until one of
            // them completes it.
            val completableDeferred = CompletableDeferred<Throwable?>()
            OrderSettingHelper.saveOrder(
                orderBean,
                onError = { throwable ->
                        //订单数据接口方已传菜错误
                        if (throwable is CustomException && throwable.code == AbnormalOperateHelper.DATA_IS_BILL_OUT) {
                            AbnormalOperateHelper.simpleAlertDialog(AbnormalOperateHelper.MsgType.MSG_GOODS_HAS_SEND)
                            // The already-sent case only shows a dialog and completes with null,
                            // so the flow still reports success.
                            completableDeferred.complete(null)
                        } else {
                            completableDeferred.complete(throwable)
                        }
                },
                onSuccess = {
                        //保存成功后才重置原价数据的操作
                        AbnormalOperateHelper.resetOriginData(
                            orderBean,
                            originDataJson
                        )
                    completableDeferred.complete(null)
                }
            )
            // A non-null throwable is rethrown here, so catch turns it into onError. Null lets the
            // flow emit, and onSuccess runs.
            completableDeferred.await()?.let {
                throw it
            }
            emit(0)
        }
            .flowOn(Dispatchers.IO)
            .onEach {
                // onEach runs once for the single emitted value, so onSuccess is called once per
                // successful run.
                onSuccess()
            }
            .onCompletion {
                // onCompletion runs on normal completion, on error and on cancellation, so DONE
                // follows DOING in each case.
                onProgress(OrderActionState.DONE)
            }
            .catch {
                // Errors that are not CustomException are wrapped, keeping the original message
                // and cause.
                onError(if (it is CustomException) it else CustomException(message = it.message, cause = it))
            }
            .launchIn(scope)
    }

    /**
     * Stores a new guest count on the order and on its first table. The same number returns early
     * with no update.
     */
    override fun updateCustomerNumber(number: Int) {
        val orderBean = getOrderBean()
        if (number == orderBean.orderInfoBean.customerNumber) return
        orderBean.orderInfoBean.customerNumber = number
        orderBean.orderInfoBean.tableEntityList?.getOrNull(0)?.apply {
            tableCustomerNumber = number
        }
        onUpdate(OrderUpdateType.NoListData(true))
    }

    //更新服务员

    override fun updateWaiter(shopUserEntity: ShopUserEntity?) {
        // Sets the waiter from the given user, or from the logged-in account when the user is
        // null. userId and username are updated, and the head image and name are sent to the view.
        val orderBean = getOrderBean()
        val (headImg, waiterUsername) = shopUserEntity?.let {
            orderBean.orderInfoBean.userId = it.accountId
            it.headImg to it.userName
        } ?: run {
            CacheModel.getAccountInfo().let {
                orderBean.orderInfoBean.userId = it.userId
                it.headImg to it.username
            }
        }
        orderBean.orderInfoBean.username = waiterUsername
        onUpdate(OrderUpdateType.WaiterData(headImg to waiterUsername))
    }

    override fun updateDiscount(
        type: Int,
        discountAmount: String,
        percentage: String,
        save: Boolean,
        onSuccess: () -> Unit
    ) {
        // Applies a whole-order discount and logs it as an abnormal operation. With save false,
        // only the local fields change and the view refreshes. With save true, the order price is
        // recomputed and the order saved; a failed save restores the previous method, price and
        // percentage.
        val orderBean = getOrderBean()
        val historyDiscountMethod = orderBean.orderInfoBean.discountMethod
        val historyDiscountPrice = orderBean.orderInfoBean.discountPrice
        val historyDiscountPercentage = orderBean.orderInfoBean.discountPercentage
        orderBean.orderInfoBean.discountMethod = type.toShort()
        orderBean.orderInfoBean.discountPrice = discountAmount
        orderBean.orderInfoBean.discountPercentage = percentage

        //添加异常操作界面的无效操作-26类型(整单修改折扣-手工)
        orderBean.orderInfoBean?.let { bean ->
            val abnormalOperationEntity = AbnormalOperationEntity().apply {
                this.type = 26
                this.orderSource = 2
                // orderSource is 2, unless the order's originType is 1, which gives 1.
                if (orderBean.originType == 1) {
                    this.orderSource = 1
                }
                this.orderId = AbnormalOperateHelper.getOrderId(bean)
                this.priceUpdated = bean.discountPrice
                // Only discount type 2 records the percentage; any other type logs "-1".
                this.discountPercent = if (type == 2) bean.discountPercentage else "-1"
            }
            AbnormalOperateHelper.saveAbnormalOperate(
                abnormalOperationEntity, save
            )
        }

        if (!save) {//不保存时只修改本地数据
            onUpdate(OrderUpdateType.NoListData(true))
            onSuccess()
            return
        }
        OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)
        OrderSettingHelper.saveOrder(
            orderBean,
            onError = { throwable ->
                    //保存失败的回滚至原值
                    orderBean.orderInfoBean.discountMethod = historyDiscountMethod
                    orderBean.orderInfoBean.discountPrice = historyDiscountPrice
                    orderBean.orderInfoBean.discountPercentage = historyDiscountPercentage
                    //code已结账错误
                    if (throwable is CustomException && throwable.code == AbnormalOperateHelper.DATA_IS_BILL_OUT) {//已结账，单据失效，刷新原单
                        // A bill-out error hands the order to errorUpdateOrResetAll with the
                        // message instead of going to onError. The discount fields were rolled
                        // back just above in both cases.
                        AbnormalOperateHelper.errorUpdateOrResetAll(
                            this@OrderFunctionImpl,
                            orderBean,
                            throwable.message ?: ""
                        )
                    } else {
                        onError(throwable)
                    }
            },
            onSuccess = {
                onUpdate(OrderUpdateType.NoListData(true))
                onSuccess()
            }
        )
    }

    /**
     * Failure handler for updateCoupon. It restores the four coupon fields captured before the
     * change, recomputes the order price so totals match the restored coupon, then forwards the
     * error.
     */
    private class UpdateCouponFailed(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val oldCouponDeductPrice: String?,
        private val oldCouponPointShareEnable: String?,
        private val oldCouponCode: String?,
        private val oldActualCouponDeductPrice: String?
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.couponDeductPrice = oldCouponDeductPrice
            orderBean.couponPointsShareEnable = oldCouponPointShareEnable
            orderBean.couponCode = oldCouponCode
            orderBean.actualCouponDeductPrice = oldActualCouponDeductPrice
            val orderInfoBean = orderBean.orderInfoBean
            OrderCalculator.updateOrderPrice(orderInfoBean)
            impl.onError(e)
        }
    }

    /**
     * Success handler for a coupon save. It refreshes the non-list data, then calls the optional
     * onSuccess; the result value is not read.
     */
    private class UpdateCouponDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val onSuccess: (() -> Unit)?
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
            onSuccess?.invoke()
        }
    }

    /**
     * Failure handler for cancelCoupon. It restores the fields and recomputes in the same order as
     * UpdateCouponFailed.
     */
    private class CancelCouponFailed(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val oldCouponDeductPrice: String?,
        private val oldCouponPointShareEnable: String?,
        private val oldCouponCode: String?,
        private val oldActualCouponDeductPrice: String?
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.couponDeductPrice = oldCouponDeductPrice
            orderBean.couponPointsShareEnable = oldCouponPointShareEnable
            orderBean.couponCode = oldCouponCode
            orderBean.actualCouponDeductPrice = oldActualCouponDeductPrice
            val orderInfoBean = orderBean.orderInfoBean
            OrderCalculator.updateOrderPrice(orderInfoBean)
            impl.onError(e)
        }
    }

    /**
     * Success handler for cancelling a coupon, with the same behaviour as UpdateCouponDone.
     */
    private class CancelCouponDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val onSuccess: (() -> Unit)?
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
            onSuccess?.invoke()
        }
    }

    /**
     * Failure handler for setGTip. It restores the gratuity price, method, percentage and custom
     * flag, recomputes the price and forwards the error.
     */
    private class SetGTipFailed(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val oldTipGPrice: String?,
        private val oldTipGMethod: Int,
        private val oldTipGPercentage: String?,
        private val oldGCustom: Boolean
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.orderInfoBean.tipGPrice = oldTipGPrice
            orderBean.orderInfoBean.tipGMethod = oldTipGMethod
            orderBean.orderInfoBean.tipGPercentage = oldTipGPercentage
            orderBean.orderInfoBean.isTipGCustom = oldGCustom
            val orderInfoBean = orderBean.orderInfoBean
            OrderCalculator.updateOrderPrice(orderInfoBean)
            impl.onError(e)
        }
    }

    /**
     * Gratuity success handler that only refreshes the non-list data.
     */
    private class SetGTipDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
        }
    }

    /**
     * Failure handler for updateMemberInfo. It puts back the card id and mobile; it does not
     * recompute prices, since only member fields were changed.
     */
    private class UpdateMemberFailed(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val oldMemberCardId: String?,
        private val oldMemberMobile: String?
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.memberCardId = oldMemberCardId
            orderBean.memberMobile = oldMemberMobile
            impl.onError(e)
        }
    }

    /**
     * Member success handler: refreshes the non-list data, then calls the optional onSuccess.
     */
    private class UpdateMemberDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val onSuccess: (() -> Unit)?
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
            onSuccess?.invoke()
        }
    }

    /**
     * Failure handler for setServiceFee. It writes back the service fee JSON as it was before the
     * edit, recomputes the price and forwards the error.
     */
    private class SetServiceFeeFailed(
        private val orderBean: OrderBean,
        private val oldServiceFeeList: String?,
        private val impl: OrderFunctionImpl
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.orderInfoBean.serviceFeeList = oldServiceFeeList
            val orderInfoBean = orderBean.orderInfoBean
            OrderCalculator.updateOrderPrice(orderInfoBean)
            impl.onError(e)
        }
    }

    /**
     * Service fee success handler that only refreshes the non-list data.
     */
    private class SetServiceFeeDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
        }
    }

    /**
     * Checks in this order: a positive member deduction fails with a toast; a positive discount
     * fails without one; an order that can change nothing but its coupon asks for the payment to
     * be cancelled first. Null amounts count as "0".
     */
    override fun checkCanUseCoupon(): OrderCheckResult {
        val orderBean = getOrderBean()
        val memberDeductPrice = CommonUtil.checkNull(orderBean.memberDeductPrice, "0")
        if (memberDeductPrice.toBigDecimal() > BigDecimal.ZERO) {
            postEvent(EventToast.ToastResource(
                R.string.coupon_can_not_set
            ))
            return OrderCheckResult.Failed(
                messageId = R.string.coupon_can_not_set
            )
        }
        val discountPriceStr = CommonUtil.checkNull(orderBean.discountPriceStr, "0")
        if (discountPriceStr.toBigDecimal() > BigDecimal.ZERO) {
            return OrderCheckResult.Failed(
                messageId = R.string.coupon_can_not_set
            )
        }
        if (!orderBean.orderCanChangeExceptCoupon()) {
            return OrderCheckResult.Failed(
                messageId = R.string.please_cancel_payment_first
            )
        }
        return OrderCheckResult.Success
    }

    /**
     * Applies a redeemed coupon and saves. The model's discountPrice is divided by 100 and
     * formatted to two places, so "1250" becomes "12.50". The applied deduction is that value
     * capped at the order subtotal, so a 12.50 coupon on an 8.00 subtotal deducts 8.00. The
     * previous four coupon fields are kept for UpdateCouponFailed.
     */
    override fun updateCoupon(couponRedeemModel: CouponRedeemModel, onSuccess: (() -> Unit)?) {
        val orderBean = getOrderBean()
        val couponDeductPrice = CommonUtil.checkNull(couponRedeemModel.discountPrice, "0")
        val newCouponDeductPrice =
            couponDeductPrice.toBigDecimal().divide(BigDecimal("100")).toString()
        val oldCouponDeductPrice = orderBean.couponDeductPrice
        val oldCouponCode = orderBean.couponCode
        val oldCouponPointShareEnable = orderBean.couponPointsShareEnable
        val oldActualCouponDeductPrice = orderBean.actualCouponDeductPrice
        orderBean.couponDeductPrice =
            PriceStringFormat.formatWithScale2(newCouponDeductPrice)
        // orderSubtotal must be a numeric string; BigDecimal throws NumberFormatException
        // otherwise.
        val orderSubtotal = BigDecimal(orderBean.orderSubtotal)
        val newActualCouponDeductPrice = minOf(BigDecimal(orderBean.couponDeductPrice), orderSubtotal)
        orderBean.actualCouponDeductPrice = newActualCouponDeductPrice.toString()
        orderBean.couponPointsShareEnable = couponRedeemModel.pointsShareEnable
        orderBean.couponCode = couponRedeemModel.couponCode
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        OrderSettingHelper.saveOrder(
            orderBean = orderBean,
            onError = UpdateCouponFailed(
                orderBean, this,
                oldCouponDeductPrice, oldCouponPointShareEnable, oldCouponCode,
                oldActualCouponDeductPrice
            ),
            onSuccess = UpdateCouponDone(orderBean, this, onSuccess)
        )
    }

    /**
     * Resets the coupon to "0" amounts with an empty code and flag, recomputes and saves. A failed
     * save restores the four previous values through CancelCouponFailed.
     */
    override fun cancelCoupon(onSuccess: (() -> Unit)?) {
        val orderBean = getOrderBean()
        val oldCouponDeductPrice = orderBean.couponDeductPrice
        val oldCouponCode = orderBean.couponCode
        val oldCouponPointShareEnable = orderBean.couponPointsShareEnable
        val oldActualCouponDeductPrice = orderBean.actualCouponDeductPrice
        orderBean.couponDeductPrice = "0"
        orderBean.actualCouponDeductPrice = "0"
        orderBean.couponPointsShareEnable = ""
        orderBean.couponCode = ""
        orderBean.couponCode = ""
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        OrderSettingHelper.saveOrder(
            orderBean = orderBean,
            onError = CancelCouponFailed(
                orderBean, this,
                oldCouponDeductPrice, oldCouponPointShareEnable, oldCouponCode,
                oldActualCouponDeductPrice
            ),
            onSuccess = CancelCouponSuccessHandler(orderBean, this, onSuccess)
        )
    }

    /**
     * Stores the tip locally and refreshes; nothing is saved. A null tipMethod is stored as 0.
     */
    override fun updateTip(tipBean: TipBean) {
        val orderBean = getOrderBean()
        orderBean.orderInfoBean.tipPrice = tipBean.tipPrice
        orderBean.orderInfoBean.isTipCustom = tipBean.isCustom
        orderBean.orderInfoBean.tipMethod = tipBean.tipMethod ?: 0
        orderBean.orderInfoBean.tipPercentage = tipBean.tipPercentage
        onUpdate(OrderUpdateType.NoListData(true))
    }

    /**
     * Sets the gratuity either as a fixed amount or as a percentage of the order total; the total
     * is formatted to two places and floored at zero. With isUpdateNow false, only the view
     * refreshes. Otherwise the price is recomputed and the order saved, and a failed save restores
     * the previous four gratuity values.
     */
    override fun setGTip(
        isTipGCustom: Boolean,
        gTipMethod: Int,
        amount: String,
        percentage: String,
        isUpdateNow: Boolean
    ) {
        val orderBean = getOrderBean()
        val previousTipGMethod = orderBean.orderInfoBean.tipGMethod
        orderBean.orderInfoBean.tipGMethod = gTipMethod
        val totalPriceString =
            PriceStringFormat.formatWithScale2(orderBean.orderInfoBean.totalPrice)
        var paymentAmount = BigDecimal(totalPriceString)
        if (paymentAmount < BigDecimal.ZERO) {
            paymentAmount = BigDecimal.ZERO
        }
        val tipGPrice: BigDecimal
        // Only a real percentage is kept; amount tips and "-1" store "0"
        var selectedPercent = "0"
        // Amount mode uses amount as given, which must parse as a number. Percentage "-1" gives no
        // gratuity; any other percentage gives total × percentage / 100, so a total of 80.00 at
        // "15" gives 12.
        if (gTipMethod == GTipType.AMOUNT.ordinal) {
            tipGPrice = BigDecimal(amount)
        } else {
            if (TextUtils.equals(percentage, "-1")) {
                tipGPrice = BigDecimal.ZERO
            } else {
                tipGPrice =
                    MathUtils.div(MathUtils.mul(paymentAmount, BigDecimal(percentage)), BigDecimal(100))
                selectedPercent = percentage
            }
        }
        // oldTipGMethod comes from the value read before tipGMethod was assigned above. The other
        // three hold the values from before this call.
        val oldTipGPrice = orderBean.orderInfoBean.tipGPrice
        val oldTipGMethod = previousTipGMethod
        val oldTipGPercentage = orderBean.orderInfoBean.tipGPercentage
        val oldGCustom = orderBean.orderInfoBean.isTipGCustom
        orderBean.orderInfoBean.tipGPrice = tipGPrice.toString()
        orderBean.orderInfoBean.tipGMethod = gTipMethod
        orderBean.orderInfoBean.tipGPercentage = selectedPercent
        orderBean.orderInfoBean.isTipGCustom = isTipGCustom
        // This path skips updateOrderPrice and the save; the new values stay on the bean for a
        // later save.
        if (!isUpdateNow) {
            onUpdate(OrderUpdateType.NoListData(true))
            return
        }
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        OrderSettingHelper.saveOrder(
            orderBean = orderBean,
            onError = SetGTipFailed(
                orderBean, this,
                oldTipGPrice, oldTipGMethod, oldTipGPercentage, oldGCustom
            ),
            onSuccess = SetGTipSuccessHandler(orderBean, this)
        )
    }

    /**
     * Passes the flag and code to the bean and refreshes with recalculation; nothing is saved.
     */
    override fun freeTax(isFree: Boolean, freeCode: String) {
        getOrderBean().setFreeTax(isFree, freeCode)
        onUpdate(OrderUpdateType.NoListData(true))
    }

    /**
     * Changes the note locally and refreshes with recalculation; nothing is saved.
     */
    override fun updateNote(note: String) {
        getOrderBean().orderInfoBean.note = note
        onUpdate(OrderUpdateType.NoListData(true))
    }

    /**
     * Stores the plate number in the bean's numCard. The refresh uses the default NoListData
     * arguments, unlike the note and tax updates.
     */
    override fun updatePlateNumber(plateNumber: String) {
        getOrderBean().numCard = plateNumber
        onUpdate(OrderUpdateType.NoListData())
    }

    /**
     * Re-opens the order from a table-open model. An order that is not of type 2 and has no order
     * id yet is changed only locally. Any other order is sent with switchOrder, and the response
     * decides its order id or merged data. With isCloneOrder, the model's appended meals are added
     * afterwards, and the third onSuccess argument is "" or the string the add step reports.
     */
    override fun switchOrder(
        tableOpenModel: OpenTablePop.TableOpenModel,
        isCloneOrder: Boolean,
        onSuccess: (switchOrderAndNeedRefreshTable: Boolean, curCustomerNumber: Int, orderId: String?) -> Unit
    ) {
        onProgress(OrderActionState.DOING)
        val orderBean = getOrderBean()
        // Type and guest count are read before openModel2OrderBean runs, for the table-refresh
        // decision below.
        val preOrderType = orderBean.type
        val prePeopleNum = orderBean.peopleNum
        OrderBean2OpenModelWrapper.openModel2OrderBean(tableOpenModel, orderBean)
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        // The local path always reports no table refresh and a guest count of 1, whatever the
        // model holds.
        if (orderBean.orderInfoBean.type != 2 && TextUtils.isEmpty(
                orderBean.orderInfoBean.orderId
            )
        ) {
            if (isCloneOrder) {
                val appendMeals = tableOpenModel.appendMeals
                if (appendMeals.isNullOrEmpty()) {
                    onUpdate(OrderUpdateType.NoListData(true))
                    onSuccess(false, 1, "")
                } else {
                    // The text passed on names the meals that could not be added (comma-joined).
                    addGoodsToOrder(
                        orderBean, appendMeals,
                        onSuccess = {
                            onUpdate(OrderUpdateType.AllData(true))
                            onSuccess.invoke(false, 1, it)
                        }
                    )
                }
            } else {
                onUpdate(OrderUpdateType.NoListData(true))
                onSuccess(false, 1, "")
            }
            return
        }
        val curPeopleNum = orderBean.orderInfoBean.customerNumber
        val accountInfo = CacheModel.getAccountInfo()
        // An order without a waiter takes the logged-in account as operator and user before it is
        // sent.
        if (TextUtils.isEmpty(orderBean.userId)) {
            orderBean.operator = accountInfo.username
            orderBean.userId = accountInfo.userId
        }
        orderBean.setMSN(DeviceUtils.getSN())
        orderBean.shopId = CacheModel.getAccountInfo().shopId
        SendToContentServer.switchOrder(
            orderBean.orderInfoBean,
            object : NetCallback<ResponseProtocol<OrderInfoBean>> {
                override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                    // Codes other than 1 and 10001 go to onError with the server message or a
                    // default text. 10001 clears the local order id and continues; 1 with data
                    // merges the returned order.
                    if (data.code != 1
                        && data.code != 10001
                    ) {
                        onError(
                            CustomException(
                                data.code,
                                data.msg ?: "切换订单失败"
                            )
                        )
                        return
                    }
                    if (data.code == 10001) {
                        orderBean.orderInfoBean.orderId = ""
                    } else if (data.code == 1 && data.data != null) {
                        OrderSettingHelper.mergeNewOrderBean(orderBean, data.data!!)
                    }
                    val needRefreshTable: Boolean
                    // Examples: dine-in with 4 guests switched to dine-in with 6 needs a table
                    // refresh, but dine-in 4 to dine-in 4 does not. Another type switched to
                    // dine-in needs one, and so does dine-in switched to another type. Switching
                    // between two non-dine-in types does not.
                    if (orderBean.orderInfoBean.type == OrderTypeEnum.DINE_IN.type) {
                        needRefreshTable = !(preOrderType == OrderTypeEnum.DINE_IN
                                && curPeopleNum == prePeopleNum)
                    } else {
                        needRefreshTable = preOrderType == OrderTypeEnum.DINE_IN
                    }
                    if (isCloneOrder) {
                        val appendMeals = tableOpenModel.appendMeals
                        if (appendMeals.isNullOrEmpty()) {
                            onUpdate(OrderUpdateType.NoListData(true))
                            onSuccess(needRefreshTable, curPeopleNum, "")
                        } else {
                            addGoodsToOrder(
                                orderBean,
                                appendMeals,
                                onSuccess = SwitchOrderGoodsAdded(this@OrderFunctionImpl, onSuccess, needRefreshTable, curPeopleNum)
                            )
                        }
                    } else {
                        onUpdate(OrderUpdateType.NoListData(true))
                        onSuccess(needRefreshTable, curPeopleNum, "")
                    }
                }

                override fun onFail(e: Throwable) {
                    onError(e)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Callback for the meals appended after a server switch. It refreshes all data, then reports
     * the table-refresh flag, the guest count and the add step's string.
     */
    private class SwitchOrderGoodsAdded(
        private val impl: OrderFunctionImpl,
        private val onSuccess: (switchOrderAndNeedRefreshTable: Boolean, curCustomerNumber: Int, orderId: String?) -> Unit,
        private val needRefreshTable: Boolean,
        private val curPeopleNum: Int
    ) : (String?) -> Unit {
        override fun invoke(it: String?) {
            impl.onUpdate(OrderUpdateType.AllData(true))
            onSuccess.invoke(needRefreshTable, curPeopleNum, it)
        }
    }

    /**
     * The cast in invoke checks only that status is a List; an element of another type fails only
     * when it is later used as an OrderListBean.
     */
    private class OneMoreOrderCallback(
        private val orderBean: OrderBean,
        private val onSuccess: (orderId: String?) -> Unit
    ) : (Any?, Any?) -> Unit {
        /**
         * The goods oneMoreOrder accepted (status) join the order; the refused names (response)
         * are not passed on. The orderId is read from the bean when the add completes.
         */
        @Suppress("UNCHECKED_CAST")
        override fun invoke(status: Any?, response: Any?) {
            orderBean.orderListBeanList.addAll(status as List<OrderListBean>)
            onSuccess.invoke(orderBean.orderInfoBean.orderId)
        }
    }

    /**
     * Runs oneMoreOrder for the given meals, wrapping onSuccess in AddGoodsToOrderSuccess with the
     * bean. onError defaults to null, so a caller that omits it gets no error callback from this
     * step.
     */
    private fun addGoodsToOrder(
        orderBean: OrderBean,
        goodsList: List<OrderInfoBean.OrderGoodsBean>,
        onError: ((Throwable?) -> Unit)? = null,
        onSuccess: (orderId: String?) -> Unit
    ) {
        OrderSettingHelper.oneMoreOrder(
            meals = goodsList,
            onError = onError,
            onSuccess = AddGoodsToOrderSuccess(orderBean, onSuccess)
        )
    }

    /**
     * Sets the member card and mobile and saves; a failed save restores both through
     * UpdateMemberFailed. The order price is not recomputed here.
     */
    override fun updateMemberInfo(id: String, mobile: String, onSuccess: (() -> Unit)?) {
        val orderBean = getOrderBean()
        val oldMemberCardId = orderBean.memberCardId
        val oldMemberMobile = orderBean.memberMobile
        orderBean.memberCardId = id
        orderBean.memberMobile = mobile
        OrderSettingHelper.saveOrder(
            orderBean = orderBean,
            onError = UpdateMemberFailed(orderBean, this, oldMemberCardId, oldMemberMobile),
            onSuccess = UpdateMemberDone(orderBean, this, onSuccess)
        )
    }

    /**
     * Delegates to the bean; no update or save follows.
     */
    override fun updateDeliveryPerson(status: OrderDeliveryStatus?, personId: String?) {
        getOrderBean().updateDeliveryStatus(status, personId)
    }

    /**
     * Toggles the line's to-go flag in extInfo: 1 becomes 0, and any other value becomes 1. A line
     * not in the list is reported as not found.
     */
    override fun updateGoodItemToGo(orderListBean: OrderListBean) {
        val orderBean = getOrderBean()
        val goodIndex = orderBean.orderListBeanList.indexOf(orderListBean)
        if (goodIndex < 0) {
            onError(CustomException(message = "商品不存在"))
            return
        }
        val itemExtInfo = if (TextUtils.isEmpty(orderListBean.orderGoodsBean.extInfo)) OrderItemEntity.ItemExtInfo() else GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(
            orderListBean.orderGoodsBean.extInfo,
            OrderItemEntity.ItemExtInfo::class.java
        )
        itemExtInfo.isTogo = if (orderListBean.isTogo() == 1) 0 else 1
        orderListBean.orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
        onUpdate(
            OrderUpdateType.ListData(
                position = goodIndex,
                reCalculate = true
            )
        )
    }

    /**
     * Edits one service fee inside the order's JSON fee list and saves. The fee is matched by id;
     * with no match the list is written back unchanged and still saved. A failed save writes the
     * original JSON back.
     */
    override fun setServiceFee(
        serviceFeeId: Long,
        type: Int,
        amount: String,
        percentage: String
    ) {
        val orderBean = getOrderBean()
        val oldServiceFeeList = orderBean.orderInfoBean.serviceFeeList
        val serviceFees = GsonUtil.fromJsonList<ServiceFeeItem>(oldServiceFeeList, ServiceFeeItem::class.java)
        val serviceFee = serviceFees.firstOrNull { it.serviceFeeId == serviceFeeId }
        // Amount is stored times 100, ratio times 1000
        serviceFee?.let { it.feeType = if (type == 0) 2 else 1 }
        // Example: amount "2.50" becomes 250 and percentage "12.5" becomes 12500. toInt drops any
        // remaining fraction, so "2.505" becomes 250. Both values are written whatever the type;
        // the type only selects feeType.
        serviceFee?.let { it.feeAmount = amount.toBigDecimal().multiply(BigDecimal("100")).toInt() }
        serviceFee?.let { it.feeRatio = percentage.toBigDecimal().multiply(BigDecimal("1000")).toInt() }
        orderBean.orderInfoBean.serviceFeeList = GsonUtil.jsonToString(serviceFees)
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        OrderSettingHelper.saveOrder(
            orderBean = orderBean,
            onError = SetServiceFeeFailed(
                orderBean,
                oldServiceFeeList,
                this
            ),
            onSuccess = SetServiceFeeSuccessHandler(orderBean, this)
        )
    }
}
