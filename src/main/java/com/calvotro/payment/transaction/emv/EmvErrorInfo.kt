/*
 * Decodes an error-info byte array into link, card and amount status, a two-byte status word and a
 * response code, each starting at a success default. A 6-byte array fills all five from its bytes
 * in order, a 2-byte array carries only the status word, and any other length keeps every default.
 * A zero byte in any position also keeps that field's default.
 */
package com.calvotro.payment.transaction.emv

import com.calvotro.payment.kernel.ErrorCode

class EmvErrorInfo(errorInfo: ByteArray) {
  var linkStatus: LinkStatus = LinkStatus.OK
    private set
  var cardError: CardError = CardError.OK
    private set
  var amountStatus: AmountStatus = AmountStatus.OK
    private set
  var statusWord: Int = 0x9000
    private set
  var responseCode = ErrorCode.x00_N_A
    private set

  init {
    if (errorInfo.size == 6) {
      // Bytes are signed, so the upper bound rejects only 0x04 to 0x7F, which keep OK. A byte such
      // as 0x80 is -128, passes, and fromCode maps it to N_A.
      if (errorInfo[0].toInt() != 0x00 && errorInfo[0] <= 0x03) {
        linkStatus = LinkStatus.fromCode(errorInfo[0])
      }
      // Same signed rule with bound 0x0F: 0x10 to 0x7F keep OK, while bytes from 0x80 upward
      // become N_A.
      if (errorInfo[1].toInt() != 0x00 && errorInfo[1] <= 0x0F) {
        cardError = CardError.fromCode(errorInfo[1])
      }
      if (errorInfo[2].toInt() != 0x00 && errorInfo[2] <= 0x03) {
        amountStatus = AmountStatus.fromCode(errorInfo[2])
      }
      if (errorInfo[3].toInt() != 0x00 || errorInfo[4].toInt() != 0x00) {
        // Each byte is masked before shifting, so bytes 0x6A and 0x82 give 0x6A82; two zero bytes
        // keep 0x9000.
        statusWord = errorInfo[3].toInt() and 0xFF shl 8 or (errorInfo[4].toInt() and 0xFF)
      }
      // Both 0x00 and 0xFF keep the x00_N_A default.
      if (errorInfo[5].toInt() != 0x00 && errorInfo[5] != 0xFF.toByte()) {
        responseCode = ErrorCode.fromCode(errorInfo[5])
      }
    } else if (errorInfo.size == 2) {
      if (errorInfo[0].toInt() != 0x00 || errorInfo[1].toInt() != 0x00) {
        statusWord = errorInfo[0].toInt() and 0xFF shl 8 or (errorInfo[1].toInt() and 0xFF)
      }
    }
  }

  enum class LinkStatus(private val code: Byte) {
    N_A(0xFF.toByte()),
    OK(0x00.toByte()),
    TIME_OUT_ERROR(0x01.toByte()),
    TRANSMISSION_ERROR(0x02.toByte()),
    PROTOCOL_ERROR(0x03.toByte());

    companion object {
      @JvmStatic
      fun fromCode(value: Byte): LinkStatus {
        for (e in values()) {
          if (e.code == value) {
            return e
          }
        }
        return N_A
      }
    }
  }

  enum class CardError(private val code: Byte) {
    N_A(0xFF.toByte()),
    OK(0x00.toByte()),
    CARD_DATA_MISSING(0x01.toByte()),
    CARD_AUTHENTICATION_MECHANISM_CAM_FAILED(0x02.toByte()),
    STATUS_BYTES(0x03.toByte()),
    PARSING_ERROR(0x04.toByte()),
    MAX_LIMIT_EXCEEDED(0x05.toByte()),
    CARD_DATA_ERROR(0x06.toByte()),
    MAGSTRIPE_NOT_SUPPORTED(0x07.toByte()),
    NO_PPSE(0x08.toByte()),
    PPSE_FAULT(0x09.toByte()),
    EMPTY_CANDIDATE_LIST(0x0A.toByte()),
    IDS_READ_ERROR(0x0B.toByte()),
    IDS_WRITE_ERROR(0x0C.toByte()),
    IDS_DATA_ERROR(0x0D.toByte()),
    IDS_NO_MATCHING_AC(0x0E.toByte()),
    TERMINAL_DATA_ERROR(0x0F.toByte());

    companion object {
      @JvmStatic
      fun fromCode(value: Byte): CardError {
        for (e in values()) {
          if (e.code == value) {
            return e
          }
        }
        return N_A
      }
    }
  }

  enum class AmountStatus(private val code: Byte) {
    N_A(0xFF.toByte()),
    OK(0x00.toByte()),
    TIME_OUT(0x01.toByte()),
    STOP(0x02.toByte()),
    AMOUNT_NOT_PRESENT(0x03.toByte());

    companion object {
      @JvmStatic
      fun fromCode(value: Byte): AmountStatus {
        for (e in values()) {
          if (e.code == value) {
            return e
          }
        }
        return N_A
      }
    }
  }
}
