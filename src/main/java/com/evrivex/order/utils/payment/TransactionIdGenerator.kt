/*
 * Builds a 16-character hex payment transaction ID by hashing several parts with MD5: the base-36
 * millisecond time, the base-36 value of nanoTime modulo 1000, a three-character device fragment
 * and six random uppercase alphanumerics. The device fragment is worked out on the first call and
 * kept in the object for every later call.
 */
package com.evrivex.order.utils.payment

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID

/**
 * 交易ID生成器
 * 基于设备信息、时间、随机数生成唯一交易ID
 */
object TransactionIdGenerator {
    /**
     * Set on the first call. If ANDROID_ID was missing then, the random UUID fragment is also
     * reused from then on.
     */
    private var cachedDevicePart: String? = null

    fun generateTransactionId(context: Context): String {
        val devicePart = cachedDevicePart ?: run {
            // 使用Android设备标识符的一部分
            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val part = if (!androidId.isNullOrEmpty()) {
                // 如果有ANDROID_ID，使用其前3位
                androidId.take(3)
            } else {
                // 备用方案：使用UUID的一部分
                UUID.randomUUID().toString().replace("-", "").take(3)
            }
            cachedDevicePart = part
            part
        }

        // 生成时间戳（毫秒级）
        val timestamp = System.currentTimeMillis().toString(36)

        // 生成纳秒级时间戳增加唯一性
        val nanoTime = (System.nanoTime() % 1000).toString(36)

        // 生成随机字符串
        val randomPart = (1..6)
            .map { "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".random() }
            .joinToString("")

        // 组合各部分
        val transactionId = "$timestamp$nanoTime$devicePart$randomPart"

        // 使用MD5生成最终的交易ID
        val bytes = MessageDigest.getInstance("MD5")
            .digest(transactionId.toByteArray())
        // MD5 yields 16 bytes, which format as 32 hex characters; take(16) keeps only the first 8
        // bytes.
        return bytes.joinToString("") { String.format("%02x", it) }.take(16).lowercase()
    }
}
