/*
 * Holds a kernel result that callers fill in field by field: a result state, message, validity
 * flag, counter, offset, an optional TLV and a kernel mode. applyResult sets the state from a
 * transaction status code, and setTlv and setMode return the same instance so that calls can be
 * chained.
 */
package com.calvotro.kernel.rpc.state

import com.calvotro.core.external.tlv.amadis.BerTlv
import com.calvotro.payment.transaction.status.ResultCode as StatusResultCode
import com.calvotro.payment.core.kernel.KernelMode

class KernelResult {
    var state = ResultCode.UNKNOWN
    var message: String = ""
    var valid: Boolean = false
    var counter: Int = 0
    var offset: Int = 0
    var tlv: BerTlv? = null
        private set
    var mode: KernelMode = KernelMode.NA
        private set

    /**
     * A null code or any code not listed maps to UNKNOWN; for example, DEVICE_TAMPERED gives
     * UNKNOWN, and PARAMS is never produced here.
     */
    fun applyResult(code: StatusResultCode?) {
        state =
            when (code) {
                StatusResultCode.OK -> ResultCode.OK
                StatusResultCode.WRONG_STATE -> ResultCode.WRONG_STATE
                StatusResultCode.TIMEOUT -> ResultCode.TIMEOUT
                StatusResultCode.CANCEL_PRESSED -> ResultCode.CANCEL_PRESSED
                StatusResultCode.UNKNOWN -> ResultCode.UNKNOWN
                StatusResultCode.ECHO -> ResultCode.ECHO
                StatusResultCode.CARD_REMOVED -> ResultCode.CARD_REMOVED
                StatusResultCode.SEC_ENTRY_BYPASS -> ResultCode.SEC_ENTRY_BYPASS
                StatusResultCode.ERR_SEC_ENTRY_RETRY -> ResultCode.RETRY
                else -> ResultCode.UNKNOWN
            }
    }

    /**
     * Because the setter of tlv is private, this method is the only way outside code can change
     * it.
     */
    fun setTlv(tlv: BerTlv?): KernelResult {
        this.tlv = tlv
        return this
    }

    fun setMode(mode: KernelMode): KernelResult {
        this.mode = mode
        return this
    }

    /**
     * The byte passed to each constant is not kept as a property, so it cannot be read back from
     * the enum.
     */
    enum class ResultCode(value: Byte) {
        OK(0x0), // OK
        WRONG_STATE(0x1), // Valid command in wrong state
        PARAMS(0x2), // Invalid params
        TIMEOUT(0x3), // Timeout
        CANCEL_PRESSED(0x4), // Cancel was pressed
        UNKNOWN(0x5),
        ECHO(0x6), // Echo response
        CARD_REMOVED(0x7), // Card was removed
        SEC_ENTRY_BYPASS(0x8), // Security entry bypass
        RETRY(0x9); // Generic Retry

        companion object
    }
}
