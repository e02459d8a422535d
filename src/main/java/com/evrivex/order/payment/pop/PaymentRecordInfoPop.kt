/*
 * Shows an attached popup with one payment record's paid price and tip. Each value is formatted by
 * formatWithScale2 and inserted into its own string template.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.widget.TextView
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.lxj.xpopup.core.AttachPopupView

class PaymentRecordInfoPop(context: Context, private val paymentRecord: PaymentRecordEntity) : AttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // A record counts as card only when payMethod equals CARD.type; every other method, cash
        // included, shows cashPrice.
        val isCard = paymentRecord.payMethod== PayMethodEnum.CARD.type
        findViewById<TextView>(R.id.tv_price).text = String.format(
            ResourcesUtils.getString(R.string.info_price),
            PriceStringFormat.formatWithScale2(if(isCard) paymentRecord.cardPrice else paymentRecord.cashPrice)
        )
        findViewById<TextView>(R.id.tv_tip).text = String.format(
            ResourcesUtils.getString(R.string.info_tip),
            PriceStringFormat.formatWithScale2(paymentRecord.tipPrice)
        )

    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_info_payment_record
    }
}
