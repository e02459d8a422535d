package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus
import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.applyOrderedModify
import com.evrivex.order.bean.order.ext
import com.evrivex.order.bean.order.isModified
import com.evrivex.order.bean.order.modifyExt
import com.evrivex.order.bean.order.modifyRefundInMainOpId
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.goodsUniqueIdInMainOrder
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.utils.deepCopy
import com.orhanobut.logger.Logger
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

class OrderSplitFunctionImpl(
        private val getOrderBean: () -> OrderBean,
        private val onUpdate: (OrderUpdateType) -> Unit,
        private val onError: (Throwable) -> Unit,
) : IOrderFunction {
    private val TAG = "OrderSplitFunctionImpl"
    private val orderPresenter = OrderPresenterImpl()
    private val isBusy = AtomicBoolean(false)

    override fun commitOrder(toPay: Boolean, commitUuid: String?, onFailed: () -> Unit, onSuccess: (List<OrderListBean>, Boolean, Boolean) -> Unit) {
        if (isBusy.get()) {
            return
        }
        //检查菜品更改状态
        var checkProduct = false
        val unCommitGoodsList = mutableListOf<OrderListBean>()
        // Scan every line without breaking. checkProduct notes any change, and all unordered lines
        // are still collected.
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
        if (!checkProduct) {
            onError(CustomException(message = "无可下单菜品"))
            onFailed()
            return
        }

        //校验商品是否有效
        //未下单的菜品，以及已下单且称重库存有变动的菜品
        val orderProductList = getOrderBean().orderListBeanList.filter {
            // Validates unordered lines, plus ordered weighed lines whose temporary stock change
            // is nonzero.
            !it.isOrdered() || (it.orderGoodsBean.isWeight() and (it.tempModifiedStock.fetchStockNum() != BigDecimal.ZERO))
        }
        if (!orderPresenter.checkProduct(orderProductList)) {
            onError(CustomException(message = "无法下单，请检查菜品"))
            onFailed()
            return
        }
        // True when some lines were already ordered before this commit.
        val isPartOrder = unCommitGoodsList.size < getOrderBean().orderListBeanList.size
        if (getOrderBean().isDineOrder() && getOrderBean().orderInfoBean?.tableEntityList.isNullOrEmpty()) {
            onError(CustomException(message = "请先开台"))
            onFailed()
            return
        }

        Logger.d(TAG + "placeOrder: " + AppManager.getGson().toJson(getOrderBean()))
        // Only the caller that flips isBusy from false to true goes on, so two commits can't both
        // run. The check at the top is just an early exit, and it returns without calling
        // onFailed.
        if (isBusy.compareAndSet(false, true)) { //防止重复提交
            // Serialized before any goods below are changed, so it holds the order info as it was
            // before this commit.
            val originOrderInfoBeanJson = GsonUtil.jsonToString(getOrderBean().orderInfoBean)
            val hideNewGoodsListInMainOrder = getOrderBean().orderInfoBean.goodsMutableList

            // Keyed before anything is appended, so goods added during this pass are never found
            // here and are treated as new.
            val oldMainGoodsMap = hideNewGoodsListInMainOrder.associateBy { it.goodsUniqueIdInMainOrder() }

            val mainGoodsMap = mutableMapOf<Any, OrderGoodsBean>()

            val newGoodsList = mutableListOf<OrderListBean>()

            //调整为已经提交的部分
            getOrderBean().orderListBeanList.forEachIndexed { index, listBean ->
                if (listBean.isOrdered()) { //已经下单成功的菜品

                    listBean.orderGoodsBean.applyOrderedModify(
                            getOrderBean().orderInfoBean,
                            curOrder = getCurOrder()
                    ) {
                        newGoodsList.add(listBean)
                    }
                }
            }

            // Each unordered line of the current order is marked ORDERED before the copy, so the
            // copy carries the same status and has customerId cleared.
            getCurOrder().goodsList.forEach { it2 ->
                if (!it2.isOrdered) {
                    //整理修改的菜品
                    it2.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                    val copyGoods = it2.deepCopy() //值还是之前的
                    copyGoods.customerId = null

                    copyGoods.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                    //找到属于兄弟分单的 并且是退菜的 有modifyRefundInMainOpId的意味着可以找到本菜品
                    if (!copyGoods.isRefund()) {
                        val itemExtInfo = copyGoods.ext()
                        if (itemExtInfo?.modifyOriginOrderedId != null) {
                            val needRefundGoods = getCurOrder().goodsList.find { it1 -> it1.goodsUniqueId() == itemExtInfo.modifyOriginOrderedId }
                            val modifyRefundInMainOpId = needRefundGoods?.modifyRefundInMainOpId
                            //是退菜用的菜品
                            if (modifyRefundInMainOpId != null) {
                                // The refund target takes the main-order opId and a fresh subOpId.
                                // Clearing the marker keeps it from being matched as a refund
                                // source on a later commit.
                                needRefundGoods!!.oPId = modifyRefundInMainOpId
                                needRefundGoods.subOpId = CommonUtil.createId() //追加退的时候，改变 subOpId
                                needRefundGoods.modifyRefundInMainOpId = null //这个作用是区分是不是可以退菜的
                                //给需要退菜的商品和子菜品id加上新的 itemId
                                copyGoods.attrEntityList?.forEach {
                                    it.itemId = CommonUtil.createId()
                                    it.attrEntityList?.forEach {
                                        it.itemId = CommonUtil.createId()
                                    }
                                }
                                val mainGoods = oldMainGoodsMap[needRefundGoods.goodsUniqueIdInMainOrder()]
                                //修改菜品
                                if (mainGoods == null) { //如果在之前的菜品中没有 说明需要追加
                                    needRefundGoods.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                                    hideNewGoodsListInMainOrder.add(needRefundGoods.deepCopy())
                                } else {
                                    //修改数量的情况的菜品
                                    needRefundGoods.attrEntityList = mainGoods.attrEntityList
                                    mainGoods.saveStatus = GoodsSaveStatus.ORDERED.ordinal
                                }
                                copyGoods.modifyExt(itemExtInfo) {
                                    modifyOriginOrderedId = modifyRefundInMainOpId
                                }
                            } else if (needRefundGoods != null) {
                                copyGoods.modifyExt(itemExtInfo) { //更改还是退菜
                                    modifyOriginOrderedId = needRefundGoods.goodsUniqueId()
                                }
                            }
                        }
                    }

                    // Goods the main order lacks are appended. The rest are queued in mainGoodsMap
                    // and swapped in place by replaceAll further down.
                    if (oldMainGoodsMap[it2.goodsUniqueIdInMainOrder()] == null) { //是新增商品，不管什么修改，都需要
                        hideNewGoodsListInMainOrder.add(copyGoods)
                    } else {
                        mainGoodsMap[it2.goodsUniqueIdInMainOrder()] = copyGoods
                    }
                    // Stamps the current account's username into the goods' ext JSON as the meal
                    // send operator.
                    setMealOperator(it2)
                }
            }
            val extInfo = getOrderBean().extInfo
            extInfo.shouldPrintKitchenWithModify = GlobalDataManger.getShopInfoManger().getShopConfig().shouldPrintKitchenWithModify
            getOrderBean().extInfo = extInfo
            //已下单状态
            getCurOrder().status = 4
            //替换新的子订单
            hideNewGoodsListInMainOrder.replaceAll { mainGoodsMap[it.goodsUniqueIdInMainOrder()] ?: it }
            OrderCalculator.updateOrderPrice(getOrderBean().orderInfoBean)
            // Both callbacks release isBusy before notifying. On success the caller gets the newly
            // committed lines plus the ordered lines applyOrderedModify reported.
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

    private fun setMealOperator(it2: OrderGoodsBean) {

        val userInfo = CacheModel.getAccountInfo()

        // A null or empty extInfo starts from a fresh ItemExtInfo. Otherwise the stored JSON is
        // parsed and only the operator name is overwritten.
        val extInfo: ItemExtInfo = if (it2.extInfo.isNullOrEmpty()) {
            ItemExtInfo()
        } else {
            GsonUtil.fromJson(it2.extInfo, ItemExtInfo::class.java as Type)
        }
        extInfo.mealSendOperatorName = userInfo.username
        it2.extInfo = GsonUtil.jsonToString(extInfo)
    }

    private fun handleNewOrderInfoBean(newOrderInfoBean: OrderInfoBean) {

        getOrderBean().orderInfoBean = newOrderInfoBean

        // Re-matches the customer by id in the new info. It becomes null if that customer is gone.
        getOrderBean().customerEntity = newOrderInfoBean.customerList?.find {
            it.customerId == getOrderBean().customerEntity?.customerId
        }
        // Goods split applies only when a customer was matched. The map is then keyed by itemId
        // from that customer's goods, otherwise by oPId across the whole list.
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
                val orderGoodsBean = if (bySplitType) newMenuList[oldOrderListBean.orderGoodsBean.itemId] else newMenuList[oldOrderListBean.orderGoodsBean.goodsUniqueId()]

                if (orderGoodsBean == null) {
                    // Cart lines with no match in the new info are dropped. Matched lines take the
                    // new goods bean so quantity and price follow the server.
                    iterator.remove()
                } else {
                    //以防修改了数量和单价
                    oldOrderListBean.orderGoodsBean = orderGoodsBean
                }
                //清理临时状态
                oldOrderListBean.clearTempModifiedStock()
            }
            // Refreshes the cart only when the line list is non-null.
            onUpdate(OrderUpdateType.AllData(true, true)) //更新购物车.。最新状态。
        }
    }
}
