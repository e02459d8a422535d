/*
 * fromCode returns the constant whose code equals the byte; N_A, the only one, also covers every
 * other byte.
 */
package com.calvotro.data.emv.bin.model

import kotlin.jvm.JvmStatic

enum class FundSource(private val code: Byte) {
  N_A(0x00.toByte());

  companion object {
    @JvmStatic
    fun fromCode(value: Byte): FundSource {
      for (e in values()) {
        if (e.code == value) {
          return e
        }
      }
      return N_A
    }
  }
}
