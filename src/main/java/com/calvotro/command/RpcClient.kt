/*
 * Sends one request packet through an asynchronous transfer and turns the reply into a checked
 * response packet, throwing for device result codes and for bad packet states. execute builds a
 * REQUEST RpcPacket, blocks on the transfer, then unwraps the reply through DataPacket and
 * RpcPacket and reads its payload as BER-TLV. The inFlight and cancelRequested flags are shared
 * with cancel, so a cancel arriving during a transfer makes execute end with a CANCELED
 * RpcException. The last good response and the current request are kept only so they can be logged
 * when a call fails.
 */
package com.calvotro.command

import com.calvotro.common.log.LogFacade
import com.calvotro.core.external.tlv.amadis.BerTlv
import com.calvotro.device.util.RpcCodec
import com.calvotro.command.RpcPacket.PacketStatus
import com.calvotro.command.RpcPacket.PacketType
import com.calvotro.payment.transaction.status.ResultCode as StatusResultCode
import com.calvotro.payment.apptracking.packet.DataPacket
import com.calvotro.payment.reader.connection.PaymentRequest2
import com.calvotro.payment.core.rki.RkiException
import java.util.Random
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class RpcClient @Inject constructor() {

    /**
     * Source of request ids; nextInt(0x7f) gives ids from 0 to 126.
     */
    private val random = Random()

    /**
     * Set only after an OK RESPONSE, and cleared once it has been logged for a failure.
     */
    private var lastResponse: String? = null
    private var encodedRequest: String = ""

    @Volatile
    private var inFlight = false
    @Volatile
    private var cancelRequested = false

    @Throws(Exception::class)
    fun execute(paymentRequest: PaymentRequest2, paramBytes: ByteArray?): RpcPacket {
        // Clears any earlier cancel so that it cannot abort this new call.
        cancelRequested = false
        inFlight = true

        // payload will be received from kernel.
        val rpcResponsePacket: RpcPacket
        try {
            // paramBytes must be non-null; a null throws NullPointerException here, before
            // anything is sent.
            val rpcRequest = RpcPacket(PacketType.REQUEST, random.nextInt(0x7f).toByte(), paramBytes!!)
            encodedRequest = RpcCodec.describe(rpcRequest, paymentRequest)

            LogFacade.logInfo(this, "transfer rpc packet to SB")
            // runBlocking keeps the calling thread blocked until the suspending transfer returns
            // its bytes.
            val responseBytes = runBlocking {
                transfer(paymentRequest, rpcRequest)
            }

            val packet = DataPacket.parse(responseBytes)
            val packetBytes = packet.data
            rpcResponsePacket = RpcPacket.parse(packetBytes)
            val tlvResponse = BerTlv.parse(rpcResponsePacket.payload)
            // Only the first byte of this tag's value is used as the device result code.
            val deviceResultCodeTlv = tlvResponse.getTlv(0xDFCC01)

            if (deviceResultCodeTlv != null && deviceResultCodeTlv.value.isNotEmpty()) {
                val resultCodeInBerTlv = StatusResultCode.fromCode(deviceResultCodeTlv.value[0])

                // Four device result codes become RkiException reasons; any other code, including
                // OK, falls through to the packet type check.
                when (resultCodeInBerTlv) {
                    StatusResultCode.DEVICE_TAMPERED -> {
                        LogFacade.logError(this, "device tempered detected error while transferring rpc")
                        throw RkiException(RkiException.Reason.TAMPER)
                    }
                    StatusResultCode.UNKNOWN -> {
                        LogFacade.logError(this, "unknown error while transferring rpc")
                        throw RkiException(RkiException.Reason.UNKNOWN)
                    }
                    StatusResultCode.DEVICE_NOT_PROVISIONED -> {
                        LogFacade.logError(this, "device not provisioned error while transferring rpc")
                        throw RkiException(RkiException.Reason.NOT_PROVISIONED)
                    }
                    StatusResultCode.KERNEL_NOT_SUPPORTED -> {
                        LogFacade.logError(this, "kernel not supported error while transferring rpc")
                        throw RkiException(RkiException.Reason.KERNEL_NOT_SUPPORTED)
                    }
                    else -> {
                        /*no-op*/
                    }
                }
            }

            //Check to see if callback pending
            when (rpcResponsePacket.type) {
                PacketType.RESPONSE -> {
                    // For example, a reply whose status is KERNEL_THREAD_TIMEOUT is thrown as
                    // RpcException(KERNEL_THREAD_TIMEOUT).
                    if (rpcResponsePacket.status != PacketStatus.OK) {
                        LogFacade.logError(this, "Amadis reader exception from SB. Error: %s", rpcResponsePacket.status)
                        throw RpcException(rpcResponsePacket.status)
                    }

                    lastResponse = RpcCodec.describe(rpcResponsePacket, paymentRequest)
                }
                // There is no callback handler here, so a callback request is treated as an
                // invalid state.
                PacketType.CALLBACK_REQUEST -> {
                    LogFacade.logError(this, "invalid state exception with no callback handler or response for incoming response from SB")
                    throw RpcException(PacketStatus.INVALID_STATE)
                }
                else -> {
                    LogFacade.logError(this, "invalid state exception for incoming response from SB")
                    throw RpcException(PacketStatus.INVALID_STATE)
                }
            }
        } catch (exception: Exception) {
            LogFacade.logError(this, exception, "Exception occurred while executing kernel rpc command %s", exception.message)

            // Logs the last good response beside the failing request, then clears it so it is
            // reported only once.
            if (lastResponse != null) {
                LogFacade.logWarn(SessionManager::class.java, "Last successful response and current command are %s%s", lastResponse, encodedRequest)
                lastResponse = null
            }

            throw exception
        } finally {
            inFlight = false

            // An exception thrown in finally replaces both the normal return and any exception
            // already in flight, so a pending cancel always ends in CANCELED.
            if (cancelRequested) {
                cancelRequested = false
                throw RpcException(PacketStatus.CANCELED)
            }
        }

        return rpcResponsePacket
    }

    @Throws(InterruptedException::class)
    fun cancel(paymentRequest: PaymentRequest2) {
        // When no call is running this does nothing, so a late cancel cannot affect the next
        // execute.
        if (inFlight) {
            LogFacade.logInfo(RpcClient::class.java, "Requesting Cancel....")
            // The flag is set before cancelRequest runs, so the finally block in execute sees it
            // even if the transfer ends at once.
            cancelRequested = true
            runBlocking {
                cancelRequest(paymentRequest)
            }
            LogFacade.logInfo(RpcClient::class.java, "Cancel Complete")
        }
    }
}
