/*
 * Looks up a CVM method by its byte code; fromCode gives N_A for any byte no entry matches.
 */
package com.calvotro.payment.transaction.emv

import kotlin.jvm.JvmStatic

enum class CvmMethod(private val code: Byte) {
  N_A(0x00.toByte());

  companion object {
    @JvmStatic
    fun fromCode(value: Byte): CvmMethod {
      for (e in values()) {
        if (e.code == value) {
          return e
        }
      }
      return N_A
    }
  }
}
