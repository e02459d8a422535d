/*
 * Lists payment types, each with a string code, an id and bilingual text. The codes are not
 * contiguous, since 7, 12 to 20, 22 to 25 and 28 to 34 are skipped.
 */
package com.evrivex.order.online.state

enum class OnlinePayType(val type: String, val id: String, val text: MultiText) {
    All(
        "",
        "allPayment",
        MultiText("全部支付类型", "All Payment")
    ),
    /**
     * INSTORE and PAY_CASH carry the same Cash text and differ only in code and id, 1 and 21.
     */
    INSTORE(
        "1",
        "inStorePayment",
        MultiText("现金", "Cash")
    ),
    ONLINE(
        "2",
        "cardPointPayment",
        MultiText("网络支付", "Online Payment")
    ),
    UBEREATS(
        "3",
        "UberEats",
        MultiText("UberEats", "UberEats")
    ),
    DOORDASH(
        "4",
        "DoorDash",
        MultiText("DoorDash", "DoorDash")
    ),
    GRUBHUB(
        "5",
        "Grubhub",
        MultiText("Grubhub", "Grubhub")
    ),
    APPLE(
        "6",
        "Apple Pay",
        MultiText("Apple Pay", "Apple Pay")
    ),
    /**
     * DELIVERY_UBEREATS has the same id and text as UBEREATS, so only the code tells them apart;
     * the DoorDash and Grubhub pairs work the same way.
     */
    DELIVERY_UBEREATS(
        "8",
        "UberEats",
        MultiText("UberEats", "UberEats")
    ),
    DELIVERY_DOORDASH(
        "9",
        "DoorDash",
        MultiText("DoorDash", "DoorDash")
    ),
    DELIVERY_GRUBHUB(
        "10",
        "Grubhub",
        MultiText("Grubhub", "Grubhub")
    ),
    MULTI_PAY(
        "11",
        "POS",
        MultiText("组合支付", "Multiple Pay")
    ),
    PAY_CASH(
        "21",
        "cash",
        MultiText("现金", "Cash")
    ),
    PAY_CARD(
        "26",
        "card",
        MultiText("银行卡", "Card")
    ),
    FREE("27", "free", MultiText("免单", "Free")),

    Factor4("35", "Factor4", MultiText("Factor4", "Factor4"));

    /**
     * Returns the localized text from OnlineDictionary, so constants with equal text display
     * identically.
     */
    override fun toString(): String {
        return OnlineDictionary.getText(text)
    }
}
