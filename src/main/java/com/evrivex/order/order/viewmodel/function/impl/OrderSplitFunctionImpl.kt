/*
 * Carries out cart and order actions for one customer's share of a split order, keeping three
 * views of the same goods in step: the cart rows in orderListBeanList, the goods of the current
 * customer entity (curOrder) and the goods list of the main OrderInfoBean, matched by
 * goodsUniqueIdInMainOrder. Most actions edit a row, mirror the change into the main order,
 * recalculate prices and report through onUpdate, onProgress and onError. Saves go through
 * saveOrderToLocalServer, whose reply replaces the main order and rebinds the cart rows, or
 * through OrderSettingHelper.saveOrder, whose error path restores the edited fields. The isBusy
 * flag keeps commits from overlapping.
 */
package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderGoodsHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.user.UserManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus
import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.order.OrderGoodsBeanExt.applyOrderedModify
import com.evrivex.order.bean.order.OrderGoodsBeanExt.ext
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isRefundOrFullModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyRefundInMainOpId
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.utils.deepCopy
import com.orhanobut.logger.Logger
import java.lang.reflect.Type
import java.math.BigDecimal
import android.content.Context
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.data.cache.SPOrderTools
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.table.TableConstant
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.enginelib.util.DeepCloneUtils.deepClone
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.order.state.CopyResult
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import com.evrivex.order.bean.order.OrderGoodsBeanExt.qualityAfterModify
import com.evrivex.order.bean.order.OrderGoodsBeanExt.revertOrderedModify
import com.evrivex.order.bean.order.OrderGoodsBeanExt.fractionAfterModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.refundGoodsItemInMainOrder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.evrivex.order.bean.order.FoodDiscountEditInfo
import com.evrivex.order.bean.order.OrderGoodsBeanExt.setFoodDiscountPercent
import com.evrivex.order.bean.order.OrderListBeanExt.splitToNew
import com.evrivex.order.bean.order.OrderGoodsBeanExt.splitToNew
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
import com.evrivex.order.bean.TipBean
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.common.state.order.OrderCheckResult
import com.evrivex.order.payment.model.CouponRedeemModel
import com.evrivex.common.utils.PriceStringFormat
import kotlinx.coroutines.MainScope
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.utils.DeviceUtils
import java.util.UUID

/**
 * 订单拆分功能实现
 *
 * 分单模式下的订单操作
 *
 * @property model [OrderControlModel] 订单控制模型
 * @property getOrderBean [OrderBean] 订单数据 Bean
 * @property cartSelectedContext [CartSelectedContext] 购物车选中上下文
 * @property scope [CoroutineScope] 协程作用域
 * @property onUpdate [Function1] 订单更新回调
 * @property onProgress [Function1] 进度回调
 * @property onError [Function1] 错误回调
 *
 * @see OrderPresenterImpl 订单 Presenter
 */
