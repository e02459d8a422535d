/*
 * Holds the parts of an RKI response: twenty fields, all strings except the integer format
 * version. The pin, sred and meta keys each come as an Iksn, Ipek and Kcv trio. Every field
 * defaults to null, so a response can be built from whichever fields arrive, and as a data class
 * it compares by all twenty.
 */
package com.calvotro.payment.kernel

data class RKIResponse(
    val tmkRSA: String? = null,
    val tmkSignature: String? = null,
    val pinIksn: String? = null,
    val pinIpek: String? = null,
    val pinKcv: String? = null,
    val sredIksn: String? = null,
    val sredIpek: String? = null,
    val sredKcv: String? = null,
    val metaIksn: String? = null,
    val metaIpek: String? = null,
    val metaKcv: String? = null,
    val nonce: String? = null,
    val fdKdhCa: String? = null,
    val ipgCsKdhCert: String? = null,
    val tmkSignatureSignature: String? = null,
    val dataSignature: String? = null,
    val debitKeyCode: String? = null,
    val sredKeyCode: String? = null,
    val rkiFormatVersion: Int? = null,
    val tr31KeyBlockVersionID: String? = null
)
