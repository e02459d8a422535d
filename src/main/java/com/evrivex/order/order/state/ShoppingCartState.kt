/*
 * Shopping cart states: not yet ordered, ordered, or empty.
 */
package com.evrivex.order.order.state

enum class ShoppingCartState {
    UN_ORDERED,           //未下单
    ORDERED,              //已下单
    EMPTY,                //空购物车（未下单）
}
