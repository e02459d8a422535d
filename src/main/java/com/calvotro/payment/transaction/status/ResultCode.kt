package com.calvotro.payment.transaction.status

import kotlin.jvm.JvmStatic

/**
 * Enum describing result code of a request
 *
 * @property code byte value of result code
 */
enum class ResultCode(private val code: Byte) {
  OK(0x00.toByte()),
  WRONG_STATE(0x01.toByte()),
  PARAMS(0x02.toByte()),
  TIMEOUT(0x03.toByte()),
  CANCEL_PRESSED(0x04.toByte()),
  UNKNOWN(0x05.toByte()),
  ECHO(0x06.toByte()),
  CARD_REMOVED(0x07.toByte()),
  SEC_ENTRY_BYPASS(0x08.toByte()),
  DEVICE_TAMPERED(0x09.toByte()),
  DEVICE_NOT_PROVISIONED(0x0A.toByte()),
  UNSUPPORTED(0x0B.toByte()),
  INVALID_BER(0x0C.toByte()),
  BIN_BUCKET_DATA(0x0D.toByte()),
  BIN_SIGNATURE_DATA(0x0E.toByte()),
  BIN_SIG_VERIFICATION(0x0F.toByte()),
  BIN_EMPTY_PAN(0x10.toByte()),
  BIN_PARSE(0x11.toByte()),
  BIN_UNSUPPORTED(0x12.toByte()),
  KERNEL_NOT_SUPPORTED(0x13.toByte()),
  // RKI error codes
  RKI_BAD_STATE(0x14.toByte()),
  RKI_VERS_UNSUPPORTED(0x15.toByte()),
  ERR_RKI_OOM(0x16.toByte()),
  RKI_REQUEST_FAILED(0x17.toByte()),
  ERR_RKI_INJECT_FAILED(0x18.toByte()),
  ERR_EMERGENCY_CARD_COMMUNICATION_FAILED(0x19.toByte()),
  ERR_SEC_ENTRY_RETRY(0x1A.toByte()),
  /**
   * Also the fallback for unknown bytes, so a received 0xFF and an unlisted code give the same
   * result.
   */
  ERR_UNDETERMINED(0xFF.toByte());

  companion object {
    /**
     * Get ResultCode from byte value
     *
     * @param value byte value of result code
     */
    @JvmStatic
    fun fromCode(value: Byte): ResultCode {
      // Linear scan over all values. Any byte outside 0x00..0x1A and 0xFF maps to
      // ERR_UNDETERMINED.
      for (e in values()) {
        if (e.code == value) {
          return e
        }
      }
      return ERR_UNDETERMINED
    }
  }
}
