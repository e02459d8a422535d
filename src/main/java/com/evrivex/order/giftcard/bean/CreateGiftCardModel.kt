/*
 * Holds the three request payloads for selling or giving a gift card (the card record, its order
 * and its payment) and fills them from dollar strings, storing most amounts as cent strings
 * through dollar2cents. A model comes either from generalCreateGiftCardModel or bare, in which
 * case loadPublicPayInfo creates any missing DTO. Each pay loader calls loadPublicPayInfo first,
 * then writes amounts, pay method and pay status. Order and card statuses come from comparing the
 * total with the amount paid: "10" is paired with PARTIAL_PAY and "8" with PAY_END, and a card
 * status of "1" is never set back to "0".
 */
package com.evrivex.order.giftcard.bean

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.state.PayCardMoneyBean
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.state.OnlinePayStatus
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.table.bean.SimpleWaiter
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.common.utils.PriceStringFormat

import java.math.BigDecimal

data class CreateGiftCardModel(
        var createGiftCardDTO: CreateGiftCardDTO? = null,//购买礼品卡
        var createGiftCardOrderDTO: CreateGiftCardOrderDTO? = null,//创建订单
        var multiplePayDTO: MultiplePayDTO? = null,//支付
) {

    /**
     * purchaseAmount is held as a cent string, so it goes through toInt before cents2dollar; a
     * string that is not a whole number makes toInt throw NumberFormatException.
     */
    fun getGiftCardAmount(): String? = this.createGiftCardDTO?.purchaseAmount?.toInt()?.cents2dollar()

    fun getGiftCardBonusAmount(): String? = this.createGiftCardDTO?.bonusAmount?.toInt()?.cents2dollar()

    fun getCardNumber(): String? = this.createGiftCardDTO?.cardNumber


    /**
     * Values are stored exactly as given, with no cent conversion, and nothing is written while
     * createGiftCardDTO is null.
     */
    fun loadCreateGiftCardInfo(bonusAmount: String, giftCardNum: String, purchaseAmount: String) {
        this.createGiftCardDTO?.cardNumber = giftCardNum
        this.createGiftCardDTO?.bonusAmount = bonusAmount
        this.createGiftCardDTO?.purchaseAmount = purchaseAmount
    }


    /**
     * A null amount counts as "0", and a non-numeric string makes BigDecimal throw. Example:
     * remaining 50 and paid 20 gives order "10" and card "0"; remaining 20 and paid 20 gives order
     * "8" and card "1".
     */
    fun loadGiftCardOrderInfo(remainTotalAmount: String?, payAmount: String?) {

        if (this.createGiftCardOrderDTO == null) this.createGiftCardOrderDTO = CreateGiftCardOrderDTO()

        if (BigDecimal(CommonUtil.checkNull(remainTotalAmount, "0")) > BigDecimal(CommonUtil.checkNull(payAmount, "0"))) {
            this.createGiftCardOrderDTO?.orderStatus = "10"

            // A card already at "1" stays at "1" when a later comparison finds a partial payment.
            if (this.createGiftCardDTO?.cardStatus != "1")
                this.createGiftCardDTO?.cardStatus = "0"

        } else {
            this.createGiftCardOrderDTO?.orderStatus = "8"

            this.createGiftCardDTO?.cardStatus = "1"
        }

    }

    fun loadFactor4CardOrderInfo(remainTotalAmount: String?, payAmount: String?) {

        loadGiftCardOrderInfo(remainTotalAmount, payAmount)

        // The order DTO exists by this point because loadGiftCardOrderInfo creates it. totalAmount
        // records the remaining total, not the amount paid.
        this.createGiftCardOrderDTO?.totalAmount = (CommonUtil.checkNull(remainTotalAmount, "0").dollar2cents().toString())

    }


    /**
     * Nothing is stored while multiplePayDTO is null, and resetPaymentDTO clears this id, so it
     * must be loaded again after a reset.
     */
    fun loadGiftCardOrderId(orderId: String?) {
        this.multiplePayDTO?.orderId = orderId
    }


    fun loadCardPayInfo(waiter: SimpleWaiter, totalAmount: String?, payAmount: String?, tip: String?, param: PaymentParamModel?, payMethod: PayMethodEnum, payMethodTitle: String?, cardResult: CardResultBean?, moneyBean: PayCardMoneyBean) {

        loadPublicPayInfo(waiter)

        // The user's paid amount is card price plus tip, summed in dollars before the cent
        // conversion; for example, card price 25.00 and tip 3.00 give 28.00. A card payment never
        // gives change.
        val fullMoney = MathUtils.add(BigDecimal(CommonUtil.checkNull(moneyBean.cardPrice, "0")), BigDecimal(CommonUtil.checkNull(tip, "0")))
        this.multiplePayDTO?.userPaidAmount = (fullMoney.toString().dollar2cents().toString())//总的金额
        this.multiplePayDTO?.giveChange = "0"//找零
        this.multiplePayDTO?.cardPrice = moneyBean.cardPrice.dollar2cents().toString()
        this.multiplePayDTO?.cardFee = moneyBean.cardFee.dollar2cents().toString()
        this.multiplePayDTO?.cashPrice = moneyBean.cashPrice.dollar2cents().toString()
        this.multiplePayDTO?.tip = (CommonUtil.checkNull(tip, "0").dollar2cents().toString())

        this.multiplePayDTO?.tipPercent = (param?.tipPercent ?: "0")

        this.multiplePayDTO?.payMethod = ("" + payMethod.type)

        this.multiplePayDTO?.payMethodTitle = payMethodTitle


        // Only PARTIAL_PAY or PAY_END is set on the payment. The order status is left to
        // loadGiftCardOrderInfo, unlike loadPayInfo.
        if (BigDecimal(CommonUtil.checkNull(totalAmount, "0")) > BigDecimal(CommonUtil.checkNull(payAmount, "0"))) {//部分
            this.multiplePayDTO?.payStatus = (OnlinePayStatus.PARTIAL_PAY.status)
        } else {//全部支付完结
            this.multiplePayDTO?.payStatus = (OnlinePayStatus.PAY_END.status)
        }

        // Each missing card-reader field falls back to an empty string, and each missing amount
        // falls back to "0" before the cent conversion.
        this.multiplePayDTO?.payDeviceSn = cardResult?.cardDeviceSN ?: ""

        this.multiplePayDTO?.authCode = cardResult?.authCode ?: ""//授权码

        this.multiplePayDTO?.cardLastNum = cardResult?.cardLastNum ?: ""

        this.multiplePayDTO?.cardMethod = cardResult?.cardMethod ?: ""//付款方式

        this.multiplePayDTO?.cardType = cardResult?.cardType ?: ""//卡的品牌

        this.multiplePayDTO?.transId = (cardResult?.transId ?: "")//交易流程号

        this.multiplePayDTO?.aId = (cardResult?.aId ?: "")


        this.multiplePayDTO?.requestedAmount = (CommonUtil.checkNull(cardResult?.requestedAmount, "0").dollar2cents().toString())
        this.multiplePayDTO?.approvedAmount = (CommonUtil.checkNull(cardResult?.approvedAmount, "0").dollar2cents().toString())//批准的金额
        this.multiplePayDTO?.amountDue = (CommonUtil.checkNull(cardResult?.amountDue, "0").dollar2cents().toString())

        this.multiplePayDTO?.expDate = (cardResult?.expDate ?: "")//卡的到期日期

        this.multiplePayDTO?.originReceiveData = (cardResult?.originReceiveData?: "")

        this.multiplePayDTO?.paymentPlatformType = ("" + cardResult?.paymentPlatformType)
    }


    /**
     * The fresh DTO drops every earlier payment field, including orderId. The shared fields return
     * on the next pay loader through loadPublicPayInfo.
     */
    fun resetPaymentDTO() {
        this.multiplePayDTO = null
        this.multiplePayDTO = MultiplePayDTO()
    }


    /**
     * Records a non-card payment in which change may be given. The net paid amount is stored both
     * as the user's paid amount and as cashPrice.
     */
    fun loadPayInfo(waiter: SimpleWaiter, totalAmount: String?, payAmount: String?, tip: String?, giveChange: String?, payMethod: PayMethodEnum, payMethodTitle: String?) {

        loadPublicPayInfo(waiter)

        // A null giveChange is treated as zero and stored in cents.
        this.multiplePayDTO?.giveChange = (CommonUtil.checkNull(giveChange, "0").dollar2cents().toString())
        // Net paid is payAmount minus change, clamped at zero. For example, 50 paid with 8 change
        // gives 42, and 5 paid with 8 change gives -3, which is clamped to 0.
        val finalUserPaidAmount = BigDecimal(CommonUtil.checkNull(payAmount, "0")) - BigDecimal(CommonUtil.checkNull(giveChange, "0"))
        var finalUserPaidAmount2 = finalUserPaidAmount
        if (finalUserPaidAmount < BigDecimal.ZERO) {
            finalUserPaidAmount2 = BigDecimal.ZERO
        }
        // The net amount is formatted to two decimals before the cent conversion.
        this.multiplePayDTO?.userPaidAmount = (PriceStringFormat.formatWithScale2(finalUserPaidAmount2.toString()).dollar2cents().toString())//总的金额
        this.multiplePayDTO?.cashPrice = (PriceStringFormat.formatWithScale2(finalUserPaidAmount2.toString()).dollar2cents().toString())

        this.multiplePayDTO?.tip = (PriceStringFormat.formatWithScale2(CommonUtil.checkNull(tip, "0")).dollar2cents().toString())

        this.multiplePayDTO?.payMethod = ("" + payMethod.type)

        this.multiplePayDTO?.payMethodTitle = payMethodTitle



        // The order status here goes onto the payment DTO itself, "10" when partial and "8" when
        // fully paid, not onto createGiftCardOrderDTO.
        if (BigDecimal(CommonUtil.checkNull(totalAmount, "0")) > BigDecimal(CommonUtil.checkNull(payAmount, "0"))) {//部分

            this.multiplePayDTO?.payStatus = (OnlinePayStatus.PARTIAL_PAY.status)

            this.multiplePayDTO?.orderStatus = "10"

        } else {//全部支付完结

            this.multiplePayDTO?.payStatus = (OnlinePayStatus.PAY_END.status)

            this.multiplePayDTO?.orderStatus = "8"

        }

    }


    //赠送礼品卡
    fun loadGiveGiftCardPayInfo(waiter: SimpleWaiter) {
        // A given card needs no payment, so every amount is zero. The statuses match the fully
        // paid branch of loadGiftCardOrderInfo: PAY_END, order "8" and card "1".
        loadPublicPayInfo(waiter)

        this.multiplePayDTO?.userPaidAmount = ("0")
        this.multiplePayDTO?.giveChange = ("0")

        val finalUserPaidAmount2 = BigDecimal("0")

        this.multiplePayDTO?.cashPrice = (PriceStringFormat.formatWithScale2(finalUserPaidAmount2.toString()).dollar2cents().toString())
        this.multiplePayDTO?.tip = (PriceStringFormat.formatWithScale2(CommonUtil.checkNull("0", "0")).dollar2cents().toString())
        this.multiplePayDTO?.payMethod = ("${PayMethodEnum.GIVE_GIFT_CARD.type}")
        // The title is taken from the first entry of the GIVE_GIFT_CARD list.
        this.multiplePayDTO?.payMethodTitle = DefaultPayMethod.GIVE_GIFT_CARD.list[0]
        this.multiplePayDTO?.payStatus = (OnlinePayStatus.PAY_END.status)
        this.createGiftCardOrderDTO?.orderStatus = "8"
        this.createGiftCardDTO?.cardStatus = "1"
    }


    /**
     * Each missing DTO is created here, so any pay loader can run on a bare model. The merchant
     * and server come from the cached account, while the waiter passed in is recorded as the user
     * on all three DTOs.
     */
    private fun loadPublicPayInfo(waiter: SimpleWaiter) {

        if (this.createGiftCardDTO == null) this.createGiftCardDTO = CreateGiftCardDTO()
        this.createGiftCardDTO?.merchantId = CacheModel.getAccountInfo().shopId
        this.createGiftCardDTO?.userId = waiter.id
        this.createGiftCardDTO?.userName = waiter.name

        if (this.createGiftCardOrderDTO == null) this.createGiftCardOrderDTO = CreateGiftCardOrderDTO()
        this.createGiftCardOrderDTO?.merchantId = CacheModel.getAccountInfo().shopId
        this.createGiftCardOrderDTO?.userId = waiter.id
        this.createGiftCardOrderDTO?.userName = waiter.name

        if (this.multiplePayDTO == null) this.multiplePayDTO = MultiplePayDTO()
        // Every payment built through this model carries pay type "14", whatever pay method is set
        // afterwards.
        this.multiplePayDTO?.payType = ("14")
        this.multiplePayDTO?.merchantId = (CacheModel.getAccountInfo().shopId)
        this.multiplePayDTO?.serverId = (CacheModel.getAccountInfo().userId)
        this.multiplePayDTO?.serverName = (CacheModel.getAccountInfo().username)
        this.multiplePayDTO?.userId = (waiter.id)
        this.multiplePayDTO?.username = (waiter.name)
        this.multiplePayDTO?.msn = DeviceUtils.getSN()
    }


    /**
     * Amounts are stored as given, without the cent conversion that generalCreateGiftCardModel
     * applies, and nothing is written while createGiftCardDTO is null.
     */
    fun loadOrderAmount(amount: String?, bonus: String?) {
        this.createGiftCardDTO?.bonusAmount = bonus
        this.createGiftCardDTO?.purchaseAmount = amount

    }

    companion object {
        /**
         * The card's dollar amounts become cent strings, with a null amount counted as "0". The id
         * and status are copied only when they are non-empty, so the DTO's own defaults stay
         * otherwise. Empty order and payment DTOs are attached, so later loaders that write
         * through ?. are not skipped.
         */
        fun generalCreateGiftCardModel(giftCard: GiftCard): CreateGiftCardModel {
            val model = CreateGiftCardModel()
            val createGiftCardDTO = CreateGiftCardDTO()
            model.createGiftCardDTO = createGiftCardDTO
            createGiftCardDTO.apply {
                this.cardNumber = giftCard.cardNumber
                this.bonusAmount = CommonUtil.checkNull(giftCard.bonus, "0").dollar2cents().toString()
                this.purchaseAmount = CommonUtil.checkNull(giftCard.amount, "0").dollar2cents().toString()
                if (!giftCard.cardId.isNullOrEmpty()) this.id = giftCard.cardId
                if (!giftCard.cardStatus.isNullOrEmpty()) this.cardStatus = giftCard.cardStatus
            }

            model.createGiftCardOrderDTO = CreateGiftCardOrderDTO()
            model.multiplePayDTO = MultiplePayDTO()

            return model
        }

    }
}
