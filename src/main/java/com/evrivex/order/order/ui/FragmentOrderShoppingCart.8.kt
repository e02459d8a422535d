package com.evrivex.order.order.ui

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.ext.checkDishesSendLimit
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.ext
import com.evrivex.order.bean.order.getModifyOriginOrderedId
import com.evrivex.order.bean.order.isRefundOrFullModified
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.payment.adapter.goodsPrimaryId
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.DotNumPopConfigure
import com.evrivex.order.product.pop.WeightInputPop
import com.evrivex.order.table.dialog.FoodDiscountPop
import com.evrivex.order.table.dialog.OrderBatchDelaySettingPop
import com.evrivex.order.table.dialog.OrderDelaySettingPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.PopSendOrderLimitWarn
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.XPopup
import java.math.BigDecimal

class FragmentOrderShoppingCart :
    BackFragment() {

    lateinit var orderBean: OrderBean

    /**
     * 称重
     */
    private fun showGoodsWeightPop(orderListBean: OrderListBean) {
        val orderProduct = orderListBean.orderProductBean
            ?: return
        val weightConfigure = ProductPresenterImpl.getInstance().weightMap[orderListBean.orderGoodsBean.weightUnitId]
        // Without a weight configure for this unit, the pop cannot be built, so a toast is shown
        // and nothing opens.
        if (weightConfigure == null) {
            EventToast.ToastString(
                "weight configure error"
            ).postEvent()
            return
        }
        // With empty extInfo, weightNo comes from a default ItemExtInfo instead of parsed JSON.
        val weightNo = (if (TextUtils.isEmpty(orderListBean.orderGoodsBean.extInfo)) {
            OrderItemEntity.ItemExtInfo()
        } else {
            GsonUtil.fromJson(
                orderListBean.orderGoodsBean.extInfo,
                OrderItemEntity.ItemExtInfo::class.java
            )
        }).weightNo
        // The last argument is true only for goods not yet ordered. In the callback, unit is
        // ignored, and weight and price are passed on as strings.
        val pop = WeightInputPop(
            requireContext(),
            DotNumPopConfigure(
                1,
                orderListBean.orderGoodsBean.goodsWeight,
                BigDecimal("99999.99"),
                weightConfigure.accuracy,
                orderListBean.name,
                orderListBean.goodsUnitPrice,
                weightConfigure,
                weightNo,
                !orderListBean.orderGoodsBean.isOrdered()
            ),
            ::addBaseShowView,
            ::addBaseShowView
        ) { unit, weight, price, weightNo ->
            orderControlModel.updateGoodsWeight(
                orderListBean,
                weight.toString(),
                price.toString(),
                weightNo
            )
        }
        // The order-number check is attached before the pop is shown.
        val checkCanOrderNumberBlock =
            this.checkCanOrderNumberBlock(orderListBean, orderProduct)
        pop.checkCanOrderNumberBlock = checkCanOrderNumberBlock
        XPopupExt.show(pop)
        addBaseShowView(pop)
    }

    private fun showGoodsDiscountPop() {
        if (!orderControlModel.allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        // This may be null when nothing is selected.
        val group = orderControlModel.allSelectedCartItems.firstOrNull()
        // Items that are refunded or fully modified are excluded from discount. So are items with
        // a fractional quantity (for example, fractionNum 1.5) and points-redeemed or
        // free-by-spend items. A null fractionNum counts as a whole quantity.
        val goodsList = orderBean.orderListBeanList.filter { orderBean ->
            // 如果订单中有退款或者出品做过改单的菜品则无法打折
            val isRefundOrModified = orderBean.orderGoodsBean.isRefundOrFullModified()
            val dishesInfo = orderBean.orderGoodsBean.ext()
            val isFloatGoods = orderBean.orderGoodsBean.fractionNum?.isInteger?.not() ?: false
            isRefundOrModified.not() && isFloatGoods.not() && (dishesInfo?.isPointsRedeem == true || dishesInfo?.isFreeBySpend == true).not()
        }
        if (goodsList.isEmpty()) {
            ToastUtil.showToast(R.string.none_dish_discount)
            return
        }

        GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ItemDiscount)
            .onCreated {
                addBaseShowView(it)
            }
            .showWith { claimPermission, dialog ->
                val pop = FoodDiscountPop(
                    requireContext(),
                    group,
                    goodsList
                )


                // Only the first claimed permission is passed to the pop.
                if (!CollectionUtils.isNullOrEmpty(claimPermission.claimedPermissions)) {
                    pop.setGrantedPermission(claimPermission.claimedPermissions!![0])
                }
                pop.setOnConfirmListener(showGoodsDiscountPopConfirm(pop, claimPermission, this))
                pop.show()
                addBaseShowView(pop)
            }
    }

    private fun showDelayPop(isBatch: Boolean = false, vararg goodsList: OrderListBean) {
        // The save-permission check runs only when at least one item can save a delay. Otherwise
        // the pop opens without it.
        if (goodsList.any { it.isCanSaveDelay }) {
            if (!orderControlModel.allowSaveOperate()) {
                return
            }
            hideSpecialRequirement()
        }
        if (isBatch) {
            showBatchDelay(*goodsList)
            return
        }
        val pop =
            OrderDelaySettingPop(_mActivity, *goodsList)
        pop.setBeforeConfirmListener(showDelayPopBeforeConfirm(goodsList, this, pop))
        pop.setConfirmListener {
            // A null delay is committed as 0.
            this.orderControlModel.delayCommit(it ?: 0L, *goodsList)
            orderControlModel.clearSelectedCartItems()
            pop.dismiss()
        }
        XPopupExt.show(pop)

        addBaseShowView(pop)
    }

    private fun showBatchDelay(vararg goodsList: OrderListBean) {
        val group = goodsList.firstOrNull()
        // The batch list is rebuilt from every cart item, not from the passed items. It keeps only
        // items that are not yet ordered, have an ext whose isModified is false, and have no
        // modify-origin id. An item with a null ext is dropped, because null == false is false.
        val goods = orderControlModel.goodsList.filter {
            (!it.isOrdered) and ((it.orderGoodsBean.ext()?.isModified == false) && (it.orderGoodsBean.getModifyOriginOrderedId().isNullOrEmpty()))
        }
        val pop = OrderBatchDelaySettingPop(
            _mActivity,
            group,
            goods
        )
        pop.setBeforeConfirmListener {
            // 未设置延单时间的出品菜直接提交
            val data = it.filter {
                // Items with no delay time (zero or less) go on only if they already have a
                // primary id. Any item with a positive delay always passes.
                if (it.delayTime <= 0) {
                    !it.orderListBean.orderGoodsBean.goodsPrimaryId().isNullOrEmpty()
                } else {
                    true
                }
            }
            // 出品发送限制判断
            val config = GlobalDataManger.shopInfoManger.getAyceConfig()
            // If the fragment is detached, nothing is checked or confirmed.
            val context = this.getContext() ?: return@setBeforeConfirmListener
            val orderBean = this.orderBean
            val availableItemList = data.map { it.orderListBean.orderGoodsBean.goodsId }
            // For a duplicate unique id, associate keeps the last delay time.
            val delayItemIdTimeMap = data.associate {
                it.orderListBean.orderGoodsBean.goodsUniqueId() to it.delayTime
            }
            val sendLimitTip =
                config.checkDishesSendLimit(
                    context,
                    orderBean,
                    availableItemList,
                    isDelay = true,
                    delayItemIdTimeMap = delayItemIdTimeMap
                )
            // When a send-limit tip is returned, times are confirmed only if the user chooses
            // continue in the warning. Otherwise they are confirmed at once.
            if (sendLimitTip != null) {
                val blockContext = this.getContext() ?: return@setBeforeConfirmListener
                val warn = PopSendOrderLimitWarn(blockContext, sendLimitTip)
                warn.setOnContinue {
                    pop.confirmUpdateTime()
                }

                addBaseShowView(
                    XPopupExt.defaultConfig(XPopup.Builder(getContext()))
                        .dismissOnTouchOutside(true)
                        .asCustom(warn)
                        .show()
                )
            } else {
                pop.confirmUpdateTime()
            }

        }
        pop.setConfirmListener {
            this.orderControlModel.delayBatchCommit(*it.toTypedArray())
            orderControlModel.clearSelectedCartItems()
            pop.dismiss()
        }
        XPopupExt.show(pop)
        addBaseShowView(pop)
    }
}
