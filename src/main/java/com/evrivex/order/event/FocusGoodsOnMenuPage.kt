package com.evrivex.order.event

import com.evrivex.clientlib.entity.OrderInfoBean

/*
在点餐页面定位相应商品
 */
class FocusGoodsOnMenuPage(val goods: OrderInfoBean.OrderGoodsBean) {
}
