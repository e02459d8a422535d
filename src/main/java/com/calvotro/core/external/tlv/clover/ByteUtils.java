package com.calvotro.core.external.tlv.clover;

import com.calvotro.core.external.tlv.emv.Type;

/**
 * Byte helpers of the Clover TLV types.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static String byteArrayToHexString(byte[] bytes) {
        return Type.bytesToHexString(bytes);
    }
}
