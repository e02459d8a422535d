/*
 * Reads an amount record: a type byte at indexPos (0x01 means AMOUNT), then six bytes joined
 * big-endian into value.
 */
package com.calvotro.payment.transaction.emv

class AmountField(data: ByteArray, indexPos: Int) {
  private var value: Long

  init {
    val amountType = if (data[indexPos] == 0x01.toByte()) AmountType2.AMOUNT else AmountType2.BALANCE
    var i = indexPos + 1
    value = 0
    for (index in 0..5) {
      value = (value shl 8) + (data[i++].toInt() and 0xFF)
    }
  }

  enum class AmountType2 {
    AMOUNT,
    BALANCE
  }
}
