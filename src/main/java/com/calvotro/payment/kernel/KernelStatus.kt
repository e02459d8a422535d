package com.calvotro.payment.kernel

/**
 * The kernel's terminal status byte (tag DFCC4E): the low nibble holds the key flags, bit 0x40
 * the tamper flag, bit 0x80 whether the kernel is ready.
 */
class KernelStatus(value: Byte) {
    enum class Status { READY, NOT_READY }

    val status: Status = if (value.toInt() and 0x80 != 0) Status.READY else Status.NOT_READY
    val isTamper: Boolean = value.toInt() and 0x40 != 0
    val isSredDukptKey: Boolean = value.toInt() and 0x01 != 0
    val isSredTaKey: Boolean = value.toInt() and 0x02 != 0
    val isPinDukptKey: Boolean = value.toInt() and 0x04 != 0
    val isPinAesKey: Boolean = value.toInt() and 0x08 != 0
}
