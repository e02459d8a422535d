/*
 * Handles the server's reply to a gift-card ticket print request. On success with data, it sends
 * the returned commands to every printer that NewPrintManger.getAllOrderSchemeIpList reports.
 * Before each send, it stamps every command with that printer's ip and name, then passes the list
 * to NewOnlinePrintManger. A failed Result or a stream error only writes a PrintLog entry. The
 * observer holds only the GiftCard, used for log keys and the print job id.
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

class GiftTicketPrintObserver(
    private val giftCard: GiftCard,
) : Observer<Result<MutableList<OrderTicketPrintCommandModel>>> {

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * A successful Result with null data falls through both branches, so nothing is printed or
     * logged.
     */
    override fun onNext(result: Result<MutableList<OrderTicketPrintCommandModel>>) {
        if (result.isSuccess) {
            if (result.data != null) {
                // Set only inside the callback, so the check after the call sees only callbacks
                // that ran before getAllOrderSchemeIpList returned.
                var isHasIpList = false
                NewPrintManger.getAllOrderSchemeIpList { ip, name, isShowOrderId ->
                    isHasIpList = true
                    // The same command objects are overwritten for each printer. With printers A
                    // then B, the commands carry A's ip and name when A's print call is made, then
                    // B's for the second call.
                    for (item in result.data) {
                        item.printerIp = ip
                        item.printerId = name
                    }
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
                            "printGiftTicket 开始打印"
                        ).toJson()
                    )
                    // isShowOrderId comes from each printer's callback, so the choice to show the
                    // order id can differ per printer; printGiftCard marks the job as a gift card.
                    val ext = OnlinePrintDataExt(isShowOrderId)
                    ext.printGiftCard = true
                    // The job id is prefixed with gift_card_; if cardId is null, the string
                    // template yields gift_card_null.
                    NewOnlinePrintManger.printTicketCommand(
                        "gift_card_${giftCard.cardId}",
                        result.data,
                        ext
                    )
                }
                // Reached when no printer callback ran. Unlike the start log, this entry is keyed
                // by the prefixed job id.
                if (!isHasIpList) {
                    LocalLoggerManger.saveLog(
                        UploadLogEntity.PrintLog(
                            "gift_card_${giftCard.cardId}",
                            "",
                            "",
                            "",
                            "",
                            "",
                            false,
                            LocalLoggerManger.getCurTimeStr(),
                            "printGiftTicket : 没有打印机可以打印"
                        ).toJson()
                    )
                    return
                }

            }
        } else {
            // A non-success Result is only logged with its msg; no retry is attempted.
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
                    "giftTicketPrint : error : ${result.msg}"
                ).toJson()
            )

        }
    }

    /**
     * Logs the throwable's string form; no printing happens on a stream error.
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
                "giftTicketPrint : error : $e"
            ).toJson()
        )
    }

    override fun onComplete() {

    }
}
