/*
 * Turns order entities into string-keyed maps of their fields. The order map is the root: it nests
 * maps for its tables, goods lines, split customers and payment records. Goods lines nest their
 * tax and attribute maps, and split customers nest their goods lines through the same goods
 * converter. Each function only reads its receiver. A null child list becomes an empty list, so
 * those keys never hold null. Keys mostly repeat property names, with a few renamed.
 */
package com.evrivex.order.log

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity

/**
 * Scalar fields, extInfo and serviceFeeList go in as the receiver's own values, while the four
 * child lists are converted entry by entry. goodsTaxs here is passed as is, not converted, unlike
 * the goods-level key of the same name. The key splitOrder holds the converted customerList.
 * Example: an order with a null tableEntityList and two goods lines yields tableEntityList = []
 * and list = a list of two goods maps.
 */
fun OrderInfoBean.toExplain(): Map<String, Any?> {
    return hashMapOf(
        "orderId" to orderId,
        "localOrderId" to localOrderId,
        "orderNo" to orderNo,
        "status" to status,
        "payStatus" to payStatus,
        "type" to type,
        "originType" to originType,
        "taxPrice" to taxPrice,
        "goodsTaxs" to goodsTaxs,
        "paymentSequence" to paymentSequence,
        "price" to price,
        "totalPrice" to totalPrice,
        "discountPrice" to discountPrice,
        "splitType" to splitType,
        "extInfo" to extInfo,
        "serviceFeeList" to serviceFeeList,
        "tableEntityList" to (tableEntityList ?: emptyList()).map { it.toExplain() },
        "list" to (list ?: emptyList()).map { it.toExplain() },
        "splitOrder" to (customerList ?: emptyList()).map { it.toExplain() },
        "paymentRecordList" to (paymentRecordList ?: emptyList()).map { it.toExplain() },
        "memberCardId" to memberCardId,
        "memberCardNumber" to memberCardNumber,
        "memberEmail" to memberEmail,
        "usedMemberPoint" to usedMemberPoint,
        "tipMethod" to tipMethod,
        "isTipCustom" to isTipCustom,
        "tipPrice" to tipPrice,
        "tipPercentage" to tipPercentage,
        "tipGPrice" to tipGPrice,
        "isTipGCustom" to isTipGCustom,
        "tipGPercentage" to tipGPercentage,
        "onlineTipPercent" to onlineTipPercent,
        "cashDiscount" to cashDiscount,
        "cashDiscountGtip" to cashDiscountGtip,
        "cashDiscountTax" to cashDiscountTax,
        "consumeAmount" to consumeAmount,
        "actualPrice" to actualPrice,
        "pointsAmount" to pointsAmount,
        "printedInfo" to printedInfo,
        "printingType" to printingType,
        "convFee" to convFee,
        "tipGMethod" to tipGMethod,
        "originalGTipAmount" to originalGTipAmount,
        "serviceFeeList" to serviceFeeList
    )
}

/**
 * Reached both from the order's list and from each split customer's goodsList, so both trees share
 * one goods layout. Key opId carries oPId, goodsTaxs carries the converted changeTaxVOS, and
 * attrList carries the converted attrEntityList. fractionNum is stored as its toString text, or as
 * null when it is absent.
 */
fun OrderInfoBean.OrderGoodsBean.toExplain(): Map<String, Any?> {
    return hashMapOf(
        "opId" to oPId,
        "localOPid" to localOPid,
        "dishType" to dishType,
        "quantity" to quantity,
        "fractionNum" to fractionNum?.toString(),
        "name" to name,
        "price" to price,
        "sumPrice" to sumPrice,
        "discountPrice" to discountPrice,
        "originalSumPrice" to originalSumPrice,
        "sumTaxPrice" to sumTaxPrice,
        "taxPrice" to taxPrice,
        "goodsTaxs" to (changeTaxVOS ?: emptyList()).map { it.toExplain() },
        "realPayPrice" to realPayPrice,
        "singleItemDiscountPrice" to singleItemDiscountPrice,
        "foodDiscountPrice" to foodDiscountPrice,
        "delaySendTime" to delaySendTime,
        "plusPrice" to plusPrice,
        "saveStatus" to saveStatus,
        "extInfo" to extInfo,
        "attrList" to (attrEntityList ?: emptyList()).map { it.toExplain() }
    )
}

/**
 * Copies payment record fields one to one, each key equal to its property name, with no nested
 * conversion. Card, authorization and raw response fields such as originReceiveData are included
 * as stored.
 */
