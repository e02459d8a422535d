package com.evrivex.order.payment.state

/**
 * Each scene has a fixed type code. Codes are unique but not in declaration order, so ordinal
 * cannot stand in for type.
 */
enum class PayPresentationScenes(val type: Int, val desc: String) {

    ChooseTip(1,""), // 小费选择

    WaitingSwipeCard(2,""), // 等待刷卡
    SwipeCardComplete(3,""), // 刷卡完成
    SwipeCardFaild(4,""), // 刷卡失败

    WaitingSignature(5,""), // 等待签名
    WaitingSigning(6,""), // 正在签名
    SignatureComplete(7,""), // 签名完成

    TransactionComplete(8,""), // 监听交易成功

    TipCustomerSet(9,""), // 设置给用户小费
    /**
     * Grouped with TipCustomerSet, though its code 26 comes after ChooseTipDone's 25.
     */
    TipCustomerBack(26,""), // 用户返回

    DisplayCanOperation(10,""), //  恢复点击事件

    WaitingCloverRecover(11,""), // 等待恢复异常

    BecomeMember(12,""), // 成为会员显示
    BecomeMemberComplete(13,""), // 成为会员完成
    BecomeMemberDoPayIsVip(14,""), // 成为会员完直接开支付
    BecomeMemberIsFinsh(15,""), // 成为会员填写完成

    ShowImageDisplayMain(16,""), // 显示主界面

    WaitingSelectTicket(17,""), // 等待选择券
    MainInputSelectTicket(18,""), // 选择main屏幕输入控制
    SubInputSelectTicket(19,""), // 选择sub屏幕输入控制

    SelectTicketInvoke(20,""), // 原始选择券
    SelectTicketComplete(21,""), // 选择券完成

    SelectTipAfterPay(22,""), // 等待选择小费
    TipSelectAfterPayDone(23,""), // 完成选择小费

    WaitingAdjustTip(24,""), // 等待确认更改小费完成
    ChooseTipDone(25,""), // 用户选择小费完成

    /**
     * Loading and exit codes sit apart at 97 to 99.
     */
    ShowLoading(97,""), // Loading
    HideLoading(98,""), // Loading

    Exit(99,"") // 退出
}
