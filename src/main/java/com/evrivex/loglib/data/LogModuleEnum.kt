/*
 * Lists the log modules, each with an integer type code plus Chinese and English labels. Feature
 * modules take codes 1 to 13, and crash, map and other sit at 100, 101 and 1001.
 */
package com.evrivex.loglib.data

/**
 * 日志相关模块
 */
enum class LogModuleEnum(val type: Int, val descriptionZh: String, val descriptionEn: String) {
    PRINT(1, "打印", "print"),
    PAY(2, "支付", "pay"),
    CONNECT(3, "连接", "connect"),
    ORDER(4, "订单", "order"),
    TABLE(5, "桌台", "table"),
    MENU(6, "菜单", "menu"),
    GIFT(7, "礼品卡", "GiftCard"),
    MEMBER(8, "会员", "member"),
    TIP_ADJUST(9, "调整小费", "adjustTip"),
    BATCH(10, "batch", "batch"),
    VOID(11, "Void", "Void"),
    PICKUP(12, "叫号屏", "Pickup"),
    KDS(13, "KDS", "KDS"),
    CRASH(100, "崩溃", "crash"),
    GOOGLE_MAP(101, "GoogleMap", "GoogleMap"),
    OTHER(1001, "其它", "other"),
}
