/*
 * Offers three independent checks: whether a network is connected, the active network's IPv4 mask
 * as dotted text, and whether two IPv4 addresses share a subnet under a mask.
 */
package com.evrivex.order.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * Network state and subnet checks.
 */
public class NetWorkUtils {

    public static boolean isNetConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null and so false.
        return info != null && info.isConnected();
    }

    /**
     * @return the IPv4 subnet mask of the active network, like "255.255.255.0", or "" when unknown
     */
    public static String getSubnetMask(Context context) {
        if (context == null) return "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return "";
        Network network = cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) return "";
        // The first IPv4 link address decides the mask. IPv6 addresses are passed over, and ""
        // results when none is IPv4.
        for (LinkAddress address : properties.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address) {
                int prefix = address.getPrefixLength();
                // A prefix of 24 shifts 0xFFFFFFFF left by 8, and the low 32 bits are 0xFFFFFF00.
                // A prefix of 0 gives 0.
                long mask = prefix == 0 ? 0 : (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
                return ((mask >> 24) & 0xFF) + "." + ((mask >> 16) & 0xFF) + "." + ((mask >> 8) & 0xFF) + "." + (mask & 0xFF);
            }
        }
        return "";
    }

    /**
     * @return true when both IPv4 addresses give the same network under the mask
     */
    public static boolean isSameSubnet(String ip1, String ip2, String mask) {
        try {
            // Literal addresses are parsed directly, while a host name would be resolved through a
            // lookup.
            byte[] a = InetAddress.getByName(ip1).getAddress();
            byte[] b = InetAddress.getByName(ip2).getAddress();
            byte[] m = InetAddress.getByName(mask).getAddress();
            // An IPv6 value has 16 bytes, so any IPv6 argument gives false.
            if (a.length != 4 || b.length != 4 || m.length != 4) return false;
            for (int i = 0; i < 4; i++) {
                if ((a[i] & m[i]) != (b[i] & m[i])) return false;
            }
            return true;
        } catch (Exception e) {
            // Unparsable or unresolvable text gives false instead of an exception.
            return false;
        }
    }
}
