/*
 * Converts order data between stored entities (orders, single items, split items, split customers,
 * attributes) and the beans used by the business layer, in both directions. The transformTo*
 * functions read an entity and build a fresh bean. The fillInfoFrom extension functions copy a
 * bean back into an existing entity in place, clear its deleted flag and set its updated flag, and
 * create ids or sequences where the bean has none. Nothing is shared between calls: each function
 * reads only its arguments and CommonUtil. A bean read out with transformTo* and written back with
 * fillInfoFrom keeps most fields, but some are normalised along the way, such as empty prices,
 * item types and save status.
 */
package com.evrivex.enginelib.business.model

import android.text.TextUtils
import com.evrivex.enginelib.business.bean.OrderInfoBean
import com.evrivex.enginelib.business.bean.OrderInfoBean.OrderGoodsBean
import com.evrivex.enginelib.business.bean.OrderInfoExtBean
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus
import com.evrivex.enginelib.business.model.refactor.GoodsType
import com.evrivex.enginelib.business.model.refactor.isFromOnline
import com.evrivex.enginelib.business.model.refactor.isOrdered
import com.evrivex.enginelib.business.model.refactor.OrderOriginType
import com.evrivex.enginelib.entity.AttrEntity
import com.evrivex.enginelib.entity.OrderAttrItemEntity
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderExtEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

/**
 * @description 数据对象转换工具
 */
