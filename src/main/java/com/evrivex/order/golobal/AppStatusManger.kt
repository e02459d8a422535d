/*
 * Tracks which connection stage the app is in, as one mutable Int.
 */
package com.evrivex.order.golobal

class AppStatusManger {

    companion object {
        // 首次进入APP
        const val APP_ENTER: Int = 0

        // APP 无店铺信息，正在连接服务器
        const val APP_NO_SHOP_INFO_CONNECTING_SERVER: Int = 1

        // APP 已选店铺，即将连接服务器
        const val APP_SELECT_SHOP_WILL_CONNECTING_SERVER: Int = 2

        // 用户登出
        const val APP_LOGOUT_BY_USER: Int = 3

        // APP已经连接服务器
        const val APP_SERVER_CONNECTED: Int = 4
    }

    /**
     * Plain mutable field with no checks on assignment; any Int can be stored.
     */
    var status = APP_ENTER
}
