/*
 * Sends RPC packets to a reader board and turns each exchange into an Observable, while
 * coordinating cancellation per board. send wraps a request packet in a Single, transfers it,
 * parses the reply and then either emits a final OK response, fails, or answers a callback request
 * by re-running the same chain with a callback-response packet. The state BehaviorSubject and the
 * awaitingBoards map are shared by send and cancel. cancel marks the board, sends CANCEL while a
 * transfer is awaiting, and completes once send publishes a non-awaiting state for that board.
 */
package com.calvotro.command

import com.calvotro.common.log.LogFacade
import com.calvotro.core.external.tlv.amadis.BerTlv
import com.calvotro.payment.transaction.status.ResultCode
import com.calvotro.device.util.RpcCodec
import com.calvotro.payment.apptracking.packet.DataPacket
import com.calvotro.payment.reader.connection.CallbackHandler
import com.calvotro.payment.reader.connection.PaymentRequest2
import com.calvotro.payment.reader.rki.DeviceStatusException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxCompletable

object SessionManager {

    /**
     * Description of the most recent outgoing packet, kept for the error log.
     */
    var currentCommand: String = ""
    /**
     * Description of the last reply; it is logged with currentCommand on the next error and then
     * reset to null, so it is logged once.
     */
    var lastResponse: String? = null

    /**
     * Incrementing past 127 wraps to -128, so request ids cycle through 256 values.
     */
    private var requestCounter : Byte = 0
    /**
     * Starts as board 0, not awaiting, so cancel always has a current value to read.
     */
    private val state = BehaviorSubject.createDefault(
        BoardState(
            0,
            false
        )
    )
    /**
     * Set by cancel while a cancellation is pending; send reads it to stop waiting for a response.
     */
    private val awaitingBoards: MutableMap<Int, Boolean> = Hashtable()
    @JvmStatic var callbackHandler: CallbackHandler? = null

    @JvmStatic
    fun send(request: PaymentRequest2, bytes: ByteArray): Observable<RpcPacket> {
        // These holders let a repeated subscription of the Single below build the
        // callback-response packet instead of the original request.
        val data = AtomicReference(bytes)
        val payloadType = AtomicReference(RpcPacket.PacketType.REQUEST)
        val isFirst = AtomicBoolean(false)
        // Example: with requestCounter at 5, this request uses id 5 and the counter becomes 6.
        val requestId = AtomicInteger(requestCounter++.toInt())

        return Single.fromCallable {
            // Reset here so the chain repeats again only if this pass answers another callback.
            isFirst.set(false)
            RpcPacket(
                payloadType.get(),
                requestId.get().toByte(),
                data.get()
            )
        }
            .doOnSuccess { firstPacket ->
                state.onNext(BoardState(request.deviceInfo.boardId, true))
                // Recorded before the blocking transfer, so a failure log shows what was being
                // sent.
                currentCommand = RpcCodec.describe(firstPacket, request)
            }
            .map { runBlocking { request.transferRpc(it) } }
            .map { RpcPacket.fromData(it) }
            .doOnSuccess { firstPacket ->
                lastResponse = RpcCodec.describe(firstPacket, request)
                // A device-status result code throws here, which skips the remaining steps and
                // reaches onErrorResumeNext.
                checkResponseStatus(firstPacket)
                // Keeps the board awaiting while a cancel is pending, so cancel's wait can end
                // only through the cancelled branch below.
                state.onNext(
                    BoardState(
                        request.deviceInfo.boardId,
                        awaitingBoards[request.deviceInfo.boardId] ?: false
                    )
                )
            }
            .flatMapObservable {
                // A pending cancel wins over the reply. Publishing not-awaiting releases cancel's
                // wait, and never() leaves this stream open without emitting or terminating.
                val isCancelled = awaitingBoards[request.deviceInfo.boardId] ?: false
                if (isCancelled) {
                    state.onNext(BoardState(request.deviceInfo.boardId, false))
                    return@flatMapObservable Observable.never<RpcPacket>()
                } else if (it.type == RpcPacket.PacketType.RESPONSE) {
                    if (it.status == RpcPacket.PacketStatus.OK)
                        return@flatMapObservable Observable.just(it)
                    else
                        return@flatMapObservable Observable.error<RpcPacket>(RpcException(it.status))
                } else if (it.type == RpcPacket.PacketType.CALLBACK_REQUEST) {
                    val handler = callbackHandler
                    if (handler != null) {
                        it.payload
                        // A null answer, or a missing handler, falls through to the INVALID_STATE
                        // error.
                        val cbResponse = handler.onCallback()
                        if (cbResponse != null) {
                            isFirst.set(true)
                            data.set(cbResponse)
                            payloadType.set(RpcPacket.PacketType.CALLBACK_RESPONSE)
                            // The callback response reuses the id the board sent in its callback
                            // request.
                            requestId.set(it.requestId.toInt())
                            // Completing empty with isFirst true makes repeatUntil resubscribe and
                            // send the callback response.
                            return@flatMapObservable Observable.empty<RpcPacket>()
                        }
                    }
                }
                return@flatMapObservable Observable.error<RpcPacket>(
                    RpcException(
                        RpcPacket.PacketStatus.INVALID_STATE
                    )
                )
            }
            // resend while a callback response is pending
            .repeatUntil {
                // Checked on each completion; the chain stops unless the last pass answered a
                // callback.
                return@repeatUntil !isFirst.get()
            }
            .onErrorResumeNext(Function<Throwable, ObservableSource<RpcPacket>> {
                // Republishes the board state so that its awaiting flag reflects only a pending
                // cancel, then logs and rethrows the original error.
                state.onNext(
                    BoardState(
                        request.deviceInfo.boardId,
                        awaitingBoards[request.deviceInfo.boardId] ?: false
                    )
                )

                LogFacade.logInfo(this.javaClass, "Error occurred %s", it.message)
                if (lastResponse!=null) {
                    LogFacade.logWarn(
                        this.javaClass, "Error occurred %s. Last successful response and current command are %s%s",
                        it.message, lastResponse, currentCommand)
                    lastResponse = null
                }

                return@Function Observable.error(it)
            })
    }

