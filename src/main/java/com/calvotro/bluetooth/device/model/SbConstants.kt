package com.calvotro.bluetooth.device.model

/**
 * Whole-payload status replies the secure board sends (under function id 0) instead of an RPC result.
 */
object SbConstants {
    @JvmField val TAMPER_BYTES: ByteArray = "TAMPERED".toByteArray()
    @JvmField val ROLLBACK_BYTES: ByteArray = "ROLLBACK".toByteArray()
    @JvmField val RPC_DENIED_BYTES: ByteArray = "RPC_DENIED".toByteArray()
    @JvmField val NOT_PROVISIONED_BYTES: ByteArray = "NOT_PROVISIONED".toByteArray()
}
