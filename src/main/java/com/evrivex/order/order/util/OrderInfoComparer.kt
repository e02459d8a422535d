/*
 * Keeps a snapshot of an order's editable state and compares a later OrderBean against it to find
 * which group of data changed. loadOrderInfo fills the snapshot through updateBaseInfo and
 * updateGoodList, and it has to run before any check. Before that, the fields hold null or default
 * values, and most comparisons report a change. checkOrderChange tests guest info, then goods,
 * then the remaining order fields, and returns the first group that differs. updateOrderNote
 * changes only the stored note.
 */
package com.evrivex.order.order.util

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoExtBean
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils.deepClone
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.hasAttrListDiff
import com.evrivex.order.payment.adapter.hasDishListDiff
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.math.BigDecimal

/**
 *
 * Description: 对比订单数据，来判断看数据是否修改过
 *
 */
class OrderInfoComparer {

    /**
     * Snapshot fields. Several values are kept as text so they can be compared as strings with
     * TextUtils.equals.
     */
    var mobile: String? = null
    var guestName: String? = null
    var address1: String? = null
    var address2: String? = null
    var orderType: String? = null
    var channelType: String? = null
    var deliveryFee: String? = null
    var packagingFee: String? = null
    var note: String? = null
    var isFreeTax: Boolean? = null
    var tipGPrice: String? = null// 小费
    var discountMethod: Short? = null// 优惠方式
    var discount: String? = null
    var discountPercent: String? = null
    /**
     * Defaults to "" to match the `userId ?: ""` comparison, so a null user is not reported as a
     * change.
     */
    var waiterId: String = ""
    var readyTime: Long = 0
    var customerNumber: Int = 0
    var goodsList: List<OrderInfoBean.OrderGoodsBean>? = null
    var ext: OrderInfoExtBean? = null

    /**
     * The checks run in a fixed order and the first match wins. An edit to both guest and goods
     * reports only GUEST_INFO. A null order gives NONE.
     */
    fun checkOrderChange(orderBean: OrderBean? = null): OrderChangePart {
        orderBean ?: return OrderChangePart.NONE
        if (hasChangeGuestInfo(orderBean)) {
            return OrderChangePart.GUEST_INFO
        }
        // Compares the goods beans taken from each order list entry against the snapshot
        // goodsList.
        if (hasChangeGoodsInfo(orderBean.orderListBeanList.map { it.orderGoodsBean })) {
            return OrderChangePart.GOODS_INFO
        }
        if (hasOrderInfoChange(orderBean)) {
            return OrderChangePart.ORDER_INFO
        }
        return OrderChangePart.NONE
    }

    /**
     * 判断客人信息是否有变化
     */
    fun hasChangeGuestInfo(orderBean: OrderBean?): Boolean {
        orderBean ?: return false
        // An order with neither orderId nor clientOrderId counts as changed as soon as any guest
        // field is filled or readyTime is above 0, whatever the snapshot holds.
        if (TextUtils.isEmpty(orderBean.orderInfoBean.orderId) && TextUtils.isEmpty(orderBean.orderInfoBean.clientOrderId)) {
            if (!TextUtils.isEmpty(orderBean.orderInfoBean.clientPhoneNum)) {
                return true
            } else if (!TextUtils.isEmpty(orderBean.orderInfoBean.clientName)) {
                return true
            } else if (!TextUtils.isEmpty(orderBean.orderInfoBean.clientAddress)) {
                return true
            } else if (!TextUtils.isEmpty(orderBean.orderInfoBean.clientSupplementAddress)) {
                return true
            } else if (orderBean.extInfo.readyTime > 0) {
                return true
            }
        }
        // type and channelType are compared as interpolated text, the same form updateBaseInfo
        // stores. For example, type 2 becomes "2" on both sides.
        var hasChange = !TextUtils.equals("${orderBean.orderInfoBean.type}", orderType)
        hasChange = !TextUtils.equals("${orderBean.orderInfoBean.channelType}", channelType) || hasChange
        hasChange = !TextUtils.equals(orderBean.orderInfoBean.clientPhoneNum, mobile) || hasChange
        hasChange = !TextUtils.equals(orderBean.orderInfoBean.clientName, guestName) || hasChange
        hasChange = !TextUtils.equals(orderBean.orderInfoBean.clientAddress, address1) || hasChange
        hasChange = !TextUtils.equals(orderBean.orderInfoBean.clientSupplementAddress, address2) || hasChange
        // Every field is evaluated and OR-ed together, so the result is true if any one of them
        // differs.
        hasChange = !TextUtils.equals(orderBean.userId ?: "", waiterId) || hasChange
        return hasChange
    }

    /**
     * 判断商品是否有变化
     */
    fun hasChangeGoodsInfo(goodsDetailList : List<OrderInfoBean.OrderGoodsBean>?): Boolean {
        return hasDishListDiff(goodsDetailList,goodsList, false)
    }