    /**
     * Reads the first byte of tag 0xDFCC01 in a RESPONSE payload. Four result codes map to
     * DeviceStatusException reasons; any other code, or a missing or empty tag, passes.
     */
    private fun checkResponseStatus(firstPacket: RpcPacket) {
        if (firstPacket.type == RpcPacket.PacketType.RESPONSE) {
            // tag holding the response code
            val tlv: BerTlv? = BerTlv.parse(firstPacket.payload).getTlv(0xDFCC01)

            if (null != tlv && tlv.value.isNotEmpty()) {
                when (ResultCode.fromCode(tlv.value[0])) {
                    ResultCode.DEVICE_TAMPERED -> throw DeviceStatusException(DeviceStatusException.Reason.TAMPER)
                    ResultCode.UNKNOWN -> throw DeviceStatusException(DeviceStatusException.Reason.UNKNOWN)
                    ResultCode.DEVICE_NOT_PROVISIONED -> throw DeviceStatusException(DeviceStatusException.Reason.NOT_PROVISIONED)
                    ResultCode.KERNEL_NOT_SUPPORTED -> throw DeviceStatusException(DeviceStatusException.Reason.KERNEL_NOT_SUPPORTED)
                    else -> {}
                }
            }
        }
    }

    @JvmStatic
    fun cancel(request: PaymentRequest2): Completable {
        val sendClear = rxCompletable {
            // CANCEL is sent only while the latest state shows an awaiting transfer; otherwise
            // only the wait below runs.
            if (state.value!!.isAwaiting) {
                val packet = DataPacket(DataPacket.Command.CANCEL, null).toBytes()
                request.transferData(packet)
            }
        }

        // BehaviorSubject replays its current value, so an already idle state for this board ends
        // the wait at once.
        val waitForClear = state
            .filter { it.boardId == request.deviceInfo.boardId && !it.isAwaiting }
            .take(1)
            .ignoreElements()

        // Order: mark the board, send CANCEL if needed, wait for idle, then clear the mark.
        return sendClear
            .concatWith(waitForClear)
            .doOnComplete { clearAwaiting(request) }
            .startWith(Completable.fromAction { markAwaiting(request) })
    }

    private fun clearAwaiting(request: PaymentRequest2) {
        awaitingBoards[request.deviceInfo.boardId] = false
    }

    private fun markAwaiting(request: PaymentRequest2) {
        awaitingBoards[request.deviceInfo.boardId] = true
    }

    /**
     * isAwaiting is true while a transfer is in flight or a cancel is pending for that board.
     */
    private class BoardState(val boardId: Int, val isAwaiting: Boolean)
}
