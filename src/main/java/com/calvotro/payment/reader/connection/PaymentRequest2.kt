package com.calvotro.payment.reader.connection

import com.calvotro.bluetooth.device.internal.CloverBleManager
import com.calvotro.command.RpcPacket
import com.calvotro.payment.apptracking.packet.DataPacket
import kotlinx.coroutines.rx2.await

/**
 * The reader a kernel request goes to: its Bluetooth LE link, and which of its boards runs the kernel.
 */
class PaymentRequest2(val bleManager: CloverBleManager, val deviceInfo: DeviceInfo = DeviceInfo(0)) {

    class DeviceInfo(val boardId: Int)

    /** Sends an RPC packet to the kernel as a kernel-RPC data packet; the answer is the reader's data packet. */
    suspend fun transferRpc(packet: RpcPacket): ByteArray =
        transferData(DataPacket(DataPacket.Command.AMADIS_KERNEL_RPC, packet.toBytes()).toBytes())

    suspend fun transferData(bytes: ByteArray): ByteArray = bleManager.transferDataPacket(bytes).await()
}
