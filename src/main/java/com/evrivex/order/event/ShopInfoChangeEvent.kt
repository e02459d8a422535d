/*
 * Event tagged with an Int type; the companion constants name values a sender passes as type.
 */
package com.evrivex.order.event

class ShopInfoChangeEvent(val type: Int) {

    companion object {
        /*暂无离线*/
        const val SHOP_SETTING_EXT_OFFLINE = 1

        /*订单类型*/
        const val SHOP_ORDER_TYPE = 2

        /*选择语言*/
        const val SHOP_ORDER_TYPE_LANGUAGE= 3
        const val SHOP_SETTING = 1

    }
}
