/*
 * Gathers shared string constants: intent and broadcast parameter names, shared-preference keys,
 * customer-display presentation keys, input limits and display labels. Nothing here holds state,
 * and callers use these values as keys or defaults.
 */
package com.evrivex.order

internal object Constants {
    const val PARAM_ORDER_ACTION = "order_action"
    const val ORDER_ACTION_CANCEL_SPLIT_BY_FOOD = "cancel_split_by_food"

    // 广播参数 key
    const val MEAL_VOID_OPERATOR_NAME_KEY = "mealVoidOperatorName"
    const val MEAL_SEND_OPERATOR_ID_KEY = "mealSendOperatorId"
    const val MEAL_SEND_OPERATOR_NAME_KEY = "mealSendOperatorName"

    // 商品视图 传递参数
    const val ENTER_FROM_TABLE = "enter_from_table"
    const val SHAPE_SUB_INFO_TYPE = "shape_sub_info_type"
    const val TRANS_GOODS_KEY = "moveFromOrderNo"

    // 公共
    const val DIVIDER = "-"
    const val CURRENCY_SYMBOL = "$"
    /**
     * Input caps kept as strings: 8 whole digits, 7 digits plus 2 decimals, and 5 digits plus 2
     * decimals for weights.
     */
    const val MAX_INPUT_NUM = "99999999"
    const val MAX_INPUT_NUM_DOT = "9999999.99"
    const val MAX_INPUT_NUM_WEIGHT = "99999.99"
    /**
     * Name shown for a SKU that has no name of its own.
     */
    const val DEFAULT_SKU_NAME = "Portion"
    const val KIOSK_WAITER_NAME = "Kiosk"
    const val OO_WAITER_NAME = "Online"
    /**
     * System operator names and ids for orders made online or at a kiosk rather than by a staff
     * member.
     */
    const val OO_WAITER_ID = "sys_online"
    const val USER_KIOSK = "sys_kiosk"

    // Preset time
    const val MINUTE_EN = "min"
    const val MINUTES_EN = "mins"
    const val HOUR_EN = "h"
    const val MINUTE_ZH = "分钟"
    const val HOUR_ZH = "小时"

    // sp key
    const val GET_TICKET_METHOD_SWITCH = "GET_TICKET_METHOD_SWITCH"
    const val CARD_TIP_SELECT_BEFORE_SWIPE = "CARD_TIP_SELECT_BEFORE_SWIPE"
    const val GET_SELECT_TIP_SUB = "GET_SELECT_TIP_SUB"

    // tips
    const val TIP_NO = "noTip"
    const val TIP_DIY = "diyTip"

    // robot key
    const val ROBOT_DEMO_UUID_1 = "YOUR_ROBOT_DEMO_UUID_1"
    const val ROBOT_DEMO_UUID_2 = "YOUR_ROBOT_DEMO_UUID_2"
    const val ROBOT_DEMO_SHOPID = "10275"

    /**
     * Key or action names for content shown on the customer display.
     */
    const val PRESENTATION_LOGIN = "PRESENTATION_LOGIN"

    // 展示订单
    const val PRESENTATION_SHOW_ORDER = "PRESENTATION_SHOW_ORDER"

    const val PRESENTATION_SHOW_BEWARDS_RIGHTS = "PRESENTATION_SHOW_BEWARDS_RIGHTS"

    // sp key
    const val PRESENTATION_IMAGE_ORDER_PATHS_REMOTE = "PRESENTATION_IMAGE_ORDER_PATHS_REMOTE"

    // select tip
    const val PRESENTATION_SELECT_TIP = "PRESENTATION_SELECT_TIP"

    // sign amount
    const val PRESENTATION_SIGN = "PRESENTATION_SIGN"

    // sign amount
    const val PRESENTATION_SIGN_SCREEN = "PRESENTATION_SIGN_SCREEN"

    // sp key
    const val PRESENTATION_IMAGE_PATHS = "PRESENTATION_IMAGE_PATHS"

    // sp key
    const val PRESENTATION_IMAGE_PATHS_MODIFY_TIME =
            "PRESENTATION_IMAGE_PATHS_MODIFY_TIME"

    // sp key
    const val PRESENTATION_IMAGE_PATHS_REMOTE = "PRESENTATION_IMAGE_PATHS_REMOTE"

    // sp key
    const val PRESENTATION_IMAGE_PATHS_REMOTE_MODIFY_TIME =
            "PRESENTATION_IMAGE_PATHS_REMOTE_MODIFY_TIME"

    // 输入小费
    const val PRESENTATION_TIP = "PRESENTATION_TIP"

    // sp key
    const val SP_ORDER_SOURCE_SELECT_KEY = "sp_order_source_select_key"
}
