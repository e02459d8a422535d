/*
 * Enumerates the logging scenes of the order flows, each with a readable explain label and a
 * needLogLevel value set in its own constant body. The batch, pay, tip-adjust and void/refund
 * flows each get a chain of scenes: user click or received command, then start, then success or
 * failure, then the record write. Failure scenes, PAY_COMPLETED_PARTLY, CODE_PAY_MID_DIFFERENT and
 * GOOGLE_MAP return 5 or 6, and every other scene returns 4. LogSceneAdapter maps scenes to and
 * from JSON by explain, so every explain label must stay unique.
 */
package com.evrivex.order.log

/**
 * LOG类型
 */
enum class LogScene(val explain: String) {

    /**
     * Fallback scene, but LogSceneAdapter matches its label like any other, so JSON with an
     * unknown label is not mapped here.
     */
    UNKNOWN("未知") {
        override fun needLogLevel() = 4
    },

    BATCH("Batch") {
        override fun needLogLevel() = 4
    },

    TIP_ADJUST("小费调整") {
        override fun needLogLevel() = 4
    },

    VOID("Void或Refund") {
        override fun needLogLevel() = 4
    },

    PAY("支付") {
        override fun needLogLevel() = 4
    },

    ORDER("下单") {
        override fun needLogLevel() = 4
    },

    RECEIVE_CMD_BATCH("收到Batch指令") {
        override fun needLogLevel() = 4
    },

    USER_CLICK_BATCH("用户确认Batch") {
        override fun needLogLevel() = 4
    },

    BATCH_START("Batch开始") {
        override fun needLogLevel() = 4
    },

    BATCH_SUCCESS("Batch成功") {
        override fun needLogLevel() = 4
    },

    /**
     * Batch failures return 5, one step below the 6 used by the pay, tip-adjust and void failure
     * scenes.
     */
    BATCH_FAIL("Batch失败") {
        override fun needLogLevel() = 5
    },

    BATCH_RECORD_SUCCESS("Batch记录写入成功") {
        override fun needLogLevel() = 4
    },

    BATCH_RECORD_FAIL("Batch记录写入失败") {
        override fun needLogLevel() = 5
    },

    BATCH_COMPLETED("Batch整体完成") {
        override fun needLogLevel() = 4
    },

    PAY_START("发起支付") {
        override fun needLogLevel() = 4
    },

    PAY_PREPARE("支付金额输入完成") {
        override fun needLogLevel() = 4
    },

    PAY_PROCESSING("支付中") {
        override fun needLogLevel() = 4
    },

    PAY_COMPLETED("支付完成") {
        override fun needLogLevel() = 4
    },

    /**
     * The only pay scene that is not a failure yet returns more than 4.
     */
    PAY_COMPLETED_PARTLY("支付部分完成") {
        override fun needLogLevel() = 5
    },

    PAY_FAIL("支付失败") {
        override fun needLogLevel() = 6
    },

    PAY_CANCEL("支付取消") {
        override fun needLogLevel() = 4
    },

    /**
     * Record-write failures in the pay, tip-adjust and void flows share 6 with the flow's own
     * failure, while BATCH_RECORD_FAIL uses 5.
     */
    PAY_RECORD_WRITE_FAIL("支付记录写入失败") {
        override fun needLogLevel() = 6
    },

    PAY_RECORD_WRITE_SUCCESS("支付记录写入成功") {
        override fun needLogLevel() = 4
    },

    PAY_QUERY_COMPLETED("支付兜底查询完成") {
        override fun needLogLevel() = 4
    },

    TIP_ADJUST_USER_CLICK("用户点击调小费") {
        override fun needLogLevel() = 4
    },

    RECEIVE_CMD_TIP_ADJUST("收到调小费指令") {
        override fun needLogLevel() = 4
    },

    TIP_ADJUST_START("小费调整开始") {
        override fun needLogLevel() = 4
    },

    TIP_ADJUST_REQUEST_PERMISSION("申请小费调整权限") {
        override fun needLogLevel() = 4
    },

    TIP_ADJUST_COMPLETED("小费调整完成") {
        override fun needLogLevel() = 4
    },

    TIP_ADJUST_FAIL("小费调整失败") {
        override fun needLogLevel() = 6
    },

    TIP_ADJUST_RECORD_WRITE_FAIL("小费调整记录写入失败") {
        override fun needLogLevel() = 6
    },

    TIP_ADJUST_RECORD_WRITE_SUCCESS("小费调整记录写入成功") {
        override fun needLogLevel() = 4
    },

    VOID_USER_CLICK("用户点击Void或Refund") {
        override fun needLogLevel() = 4
    },

    RECEIVE_CMD_VOID("收到Void或Refund指令") {
        override fun needLogLevel() = 4
    },

    VOID_START_BANK("Void或Refund银行卡开始") {
        override fun needLogLevel() = 4
    },

    VOID_SUCCESS_BANK("Void或Refund银行卡成功") {
        override fun needLogLevel() = 4
    },

    VOID_FAIL_BANK("Void或Refund银行卡失败") {
        override fun needLogLevel() = 6
    },

    VOID_RECORD_WRITE_FAIL_BANK("Void或Refund银行卡记录写入失败") {
        override fun needLogLevel() = 6
    },

    VOID_RECORD_WRITE_SUCCESS_BANK("Void或Refund银行卡记录写入成功") {
        override fun needLogLevel() = 4
    },

    /**
     * One of two scenes that are not failures but return 5; GOOGLE_MAP is the other.
     */
    CODE_PAY_MID_DIFFERENT("CodePayMid不同") {
        override fun needLogLevel() = 5
    },

    SPLIT_UPGRADE_TO_MAIN("分单升级主单") {
        override fun needLogLevel() = 4
    },

    TRANSFER_GOODS("移动菜品") {
        override fun needLogLevel() = 4
    },

    APP_START("应用启动") {
        override fun needLogLevel() = 4
    },

    APP_SWITCH_LANGUAGE("应用切换语言") {
        override fun needLogLevel() = 4
    },

    SAME_CARD_PAY("相同卡号支付") {
        override fun needLogLevel() = 4
    },

    /**
     * The semicolon ends the constant list so the abstract member can follow, and new scenes go
     * before it with their own override.
     */
    GOOGLE_MAP("Google Map") {
        override fun needLogLevel() = 5
    };


    /**
     * There is no default body, so every constant must override this or the enum does not compile.
     */
    abstract fun needLogLevel(): Int

}
