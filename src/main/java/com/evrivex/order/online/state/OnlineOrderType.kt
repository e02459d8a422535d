/*
 * Groups order type codes into filter choices, each type string being a comma-separated code list,
 * so Dine covers codes 1, 7 and 14.
 */
package com.evrivex.order.online.state

enum class OnlineOrderType(val type: String, val text: MultiText) {

    All("1,2,3,4,5,7,14", MultiText("全部类型", "All Order Type")),

    Dine("1,7,14", MultiText("堂食", "Dine in")),

    Takeout("2", MultiText("外卖", "Delivery")),

    Pickup("3,5", MultiText("自提", "Pick Up")),

    PickupLane("4", MultiText("车道自提", "Curbside"));

    override fun toString(): String {
        return OnlineDictionary.getText(text)
    }
}
