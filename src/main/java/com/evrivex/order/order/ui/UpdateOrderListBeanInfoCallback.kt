/*
 * Runs after an order list bean is loaded. In update mode (addOrUpdate 1) it stores the edited
 * attribute in the type list, then launches the cart's updateOrderModify call in the cart's
 * lifecycle scope.
 */
package com.evrivex.order.order.ui

import androidx.lifecycle.lifecycleScope
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.utils.ToastUtil
import kotlinx.coroutines.launch

class UpdateOrderListBeanInfoCallback(
    private val addOrUpdate: Int,//1 update
    private val focusAttr: AttrEntity?,
    private val attrEntity: AttrEntity,
    private val attrIndex: Int,
    private val focusSubAttr: AttrEntity?,
    private val subAttrIndex: Int,
    private val cart: FragmentOrderShoppingCart
) : (OrderListBean?, OrderListBean) -> Unit {

    override fun invoke(currentOrderBean: OrderListBean?, mCurrentOrderBean: OrderListBean) {
        if (addOrUpdate == 1) {
            // A matching itemId means a top-level type was edited. Otherwise the sub-attribute
            // slot is replaced and focusSubAttr supplies the item id.
            val selectedType = if (focusAttr?.itemId == attrEntity.itemId) {
                mCurrentOrderBean.typeList[attrIndex] = attrEntity
                focusAttr
            } else focusAttr?.let {
                (mCurrentOrderBean.typeList[attrIndex] as AttrEntity).attrEntityList[subAttrIndex] = attrEntity
                focusSubAttr
            }
            // A null focus, or a null sub-focus on the sub path, stops here and nothing is sent.
            if (selectedType == null) {
                ToastUtil.showToast("Goods not match, please reload page.")
                return
            }
            attrEntity.itemId = selectedType.itemId
            attrEntity.selected = true
        }
        cart.lifecycleScope.launch {
            cart.orderControlModel.updateOrderModify(mCurrentOrderBean, attrEntity, addOrUpdate)
        }
    }


}
