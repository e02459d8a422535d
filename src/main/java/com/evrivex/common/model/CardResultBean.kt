/*
 * Holds the outcome of one card payment as mutable, mostly string-valued fields, and provides
 * helpers that fabricate mock results. testData builds a randomized result from cent amounts, and
 * testAppRovdData then derives requested, approved, due and base amounts from it. testAppRovdData
 * reads baseAmount and tipAmount, so those must be set before it runs. Amount fields hold decimal
 * strings that are parsed with BigDecimal.
 */
package com.evrivex.common.model

import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.common.utils.StringUtils
import java.math.BigDecimal
import java.util.UUID

data class CardResultBean(
    var type: CardOperationTypeEnum? = null, // card sale  close
    var paymentPlatformType: Int = 0, //0 = gateway processing   1:paxdevice
    var transId: String? = "",
    var authCode: String? = "",
    var cardType: String? = "",//VISA  MASTER  AMEX
    var cardLastNum: String? = "",
    var cardFirstNum: String? = "",
    var cardMethod: String? = "",  // + sn number
    var mId: String? = "", // Merchant Id
    var aId: String? = "", // TerminalId
    var cardDeviceSN: String? = "",
    var batchNum: String? = "",
    var paymentDeviceIp: String? = "",
    var baseAmount: String? = "0", //无小费金额
    var tipAmount: String? = "0", //小费金额
    var requestedAmount: String? = "0", //base + tip
    var approvedAmount: String? = "0", //刷卡成功金额
    var amountDue: String? = "0", //应该支持的金额
    var expDate: String? = "", //卡有效期
    var originReceiveData: String? = "", //卡信息退款或者close需用
    var originParamsData: String? = "", //发送改普拉斯时的参数
    var transStatus: String? = "",//保存传回字段
    var errorMsg: String? = "",
    //用作双屏方法转场主键
    var idInPax : String?= null,
    //支付成功时间
    var transTime:String ?=null
) {
    // platform types 4 and 3 are the online ones
    fun isOnlineDealPayment(): Boolean {
        // Only platform types 3 and 4 count as online, so the gateway (0) and device (1) types
        // noted on the field return false.
        return paymentPlatformType == 4 || paymentPlatformType == 3
    }

    companion object {
        fun testData(baseAmount: Long, tipAmount: Long): CardResultBean {
            val cardTypes = arrayOf("Visa", "MasterCard", "Discover", "Amex")
            val cardLastNums = Array(20) { "" }
            for (i in 0..19) {
                // The padding keeps each value four digits long: i=0 gives "1001", i=8 gives
                // "1009", i=9 gives "1010" and i=19 gives "1020".
                cardLastNums[i] = if (i < 9) {
                    "100${i + 1}"
                } else {
                    "10${i + 1}"
                }
            }
            val cardDeviceSN = arrayOf("SN001", "SN002", "SN003", "SN004")
            return CardResultBean().apply {
                paymentPlatformType = 1
                cardType = cardTypes.random()
                transId = UUID.randomUUID().toString()
                cardLastNum = cardLastNums.random()
                this.cardDeviceSN = cardDeviceSN.random()
                aId = "A10100100101003"
                // Amounts arrive in cents and are divided by 100, so 1250 becomes 12.5; the exact
                // string depends on the scale MathUtils.div returns.
                this.baseAmount =
                    MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100")).toString()
                this.tipAmount =
                    MathUtils.div(BigDecimal(tipAmount.toString()), BigDecimal("100")).toString()
                cardMethod="Mock"
            }
        }
        fun testAppRovdData(cardResultBean : CardResultBean){
            // A base or tip that is not numeric makes the BigDecimal constructor throw
            // NumberFormatException.
            val base = BigDecimal(StringUtils.checkNull( cardResultBean.baseAmount,"0"))
            val tip = BigDecimal(StringUtils.checkNull( cardResultBean.tipAmount,"0"))
            cardResultBean.requestedAmount =  PriceStringFormat.formatWithScale2(base.add(tip).toString())
            //通过减法模拟金额是否正确，这里将充值金额 - tip的值 乘以0.1
            cardResultBean.approvedAmount= PriceStringFormat.formatWithScale2(base.multiply(BigDecimal("0.1")).add(tip).toString())
            cardResultBean.amountDue= PriceStringFormat.formatWithScale2(BigDecimal(StringUtils.checkNull( cardResultBean.requestedAmount,"0")).subtract(
                BigDecimal(StringUtils.checkNull( cardResultBean.approvedAmount,"0"))).toString())
            // This runs last, so requestedAmount keeps the original base while baseAmount is
            // rewritten as approved minus tip, which is 2 in that example.
            cardResultBean.baseAmount= PriceStringFormat.formatWithScale2(BigDecimal(StringUtils.checkNull( cardResultBean.approvedAmount,"0")).subtract(tip).toString())
        }
    }



}
