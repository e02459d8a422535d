package com.calvotro.bluetooth.device.internal

import com.calvotro.payment.apptracking.packet.DataPacket

/** Largest chunk of a multi-part request: 4088 bytes per packet less the 8-byte multi-part header. */
private const val MULTIPART_CHUNK = 4088 - 8

/** A well-formed data packet is sent as is; anything else goes to the kernel as an RPC first. */
internal fun isTransferable(bytes: ByteArray): Boolean = DataPacket.isValid(bytes)

/** Answer to the kernel for a command it cancelled: the stop sequence's reply under CANCEL. */
internal fun cancelResponse(request: DataPacket, stopReply: ByteArray): ByteArray =
    DataPacket(request.command, DataPacket.Status.SUCCESS, stopReply).toBytes()

/** The reader's answer to a data packet, wrapped back in a packet of the same command. */
internal fun finishDataPacket(request: DataPacket, response: ByteArray): ByteArray =
    DataPacket(request.command, DataPacket.Status.SUCCESS, response).toBytes()

internal fun splitIntoPackets(data: ByteArray): List<ByteArray> {
    if (data.isEmpty()) return listOf(data)
    return (data.indices step MULTIPART_CHUNK).map { data.copyOfRange(it, minOf(data.size, it + MULTIPART_CHUNK)) }
}

internal fun asIterable(packets: List<ByteArray>): Iterable<ByteArray> = packets

/** A multi-part response chunk carries the same 8-byte header (function id, total size) before its data. */
internal fun parseMultipartResponse(response: ByteArray): ByteArray {
    if (response.size < 8) return ByteArray(0)
    return response.copyOfRange(8, response.size)
}

internal fun combineMultipartResult(first: Pair<Int, ByteArray>, rest: ByteArray): ByteArray = first.second + rest
