/*
 * Copies a user id and name onto the wrapped payment record. An empty or null id leaves the record
 * unchanged, and a null name is stored as an empty string.
 */
package com.evrivex.order.order.dialog

import android.text.TextUtils
import com.evrivex.clientlib.entity.PaymentRecordEntity

class AddPaymentRecordUserUpdate(val record: PaymentRecordEntity): Function2<String?,String?,Unit>{
    override fun invoke(id: String?,name:String?) {
        if (TextUtils.isEmpty(id)) return
        record.userId = id
        record.username = name ?: ""
    }

}
