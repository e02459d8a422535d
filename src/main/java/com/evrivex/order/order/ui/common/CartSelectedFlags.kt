/*
 * Builds a snapshot of boolean flags that describes the current cart selection, so the cart UI can
 * decide what it allows. getCartSelectedFlags turns the first selected position into a goods
 * entry. It takes the per-item flags from that entry and the kind flags from the selection type.
 * One flag covers the whole order and comes from scanning every goods item. When no position
 * resolves to an item, every item-based flag falls back to false.
 */
package com.evrivex.order.order.ui.common

import android.text.TextUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.ext
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isRefundOrFullModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.table.adapter.CartSelectedType

/**
 * 购物车选中状态标志
 */
internal data class CartSelectedFlags(
    val hasSelectItem: Boolean,          // 是否有选中项
    val isGoods: Boolean,                // 是否是商品
    val isAttr: Boolean,                 // 是否是属性
    val isSpecial: Boolean,              // 是否是特殊要求
    val isDivider: Boolean,              // 是否是分隔线
    val isFractional: Boolean,           // 是否是小数商品
    val isOrdered: Boolean,              // 是否是已点商品
    val isRefund: Boolean,               // 是否是退款商品
    val isWeight: Boolean,               // 是否是称重商品
    val isDelay: Boolean,                // 是否是延时商品
    val isTogo: Boolean,                 // 是否是打包商品
    val isPointsRedeem: Boolean,         // 是否是积分兑换商品
    val isModified: Boolean = false,     // 是否已修改
    val isModifiedAdd: Boolean = false,  // 是否是修改新增商品（当前选中项是否为新增商品，即有modifyOriginOrderedId）
    val isRefundOrFullModified: Boolean = false,  // 是否是已退款或全量修改商品
    val isDelayAllEnable: Boolean = false // 是否可进入全部延时模式（当前订单存在任意可延时商品即为true）
)

/**
 * 根据订单信息和选中信息计算所有标志
 */
internal fun getCartSelectedFlags(orderBean: OrderBean, selectedInfo: CartSelectedInfo): CartSelectedFlags {
    /**
     * Only the first selected position counts. A null goods list or an out-of-range index gives
     * null, which makes hasSelectItem false.
     */
    val selectItem = selectedInfo.positions.firstOrNull()?.let { orderBean.goodsList?.getOrNull(it) }

    // 计算是否可全部延时：不是已点商品，且未修改，且没有modifyOriginOrderedId
    // 仅 splitType <= 0 时判断
    val isDelayAllEnable =
        if (orderBean.splitType <= 0) {
            // One qualifying item is enough to enable all-delay mode. A null or empty goods list
            // gives false.
            orderBean.goodsList?.any {
                // An item whose ext is null never qualifies, because the null check comes before
                // the isModified read.
                !it.isOrdered() &&
                    it.ext() != null &&
                    !it.ext()!!.isModified &&
                    TextUtils.isEmpty(it.modifyOriginOrderedId)
            } ?: false
        } else {
            // Orders with splitType above zero never allow all-delay mode.
            false
        }

    // 判断是否是新增商品（当前选中项，且有modifyOriginOrderedId）
    val isModifiedAdd =
        selectItem?.let {
            // Ordered or refunded items never count as newly added, even when they carry an origin
            // ordered id.
            !it.isOrdered() && !it.isRefund() && it.ext()?.modifyOriginOrderedId != null
        } ?: false

    // 判断是否是已退款或全量修改商品
    val isRefundOrFullModified = selectItem?.isRefundOrFullModified() ?: false

    /**
     * The kind flags depend only on selectedInfo.type. So isAttr or isDivider can be true while
     * hasSelectItem is false.
     */
    return CartSelectedFlags(
        hasSelectItem = selectItem != null,
        isGoods = selectedInfo.type == CartSelectedType.ITEM,
        isAttr = selectedInfo.type == CartSelectedType.ATTR,
        isSpecial =
            if (selectedInfo.type == CartSelectedType.ATTR) {
                // Either the sub-attribute or the attribute being a special requirement is enough.
                // A null entity counts as not special.
                selectedInfo.subAttrEntity?.isSpecialRequirement() == true ||
                    selectedInfo.attrEntity?.isSpecialRequirement() == true
            } else {
                // Selections that are not attributes are never special.
                false
            },
        isDivider = selectedInfo.type == CartSelectedType.DIVIDER,
        isFractional = selectItem?.fractionNum?.let { !it.isInteger() } ?: false,
        isOrdered = selectItem?.isOrdered() ?: false,
        isRefund = selectItem?.isRefund() == true,
        isWeight = selectItem?.isWeight() ?: false,
        isDelay = selectItem?.isDelayed() ?: false,
        isTogo = selectItem?.ext()?.isTogo == 1,
        isPointsRedeem = selectItem?.ext()?.isPointsRedeem() == true,
        isModified = selectItem?.ext()?.isModified == true,
        isModifiedAdd = isModifiedAdd,
        isRefundOrFullModified = isRefundOrFullModified,
        isDelayAllEnable = isDelayAllEnable
    )
}
