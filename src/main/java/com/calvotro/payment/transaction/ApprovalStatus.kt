/*
 * Gives each approval outcome the single byte it is stored as.
 */
package com.calvotro.payment.transaction

enum class ApprovalStatus(val code: Byte) {
  NOT_SET('ÿ'.toByte()),
  APPROVED('@'.toByte()),
  DECLINED('\u0000'.toByte())
}
