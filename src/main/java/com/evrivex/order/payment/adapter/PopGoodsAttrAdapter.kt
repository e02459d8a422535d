/*
 * Binds one goods-attribute row. The label is made of an optional special-action prefix, the
 * attribute name, a "×" count and the attribute's special text. The price column shows the total
 * from OrderBeanExt.attrTotalPrice with a "$" in front.
 */
package com.evrivex.order.payment.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.utils.BusinessEnumGetStringManger

class PopGoodsAttrAdapter: BaseQuickAdapter<AttrEntity, BaseViewHolder>(R.layout.item_pop_goods_attr) {
    override fun convert(helper: BaseViewHolder, item: AttrEntity?) {
        if (item == null){
            return
        }
        val price = OrderBeanExt.attrTotalPrice(item)
        var attrName = BusinessEnumGetStringManger.getSpecialActionName(item)

        // A separating space is added only after a non-empty prefix. For prefix "A", name
        // "Cheese", count 2 and empty special text, the result is "A Cheese×2 ".
        attrName = if (!TextUtils.isEmpty(attrName)) "$attrName " else attrName

        attrName = attrName + item.name  + "\u00D7" + item.num.toString() + " " + OrderBeanExt.getSpecialOfAttr(item)
        helper.setText(R.id.tv_attr_name, attrName)
            .setText(R.id.tv_attr_price, "$" + price)
    }
}
