package com.evrivex.order.payment.general.model

import android.graphics.Bitmap
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.payment.general.strategy.PaymentStrategy
import com.evrivex.order.payment.model.PaymentParamModel

/**
 * 交易结果信息类
 *
 * @param isSuccess     是否交易成功
 * @param msg           交易失败信息 交易成功不关心此字段
 * @param params        外部传入的参数类
 * @param strategy      使用的交易策略
 * @param cardResult    刷卡结果，可为空
 * @param payRecord     支付流水实体，可为空
 * @param customerSign  客显签名 bitmap，可为空
 */
data class PayResultInfo(
    var isSuccess:Boolean,
    var msg:String? = null,
    val params: PaymentParamModel,
    val strategy: PaymentStrategy,
    val cardResult: CardResultBean? = null,
    var payRecord:Any? = null,
    var customerSign:Bitmap? = null
)
