package com.evrivex.order.order.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.common.ext.postEventScope
import com.evrivex.order.event.CartPageGoodsRefreshEvent
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.event.MerchantAyceConfigEvent
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.manager.aftersendorder.AfterPlacingAnOrderFunManager
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType
import com.evrivex.order.order.state.OrderStateWrapper
import com.evrivex.order.order.util.OrderInfoComparer
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.table.event.CloseTableMenuEvent
import com.evrivex.order.table.event.DelaySendEvent
import com.evrivex.order.table.event.ReturnTablePageEvent
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.BackFragment
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentOrderShoppingCart : BackFragment() {

    companion object

    private var orderType = 1
    lateinit var orderBean: OrderBean
    private lateinit var mOrderAdapter: TableOrderAdapter
    private lateinit var orderState: OrderStateWrapper
    private lateinit var orderInfoComparer: OrderInfoComparer

    var afterPlacingAnOrderActionType: AfterPlacingAnOrderActionType? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderUpdateEvent(event: OrderEvent) {
        when (event) {
            is OrderEvent.FoodModifySpecialChangeEvent -> { // 菜品修改改变
                Log.d(TAG, "onOrderUpdateEvent: event=${event.type}")

                val skuEntity = event.skuEntity ?: return
                val productBean = event.productBean ?: return
                var attrEntityList = event.attrEntityList
                val discount = event.discount
                val orderListBean = event.orderListBean

                var foodNum = event.foodNumber
                val type = event.type
                val isTogo = event.isTogo

                // Only type 1 is handled. Events of any other type fall through with no change to
                // the order.
                if (type == 1) {

                    // The line is found by goodsUniqueId, not by reference, because the event may
                    // carry a different instance of the same goods. If no line matches, the event
                    // is ignored.
                    val position = orderBean.orderListBeanList?.indexOfFirst { orderListBean1 ->
                        goodsUniqueId(orderListBean1.orderGoodsBean) == goodsUniqueId(orderListBean.orderGoodsBean)
                    }
                    if (position == null || position < 0) {
                        return
                    }
                    val cloneOrderListBean = orderBean.orderListBeanList[position]

                    // The stored goods are passed as the second argument only when they are a
                    // separate object from the event's goods. When both are the same instance,
                    // null is passed instead.
                    val onlyAttrModified = orderInfoComparer.hasModifyGoodsOrAttrs(
                        orderListBean.orderGoodsBean,
                        if (cloneOrderListBean.orderGoodsBean !== orderListBean.orderGoodsBean) cloneOrderListBean.orderGoodsBean else null,
                        skuEntity,
                        attrEntityList
                    )
                    val shouldClone = OrderListBeanExt.shouldCloneForModify(
                        orderListBean,
                        withModifierDiff = true
                    )

                    // Modifying through a clone happens only when shouldCloneForModify allows it.
                    // It also needs a real change: a different sku, changed attrs, a non-zero
                    // discount, or a quantity other than 1.
                    val updateOrder = if (shouldClone) {
                        var skuOrQtyChanged =
                            skuEntity.skuId != orderListBean.orderGoodsBean.skuId // sku change
                        skuOrQtyChanged = skuOrQtyChanged or onlyAttrModified // modifier group change or size change
                        skuOrQtyChanged = skuOrQtyChanged or (BigDecimal(discount) != BigDecimal.ZERO)
                        skuOrQtyChanged = skuOrQtyChanged or (foodNum != 1)
                        skuOrQtyChanged
                    } else {
                        false
                    }

                    if (updateOrder) {
                        // The grant from the event's ext info moves onto the stored line,
                        // defaulting to 0. The product's own grant is reset to 0.
                        cloneOrderListBean.orderDishGrant = orderListBean.extInfoJson?.orderDishGrant ?: 0
                        productBean.orderDishGrant = 0

                        // The stored line is modified on the IO dispatcher first. The sku and attr
                        // update is then applied to the bean returned by that call, not to the
                        // event's bean.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val orderControlModel = getOrderControlModel()
                            orderControlModel.modifyOrderedItem(cloneOrderListBean) { _, modifiedOrderListBean ->
                                getOrderControlModel().updateSkuAndAttr(
                                    modifiedOrderListBean,
                                    skuEntity,
                                    attrEntityList,
                                    discount,
                                    foodNum,
                                    isTogo
                                )
                            }
                        }
                        // Returning here stops the direct update below from also applying the same
                        // change.
                        return
                    }

                    // When neither goods nor attrs changed, the line's current quantity replaces
                    // the event's quantity.
                    if (!onlyAttrModified) {
                        foodNum = orderListBean.num
                    }
                    val orderControlModel = getOrderControlModel()
                    orderControlModel.updateSkuAndAttr(
                        orderListBean,
                        skuEntity,
                        attrEntityList,
                        discount,
                        foodNum,
                        isTogo
                    )
                }
            }
        }
    }

    private fun onAfterCommitOrPayOrder(delayTime: Long = 0) {
        Log.d(
            TAG,
            "${this@FragmentOrderShoppingCart.hashCode()}  onAfterCommitOrPayOrder: actionType=$afterPlacingAnOrderActionType, orderType=$orderType"
        )
        // Split orders skip the after-order action entirely.
        if (!orderState.isSplit()) {
            AfterPlacingAnOrderFunManager.executeAfterPlacingAnOrderFun(
                actionType = afterPlacingAnOrderActionType,
                orderType,
                delay = delayTime
            )
        }
    }

    // Refreshes the list every DateUtil.MIN while delayed items are present and the lifecycle scope is active
    private fun onHeartbeatTime() {
        lifecycleScope.launch {
            if (!lifecycleScope.isActive) return@launch
            // The first refresh comes one DateUtil.MIN after start, not immediately.
            delay(DateUtil.MIN)
            while (true) {
                if (mOrderAdapter.data.isNotEmpty()) {
                    val bean = mOrderAdapter.data.firstOrNull { orderListBean ->
                        orderListBean.isSaveDelay
                    }
                    if (bean != null) {
                        // The whole list is redrawn, but only when at least one item is a delayed
                        // save.
                        mOrderAdapter.notifyDataSetChanged()
                    }
                }
                if (!lifecycleScope.isActive) {
                    return@launch
                }
                delay(DateUtil.MIN)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReturnTablePageEvent) {
        popAction()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseTableMenuEvent) {
        Log.d(TAG, "${this@FragmentOrderShoppingCart.hashCode()} CloseTableMenuEvent : onEvent: ")
        popAction()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DelaySendEvent) {
        val otherOrderId = event.orderBean?.orderId ?: return
        // The dialog is shown only for the order this page holds, and only when its id is
        // non-empty. Confirming it leaves the page.
        if (otherOrderId == orderBean.orderId && !orderBean.orderId.isNullOrEmpty()) {
            ZBSDialogManger.showDialog(context, "", getString(R.string.order_already_updated_need_refresh), false
            ) { flag ->
                if (flag) popAction()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DrawerOpenEvent.DrawerOpenGetSelectOrderEvent) {
        val selectOrder = event.selectOrder ?: return
        // The order-selection drawer is told to close before the items are transferred.
        val close = DrawerOpenEvent.DrawerOpenSelectOrderEvent()
        close.isClose = true
        postEventScope(close)
        val goodsList = event.goodsList
        doTransferItems(selectOrder, goodsList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MerchantAyceConfigEvent) {
        updateAyce()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CartPageGoodsRefreshEvent) {
        notifyDataSetChanged()
    }

    private fun updateOrderNote(orderBean: OrderBean) {}

    override val layoutResource: Int
        get() = R.layout.fragment_order_shopping_cart2
}