class OrderSplitFunctionImpl(
    private val model: OrderControlModel,
    // 订单数据提供
    private val getOrderBean: () -> OrderBean,
    val cartSelectedContext: CartSelectedContext,
    private val scope: CoroutineScope,
    val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    val onError: (Throwable) -> Unit
) : IOrderFunction {
    /** 日志标签 */
    private val TAG = "OrderSplitFunctionImpl"

    /** 订单 Presenter */
    private val orderPresenter = OrderPresenterImpl.getInstance()

    /**
     * Only commitOrder and checkAutoCommitOrder use this flag: each takes it with
     * compareAndSet(false, true) and clears it in both its failure and success callbacks. While it
     * is set, commitOrder returns at once and checkAutoCommitOrder does nothing, and neither calls
     * any of its callbacks.
     */
    private val isBusy = AtomicBoolean(false)

    /**
     * Each call runs the constructor's provider, so nothing is cached here: if the provider starts
     * returning a different OrderBean, every later read through this function, orderBean and
     * curOrder follows it.
     */
    private fun getOrderBean(): OrderBean = (getOrderBean.invoke())

    /**
     * Without the renamed JVM getter, this property's getter and the private getOrderBean()
     * function above would both compile to a parameterless getOrderBean() and clash on the JVM.
     */
    @get:JvmName("currentOrderBean")
    val orderBean: OrderBean
        get() = getOrderBean()

    /**
     * Re-read on every access, so after handleNewOrderInfoBean or restoreLocalOrder replaces
     * customerEntity, code that reads curOrder again sees the new entity, while a value captured
     * into a local keeps the old one.
     */
    private val curOrder: OrderSplitCustomerEntity
        get() = getOrderBean().customerEntity

    /**
     * Sets the waiter from the order's userId, then rebuilds the cart rows from the order's goods.
     * The rows are replaced asynchronously, so the cart still holds the old rows when this method
     * returns.
     */
    override fun loadTemporaryInfo() {
        val orderData = getOrderBean.invoke()

        // A missing order stops here after reporting the error; the waiter and the cart are left
        // untouched.
        if (orderData.orderInfoBean == null) {
            onError.invoke(CustomException(message = "订单信息为空"))
            return
        }

        // 加载用户信息
        updateWaiter(queryUserInfo(orderData.userId))

        val orderDetailList = orderData.goodsList

        // A null or empty goods list empties the cart and refreshes straight away, without
        // starting a thread.
        if (orderDetailList.isNullOrEmpty()) {
            orderData.orderListBeanList.clear()
            onUpdate.invoke(OrderUpdateType.ListData())
            return
        }

        // The conversion is started on a new plain thread; when its callback runs, the cart is
        // cleared and refilled and a list refresh is requested from that callback.
        Thread {
            // 将订单商品转换为列表数据后刷新
            OrderGoodsHelper.orderGoodBean2ListBean(
                orderDetailList,
                this.onError
            ) { orderListBeans ->
                orderData.orderListBeanList.clear()
                // Clearing and refilling the existing list, rather than assigning a new one, keeps
                // every holder of this list reference pointing at the current rows.
                orderData.orderListBeanList.addAll(orderListBeans)
                onUpdate.invoke(OrderUpdateType.ListData())
            }
        }.start()
    }

    /**
     * 查询用户信息
     *
     * @param userId [String] 用户 ID
     * @return [ShopUserEntity?] 用户实体
     */
    private fun queryUserInfo(userId: String?): ShopUserEntity? {
        // 未绑定 或者 在线点餐
        if (userId.isNullOrBlank()) {
            // A blank id yields null, which updateWaiter treats as a request to use the logged-in
            // account.
            return null
        }
        // The id "sys_online" gets a fresh entity built here, with that id as accountId and the
        // fixed user name shown, instead of a lookup.
        if ("sys_online" == userId) {
            return ShopUserEntity().apply {
                accountId = "sys_online"
                userName = "Online"
            }
        }
        // Any other id is matched against accountId in UserManager.shopUserList; no match also
        // returns null, so updateWaiter falls back to the logged-in account.
        return UserManager.shopUserList.firstOrNull { it.accountId == userId }
    }

    /**
     * Only empties the cart rows; the customer's goods and the main order keep their goods.
     */
    override fun clearTemporaryInfo() {
        getOrderBean.invoke().orderListBeanList.clear()
    }

    override fun copyOrder(appendGoodsList: List<OrderInfoBean.OrderGoodsBean>, onSuccess: ((String) -> Unit)?) {
        TODO("Not yet implemented")
    }

    /**
     * The passed order is not read; this only asks for a full refresh of the current data.
     */
    override fun redirectOrder(orderInfoBean: OrderInfoBean) {
        onUpdate.invoke(OrderUpdateType.AllData())
    }

    /**
     * Both this check and checkProduct delegate to the shared order presenter and pass every cart
     * row, ordered ones included.
     */
    override fun checkDelayGoods(): Int = orderPresenter.checkDelay(getOrderBean().orderListBeanList)

    override fun checkProduct(): Boolean = orderPresenter.checkProduct(getOrderBean().orderListBeanList)

    /**
     * Returns false at the first row that is not refunded, is weighed and has a weight below 1e-6,
     * after posting a toast. A weight string that fails to parse stays at 0.0 and so fails too:
     * "abc" and "0.0000005" both stop the check, while "0.25" passes.
     */
    override fun checkGoodsWeight(): Boolean {
        for (bean in getOrderBean().orderListBeanList) {
            if (!bean.isRefund && bean.orderGoodsBean.isWeight) {
                var weight = 0.0
                try {
                    weight = bean.orderGoodsBean.goodsWeight.toDouble()
                } catch (ex: Exception) {
                }
                if (weight < 1e-6) {
                    postEvent(EventToast.ToastResource(R.string.tip_bill_with_weight_zero))
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns true only when the row's product exists, its skuId is not empty, some tag list is
     * available and the chosen SKU has tags of its own; only then is the presenter's
     * orderSelectProductSkuManger filled with the row, product and SKU.
     */
    override fun checkEnterModifyPage(orderListBean: OrderListBean, skuEntity: SkuEntity?): Boolean {
        if (!orderListBean.isProductExist) {
            return false
        }

        val skuId = orderListBean.orderGoodsBean.skuId

        if (TextUtils.isEmpty(skuId)) {
            return false
        }

        val productBean = orderListBean.orderProductBean as ProductBean
        // menuId is written before the remaining checks, so it changes even when this method later
        // returns false.
        productBean.menuId = orderListBean.orderGoodsBean?.topMenuId

        // A passed SkuEntity supplies the tags; otherwise the product's tag list is formatted
        // through the product presenter.
        val tagList = if (skuEntity != null) {
            skuEntity.tagEntityList
        } else {
            ProductPresenterImpl.getInstance().formatTagToProduct(productBean.tagList)
        }

        if (tagList.isNullOrEmpty()) {
            return false
        }

        // The SKU is the passed one or the first SKU of the product whose skuId matches the row;
        // when neither exists the next check returns false.
        val productFva = skuEntity ?: productBean.productBean.skuList.firstOrNull { it.skuId == skuId }

        val skuTagList = productFva?.tagEntityList

        if (skuTagList.isNullOrEmpty()) {
            return false
        }

        // When shouldCloneForModify(true) holds, the manager gets a new OrderListBean filled by
        // copy() with its own deep-cloned orderProductBean, so edits made to the product bean
        // through the manager don't reach the cart row's product bean.
        val targetBean = if (with(OrderListBeanExt) { orderListBean.shouldCloneForModify(true) }) {
            OrderListBean().also { clone ->
                clone.copy(orderListBean)
                clone.orderProductBean = clone.orderProductBean?.deepClone()
            }
        } else {
            orderListBean
        }

        // 正常流程
        orderPresenter.orderSelectProductSkuManger.apply {
            this.orderListBean = targetBean
            this.productBean = productBean
            this.skuEntity = productFva
        }
        // Cleared only on the success path, after the manager holds the row, product and SKU.
        ProductPresenterImpl.getInstance().needGetProductData = false
        return true
    }

    /**
     * Sends every not-yet-ordered goods of this customer to the main order, marks them ordered and
     * saves the whole order. onSuccess receives the rows that were unordered plus the ordered rows
     * that applyOrderedModify reported, false, and whether part of the cart had already been
     * ordered.
     */
    override fun commitOrder(toPay: Boolean, commitUuid: String?, onFailed: () -> Unit, onSuccess: (List<OrderListBean>, Boolean, Boolean) -> Unit) {
        // A commit already in progress makes this call return without invoking onFailed or
        // onSuccess.
        if (isBusy.get()) {
            return
        }
        //检查菜品更改状态
        var checkProduct = false
        val unCommitGoodsList = mutableListOf<OrderListBean>()
        // The loop never breaks: checkProduct needs only one hit, but unCommitGoodsList must
        // collect every unordered row. A row counts as a change when its saveStatus is not 0, its
        // oPId is empty, or isModified() reports a modification.
        for (orderListBean in getOrderBean().orderListBeanList) {
            //一般默认更改
            if (orderListBean.orderGoodsBean.saveStatus != 0 || orderListBean.orderGoodsBean.oPId.isNullOrEmpty()) {
                checkProduct = true
                //这里不能直接break，将需要下单的菜品放在新列表中
            } else if (orderListBean.orderGoodsBean.isModified()) {
                checkProduct = true
                //这里不能直接break，将需要下单的菜品放在新列表中
            }
            if (!orderListBean.isOrdered()) {
                unCommitGoodsList.add(orderListBean)
            }
        }
        // Nothing to commit: the error and onFailed are both reported and no state has changed
        // yet.
        if (!checkProduct) {
            onError(CustomException(message = "无可下单菜品"))
            onFailed()
            return
        }

        //校验商品是否有效
        //未下单的菜品，以及已下单且称重库存有变动的菜品
        val orderProductList = getOrderBean().orderListBeanList.filter {
            // Product checks cover unordered rows plus weighed rows whose temporary stock change
            // is not zero, so already-ordered rows with no stock change are not validated again.
            !it.isOrdered() || (it.orderGoodsBean.isWeight() and (it.tempModifiedStock.fetchStockNum() != BigDecimal.ZERO))
        }
        if (!orderPresenter.checkProduct(orderProductList)) {
            onError(CustomException(message = "无法下单，请检查菜品"))
            onFailed()
            return
        }
        // True when at least one cart row was already ordered: with 5 rows of which 2 are
        // unordered, 2 < 5 gives true; with all 5 unordered it is false.
        val isPartOrder = unCommitGoodsList.size < getOrderBean().orderListBeanList.size
        // Dine-in orders need at least one table linked before they can be committed.
        if (getOrderBean().isDineOrder() && getOrderBean().orderInfoBean?.tableEntityList.isNullOrEmpty()) {
            onError(CustomException(message = "请先开台"))
            onFailed()
            return
        }

        Logger.d(TAG + "placeOrder: " + AppManager.getGson().toJson(getOrderBean()))
        // The atomic check lets only one caller past even if two passed the earlier get(); from
        // here on the flag is cleared only in the save callbacks.
        if (isBusy.compareAndSet(false, true)) { //防止重复提交
            // Snapshot of the main order taken before any goods are touched;
            // saveOrderToLocalServer feeds it back through handleNewOrderInfoBean when the save
            // fails, undoing the changes made below.
            val originOrderInfoBeanJson = GsonUtil.jsonToString(getOrderBean().orderInfoBean)
            val hideNewGoodsListInMainOrder = getOrderBean().orderInfoBean.getGoodsMutableList()

            // Built before anything is appended, so a lookup tells goods that are new to the main
            // order (absent) from goods that replace an existing entry (present). With duplicate
            // keys associateBy keeps the last entry.
            val oldMainGoodsMap = hideNewGoodsListInMainOrder.associateBy { it.goodsUniqueIdInMainOrder() }

            // Replacements for existing main-order goods, keyed by main-order unique id and
            // applied in one replaceAll after the loop.
            val mainGoodsMap = mutableMapOf<Any, OrderGoodsBean>()

            val newGoodsList = mutableListOf<OrderListBean>()

            //调整为已经提交的部分
            getOrderBean().orderListBeanList.forEachIndexed { index, listBean ->
                if (listBean.isOrdered()) { //已经下单成功的菜品

                    // Already-ordered rows get their pending modification applied against the main
                    // order; the block adds the row to newGoodsList, and when it runs is decided
                    // by applyOrderedModify.
                    listBean.orderGoodsBean.applyOrderedModify(
                            getOrderBean().orderInfoBean,
                            curOrder = curOrder
                    ) {
                        newGoodsList.add(listBean)
                    }
                }
            }

            // Each unordered goods of this customer is marked ORDERED in place and copied, without
            // customerId, into the main order, either appended or queued as a replacement.
            curOrder.goodsList.forEach { it2 ->
                if (!it2.isOrdered()) {
                    //整理修改的菜品
                    it2.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                    // The copy is taken after saveStatus was set, so it already carries ORDERED;
                    // the assignment on the copy below repeats it.
                    val copyGoods = it2.deepCopy() //值还是之前的
                    copyGoods.customerId = null

                    copyGoods.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                    //找到属于兄弟分单的 并且是退菜的 有modifyRefundInMainOpId的意味着可以找到本菜品
                    if (!copyGoods.isRefund()) {
                        // For a non-refund copy made by modifying an ordered goods,
                        // modifyOriginOrderedId names the goods it replaced. If that goods carries
                        // modifyRefundInMainOpId it is the refund half of the pair: it takes that
                        // id as oPId, a new subOpId, and loses the marker, and the copy is
                        // re-pointed to the same id. Otherwise the copy is re-pointed to the found
                        // goods' unique id.
                        val itemExtInfo = copyGoods.ext()
                        if (itemExtInfo?.modifyOriginOrderedId != null) {
                            val needRefundGoods = curOrder.goodsList.find { it1 -> it1.goodsUniqueId() == itemExtInfo.modifyOriginOrderedId }
                            val modifyRefundInMainOpId = needRefundGoods?.modifyRefundInMainOpId
                            //是退菜用的菜品
                            if (modifyRefundInMainOpId != null) {
                                // needRefundGoods is non-null here, since modifyRefundInMainOpId
                                // was read from it through a safe call.
                                needRefundGoods!!.oPId = modifyRefundInMainOpId
                                needRefundGoods.subOpId = CommonUtil.createId() //追加退的时候，改变 subOpId
                                needRefundGoods.modifyRefundInMainOpId = null //这个作用是区分是不是可以退菜的
                                //给需要退菜的商品和子菜品id加上新的 itemId
                                copyGoods.attrEntityList?.forEach {
                                    // Both levels of the copy's attributes get newly created
                                    // itemIds, so none of them repeats an id of the goods being
                                    // refunded.
                                    it.itemId = CommonUtil.createId()
                                    it.attrEntityList?.forEach {
                                        it.itemId = CommonUtil.createId()
                                    }
                                }
                                val mainGoods = oldMainGoodsMap[needRefundGoods.goodsUniqueIdInMainOrder()]
                                //修改菜品
                                if (mainGoods == null) { //如果在之前的菜品中没有 说明需要追加
                                    // With no main-order entry under the refund goods' id, a deep
                                    // copy of it is appended as ORDERED; otherwise the refund
                                    // goods adopts that entry's attribute list object and the
                                    // entry itself is marked ORDERED.
                                    needRefundGoods.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                                    hideNewGoodsListInMainOrder.add(needRefundGoods.deepCopy())
                                } else {
                                    //修改数量的情况的菜品
                                    needRefundGoods.attrEntityList = mainGoods.attrEntityList
                                    mainGoods.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                                }
                                copyGoods.modifyExt(itemExtInfo) {
                                    it.modifyOriginOrderedId = modifyRefundInMainOpId
                                }
                            } else if (needRefundGoods != null) {
                                copyGoods.modifyExt(itemExtInfo) { //更改还是退菜
                                    it.modifyOriginOrderedId = needRefundGoods.goodsUniqueId()
                                }
                            }
                        }
                    }

                    // Goods unknown to the old main list are appended whatever the modification;
                    // known ones are replaced by the copy through mainGoodsMap.
                    if (oldMainGoodsMap[it2.goodsUniqueIdInMainOrder()] == null) { //是新增商品，不管什么修改，都需要
                        hideNewGoodsListInMainOrder.add(copyGoods)
                    } else {
                        mainGoodsMap[it2.goodsUniqueIdInMainOrder()] = copyGoods
                    }
                    // Records the logged-in account as meal operator on it2's extInfo; the copy
                    // was taken earlier, so this write lands on the customer's goods only.
                    setMealOperator(it2)
                }
            }
            val extInfo = getOrderBean().extInfo
            // Copies the shop-level setting into the order's extInfo on every commit, so the saved
            // order reflects the configuration at commit time.
            extInfo.shouldPrintKitchenWithModify = GlobalDataManger.shopInfoManger.shopConfig.shouldPrintKitchenWithModify
            getOrderBean().extInfo = extInfo
            //已下单状态
            curOrder.status = 4
            //替换新的子订单
            hideNewGoodsListInMainOrder.replaceAll { mainGoodsMap[it.goodsUniqueIdInMainOrder()] ?: it }
            // Totals are recalculated after every append and replacement and before saving, so the
            // sent order carries prices that match its goods.
            OrderCalculator.updateOrderPrice(getOrderBean().orderInfoBean)
            // Both callbacks clear isBusy before calling out, so a callback may start another
            // commit; the success path also pushes abnormal-operation data for this order.
            saveOrderToLocalServer(originOrderInfoBeanJson, commitUuid, {
                isBusy.set(false)
                onFailed()
            }) {
                isBusy.set(false)
                onSuccess(unCommitGoodsList + newGoodsList, false, isPartOrder)
                AbnormalOperateHelper.sendData2LocalServer(getOrderBean().orderInfoBean.orderId)
            }
        }
    }

    /**
     * Parses the goods' extInfo JSON, starting a fresh ItemExtInfo when it is null or empty, sets
     * mealSendOperatorName to the logged-in account's username and writes the JSON back.
     */
    private fun setMealOperator(it2: OrderGoodsBean) {

        val userInfo = CacheModel.getAccountInfo()

        val extInfo: ItemExtInfo = if (it2.extInfo.isNullOrEmpty()) {
            ItemExtInfo()
        } else {
            GsonUtil.fromJson(it2.extInfo, ItemExtInfo::class.java as Type)
        }
        extInfo.mealSendOperatorName = userInfo.username
        it2.extInfo = GsonUtil.jsonToString(extInfo)
    }

    /**
     * Applies a saved order from the server, or a restored snapshot: the main order is replaced,
     * the customer entity is looked up again by customerId, and every cart row is either rebound
     * to the new goods object with the same key or removed. The cart is refreshed at the end.
     */
    private fun handleNewOrderInfoBean(newOrderInfoBean: OrderInfoBean) {

        getOrderBean().orderInfoBean = newOrderInfoBean

        // If the customer is no longer in the new order, customerEntity becomes null and
        // bySplitType is false, so rows are matched against the main goods list.
        getOrderBean().customerEntity = newOrderInfoBean.customerList?.find {
            it.customerId == getOrderBean().customerEntity?.customerId
        }
        // Goods splits with a bound customer key the new goods by itemId from that customer's
        // goods; all other cases key by oPId from the main goods list. An AMOUNT split, for
        // example, matches cart rows against the main order's goods by goodsUniqueId().
        val bySplitType =
                newOrderInfoBean.splitType == OrderSplitType.GOODS.ordinal.toShort()
                        && getOrderBean().customerEntity != null
        val newMenuList = mutableMapOf<Any, OrderGoodsBean>()
        if (bySplitType) { //根据菜品分单，或者是关联单
            getOrderBean().customerEntity?.goodsList.orEmpty().forEach {
                newMenuList[it.itemId] = it
            }
        } else {
            newOrderInfoBean.list.orEmpty().forEach {
                newMenuList[it.oPId] = it
            }
        }
        //首先扣减现在购物车的菜品
        getOrderBean().orderListBeanList?.iterator()?.let { iterator ->
            while (iterator.hasNext()) {
                val oldOrderListBean = iterator.next()
                // The row's key comes from the field that keyed newMenuList: itemId for goods
                // splits, goodsUniqueId() otherwise. A row with no match is absent from the new
                // order and is removed.
                val orderGoodsBean = if (bySplitType) newMenuList[oldOrderListBean.orderGoodsBean.itemId] else newMenuList[oldOrderListBean.orderGoodsBean.goodsUniqueId()]

                if (orderGoodsBean == null) {
                    iterator.remove()
                } else {
                    //以防修改了数量和单价
                    oldOrderListBean.orderGoodsBean = orderGoodsBean
                }
                //清理临时状态
                oldOrderListBean.clearTempModifiedStock()
            }
            // Sent inside the let, so it only fires when the cart list exists.
            onUpdate(OrderUpdateType.AllData(true, true)) //更新购物车.。最新状态。
        }
    }

    /**
     * Returns a lambda, not a result: saveOrder passes it to saveOrderToLocalServer, which calls
     * it after the server reply has been applied.
     */
    private fun saveOrderCallback(onSuccess: () -> Unit) = {
        onSuccess()

    }

    /**
     * Stores this customer's unordered goods in the main order: each becomes SAVED, or ORDERED
     * when it has a delay time, gets a localOPid if it has no main-order id yet, and a copy
     * without customerId is appended to or replaces its main-order entry.
     */
    override fun saveOrder(originalOrderType: Int, onFailed: (() -> Unit)?, onSuccess: () -> Unit) {
        onProgress(OrderActionState.DOING)

        // 本次保存的未下单商品
        val orderGoodsList = mutableListOf<OrderInfoBean.OrderGoodsBean>()

        // 构造新的主订单商品列表
        val orderBean = getOrderBean()
        val orderInfoBean = orderBean.orderInfoBean
        val orderGoodsBeanList = orderInfoBean.getGoodsMutableList()

        // 主订单商品按唯一id索引
        val goodsMap = orderGoodsBeanList.associateBy {
            it.goodsUniqueIdInMainOrder()
        }

        // 处理状态流中的商品并构建需要更新的映射
        val toUpdateGoodsMap = mutableMapOf<String, OrderInfoBean.OrderGoodsBean>()
        // Only unordered goods take part; ordered ones keep their current main-order entry.
        for (item in curOrder.goodsList.orEmpty()) {
            if (item.isOrdered()) {
                continue
            }
            orderGoodsList.add(item)
            // A goods with delaySendTime 300 becomes ORDERED, one with 0 becomes SAVED.
            item.saveStatus = if (item.delaySendTime > 0) GoodsSaveStatus.ORDERED.ordinal else GoodsSaveStatus.SAVED.ordinal
            // The localOPid is assigned before the copy and the lookup below, so both the copy and
            // the map key carry it.
            if (item.goodsUniqueIdInMainOrder().isNullOrEmpty()) {
                item.localOPid = CommonUtil.createId()
            }
            val mainOrderGoods = item.deepCopy()
            mainOrderGoods.customerId = null
            val exist = goodsMap[item.goodsUniqueIdInMainOrder()]
            // Goods missing from the main order are appended right away; existing ones are only
            // staged, and toUpdateGoodsMap is applied further down only when the customer is not
            // finished.
            if (exist == null) {
                orderGoodsBeanList.add(mainOrderGoods)
            }else{
                toUpdateGoodsMap[item.goodsUniqueIdInMainOrder()] = mainOrderGoods
            }
        }

        // 更新分单状态
        val isAllFinish = curOrder.status == OrderStatusEnum.CANCELED.status.toShort() ||
                curOrder.status == OrderStatusEnum.COMPLETED.status.toShort()
        // 若有未下单商品则将订单改成未完成状态
        if (orderGoodsList.isNotEmpty() && !isAllFinish) {
            // Only when this save staged goods and the customer is neither canceled nor completed
            // does its status go back to UNCOMPLETED and the staged replacements take effect.
            curOrder.status = OrderStatusEnum.UNCOMPLETED.status.toShort()
            orderGoodsBeanList.replaceAll { goods ->
                toUpdateGoodsMap[goods.goodsUniqueIdInMainOrder()] ?: goods
            }
        }

        // 重新计算总价并保存数据
        val updatedOrderInfoBean = getOrderBean().orderInfoBean
        OrderCalculator.updateOrderPrice(updatedOrderInfoBean)

        // No snapshot is passed, so a failed save reports onFailed when one is given but leaves
        // the in-memory changes in place.
        saveOrderToLocalServer(onFailed = onFailed, onSuccess = saveOrderCallback(onSuccess))

    }

    /**
     * Saves through OrderSettingHelper instead of saveOrderToLocalServer. When a commit is running
     * nothing happens and neither callback is called. originalBean is captured up front, so the
     * reply is merged into the bean that was sent even if the provider's value changes meanwhile.
     */
    override fun checkAutoCommitOrder(onFailed: () -> Unit, onSuccess: () -> Unit) {
        val originalBean = getOrderBean()
        if (isBusy.compareAndSet(false, true)) {
            OrderSettingHelper.saveOrder(
                orderBean = originalBean,
                onError = {
                    isBusy.set(false)
                    onError(it)
                    onFailed()
                },
                onSuccess = { newOrderInfoBean ->
                    isBusy.set(false)
                    OrderSettingHelper.mergeNewOrderBean(originalBean, newOrderInfoBean)
                    onUpdate(OrderUpdateType.AllData())
                    onSuccess()
                    LogUtils.log("结账触发自动提交订单，上报异常数据")
                    AbnormalOperateHelper.sendData2LocalServer(newOrderInfoBean.orderId)
                }
            )
        }
    }

    /**
     * Replaces the main order with the copy kept by SPOrderTools and empties the customer binding,
     * cart and customer name. A full refresh only happens when a stored order exists, but
     * onSuccess is invoked either way.
     */
    override fun restoreLocalOrder(onSuccess: (() -> Unit)?) {
        val originalOrder =
            SPOrderTools.getOriginalOrder(AppManager.getApplication() as Context)
        val orderBean = getOrderBean()
        orderBean.orderInfoBean = originalOrder
        orderBean.customerEntity = null
        orderBean.orderListBeanList.clear()
        orderBean.customerName = ""
        if (originalOrder != null) {
            onUpdate(OrderUpdateType.AllData(true, true))
        }
        onSuccess?.invoke()
    }

    /**
     * Cancels this customer's share: unordered goods are removed, ordered goods become refunds
     * with the reason and void operator, and the same quantities are refunded in the main order.
     * An abnormal operation is recorded and the order is saved with a snapshot, so a failed save
     * restores the pre-void order.
     */
    override fun voidOrder(reason: String, onSuccess: (List<String>) -> Unit) {
        onProgress(OrderActionState.DOING)

        val goodsList = curOrder.goodsList
        val hasNotInteger = goodsList.any {
            !it.fractionNum.isInteger()
        }
        // A single goods with a non-integer fraction blocks the whole void, before any state
        // changes.
        if (hasNotInteger) {
            onError(CustomException(message = ResourcesUtils.getString(R.string.split_dish_can_not_void)))
            return
        }

        // The remaining goods count and the JSON snapshot are both taken before status and goods
        // change, so the abnormal record and the failure restore both see the pre-void state.
        val leftGoodsCount = AbnormalOperateHelper.getLeftGoodsCount(curOrder)
        val beforeUpdateJson = GsonUtil.jsonToString(getOrderBean().orderInfoBean)

        // 将当前操作的订单状态设置为作废订单

        curOrder.status = OrderStatusEnum.CANCELED.status.toShort()
        curOrder.paymentStatus = OrderPaymentStatusEnum.UNPAID.status

        // Runs after this customer was marked canceled, so its new status is part of the main
        // order's recomputed status.
        updateMainOrderStatusIfNeeded()

        //需要退菜的信息
        val needRefundMap = mutableListOf<Pair<String, Int>>()

        //作废的已下单菜品id
        val kdsChangeGoodsIds = mutableListOf<String>()

        // Removal goes through this iterator, so unordered goods can be dropped during the walk.
        val iterator = curOrder.getGoodsMutableList().iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            when {
                !item.isOrdered() -> {
                    // Each entry pairs the main-order unique id with the quantity as Int; the id
                    // is read before the goods is removed.
                    needRefundMap.add(Pair(item.goodsUniqueIdInMainOrder(), item.quantity.toInt()))
                    // 若商品还未下单，从状态流中删除此商品
                    iterator.remove()
                }

                else -> {
                    // Goods already marked as refunds are skipped and not refunded in the main
                    // order again.
                    if (item.dishType != DishType.REFUND.ordinal) {
                        val goodsId = item.oPId
                        kdsChangeGoodsIds.add(goodsId)
                        item.dishType = DishType.REFUND.ordinal
                        item.quitDishReason = reason
                        val admin = CacheModel.getAccountInfo()
                        // An empty extInfo starts a fresh ItemExtInfo; otherwise the stored JSON
                        // is parsed, given the void op id, operator name and time, and written
                        // back.
                        val extInfo = if (TextUtils.isEmpty(item.extInfo)) {
                            OrderItemEntity.ItemExtInfo()
                        } else {
                            GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(
                                item.extInfo,
                                OrderItemEntity.ItemExtInfo::class.java
                            )
                        }
                        extInfo.mealVoidOpId = item.oPId
                        extInfo.mealVoidOperatorName = admin.username
                        extInfo.mealVoidOperatorTime = CommonUtil.createTime()
                        item.extInfo = GsonUtil.jsonToString(extInfo)

                        needRefundMap.add(
                            Pair(
                                item.goodsUniqueIdInMainOrder(),
                                item.quantity.toInt()
                            )
                        )
                    }


                }
            }
        }
        //在主订单中退掉对应商品
        refundGoodsInMainOrder(needRefundMap, reason)
        // UserManager.supplyUserInfo provides the id and name stored as this customer's back user.
        UserManager.supplyUserInfo { id, name ->

            curOrder.backUserId = id
            curOrder.backUsername = name
        }
        // Price before recalculation; it is what the abnormal record stores as priceUpdated.
        val originPrice = curOrder.price

        // 重新计算金额
        OrderCalculator.updateOrderPrice(getOrderBean().orderInfoBean)

        // 记录异常操作
        val abnormalOperationEntity = AbnormalOperationEntity()
        abnormalOperationEntity.type = 21
        abnormalOperationEntity.orderSource = 2
        if (curOrder.originType == 1) {
            abnormalOperationEntity.orderSource = 1
        }
        abnormalOperationEntity.orderId = curOrder.orderId
        abnormalOperationEntity.customerId = curOrder.customerId
        AbnormalOperateHelper.checkCustomerId(abnormalOperationEntity,curOrder.splitType)
        abnormalOperationEntity.remark = reason
        abnormalOperationEntity.count = leftGoodsCount.toString()
        abnormalOperationEntity.priceUpdated = originPrice.toString()
        // The abnormal record is handed over before the order is sent, so it does not depend on
        // the save result.
        AbnormalOperateHelper.saveAbnormalOperate(abnormalOperationEntity)

        // No onFailed is given; on failure the snapshot is restored inside saveOrderToLocalServer
        // and onSuccess is not called.
        saveOrderToLocalServer(beforeUpdateJson, onSuccess = voidOrderCallback(onSuccess,kdsChangeGoodsIds))
    }

    /**
     * Runs after a successful void: uploads abnormal data, refreshes, closes the table when the
     * whole order has finished, and hands back the oPIds of goods that were ordered and are now
     * voided.
     */
    private  fun voidOrderCallback(  onSuccess: (List<String>) -> Unit, kdsChangeGoodsIds: MutableList<String>) = {
        AbnormalOperateHelper.sendData2LocalServer(getOrderBean().orderInfoBean.orderId)
        onUpdate(OrderUpdateType.AllData())
        clearTableIfNeeded()
        onSuccess(kdsChangeGoodsIds)
    }

    /**
     * Closes the order's tables only when the main order is completed or canceled, it is a dine-in
     * order, auto-close is on and at least one table is linked; no callback is passed to
     * closeTable.
     */
    internal fun clearTableIfNeeded() {
        val orderInfoBean = getOrderBean().orderInfoBean
        val isComplete = orderInfoBean.status.toInt() == OrderStatusEnum.COMPLETED.status ||
                orderInfoBean.status.toInt() == OrderStatusEnum.CANCELED.status
        val hasTables = !orderInfoBean.tableEntityList.isNullOrEmpty()

        if (isComplete && getOrderBean().isDineOrder() && TableConstant.getAutoCloseTable()
            && hasTables
        ) {
            TablePresenterImpl.getInstance().closeTable(listOf(TableBean(getOrderBean())),false,null)
        }
    }

    /**
     * A customer counts as canceled when isCanceled() holds or it has no goods, and as complete
     * when its status is COMPLETED. The main order becomes CANCELED if every customer is canceled,
     * else COMPLETED if every customer is canceled or complete, else it is left alone. Customers A
     * canceled and B completed give COMPLETED; no customers at all give CANCELED.
     */
    private fun updateMainOrderStatusIfNeeded() {
        val orderInfoBean = getOrderBean().orderInfoBean

        var isAllCancel = true
        var isAllComplete = true

        orderInfoBean.customerList.orEmpty().forEach { customerEntity ->

            val isCustomerCancel = customerEntity.isCanceled() ||
                    customerEntity.goodsList.isNullOrEmpty()
            val isCustomerComplete = customerEntity.status.toInt() == OrderStatusEnum.COMPLETED.status

            if (!isCustomerCancel) {
                isAllCancel = false
            }

            if (!isCustomerCancel && !isCustomerComplete) {
                isAllComplete = false
            }
            // forEach is inline, so this return leaves the whole method: once both flags are false
            // no status can change.
            if(!isAllCancel && !isAllComplete){
                return
            }
        }

        when {
            isAllCancel -> orderInfoBean.status = OrderStatusEnum.CANCELED.status.toShort()
            isAllComplete -> orderInfoBean.status = OrderStatusEnum.COMPLETED.status.toShort()
        }
    }

    /**
     * Applies (main-order unique id, quantity) pairs to the main order's goods. Unordered matches
     * are removed outright. For ordered ones, quantity 5 with a refund of 2 leaves the goods at 3
     * and appends a refund line of 2 with empty oPId, a new localOPid, fresh attribute ids and no
     * customerId; a refund of 5 or more turns the whole goods into a refund.
     */
    private fun refundGoodsInMainOrder(
        goodsList: MutableList<Pair<String, Int>>,
        reason: String = ""
    ) {
        val orderBean = getOrderBean()
        val orderInfoBean = orderBean.orderInfoBean

        val orderGoodsBeanMutableList = orderInfoBean.getGoodsMutableList()
        // Lookup is by main-order unique id; pairs whose key has no match are skipped.
        val refundIdGoodsMap =
            orderGoodsBeanMutableList.associateBy {
                it.goodsUniqueIdInMainOrder()
            }.toMutableMap()
        goodsList.forEach { goods ->
            val refundGoods =
                refundIdGoodsMap[goods.first] ?: return@forEach
            if (!refundGoods.isOrdered()) { // 若商品还未下单，直接删除下单部分
                orderGoodsBeanMutableList.remove(refundGoods)
            } else {
                val leftQuantity = refundGoods.quantity - goods.second
                if (leftQuantity > 0) {
                    refundGoods.quantity = leftQuantity
                    // The shortened goods is repriced before it is copied, and the refund copy is
                    // repriced again on its own quantity.
                    GoodsCalculator.calGoodsPrice(refundGoods)

                    val reallyRefundGoods = refundGoods.deepCopy()

                    // An empty oPId with a new localOPid makes the refund line a separate
                    // main-order goods rather than a second entry with the original's id.
                    reallyRefundGoods.oPId = ""
                    reallyRefundGoods.localOPid = CommonUtil.createId()
                    reallyRefundGoods.attrEntityList?.forEach {
                        it.itemId = CommonUtil.createId()
                        it.attrEntityList?.forEach {  childAttr->
                            childAttr.itemId = CommonUtil.createId()
                        }
                    }
                    reallyRefundGoods.dishType = DishType.REFUND.ordinal
                    reallyRefundGoods.quitDishReason = reason
                    reallyRefundGoods.fractionNum = FractionEntity(goods.second,1)
                    reallyRefundGoods.quantity = goods.second.toLong()
                    reallyRefundGoods.customerId = null
                    GoodsCalculator.calGoodsPrice(reallyRefundGoods)

                    orderGoodsBeanMutableList.add(reallyRefundGoods)
                } else {
                    refundGoods.dishType = DishType.REFUND.ordinal
                    refundGoods.quitDishReason = reason
                }
            }
        }
    }

    /**
     * Builds a CleanTableCallBack whose block first calls clearTableIfNeeded and then onSuccess;
     * this instance is passed along with it.
     */
    private fun cleanTableCallback(
        onSuccess: () -> Unit
    ) =
        CleanTableCallBack({
            clearTableIfNeeded()
            onSuccess()
        }, this)

    /**
     * notOrdered is forwarded unchanged to the table presenter's closeTable for the current
     * order's table.
     */
    override fun cleanTable(notOrdered: Boolean, onSuccess: (() -> Unit)) {

        val orderBean = getOrderBean()
        TablePresenterImpl.getInstance().closeTable(
            listOf(TableBean(orderBean)),
            notOrdered,
            cleanTableCallback(onSuccess)
        )
    }

    /**
     * Any split type other than AMOUNT is turned into a goods split: per-food split orders are
     * generated and GOODS is stored on both the OrderBean and the main order. The customer list is
     * then sent to the UI as the pending split orders.
     */
    override fun splitOrder() {
        if(orderBean.orderInfoBean == null){
            onError(CustomException(message = "订单信息为空"))
            return
        }
        // 非按金额分单时按菜品生成分单
        if (orderBean.orderInfoBean.splitType != OrderSplitType.AMOUNT.ordinal.toShort()) {
            orderBean.orderInfoBean.generateSplitByFoodOrders()
            orderBean.splitType = OrderSplitType.GOODS.ordinal
            orderBean.orderInfoBean.splitType = OrderSplitType.GOODS.ordinal.toShort()
        }
        onUpdate.invoke(OrderUpdateType.SplitOrderListData(pendingSplitOrders = orderBean.orderInfoBean.customerList))
    }

    override fun delayCommit(delayTime:Long, vararg orderListBeans: OrderListBean) {
        onError(CustomException(message = "分单延时下单功能暂未实现"))
    }

    override fun delayBatchCommit(vararg orderListBeans: OrderListBean) {
        onError(CustomException(message = "批量延时下单功能暂未实现"))
    }

    override fun getGoodsList(): List<OrderListBean> {
        return orderBean.orderListBeanList
    }

    /**
     * Adds num of a goods as a new cart row based on orderListBean. Selection is cleared across
     * the whole cart, the new goods is inserted into this customer's goods and the cart at the
     * same position, and a deep clone without customer and item ids goes into the main order after
     * the preceding goods. With isModify the new goods is linked to the one it modifies. Returns
     * the new row, or null when the order can't change or copying fails.
     */
    override fun addGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        isModify: Boolean,
        fromMenuAddForSkuAutoOpen: Boolean
    ): OrderListBean? {
        val originOrderListBean = orderListBean
        // The offset is read and cleared before the changeability check, so a rejected add still
        // consumes it.
        val modifyInputGoodsOffset = orderListBean.modifyInputGoodsOffset
        orderListBean.modifyInputGoodsOffset = null
        if (!orderBean.orderCanChange()) {
            onError(CustomException(message = orderBean.orderCanNotChangeToastMsg))
            return null
        }

        // These start as the row's remembered choices; when none is set, the first selected
        // attribute and the first selected child attribute of this row are taken instead. Only
        // their indexes are kept, since the new row holds its own copies of these objects.
        var modifyShouldSelectAttr = orderListBean.modifyShouldSelectAttr
        var modifyShouldSelectSubAttr = orderListBean.modifyShouldSelectSubAttr

        var outerIndex = -1
        var innerIndex = -1

        // 取消所有类型的菜品选择
        for (item in orderBean.orderListBeanList) {
            // Every attribute and child attribute in every cart row is deselected, not only those
            // of orderListBean.
            for (attr in item.typeList.withIndex()) {
                var i = attr.index
                attr.value.run {
                    // After the first match modifyShouldSelectAttr refers to that attribute, so
                    // later selected ones no longer match: with typeList [A unselected, B
                    // selected, C selected], outerIndex ends at 1.
                    if (item === orderListBean && (this === modifyShouldSelectAttr || (modifyShouldSelectAttr == null && this.selected))) {
                        outerIndex = i
                        modifyShouldSelectAttr = this
                    }
                    this.selected = false

                }
                attr.value.attrEntityList?.let {
                    for (attr in it.withIndex()) {
                        attr.value.apply {
                            // innerIndex is searched across the children of every attribute of the
                            // row, not just the child list of the attribute found above.
                            if (item === orderListBean && (this === modifyShouldSelectSubAttr || (modifyShouldSelectSubAttr == null && this.selected))) {
                                innerIndex = attr.index
                                modifyShouldSelectSubAttr = this
                            }
                            this.selected = false
                        }
                    }
                }


            }
        }
        // 使用安全的复制方法
        when (val copyResult = OrderGoodsHelper.addOrderListBean(orderListBean, num)) {
            is CopyResult.Success<*> -> {
                val newItem = copyResult.data as OrderListBean

                // The copy gets quantity and fraction num/1 from the argument, the shop, order and
                // customer ids of this customer, any missing itemId, subOpId or localOPid, and
                // time 0.
                newItem.orderGoodsBean.apply {
                    quantity = num.toLong()
                    fractionNum = FractionEntity(num, 1)
                    shopId = curOrder.shopId
                    orderId = curOrder.orderId
                    customerId = curOrder.customerId
                    if (itemId.isNullOrEmpty()) {
                        itemId = CommonUtil.createId()
                    }
                    if (subOpId.isNullOrEmpty()) {
                        subOpId = CommonUtil.createId()
                    }
                    if (localOPid.isNullOrEmpty()) {
                        localOPid = CommonUtil.createId()
                    }
                    time = 0L
                }

                val orderItemExt = orderListBean.orderGoodsBean.ext()
                var selectedAttr: AttrEntity? = null
                var selectedSubAttr: AttrEntity? = null
                if (isModify) {
                    // A refund or fully modified source makes the new goods record the source's
                    // main-order id as the goods it modifies.
                    if (orderListBean.orderGoodsBean.isRefundOrFullModified(orderItemExt)) {
                        with(OrderGoodsBeanExt) {
                            newItem.orderGoodsBean.modifyExt { data ->
                                data.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
                            }
                        }
                    }
                    // The remembered indexes are applied to the new row; an index of -1 gives null
                    // from getOrNull, so nothing is selected.
                    selectedAttr = newItem.typeList?.getOrNull(outerIndex)?.also {
                        it.selected = true
                        selectedSubAttr = it.attrEntityList?.getOrNull(innerIndex)?.also {
                            it.selected = true
                        }
                    }
                }
                calGoodsPrice(newItem)

                // 按购物车当前选中的最大位置插入
                val insertPosition = cartSelectedContext.cartSelectedInfo.positions.maxOrNull()?:-1
                    val index = OrderGoodsSortHelper.insertGoods(
                        curOrder.getGoodsMutableList(),
                        newItem.orderGoodsBean,
                        insertPosition
                    )
                // Modifier models are rebuilt for forced, modifying or SKU-auto-open adds, reusing
                // the source's modifyOriginBean when it has one.
                if (newItem.shouldForceShowModifier || isModify || OrderListBeanExt.Modifier.shouldUpdateModelsForSkuAutoOpen(newItem)) {
                    with(OrderListBeanExt.Modifier) { newItem.updateModels(reuseFrom = originOrderListBean.modifyOriginBean ?: originOrderListBean) }
                }
                // 按修改输入的偏移量调整原菜品数量
                if (modifyInputGoodsOffset != null && modifyInputGoodsOffset != 0) {
                    orderListBean.orderGoodsBean.apply {
                        fractionNum = fractionNum.add(FractionEntity(modifyInputGoodsOffset, 1))
                        quantity = fractionNum.intValue.toLong()
                    }
                    calGoodsPrice(orderListBean)
                }

                // 2. 更新当前订单数据
                orderBean.orderListBeanList.add(
                    index.coerceIn(0, orderBean.orderListBeanList.size),
                    newItem
                )

                // 3. 更新主订单数据

                // 复制 orderGoodsBean 避免引用问题，并重置关键ID字段
                val goodsBeanForMain = newItem.orderGoodsBean.deepClone().apply {
                    // 重置ID
                    customerId = ""
                    // Together with customerId, the sub-order identity is cleared on the
                    // main-order clone.
                    itemId = ""

                    // When modifying, the clone points at the source's modifyRefundInMainOpId if
                    // its ext has one, otherwise at the source's main-order id.
                    if (isModify) {
                        this.modifyOriginOrderedId = orderItemExt?.modifyRefundInMainOpId
                                ?: orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder()
                    }
                }

                // The main-order position follows the goods before the new one in this customer's
                // list: index 3 reads position 2, while index 0 is clamped and reads position 0.
                val index2 = (index - 1).coerceAtLeast(0)
                val item = curOrder.getGoodsMutableList()[index2]
                val mainUniqueId = item.goodsUniqueIdInMainOrder()
                // 在主订单中定位前一个菜品的位置
                val mainInsertPos = orderBean.orderInfoBean.getGoodsMutableList().indexOfFirst {
                    it.goodsUniqueIdInMainOrder() == mainUniqueId
                }
                OrderGoodsSortHelper.insertGoods(
                    orderBean.orderInfoBean.getGoodsMutableList(),
                    goodsBeanForMain,
                    mainInsertPos
                )

                // Customer totals first, then the main order totals.
                OrderCalculator.updateOrderPrice(curOrder,orderBean.orderInfoBean)
                OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)

                // 4. 更新产品数据
                ProductPresenterImpl.getInstance().addOrder(newItem.orderProductBean, num)

                // Refreshes the row before, the new row and the row after, dropping out-of-range
                // and repeated positions: index 0 in a one-row cart gives [0, 0, 1], which becomes
                // [0].
                onUpdate.invoke(
                    OrderUpdateType.ListData(
                        position = index,
                        multiPosition = listOf(
                            index2,
                            index,
                            index+1,
                        ).filter {
                            it >= 0 && it < orderBean.orderListBeanList.size
                        }.distinct().toTypedArray(),
                        reCalculate = true
                    )
                )

                // Selection moves to the new row only outside multi-select; realFromMenuAdd is
                // true only for menu adds that are not modifications, and a restored attribute
                // selection wins over a plain row selection.
                if(model.isMultiSelect.value != true){
                    val realFromMenuAdd = fromMenuAddForSkuAutoOpen && !isModify
                    if(selectedAttr != null){
                        cartSelectedContext.toggleItemSelection(
                            index, CartSelectedType.ATTR,
                            selectedAttr,
                            selectedSubAttr, realFromMenuAdd
                        )
                    }else{
                        cartSelectedContext.toggleItemSelection(
                            index, CartSelectedType.ITEM,
                            applySkuAutoOpenModifierIfConfigured = realFromMenuAdd
                        )
                    }
                }

                return newItem
            }

            is CopyResult.Failed -> {
                // A failed copy reports its message and falls through to return null.
                onError(CustomException(message = copyResult.message))
            }
        }
        return null
    }

    /**
     * originalSumPrice is filled from the SKU price only when it is null, empty or exactly "0"; a
     * value such as "0.00" is kept. The split-specific calculator then prices the goods.
     */
    private fun calGoodsPrice(newItem: OrderListBean) {
        if (newItem.orderGoodsBean.originalSumPrice.isNullOrEmpty() || newItem.orderGoodsBean.originalSumPrice == "0") {
            newItem.orderGoodsBean.originalSumPrice = queryOriginSumPrice(newItem)
        }
        GoodsCalculator.calSplitGoodsPrice(newItem.orderGoodsBean)
    }

    /**
     * Looks up the row's SKU by skuId in the product's Sku() list and returns its price, or an
     * empty string when no SKU matches.
     */
    private fun queryOriginSumPrice(newItem: OrderListBean): String {
        val sum = (newItem.orderProductBean?.Sku() as List<SkuEntity>).find {
            it.skuId == newItem.orderGoodsBean.skuId
        }
        return sum?.price ?: ""
    }

    /**
     * Rows with a non-integer fraction are left alone without any message. When the fraction is at
     * most num the row is deleted instead: 2/1 minus 2 deletes it, while 3/1 minus 1 leaves 2/1
     * and quantity 2.
     */
    override fun subtractGoodsItem(orderListBean: OrderListBean, num: Int) {
        if (!orderListBean.orderGoodsBean.fractionNum.isInteger()) {
            return
        }

        // 减不了就删除当前菜品
        if (orderListBean.orderGoodsBean.fractionNum <= FractionEntity(num, 1)) {
            deleteGoodsItem(orderListBean)
            return
        }

        // The position is taken before the change and is only used for the refresh.
        val index = orderBean.orderListBeanList.indexOf(orderListBean)
        // 更新当前订单
        orderListBean.orderGoodsBean.apply {
            fractionNum = fractionNum.subtract(FractionEntity(num, 1))
            quantity = fractionNum.intValue.toLong()
        }

        // 更新价格
        calGoodsPrice(orderListBean)


        // 同时更新产品数据
        ProductPresenterImpl.getInstance().deleteOrder(orderListBean.orderProductBean, num)


        // 刷新界面
        onUpdate.invoke(OrderUpdateType.ListData(position = index, reCalculate = true))
    }

    /**
     * Adds num to the selected child attribute, or to the selected attribute when no child is
     * selected. Modifier attributes go through incrementAttr, which can refuse; a refusal or a
     * missing product bean reports false and changes nothing else.
     */
    override fun addSpecialTag(
        orderListBean: OrderListBean,
        num: Int,
        callback: (Boolean) -> Unit
    ) {
        // Index read before any change, used only for the refresh.
        val index = orderBean.orderListBeanList.indexOf(orderListBean)

        // return callback(false) returns the callback's Unit result, so the method ends here.
        orderListBean.orderProductBean ?: return callback(false)
        val selected = orderListBean.selectedAttrEntity()
        val selectedAttr = orderListBean.selectedSubAttrEntity(selected) ?: selected

        if(selectedAttr.isModifier()){
            if(!with(OrderListBeanExt.Modifier) { orderListBean.incrementAttr(selectedAttr, num) }){
                return callback(false)
            }
        } else {
            selectedAttr.num += num
        }

        // 更新价格
        calGoodsPrice(orderListBean)

        // 菜品有折扣时提示
        if(orderListBean.hasFoodDiscount()){
            // Goods with a food discount still take the change; the toast only informs the user.
            postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
        }
        // 刷新界面
        onUpdate.invoke(OrderUpdateType.ListData(position = index, reCalculate = true))
        callback(true)
    }

    /**
     * 减少特殊的附加属性
     * num减少的数量
     * callback 回调是否成功
     */
    override fun subtractSpecialTag(
        orderListBean: OrderListBean,
        num: Int,
        callback: (Boolean) -> Unit,
    ) {
        // Works on the goods' attribute list: the first selected attribute, or its first selected
        // child, loses num with a floor of 0. At 0 it is removed, through deleteAttr for modifiers
        // or from the list otherwise, and the selection moves to a neighbour or back up. The
        // callback gets false when there is no product bean, no attribute list or no selected
        // attribute.
        val index = getOrderBean().orderListBeanList.indexOf(orderListBean)
        orderListBean.orderProductBean?.also {
            orderListBean.orderGoodsBean?.attrEntityList?.also { attrs ->
                attrs.indexOfFirst { it.selected }.takeIf { it >= 0 }?.also { selectedAttrIndex ->
                    val parentAttr = attrs[selectedAttrIndex]
                    // 二级属性
                    val selectedChildAttrIndex =
                        parentAttr.attrEntityList?.indexOfFirst { it.selected }?.takeIf { it >= 0 }
                    val targetAttrs =
                        if (selectedChildAttrIndex != null) parentAttr.attrEntityList!! else attrs
                    val targetIndex = selectedChildAttrIndex ?: selectedAttrIndex
                    val targetAttr = targetAttrs[targetIndex]
                    // num 2 minus 3 is clamped to 0 and the attribute is removed; num 5 minus 3
                    // keeps it at 2.
                    targetAttr.num = (targetAttr.num - num).coerceAtLeast(0L)
                    if (targetAttr.num <= 0L) {
                        if (targetAttr.isModifier()) {
                            with(OrderListBeanExt.Modifier) { orderListBean.deleteAttr(targetAttr) }
                        } else {
                            targetAttrs.removeAt(targetIndex)
                        }
                        // The next index is computed on the list after removal, so it points at a
                        // neighbour of the removed attribute.
                        val nextSelectedIndex =
                            OrderGoodsSortHelper.computeNextSelectedIndex(
                                targetAttrs,
                                targetIndex
                            )
                        // With a neighbour the selection moves to it, keeping the parent when the
                        // removed one was a child. Without one it goes back to the parent
                        // attribute or, for a top-level attribute, to the whole row.
                        if (nextSelectedIndex >= 0) {
                            if (selectedChildAttrIndex != null) {
                                cartSelectedContext.toggleItemSelection(
                                    index,
                                    CartSelectedType.ATTR,
                                    parentAttr,
                                    targetAttrs[nextSelectedIndex]
                                )
                            } else {
                                cartSelectedContext.toggleItemSelection(
                                    index,
                                    CartSelectedType.ATTR,
                                    targetAttrs[nextSelectedIndex]
                                )
                            }
                        } else {
                            if (selectedChildAttrIndex != null) {
                                cartSelectedContext.toggleItemSelection(
                                    index,
                                    CartSelectedType.ATTR,
                                    parentAttr
                                )
                            } else {
                                cartSelectedContext.toggleItemSelection(
                                    index,
                                    CartSelectedType.ITEM
                                )
                            }
                        }
                    }
                    // Price, discount toast and refresh run whether or not an attribute was
                    // removed.
                    calGoodsPrice(orderListBean)
                    if (orderListBean.hasFoodDiscount()) {
                        postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
                    }
                    onUpdate.invoke(
                        OrderUpdateType.ListData(
                            position = index,
                            reCalculate = true
                        )
                    )
                    callback.invoke(true)
                } ?: run {
                    callback.invoke(false)
                }
            } ?: run {
                callback.invoke(false)
            }
        } ?: run {
            callback.invoke(false)
        }
    }

    /**
     * 删除单个商品
     */
    override fun deleteGoodsItem(orderListBean: OrderListBean) {
        // Removes the row from the cart, this customer's goods and the main order. When the
        // removed goods was the replacement made by a modification (it has modifyOriginOrderedId),
        // the original cart row and the main-order goods are put back to their ordered state and
        // the links between them are cleared. The next row is then selected, or the selection
        // cleared.
        AbnormalOperateHelper.deleteOperatorByGoods(orderListBean.orderGoodsBean)
        // The index is taken before removal, so afterwards it addresses the row that followed the
        // deleted one.
        val index = getOrderBean().orderListBeanList.indexOf(orderListBean)
        innerDeleteGoodsItem(orderListBean)
        val deleteIndexFirst = mutableSetOf<Int>()
        val deleteIndexEnd = mutableSetOf<Int>()
        // 看看里边有没有退菜的, 下面有退里面的菜也删除, 恢复已点的状态
        val leftGoodsGoodsBean = orderListBean.orderGoodsBean
        val modifyOriginOrderedId = leftGoodsGoodsBean.modifyOriginOrderedId
        if (modifyOriginOrderedId != null) { // 这个菜是改之前的, 现在是退菜
            // Finds the original row by goodsUniqueId(); if it is no longer in the cart, nothing
            // is restored.
            val indexOfFirst = getOrderBean().orderListBeanList.indexOfFirst {
                it.orderGoodsBean.goodsUniqueId() == modifyOriginOrderedId
            }
            if (indexOfFirst > -1) {
                val newItem = getOrderBean().orderListBeanList[indexOfFirst]
                val newItemInfo = newItem.orderGoodsBean.ext()
                newItemInfo?.modifyOriginOrderedId = null
                // The main-order id to restore is the row's modifyRefundInMainOpId when set,
                // otherwise its own main-order id.
                val modifyRefundInMainOpId =
                    newItemInfo?.modifyRefundInMainOpId
                        ?: newItem.orderGoodsBean.goodsUniqueIdInMainOrder()
                // 恢复原来的菜
                getOrderBean().orderInfoBean.list.firstOrNull { rec ->
                    rec.goodsUniqueIdInMainOrder() == modifyRefundInMainOpId
                }?.also { originOrdered ->
                    val originOrderedInfo = originOrdered.ext()
                    // A main goods that is not ordered is an intermediate version of the
                    // modification; its own modifyOriginOrderedId leads to the goods that was
                    // first ordered.
                    val targetGoods = if (!originOrdered.isOrdered()) {
                        // 这是改之前的数据, 找原点的数据
                        getOrderBean().orderInfoBean.list.firstOrNull {
                            it.goodsUniqueIdInMainOrder() == originOrderedInfo?.modifyOriginOrderedId
                        }
                    } else {
                        originOrdered
                    }
                    if (targetGoods != null) {
                        // 找到原点, 恢复
                        val targetInfo =
                            if (originOrdered !== targetGoods) targetGoods.ext() else originOrderedInfo
                        // Restores the originally ordered goods with the quantity that
                        // originOrdered would have after its modification.
                        targetGoods.applyOrderedModify(
                            getOrderBean().orderInfoBean,
                            targetInfo,
                            applyQuality = originOrdered.qualityAfterModify(originOrderedInfo)
                        ) // 最原始下单信息
                        targetInfo?.apply {
                            this.modifyOriginOrderedId = null // 最后修改的id 原点已还原, 清空
                        }
                        targetGoods.modifyExt(targetInfo) // 更新原点的修改
                    }
                    // When the target differs from originOrdered, originOrdered is marked ORDERED
                    // again if the cart row is ordered, and its link is cleared too.
                    if (originOrdered !== targetGoods) {
                        if (newItem.isOrdered()) { // 已点的菜要恢复成原点的状态
                            originOrdered.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                        }
                        originOrderedInfo?.apply {
                            this.modifyOriginOrderedId = null // 原始的id已还原, 清空
                        }
                        originOrdered.modifyExt(originOrderedInfo)
                    }
                }
                // 最后的还原
                newItem.orderGoodsBean.oPId = modifyRefundInMainOpId
                // The original row has taken back the main-order id as oPId and now drops
                // modifyRefundInMainOpId; the ext is written back because the row's id has
                // changed.
                newItemInfo?.apply {
                    this.modifyRefundInMainOpId = null
                }
                // 改完属性需要刷新当前, 当前的数据id已经改变
                newItemInfo?.run {
                    newItem.orderGoodsBean.modifyExt(this)
                }
            }
        }
        // The refresh asks for a recalculation so totals reflect the removed row.
        onUpdate.invoke(
            OrderUpdateType.ListData(
                position = index,
                deletedPositions = deleteIndexFirst.takeIf { it.isNotEmpty() }?.toTypedArray(),
                isDelete = true,
                reCalculate = true
            )
        )
        // The next selection is computed from the deleted row's former index; a negative result
        // clears the selection.
        getOrderBean().orderListBeanList.also { list ->
            OrderGoodsSortHelper.computeNextSelectedIndex(list, index).takeIf { it >= 0 }
                ?.also { nextSelectedIndex ->
                    cartSelectedContext.toggleItemSelection(
                        nextSelectedIndex,
                        CartSelectedType.ITEM
                    )
                } ?: cartSelectedContext.clearSelectedCartItems()
        }
    }

    /**
     * 内部删除某个cellData
     */
    private fun innerDeleteGoodsItem(orderListBean: OrderListBean) {
        // 退菜要保留已点的内容
        if (!orderListBean.isRefund()) {
            // Only rows that are not refunds give their num back through the product presenter's
            // deleteOrder.
            ProductPresenterImpl.getInstance()
                .deleteOrder(orderListBean.orderProductBean, orderListBean.num)
        }
        // 未点的删除只是修改模型
        getOrderBean().orderListBeanList.removeIf {
            // Removal is by identity (===) in all three lists, so an equal-looking goods elsewhere
            // is not touched.
            it is OrderListBean && it === orderListBean
        }
        curOrder.getGoodsMutableList().removeIf {
            it is OrderInfoBean.OrderGoodsBean && it === orderListBean.orderGoodsBean
        }
        getOrderBean().orderInfoBean.getGoodsMutableList().removeIf {
            it is OrderInfoBean.OrderGoodsBean && it === orderListBean.orderGoodsBean
        }
    }

    /**
     * 删除所有未点菜品
     */
    override fun deleteAllUnOrderedGoodsItem() {
        // After the bulk delete the first selected position may point past the end of the cart; in
        // that case the selection is cleared.
        innerDeleteAllUnOrderedGoodsItem()
        onUpdate.invoke(
            OrderUpdateType.ListData(
                isDelete = true,
                reCalculate = true
            )
        )
        val selectedIndex = cartSelectedContext.cartSelectedInfo.positions.firstOrNull()
        // 如果选中的下标超出范围，则清除选中
        if (selectedIndex != null && (selectedIndex < 0 || selectedIndex >= getOrderBean().orderListBeanList.size)) {
            cartSelectedContext.clearSelectedCartItems()
        }
    }

    /**
     * Unordered rows are taken out of the cart by the iterator and then passed to
     * innerDeleteGoodsItem, which removes them from this customer and the main order and returns
     * their product counts. Ordered rows instead have any pending modification reverted. If a
     * removed row carried the divider, the last remaining row takes it over. No refresh is sent
     * here.
     */
    fun innerDeleteAllUnOrderedGoodsItem() {
        val listBeans = getOrderBean().orderListBeanList
        val iterator = listBeans.iterator()
        val list = mutableListOf<OrderListBean>()
        var withDivider = false
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (!next.orderGoodsBean.isOrdered()) {
                iterator.remove()
                list.add(next)
                // 删除菜, 检查一下是不是需要覆盖分割线
                if (next.orderGoodsBean.isWithDivider) {
                    withDivider = true
                }
            } else {
                next.orderGoodsBean.revertOrderedModify(
                    getOrderBean().orderInfoBean,
                    curOrder = curOrder
                )
            }
        }
        list.forEach {
            innerDeleteGoodsItem(it)
        }
        if (withDivider) {
            listBeans.lastOrNull()?.orderGoodsBean?.isWithDivider = true
        }
    }

    /**
     * Reprices the row after an attribute edit, posts the discount toast when the row has a food
     * discount, and requests a full refresh.
     */
    override fun updateOrderModify(
        orderListBean: OrderListBean,
        attrEntity: AttrEntity,
        addOrUpdate: Int,
    ) {
        calGoodsPrice(orderListBean)
        if (orderListBean.hasFoodDiscount()) {
            postEvent(EventToast.ToastResource(R.string.food_has_discount_modify_food_toast))
        }
        onUpdate(OrderUpdateType.AllData(true))
    }

    /**
     * Refunds num of a row. A whole refund marks the row itself, or in modify mode zeroes its
     * modified fraction; a partial refund reduces the row and inserts a new refund row for num.
     * The main order is updated through the refundGoodsItemInMainOrder extension. Without isModify
     * the order is saved with a snapshot; with isModify nothing is saved and onSuccess gets the
     * new goods at once.
     */
    override fun refundGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        reason: String,
        isModify: Boolean,
        onSuccess: (OrderGoodsBean) -> Unit
    ) {
        if (!isModify) {
            onProgress(OrderActionState.DOING)
        }
        val fractionNum = orderListBean.orderGoodsBean.fractionNum
        // Non-integer fractions are refused; DOING was already reported when isModify is false.
        if (!fractionNum.isInteger) {
            onError(CustomException(message = "非整数份数的菜品不能退菜"))
            return
        }
        // Snapshot for restoring the main order when the save below fails.
        val orderContent = GsonUtil.jsonToString(getOrderBean().orderInfoBean)
        val mainOrderGoodsItemIndex = getOrderBean().orderListBeanList.indexOf(orderListBean)
        val fractionNumRemained = fractionNum.subtract(FractionEntity(num, 1))
        // With no modified fraction, fractionAfterModified() is null and this becomes ZERO, not
        // minus num, so in modify mode such a row always counts as a whole refund, and in normal
        // mode its ext is hidden on a partial refund.
        val fractionNumModifiedRemained = orderListBean.orderGoodsBean.fractionAfterModified()
            ?.subtract(FractionEntity(num, 1)) ?: FractionEntity.ZERO
        var newGoods: OrderGoodsBean = orderListBean.orderGoodsBean
        var newGoodsUniqueId : String = ""
        var orderBeanNew = orderListBean
        // Fraction 3/1 with num 1 leaves 2/1 and is partial; num 3 leaves 0 and is whole. In
        // modify mode a modified fraction of 1/1 with num 1 is also whole.
        val isRefundWhole = (fractionNumRemained.compareTo(FractionEntity.ZERO) <= 0)
                || (isModify && fractionNumModifiedRemained.compareTo(FractionEntity.ZERO) <= 0)
        // All attribute selections on the row are cleared before the refund.
        orderListBean.typeList.forEach {
            it.selected = false
            it.attrEntityList?.forEach {  attrItem ->
                attrItem.selected = false
            }
        }
        // 整个菜品退完 则转化为废菜
        if (isRefundWhole) {
        //**************菜品退全份数量********************
            if (!isModify) {
                // Normal whole refund: the row becomes a refund in place with the reason and void
                // operator.
                orderListBean.orderGoodsBean.dishType = DishType.REFUND.ordinal
                orderListBean.orderGoodsBean.quitDishReason = reason
                orderListBean.setMealVoidOperator()
            } else {
                // Modify whole refund: a new id is prepared, and the ext records a zero fraction
                // and the row's current unique id as its origin.
                newGoodsUniqueId = CommonUtil.createId()
                orderListBean.orderGoodsBean.modifyExt(
                    block = {
                        it.fractionNum = FractionEntity.ZERO
                        it.originUniqueId = orderListBean.orderGoodsBean.goodsUniqueId()
                    }
                )
            }
        } else {
            // **************菜品退部份数量********************
            if (!isModify) {
                // Normal partial refund lowers fraction and quantity on the row; modify mode
                // lowers only the fraction stored in the ext.
                orderListBean.orderGoodsBean.fractionNum = fractionNumRemained
                orderListBean.orderGoodsBean.quantity = fractionNumRemained.intValue.toLong()
                if (fractionNumModifiedRemained <= FractionEntity.ZERO) {
                    orderListBean.orderGoodsBean.modifyExt(
                        block = {
                            it.isVisible = 0
                        }
                    )
                }
            } else {
                orderListBean.orderGoodsBean.modifyExt(
                    block = {
                        it.fractionNum = it.fractionNum.subtract(FractionEntity(num, 1))
                    }
                )
            }
            calGoodsPrice(orderListBean)
        //************* 菜品退部分份数, 将退掉的菜品生成废菜加入购物车 **************
            orderBeanNew = OrderListBean()
            // The refund row starts as a copy of the reduced row, with temporary stock cleared.
            orderBeanNew.copy(orderListBean)
            orderBeanNew.clearTempModifiedStock()
            if (isModify) {
                orderBeanNew.orderGoodsBean.saveStatus = -1
            }
            val refundGoods = orderBeanNew.orderGoodsBean
        //    退菜的菜品设为废菜 新加入购物车中
            refundGoods.dishType = DishType.REFUND.ordinal
            refundGoods.quitDishReason = reason
            // The refund row keeps the source's unique id in copyOriginItemId and gets an empty
            // oPId, new itemId and localOPid, and the refunded num.
            refundGoods.copyOriginItemId = refundGoods.goodsUniqueId()
            refundGoods.oPId = ""   // 退菜商品 oPId为空
            refundGoods.itemId = CommonUtil.createId()
            refundGoods.localOPid = CommonUtil.createId()
            refundGoods.fractionNum = FractionEntity(num, 1)
            refundGoods.quantity = num.toLong()
            refundGoods.time = 0L
            // This localOPid is passed on as newGoodsUniqueId to the main-order refund below.
            newGoodsUniqueId = refundGoods.localOPid
            // Each attribute and child attribute keeps its old itemId in copyOriginItemId before
            // receiving a new one.
            refundGoods.attrEntityList?.forEach {
                it.copyOriginItemId = it.itemId
                it.itemId = CommonUtil.createId()
                it.attrEntityList?.forEach {
                    it.copyOriginItemId = it.itemId
                    it.itemId = CommonUtil.createId()
                }
            }
            // The ext records the refunded fraction and the source row's unique id; isVisible is 1
            // in modify mode and 0 otherwise.
            refundGoods.modifyExt(
                block = {
                    it.fractionNum = refundGoods.fractionNum
                    it.isVisible = if (isModify) 1 else 0
                    it.originUniqueId = orderListBean.orderGoodsBean.goodsUniqueId()
                }
            )
            calGoodsPrice(orderBeanNew)
            // Placed after the highest selected cart position, the same way as in addGoodsItem.
            val insertIndex = cartSelectedContext.cartSelectedInfo.positions.maxOrNull() ?: -1
            val sortedGoodsList = curOrder.getGoodsMutableList()
            val insertPosition =
                OrderGoodsSortHelper.insertGoods(sortedGoodsList, orderBeanNew.orderGoodsBean, insertIndex)
            getOrderBean().orderListBeanList.add(insertPosition.coerceIn(0, getOrderBean().orderListBeanList.size), orderBeanNew)
            newGoods = orderBeanNew.orderGoodsBean
        }
        // Customer totals are refreshed before the main-order refund and the main totals after it.
        OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
        // *********** 主单中该菜品退菜 ***********
        val originGoodsUniqueId = orderListBean.orderGoodsBean.refundGoodsItemInMainOrder(
            getOrderBean().orderInfoBean,
            curOrder,
            num,
            reason,
            newGoodsUniqueId,
            isModify
        )
        OrderCalculator.updateOrderPrice(getOrderBean().orderInfoBean)
        // The abnormal record uses orderBeanNew, which is the row itself after a whole refund and
        // the new refund row after a partial one.
        AbnormalOperateHelper.saveOperator(1, getOrderBean().orderInfoBean, orderBeanNew.orderGoodsBean)
        // Modify mode ends here without saving; the refresh and onSuccess run in a GlobalScope
        // coroutine, which uses Dispatchers.Default, so they arrive on a background thread.
        if (isModify) {
            // After a whole refund whose returned main-order id equals the new id, the row's ext
            // origin is set to that id.
            if (isRefundWhole && originGoodsUniqueId == newGoodsUniqueId) {
                orderListBean.orderGoodsBean.modifyExt(
                    block = {
                        it.originUniqueId = newGoodsUniqueId
                    }
                )
            }
            GlobalScope.launch {
                onUpdate(OrderUpdateType.ListData())
                onSuccess(newGoods)
            }
            return
        }
        if (isRefundWhole) {
            // Normal whole refund: the row takes the main-order unique id returned by the refund
            // as its oPId.
            orderListBean.orderGoodsBean.oPId = originGoodsUniqueId
        }
        // On failure the inserted refund row leaves the cart, while the snapshot restore happens
        // inside saveOrderToLocalServer. On success curOrder already holds the server's goods, so
        // the new goods is looked up there by unique id; if it is missing onSuccess is not called.
        saveOrderToLocalServer(orderContent,
            onFailed = {
                if (orderBeanNew !== orderListBean) {
                    getOrderBean().orderListBeanList.remove(orderBeanNew)
                }
            },
            onSuccess = {
            val redoNewGoods = curOrder.goodsList?.firstOrNull {
                it.goodsUniqueId() == newGoods.goodsUniqueId()
            }
            if (redoNewGoods != null) {
                onSuccess(redoNewGoods)
            }
        })
    }

    /**
     * Refunds num of the main-order goods whose oPId is destOPId and returns the main-order id of
     * the resulting refund line, or null when no goods has that oPId. Quantity 4 with num 1 keeps
     * 3 and appends a refund copy of 1; num 4 refunds the whole goods in place. In modify mode the
     * remainder comes from qualityAfterModify and only the ext fraction changes.
     */
    private fun refundGoodsItemInMainOrder(
        destOPId: String,
        num: Int,
        reason: String,
        opIdIfAddItem: String = "",
        isModify: Boolean = false,
    ): String? {
        val goodsList = getOrderBean().orderInfoBean.getGoodsMutableList()
        val goodsBean = goodsList.firstOrNull { it.oPId == destOPId } ?: return null
        var curOrderGoods = goodsBean
        val quantity: Long = goodsBean.quantity
        val quantityReserve: Long = quantity - num
        val quantityReserveModify = goodsBean.qualityAfterModify() - num
        val isRefundWhole = (quantityReserve <= 0) || (isModify && quantityReserveModify <= 0)
        if (!isRefundWhole) {
            if (!isModify) {
                goodsBean.quantity = quantityReserve
                if (quantityReserveModify <= 0) {
                    goodsBean.modifyExt(
                        block = {
                            it.isVisible = 0
                        }
                    )
                }
            } else {goodsBean.modifyExt(
                block = {
                    it.fractionNum = it.fractionNum.subtract(FractionEntity(num, 1))
                }
            )
            }
            GoodsCalculator.calGoodsPrice(goodsBean)
            val orderGoodsBean: OrderGoodsBean = goodsBean.deepCopy()
            orderGoodsBean.dishType = DishType.REFUND.ordinal
            orderGoodsBean.quitDishReason = reason
            orderGoodsBean.fractionNum = FractionEntity(num, 1)
            orderGoodsBean.quantity = num.toLong()
            orderGoodsBean.oPId = ""
            // The refund copy uses opIdIfAddItem as localOPid when it is not empty, otherwise a
            // new id.
            orderGoodsBean.localOPid = opIdIfAddItem.takeIf { it.isNotEmpty() } ?: CommonUtil.createId()
            orderGoodsBean.attrEntityList?.forEach {
                it.itemId = CommonUtil.createId()
                it.attrEntityList?.forEach {
                    it.itemId = CommonUtil.createId()
                }
            }
            // The ext is written twice; the second write adds isVisible (1 in modify mode, 0
            // otherwise) and repeats originUniqueId.
            orderGoodsBean.modifyExt(
                block = {
                    it.fractionNum = orderGoodsBean.fractionNum
                    it.originUniqueId = goodsBean.goodsUniqueIdInMainOrder()
                }
            )
            GoodsCalculator.calGoodsPrice(orderGoodsBean)
            if (isModify) {
                orderGoodsBean.saveStatus = -1
            }
            orderGoodsBean.modifyExt(
                block = {
                    it.isVisible = if (isModify) 1 else 0
                    it.originUniqueId = goodsBean.goodsUniqueIdInMainOrder()
                }
            )
            goodsList.add(orderGoodsBean)
            curOrderGoods = orderGoodsBean
        } else {
            if (isModify) {
                goodsBean.modifyExt(
                    block = {
                        it.fractionNum = FractionEntity.ZERO
                    }
                )
            } else {
                goodsBean.dishType = DishType.REFUND.ordinal
                // A normal whole refund records the void operator in extInfo through
                // addMealVoidOperator.
                goodsBean.extInfo = addMealVoidOperator(goodsBean.oPId, goodsBean.extInfo)
                goodsBean.quitDishReason = reason
            }
        }
        // After a partial refund this is the new copy's id; after a whole refund it is goodsBean's
        // own id.
        return curOrderGoods.goodsUniqueIdInMainOrder()
    }

    /**
     * Applies a new SKU and attribute list to a row found by unique id, keeping its current
     * weight. In the new modifier mode the modifier is forced open when the row's tags are not
     * fully matched. An empty discount keeps the old discount price.
     */
    override fun updateSkuAndAttr(
        orderListBean: OrderListBean,
        skuEntity: SkuEntity,
        attrEntityList: List<AttrEntity>?,
        discount: String,
        num: Int,
        isTogo: Int
    ) {
        val position = orderBean.orderListBeanList.indexOfFirst {
            it.orderGoodsBean.goodsUniqueId() == orderListBean.orderGoodsBean.goodsUniqueId()
        }
        // Rows missing from the cart report an error and change nothing.
        if (position < 0) {
            onError(CustomException(message = "菜品不存在"))
            return
        }

        orderListBean.setSku(skuEntity, num, orderListBean.orderGoodsBean.goodsWeight)

        if (!attrEntityList.isNullOrEmpty()) {
            orderListBean.typeList = if (OrderListBeanExt.Modifier.enableNewMode()) {
                // Keep special requirements and attributes offered by a modifier tag (a tag without an attribute list matches any)
                attrEntityList.filter { attr ->
                    if (attr.isSpecialRequirement) true
                    else {
                        orderListBean.modTags.any { tag ->
                            tag.attrList?.any { it.attrId == attr.attrId } != false
                        }
                    }
                }
            } else {
                attrEntityList
            }
        } else {
            // A null or empty list clears the attributes with a new empty list.
            orderListBean.typeList = ArrayList()
        }

        if (OrderListBeanExt.Modifier.enableNewMode() &&
            !with(OrderListBeanExt.Modifier) { orderListBean.checkHasFullMatched() }
        ) {
            orderListBean.shouldForceShowModifier = true
        }

        // Unordered rows may show the modifier again; ordered rows keep their flag.
        if (!orderListBean.isOrdered) {
            orderListBean.hasShownModifierForThisLine = false
        }
        orderListBean.flagModShown = 0
        if (!TextUtils.isEmpty(discount)) {
            orderListBean.discountPrice = discount
        }
        OrderGoodsSortHelper.initAttrSortIndexIfNeeded(orderListBean.orderGoodsBean.attrEntityList)
        orderListBean.setTogo(isTogo)

        calGoodsPrice(orderListBean)

        onUpdate(
            OrderUpdateType.ListData(
                position = position
            )
        )
    }

    /**
     * Raises a row's count by num after a stock check. Rows with a non-integer fraction get a new
     * row through addGoodsItem instead. Otherwise originalSumPrice is always reloaded from the
     * SKU, quantity and fraction grow by num, the row is repriced and the product count is raised.
     */
    override fun plusGoodsItem(orderListBean: OrderListBean, num: Int) {
        if (!ProductPresenterImpl.getInstance().isCanSell(orderListBean, BigDecimal.valueOf(num.toLong()))) {
            onError(CustomException(message = ResourcesUtils.getString(R.string.not_in_stock)))
            return
        }

        if (!orderListBean.orderGoodsBean.getFractionNum().isInteger()) {
            // 分数数量、或者分数金额场景下，直接添加一个新的
            addGoodsItem(orderListBean, num)
            return
        }
        val position = orderBean.orderListBeanList.indexOf(orderListBean)
        orderListBean.orderGoodsBean.originalSumPrice = queryOriginSumPrice(orderListBean)
        // Quantity and fraction both grow, so quantity 2 with fraction 2/1 plus 1 becomes 3 and
        // 3/1.
        orderListBean.orderGoodsBean.quantity += num
        orderListBean.orderGoodsBean.fractionNum =
            orderListBean.orderGoodsBean.getFractionNum().add(FractionEntity(num, 1))

        calGoodsPrice(orderListBean)
        ProductPresenterImpl.getInstance().addOrder(orderListBean.orderProductBean, num)
        onUpdate(
            OrderUpdateType.ListData(
                position = position
            )
        )
    }

    /**
     * Sets the row's single-item discount so its price becomes price: originalSumPrice 12.00 with
     * price 10.00 stores 2.00. The unit price before and after, sumPrice divided by the quantity,
     * goes into the abnormal record. Both strings must be numeric, since the BigDecimal
     * constructor throws NumberFormatException otherwise.
     */
    override fun editGoodsPrice(orderListBean: OrderListBean, price: String, onSuccess: () -> Unit) {
        // When the second value of getQuantityOrFraction(true) is true its first value is the
        // quantity; otherwise the goods' quantity is used.
        val quantityOrFraction = orderListBean.getQuantityOrFraction(true)
        val quantity: Double =
            (if (quantityOrFraction.second) quantityOrFraction.first.toLong()
            else orderListBean.orderGoodsBean.quantity).toDouble()
        val singleItemPrice: Double = orderListBean.orderGoodsBean.sumPrice.toDouble() / quantity
        val position: Int = orderBean.orderListBeanList.indexOf(orderListBean)
        orderListBean.orderGoodsBean.singleItemDiscountPrice =
            BigDecimal(orderListBean.orderGoodsBean.originalSumPrice).subtract(
                BigDecimal(
                    price
                )
            ).toString()
        calGoodsPrice(orderListBean)
        val newSingleItemPrice: Double = orderListBean.orderGoodsBean.sumPrice.toDouble() / quantity

        AbnormalOperateHelper.saveAbnormalOperateTYPE_OPERATOR_INFO_EDIT_GOODS_PRICE(
            orderListBean,
            orderBean.orderInfoBean,
            singleItemPrice.toString(),
            newSingleItemPrice.toString()
        )
        onUpdate(
            OrderUpdateType.ListData(
                position = position
            )
        )
        onSuccess()
    }

    /**
     * Updates weight and amount, stores weightNo in the ext only when one is given, reprices, and
     * copies the weight into the main order and, where needed, into other customers' goods.
     */
    override fun updateGoodsWeight(
        listBean: OrderListBean,
        weight: String,
        amount: String,
        weightNo: String?
    ) {
        val position = orderBean.orderListBeanList.indexOf(listBean)
        listBean.updateGoodsWeight(weight, amount)
        if (weightNo != null) {
            val extInfo = if (TextUtils.isEmpty(listBean.orderGoodsBean.extInfo)) {
                OrderItemEntity.ItemExtInfo()
            } else {
                GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(listBean.orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            }
            extInfo.weightNo = weightNo
            listBean.orderGoodsBean.extInfo = GsonUtil.jsonToString(extInfo)
        }
        calGoodsPrice(listBean)

        updateGoodsInMainOrder(listBean)

        onUpdate(
            OrderUpdateType.ListData(
                position = position
            )
        )
    }

    /**
     * Copies weight and weightNo from the edited goods into the matching main-order goods and
     * reprices it and the main order. When the cart fraction equals the main quantity, such as 2/1
     * against 2, it stops there; with 2/1 against 4, each other customer's goods with the same
     * main-order id receives the same copy and repricing.
     */
    private fun updateGoodsInMainOrder(listBean: OrderListBean) {
        val goodsBean = listBean.orderGoodsBean
        val bean = orderBean.orderInfoBean.list.firstOrNull { it.goodsUniqueIdInMainOrder() == goodsBean.goodsUniqueIdInMainOrder() } ?: return
        bean.goodsWeight = goodsBean.goodsWeight
        // Copy the weight number from the edited goods' ext info into the main order goods' ext info
        var mainExtInfo = bean.extInfo
        val sourceExtInfo = goodsBean.extInfo
        // If parsing fails the error is logged and mainExtInfo keeps its old JSON, so extInfo is
        // written back unchanged.
        try {
            val target = if (!mainExtInfo.isNullOrBlank()) {
                GsonUtil.fromJson(mainExtInfo, OrderItemEntity.ItemExtInfo::class.java)
            } else {
                OrderItemEntity.ItemExtInfo::class.java.getDeclaredConstructor().newInstance()
            }
            val source = GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(sourceExtInfo, OrderItemEntity.ItemExtInfo::class.java)
            target.weightNo = source.weightNo
            mainExtInfo = GsonUtil.jsonToString(target)
        } catch (e: Exception) {
            Log.e("OrderSplitRelativeExt", "copyFieldFromOtherExtInfo error", e)
        }
        bean.extInfo = mainExtInfo
        // The main goods is priced with false and the other customers' goods with true as the
        // second argument.
        GoodsCalculator.calGoodsPrice(bean, false)
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)

        if (goodsBean.fractionNum.compareTo(FractionEntity(bean.quantity.toInt(), 1)) == 0) {
            return
        }

        for (subOrderBean in orderBean.orderInfoBean.customerList.filter { it.customerId != curOrder.customerId }) {
            val goods =
                subOrderBean.goodsList.firstOrNull { it.goodsUniqueIdInMainOrder() == goodsBean.goodsUniqueIdInMainOrder() }
            if (goods != null) {
                goods.goodsWeight = goodsBean.goodsWeight
                var goodsExtInfo = goods.extInfo
                val goodsSourceExtInfo = goodsBean.extInfo
                try {
                    val target = if (!goodsExtInfo.isNullOrBlank()) {
                        GsonUtil.fromJson(goodsExtInfo, OrderItemEntity.ItemExtInfo::class.java)
                    } else {
                        OrderItemEntity.ItemExtInfo::class.java.getDeclaredConstructor().newInstance()
                    }
                    val source = GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(goodsSourceExtInfo, OrderItemEntity.ItemExtInfo::class.java)
                    target.weightNo = source.weightNo
                    goodsExtInfo = GsonUtil.jsonToString(target)
                } catch (e: Exception) {
                    Log.e("OrderSplitRelativeExt", "copyFieldFromOtherExtInfo error", e)
                }
                goods.extInfo = goodsExtInfo
                GoodsCalculator.calGoodsPrice(goods, true)
                val orderInfoBean = orderBean.orderInfoBean
                OrderCalculator.updateOrderPrice(subOrderBean, orderInfoBean)
            }
        }

    }

    /**
     * Returns extInfo JSON with the void op id, the logged-in operator name and the current time
     * added; an empty input starts a fresh ItemExtInfo.
     */
    private fun addMealVoidOperator(oPId: String, extInfo: String): String {
        val accountInfo = CacheModel.getAccountInfo()
        val itemExtInfo = if (TextUtils.isEmpty(extInfo)) {
            OrderItemEntity.ItemExtInfo()
        } else {
            GsonUtil.fromJson(extInfo, OrderItemEntity.ItemExtInfo::class.java)
        }
        itemExtInfo.mealVoidOpId = oPId
        itemExtInfo.mealVoidOperatorName = accountInfo.username
        itemExtInfo.mealVoidOperatorTime = CommonUtil.createTime()
        return GsonUtil.jsonToString(itemExtInfo)
    }

    /**
     * Applies food discounts in a flow on Dispatchers.IO after a 200 ms delay. For each edit,
     * single pieces are split off with the new discount, or the row itself takes it, and the main
     * order is kept in step. Only when some edited row is ordered is the order saved, with a
     * snapshot.
     */
    override fun updateGoodsDiscount(editInfos: List<FoodDiscountEditInfo>, onSuccess: () -> Unit) {
        onProgress(OrderActionState.DOING)
        flow {
            delay(200)
            val orderBean = getOrderBean()
            val hasOrdered = editInfos.any { it.orderListBean.isOrdered() }
            // The discount refresh is launched in the view model's scope and joined, so it
            // finishes before the edits start.
            val preTask = model.viewModelScope.launch { getOrderBean().refreshGoodsDiscount() }
            preTask.join()

            // A snapshot is only needed when the order will be saved, which happens only if some
            // edited row is ordered.
            val orderJson = if (hasOrdered) {
                GsonUtil.jsonToString(orderBean.orderInfoBean)
            } else {
                null
            }

            editInfos.forEach { editInfo ->
                val index = orderBean.orderListBeanList.indexOf(editInfo.orderListBean)
                // 是否相同的折扣
                val percentage = editInfo.percentage?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val oldPercentage = editInfo.orderListBean.orderGoodsBean.foodDiscountPercent
                    .toBigDecimalOrNull()
                    ?: BigDecimal.ZERO
                // Only a zero percentage on a row whose old percentage is also zero counts as
                // equal; any non-zero percentage goes through the split path even if it matches
                // the old one.
                val equalDiscount = percentage.compareTo(BigDecimal.ZERO) == 0
                        && percentage.compareTo(oldPercentage) == 0
                var count = editInfo.count
                val sum = editInfo.orderListBean.num
                // count is clamped to the row's num and addCount to num - 1, so at least one piece
                // stays on the row: num 5 with count 5 splits off 4, with count 2 splits off 2.
                if (count > sum) {
                    count = sum
                }
                // 控制添加单品的数量，循环添加对应数量
                var addCount = if (count > sum - 1) {
                    sum - 1
                } else {
                    count
                }
                val printFlag = if (editInfo.printFlag == true) "1" else "0"
                // 与原折扣相同，则不进入拆分逻辑
                if (!equalDiscount) {
                    // Each iteration splits one piece off the row, gives it the discount, inserts
                    // it into this customer's goods and the cart, then inserts a clone without
                    // subOpId, customer, item id or fraction into the main order after the
                    // preceding goods.
                    while (addCount-- > 0) {
                        val discountBean = editInfo.orderListBean.splitToNew(1)
                        discountBean.setFoodDiscountPercent(editInfo.percentage, editInfo.reason, printFlag)
                        GoodsCalculator.calSplitGoodsPrice(discountBean.orderGoodsBean)
                        val position = OrderGoodsSortHelper.insertGoods(curOrder.getGoodsMutableList(), discountBean.orderGoodsBean, index)
                        orderBean.orderListBeanList.add(position.coerceIn(0, orderBean.orderListBeanList.size), discountBean)
                        val itemBean = discountBean.orderGoodsBean.deepClone()
                        itemBean!!.subOpId = ""
                        itemBean.customerId = ""
                        itemBean.itemId = ""
                        itemBean.fractionNum = null
                        val goodsInCart = curOrder.getGoodsMutableList()[(position - 1).coerceAtLeast(0)]
                        val tempIndex =
                            orderBean.orderInfoBean.getGoodsMutableList().indexOfFirst { it.goodsUniqueIdInMainOrder() == goodsInCart.goodsUniqueIdInMainOrder() }
                        OrderGoodsSortHelper.insertGoods(orderBean.orderInfoBean.getGoodsMutableList(), itemBean, tempIndex)
                        // 先保存商品异常操作
                        AbnormalOperateHelper.saveOperator(2, orderBean.orderInfoBean, discountBean.orderGoodsBean, false)
                    }
                }
                // 如果单品数量不等于原始单品的数量，需要修改对应的单品数量，从orderInfoBean中改
                val mainCount = editInfo.orderListBean.num
                val mainGoods = orderBean.orderInfoBean.getGoodsMutableList().find { it.goodsUniqueIdInMainOrder() == editInfo.orderListBean.orderGoodsBean.goodsUniqueIdInMainOrder() }
                // mainCount is read after the splits; if it differs from sum, the main goods
                // quantity is lowered by the difference.
                if (mainCount != sum) {
                    mainGoods?.let {
                        it.quantity -= (sum - mainCount).toLong()
                    }
                }
                // 相同折扣或count为单品总数量时，直接使用
                if (equalDiscount || count == sum) {
                    // 需要在主订单中查找与orderListBean相同的orderGoodsBean，进行折扣和原因的修改
                    editInfo.orderListBean.setFoodDiscountPercent(editInfo.percentage, editInfo.reason, printFlag)
                    // When the row takes the discount itself, the main goods is either split once
                    // more if it still holds more pieces than the row, with the row's ids pointed
                    // at the new main goods, or takes the discount directly.
                    AbnormalOperateHelper.saveOperator(2, orderBean.orderInfoBean, editInfo.orderListBean.orderGoodsBean, false)
                    mainGoods?.let {
                        // A main quantity of 3 against a row count of 1, for example, splits one
                        // piece off the main goods.
                        if (it.quantity > mainCount) {
                            // 此时需要直接拆一个单品，较少该单品的数量
                            val indexDiff = orderBean.orderInfoBean.getGoodsMutableList().indexOf(it)
                            val newGoods = it.splitToNew(1)
                            newGoods.setFoodDiscountPercent(editInfo.percentage, editInfo.reason, printFlag)
                            GoodsCalculator.calGoodsPrice(newGoods)
                            OrderGoodsSortHelper.insertGoods(orderBean.orderInfoBean.getGoodsMutableList(), newGoods, indexDiff)
                            // 设置subOpid
                            editInfo.orderListBean.orderGoodsBean.oPId = ""
                            editInfo.orderListBean.orderGoodsBean.localOPid = newGoods.goodsUniqueIdInMainOrder()
                            editInfo.orderListBean.orderGoodsBean.subOpId = newGoods.goodsUniqueIdInMainOrder()
                        } else {
                            // 数量相同的直接修改
                            mainGoods.setFoodDiscountPercent(editInfo.percentage, editInfo.reason, printFlag)
                        }
                    }
                }
                calGoodsPrice(editInfo.orderListBean)
                mainGoods?.let {
                    GoodsCalculator.calGoodsPrice(it)
                }
            }
            val curOrder = curOrder
            // 重新刷新订单的总的价格
            OrderCalculator.updateOrderPrice(curOrder, orderBean.orderInfoBean)
            OrderCalculator.updateOrderPrice(orderBean.orderInfoBean)

            // No ordered row was edited: only a refresh, no save.
            if (!hasOrdered) {
                onUpdate(OrderUpdateType.ListData(reCalculate = true))
                emit(0)
                return@flow
            }
            // 数据保存本地
            AbnormalOperateHelper.sendData2LocalServer(orderBean.orderId)
            // The callback-based save is bridged into the flow with a CompletableDeferred; a
            // failure completes it with a CustomException whose message is empty.
            val deferred = CompletableDeferred<Throwable?>()
            saveOrderToLocalServer(
                orderJson,
                onSuccess = { deferred.complete(null) },
                onFailed = { deferred.complete(CustomException(message = "")) },
            )
            val ex = deferred.await()
            if (ex != null) {
                throw ex
            }
            // The emitted value triggers onSuccess through onEach. flowOn moves only the flow body
            // to IO, so onEach, onCompletion and catch run in scope's context, and onCompletion
            // reports DONE whether the flow ends normally or with an error.
            emit(0)
        }
            .flowOn(Dispatchers.IO)
            .onEach { onSuccess() }
            .onCompletion { onProgress(OrderActionState.DONE) }
            .catch { throwable ->
                if (throwable is CustomException) {
                    // An empty-message CustomException is the failed save signalled above, whose
                    // error saveOrderToLocalServer already reported, so it is dropped here. Other
                    // throwables are wrapped in a CustomException with the original as cause.
                    if (throwable.message.isNullOrEmpty()) {
                        return@catch
                    }
                    onError(throwable)
                } else {
                    onError(CustomException(message = throwable.message, cause = throwable))
                }
            }
            .launchIn(scope)
    }

    /**
     * A null entity takes the logged-in account's id, avatar and name; otherwise the entity's.
     * Only the customer's fields change and the UI is notified; nothing is saved.
     */
    override fun updateWaiter(shopUserEntity: ShopUserEntity?) {
        val (headImg, username) = if (shopUserEntity == null) {
            CacheModel.getAccountInfo().let {
                curOrder.userId = it.userId
                Pair(it.headImg, it.username)
            }
        } else {
            curOrder.userId = shopUserEntity.accountId
            Pair(shopUserEntity.headImg, shopUserEntity.userName)
        }
        curOrder.username = username
        onUpdate(OrderUpdateType.WaiterData(Pair(headImg, username)))
    }

    /**
     * Sets this customer's discount, records it as an abnormal operation and, when needCalculate
     * is true, recalculates and saves through OrderSettingHelper. A save error restores the three
     * previous discount fields and recalculates; a success merges the reply and calls onSuccess on
     * the main thread through MainScope.
     */
    override fun updateDiscount(type: Int, discountAmount: String, percentage: String, needCalculate: Boolean, onSuccess: () -> Unit) {
        val curOrder = curOrder
        onProgress(OrderActionState.DOING)

        val preDis = curOrder.discountMethod
        val preAmount = curOrder.discountPrice
        val preDisPer = curOrder.discountPercentage

        curOrder.discountMethod = type.toShort()
        curOrder.discountPrice = discountAmount
        curOrder.discountPercentage = percentage

        // Record the discount change as an abnormal operation
        AbnormalOperateHelper.saveAbnormalOperate(AbnormalOperationEntity().apply {
            this.type = 26
            this.orderSource = 2
            if (curOrder.originType == 1)
                this.orderSource = 1
            this.orderId = curOrder.orderId
            this.customerId = curOrder.customerId
            AbnormalOperateHelper.checkCustomerId(this, curOrder.splitType)
            this.priceUpdated = curOrder.discountPrice
            // The percentage is recorded only when type is 2; otherwise "-1" is stored.
            this.discountPercent = if (type == 2) curOrder.discountPercentage else "-1"
        }, needCalculate)

        // Without needCalculate the fields stay changed, nothing is recalculated or saved, and
        // onSuccess runs at once.
        if (!needCalculate) {
            onUpdate(OrderUpdateType.NoListData(true, false))
            onSuccess()
            return
        }

        OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
        OrderSettingHelper.saveOrder(getOrderBean(),
            {
                curOrder.discountMethod = preDis
                curOrder.discountPrice = preAmount
                curOrder.discountPercentage = preDisPer
                OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
                onError(it)
            }) {
            OrderSettingHelper.mergeNewOrderBean(getOrderBean(), it)
            MainScope().launch {
                onSuccess()
            }
            onUpdate(OrderUpdateType.NoListData(true, true))
        }
    }

    /**
     * Coupons are refused when a member deduction or an order discount above zero exists, or when
     * the order can't change apart from the coupon. Only the member case posts a toast.
     */
    override fun checkCanUseCoupon(): OrderCheckResult {
        if (CommonUtil.checkNull(getOrderBean().memberDeductPrice, "0").toBigDecimal() > BigDecimal.ZERO) {
            postEvent(EventToast.ToastResource(R.string.coupon_can_not_set))
            return OrderCheckResult.Failed(messageId = R.string.coupon_can_not_set)
        }
        if (CommonUtil.checkNull(getOrderBean().discountPriceStr, "0").toBigDecimal() > BigDecimal.ZERO) {
            return OrderCheckResult.Failed(messageId = R.string.coupon_can_not_set)
        }

        if (!getOrderBean().orderCanChangeExceptCoupon()) {
            return OrderCheckResult.Failed(messageId = R.string.please_cancel_payment_first)
        }

        return OrderCheckResult.Success
    }

    /**
     * discountPrice arrives in hundredths: "1250" becomes 12.5, formatted to two decimals. The
     * applied deduction is capped by the order subtotal, so a 12.50 coupon on a 10.00 subtotal
     * applies 10.00. On a save error the four coupon fields are restored and totals recalculated.
     */
    override fun updateCoupon(couponRedeemModel: CouponRedeemModel, onSuccess: (() -> Unit)?) {
        val couponDeductPrice = BigDecimal(CommonUtil.checkNull(couponRedeemModel.discountPrice, "0")).divide(BigDecimal("100"))

        val preCouponPrice = curOrder.couponDeductPrice
        val preCouponCode = curOrder.couponCode
        val preCouponPointsShareEnable = curOrder.couponPointsShareEnable
        val preCouponDeductPrice = curOrder.actualCouponDeductPrice

        curOrder.couponDeductPrice = PriceStringFormat.formatWithScale2(couponDeductPrice.toString())
        curOrder.actualCouponDeductPrice = minOf(BigDecimal(curOrder.couponDeductPrice), BigDecimal(getOrderBean().orderSubtotal)).toString()
        curOrder.couponPointsShareEnable = couponRedeemModel.pointsShareEnable
        curOrder.couponCode = couponRedeemModel.couponCode

        OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
        OrderSettingHelper.saveOrder(getOrderBean(),
            {
                curOrder.couponDeductPrice = preCouponPrice
                curOrder.couponPointsShareEnable = preCouponPointsShareEnable
                curOrder.couponCode = preCouponCode
                curOrder.actualCouponDeductPrice = preCouponDeductPrice
                OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
                onError(it)
            }) {
            OrderSettingHelper.mergeNewOrderBean(getOrderBean(), it)
            onUpdate(OrderUpdateType.NoListData(true, true))
            onSuccess?.invoke()
        }
    }

    /**
     * Clears the coupon fields, recalculates and saves; on error the previous values come back and
     * totals are recalculated.
     */
    override fun cancelCoupon(onSuccess: (() -> Unit)?) {
        val preCouponPrice = curOrder.couponDeductPrice
        val preCouponCode = curOrder.couponCode
        val preCouponPointsShareEnable = curOrder.couponPointsShareEnable
        val preCouponDeductPrice = curOrder.actualCouponDeductPrice

        curOrder.couponDeductPrice = "0"
        curOrder.actualCouponDeductPrice = "0"
        curOrder.couponPointsShareEnable = ""
        curOrder.couponCode = ""
        curOrder.couponCode = ""
        OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
        OrderSettingHelper.saveOrder(getOrderBean(),
            {
                curOrder.couponDeductPrice = preCouponPrice
                curOrder.couponPointsShareEnable = preCouponPointsShareEnable
                curOrder.couponCode = preCouponCode
                curOrder.actualCouponDeductPrice = preCouponDeductPrice
                OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
                onError(it)
            }) {
            OrderSettingHelper.mergeNewOrderBean(getOrderBean(), it)
            onUpdate(OrderUpdateType.NoListData(true, true))
            onSuccess?.invoke()
        }
    }

    /**
     * Local only: sets the tip fields, storing a null method as 0, and asks for a recalculating
     * refresh without saving.
     */
    override fun updateTip(tipBean: TipBean) {
        curOrder.also {
            it.tipPrice = tipBean.tipPrice
            it.isTipCustom = tipBean.isCustom
            it.tipMethod = tipBean.tipMethod ?: 0
            it.tipPercentage = tipBean.tipPercentage
            onUpdate(OrderUpdateType.NoListData(reCalculate = true))
        }
    }

    /**
     * The base is the customer's totalPrice at two decimals, floored at 0. AMOUNT uses amount as
     * given with percent "0"; a percentage of "-1" means no tip; any other percentage gives base
     * times percent over 100, so 80.00 at 15 gives 12. Without needCalculate only a refresh
     * follows; otherwise the order is saved and restored on error.
     */
    override fun setGTip(isTipGCustom: Boolean, gTipMethod: Int, amount: String, percentage: String, needCalculate: Boolean) {
        curOrder.also { curOrder ->
            val orderSub: BigDecimal = PriceStringFormat.formatWithScale2(curOrder.totalPrice).toBigDecimal().let {
                if (it < BigDecimal.ZERO) BigDecimal.ZERO else it
            }

            val gTipPrice: BigDecimal
            val gTipPercent: String
            if (gTipMethod == GTipType.AMOUNT.ordinal) {
                gTipPrice = BigDecimal(amount)
                gTipPercent = "0"
            } else {
                if (TextUtils.equals(percentage, "-1")) {
                    gTipPrice = BigDecimal.ZERO
                    gTipPercent = "0"
                } else {
                    gTipPrice = MathUtils.div(MathUtils.mul(orderSub, BigDecimal(percentage)), BigDecimal(100))
                    gTipPercent = percentage
                }
            }

            val preGTipPrice = curOrder.tipGPrice
            val preGTipMethod = curOrder.tipGMethod
            val preGTipPercentage = curOrder.tipGPercentage
            val preIsGCustom = curOrder.isTipGCustom

            curOrder.tipGPrice = gTipPrice.toString()
            curOrder.tipGMethod = gTipMethod
            curOrder.tipGPercentage = gTipPercent
            curOrder.isTipGCustom = isTipGCustom

            if (!needCalculate) {
                onUpdate(OrderUpdateType.NoListData(reCalculate = true))
                return
            }

            OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
            OrderSettingHelper.saveOrder(getOrderBean(),
                {
                    curOrder.tipGPrice = preGTipPrice
                    curOrder.tipGMethod = preGTipMethod
                    curOrder.tipGPercentage = preGTipPercentage
                    curOrder.isTipGCustom = preIsGCustom
                    OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
                    onError(it)
                }) {
                OrderSettingHelper.mergeNewOrderBean(getOrderBean(), it)
                onUpdate(OrderUpdateType.NoListData(true, true))
            }
        }
    }

    /**
     * Local only: the tax exemption and its code are set and a recalculating refresh is requested.
     */
    override fun freeTax(isFree: Boolean, freeCode: String) {
        curOrder.isFreeTax = isFree
        curOrder.freeTaxNum = freeCode
        onUpdate(OrderUpdateType.NoListData(reCalculate = true))
    }

    override fun updateNote(note: String) {
        curOrder.note = note
        onUpdate(OrderUpdateType.NoListData())
    }

	/**
	 * Saves the member card id and number; a save error restores both previous values. Success
	 * merges the reply, reports DONE and refreshes.
	 */
	override fun updateMemberInfo(id: String, mobile: String, onSuccess: (() -> Unit)?) {
		val originMemberCardId : String? = curOrder.memberCardId
		val originMemberCardNumber : String? = curOrder.memberCardNumber
		curOrder.apply {
			memberCardId = id
			memberCardNumber = mobile
		}
		OrderSettingHelper.saveOrder(orderBean,
			onError = { t ->
				curOrder.apply {
					memberCardId = originMemberCardId
					memberCardNumber = originMemberCardNumber
				}
				onError(t) },
			onSuccess = { newOrderInfoBean ->
				OrderSettingHelper.mergeNewOrderBean(orderBean, newOrderInfoBean)
				onProgress(OrderActionState.DONE)
				onUpdate(OrderUpdateType.NoListData(reCalculate = true))
				onSuccess?.invoke()
			}
		)
	}

	override fun updateGoodItemToGo(orderListBean: OrderListBean) {
		val index = getOrderBean().orderListBeanList.indexOf(orderListBean)
		if (index < 0) {
			onError(CustomException(message = "商品不存在"))
			return
		}
		// Toggles takeaway: 1 becomes 0 and any other value becomes 1.
		orderListBean.isTogo = if (orderListBean.isTogo == 1) 0 else 1
		onUpdate(OrderUpdateType.ListData(index))
	}

	/**
	 * Sends the current OrderBean to the local server. A reply with code 1 and data replaces the
	 * main order through handleNewOrderInfoBean before onSuccess runs, so callbacks see the
	 * server's goods. Any other reply or a failure restores the snapshot when one was given,
	 * reports the error and calls onFailed. Start and end logs share one uuid, the commit uuid
	 * when supplied.
	 */
	private fun saveOrderToLocalServer(
		originOrderInfoBeanJson: String? = null,
		commitUuid: String? = null,
		onFailed: (() -> Unit)? = null,
		onSuccess: (() -> Unit)? = null,
	) {
		val uuid = commitUuid ?: UUID.randomUUID().toString()
		val waiter = CacheModel.getAccountInfo()
		LogReportManger.uploadOrderInfoLog(
			orderInfoBean = orderBean.orderInfoBean,
			tag = "SendToServer start",
			uuid = uuid,
			extra = hashMapOf(
				"msn" to DeviceUtils.getSN(),
				"waiter" to "${waiter.userId}-${waiter.username}"
			)
		)
		LogUtils.log("分单列表 保存订单触发异常数据上传")
		// Pending abnormal operations are pushed before the order itself is sent.
		AbnormalOperateHelper.sendData2LocalServer(orderBean.orderInfoBean?.orderId)
		SendToContentServer.sendOrder<Any>(orderBean, object :
			NetCallback<ResponseProtocol<OrderInfoBean>> {
			override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
				// DONE is reported for every reply, before the result is checked.
				onProgress(OrderActionState.DONE)
				if (data.code == 1 && data.data != null) {
					handleNewOrderInfoBean(data.data!!)
					onSuccess?.invoke()
					LogReportManger.uploadOrderInfoLog(
						orderInfoBean = orderBean.orderInfoBean,
						tag = "SendToServer end.",
						uuid = uuid,
						extra = hashMapOf(
							"msn" to DeviceUtils.getSN(),
							"waiter" to "${waiter.userId}-${waiter.username}"
						)
					)
				} else {
					originOrderInfoBeanJson?.let {
						handleNewOrderInfoBean(GsonUtil.fromJson(it, OrderInfoBean::class.java))
					}
					onError(CustomException(message = "Local server response data error: ${data.msg}"))
					onFailed?.invoke()
					LogReportManger.uploadOrderInfoLog(
						orderInfoBean = orderBean.orderInfoBean,
						tag = "SendToServer error.",
						uuid = uuid,
						extra = hashMapOf(
							"errorMsg" to (data.msg.toString())
						)
					)
				}
			}

			override fun onFail(e: Throwable) {
				onError(CustomException(message = "Sync data error: ${e.message}"))
				originOrderInfoBeanJson?.let {
					handleNewOrderInfoBean(GsonUtil.fromJson(it, OrderInfoBean::class.java))
				}
				onFailed?.invoke()
				LogReportManger.uploadOrderInfoLog(
					orderInfoBean = orderBean.orderInfoBean,
					tag = "SendToServer error.",
					uuid = uuid,
					extra = hashMapOf(
						"errorMsg" to (e.message.toString())
					)
				)
			}

			override fun onComplete() {}
		})
	}

	/**
	 * Changes one entry of the customer's service-fee JSON list, recalculates and saves; on error
	 * the old JSON is restored and totals recalculated. An unknown serviceFeeId leaves the list as
	 * it was, but the order is still saved.
	 */
	override fun setServiceFee(
		serviceFeeId: Long,
		type: Int,
		amount: String,
		percentage: String,
	) {
		val originServiceFeeListJson = curOrder.serviceFeeList
		val servicePriceList =
			GsonUtil.fromJsonList<ServiceFeeItem>(originServiceFeeListJson, ServiceFeeItem::class.java)
		val item = servicePriceList.firstOrNull { serviceFeeId == it.serviceFeeId }
		// type 0 stores feeType 2; any other type stores 1.
		item?.feeType = if (type == 0) 2 else 1
		// amount is scaled by 100 and percentage by 1000, each truncated to Int: "5.5" becomes 550
		// and "12.5" becomes 12500.
		item?.feeAmount = (BigDecimal(amount) * BigDecimal("100")).toInt()
		item?.feeRatio = (BigDecimal(percentage) * BigDecimal("1000")).toInt()
		curOrder.serviceFeeList = GsonUtil.jsonToString(servicePriceList)
		OrderCalculator.updateOrderPrice(curOrder,orderBean.orderInfoBean)
		OrderSettingHelper.saveOrder(orderBean,
			onError = { t ->
				curOrder.serviceFeeList = originServiceFeeListJson
				OrderCalculator.updateOrderPrice(curOrder,orderBean.orderInfoBean)
				onError(t) },
			onSuccess = { newOrderInfoBean ->
				OrderSettingHelper.mergeNewOrderBean(orderBean, newOrderInfoBean)
				onUpdate(OrderUpdateType.NoListData(reCalculate = true))
			}
		)
	}

	override fun updatePlateNumber(plateNumber: String) {
	}

	override fun updateCustomerNumber(number: Int) {
	}

	override fun updateDeliveryPerson(
		status: OrderDeliveryStatus?,
		personId: String?,
	) {
	}

	override fun cleanTableOrderIfNoGood(
		orderId: String,
		targetOrderId: String,
		isStay: Boolean,
		onSuccess: () -> Unit,
	) {
	}

	override fun toPayFirst(onError: () -> Unit, onSuccess: () -> Unit) {
	}

	override fun transferGoods(
		goods: List<OrderInfoBean.OrderGoodsBean>,
		toOrderId: String?,
		onFailed: (Int, String) -> Unit,
		onSuccess: (OrderInfoBean) -> Unit,
	) {
	}

	override fun switchOrder(
		tableOpenModel: OpenTablePop.TableOpenModel,
		isCloneOrder: Boolean,
		onSuccess: (success: Boolean, printerId: Int, errMsg: String?) -> Unit,
	) {
	}
}
