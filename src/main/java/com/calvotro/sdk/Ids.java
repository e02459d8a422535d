package com.calvotro.sdk;

import java.util.UUID;

/**
 * Ids of SDK objects: a random 128-bit id, written as 26 characters of base 32
 * (digits and capitals without I, L, O and U).
 */
public final class Ids {
    private static final char[] ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".toCharArray();

    private Ids() {
    }

    public static UUID newId() {
        return UUID.randomUUID();
    }

    public static String toIdString(UUID id) {
        char[] out = new char[26];
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        // 130 bits of output: the 128 id bits followed by two zero bits, 5 bits per character.
        for (int i = 0; i < 26; i++) {
            int bit = i * 5, value = 0;
            for (int b = bit; b < bit + 5; b++) {
                int v = b >= 128 ? 0 : (int) ((b < 64 ? hi >>> (63 - b) : lo >>> (127 - b)) & 1);
                value = (value << 1) | v;
            }
            out[i] = ALPHABET[value];
        }
        return new String(out);
    }

    public static String generate() {
        return toIdString(newId());
    }
}
