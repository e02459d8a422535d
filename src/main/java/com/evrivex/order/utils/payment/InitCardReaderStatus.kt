package com.evrivex.order.utils.payment

import android.content.Context
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.evrivex.enginelib.util.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest

/**
 * Errors and exceptions from setup or observation both reach the callback with a null status and
 * the message; a cancellation of the calling coroutine is thrown on.
 */
internal suspend fun initCardReaderStatus(context: Context, callBack: ((CardReaderStatus?, String?) -> Unit)?) {
    try {
        PayCloverUtils.goSdk = GoSDKCreatorKotlin.get(context)
        // This suspends for as long as the status flow stays open.
        PayCloverUtils.goSdk?.observeCardReaderStatus()?.collectLatest(cardReaderStatusObserver(callBack = callBack))
    } catch (e: Error) {
        LogUtil.e("PayCloverUtils", "init error01: $e")
        callBack?.invoke(null, e.message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogUtil.e("PayCloverUtils", "init exception01: $e")
        callBack?.invoke(null, e.message)
    }
}

/**
 * Records each connection status of the reader in PayCloverUtils (the reader itself once Ready) and
 * reports it with its class name; other statuses are ignored.
 */
internal fun cardReaderStatusObserver(callBack: ((CardReaderStatus?, String?) -> Unit)?): suspend (CardReaderStatus) -> Unit = { status ->
    LogUtil.d("PayCloverUtils", "observeCardReaderStatus: $status")
    if (status is CardReaderStatus.Connecting || status is CardReaderStatus.Connected || status is CardReaderStatus.Ready || status is CardReaderStatus.Disconnected) {
        PayCloverUtils.cardReaderStatus = status
        if (status is CardReaderStatus.Ready) {
            PayCloverUtils.reader = status.readerInfo
        }
        callBack?.invoke(status, status.javaClass.simpleName)
    }
}
