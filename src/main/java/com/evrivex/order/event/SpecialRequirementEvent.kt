/*
 * Sealed event with exactly two cases, show with order data and flags or hide, so a `when` over it
 * can be exhaustive.
 */
package com.evrivex.order.event

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean

/**
 * @Description：特殊要求事件分发
 */
sealed class SpecialRequirementEvent {
    class SpecialRequirementShowEvent @JvmOverloads constructor(
        val orderListBean: OrderListBean,
        /** 选中的属性 */
        val attrEntity: AttrEntity? = null,
        /** 是否只显示特殊要求UI */
        val isSpecialOnly: Boolean = false,
        /** 是否必须显示 Special Requirements */
        val isForceFocusSpecial: Boolean = false,
    ) : SpecialRequirementEvent()

    object SpecialRequirementHideEvent : SpecialRequirementEvent()
}
