package com.calvotro.core.external.tlv.emv;

/**
 * Byte helpers of the EMV TLV types.
 */
public final class Type {
    private Type() {
    }

    /** Upper-case hex, two digits a byte; null gives an empty string. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
