/*
 * Walks the network interfaces in enumeration order. It returns the first non-loopback address of
 * the requested family found on an interface that is up, or an empty string when there is none or
 * an error occurs.
 */
package com.evrivex.loglib.util

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface

/**
 * 本机内网 IP
 */
object IpUtils {

    /**
     * 第一个非回环地址；useIPv4 为 false 时取 IPv6。没有时返回空串
     */
    @JvmStatic
    fun getInnerIpAddress(useIPv4: Boolean): String {
        try {
            for (ni in NetworkInterface.getNetworkInterfaces() ?: return "") {
                if (!ni.isUp || ni.isLoopback) continue
                for (address in ni.inetAddresses) {
                    if (address.isLoopbackAddress) continue
                    if (useIPv4 && address is Inet4Address) return address.hostAddress ?: ""
                    // Drops the scope suffix, such as %wlan0, that link-local IPv6 addresses
                    // carry.
                    if (!useIPv4 && address is Inet6Address) return address.hostAddress?.substringBefore('%') ?: ""
                }
            }
        } catch (e: Exception) {
            LogUtils.e("IpUtils", "getInnerIpAddress: ${e.message}")
        }
        return ""
    }
}
