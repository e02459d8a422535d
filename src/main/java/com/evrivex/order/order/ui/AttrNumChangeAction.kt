/*
 * Reads the shared IntRef when invoked, not when built, and removes or adds special tags on the
 * line by the gap from the starting count; on a true result for a modifier attribute it opens the
 * modifier special-requirement drawer.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean
import kotlin.jvm.internal.Ref

/**
 * onChangAttrNum
 */
class AttrNumChangeAction(
    private val newNum: Ref.IntRef,
    private val originNum: Int,
    private val cart: FragmentOrderShoppingCart,
    private val orderListBean: OrderListBean,
    private val attr: AttrEntity
) : () -> Unit {
    override fun invoke() {
        // Equal counts take the add branch with a difference of zero.
        if (newNum.element < originNum) {
            cart.orderControlModel.subtractSpecialTag(orderListBean, originNum - newNum.element) {
                if (it) {
                    if (attr.isModifier) cart.openModifierSpecialRequirementDrawer()
                }
            }
        } else {
            cart.orderControlModel.addSpecialTag(
                orderListBean,
                newNum.element - originNum
            ) {
                if (it) {
                    if (attr.isModifier) cart.openModifierSpecialRequirementDrawer()
                }
            }
        }
    }

}
