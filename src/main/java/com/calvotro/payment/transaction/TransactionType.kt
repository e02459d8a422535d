/*
 * Lists transaction types with the one-byte code that ContactlessRequest.buildTlv writes under tag
 * 0x9C; -0x70 and 0xFF.toByte() keep codes above 0x7F within Byte's signed range.
 */
package com.calvotro.payment.transaction

enum class TransactionType(val code: Byte) {
  TT_PURCHASE(0x00),
  TT_CASH(0x01),
  TT_PRE_AUTHORIZATION(0x03),
  TT_WITH_CASHBACK(0x09),
  TT_QUASI_CASH(0x11),
  TT_MANUAL_CASH(0x12),
  TT_CASH_DISBURSEMENT(0x17),
  TT_REFUND(0x20),
  TT_DEPOSIT(0x21),
  TT_MONEY_ADD(0x28),
  TT_INQUIRY(0x31),
  TT_VOID(0x34),
  TT_PAYMENT(0x50),
  TT_TRANSFER(0x60),
  TT_ADMINISTRATIVE(0x70),
  TT_RETRIEVAL(0x78),
  TT_UPDATE(0x79),
  TT_AUTHENTICATION(-0x70),
  TT_UNDEFINED(0xFF.toByte())
}