class TransformUtil {
    /**
     * Holds only stateless conversion functions, so they are called as TransformUtil.xxx(...) or,
     * for the extensions, imported and called on an entity.
     */
    companion object {
        /**
         * Builds a bean for a single (non-split) order item row; each call returns a new bean, and
         * the stored type is not read because the bean is always marked GoodsType.SINGLE.
         */
        fun transformToOrderGoodsBean(entity: OrderItemEntity): OrderGoodsBean {
            val goodsBean = OrderGoodsBean().apply {
                // The single-item write path at fillInfoFrom also stores GoodsType.SINGLE, so this
                // type stays SINGLE across a round trip.
                type = GoodsType.SINGLE.ordinal
                time = entity.terminalCreatedAt
                oPId = entity.oPId
                orderId = entity.orderId
                shopId = entity.shopId
                goodsId = entity.goodsId
                name = entity.goodsName
                quantity = entity.quantity
                price = entity.price
                skuName = entity.skuName
                skuId = entity.skuId
                discountPrice = entity.discountPrice
                sumPrice = entity.sumPrice
                dishType = entity.dishType
                plusPrice = entity.plusPrice
                quitDishReason = entity.quitDishReason
                // The entity's goodsTaxList feeds the bean's changeTaxVOS; on the way back
                // fillInfoFrom passes changeTaxVOS to setGoodsTaxs.
                changeTaxVOS = entity.goodsTaxList
                sumTaxPrice = entity.sumTaxPrice
                taxPrice = entity.sumTaxPrice
                realPayPrice = entity.realPayPrice
                kitchenName = entity.kitchenName
                enName = entity.enName
                kitchenEnName = entity.kitchenEnName
                skuCnName = entity.skuCnName

                weightEnable = entity.weightEnable
                weightUnitId = entity.weightUnitId
                weightUnit = entity.weightUnit
                weightCnName = entity.weightCnName

                goodsWeight = entity.goodsWeight

                menuType = entity.menuType
                topMenuId = entity.topMenuId
                modifyPriceReason = entity.modifyPriceReason

                // TextUtils.isEmpty covers both null and "", so an item saved without an original
                // total reports its current total instead; for example sumPrice "12.50" with
                // originalSumPrice "" gives originalSumPrice "12.50".
                if (TextUtils.isEmpty(entity.originalSumPrice)) {
                    originalSumPrice = entity.sumPrice
                } else {
                    originalSumPrice = entity.originalSumPrice
                }
                singleItemDiscountPrice = entity.singleItemDiscountPrice

                foodDiscountPercent = entity.foodDiscountPercent
                foodDiscountPrice = entity.foodDiscountPrice
                foodDiscountReason = entity.foodDiscountReason
                foodDiscountPrintReason = entity.foodDiscountPrintReason

                saveStatus = entity.saveStatus
                delaySendTime = entity.delaySendTime
                delayTotalMinutes = entity.delayTotalMinutes

                serverUserName = entity.serverUserName
                drinkRecipeNumber = entity.drinkRecipeNumber
                withDivider = entity.withDivider
                sortPrimary = entity.sortPrimary
                sortSecondary = entity.sortSecondary
                extInfo = entity.extInfo
            }
            return goodsBean
        }

        /**
         * Builds a bean for a split item row, which carries the split-only fields (itemId,
         * subOpId, customerId, fractionNum, packageId) that the single-item variant lacks;
         * originalSumPrice is copied as stored, with no fallback to sumPrice.
         */
        fun transformToOrderGoodsBean(entity: OrderSplitItemEntity): OrderGoodsBean {
            val goodsBean = OrderGoodsBean().apply {
                // The entity keeps type as a Short, and fillInfoFrom narrows the bean's Int back
                // with toShort, so type values must fit in a Short to survive a round trip.
                type = entity.type.toInt()
                oPId = entity.oPId
                itemId = entity.itemId
                subOpId = entity.subOpId
                goodsId = entity.goodsId
                name = entity.goodsName
                skuName = entity.skuName
                skuId = entity.skuId
                sumPrice = entity.sumPrice
                price = entity.price
                plusPrice = entity.plusPrice
                discountPrice = entity.discountPrice
                quantity = entity.quantity
                time = entity.terminalCreatedAt
                dishType = entity.dishType
                quitDishReason = entity.quitDishReason
                orderId = entity.orderId
                shopId = entity.shopId
                customerId = entity.customerId
                // The entity field fractionNumBean becomes the bean's fractionNum; the reverse
                // copy is in OrderSplitItemEntity.fillInfoFrom.
                fractionNum = entity.fractionNumBean
                changeTaxVOS = entity.goodsTaxList
                sumTaxPrice = entity.sumTaxPrice
                taxPrice = entity.taxPrice
                realPayPrice = entity.realPayPrice
                kitchenName = entity.kitchenName
                enName = entity.enName
                kitchenEnName = entity.kitchenEnName
                skuCnName = entity.skuCnName
                originalSumPrice = entity.originalSumPrice
                singleItemDiscountPrice = entity.singleItemDiscountPrice
                menuType = entity.menuType
                topMenuId = entity.topMenuId
                packageId = entity.packageId

                saveStatus = entity.saveStatus

                weightEnable = entity.weightEnable
                weightUnitId = entity.weightUnitId
                weightUnit = entity.weightUnit
                weightCnName = entity.weightCnName

                goodsWeight = entity.goodsWeight

                foodDiscountPercent = entity.foodDiscountPercent
                foodDiscountPrice = entity.foodDiscountPrice
                foodDiscountReason = entity.foodDiscountReason
                foodDiscountPrintReason = entity.foodDiscountPrintReason

                delaySendTime = entity.delaySendTime
                delayTotalMinutes = entity.delayTotalMinutes

                serverUserName = entity.serverUserName
                drinkRecipeNumber = entity.drinkRecipeNumber
                sortPrimary = entity.sortPrimary
                sortSecondary = entity.sortSecondary

                extInfo = entity.extInfo
            }
            return goodsBean
        }

        /**
         * Builds the order-level bean from a stored order. Delivery data held in entity.ext is
         * copied twice: flattened onto top-level bean fields, and again as a whole through
         * OrderInfoExtBean.from.
         */
        fun transformToOrderInfoBean(entity: OrderEntity): OrderInfoBean {
            val order = OrderInfoBean().apply {
                orderId = entity.orderId
                clientOrderId = entity.clientOrderId
                paymentSequence = entity.paymentSequence
                printedInfo = entity.printedInfo
                printingType = entity.printingType
                convFee = entity.convFee

                shopId = entity.shopId
                orderNo = entity.orderNo
                userId = entity.userId
                username = entity.username
                backUserId = entity.backUserId
                backUsername = entity.backUsername
                msn = entity.msn
                status = entity.status
                note = entity.note
                backNote = entity.backNote
                privateNote = entity.privateNote
                totalPrice = entity.totalPrice
                discountPrice = entity.discountPrice
                price = entity.price
                // isNullOrEmpty treats null and "" alike, so a missing price reaches the bean as
                // "0"; totalPrice, discountPrice and the other amounts are passed on unchanged.
                if(price.isNullOrEmpty()){
                    price = "0"
                }
                cardNum = entity.cardNum
                orderSourceName = entity.orderSourceName
                payMethod = entity.payMethod
                payMethodTitle = entity.payMethodTitle
                createTime = entity.terminalCreatedAt
                updateTime = entity.terminalUpdatedAt
                backTime = entity.backTime
                payTime = entity.payTime
                type = entity.type
                originType = entity.originType
                customerNumber = entity.customerNumber
                discountMethod = entity.discountMethod
                discountMethodTitle = entity.discountMethodTitle
                parentId = entity.parentId
                splitType = entity.splitType
                supportFixedAmount = entity.supportFixedAmount
                tradeInfo = entity.tradeInfo

                roundOffType = entity.roundOffType
                goodsTaxs = entity.goodsTaxs
                taxPrice = entity.taxPrice

                discountPercentage = entity.discountPercentage

                tipMethod = entity.tipMethod
                tipMethodTitle = entity.tipMethodTitle
                isTipCustom = entity.isTipCustom
                tipPercentage = entity.tipPercentage
                tipPrice = entity.tipPrice

                isFreeTax = entity.isFreeTax
                freeTaxNum = entity.freeTaxNum

                isTipGCustom = entity.isTipGCustom
                tipGPercentage = entity.tipGPercentage
                tipGPrice = entity.tipGPrice
                onlineTipPercent = entity.onlineTipPercent
                extInfo = entity.extInfo

                tipGMethod = entity.tipGMethod
                originalGTipAmount = entity.originalGTipAmount

                paymentStatus = entity.paymentStatus
                actualPrice = entity.actualPrice

                dealMethod = entity.dealMethod

                channelType = entity.channelType
                channelId = entity.channelId
                typeName = entity.typeName

                clientPhoneNum = entity.clientPhoneNum
                clientName = entity.clientName
                pickFee = entity.pickFee
                clientAddress = entity.clientAddress
                clientSupplementAddress = entity.clientSupplementAddress
                clientCountry = entity.clientCountry
                clientCity = entity.clientCity
                clientState = entity.clientState
                clientPostalCode = entity.clientPostalCode
                deliveryFee = entity.deliveryFee
                deliveryRange = entity.deliveryRange
                deliveryTime = entity.deliveryTime


                // With no ext row, the flattened delivery fields keep whatever defaults
                // OrderInfoBean gives them, and OrderEntity.fillInfoFrom then treats those values
                // as "not set".
                if (entity.ext != null) {
                    deliveryDepartureTime = entity.ext.deliveryDepartureTime
                    deliveryArrivedTime = entity.ext.deliveryArrivedTime
                    deliveryEstimatedDurationMinutes = entity.ext.deliveryEstimatedDurationMinutes
                    deliveryLatLng = entity.ext.deliveryLatLng
                    deliveryStatus = entity.ext.deliveryStatus
                    deliveryPersonId = entity.ext.deliveryPersonId

                    // The display name comes from the attached delivery person when one is
                    // present; otherwise the raw deliveryPersonId string is shown in its place.
                    deliveryPersonUserName =
                        if (entity.ext.deliveryPerson != null) entity.ext.deliveryPerson.userName else entity.ext.deliveryPersonId
                }

                memberCardNumber = entity.memberCardNumber
                memberCardId = entity.memberCardId
                memberEmail = entity.memberEmail


                usedMemberPoint = entity.usedMemberPoint
                pointDeductPrice = entity.pointDeductPrice

                couponCode = entity.couponCode
                couponDeductPrice = entity.couponDeductPrice
                couponPointsShareEnable = entity.couponPointsShareEnable
                actualCouponDeductPrice = entity.actualCouponDeductPrice

                serviceFeeList = entity.serviceFeeList

                pointsAmount = entity.pointsAmount
                consumeAmount = entity.consumeAmount

                // Runs even when entity.ext is null, so how a missing ext is handled depends on
                // OrderInfoExtBean.from; on write-back the bean's ext is merged through
                // fillEntity.
                ext = OrderInfoExtBean.from(entity.ext)

                cashDiscount = entity.cashDiscount
                cashDiscountType = entity.cashDiscountType
                cashDiscountTax = entity.cashDiscountTax
                cashDiscountGtip = entity.cashDiscountGtip
                originPrice = entity.originPrice
            }
            return order
        }

        /**
         * Builds a split-customer bean by a straight field copy with no defaults or fallbacks. The
         * entity's sequence and isVoid are not read here, although
         * OrderSplitCustomerEntity.fillInfoFrom writes both.
         */
        fun transformToOrderSplitCustomerBean(entity: OrderSplitCustomerEntity): OrderSplitCustomerBean {
            val splitCustomer = OrderSplitCustomerBean().apply {
                customerId = entity.customerId
                parentId = entity.parentId
                orderId = entity.orderId
                orderNo = entity.orderNo
                shopId = entity.shopId
                tradeInfo = entity.tradeInfo

                memberId = entity.memberId
                msn = entity.msn
                splitType = entity.splitType
                isFixedAmount = entity.isFixedAmount
                amountType = entity.amountType
                amountPercentage = entity.amountPercentage
                roundOffType = entity.roundOffType
                goodsTaxs = entity.goodsTaxs

                note = entity.note
                totalPrice = entity.totalPrice
                discountMethod = entity.discountMethod
                discountMethodTitle = entity.discountMethodTitle
                discountPercentage = entity.discountPercentage
                discountPrice = entity.discountPrice
                tipMethod = entity.tipMethod
                tipMethodTitle = entity.tipMethodTitle
                isTipCustom = entity.isTipCustom
                tipPercentage = entity.tipPercentage
                tipPrice = entity.tipPrice
                taxPrice = entity.taxPrice
                price = entity.price
                status = entity.status
                backNote = entity.backNote
                payMethod = entity.payMethod
                payMethodTitle = entity.payMethodTitle
                payTime = entity.payTime
                backTime = entity.backTime
                terminalCreatedAt = entity.terminalCreatedAt

                mergeNum = entity.mergeNum

                userId = entity.userId
                username = entity.username
                backUserId = entity.backUserId
                backUsername = entity.backUsername

                isTipGCustom = entity.isTipGCustom
                tipGPrice = entity.tipGPrice
                tipGMethod = entity.tipGMethod
                tipGPercentage = entity.tipGPercentage

                paymentStatus = entity.paymentStatus
                actualPrice = entity.actualPrice


                memberCardNumber = entity.memberCardNumber
                memberCardId = entity.memberCardId
                usedMemberPoint = entity.usedMemberPoint
                pointDeductPrice = entity.pointDeductPrice

                couponCode = entity.couponCode
                couponDeductPrice = entity.couponDeductPrice
                couponPointsShareEnable = entity.couponPointsShareEnable
                actualCouponDeductPrice = entity.actualCouponDeductPrice

                clientPhoneNum = entity.clientPhoneNum
                clientName = entity.clientName
                pickFee = entity.pickFee
                clientAddress = entity.clientAddress
                clientSupplementAddress = entity.clientSupplementAddress
                clientCountry = entity.clientCountry
                clientCity = entity.clientCity
                clientState = entity.clientState
                clientPostalCode = entity.clientPostalCode
                deliveryTime = entity.deliveryTime
                deliveryFee = entity.deliveryFee
                deliveryRange = entity.deliveryRange
                extInfo = entity.extInfo

                memberEmail = entity.memberEmail
                convFee = entity.convFee
                isFreeTax = entity.isFreeTax
                freeTaxNum = entity.freeTaxNum
                type = entity.type
                serviceFeeList = entity.serviceFeeList
                customerNumber = entity.customerNumber

                originType = entity.originType
                pointsAmount = entity.pointsAmount
                consumeAmount = entity.consumeAmount

                cashDiscountType = entity.cashDiscountType
                cashDiscount = entity.cashDiscount
                cashDiscountTax = entity.cashDiscountTax
                cashDiscountGtip = entity.cashDiscountGtip
                originPrice = entity.originPrice
            }
            return splitCustomer
        }

        /**
         * Turns a stored order attribute row back into an AttrEntity; the row's itemId is copied
         * into attr.itemId, and OrderAttrItemEntity.fillInfoFrom reads it back as the row id.
         */
        fun transformToAttrEntity(entity: OrderAttrItemEntity): AttrEntity {
            val attr = AttrEntity()
            attr.attrId = entity.attrId
            attr.name = entity.name
            attr.cnName = entity.cnName
            attr.kitchenName = entity.kitchenName
            attr.kitchenCnName = entity.kitchenCnName
            attr.tagType = entity.tagType
            attr.actionType = entity.actionType
            attr.itemId = entity.itemId
            attr.originPrice = entity.originPrice
            // The stored price goes through CommonUtil.checkNull with "0" as the fallback; the
            // write path uses the same fallback, so both directions agree on the default.
            attr.price = CommonUtil.checkNull(entity.price, "0")
            attr.num = entity.num
            attr.terminalCreatedAt = entity.terminalCreatedAt
            attr.sugarLevel = entity.sugarLevel
            attr.iceLevel = entity.iceLevel
            attr.sortIndex = entity.sortIndex
            attr.bubbleTeaDimension = entity.bubbleTeaDimension
            attr.bubbleTeaCode = entity.bubbleTeaCode
            return attr
        }

        /**
         * Copies an order bean into this existing order entity in place. The entity's own orderId
         * and orderNo are never written here, so they must be set before the call; orderId is read
         * as the parentId fallback and stamped onto a new ext row. createOrder is used only to
         * silence the payment-status warning when an order is first created. The ext row is merged
         * rather than replaced: bean values win only when they are set, and the row's hasChanged
         * flag is raised when its contents move.
         */
        fun OrderEntity.fillInfoFrom(order: OrderInfoBean, createOrder: Boolean) {
            // A bean with no parentId makes the order record its own orderId as parent; for
            // example orderId "A1" with parentId null stores parentId "A1".
            parentId = order.parentId ?: orderId
            shopId = order.shopId
            userId = order.userId
            username = order.username
            backUserId = order.backUserId
            backUsername = order.backUsername
            msn = order.msn
            status = order.status
            note = order.note
            backNote = order.backNote
            privateNote = order.privateNote
            totalPrice = order.totalPrice
            discountPrice = order.discountPrice
            price = order.price
            cardNum = order.cardNum
            orderSourceName = order.orderSourceName
            payMethod = order.payMethod
            payMethodTitle = order.payMethodTitle
            discountMethod = order.discountMethod
            discountMethodTitle = order.discountMethodTitle
            splitType = order.splitType
            supportFixedAmount = order.supportFixedAmount
            tradeInfo = order.tradeInfo
            roundOffType = order.roundOffType
            goodsTaxs = order.goodsTaxs
            taxPrice = order.taxPrice
            discountPercentage = order.discountPercentage
            tipMethod = order.tipMethod
            tipMethodTitle = order.tipMethodTitle
            isTipCustom = order.isTipCustom
            tipPercentage = order.tipPercentage
            tipPrice = order.tipPrice

            // The comparison runs before paymentStatus is overwritten further down, so the log
            // records the stored value next to the incoming one. It only reports; the bean's
            // status is still written either way.
            if (order.paymentStatus != paymentStatus) {
                if (!createOrder) {
                    val content = HashMap<String, Any?>()
                    content["shopId"] = shopId
                    content["orderId"] = orderId
                    content["orderNo"] = orderNo
                    content["paymentStatus"] = paymentStatus.toString()
                    content["orderPaymentStatus"] = order.paymentStatus.toString()
                    content["errorMsg"] = "保存订单时支付状态不对"
                    LogReport.w(
                        LogModuleEnum.ORDER.descriptionEn,
                        LogModuleEnum.ORDER.descriptionZh,
                        content.toString(),
                        LogModuleEnum.ORDER
                    )
                }
            }

            // Assigned after the check above on purpose: moving this line earlier would make the
            // two values always equal and the warning would never fire.
            paymentStatus = order.paymentStatus
            tipGPercentage = order.tipGPercentage

            tipGMethod = order.tipGMethod
            originalGTipAmount = order.originalGTipAmount
            tipGPrice = order.tipGPrice
            onlineTipPercent = order.onlineTipPercent
            extInfo = order.extInfo
            isTipGCustom = order.isTipGCustom
            channelType = order.channelType
            channelId = order.channelId
            typeName = order.typeName
            clientPhoneNum = order.clientPhoneNum
            clientName = order.clientName
            pickFee = order.pickFee
            clientAddress = order.clientAddress
            clientSupplementAddress = order.clientSupplementAddress
            clientCountry = order.clientCountry
            clientCity = order.clientCity
            clientState = order.clientState
            clientPostalCode = order.clientPostalCode
            deliveryFee = order.deliveryFee
            deliveryTime = order.deliveryTime
            deliveryRange = order.deliveryRange

            actualPrice = order.actualPrice

            memberCardNumber = order.memberCardNumber
            memberCardId = order.memberCardId
            memberEmail = order.memberEmail

            usedMemberPoint = order.usedMemberPoint
            pointDeductPrice = order.pointDeductPrice
            couponDeductPrice = order.couponDeductPrice
            couponPointsShareEnable = order.couponPointsShareEnable
            couponCode = order.couponCode
            actualCouponDeductPrice = order.actualCouponDeductPrice

            clientOrderId = order.clientOrderId
            paymentSequence = order.paymentSequence
            printedInfo = order.printedInfo
            printingType = order.printingType
            convFee = order.convFee
            type = order.type

            // Every other combination, including a bean not from online or a stored type other
            // than ONLINE_REAL, takes the bean's originType.
            if (order.isFromOnline() && originType == OrderOriginType.ONLINE_REAL.ordinal) {
                // an online order already marked as real keeps its origin type
            } else {
                originType = order.originType
            }

            customerNumber = order.customerNumber

            // Each fill marks the row live and pending sync, so filling a row previously flagged
            // deleted sets it back to isDeleted 0.
            isDeleted = 0
            isUpdated = 1

            isFreeTax = order.isFreeTax
            freeTaxNum = order.freeTaxNum

            // A bean without a member entity leaves the stored memberId as it was, rather than
            // clearing it.
            order.memberEntity?.let {
                memberId = it.memberId
            }
            serviceFeeList = order.serviceFeeList

            pointsAmount = order.pointsAmount
            consumeAmount = order.consumeAmount
            // When an ext row exists, orderExt is that same object, so every change below mutates
            // the entity's current ext directly. Only a missing row gets a new one, keyed by this
            // order's orderId and shopId; shopId was already taken from the bean above, which is
            // why this step comes after it.
            var orderExt = ext
            if (orderExt == null) {
                orderExt = OrderExtEntity().apply {
                    this.orderId = this@fillInfoFrom.orderId
                    this.shopId = this@fillInfoFrom.shopId
                }
            }
            // fillEntity reports whether it changed anything in the row; only then is the row
            // flagged as changed and pending update. A bean with no ext skips this merge entirely.
            order.ext?.also {
                if (it.fillEntity(orderExt)) {
                    orderExt.hasChanged = true
                    orderExt.isUpdated = 1
                }
            }
            // Compares against the ext held before this call, using the bean's flattened delivery
            // fields. No row yet, a different status or a different lat/lng all raise hasChanged;
            // String?.equals treats two nulls as equal.
            if (ext == null || ext.deliveryStatus != order.deliveryStatus || !ext?.deliveryLatLng.equals(order.deliveryLatLng)) {
                orderExt.hasChanged = true
            }
            // Each delivery field takes the bean value only when it is set (positive, or non-empty
            // for strings); otherwise it keeps the stored value, or 0 when there is no ext. For
            // example, a bean departure time of 0 with a stored 5000 keeps 5000, and with no ext
            // gives 0.
            orderExt.deliveryDepartureTime =
                if (order.deliveryDepartureTime > 0) order.deliveryDepartureTime else ext?.deliveryDepartureTime
                    ?: 0L
            orderExt.deliveryArrivedTime =
                if (order.deliveryArrivedTime > 0) order.deliveryArrivedTime else ext?.deliveryArrivedTime
                    ?: 0L
            orderExt.deliveryEstimatedDurationMinutes =
                if (order.deliveryEstimatedDurationMinutes > 0) order.deliveryEstimatedDurationMinutes else ext?.deliveryEstimatedDurationMinutes
                    ?: 0
            // An empty or null lat/lng in the bean keeps the stored one; with no ext row the
            // result is null, not an empty string.
            orderExt.deliveryLatLng =
                if (order.deliveryLatLng.isNullOrEmpty().not()) order.deliveryLatLng else ext?.deliveryLatLng
            orderExt.deliveryStatus =
                if (order.deliveryStatus > 0) order.deliveryStatus else ext?.deliveryStatus ?: 0
            orderExt.deliveryPersonId =
                if (order.deliveryPersonId.isNullOrEmpty().not()) order.deliveryPersonId else ext?.deliveryPersonId
            // Attaches the ext row to the order; for a newly created row, this is the only place
            // it becomes reachable from the entity.
            this@fillInfoFrom.ext = orderExt

            cashDiscount = order.cashDiscount
            cashDiscountTax = order.cashDiscountTax
            cashDiscountGtip = order.cashDiscountGtip
            cashDiscountType = order.cashDiscountType
            originPrice = order.originPrice
        }

        /**
         * Copies a split-customer bean into this entity in place, including its identifying ids
         * (customerId, orderId, parentId), unlike the order variant, which leaves orderId alone.
         */
        fun OrderSplitCustomerEntity.fillInfoFrom(splitOrder: OrderSplitCustomerBean) {
            customerId = splitOrder.customerId
            parentId = splitOrder.parentId
            orderId = splitOrder.orderId
            orderNo = splitOrder.orderNo
            shopId = splitOrder.shopId
            tradeInfo = splitOrder.tradeInfo


            memberId = splitOrder.memberId
            msn = splitOrder.msn
            splitType = splitOrder.splitType
            isFixedAmount = splitOrder.isFixedAmount
            amountType = splitOrder.amountType
            amountPercentage = splitOrder.amountPercentage
            roundOffType = splitOrder.roundOffType
            goodsTaxs = splitOrder.goodsTaxs

            note = splitOrder.note
            totalPrice = splitOrder.totalPrice
            discountMethod = splitOrder.discountMethod
            discountMethodTitle = splitOrder.discountMethodTitle
            discountPercentage = splitOrder.discountPercentage
            discountPrice = splitOrder.discountPrice
            tipMethod = splitOrder.tipMethod
            tipMethodTitle = splitOrder.tipMethodTitle
            isTipCustom = splitOrder.isTipCustom
            tipPercentage = splitOrder.tipPercentage
            tipPrice = splitOrder.tipPrice
            taxPrice = splitOrder.taxPrice
            price = splitOrder.price
            status = splitOrder.status
            backNote = splitOrder.backNote
            payMethod = splitOrder.payMethod
            payMethodTitle = splitOrder.payMethodTitle

            isTipGCustom = splitOrder.isTipGCustom
            tipGPercentage = splitOrder.tipGPercentage
            tipGPrice = splitOrder.tipGPrice
            tipGMethod = splitOrder.tipGMethod

            mergeNum = splitOrder.mergeNum

            userId = splitOrder.userId
            username = splitOrder.username
            backUserId = splitOrder.backUserId
            backUsername = splitOrder.backUsername

            // The row is marked live and pending update on every fill, the same as the order and
            // item variants.
            isDeleted = 0
            isUpdated = 1

            // isVoid is written here but transformToOrderSplitCustomerBean does not read it back,
            // so its value comes only from beans built elsewhere.
            isVoid = splitOrder.isVoid
            paymentStatus = splitOrder.paymentStatus
            actualPrice = splitOrder.actualPrice

            memberCardNumber = splitOrder.memberCardNumber
            memberCardId = splitOrder.memberCardId
            usedMemberPoint = splitOrder.usedMemberPoint
            pointDeductPrice = splitOrder.pointDeductPrice

            couponCode = splitOrder.couponCode
            couponDeductPrice = splitOrder.couponDeductPrice
            couponPointsShareEnable = splitOrder.couponPointsShareEnable
            actualCouponDeductPrice = splitOrder.actualCouponDeductPrice

            clientPhoneNum = splitOrder.clientPhoneNum
            clientName = splitOrder.clientName
            pickFee = splitOrder.pickFee
            clientAddress = splitOrder.clientAddress
            clientSupplementAddress = splitOrder.clientSupplementAddress
            clientCountry = splitOrder.clientCountry
            clientCity = splitOrder.clientCity
            clientState = splitOrder.clientState
            clientPostalCode = splitOrder.clientPostalCode
            deliveryTime = splitOrder.deliveryTime
            deliveryFee = splitOrder.deliveryFee
            deliveryRange = splitOrder.deliveryRange
            // Unlike the item variants, the sequence is replaced on every fill with no condition,
            // so each save gives the split customer a new sequence.
            sequence = CommonUtil.createSequence()
            extInfo = splitOrder.extInfo

            memberEmail = splitOrder.memberEmail
            convFee = splitOrder.convFee
            isFreeTax = splitOrder.isFreeTax
            freeTaxNum = splitOrder.freeTaxNum
            type = splitOrder.type
            serviceFeeList = splitOrder.serviceFeeList
            customerNumber = splitOrder.customerNumber

            originType = splitOrder.originType
            pointsAmount = splitOrder.pointsAmount
            consumeAmount = splitOrder.consumeAmount

            cashDiscountType = splitOrder.cashDiscountType
            cashDiscount = splitOrder.cashDiscount
            cashDiscountTax = splitOrder.cashDiscountTax
            cashDiscountGtip = splitOrder.cashDiscountGtip
            originPrice = splitOrder.originPrice
        }

        /**
         * Copies a single-item bean into this order item row. It resolves the row's id, forces the
         * type to SINGLE, normalises the save status, and keeps the existing sequence only for an
         * item already ordered with a nonzero sequence. orderId and shopId are not written, so the
         * row must already carry them.
         */
        fun OrderItemEntity.fillInfoFrom(goods: OrderGoodsBean) {
            // The server id wins, then the local id, and a new id is created only when both are
            // null or empty; for example oPId "" with localOPid "L7" stores "L7".
            oPId = if (goods.oPId.isNullOrEmpty().not()) goods.oPId
            else if (goods.localOPid.isNullOrEmpty()) CommonUtil.createId() else goods.localOPid
            // The bean's own type is ignored: any item written through this path is stored as a
            // single item.
            type = GoodsType.SINGLE.ordinal.toShort()
            goodsId = goods.goodsId
            goodsName = goods.name
            skuId = goods.skuId
            skuName = goods.skuName
            sumPrice = goods.sumPrice
            price = goods.price
            plusPrice = goods.plusPrice
            discountPrice = goods.discountPrice
            quantity = goods.quantity
            singleItemDiscountPrice = goods.singleItemDiscountPrice
            originalSumPrice = goods.originalSumPrice
            quitDishReason = goods.quitDishReason

            isDeleted = 0
            isUpdated = 1

            // Taxes go in through setGoodsTaxs rather than a plain field assignment; they are read
            // back as goodsTaxList.
            setGoodsTaxs(goods.changeTaxVOS)
            sumTaxPrice = goods.sumTaxPrice
            realPayPrice = goods.realPayPrice
            kitchenName = goods.kitchenName
            enName = goods.enName
            kitchenEnName = goods.kitchenEnName
            skuCnName = goods.skuCnName

            weightEnable = goods.weightEnable
            weightUnitId = goods.weightUnitId
            weightUnit = goods.weightUnit
            weightCnName = goods.weightCnName

            goodsWeight = goods.goodsWeight

            menuType = goods.menuType
            topMenuId = goods.topMenuId

            foodDiscountPrice = goods.foodDiscountPrice
            foodDiscountPercent = goods.foodDiscountPercent
            foodDiscountReason = goods.foodDiscountReason
            foodDiscountPrintReason = goods.foodDiscountPrintReason
            dishType = goods.dishType

            saveStatus = goods.saveStatus
            // A status of -1 in the bean is stored as SAVED, so -1 never reaches the row.
            if (saveStatus == -1) {
                saveStatus = GoodsSaveStatus.SAVED.ordinal
            }
            delaySendTime = goods.delaySendTime
            // Any positive delay send time forces SAVED, overriding the status just set; for
            // example saveStatus 0 with delaySendTime 1700000000000 stores SAVED.
            if (delaySendTime > 0) {
                saveStatus = GoodsSaveStatus.SAVED.ordinal
            }
            delayTotalMinutes = goods.delayTotalMinutes

            // Checks the entity's state as it stands after the copy above. A fresh sequence is
            // created unless the item counts as ordered and already has a nonzero sequence, so
            // ordered items keep their original position.
            if (!this.isOrdered() || this.sequence == 0L) {
                sequence = CommonUtil.createSequence()
            }
            serverUserName = goods.serverUserName
            drinkRecipeNumber = goods.drinkRecipeNumber
            withDivider = goods.withDivider

            sortPrimary = goods.sortPrimary
            sortSecondary = goods.sortSecondary

            extInfo = goods.extInfo
        }

        /**
         * Copies a split item bean into this row, including orderId, shopId and customerId. Unlike
         * the single-item path, the bean's type and saveStatus are stored as given, with no SAVED
         * normalisation.
         */
        fun OrderSplitItemEntity.fillInfoFrom(goods: OrderGoodsBean) {
            // A split item with no itemId gets a new one, so a bean saved twice before its itemId
            // is set would produce two different ids.
            itemId = if (goods.itemId.isNullOrEmpty().not()) goods.itemId else CommonUtil.createId()
            subOpId = goods.subOpId
            // The same id rule as the single-item variant: server oPId, then localOPid, then a new
            // id.
            oPId = if (goods.oPId.isNullOrEmpty()
                    .not()
            ) goods.oPId else if (goods.localOPid.isNullOrEmpty()) CommonUtil.createId() else goods.localOPid
            orderId = goods.orderId
            shopId = goods.shopId
            goodsId = goods.goodsId
            skuId = goods.skuId
            packageId = goods.packageId

            // The bean's Int type is narrowed to Short here and widened back with toInt in
            // transformToOrderGoodsBean.
            type = goods.type.toShort()
            dishType = goods.dishType
            saveStatus = goods.saveStatus
            quitDishReason = goods.quitDishReason

            goodsName = goods.name
            enName = goods.enName
            skuName = goods.skuName
            sumPrice = goods.sumPrice
            price = goods.price
            plusPrice = goods.plusPrice
            discountPrice = goods.discountPrice
            // Each split item row stores quantity 1 whatever the bean's quantity is; the bean's
            // quantity field is not copied.
            quantity = 1

            isDeleted = 0
            isUpdated = 1

            customerId = goods.customerId
            fractionNumBean = goods.fractionNum
            // Taxes arrive as changeTaxVOS and are stored through setGoodsTaxs, as in the
            // single-item path.
            setGoodsTaxs(goods.changeTaxVOS)
            sumTaxPrice = goods.sumTaxPrice
            taxPrice = goods.taxPrice
            realPayPrice = goods.realPayPrice
            kitchenName = goods.kitchenName
            kitchenEnName = goods.kitchenEnName

            menuType = goods.menuType
            topMenuId = goods.topMenuId

            skuCnName = goods.skuCnName
            originalSumPrice = goods.originalSumPrice
            singleItemDiscountPrice = goods.singleItemDiscountPrice

            // Unlike the single-item path, this checks whether the bean is ordered, not the
            // entity. A zero sequence is always replaced, and a nonzero one is kept only when the
            // bean is ordered.
            if (!goods.isOrdered() || sequence == 0L) {
                sequence = CommonUtil.createSequence()
            }

            weightEnable = goods.weightEnable
            weightUnitId = goods.weightUnitId
            weightUnit = goods.weightUnit
            weightCnName = goods.weightCnName

            goodsWeight = goods.goodsWeight

            foodDiscountPercent = goods.foodDiscountPercent
            foodDiscountPrice = goods.foodDiscountPrice
            foodDiscountReason = goods.foodDiscountReason
            foodDiscountPrintReason = goods.foodDiscountPrintReason

            delaySendTime = goods.delaySendTime
            delayTotalMinutes = goods.delayTotalMinutes

            serverUserName = goods.serverUserName
            drinkRecipeNumber = goods.drinkRecipeNumber

            sortPrimary = goods.sortPrimary
            sortSecondary = goods.sortSecondary

            extInfo = goods.extInfo
        }

        /**
         * Copies an attribute into this order attribute row, reusing the attribute's itemId as the
         * row id when present.
         */
        fun OrderAttrItemEntity.fillInfoFrom(attr: AttrEntity) {
            // An empty or null attr.itemId produces a new id, so a brand-new attribute gets its
            // own row id on its first save.
            orderAttrId = if (attr.itemId.isNullOrEmpty().not()) attr.itemId else CommonUtil.createId()
            // itemId mirrors orderAttrId here, and transformToAttrEntity hands itemId back as
            // attr.itemId, so a read-then-write round trip keeps the same row id; for example
            // orderAttrId "X9" is read as attr.itemId "X9" and written back as "X9".
            itemId = orderAttrId
            attrId = attr.attrId
            name = attr.name
            cnName = attr.cnName

            tagType = attr.tagType
            actionType = attr.actionType
            originPrice = attr.originPrice
            // The same "0" fallback through CommonUtil.checkNull as in transformToAttrEntity.
            price = CommonUtil.checkNull(attr.price, "0")
            num = attr.num

            kitchenName = attr.kitchenName
            kitchenCnName = attr.kitchenCnName

            // Like every fill in this object, the attribute row is marked not deleted and pending
            // update.
            isDeleted = 0
            isUpdated = 1

            sugarLevel = attr.sugarLevel
            iceLevel = attr.iceLevel
            sortIndex = attr.sortIndex
            bubbleTeaDimension = attr.bubbleTeaDimension
            bubbleTeaCode = attr.bubbleTeaCode
        }
    }
}