fun PaymentRecordEntity.toExplain(): Map<String, Any?> {
    return hashMapOf(
        "orderRecordId" to orderRecordId,
        "orderId" to orderId,
        "orderSn" to orderSn,
        "orderCreateTime" to orderCreateTime,
        "shopId" to shopId,
        "msn" to msn,
        "userId" to userId,
        "username" to username,
        "terminalCreatedAt" to terminalCreatedAt,
        "terminalUpdatedAt" to terminalUpdatedAt,
        "isUpdated" to isUpdated,
        "originRecordId" to originRecordId,
        "type" to type,
        "splitType" to splitType,
        "customerId" to customerId,
        "customerNo" to customerNo,
        "cashPrice" to cashPrice,
        "cardFee" to cardFee,
        "cardPrice" to cardPrice,
        "giveChange" to giveChange,
        "tipPrice" to tipPrice,
        "tipPercent" to tipPercent,
        "payMethod" to payMethod,
        "payType" to payType,
        "payMethodTitle" to payMethodTitle,
        "transId" to transId,
        "authCode" to authCode,
        "cardType" to cardType,
        "cardLastNum" to cardLastNum,
        "cardFirstNum" to cardFirstNum,
        "cardMethod" to cardMethod,
        "mId" to mId,
        "aId" to aId,
        "paymentPlatformType" to paymentPlatformType,
        "cardRates" to cardRates,
        "cardDeviceSN" to cardDeviceSN,
        "refundReason" to refundReason,
        "canRefundPrice" to canRefundPrice,
        "requestedAmount" to requestedAmount,
        "approvedAmount" to approvedAmount,
        "amountDue" to amountDue,
        "expDate" to expDate,
        "originReceiveData" to originReceiveData,
        "extInfo" to extInfo,
        "clientRecordId" to clientRecordId
    )
}

/**
 * Mirrors the order-level tip, discount and amount keys for one split customer. Its goods lines
 * pass through the goods converter, so their taxes and attributes nest one level deeper. A null
 * goodsList gives an empty list.
 */
fun OrderSplitCustomerEntity.toExplain(): Map<String, Any?> {
    return hashMapOf(
        "customerId" to customerId,
        "orderNo" to orderNo,
        "status" to status,
        "paymentStatus" to paymentStatus,
        "type" to type,
        "taxPrice" to taxPrice,
        "price" to price,
        "totalPrice" to totalPrice,
        "discountPrice" to discountPrice,
        "splitType" to splitType,
        "extInfo" to extInfo,
        "serviceFeeList" to serviceFeeList,
        "goodsList" to (goodsList ?: emptyList()).map { it.toExplain() },
        "tipMethod" to tipMethod,
        "isTipCustom" to isTipCustom,
        "tipPrice" to tipPrice,
        "tipPercentage" to tipPercentage,
        "tipGPrice" to tipGPrice,
        "isTipGCustom" to isTipGCustom,
        "tipGPercentage" to tipGPercentage,
        "cashDiscount" to cashDiscount,
        "cashDiscountGtip" to cashDiscountGtip,
        "cashDiscountTax" to cashDiscountTax,
        "consumeAmount" to consumeAmount,
        "actualPrice" to actualPrice,
        "pointsAmount" to pointsAmount,
        "convFee" to convFee,
        "tipGMethod" to tipGMethod,
        "serviceFeeList" to serviceFeeList
    )
}

/**
 * Flat copy of table fields with no nested lists; keys equal property names.
 */
fun DinnerTableEntity.toExplain(): Map<String, Any?> {
    return hashMapOf(
        "tableId" to tableId,
        "name" to name,
        "status" to status,
        "areaId" to areaId,
        "peopleNumber" to peopleNumber,
        "startTableTime" to startTableTime,
        "terminalCreatedAt" to terminalCreatedAt,
        "paymentStatus" to paymentStatus,
        "printingType" to printingType,
        "originType" to originType,
        "orderCreateTime" to orderCreateTime,
        "orderFoodTime" to orderFoodTime
    )
}

/**
 * Flat copy of one tax entry: the general rate, the separate rates for dine-in, pickup and
 * delivery, and its taxPrice.
 */
fun OrderGoodsTaxEntity.toExplain(): Map<String, Any?> {
    return hashMapOf(
        "taxId" to taxId,
        "name" to name,
        "displayName" to displayName,
        "nameKey" to nameKey,
        "isDiy" to isDiy,
        "remark" to remark,
        "type" to type,
        "rate" to rate,
        "rateDinein" to rateDinein,
        "ratePickup" to ratePickup,
        "rateDelivery" to rateDelivery,
        "taxPrice" to taxPrice
    )
}

/**
 * Each entry of attrEntityList is converted by its own toExplain and stored under the key
 * attrEntityList, while the goods level stores attributes under attrList. A null list becomes an
 * empty one.
 */
fun AttrEntity.toExplain(): Map<String, Any?> {
    return hashMapOf(
        "name" to name,
        "num" to num,
        "price" to price,
        "attrId" to attrId,
        "actionType" to actionType,
        "attrEntityList" to (attrEntityList ?: emptyList()).map { it.toExplain() }
    )
}
