/*
 * Popup attached to an anchor view and shown above it, with one ordered item's name, price and a
 * breakdown list. The list starts with a row for the item itself, with quantity 1 and its price
 * without attributes, followed by the item's own attribute entries.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.payment.adapter.PopGoodsAttrAdapter
import com.lxj.xpopup.core.AttachPopupView

class GoodsInfoPop(context: Context, val goodsInfo: OrderInfoBean.OrderGoodsBean) :
    AttachPopupView(context) {
    init {
        isShowUp = true
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_food_name).setText(goodsInfo.name)
        // The price is shown with a literal "$" prefix rather than the resource money unit.
        findViewById<TextView>(R.id.tv_price).setText("$" + goodsInfo.getFoodPrice())
        val adapter = PopGoodsAttrAdapter()
        findViewById<RecyclerView>(R.id.rv_attr).setLayoutManager(LinearLayoutManager(getContext()))
        findViewById<RecyclerView>(R.id.rv_attr).setAdapter(adapter)
        val list: MutableList<AttrEntity> = ArrayList()
        // A null or empty sku name falls back to the item name for the first row.
        val name =
            if (goodsInfo.skuName == null || goodsInfo.skuName.length == 0) goodsInfo.name else goodsInfo.skuName
        val attrEntity = AttrEntity("", name)
        attrEntity.num = 1
        // The base row excludes attribute prices because each attribute follows as its own row.
        attrEntity.price = OrderBeanExt.getFoodPriceNotContainAttr(goodsInfo)
        list.add(attrEntity)
        if (goodsInfo.attrEntityList != null) list.addAll(goodsInfo.attrEntityList)
        adapter.setNewData(list)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_goods_info
    }
}
