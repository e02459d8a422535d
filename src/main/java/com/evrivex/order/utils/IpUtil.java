package com.evrivex.order.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * The device's own LAN address and checks of address text.
 */
public class IpUtil {

    private static final Pattern IP = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * @param useIPv4 true for the first IPv4 address, false for the first IPv6 one
     * @return the first non-loopback address of an interface that is up, or "" when there is none
     */
    public static String getInnerIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        if (!isIPv4) {
                            int zone = host.indexOf('%');
                            if (zone >= 0) host = host.substring(0, zone);
                        }
                        return host;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isIp(String ip) {
        return ip != null && IP.matcher(ip.trim()).matches();
    }

    /**
     * @return true for "a.b.c.d:port" with a port from 1 to 65535
     */
    public static boolean isIpPort(String ipPort) {
        if (ipPort == null) return false;
        int colon = ipPort.lastIndexOf(':');
        if (colon < 0 || !isIp(ipPort.substring(0, colon))) return false;
        try {
            int port = Integer.parseInt(ipPort.substring(colon + 1).trim());
            return port > 0 && port <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
