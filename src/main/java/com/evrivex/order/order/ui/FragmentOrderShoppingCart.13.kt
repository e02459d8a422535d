package com.evrivex.order.order.ui

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.ext.checkDishesSendLimit
import com.evrivex.order.bean.ext.checkOrderSendInterval
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.shouldCloneForModify
import com.evrivex.order.event.OrderPayEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.PopSendOrderLimitWarn
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.XPopup
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentOrderShoppingCart : BackFragment() {

    lateinit var orderBean: OrderBean


    private lateinit var mOrderAdapter: TableOrderAdapter


    fun onChangPrice(
        orderListBean: OrderListBean,
        attrEntity: AttrEntity?,
        type: Int?,
        price: String,
        callback: (() -> Unit)?,
    ) {

        // Without an explicit attribute, the selected attribute is used, or its selected
        // sub-attribute when there is one. When this stays null, the whole line's price is changed
        // instead.
        val newAttrEntity: AttrEntity? =
            attrEntity ?: orderListBean.selectedAttrEntity()?.let { orderListBean.selectedSubAttrEntity(it) ?: it }

        val goodName =
            if (newAttrEntity != null) newAttrEntity.name else orderListBean.name

        val originalPrice = PriceStringFormat.formatWithScale2(
            if (newAttrEntity != null) newAttrEntity.originPrice else orderListBean.getGoodsOriginalSumPrice(orderBean.orderInfoBean).toString()
        )
        val currentPrice = PriceStringFormat.formatWithScale2(
            if (newAttrEntity != null) newAttrEntity.price else orderListBean.modifyPrice.toString()
        )
        var newPrice = "0"

        // Type 0 sets the price to zero. Type 1 adds the amount (10.00 + 2.5 = 12.50). Type 2
        // subtracts it and floors at zero (10.00 - 12 = 0.00). Any other type, including null,
        // takes the input as the new price.
        when (type) {
            0 -> {
                // new price stays "0"
            }
            1 -> {
                //加成
                newPrice = CommonUtil.checkNull(price, "0")
                val bigDecimal = BigDecimal(newPrice)
                newPrice = PriceStringFormat.formatWithScale2(BigDecimal(currentPrice).add(bigDecimal).toString())
            }
            2 -> {
                //折扣
                newPrice = CommonUtil.checkNull(price, "0")
                val bigDecimal = BigDecimal(newPrice)
                val current = BigDecimal(currentPrice)
                val subtract = current.subtract(bigDecimal)
                newPrice = PriceStringFormat.formatWithScale2(
                    if (subtract < BigDecimal.ZERO) BigDecimal.ZERO.toString() else subtract.toString()
                )
            }
            else -> {
                //手动输入
                newPrice = CommonUtil.checkNull(price, "0")
            }
        }

        val currentPriceBigDecimalVal = BigDecimal(currentPrice)
        val newPriceBigDecimalVal = BigDecimal(newPrice)
        // compareTo rather than equals so that "10" and "10.00" count as the same price. An
        // unchanged price returns here without opening the grant dialog.
        if (currentPriceBigDecimalVal.compareTo(newPriceBigDecimalVal) == 0) {
            return
        }

        val message =
            ResourcesUtils.getString(R.string.item_discount) + ":" + goodName + " " + ResourcesUtils.getString(R.string.money_unit) + originalPrice + " → " + ResourcesUtils.getString(
                R.string.money_unit
            ) + PriceStringFormat.formatWithScale2(newPrice)
        var tipsMessage: String? =
            getString(R.string.order_amount) + ":" + resources.getString(
                R.string.money_dollar,
                PriceStringFormat.formatWithScale2(orderBean.priceStr)
            )
        // Attribute changes show no order-amount tip. Goods changes prefix the order id only once
        // the order has one.
        if (newAttrEntity != null) {
            tipsMessage = null
        } else {
            tipsMessage =
                if (TextUtils.isEmpty(orderBean.oid)) tipsMessage else getString(R.string.order_id) + ":#" + orderBean.oid + " " + tipsMessage

        }
        GrantDialog.Operations.foodChangePrice(
            context,
            message,
            tipsMessage,
            BigDecimal(originalPrice),
            BigDecimal(PriceStringFormat.formatWithScale2(newPrice))
        ) { authentication, dialog ->
            CacheModel.resetGrantedInfo(authentication.currentAuthorizer)
            if (newAttrEntity != null) {
                // The attribute's itemId is looked up in both the top-level types and their nested
                // attribute lists of the modified copy. Nothing is changed if no itemId matches.
                orderControlModel.modifyGoods(orderListBean) { newOrderListBean, _ ->
                    // set the new price on the matching attribute of the modified copy
                    newOrderListBean.typeList.flatMap { listOf(it) + (it.attrEntityList ?: emptyList()) }
                        .firstOrNull { it.itemId == newAttrEntity.itemId }
                        ?.price = newPrice
                }
            } else {
                orderControlModel.editGoodsPrice(
                    orderListBean,
                    if (newPrice.isEmpty()) "0" else newPrice
                ) {
                    notifyDataSetChanged()
                }
            }
            if (callback != null) {
                callback()
            }
            if (dialog != null) {
                // The dialog is registered with the base view so it can be dismissed with the
                // fragment.
                addBaseShowView(dialog)
            }
        }
    }


    @kotlin.Deprecated("弃用")
    fun updateOrderListBeanInfo(orderListBean: OrderListBean?, attrEntity: AttrEntity?, addOrUpdate: Int) {
        if (orderListBean == null) {
            return
        }
        if (attrEntity == null) {
            return
        }
        if (orderListBean.shouldCloneForModify(true)) {
            val index = orderListBean.typeList.indexOfFirst { it.selected }
            val attrEntity1 = orderListBean.typeList.getOrNull(index)
            val index1 = attrEntity1?.attrEntityList?.indexOfFirst { it.selected } ?: -1
            val attrEntity2 = attrEntity1?.attrEntityList?.getOrNull(index1)
            // When the line must be cloned, an update (addOrUpdate == 1) goes ahead only if the
            // given attribute is still the selected type or sub-attribute.
            if (addOrUpdate == 1 && attrEntity1?.itemId != attrEntity.itemId && attrEntity2?.itemId != attrEntity.itemId) {
                //已产生变化
                ToastUtil.showToast("Goods not match, please reload page.")
                return
            }
            // The cloned modification runs on the IO dispatcher inside the fragment's lifecycle
            // scope.
            lifecycleScope.launch(Dispatchers.IO) {
                orderControlModel.modifyOrderedItem(orderListBean) { newOrderListBean, _ ->
                    orderControlModel.updateOrderModify(newOrderListBean, attrEntity, addOrUpdate)
                }
            }
        } else {
            orderControlModel.updateOrderModify(
                orderListBean, attrEntity, addOrUpdate
            )
        }
    }

    fun notifyDataSetChanged(){
        mOrderAdapter.notifyDataSetChanged()
    }

    fun commitOrder(
        toPay: Boolean,
        commitUuid: String? = null,
        onFailed: () -> Unit,
        onSuccess: (List<OrderListBean>, Boolean, Boolean) -> Unit
    ) {
        // A commit is refused while modifiers do not match. The following checks run in order and
        // each may stop the commit.
        if (!orderControlModel.checkModifierMatched()) {
            return
        }
        hideSpecialRequirement()

        if (!GlobalDataManger.shopInfoManger.ayceConfig.checkOrderSendInterval(
                orderBean.orderInfoBean
            )
        ) {
            return
        }

        GlobalDataManger.shopInfoManger.ayceConfig.checkDishesSendLimit(
            context ?: return,
            orderBean
        )?.let {
            //超过限制数量
            val popSendOrderLimitWarn = PopSendOrderLimitWarn(context ?: return, it).apply {
                setOnContinue {
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(
                            orderBeanList = orderBean.orderListBeanList?.filter { !it.isOrdered && !it.orderGoodsBean.isDelayed() } ?: ArrayList(),
                            isDisableHint = false,
                            onLifecycleOwner = this@FragmentOrderShoppingCart
                        )
                    ) {
                        orderControlModel.commitOrder(
                            toPay,
                            commitUuid,
                            onFailed,
                            onSuccess
                        )
                    }
                }
            }
            addBaseShowView(
                XPopupExt.defaultConfig(XPopup.Builder(context)).dismissOnTouchOutside(true)
                    .asCustom(popSendOrderLimitWarn).show()
            )

            // Returning here keeps the commit from running twice. The warning's continue path runs
            // the same grant check and commit below.
            return
        }

        GrantManager.onGoodsSaleTimeoutAuth(
            GoodsSaleTimeoutAuthParam(
                orderBeanList = orderBean.orderListBeanList?.filter { !it.isOrdered && !it.orderGoodsBean.isDelayed() } ?: ArrayList(),
                isDisableHint = false,
                onLifecycleOwner = this@FragmentOrderShoppingCart
            )
        ) {
            orderControlModel.commitOrder(
                toPay,
                commitUuid,
                onFailed,
                onSuccess
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	fun onOrderPayEvent(event: OrderPayEvent) {
        Log.d(TAG, "onOrderPayEvent: ${event.payState}")
		// Only payState 1 closes this page, after the post-pay handling with a 600 ms delay.
		if (event.payState == 1) {
			onAfterCommitOrPayOrder(600L)
			popAction()
		}
	}

}