    /**
     * 判断商品规格或属性是否有变化
     */
    fun hasModifyGoodsOrAttrs(
        goodsBean: OrderInfoBean.OrderGoodsBean,
        oldGoodsBean: OrderInfoBean.OrderGoodsBean? = null,
        newSkuEntity: SkuEntity? = null,
        newAttrList: List<AttrEntity>? = null,
        ignorePrice: Boolean = false
    ): Boolean {
        // When no old bean is passed, this looks up the snapshot item with the same goodsUniqueId.
        // The lookup gives null for goods that are not in the snapshot.
        var goodsOld = oldGoodsBean
        if (goodsOld == null) {
            goodsOld = goodsList?.find { it.goodsUniqueId() == goodsBean.goodsUniqueId() }
        }
        // skuId is compared with the old item's skuId, or with newSkuEntity's when no old item
        // exists. Attributes compare the old item's list, or goodsBean's own list, against
        // newAttrList, with ignorePrice passed through.
        return goodsBean.skuId != (goodsOld?.skuId ?: newSkuEntity?.skuId) ||
                hasAttrListDiff(
                    goodsOld?.attrEntityList ?: goodsBean.attrEntityList,
                    newAttrList,
                    ignorePrice
                )
    }

    /**
     * 判断订单其他信息是否有变化
     * @param orderBean OrderBean?
     * @return Boolean
     */
    fun hasOrderInfoChange(orderBean: OrderBean?): Boolean {
        orderBean ?: return false
        var hasChange = false
        // A null snapshot discountMethod returns true at once, even when the order's method is
        // also null, and none of the later checks run.
        if (discountMethod == null || discountMethod != orderBean.discountMethod) {
            return true
        } else {
            // Method 1 compares the amount string. Any other method compares the percentage, and
            // only the field for the active method is checked.
            val isAmountDiscount = discountMethod == 1.toShort()
            if (isAmountDiscount) {
                if (!TextUtils.equals(orderBean.discountPriceStr ?: "", discount)) {
                    hasChange = true
                }
            } else {
                if (!TextUtils.equals(orderBean.discountPercentage ?: "", discountPercent)) {
                    hasChange = true
                }
            }
        }
        // The tip is compared numerically and null is treated as "0". For example, "1.50" and
        // "1.5" give compareTo 0, so no change is reported. A non-numeric string makes the
        // BigDecimal constructor throw.
        if (BigDecimal(CommonUtil.checkNull(orderBean.gTipPrice, "0")).compareTo(
                BigDecimal(CommonUtil.checkNull(tipGPrice, "0"))
            ) != 0
        ) {
            hasChange = true
        }
        if (isFreeTax != orderBean.isFreeTax) {
            hasChange = true
        }
        if (customerNumber != orderBean.orderInfoBean.customerNumber) {
            hasChange = true
        }
        // Fees are compared as text, so "5" and "5.00" count as different, unlike the tip.
        if (!TextUtils.equals("${orderBean.deliveryFeePrice}", deliveryFee)) {
            hasChange = true
        }
        if (!TextUtils.equals("${orderBean.pickFeePrice}", packagingFee)) {
            hasChange = true
        }
        // Both notes are trimmed and null becomes "", so edits that only add or remove surrounding
        // whitespace are ignored.
        hasChange = (orderBean.note?.trim() ?: "") != (note?.trim() ?: "") || hasChange

        hasChange = orderBean.extInfo.readyTime != readyTime || hasChange
        // The ext comparison is last, and it is OR-ed in so that every earlier check still runs.
        hasChange = compareOrderExt(ext, orderBean.orderInfoBean.ext) || hasChange
        return hasChange
    }

    /**
     * Returns true when the two differ, the reverse of the compare helpers below. Both null gives
     * false and one null gives true. List fields are compared as their JSON strings, so element
     * order matters.
     */
    private fun compareOrderExt(ext1: OrderInfoExtBean?, ext2: OrderInfoExtBean?): Boolean {
        if (ext1 == null && ext2 == null) {
            return false
        }
        if (ext1 == null || ext2 == null) {
            return true
        }
        if (GsonUtil.jsonToString(ext1.authedAyceMenuIds) != GsonUtil.jsonToString(ext2.authedAyceMenuIds)) {
            return true
        }
        if (ext1.lastStationSendTime !=ext2.lastStationSendTime ) {
            return true
        }
        if (ext1.lastPadSendTime !=ext2.lastPadSendTime ) {
            return true
        }
        if (ext1.sendOrderTimes !=ext2.sendOrderTimes ) {
            return true
        }
        if (ext1.orderFoodTime !=ext2.orderFoodTime ) {
            return true
        }

        if (GsonUtil.jsonToString(ext1.orderFoodTimeWarnDevices) != GsonUtil.jsonToString(ext2.orderFoodTimeWarnDevices)) {
            return true
        }
        return false
    }

