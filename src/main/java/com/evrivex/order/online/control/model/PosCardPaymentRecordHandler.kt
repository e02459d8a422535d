/*
 * Turns local database pay records into compact entries for a suspended caller. Each void record
 * first copies its VOID type onto the record it references. Void records that have an origin are
 * then dropped, while the originals stay, now typed VOID. The rest are grouped by order and
 * customer, wrapped with their own gratuity, and filtered by the request's tip flag. A null result
 * resumes with an empty list, and the error message is ignored.
 */
package com.evrivex.order.online.control.model

import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.online.control.transfer.http.request.ReqCardPaymentRecord
import java.math.BigDecimal
import kotlin.coroutines.Continuation

/**
 * [OnlinePRModel.getPosCardPaymentRecord] 回调：处理 DB 查询结果后 resume。
 */
internal class PosCardPaymentRecordHandler(
    private val ctx: Continuation<List<PaymentRecordCompact>>,
    private val reqCardPaymentRecord: ReqCardPaymentRecord
) : (List<OrderPayRecordEntity>?, String?) -> Unit {
    override fun invoke(result: List<OrderPayRecordEntity>?, errorMessage: String?) {
        if (result != null) {
            val paymentRecords = result

            // A void record marks the record it refers to as void as well
            paymentRecords.forEach { ope ->
                if (!(ope.originRecordId.isNullOrEmpty()) && ope.type == PaymentRecordTypeEnum.VOID.type) {
                    // This changes the matching entity in place, and only the first record with
                    // that id is changed.
                    paymentRecords.firstOrNull { it.orderRecordId == ope.originRecordId }?.apply {
                        type = PaymentRecordTypeEnum.VOID.type
                    }
                }
            }

            val filtered = paymentRecords
                .filter { !(!it.originRecordId.isNullOrEmpty() && it.type == PaymentRecordTypeEnum.VOID.type) }
                .groupBy { it.orderId + it.customerId }

            val list = ArrayList<PaymentRecordCompact.PosPR>()
            filtered.values.forEach { recordList ->
                val ope = recordList.firstOrNull() ?: return@forEach
                // Groups with a zero order price are wrapped without an explicit tip. Other groups
                // pass each entity's own payGtip, with null treated as "0".
                if (BigDecimal(CommonUtil.checkNull(ope.orderPrice, "0")).compareTo(BigDecimal.ZERO) == 0) {
                    list += recordList.map { PaymentRecordCompact.PosPR(it) }
                } else {
                    val orderGTipTotal = BigDecimal(CommonUtil.checkNull(ope.orderGTip, "0"))
                    val count = recordList.size
                    recordList.forEachIndexed { _, entity ->
                        val gTip = BigDecimal(CommonUtil.checkNull(entity.payGtip, "0"))
                        list.add(PaymentRecordCompact.PosPR(entity, gTip))
                    }
                }
            }
            val filteredList = list.filter {
                // isTip 1 keeps entries with no positive tip, 2 keeps only positive tips, and any
                // other value keeps everything. For example, a 0.00 tip survives flag 1 but not
                // flag 2.
                when (reqCardPaymentRecord.isTip) {
                    1 -> it.tipAmount.compareTo(BigDecimal.ZERO) <= 0
                    2 -> it.tipAmount.compareTo(BigDecimal.ZERO) > 0
                    else -> true
                }
            }

            ctx.resumeWith(kotlin.Result.success(filteredList))
        } else {
            ctx.resumeWith(kotlin.Result.success(emptyList()))
        }
    }
}
