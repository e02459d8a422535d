/*
 * Lists online order statuses by string code, each with Chinese and English text; toString returns
 * whichever text OnlineDictionary.getText picks.
 */
package com.evrivex.order.online.state

enum class OnlineOrderStatus(val status: String, val text: MultiText) {

    /**
     * All has the empty code, and getOrderStatus also returns it when no code matches.
     */
    All("", MultiText("全部状态", "All Order Status")),

    WaitingForAccept("1", MultiText("待接单", "Needs Approval")),
    OrderAccepted("2", MultiText("已接单", "Order Accepted")),
    Reserved("3", MultiText("已预订", "Scheduled")),
    Preparing("4", MultiText("制作中", "Preparing")),
    WaitingForPickup(
        "5", MultiText("待取餐", "Order Ready")
    ),

    PickedUp("6", MultiText("已取餐", "Picked Up")),
    Refunded(
        "7", MultiText("已退款", "Refund")
    ),
    Completed("8", MultiText("已完成", "Completed")),
    Cancelled("9", MultiText("已取消", "Voided")),
    Processing("10", MultiText("处理中", "Processing")),

    // POS状态
    QrPosReceive("11", MultiText("POS接受", "")),
    QrPosMerge("12", MultiText("POS接受合并", "")),
    QrPosReject("13", MultiText("POS取消", ""));

    /**
     * Because toString gives the localized text, the constant itself can be shown wherever a
     * string is expected.
     */
    override fun toString(): String {
        return OnlineDictionary.getText(text)
    }
}
