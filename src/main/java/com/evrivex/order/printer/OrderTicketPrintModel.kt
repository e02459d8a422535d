/*
 * Holds the data for one printed order ticket in a mutable data class. Every field is nullable and
 * defaults to null, so a caller can create an empty instance and fill in only the sections a
 * ticket uses. Most sections share the CommonInfo type, while order and merchant details use the
 * two nested classes. ticketConfig is typed Any?, so it must be cast before use. Equality and copy
 * cover all constructor fields, and copy is shallow, so copies share nested objects.
 */
package com.evrivex.order.printer

/**
 * 订单打印数据集合
 */
data class OrderTicketPrintModel(
    var emailInfo: String? = null,
    var barCode: String? = null,
    var updateInfo: String? = null,
    var merchantInfo: MerchantInfo? = null,
    var orderInfo: OrderInfo? = null,
    var customerInfo: CommonInfo? = null,
    var mealInfo: CommonInfo? = null,
    var totalItemsInfo: CommonInfo? = null,
    var orderNoteInfo: CommonInfo? = null,
    var orderAmountInfo: CommonInfo? = null,
    var amountInfo: CommonInfo? = null,
    var cardDetail: CommonInfo? = null,
    var cardCashPriceInfo: CommonInfo? = null,
    var tradeInfo: CommonInfo? = null,
    var cashDiscountInfo: CommonInfo? = null,
    var tipInfo: CommonInfo? = null,
    var orderNumberInfo: CommonInfo? = null,
    var footImageInfo: CommonInfo? = null,
    var footerInfo: CommonInfo? = null,
    var printerNameInfo: CommonInfo? = null,
    var transInfo: CommonInfo? = null,
    var ticketConfig: Any? = null,
    var referencesInfo: CommonInfo? = null,
    var mealHeaderInfo: CommonInfo? = null,
    var tipText: CommonInfo? = null,
    var headerInfo: CommonInfo? = null,
    var giftCardRemainInfo: CommonInfo? = null,
    var deviceNameInfo: CommonInfo? = null,
    var orderLocatorInfo: CommonInfo? = null,
    var reviewInfo: CommonInfo? = null
) {
    /**
     * isPosPay defaults to true, and the three numeric codes default to 0. A default instance
     * therefore cannot tell an unset code from a real 0.
     */
    data class OrderInfo(
        var block: Block? = null,
        var isPosPay: Boolean = true,
        var orderType: Int = 0,
        var payType: Int = 0,
        var orderChannel: Int = 0,
        var orderTime: Content? = null,
        var orderNumber: Content? = null,
        var diningOption: Content? = null,
        var server: Content? = null,
        var guests: Content? = null,
        var table: Content? = null,
        var plate: Content? = null,
        var confirmationNumber: Content? = null,//Confirmation# 打印内容
        var orderingChannel: Content? = null,
        var futureOrder: Content? = null,
    )

    /**
     * contentList is nullable and mutable, so null and an empty list are separate states, and any
     * holder of the list can change it.
     */
    data class MerchantInfo(
        var block: Block? = null,
        var logo: String? = null,
        var contentList: MutableList<Content>? = null
    )
}
