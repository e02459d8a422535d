package com.evrivex.order.order.state

/**
 * Codes are strings compared by value, so each must stay unique across all actions.
 */
object OrderMoreActionType {
    const val ACTION_TYPE_FREE_TAX = "1"//Order Tax Calculation
    const val ACTION_TYPE_ORDER_DISCOUNT = "2"//Order Discount
    const val ACTION_TYPE_ORDER_VOID = "3"//Void Order
    const val ACTION_TYPE_FOOD_VOID = "4"//Void Goods
    const val ACTION_TYPE_WEIGH = "5"//weigh
    const val ACTION_TYPE_FOOD_DISCOUNT = "6"//菜品打折
    const val ACTION_TYPE_CASH_BOX = "7"//收银箱
    const val ACTION_TYPE_MULTI_SELECT = "8"//多选
    const val ACTION_TYPE_MOVE_ITEM = "9"//移动商品
    const val ACTION_TYPE_PRINT = "10"
    const val ACTION_TYPE_TOGO = "11"
    const val ACTION_TYPE_ADD = "12"//Increase
    const val ACTION_TYPE_REDUCE = "13"//Reduce
    const val ACTION_TYPE_QTY = "14"//Quantity
    const val ACTION_TYPE_DELETE = "15"//delete
    const val ACTION_TYPE_UP="16"//上移
    const val ACTION_TYPE_DOWN="17"//下移
    const val ACTION_TYPE_BREAKLINE="18"//加break line
    const val ACTION_TYPE_MOD="19"//加Mod
    const val ACTION_TYPE_PRICE="20"//改变价格
    const val ACTION_TYPE_DELAY="21"//Delay Send
    const val ACTION_TYPE_NOTE="22"//添加Note
    const val ACTION_TYPE_SERVER="23"//更换服务员
    const val ACTION_TYPE_VIP="24"//更换Customer
    const val ACTION_TYPE_CLEAR="25"//Cancel Order
    const val ACTION_TYPE_SETTING="26"//设置
    const val ACTION_TYPE_MORE="27"//More
    const val ACTION_TYPE_READY_TIME="28"//More Ready Time
    const val ACTION_TYPE_DELAY_ALL="29"//More Delay Send All
    const val ACTION_TYPE_GRATUITY="30"//Gratuity

    /**
     * Codes run from 1 to 31 without gaps; reusing a number would make two actions
     * indistinguishable.
     */
    const val ACTION_TYPE_REPRINT="31"//Reprint
}
