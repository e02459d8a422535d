package com.calvotro.sdk.gosdk.service.handler

import com.calvotro.payment.kernel.AidRecord.UpdateProgress
import com.calvotro.payment.kernel.AidRecord.UpdateStatus
import com.calvotro.payment.kernel.PaymentRequest2
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import timber.log.Timber

/** The firmware check runs when the reader's secure-board time is due for an update. */
object CheckAndUpdateReadersFilter : Predicate<Boolean> {
    override fun test(updateRequired: Boolean): Boolean = updateRequired
}

/** Progress of the secure-board update, tagged with its target. */
object CheckAndUpdateReaders3Map : Function<UpdateProgress, Pair<PaymentRequest2, UpdateProgress>> {
    override fun apply(progress: UpdateProgress): Pair<PaymentRequest2, UpdateProgress> = PaymentRequest2.C600_SB to progress
}

/** A finished check (no update, or an update completed) leaves the reader Ready; progress is logged. */
class CheckAndUpdateFinish(
    private val readerInfo: ReaderInfo,
    private val manager: CloverReaderManagerImpl
) : Function<Pair<PaymentRequest2, UpdateProgress>, ObservableSource<CardReaderStatus>> {
    override fun apply(update: Pair<PaymentRequest2, UpdateProgress>): ObservableSource<CardReaderStatus> {
        val (target, progress) = update
        Timber.d("$target firmware ${progress.stage} ${progress.percent}% on ${manager.teaLeaf?.serial}")
        return if (progress.stage == UpdateStatus.NO_UPDATE || progress.stage == UpdateStatus.PROCESS_COMPLETED) {
            Observable.just(CardReaderStatus.Ready(readerInfo))
        } else {
            Observable.empty()
        }
    }
}