    /**
     * Returns true when equal. Both null gives true and one null gives false. Otherwise sumPrice,
     * quantity, delaySendTime and the attribute lists must all match.
     */
    private fun compareOrderGoods(obj1: OrderInfoBean.OrderGoodsBean?, obj2: OrderInfoBean.OrderGoodsBean?): Boolean {
        if (obj1 == null || obj2 == null) {
            return obj1 == obj2
        }
          if ( obj1.sumPrice == obj2.sumPrice && obj1.quantity == obj2.quantity){
             if ( obj1.delaySendTime == obj2.delaySendTime){
                 return compareAttrEntityList(obj1.attrEntityList, obj2.attrEntityList)
             }
         }
        return false
    }

    /**
     * Null and empty lists count as equal. Otherwise the sizes must match and items are compared
     * by position, so the same goods in another order count as different.
     */
    private fun compareOrderGoodsList(list1: List<OrderInfoBean.OrderGoodsBean>?, list2: List<OrderInfoBean.OrderGoodsBean>?): Boolean {
        if (list1.isNullOrEmpty() && list2.isNullOrEmpty()) {
            return true
        }
        if (list1 == null || list2 == null || list1.size != list2.size) {
            return false
        }
        for (i in list1.indices) {
            if (!compareOrderGoods(list1[i], list2[i])) {
                return false
            }
        }
        return true
    }

    /**
     * Uses the same rule as compareOrderGoodsList: null and empty are equal, otherwise the lists
     * must match in size and by position.
     */
    private fun compareAttrEntityList(list1: List<AttrEntity>?, list2: List<AttrEntity>?): Boolean {

        if (list1.isNullOrEmpty() && list2.isNullOrEmpty()) {
            return true
        }
        if (list1 == null || list2 == null || list1.size != list2.size) {
            return false
        }
        for (i in list1.indices) {
            if (!compareAttrEntity(list1[i], list2[i])) {
                return false
            }
        }
        return true
    }

    /**
     * Compares price, num, name and actionType, then recurses into nested attrEntityList through
     * compareAttrEntityList.
     */
    private fun compareAttrEntity(obj1: AttrEntity?, obj2: AttrEntity?): Boolean {
        if (obj1 == null || obj2 == null) {
            return obj1 == obj2
        }
        if (obj1.price != obj2.price) {
            return false
        }
        if (obj1.num != obj2.num) {
            return false
        }
        if (obj1.name != obj2.name) {
            return false
        }
        if (obj1.actionType != obj2.actionType) {
            return false
        }
        return compareAttrEntityList(obj1.attrEntityList, obj2.attrEntityList)
    }

    /**
     * 载入订单信息
     * @param orderBean OrderBean?
     */
    fun loadOrderInfo(orderBean: OrderBean? = null) {
        // Replaces both the base fields and the goods snapshot. A null order leaves the current
        // snapshot unchanged.
        orderBean ?: return
        updateBaseInfo(orderBean)
        updateGoodList(orderBean.getGoodsList())
    }

    /**
     * 更新基础数据部分
     * @param orderBean OrderBean
     */
    fun updateBaseInfo(orderBean: OrderBean) {
        val orderInfo = orderBean.orderInfoBean
        //更新客人信息
        if (orderInfo != null) {
            channelType = orderInfo.channelType.toString()
            mobile = orderInfo.clientPhoneNum
            guestName = orderInfo.clientName
            address1 = orderInfo.clientAddress
            address2 = orderInfo.clientSupplementAddress
            orderType = "${orderInfo.type}"
        }
        // Fees are stored raw, while hasOrderInfoChange interpolates the order side into a string
        // before comparing.
        deliveryFee = orderBean.deliveryFeePrice
        packagingFee = orderBean.pickFeePrice
        isFreeTax = orderBean.isFreeTax
        tipGPrice = orderBean.gTipPrice
        note = orderBean.note
        discountMethod = orderBean.discountMethod
        // A null discount string is stored as "", matching the `?: ""` applied to the order side
        // in hasOrderInfoChange.
        discount = orderBean.discountPriceStr ?: ""
        discountPercent = orderBean.discountPercentage ?: ""
        waiterId = orderBean.userId ?: ""
        readyTime = orderBean.extInfo.readyTime
        customerNumber = orderBean.orderInfoBean.customerNumber
        // ext is stored through deepClone. A null ext stays null.
        ext = orderBean.orderInfoBean.ext?.let { it.deepClone() }
    }

    /**
     * 更新商品信息
     * @param goods List<OrderGoodsBean>?
     */
    fun updateGoodList(goods: List<OrderInfoBean.OrderGoodsBean>?) {
        this.goodsList = goods?.let {
            // The TypeToken keeps the generic element type, which erasure would otherwise hide at
            // runtime, so cloneByType can rebuild a list of OrderGoodsBean.
            val type: Type = object : TypeToken<List<OrderInfoBean.OrderGoodsBean?>?>() {}.type
            DeepCloneUtils.cloneByType(it, type)
        }
    }

    /**
     *  更新订单备注
     * @param note String?
     */
    fun updateOrderNote(note: String?) {
        // Only the note changes. Later note edits are compared against this value, while the other
        // snapshot fields stay as last loaded.
        this.note = note
    }

}
