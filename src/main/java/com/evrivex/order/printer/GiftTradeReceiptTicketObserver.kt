/*
 * Handles the server's reply to a signed gift-card trade-receipt print request. When the Result is
 * successful and has data, it logs the start and passes the commands straight to
 * NewOnlinePrintManger. Unlike GiftTicketPrintObserver, it neither looks up printers nor sets
 * printer ip or name on the commands. A failed Result or a stream error only writes a PrintLog
 * entry keyed by the card id, or by an empty string when the id is null.
 */
package com.evrivex.order.printer

import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.http.Result
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.online.bean.OrderTicketPrintCommandModel
import com.evrivex.order.online.printer.NewOnlinePrintManger
import com.evrivex.order.online.printer.OnlinePrintDataExt
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class GiftTradeReceiptTicketObserver(
    private val giftCard: GiftCard,
) : Observer<Result<MutableList<OrderTicketPrintCommandModel>>> {

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * A successful Result with null data does nothing and writes no log.
     */
    override fun onNext(result: Result<MutableList<OrderTicketPrintCommandModel>>) {
        if (result.isSuccess) {
            if (result.data != null) {
                LocalLoggerManger.saveLog(
                    UploadLogEntity.PrintLog(
                        giftCard.cardId ?: "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        false,
                        LocalLoggerManger.getCurTimeStr(),
                        "printGiftTradeReceiptTicket "
                    ).toJson()
                )
                // Built with the default constructor, so no per-printer order-id choice is passed,
                // unlike the ticket observer.
                val ext = OnlinePrintDataExt()
                ext.printGiftCard = true
                // The job id is the bare card id with no gift_card_ prefix, and it is an empty
                // string when the id is null.
                NewOnlinePrintManger.printTicketCommand(
                    giftCard.cardId ?: "",
                    result.data,
                    ext
                )
            }
        } else {
            // Only the server's msg is recorded; the receipt is not printed.
            LocalLoggerManger.saveLog(
                UploadLogEntity.PrintLog(
                    giftCard.cardId ?: "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    false,
                    LocalLoggerManger.getCurTimeStr(),
                    "printGiftTradeReceiptTicket : error : ${result.msg} "
                ).toJson()
            )
        }
    }

    /**
     * Stream errors such as network failures are recorded by their string form only.
     */
    override fun onError(e: Throwable) {
        LocalLoggerManger.saveLog(
            UploadLogEntity.PrintLog(
                giftCard.cardId ?: "",
                "",
                "",
                "",
                "",
                "",
                false,
                LocalLoggerManger.getCurTimeStr(),
                "printGiftTradeReceiptTicket : error : $e"
            ).toJson()
        )
    }

    override fun onComplete() {

    }
}
