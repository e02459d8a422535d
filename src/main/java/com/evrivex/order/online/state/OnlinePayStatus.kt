/*
 * Lists payment statuses with a string code, an id, an enable flag and bilingual text, and
 * toString returns the localized text.
 */
package com.evrivex.order.online.state

enum class OnlinePayStatus(
    val status: String,
    val id: String,
    val enable: Boolean,
    val text: MultiText
) {
    /**
     * All has the empty code and is what getPayStatus returns for unknown codes.
     */
    All(
        "",
        "all",
        true,
        MultiText("全部", "All Pay Status")
    ),
    NO_PAY(
        "1",
        "notPaid",
        true,
        MultiText("未支付", "Unpaid")
    ),
    PAY_END(
        "2",
        "paid",
        true,
        MultiText("已支付", "Paid")
    ),
    REFUND_ING(
        "3",
        "Refunding",
        true,
        MultiText("退款中", "Refunding")
    ),
    REFUND_PART(
        "4",
        "partialRefund",
        true,
        MultiText("部分退款", "Partially Refunded")
    ),
    REFUND_ALL(
        "5",
        "fullRefund",
        true,
        MultiText("全部退款", "Full refund")
    ),
    REFUND_FAILED(
        "6",
        "refundFailed",
        true,
        MultiText("退款失败", "Refund failed")
    ),
    PARTIAL_PAY(
        "7",
        "Partial Paid",
        true,
        MultiText("部分支付", "Partial Paid")
    );

    override fun toString(): String {
        return OnlineDictionary.getText(text)
    }

    /**
     * Subtracts ordinal positions, so declaration order decides the result: PAY_END - NO_PAY is 2
     * - 1 = 1, and reordering the constants changes every difference.
     */
    operator fun minus(status: OnlinePayStatus): Int {
        return ordinal - status.ordinal
    }
}
