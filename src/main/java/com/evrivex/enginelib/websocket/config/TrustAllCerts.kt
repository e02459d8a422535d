/*
 * Builds an SSLSocketFactory from a TLS context whose key and trust managers are null, so the
 * platform defaults apply.
 */
package com.evrivex.enginelib.websocket.config

import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * 使用系统默认的证书校验
 */
fun createSSLSocketFactory(): SSLSocketFactory {
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, null, SecureRandom())
    return sslContext.socketFactory
}
