/*
 * Builds request-signing values: a signature hashed twice over the version, timestamp and nonce
 * headers, a Basic authorization header from fixed credentials, and random nonces.
 */
package com.evrivex.order.http

import android.util.Base64
import com.evrivex.order.utils.MD5Utils
import java.util.UUID

object HttpSignUtils {

    const val signature_prefix = "U2FsdGVkX1/TK0GLkQniI8Ef4lKXxo"
    const val signature_suffix = "8wEuQSpMzaecRVDfE8YiLu8zW5FWzqyBem"

    const val cerdential_user = "Front"

    const val cerdential_pwd = "CREDENTIAL_PASSWORD_PLACEHOLDER"

    /**
     * Joins prefix, version, timestamp, nonce and suffix in that order, and a missing header adds
     * the text null. The lowercased MD5 is reversed, hashed again and reversed again, so the
     * server must repeat exactly this order.
     */
    fun buildSignature(headers: Map<String, String>): String {
        val regulation = StringBuilder()

        regulation.append(headers["version"])
        regulation.append(headers["timestamp"])
        regulation.append(headers["nonce"])
        regulation.insert(0, signature_prefix)
        regulation.append(signature_suffix)

        var result = calculateMd5(regulation.toString())
        result = StringBuilder(result).reverse().toString()
        result = calculateMd5(result)
        result = StringBuilder(result).reverse().toString()
        return result

    }

    /**
     * Sends user:password in Base64 under the Basic scheme. NO_WRAP keeps the value on one line,
     * since a line break would corrupt the header.
     */
    fun getAuthorization(): String {
        val text = "$cerdential_user:$cerdential_pwd"
        return "Basic ${Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)}"

    }

    private fun calculateMd5(message: String): String {
        val result = MD5Utils.MD5(message)
        return result.lowercase()
    }

    /**
     * A random UUID without dashes gives 32 hex characters.
     */
    fun generateNonce(): String {
        val uuid = UUID.randomUUID()
        return uuid.toString().replace("-", "")
    }

}
