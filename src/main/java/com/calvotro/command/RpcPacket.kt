package com.calvotro.command

import com.calvotro.common.log.LogFacade
import com.calvotro.core.external.tlv.clover.ByteUtils

/**
 * Wire form is a five-byte header (type, request id, status, two length bytes) followed by the
 * payload.
 */
class RpcPacket(val type: PacketType, val requestId: Byte, val status: PacketStatus, payload: ByteArray) {

    var payload: ByteArray = payload
        private set

    constructor(type: PacketType, requestId: Byte, payload: ByteArray) : this(type, requestId, PacketStatus.OK, payload)

    enum class PacketType constructor(val code: Byte) {
        REQUEST(0x0), // Request is being sent
        CALLBACK_REQUEST(0x1), // Callback request
        CALLBACK_RESPONSE(0x2), // Request in response to callback request
        RESPONSE(0x3); // Response is being sent

        companion object
    }

    enum class PacketStatus constructor(val code: Byte) {
        OK(0x0), // All good
        INVALID_PARAMS(0x1), // Invalid/corrupt message
        KERNEL_THREAD_TIMEOUT(0x2), // Exceeded maximum time to process command on kernel
        INVALID_STATE(0x3), // Received response in invalid state
        INVALID_REQUEST_ID(0x4), // Response has invalid request id
        MEM_OUT(0x5), // MEM OUT Exception
        CANCELED(0x6),
        USB_EXCHANGE(0xA);

        companion object
    }

    fun toBytes(): ByteArray {
        if (payload == null) {
            payload = ByteArray(0)
        }

        val message = ByteArray(5 + (payload?.size ?: 0))

        message[0] = type.code
        message[1] = requestId
        message[2] = status.code
        // Length is big-endian, so a 300-byte payload gives 0x01, 0x2C. Only the low 16 bits of
        // the size are kept.
        message[3] = (payload.size shr 8).toByte()
        message[4] = payload.size.toByte()

        System.arraycopy(payload, 0, message, 5, payload.size)

        return message
    }

    companion object PacketParser {

        @Throws(RpcException::class)
        @JvmStatic
        fun parse(bytes: ByteArray): RpcPacket {
            if (bytes.size < 5) {
                LogFacade.logError(RpcPacket::class.java, "Invalid message received - too short: %s", ByteUtils.byteArrayToHexString(bytes))
                throw RpcException(PacketStatus.INVALID_PARAMS)
            }

            // A byte that matches no code, including any negative byte, gives null and
            // is rejected below.
            val type = PacketType.values().firstOrNull { it.code == bytes[0] }
            val status = PacketStatus.values().firstOrNull { it.code == bytes[2] }
            // Masking with 0xff keeps bytes at or above 0x80 from sign-extending, so 0x01 0x02
            // gives 258.
            val length = ((bytes[3].toInt() and 0xff) shl 8) or (bytes[4].toInt() and 0xff)

            if (type == null || status == null || bytes.size < 5 + length) {
                LogFacade.logError(RpcPacket::class.java, "Invalid message received - malformed header: %s", ByteUtils.byteArrayToHexString(bytes))
                throw RpcException(PacketStatus.INVALID_PARAMS)
            }

            // Bytes past 5 + length are dropped. The payload is a copy, so later changes to bytes
            // don't reach it.
            return RpcPacket(
                type,
                bytes[1],
                status,
                bytes.copyOfRange(5, 5 + length),
            )
        }
    }
}
