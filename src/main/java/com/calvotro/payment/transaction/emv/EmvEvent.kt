/*
 * Enumerates EMV event codes; fromCode scans constants in declaration order and returns
 * EC_NOT_PRESENT for an unknown byte. isExitConditionSet reads an event code as a byte and bit
 * position in a 4-byte exit-condition bitmap.
 */
package com.calvotro.payment.transaction.emv

import java.security.InvalidParameterException

import kotlin.jvm.JvmStatic

enum class EmvEvent(private val code: Byte) {
  EC_CNT_EVENT_CARD_DETECTED(0x11.toByte()),
  EC_CNT_EVENT_GET_PSE_FCI(0x12.toByte()),
  EC_CNT_EVENT_GET_CANDIDATE_LIST(0x13.toByte()),
  EC_CNT_EVENT_PROCESSING(0x14.toByte()),
  EC_CNT_EVENT_GET_FINAL_SELECT_FCI(0x15.toByte()),
  EC_CNT_EVENT_GET_GPO(0x21.toByte()),
  EC_CNT_EVENT_APP_DATA_AVAILABLE(0x23.toByte()),
  EC_CNT_EVENT_RESTRICTION_PERFORMED(0x25.toByte()),
  EC_CNT_EVENT_ODA_PERFORMED(0x26.toByte()),
  EC_CNT_EVENT_CVM_PERFORMED(0x28.toByte()),
  EC_CNT_EVENT_TRM_PERFORMED(0x31.toByte()),
  EC_CNT_EVENT_TAA_PERFORMED(0x33.toByte()),
  EC_CNT_EVENT_CAA_PERFORMED(0x35.toByte()),
  EC_CNT_EVENT_GET_FIRST_GEN_AC(0x36.toByte()),
  EC_CNT_EVENT_GET_PIN(0x38.toByte()),
  EC_CNT_EVENT_ISSUER_SCRIPT_1_RESULTS(0x42.toByte()),
  EC_CNT_EVENT_GET_SECOND_GEN_AC(0x43.toByte()),
  EC_CNT_EVENT_ISSUER_SCRIPT_2_RESULTS(0x44.toByte()),
  EC_CTLSS_EVENT_GET_PRE_PROCESSING_RESULT(0x16.toByte()),
  EC_CTLSS_EVENT_STATUS_READY_TO_READ(0x22.toByte()),
  EC_CTLSS_EVENT_COLLISION_DETECTED(0x24.toByte()),
  EC_CTLSS_EVENT_CARD_DETECTED(0x27.toByte()),
  EC_CTLSS_EVENT_GET_PPSE_FCI(0x32.toByte()),
  EC_CTLSS_EVENT_GET_CANDIDATE_LIST(0x34.toByte()),
  EC_CTLSS_EVENT_GET_FINAL_SELECT_FCI(0x37.toByte()),
  EC_CTLSS_EVENT_STATUS_PROCESSING(0x41.toByte()),
  /**
   * Shares 0x44 with EC_CNT_EVENT_ISSUER_SCRIPT_2_RESULTS; fromCode returns the first declared
   * match, so it never yields this constant.
   */
  EC_CTLSS_EVENT_APP_DATA_AVAILABLE(0x44.toByte()),
  EC_CTLSS_EVENT_STATUS_CARD_READ_SUCCESSFULLY(0x45.toByte()),
  EC_CTLSS_EVENT_SEE_PHONE(0x46.toByte()),
  EC_CTLSS_EVENT_REMOVE_CARD(0x47.toByte()),
  EC_NOT_PRESENT(0x99.toByte());

  fun getCode(): Byte = code

  companion object {
    @JvmStatic
    fun fromCode(value: Byte): EmvEvent {
      for (e in values()) {
        if (e.code == value) {
          return e
        }
      }
      return EC_NOT_PRESENT
    }

    @JvmStatic
    fun isExitConditionSet(bitmap: ByteArray, value: Byte): Boolean {
      // The high nibble minus one picks the bitmap byte and the low nibble minus one picks the
      // bit. For example, 0x23 tests mask 0x04 in bitmap[1].
      val byteIndex = ((value.toInt() shr 4) and 0x0F) - 1
      val bitIndex = (value.toInt() and 0x0F) - 1
      if (byteIndex > 4 || bitIndex > 8) {
        throw InvalidParameterException("ExitCondition out of range")
      }
      // This check runs after the range test, so an out-of-range code throws before the bitmap
      // length is checked.
      if (bitmap.size != 4) {
        throw InvalidParameterException("Invalid ExitCondition bitmap length")
      }
      return bitmap[byteIndex].toInt() and (0x1 shl bitIndex) != 0x00
    }
  }
}
