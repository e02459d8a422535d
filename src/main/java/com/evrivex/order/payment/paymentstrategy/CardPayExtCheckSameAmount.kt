/*
 * Before a card payment completes, checks whether the same card (type, first digits, last digits)
 * has another valid payment in the past hour and, if so, asks the user whether to void it.
 * checkSameCard queries the server, drops payment and void records that cancel each other, finds
 * the current transaction and the newest other payment, logs the match and shows a
 * SameCardHintPop. Every other outcome calls onConfirmPayment directly: missing card data, a
 * failed or non-success response, no other payment, or no context. Server results are handled on
 * the main thread.
 */
package com.evrivex.order.payment.paymentstrategy

import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.QueryPaymentRecord
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.pop.SameCardHintPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.utils.MainThreadExecutor
import java.util.UUID

class CardPayExtCheckSameAmount{
    /**
     * 检查最近一小时内是否存在同一张卡的支付记录
     * @param currentRecordParam 当前支付记录
     * @param cardType 卡类型
     * @param cardFirstNum 卡前缀
     * @param cardLastNum 卡后缀
     * @param onVoidPayment 作废上一笔回调，返回回调方法作废回调
     * @param onConfirmPayment 确认回调
     */
    fun checkSameCard(currentRecordParam: PaymentRecordEntity, cardType: String?, cardFirstNum: String?,
                      cardLastNum: String?, onVoidPayment : (PaymentRecordEntity, () -> Unit) -> Unit,
                      onConfirmPayment : () -> Unit){
        // Without all three card fields no matching query can be built, so the check is skipped
        // and payment continues.
        if (TextUtils.isEmpty(cardType) || TextUtils.isEmpty(cardFirstNum) || TextUtils.isEmpty(cardLastNum)) {
            onConfirmPayment()
            return
        }
        
        val currentTimeMillis = System.currentTimeMillis()
        // One-hour window in epoch milliseconds: with now = 7,200,000 the query covers 3,600,000
        // to 7,200,000, both sent as strings.
        val startTime = (currentTimeMillis - 1000 * 60 * 60).toString()
        val endTime = currentTimeMillis.toString()
        // The !! assertions rely on the emptiness check above having returned early for any null
        // field.
        val queryPaymentRecord = QueryPaymentRecord(cardType!!, cardLastNum!!, cardFirstNum!!, 0, startTime, endTime)

        SendToContentServer.getPaymentRecordList(queryPaymentRecord, object: NetCallback<ResponseProtocol<List<PaymentRecordEntity>>> {
            override fun onResult(data: ResponseProtocol<List<PaymentRecordEntity>>?) {

                MainThreadExecutor.runOnMainThread {
                    // Only code 1 counts as success; a null body or any other code lets the
                    // payment proceed without a prompt.
                    if (data == null || data.code != 1) {
                        onConfirmPayment()
                        return@runOnMainThread
                    }

                    // 去除已作废的支付记录后查找当前记录和最新的其他记录
                    val cleanedRecordList = removePairedPayAndVoid(data.data)
                    // currentEntity is null when the current transaction is not among the returned
                    // payments.
                    val currentEntity = cleanedRecordList.find { it.transId == currentRecordParam.transId }
                    // A null currentEntity gives a null transId, and findLatestRecord then returns
                    // null. A non-null result therefore comes with a non-null currentEntity, which
                    // the !! in the pop relies on.
                    val result = findLatestRecord(cleanedRecordList, currentEntity?.transId)
                    if (result != null) {
                        currentEntity?.let{
                            // A fresh random uuid is attached to each same-card log so separate
                            // occurrences can be told apart.
                            val uuid = UUID.randomUUID().toString()
                            uploadLog(LogScene.SAME_CARD_PAY, hashMapOf<String, String>().apply {
                                this["LastOrderId"] = result.orderId
                                this["currentOrderId"] = currentEntity.orderId

                                this["cardType"] = currentEntity.cardType
                                this["cardFirstNum"] = currentEntity.cardFirstNum
                                this["cardLastNum"] = currentEntity.cardLastNum

                                this["time"] = System.currentTimeMillis().toString()
                            },Pair(uuid, currentEntity.orderId))
                        }

                        // If no activity context is available the prompt cannot be shown, so
                        // payment proceeds as if no duplicate existed.
                        ActivtyInstance.getInstance().context()?.let{ context ->
                            XPopupExt.show(
                                SameCardHintPop(
                                    context,
                                    result,
                                    currentEntity!!,
                                    onVoidPayment = onVoidPayment,
                                    onConfirmPayment = onConfirmPayment
                                ),
                                false
                            )
                        }?:run{
                            onConfirmPayment()
                        }

                    } else {
                        onConfirmPayment()
                    }
                }
            }

            // A network failure never blocks payment; it falls back to confirming.
            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    onConfirmPayment()
                }
            }

            override fun onComplete() {
            }
        })
    }

    // 获取交易对的key（消费用orderRecordId，作废用originRecordId）
    private fun PaymentRecordEntity.pairedKey(): String {
        // Payments key on their own orderRecordId, and every other type keys on originRecordId, so
        // a void lands on the same key as the payment it cancels.
        return if (this.type == PaymentRecordTypeEnum.PAYMENT.type) {
            this.orderRecordId
        } else {
            this.originRecordId  // 作废的originRecordId指向对应的consumption的orderRecordId
        }
    }

    /**
     * 过滤成对的支付和作废记录
     */
    private fun removePairedPayAndVoid(recordList: List<PaymentRecordEntity>?): List<PaymentRecordEntity>{
        if (recordList.isNullOrEmpty()) {
            return recordList ?: emptyList()
        }
        val map = mutableMapOf<String, PaymentRecordEntity>()

        // Only PAYMENT and VOID records take part. Example: payment P with orderRecordId "a", then
        // void V with originRecordId "a": P is stored under "a", then V has a different type and
        // removes it. A void seen before its payment is removed the same way. Two payments under
        // one key leave only the later one.
        recordList.forEach { record ->
            if (record.type == PaymentRecordTypeEnum.PAYMENT.type || record.type == PaymentRecordTypeEnum.VOID.type) {
                val key = record.pairedKey()
                val existing = map[key]
                when {
                    existing != null && existing.type != record.type -> map.remove(key)
                    else -> map[key] = record
                }
            }
        }
        // Unmatched voids are dropped here, so only payments that were not voided remain.
        return map.values.filter { it.type == PaymentRecordTypeEnum.PAYMENT.type }
    }

    /**
     * 查找除当前交易外最新的PaymentRecord
     * @param recordList 支付记录列表
     * @param transId 当前交易ID
     * @return 最新的支付记录，如果没有符合条件的记录则返回null
     */
    private fun findLatestRecord(recordList: List<PaymentRecordEntity>?, transId: String?): PaymentRecordEntity? {
        // An empty transId returns null, so no prompt appears when the current transaction was not
        // found.
        if (recordList.isNullOrEmpty() || TextUtils.isEmpty(transId)) {
            return null
        }
        
        // Picks the record with the largest terminalCreatedAt among all but the current
        // transaction.
        return recordList
            .filter {  it.transId != transId  }
            .maxByOrNull { it.terminalCreatedAt  }
    }

    /**
     * 上报日志
     */
    private fun uploadLog(scene: LogScene, params : Map<String, String>? = null, uidOidPair : Pair<String /*uuid*/, String /*orderId*/>? = null) {
        val resultMap = HashMap<String, String>()
        // params is copied first, so the uuid and orderId from the pair overwrite any entries with
        // the same keys.
        resultMap.putAll(params?: HashMap())
        uidOidPair?.let {
            resultMap["uuid"] = it.first
            resultMap["orderId"] = it.second
        }
        LogReportManger.uploadLog(UploadLogEntity.SimpleLog(scene, resultMap))
    }
}
