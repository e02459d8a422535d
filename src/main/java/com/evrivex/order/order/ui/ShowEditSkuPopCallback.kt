/*
 * Applies the SKU picked in the product edit popup to one cart line. A null pick does nothing, and
 * the same SKU only refreshes specials. Otherwise the line, or a clone of it when
 * shouldCloneForModify says so, gets its discount price reset to "0" and its SKU and attributes
 * updated, then specials are refreshed.
 */
package com.evrivex.order.order.ui

import androidx.lifecycle.lifecycleScope
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 产品编辑弹框，这里不能保存默认的，只可以保存修改完成的
 * 参数是修改过后的
 */
class ShowEditSkuPopCallback(
    private val orderListBean: OrderListBean,
    private val cart: FragmentOrderShoppingCart
) : (SkuEntity?) -> Unit {
    override fun invoke(t: SkuEntity?) {
        val change = t ?: return
        if (change.skuId == orderListBean.orderGoodsBean.skuId) {
            cart.updateSpecialIfNeeded(orderListBean, fromCartSkuSecondTap = true)
            return
        }
        // Only in the old modifier mode does the cart get a first try; true means it consumed the
        // change.
        if (!OrderListBeanExt.Modifier.enableNewMode()) {
            if (cart.enterEditFoodModifySpecial(orderListBean, change)) {
                return
            }
        }
        if (with(OrderListBeanExt) { orderListBean.shouldCloneForModify(
                flagChangeSku = true
            ) }
        ) {
            // The clone is made on the IO dispatcher, but the SKU update is relaunched on
            // lifecycleScope, whose default dispatcher is the main thread.
            cart.lifecycleScope.launch(Dispatchers.IO) {
                cart.orderControlModel.modifyOrderedItem(orderListBean) { oldEntity, newEntity ->
                    newEntity.discountPrice = "0"
                    cart.lifecycleScope.launch {
                        cart.orderControlModel.updateSkuAndAttr(
                            newEntity, change,
                            newEntity.orderGoodsBean.attrEntityList,
                            newEntity.discountPrice,
                            newEntity.orderGoodsBean.quantity.toInt(),
                            orderListBean.isTogo()
                        )
                        cart.updateSpecialIfNeeded(newEntity, fromCartSkuSecondTap = true)
                    }
                }
            }
        } else {
            // Same reset as the clone path, applied to the original line in place.
            orderListBean.discountPrice = "0"
            cart.orderControlModel.updateSkuAndAttr(
                orderListBean, change,
                orderListBean.orderGoodsBean.attrEntityList,
                orderListBean.discountPrice,
                orderListBean.orderGoodsBean.quantity.toInt(),
                orderListBean.isTogo()
            )
            cart.updateSpecialIfNeeded(orderListBean, fromCartSkuSecondTap = true)
        }
    }
}
