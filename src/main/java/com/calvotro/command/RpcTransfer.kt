package com.calvotro.command

import com.calvotro.payment.apptracking.packet.DataPacket
import com.calvotro.payment.reader.connection.PaymentRequest2

internal suspend fun transfer(request: PaymentRequest2, packet: RpcPacket): ByteArray = request.transferRpc(packet)

/** Tells the reader to stop the command it is running. */
internal suspend fun cancelRequest(request: PaymentRequest2) {
    request.transferData(DataPacket(DataPacket.Command.CANCEL, null).toBytes())
}

/** The RPC packet inside a reader's data packet. */
fun RpcPacket.PacketParser.fromData(data: ByteArray): RpcPacket = parse(DataPacket.parse(data).data)
