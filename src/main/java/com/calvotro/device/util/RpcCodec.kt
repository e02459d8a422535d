package com.calvotro.device.util

import com.calvotro.command.RpcPacket
import com.calvotro.core.external.tlv.emv.Type
import com.calvotro.payment.reader.connection.PaymentRequest2

/**
 * Text form of an RPC packet for the logs: board, type, request id, status and payload in hex.
 */
object RpcCodec {
    @JvmStatic
    fun describe(packet: RpcPacket, request: PaymentRequest2): String =
        "[board=${request.deviceInfo.boardId} ${packet.type} id=${packet.requestId} status=${packet.status} payload=${Type.bytesToHexString(packet.payload)}]"
}
