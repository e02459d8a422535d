/*
 * Lists sync trigger sources by code, and with maps a possibly null code back to its source.
 */
package com.evrivex.enginelib.business.bean.enumtype

//同步触发源 0：未知   1：自动同步   2：手动同步   3：仅订单同步（手动推单自动触发）4: 下载菜单触发订单同步
enum class SyncOriginType(val code: Int) {
    None(0), Auto(1), Manual(2), OrderOnly(3), DownloadOrder(4);

    companion object {
        @JvmStatic
        fun with(code: Int?): SyncOriginType {
            return when (code) {
                Auto.code -> Auto
                Manual.code -> Manual
                OrderOnly.code -> OrderOnly
                DownloadOrder.code -> DownloadOrder
                else -> None
            }
        }
    }
}
