package com.calvotro.bluetooth.device.model

/**
 * A command on the secure-board control channel. On the wire it is the command byte followed by its
 * data.
 */
class ControlPacket(val command: Command, private val data: ByteArray) {

    val packetBytes: ByteArray
        get() = byteArrayOf(command.code) + data

    enum class Command(val code: Byte) {
        STOP(0x01),
        DFU_MODE(0x02)
    }
}
