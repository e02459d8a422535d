package com.evrivex.order.event

/*
刷新购物车商品列表
 */
class CartPageGoodsRefreshEvent {

}
